/*
 * Binds each match of one league into a sublive row: team names, both team logos loaded with
 * Glide, a status label and the score-or-kickoff text. The status label depends on two fields:
 * status "no" hides it, time "FT" shows a fixed Persian end-of-match label, and any other time
 * shows the minute. Tapping a row opens newdetailsActivity with the match ids, images and the
 * texts currently displayed in the row.
 */
package com.android.comeback.fragment.matches;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.fragment.baziha.newdetails.newdetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

    private List<Match> matches;
    Context context;
    private Activity activity;

    /**
     * The glide argument is not stored; logos are loaded through Glide.with(context) instead.
     */
    MatchAdapter(List<Match> matches, Context context, Activity activity, RequestManager glide) {
        this.matches = matches;
        this.context = context;
        this.activity = activity;
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {

        TextView homeName;
        TextView awayName;
        ImageView homeLogo;
        ImageView awayLogo;
        TextView statusText;
        TextView scoreText;
        LinearLayout itemLayout;

        MatchViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.linearLayout);
            homeName= itemView.findViewById(R.id.child);
            awayName= itemView.findViewById(R.id.away);
            homeLogo= itemView.findViewById(R.id.homeImg);
            awayLogo= itemView.findViewById(R.id.awayImg);
            scoreText= itemView.findViewById(R.id.timeVscore);
            statusText= itemView.findViewById(R.id.state);
        }
    }

    @Override
    public int getItemCount() {
        // matches must be non-null; an empty list shows no rows.
        return matches.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a recycled holder returns only to the same match
        // position.
        return i;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {



        final Match match = matches.get(position);

        // Logs the home logo URL at error level on every bind.
        Log.e("TAG","onBindViewHolder: "+match.getHomeImage());

        // Both option sets show the shield placeholder while loading; the away logo uses this one,
        // the home logo the next, which also sets the decode format to the default.
        RequestOptions requestOptionsLogo = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_icons8_shield_50);

        RequestOptions requestOptionsH =
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_icons8_shield_50).format(DecodeFormat.DEFAULT);

        Glide.with(context).applyDefaultRequestOptions(requestOptionsLogo).load(match.getAwayImage())
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.awayLogo);
        Glide.with(context).applyDefaultRequestOptions(requestOptionsH).load(match.getHomeImage())
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.homeLogo);

        holder.homeName.setText(match.getHomeName());
        holder.awayName.setText(match.getAwayName());


        // Status "no" is set by MatchListFragment for matches whose JSON status is null; for those
        // the score text holds the kickoff time instead of a result.
        if (match.getStatus().equals("no")){
            holder.statusText.setVisibility(View.GONE);
        }else{
            if (match.getTime().equals("FT")){
                holder.statusText.setText("پایان بازی");

            }else  {
                // Any other time is shown as a minute mark, so "67" becomes "67'".
                holder.statusText.setText(match.getTime()+"'");

            }
        }

        holder.scoreText.setText(match.getTimeOrScore());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, newdetailsActivity.class);
                // Reads the texts from the row's views at click time, so the details screen
                // receives what the row shows, including the status label text as getMinute.
                intent.putExtra("homeText", holder.homeName.getText());
                intent.putExtra("idmatch", match.getMatchId());
                intent.putExtra("awayText", holder.awayName.getText());
                intent.putExtra("timeVscore", holder.scoreText.getText());
                intent.putExtra("homeImg", match.getHomeImage());
                intent.putExtra("awayImg", match.getAwayImage());
                intent.putExtra("homeId", match.getHomeId());
                intent.putExtra("awayId", match.getAwayId());
                intent.putExtra("leagueCode", match.getLeagueCode());
                intent.putExtra("getStatus", match.getStatus());
                intent.putExtra("getMinute", holder.statusText.getText().toString());
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sublive, parent, false);

        return new MatchViewHolder(v);
    }

}
