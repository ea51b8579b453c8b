/*
 * Shows a league table for one competition. onCreateView appends the "id" argument to
 * matchTableUrl, sets up a one-column RecyclerView over StandingsAdapter, and immediately posts a
 * JsonArrayRequest to DemoApplication's queue. Each response element becomes a MatchInfo whose
 * match fields are reused for table columns, and StandingsAdapter reads the same fields back to
 * fill a row and load a team logo. Because of this, the setter used for each JSON key in
 * onResponse and the getter used in onBindViewHolder must stay paired.
 */
package com.android.comeback.fragment.ligha;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.baziha.details.MatchInfo;
import com.android.comeback.player.DemoApplication;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsFragment extends Fragment {

    private static final String TAG = StandingsFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private StandingsAdapter adapter;
    /**
     * Shared by reference with the adapter; onResponse appends to it in place.
     */
    private List<MatchInfo> standings;
    private RequestQueue requestQueue;
    /**
     * For id "5" the request URL becomes baseUrl + "/matchTable/getById/5".
     */
    String matchTableUrl = AppConfig.baseUrl + "/matchTable/getById/";
    String leagueId, requestUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jadval, container, false);
        // Requires an arguments Bundle; a missing "id" key gives a URL ending in "null".
        leagueId = getArguments().getString("id");
        requestUrl = matchTableUrl + leagueId;

        recyclerView = view.findViewById(R.id.recycler_viewFilter);

        // Recreated on each view build, so a second request after view recreation does not
        // duplicate rows.
        standings = new ArrayList<>();
        adapter = new StandingsAdapter(getActivity(), standings);

        // onDestroyView stops this queue; the table request below goes to DemoApplication's queue
        // instead.
        requestQueue = Volley.newRequestQueue(getActivity());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StandingsSpacingDecoration(1, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The list does not take part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);

        DemoApplication.getInstance().addToRequestQueue(new JsonArrayRequest(requestUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {


                        if (response == null) {
                            return;
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                MatchInfo matchInfo = new MatchInfo();
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Column mapping: lost goes to home name, goal_diff to away name,
                                // won to home logo, drawn to away logo, rank to minute, team_id to
                                // score, name to time, points to league code and matches to
                                // status. Any missing key makes getString throw, which skips the
                                // whole row.
                                matchInfo.setHomeName(jsonObject.getString("lost"));
                                matchInfo.setAwayName(jsonObject.getString("goal_diff"));
                                matchInfo.setHomeLogo(jsonObject.getString("won"));
                                matchInfo.setAwayLogo(jsonObject.getString("drawn"));
                                matchInfo.setMinute(jsonObject.getString("rank"));
                                matchInfo.setScore(jsonObject.getString("team_id"));
                                matchInfo.setTime(jsonObject.getString("name"));
                                matchInfo.setLeagueCode(jsonObject.getString("points"));
                                matchInfo.setStatus(jsonObject.getString("matches"));
                                standings.add(matchInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One notification after parsing refreshes every appended row.
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the table stays empty if the first request fails.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        }));


        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops only the queue created in onCreateView.
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class StandingsSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public StandingsSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Worked example without edges: spanCount 2, spacing 10, position 3 is column 1, so left =
         * 10/2 = 5, right = 10 - 2*10/2 = 0, and top = 10 because position is at least 2.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Every item already gets a bottom gap, so only the first row gets a top gap,
                // which keeps the space between rows at one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /*
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Rounds the scaled value: at density 2.625, 8dp becomes 21px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Binds MatchInfo objects whose fields carry table columns, following the mapping used in
     * onResponse.
     */
    class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.StandingsViewHolder> {
        private List<MatchInfo> items;
        private Context context;

        public StandingsAdapter(Context ctx, List<MatchInfo> matches) {
            this.context = ctx;
            this.items = matches;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(StandingsViewHolder holder, final int position) {
            MatchInfo matchInfo = items.get(position);

            // Each getter mirrors a setter in onResponse: status holds matches played, home logo
            // holds won, away logo holds drawn, home name holds lost, away name holds goal_diff,
            // league code holds points and time holds the team name.
            holder.matches.setText(matchInfo.getStatus());
            holder.wins.setText(matchInfo.getHomeLogo());
            holder.draws.setText(matchInfo.getAwayLogo());
            holder.losses.setText(matchInfo.getHomeName());
            holder.goalDiff.setText(matchInfo.getAwayName());
            holder.points.setText(matchInfo.getLeagueCode());
            holder.teamName.setText(matchInfo.getTime());
            // The number shown comes from list order, not from the rank field, so the third
            // element displays "3".
            holder.position.setText(String.valueOf(position + 1));
            // The shield drawable appears while the logo loads and also replaces it if the load
            // fails.
            RequestOptions options = new RequestOptions();

            options.placeholder(R.drawable.ic_icons8_shield_50);
            options.error(R.drawable.ic_icons8_shield_50);
            String teamId = matchInfo.getScore();
            // team_id is kept in the score field; each whitespace character becomes an underscore,
            // so "team 7" requests "/logos/team_7.png".
            String logoName = teamId.replaceAll("\\s", "_");
            // The options become the defaults of the RequestManager returned by
            // Glide.with(context), so this load uses the shield placeholder and error image.
            Glide.with(context)
                    .setDefaultRequestOptions(options)
                    .load(AppConfig.baseUrl + "/logos/" + logoName + ".png")
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.logo);

        }


        @Override
        public StandingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false so the RecyclerView attaches the row itself while the parent
            // still supplies layout params.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.table_row, viewGroup, false);

            return new StandingsViewHolder(itemView);
        }

        public class StandingsViewHolder extends RecyclerView.ViewHolder {

            /**
             * position is the TextView for the row number, separate from the adapter position.
             */
            public TextView matches, wins, draws, losses, teamName, points, goalDiff, position;
            public ImageView logo;

            public StandingsViewHolder(View view) {
                super(view);

                matches = view.findViewById(R.id.countMaches);
                wins = view.findViewById(R.id.countWin);
                draws = view.findViewById(R.id.countDraw);
                losses = view.findViewById(R.id.countLost);
                goalDiff = view.findViewById(R.id.countDiff);
                points = view.findViewById(R.id.countPoints);
                teamName = view.findViewById(R.id.TeamName);
                wins = view.findViewById(R.id.countWin);
                logo = view.findViewById(R.id.thumbnail);
                position = view.findViewById(R.id.count);

            }
        }

    }
}
