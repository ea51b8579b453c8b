/*
 * Binds each league of one group into a row showing its logo and name, and opens the league
 * details screen when the row is tapped. LeagueGroupAdapter creates one instance per group row and
 * hands it that group's league list. When a user id is stored, each bind also queues a GET request
 * for that user's favorites on the application-wide Volley queue and logs the reply.
 */
package com.android.comeback.fragment.ligha;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteLeagueAdapter extends RecyclerView.Adapter<FavoriteLeagueAdapter.ChildLeagueViewHolder> {
    /**
     * The list is used as given. Counts and bound items all read it directly, so RecyclerView only
     * shows changes to it after a notify call.
     */
    private List<LeagueItem> leagues;
    /**
     * Shared by image loading, the preference lookups and the click handler, which starts an
     * activity from it.
     */
    Context context;
    FavoriteLeagueAdapter(List<LeagueItem> leagues,Context context){
        this.leagues = leagues;
        this.context=context;

    }
    @Override
    public int getItemCount() {
        return leagues.size();

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returning the position gives every row its own view type. A recycled holder is therefore
     * only reused for a row at the same position and is never rebound to a different league.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ChildLeagueViewHolder holder, int position) {
        // The click listener below captures this league, so each row's tap opens the league bound
        // here.
        LeagueItem league = leagues.get(position);

        RequestOptions ro = new RequestOptions();

        ro.placeholder(R.drawable.ic_icons8_shield_50);
        ro.error(R.drawable.ic_icons8_shield_50);

        // The logo view fades from transparent to opaque over one second, starting at once, while
        // Glide loads the image. Glide's cross-fade then blends the placeholder into the loaded
        // logo.
        ObjectAnimator fadeInGroup = ObjectAnimator.ofFloat(holder.logoImage, "alpha", 0f, 1f);
        fadeInGroup.setDuration(1000);
        fadeInGroup.setStartDelay(0l);
        fadeInGroup.start();
        // Placeholder and error both use the shield drawable, so an empty or failing logo URL
        // still shows a shield. Fetched images are cached on disk both as fetched and as decoded.
        Glide.with(context).setDefaultRequestOptions(ro).load(league.getLogoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
        .into(holder.logoImage);
        holder.nameText.setText(league.getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The extras are keyed by plain strings, so the details screen must read the same
                // keys for name, id and logo URL.
                Intent intent = new Intent(context, DetailsLigActivity.class);
                intent.putExtra("name", league.getName());
                intent.putExtra("id", league.getId());
                intent.putExtra("leagueImageUrl",league.getLogoUrl());

                context.startActivity(intent);
            }
        });
        // The favorites request and icon setup run only when a user id is stored. A null id skips
        // the network call entirely.
        if (PreferenceHelper.getUserId(context)!=null) {
            // Example: with user id 7 the request goes to baseUrl +
            // /favorite/getAllFavoriteByUserAndLeagues/7. One request is sent per bind, so
            // scrolling sends it again for each row shown.
            String favoritesUrl = AppConfig.baseUrl + "/favorite/getAllFavoriteByUserAndLeagues/" + PreferenceHelper.getUserId(context);

            StringRequest favoritesRequest =
                    new StringRequest(Request.Method.GET, favoritesUrl,
                            new Response.Listener<String>() {
                                public void onResponse(String response) {

                                    // The reply is logged and parsed as a JSON object. A body that
                                    // is not a JSON object only produces an error log and leaves
                                    // the row as bound.
                                    Log.d("strrrrr",">>"+response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                    } catch (JSONException e) {
                                        Log.e("user", "onResponse: " + e);

                                    }
                                }
                            }, new Response.ErrorListener() {
                        // Network and HTTP failures are only logged, and the row keeps what was
                        // already bound.
                        public void onErrorResponse(VolleyError error) {

                            Log.e("user", "onResponse: " + error);
                        }
                    });
            // The request is queued on the queue held by DemoApplication, which is not tied to
            // this adapter's lifetime.
            DemoApplication.getInstance().addToRequestQueue(favoritesRequest);
            // In both branches of the user-id check the favorite icon ends up hidden.
            holder.favoriteIcon.setVisibility(View.GONE);


            holder.favoriteIcon.setOnClickListener(new View.OnClickListener()  {
                public void onClick(View view) {
                }


            });

        }
        else
            holder.favoriteIcon.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public ChildLeagueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same subleague layout, so the per-position types only
        // affect recycling, not appearance.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subleague, parent, false);
        return new ChildLeagueViewHolder(view);    }

    /**
     * Looks up the row's views once per created holder, so binds avoid repeated findViewById
     * calls.
     */
    class ChildLeagueViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
    ImageView logoImage;
    TextView nameText;
        ImageView favoriteIcon;

        ChildLeagueViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.linearLayout);

        nameText = itemView.findViewById(R.id.child);
        favoriteIcon = itemView.findViewById(R.id.addtofav);
        logoImage = itemView.findViewById(R.id.homeImg);

    }
}
}
