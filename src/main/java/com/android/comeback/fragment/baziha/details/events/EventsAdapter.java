/*
 * Binds a list of match events to RecyclerView rows whose home half and away half mirror each
 * other. onCreateViewHolder inflates one row layout and EventViewHolder looks up its views once.
 * onBindViewHolder then resets both halves to visible and, by event type and side, hides the other
 * team's half, fills in the player name, minute and icon, and either hides or fills the style
 * label. Goal and card events hide the label, while penalty and own goal events write text into
 * it, and types it does not know leave the row blank.
 */
package com.android.comeback.fragment.baziha.details.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;

import java.util.ArrayList;

//Class that bind events to list
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

  /**
   * The caller's list itself, not a copy; the row count and each bind read it live, so changes to
   * it need a notify call on this adapter.
   */
  private ArrayList<EventItem> events;

  private LayoutInflater inflater;

  public EventsAdapter(Context context, ArrayList<EventItem> events) {

    // Made once from the constructor's context and reused for every row inflated in
    // onCreateViewHolder.
    inflater = LayoutInflater.from(context);

    this.events = events;
  }

  @Override
  public int getItemCount() {
    return events.size();
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(EventViewHolder holder, final int position) {

    // eventType and side must not be null, since equals is called on each of them below.
    final EventItem currentObj = events.get(position);

    // A recycled holder may have a half or a style label hidden by an earlier bind.
    holder.homeLayout.setVisibility(View.VISIBLE);
    holder.awayLayout.setVisibility(View.VISIBLE);
    holder.homeStyle.setVisibility(View.VISIBLE);
    holder.awayStyle.setVisibility(View.VISIBLE);

    // If it's a goal event
    if (currentObj.getEventType().equals("GOAL")) {
      //if home team score
      if (currentObj.getSide().equals("h")) {
        // This hides only the opposite half; both were made visible above.
        holder.awayLayout.setVisibility(View.INVISIBLE);
        //set player name
        holder.homeName.setText(currentObj.getPlayerName());

        // hide style label
        holder.homeStyle.setVisibility(View.GONE);

        //set time of goal
        holder.homeMinute.setText(currentObj.getMinute() + "'");
        // set correct image to view
        holder.homeStateImg.setImageResource(R.drawable.ic_football_ball);
      } else if (currentObj.getSide().equals("a")) {
        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        // As on the home side, a plain goal has no style text, so the label is taken out of the
        // layout rather than emptied.
        holder.awayStyle.setVisibility(View.GONE);

        // The away half puts the mark before the minute: a minute of "45" shows as "'45" here but
        // as "45'" in the home half.
        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_football_ball);
      }

      //else if it's a penalty goal event
    } else if (currentObj.getEventType().equals("GOAL_PENALTY")) {

      if (currentObj.getSide().equals("h")) {

        // Penalty rows fill the style label with text instead of hiding it.
        holder.awayLayout.setVisibility(View.INVISIBLE);

        holder.homeName.setText(currentObj.getPlayerName());

        // The label keeps the VISIBLE state from the reset above, so this text shows beside the
        // name; the away branch sets the same text.
        holder.homeStyle.setText("پنالتی");

        holder.homeMinute.setText(currentObj.getMinute() + "'");

        holder.homeStateImg.setImageResource(R.drawable.ic_football_ball);

      } else if (currentObj.getSide().equals("a")) {

        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        holder.awayStyle.setText("پنالتی");

        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_football_ball);
      }

      //Else if it's selfgoal goal event
    } else if (currentObj.getEventType().equals("OWN_GOAL")) {

      if (currentObj.getSide().equals("h")) {
        holder.awayLayout.setVisibility(View.INVISIBLE);

        holder.homeName.setText(currentObj.getPlayerName());

        // Own goals follow the penalty pattern: the label keeps its reset visibility and gets its
        // own text, and the ball icon is the same as for other goals.
        holder.homeStyle.setText("گل به خودی");

        holder.homeMinute.setText(currentObj.getMinute() + "'");

        holder.homeStateImg.setImageResource(R.drawable.ic_football_ball);

      } else if (currentObj.getSide().equals("a")) {
        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        holder.awayStyle.setText("گل به خودی");

        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_football_ball);
      }

      // Else if it's a yellow card event
    } else if (currentObj.getEventType().equals("YELLOW_CARD")) {
      if (currentObj.getSide().equals("h")) {
        holder.awayLayout.setVisibility(View.INVISIBLE);


        holder.homeName.setText(currentObj.getPlayerName());

        // Card rows hide the style label just as plain goals do, so only the icon tells one card
        // kind from another.
        holder.homeStyle.setVisibility(View.GONE);

        holder.homeMinute.setText(currentObj.getMinute() + "'");

        holder.homeStateImg.setImageResource(R.drawable.ic_yellow_card);

      } else if (currentObj.getSide().equals("a")) {
        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        holder.awayStyle.setVisibility(View.GONE);

        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_yellow_card);
      }

      //Else if it's ared card event
    } else if (currentObj.getEventType().equals("RED_CARD")) {
      if (currentObj.getSide().equals("h")) {
        holder.awayLayout.setVisibility(View.INVISIBLE);

        holder.homeName.setText(currentObj.getPlayerName());

        holder.homeStyle.setVisibility(View.GONE);

        holder.homeMinute.setText(currentObj.getMinute() + "'");

        holder.homeStateImg.setImageResource(R.drawable.ic_red_card);

      } else if (currentObj.getSide().equals("a")) {
        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        holder.awayStyle.setVisibility(View.GONE);

        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_red_card);
      }

      //Else, if it's 2-yellow-card event
    } else if (currentObj.getEventType().equals("YELLOW_RED_CARD")) {
      if (currentObj.getSide().equals("h")) {
        holder.awayLayout.setVisibility(View.INVISIBLE);

        holder.homeName.setText(currentObj.getPlayerName());

        holder.homeStyle.setVisibility(View.GONE);

        holder.homeMinute.setText(currentObj.getMinute() + "'");

        holder.homeStateImg.setImageResource(R.drawable.ic_twocard);

      } else if (currentObj.getSide().equals("a")) {

        holder.homeLayout.setVisibility(View.INVISIBLE);

        holder.awayName.setText(currentObj.getPlayerName());

        holder.awayStyle.setVisibility(View.GONE);

        holder.awayMinute.setText("'" + currentObj.getMinute());

        holder.awayStateImg.setImageResource(R.drawable.ic_twocard);
      }

      // Else, if it's any other event type
    } else {

      // An unknown type fills no half; both are hidden so a recycled row shows nothing of an
      // earlier event.
      holder.homeLayout.setVisibility(View.INVISIBLE);
      holder.awayLayout.setVisibility(View.INVISIBLE);
      return;

    }

  }

  //Inflate the event view
  @Override
  public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so the row's layout params come from it.
    View view = inflater.inflate(R.layout.item_layout_gozaresh, parent, false);

    return new EventViewHolder(view);
  }

  // Holder class for an event item
  class EventViewHolder extends RecyclerView.ViewHolder {

    /**
     * Toggled between VISIBLE and INVISIBLE, so a hidden half keeps its space and the other half
     * stays in place.
     */
    public LinearLayout homeLayout;

    /**
     * homeStyle and awayStyle may be set GONE by a bind, which is why every bind first makes them
     * VISIBLE again.
     */
    public TextView homeName,

        homeStyle, awayStyle, homeMinute;

    //Away team
    public ImageView awayStateImg;

    public TextView awayName, awayMinute;

    public LinearLayout awayLayout;

    public ImageView homeStateImg;

    /**
     * Looks each view up once when the row is created, so binds only set values; these ids must
     * exist in the inflated row layout.
     */
    public EventViewHolder(View itemView) {
      super(itemView);

      homeName = itemView.findViewById(R.id.home);

      homeStyle = itemView.findViewById(R.id.homestyle);
      awayStyle = itemView.findViewById(R.id.styleaway);

      awayName = itemView.findViewById(R.id.away);
      awayMinute = itemView.findViewById(R.id.minA);

      homeMinute = itemView.findViewById(R.id.minH);
      homeStateImg = itemView.findViewById(R.id.homeStateImg);
      awayStateImg = itemView.findViewById(R.id.awayStateImg);
      homeLayout = itemView.findViewById(R.id.homeLayout);
      awayLayout = itemView.findViewById(R.id.awayLayout);
    }
  }
}
