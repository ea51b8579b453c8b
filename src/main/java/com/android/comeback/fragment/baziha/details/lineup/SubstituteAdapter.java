/*
 * Fills the nested player grid of one lineup section: each cell shows a player's name, an image
 * loaded with Glide, and a substitution label shown only when the player's flag is not "0".
 * LineupAdapter creates one per section it binds and passes its own context, which Glide uses
 * here.
 */
package com.android.comeback.fragment.baziha.details.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

class SubstituteAdapter
    extends RecyclerView.Adapter<SubstituteAdapter.SubstituteViewHolder> {
  private List<Substitute> substitutes;
  Context context;

  SubstituteAdapter(List<Substitute> substitutes, Context context) {
    this.substitutes = substitutes;
    this.context = context;
  }

  class SubstituteViewHolder extends RecyclerView.ViewHolder {

    TextView playerName, substitutionLabel;
    ImageView playerImage;

    LinearLayout playerLayout;

    SubstituteViewHolder(View view) {
      super(view);

      playerLayout = view.findViewById(R.id.linearLayout);
      playerName = view.findViewById(R.id.child);
      substitutionLabel = view.findViewById(R.id.taviz);
      playerImage = view.findViewById(R.id.homeImg);
    }
  }

  @Override
  public SubstituteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.subtarkib, parent, false);

    return new SubstituteViewHolder(itemView);
  }

  @Override
  public long getItemId(int position) {
    // Position serves as both id and view type, as in LineupAdapter; stable ids are not turned on
    // in this adapter.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }


  @Override
  public void onBindViewHolder(SubstituteViewHolder viewHolder, int position) {

    Substitute substitute = substitutes.get(position);

    // "0" marks a player who was not substituted
    if (substitute.getSubstituteFlag().equals("0")) {
      viewHolder.substitutionLabel.setVisibility(View.GONE);
    } else {
      viewHolder.substitutionLabel.setVisibility(View.VISIBLE);
      viewHolder.substitutionLabel.setText("تعویضی");
    }

    // The same drawable shows while loading and on failure, so a cell whose image can't be fetched
    // still shows it.
    RequestOptions options = new RequestOptions();
    options.placeholder(R.drawable.ic_round_account_button_with_user_inside);
    options.error(R.drawable.ic_round_account_button_with_user_inside);

    // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so a repeat
    // load can come from there; the cross-fade blends the image over the placeholder.
    Glide.with(context)
        .setDefaultRequestOptions(options)
        .load(substitute.getImageUrl())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(viewHolder.playerImage);

      viewHolder.playerName.setText(substitute.getName());

    viewHolder.playerLayout.setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {

          }
        });
  }

  @Override
  public int getItemCount() {
    return substitutes.size();
  }
}
