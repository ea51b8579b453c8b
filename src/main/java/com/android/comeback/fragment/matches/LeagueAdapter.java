/*
 * Shows one row per league group: its name, a logo loaded through the shared Glide RequestManager,
 * and a nested vertical list of that league's matches driven by a fresh MatchAdapter.
 * updateLeagues replaces the whole data set, so callers hand over a complete list on each load.
 * Tapping a league name opens DetailsLigActivity with the league's name, id and logo URL, followed
 * by a fade transition on the held activity.
 */
package com.android.comeback.fragment.matches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.fragment.ligha.DetailsLigActivity;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.LeagueViewHolder> {

    /**
     * Owned by the adapter and changed only through updateLeagues; rows index into it by adapter
     * position.
     */
    private ArrayList<LeagueGroup> leagues;
    private final LayoutInflater inflater;
    private Context context;
    RequestManager glide;
    private Activity activity;

    LeagueAdapter(Activity activity, Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        leagues = new ArrayList<>();
    }

    /**
     * Copies items into the adapter's own list, so the caller may later replace its list without
     * changing what is shown; an empty list clears every row.
     */
    public void updateLeagues(ArrayList<LeagueGroup> items) {
        leagues.clear();
        leagues.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Holds the league header views of the headerlive layout, including the nested RecyclerView
     * that lists the matches.
     */
    class LeagueViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView matchesRecycler;
        ImageView countryLogo;


        LeagueViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.section);
            matchesRecycler = itemView.findViewById(R.id.answercicler);

            countryLogo= itemView.findViewById(R.id.countryImg);

        }
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the position as the view type, so each row has its own type and a holder is only
     * reused for the row at the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(LeagueViewHolder holder, int position) {


        final LeagueGroup group = leagues.get(position);
        holder.title.setText(group.getName());

        RequestOptions requestOptionsLogo = new RequestOptions();
        requestOptionsLogo.placeholder(R.drawable.ic_icons8_shield_50);
        requestOptionsLogo.error(R.drawable.ic_icons8_shield_50);
        // setDefaultRequestOptions sets the shield placeholder and error image on the shared
        // RequestManager itself, the same one handed to each MatchAdapter; a failed or absent logo
        // shows the shield.
        glide.setDefaultRequestOptions(requestOptionsLogo).load(group.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.countryLogo);

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsLigActivity.class);
                    intent.putExtra("name", group.getName());
                    intent.putExtra("id", group.getId());

                    intent.putExtra("leagueImageUrl", group.logoUrl);
                    context.startActivity(intent);
                    // Called right after startActivity so the fade animations apply to this
                    // transition.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

        // reverseLayout true means each league's matches are listed bottom-up.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                holder.matchesRecycler.getContext(),
                LinearLayoutManager.VERTICAL,
                true
        );

        // A new child adapter and layout manager are built on every bind, so the nested list
        // reflects the group's current matches.
        MatchAdapter childItemAdapter = new MatchAdapter(group.getMatches(), context,activity,glide);
        holder.matchesRecycler.setAdapter(childItemAdapter);
        holder.matchesRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public LeagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeagueViewHolder(inflater.inflate(R.layout.headerlive, parent, false));
    }



}
