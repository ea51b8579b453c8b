/*
 * Lists matches as rows of two team names, two logos and a time or status text, and opens
 * DetailsActivity for a tapped match. Each bind loads both logos with Glide from the configured
 * base URL, writes the names and the status cut to at most five characters, and installs a click
 * listener. The listener copies what the row shows, plus the match's ids, league code, logo URLs
 * and full status, into Intent extras for that activity.
 */
package com.android.comeback.fragment.baziha.details.matches;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.baziha.details.DetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

  /**
   * The caller's list, read live for the count and each bind.
   */
  private ArrayList<Match> matches;

  Context context;

  private LayoutInflater inflater;

  public MatchAdapter(Context context, ArrayList<Match> matches) {

    this.context = context;

    inflater = LayoutInflater.from(context);

    this.matches = matches;
  }


  @Override
  public int getItemCount() {
    return matches.size();
  }


  @Override
  public void onBindViewHolder(final MatchViewHolder holder, int position) {

    final Match currentObj = matches.get(position);

    // One options object serves both logos, so both show the shield drawable while loading and on
    // failure.
    RequestOptions options = new RequestOptions();
    options.placeholder(R.drawable.ic_icons8_shield_50);
    options.error(R.drawable.ic_icons8_shield_50);

    // The URL is the base URL, then "/logos/", then the logo name: a logo "12.png" gives baseUrl +
    // "/logos/12.png", and a null name becomes the text "null" by string concatenation.
    Glide.with(context)
        .setDefaultRequestOptions(options)
        .load(AppConfig.baseUrl + "/logos/" + currentObj.getHomeLogo())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(holder.homeImage);

    Glide.with(context)
        .setDefaultRequestOptions(options)
        .load(AppConfig.baseUrl + "/logos/" + currentObj.getAwayLogo())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(holder.awayImage);

    // Set data in text
    holder.homeName.setText(currentObj.getHomeName());
    holder.awayName.setText(currentObj.getAwayName());
    try {
      String matchTime="";
      // A status longer than five characters keeps only its first five, so "12:34:56" shows as
      // "12:34", while "ab" is shown whole; a null status throws here and the catch leaves the
      // time view unset for this row.
      if (currentObj.getMatchStatus().length() > 5){
        matchTime=currentObj.getMatchStatus().substring(0,5);
      }else {
        matchTime=currentObj.getMatchStatus();
      }
      holder.matchTime.setText(matchTime);

    } catch (Exception e) {

    }

    // Each bind replaces the listener, so the texts it reads from the holder at tap time are the
    // ones this bind wrote; the time extra carries the cut text, while getStatus carries the full
    // status.
    holder.matchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, DetailsActivity.class);
          intent.putExtra("homeText", holder.homeName.getText());
          intent.putExtra("idmatch", currentObj.getMatchId());
          intent.putExtra("awayText", holder.awayName.getText());
          intent.putExtra("timeVscore", holder.matchTime.getText());
          intent.putExtra("homeImg",AppConfig.baseUrl+"/logos/"+currentObj.getHomeLogo());
          intent.putExtra("awayImg", AppConfig.baseUrl+"/logos/"+currentObj.getAwayLogo());
          intent.putExtra("homeId", currentObj.getHomeId());
          intent.putExtra("awayId", currentObj.getAwayId());
          intent.putExtra("leagueCode",currentObj.getLeagueCode());
          intent.putExtra("getStatus", currentObj.getMatchStatus());
        context.startActivity(intent);

      }
    });

  }


  @Override
  public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false, since RecyclerView adds the row to the parent itself.
    View view = inflater.inflate(R.layout.rodarro_item_row, parent, false);

    return new MatchViewHolder(view);
  }


  class MatchViewHolder extends RecyclerView.ViewHolder{

    //Match row
    public LinearLayout matchLayout;

    public TextView homeName, awayName, matchTime;

    public ImageView homeImage, awayImage;


    public MatchViewHolder(View itemView) {
      super(itemView);

      homeName    = itemView.findViewById(R.id.home);
      awayName    = itemView.findViewById(R.id.away);
      matchTime   = itemView.findViewById(R.id.timeVscore);
      homeImage   = itemView.findViewById(R.id.homeImg);
      awayImage   = itemView.findViewById(R.id.awayImg);
      matchLayout = itemView.findViewById(R.id.linearLayoutrodaro);
    }

  }

}
