/*
 * Each bind sets the group title, fades in and loads the group logo, then gives the inner
 * RecyclerView a new FavoriteLeagueAdapter over that group's leagues and a new layout manager. The
 * inner list is therefore fully rebuilt whenever a header row is rebound. Ids and view types both
 * equal the position.
 */
package com.android.comeback.fragment.ligha;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter that displays each league group as a header with its leagues
 * listed below it in a nested list.
 */
public class LeagueGroupAdapter extends RecyclerView.Adapter<LeagueGroupAdapter.HeaderViewHolder> {

    /**
     * Used as given; counts and binds read it directly.
     */
    private List<LeagueGroup> groups;
    private Context context;

    public LeagueGroupAdapter(List<LeagueGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
        // The stable ids come from getItemId, which returns positions. They only stay meaningful
        // while rows are not inserted, removed or reordered.
        setHasStableIds(true);

    }

    @Override
    public int getItemCount() {
        return groups.size();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position keeps each header holder, along with its inner list, tied to one
     * position when recycled.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final HeaderViewHolder holder, int position) {

        LeagueGroup group = groups.get(position);
        holder.titleText.setText(group.getName());

        RequestOptions ro = new RequestOptions();

        ro.placeholder(R.drawable.ic_icons8_shield_50);
        ro.error(R.drawable.ic_icons8_shield_50);

        ObjectAnimator fadeInGroup = ObjectAnimator.ofFloat(holder.logoImage, "alpha", 0f, 1f);
        fadeInGroup.setDuration(1000);
        fadeInGroup.setStartDelay(0l);
        fadeInGroup.start();
        // The adapter reads imageUrl straight from the package-private field. The shield drawable
        // shows while the image loads and if the load fails.
        Glide.with(context).setDefaultRequestOptions(ro).load(group.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.logoImage);


        // reverseLayout is true, so the inner list is laid out from its end. Leagues [A, B, C]
        // appear as C, B, A from top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.leagueList.getContext(), LinearLayoutManager.VERTICAL, true);

        // The child adapter gets the group's own list and the outer context, which it also uses to
        // start the details screen.
        FavoriteLeagueAdapter childItemAdapter = new FavoriteLeagueAdapter(group.getLeagues(),this.context);

        // Setting a new adapter on each bind replaces the previous group's rows in the reused
        // inner list.
        holder.leagueList.setAdapter(childItemAdapter);
        holder.leagueList.setLayoutManager(layoutManager);

    }


    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.headerleague, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The lookups run once per created holder, and the same inner RecyclerView is then reused
     * across binds of this holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView leagueList;
        ImageView logoImage;


        HeaderViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.section);
            leagueList = itemView.findViewById(R.id.answercicler);
            logoImage = itemView.findViewById(R.id.countryImg);
        }
    }


}
