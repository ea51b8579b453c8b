/*
 * Shows NewsItem rows in a RecyclerView, with native ad rows wherever an item's type is not
 * FeedItemType.ITEM. setItems and clearItems replace the adapter's own list and refresh the view.
 * getItemViewType maps each item to view type 0 (news) or 1 (ad), onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back by the same type to fill
 * it. Tapping a news row starts either the player or the detail screen, passing the row's
 * displayed text and the item's file, text, id and date as intent extras.
 */
package com.android.comeback.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.feed.FeedItemType;
import com.android.comeback.fragment.news.NewsItem;
import com.android.comeback.fragment.news.detailNewsActivity;
import com.android.comeback.player.PlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;

public class NewssAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Owned by the adapter: setItems copies into it rather than keeping the caller's list, and the
     * constructor creates it empty so getItemCount starts at 0.
     */
    private ArrayList<NewsItem> items;
    private final LayoutInflater inflater;
    private final Activity activity;

    public NewssAdapter(Activity activity, Context context) {

        this.context = context;
        this.activity = activity;
        // The inflater comes from the activity, while Glide and startActivity in bind use the
        // separate context argument.
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
    }


    /**
     * Holds the views of one store_item_row layout; bind fills them from the item at a given
     * position and wires the row's tap.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView,titleView;
        public ImageView thumbnailView;
        public TextView viewCountView;
        public TextView commentView;

        LinearLayout container;

        NewsViewHolder(View v) {
            super(v);

            headerView = v.findViewById(R.id.header);
            titleView = v.findViewById(R.id.title);
            thumbnailView = v.findViewById(R.id.thumbnail);
            commentView = v.findViewById(R.id.coment);
            viewCountView = v.findViewById(R.id.view);
            container = v.findViewById(R.id.linearLayout);

        }

        @SuppressLint({"CheckResult", "SetTextI18n"})
        void bind(final int pos) {

            // The position must be valid in items; onBindViewHolder passes the position
            // RecyclerView asked for, which is below getItemCount.
            final NewsItem item = items.get(pos);
            headerView.setText(item.getCategoryName());
            titleView.setText(item.getTitle());
            commentView.setText(item.getCommentCount()+"");
            viewCountView.setText(item.getViewCount()+"");
            try {
                // The placeholder drawable is shown while the thumbnail loads and stays in place
                // if the load fails.
                RequestOptions requestOptionsSmall = new RequestOptions();
                requestOptionsSmall.placeholder(R.drawable.placeholder);
                requestOptionsSmall.error(R.drawable.placeholder);
                Glide.with(context).setDefaultRequestOptions(requestOptionsSmall).asBitmap().load(item.getFile()).into(thumbnailView);

                // The listener sits in the same try as the Glide call, so if building the image
                // request throws, the row is left without a click handler.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // contains matches ".mp4" anywhere in the path, so a file such as
                        // clip.mp4?token=1 also opens the player.
                        Intent intent;
                        // video files open in the player, everything else in the detail screen
                        if (item.getFile().contains(".mp4"))
                            intent = new Intent(context, PlayerActivity.class);
                        else
                            intent = new Intent(context, detailNewsActivity.class);

                        // The first four extras are read back from the views, so the next screen
                        // receives exactly the text shown in the row, counts included.
                        intent.putExtra("header",headerView.getText());
                        intent.putExtra("title",titleView.getText());
                        intent.putExtra("comment",commentView.getText());
                        intent.putExtra("viewcont",viewCountView.getText());
                        intent.putExtra("file",item.getFile());
                        intent.putExtra("text",item.getText());
                        // id and date are converted with String.valueOf, so they arrive as String
                        // extras whatever their type on NewsItem.
                        intent.putExtra("id",String.valueOf(item.getId()));
                        intent.putExtra("date",String.valueOf(item.getDate()));
                        context.startActivity(intent);
                    }

                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Row holder for ad positions: its constructor binds a TapsellPlus AdHolder to the adContainer
     * frame with the content_native_banner layout, and bindAd asks TapsellPlus to show an ad into
     * it.
     */
    public class TapsellListItemAdHolder extends RecyclerView.ViewHolder {
        private FrameLayout adContainer;
        private AdHolder adHolder;

        TapsellListItemAdHolder(View itemView, Activity activity) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
            adHolder = TapsellPlus.createAdHolder(activity, adContainer, R.layout.content_native_banner);
        }

        void bindAd(int position) {
            // The ad is shown through the adapter's activity field rather than the constructor
            // argument; onCreateViewHolder passes that same activity, so both are one object.
            TapsellPlus.showAd(activity,
                    adHolder,
                    "YOUR_TAPSELL_ZONE_ID",
                    new AdShowListener() {
                        @Override
                        public void onOpened() {
                        }

                        @Override
                        public void onClosed() {
                        }

                        @Override
                        public void onRewarded() {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        }
    }


    @Override
    public int getItemCount() {
        // Counts ad rows as well as news rows, since both live in items.
        return (null == items ? 0 : items.size());
    }
    @Override
    public int getItemViewType(int position) {
        // Any type other than FeedItemType.ITEM, not only AD, becomes view type 1 and is bound as
        // an ad.
        return items.get(position).type == FeedItemType.ITEM ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast relies on onCreateViewHolder having built this holder for the same view type;
        // RecyclerView only reuses holders within a type.
        if (getItemViewType(position) == 0) {
            ((NewsViewHolder) holder).bind(position);
        } else {
            ((TapsellListItemAdHolder) holder).bindAd(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets list_ad_item with an ad holder; every other value gets store_item_row
        // with a news holder.
        return viewType == 1 ? new TapsellListItemAdHolder(inflater.inflate(R.layout.list_ad_item,parent,false),activity) :
                new NewsViewHolder(inflater.inflate(R.layout.store_item_row, parent, false));
    }

    public void clearItems() {
        items.clear();
        // notifyDataSetChanged makes RecyclerView rebind every visible row, here down to zero
        // rows.
        notifyDataSetChanged();
    }


    /**
     * The argument must be a separate list: passing the adapter's own list would have clear()
     * empty it before addAll copies from it.
     */
    public void setItems(ArrayList<NewsItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
