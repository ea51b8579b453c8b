/*
 * Shows lineup sections, each a title above a three-column grid of players. Each bind builds a new
 * SubstituteAdapter for the section's players and a new GridLayoutManager, and sets both on the
 * row's nested RecyclerView, which SectionViewHolder holds beside the title view.
 */
package com.android.comeback.fragment.baziha.details.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;

import java.util.List;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.SectionViewHolder> {

  // Lineup section items collection
  private List<LineupSection> sections;

  private Context context;

  public LineupAdapter(List<LineupSection> list, Context context) {

    this.sections = list;

    this.context = context;

    // Stable ids come from getItemId, which returns the position, so an id follows a row's place
    // in the list rather than its section.
    setHasStableIds(true);

  }

  @Override
  public int getItemCount() {
    return sections.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so a holder is only reused for the same position;
    // onCreateViewHolder ignores the type and inflates the same layout every time.
    return position;
  }

  @Override
  public void onBindViewHolder(SectionViewHolder sectionViewHolder, int i) {


    final LineupSection section = sections.get(i);

    // Set section title
    sectionViewHolder.title.setText(section.getTitle());
    sectionViewHolder.title.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {

          }
        });

      SubstituteAdapter itemListDataAdapter =
          new SubstituteAdapter(section.getPlayers(), context);
      sectionViewHolder.playersList.setAdapter(itemListDataAdapter);
      // A fresh adapter and layout manager on every bind replace whatever a reused holder carried;
      // 3 is the column count.
      sectionViewHolder.playersList.setLayoutManager(new GridLayoutManager(context, 3));

  }

  @Override
  public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.headertarkib, viewGroup, false);

    return new SectionViewHolder(view);
  }

  // Holder class for the sections
  class SectionViewHolder extends RecyclerView.ViewHolder {

    private TextView title;

    private RecyclerView playersList;


    SectionViewHolder(View view) {
      super(view);

      title =  view.findViewById(R.id.section);
      playersList = view.findViewById(R.id.answercicler);

    }
  }
}
