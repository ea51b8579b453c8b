/*
 * Shows its own copy of MatchItem rows in a RecyclerView. getItemViewType maps ITEM rows to 0 and
 * every other row to 1. onCreateViewHolder inflates rp_item_row or list_ad_item to match.
 * onBindViewHolder either fills the match views or asks TapsellPlus to draw a native banner into
 * the ad row's holder. setItems replaces the whole list and redraws every row.
 */
package com.android.comeback.fragment.rahnmaPish;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.feed.FeedItemType;
import com.bumptech.glide.Glide;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;

/**
 * The analysis list: match rows (view type 0) and native ad rows (view type 1), as NewssAdapter
 * does for news. Logos are file names under the server's /logos/.
 */
public class RPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by Glide when binding. The ad SDK calls use activity instead.
     */
    private final Context context;
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and changed only by setItems, so later changes to the caller's list do
     * not show until setItems runs again.
     */
    private final ArrayList<MatchItem> items = new ArrayList<>();

    public RPAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * An inner class, not static, so bind can use the adapter's context.
     */
    class MatchViewHolder extends RecyclerView.ViewHolder {
        final TextView homeName, awayName, homePresent, drawPresent, awayPresent, title, time, date, details;
        final ImageView homeImg, awayImg;

        /**
         * Views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        MatchViewHolder(View v) {
            super(v);
            homeName = v.findViewById(R.id.homeName);
            awayName = v.findViewById(R.id.awayName);
            homePresent = v.findViewById(R.id.homePresent);
            drawPresent = v.findViewById(R.id.drawPresent);
            awayPresent = v.findViewById(R.id.awayPresent);
            title = v.findViewById(R.id.title);
            time = v.findViewById(R.id.time);
            date = v.findViewById(R.id.date);
            details = v.findViewById(R.id.details);
            homeImg = v.findViewById(R.id.homeImg);
            awayImg = v.findViewById(R.id.awayImg);
        }

        /**
         * Sets every view on each bind. Holders are recycled, so any view left unset would keep
         * the previous row's text or logo.
         */
        void bind(MatchItem item) {
            homeName.setText(item.getHomeName());
            awayName.setText(item.getAwayName());
            homePresent.setText(item.getHomePresent() + "%");
            drawPresent.setText(item.getDrawPresent() + "%");
            awayPresent.setText(item.getAwayPresent() + "%");
            title.setText(item.getTitle());
            time.setText(item.getTime());
            date.setText(item.getDate());
            details.setText(item.getDetails());
            // The URL is baseUrl + "/logos/" + file name, so a home image "team.png" loads
            // baseUrl/logos/team.png.
            Glide.with(context).load(AppConfig.baseUrl + "/logos/" + item.getHomeImage()).into(homeImg);
            Glide.with(context).load(AppConfig.baseUrl + "/logos/" + item.getAwayImage()).into(awayImg);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        final AdHolder adHolder;

        /**
         * One AdHolder per inflated ad view. Rebinding a recycled ad row draws again into the same
         * container.
         */
        AdViewHolder(View v) {
            super(v);
            // Needs the Activity, not the context, because NativeManager inflates the banner with
            // the activity's inflater.
            adHolder = TapsellPlus.createAdHolder(activity, v.findViewById(R.id.adContainer),
                    R.layout.content_native_banner);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only ITEM gives 0; every other type, null included, gives 1, an ad row.
        return items.get(position).type == FeedItemType.ITEM ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must agree with getItemViewType: 1 means an ad row, and any other value a match row.
        return viewType == 1 ? new AdViewHolder(inflater.inflate(R.layout.list_ad_item, parent, false))
                : new MatchViewHolder(inflater.inflate(R.layout.rp_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tested by holder class rather than by view type; both follow from the same choice in
        // onCreateViewHolder.
        if (holder instanceof MatchViewHolder) {
            ((MatchViewHolder) holder).bind(items.get(position));
        } else {
            // Draws only if this zone has already been loaded through a request. Otherwise
            // TapsellPlus.show returns early, and with no listener passed, nothing happens.
            TapsellPlus.showAd(activity, ((AdViewHolder) holder).adHolder, "YOUR_TAPSELL_ZONE_ID");
        }
    }

    /**
     * Copies the list, so the caller may keep adding to its own.
     */
    public void setItems(ArrayList<MatchItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Refreshes all rows at once, because the whole list may have changed.
        notifyDataSetChanged();
    }
}
