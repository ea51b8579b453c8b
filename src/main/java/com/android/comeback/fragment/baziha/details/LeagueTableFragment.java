/*
 * Shows a league standings table for one league code. onCreateView builds the list with an empty
 * rows list and its adapter, then fetchTable requests a JSON array and appends one row per team
 * before notifying the adapter. The rows reuse the MatchInfo model, so each standings column is
 * stored in a field with an unrelated name, and LeagueAdapter reads the same fields back to fill
 * the matching cells; the two mappings must be changed together. GridSpacingItemDecoration adds
 * equal spacing around the rows of the single-column grid.
 */
package com.android.comeback.fragment.baziha.details;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueTableFragment extends Fragment {
    private static final String TAG = LeagueTableFragment.class.getSimpleName();
    /**
     * The league code from the arguments is appended directly, e.g. code abc gives baseUrl +
     * /matchTable/getById/abc.
     */
    private static final String BASE_URL = AppConfig.baseUrl + "/matchTable/getById/";
    private LeagueTableFragment.LeagueAdapter adapter;
    /**
     * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
     * enough to refresh the list; a new list is created in each onCreateView.
     */
    private List<MatchInfo> rows;
    private RecyclerView recyclerView;
    String leagueCode, tableUrl;

    public LeagueTableFragment() {

    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen, rounding to the
     * nearest pixel, e.g. 8 dp at density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Must run after onCreateView has created rows and adapter, because the listener appends to
     * rows and notifies adapter. Within one view, rows are only ever appended, never cleared.
     */
    private void fetchTable() {
        JsonArrayRequest req = new JsonArrayRequest(tableUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response == null) {
                            Toast.makeText(getActivity(),
                                    "Couldn't fetch the store items! Pleas try again.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A JSONException on one entry drops just that team; the other entries are
                        // still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                MatchInfo item = new MatchInfo();
                                JSONObject obj = response.getJSONObject(i);

                                // Field mapping read back by onBindViewHolder: lost into homeName,
                                // goal_diff into awayName, won into homeLogo, drawn into awayLogo,
                                // rank into minute, team_id into score, name into time, points
                                // into leagueCode and matches into status.
                                item.setHomeName(obj.getString("lost"));
                                item.setAwayName(obj.getString("goal_diff"));
                                item.setHomeLogo(obj.getString("won"));
                                item.setAwayLogo(obj.getString("drawn"));
                                // The rank is stored, but the position cell shows the list index
                                // instead.
                                item.setMinute(obj.getString("rank"));
                                // team_id is kept in score because the adapter builds the logo
                                // file name from it.
                                item.setScore(obj.getString("team_id"));
                                item.setTime(obj.getString("name"));
                                item.setLeagueCode(obj.getString("points"));
                                item.setStatus(obj.getString("matches"));
                                rows.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the log is written; the list keeps whatever rows it already has.
                Log.e(TAG, "Error: " + error.getMessage());

            }
        });
        // Requests go through the application-wide queue.
        DemoApplication.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_jadval, container, false);
        leagueCode = this.getArguments().getString("leagueCode");
        tableUrl = BASE_URL + leagueCode;
        recyclerView = view.findViewById(R.id.recycler_viewFilter);
        rows = new ArrayList<>();
        // The adapter is created even without an activity, but it is only attached to the list
        // when one is present.
        adapter = new LeagueTableFragment.LeagueAdapter(getActivity(), rows);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One span with 8 dp spacing and edges included gives every row the full spacing on its
        // left, right and bottom; only the first row also gets it on top.
        recyclerView.addItemDecoration(new LeagueTableFragment.GridSpacingItemDecoration(1, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (getActivity() != null)
            recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        fetchTable();
        return view;
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the spacing across columns so inner gaps match outer gaps. With spanCount 2,
         * spacing 16 and includeEdge true, column 0 gets left 16 and right 8, and column 1 gets
         * left 8 and right 16, so the middle gap totals 16; integer division rounds each share
         * down.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get no spacing: with spanCount 2 and spacing 16,
                // column 0 gets left 0 and right 8, and column 1 gets left 8 and right 0. Only
                // rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Binds each MatchInfo to a table_row view by reading back the fields that fetchTable filled
     * with standings values. It holds the same list object that the fragment appends to.
     */
    class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.LeagueRowHolder> {

        private Context context;
        private List<MatchInfo> items;

        public LeagueAdapter(Context context, List<MatchInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(LeagueRowHolder holder, final int position) {
            MatchInfo m = items.get(position);

            holder.countMatches.setText(m.getStatus());
            holder.countWin.setText(m.getHomeLogo());
            holder.countDraw.setText(m.getAwayLogo());
            holder.countLost.setText(m.getHomeName());
            holder.countDiff.setText(m.getAwayName());
            holder.countPoints.setText(m.getLeagueCode());
            holder.teamName.setText(m.getTime());
            // The position cell is the 1-based list index, so the order the server returns decides
            // the rank shown.
            holder.position.setText(String.valueOf(position + 1));
            try {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_icons8_shield_50);
                options.error(R.drawable.ic_icons8_shield_50);
                // The score field holds team_id; whitespace in it becomes underscores to form the
                // logo file name, e.g. "a b" becomes a_b.png on the fixed logo host. The shield
                // drawable is shown while the logo loads and when it fails.
                String logoName = m.getScore().replaceAll("\\s", "_");
                Glide.with(context).setDefaultRequestOptions(options).load("https://media.example/logos/" + logoName + ".png")
                        .transition(DrawableTransitionOptions.withCrossFade()).into(holder.logo);
            } catch (Exception e) {
            }
        }


        @Override
        public LeagueRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.table_row, parent, false);
            return new LeagueRowHolder(v);
        }

        public class LeagueRowHolder extends RecyclerView.ViewHolder {
            public TextView countMatches, countWin,
                    countDraw, countLost, countDiff, countPoints, teamName, position;
            public ImageView logo;

            public LeagueRowHolder(View itemView) {
                super(itemView);
                // These ids must exist in table_row; findViewById would otherwise return null and
                // the bind calls would throw.
                countMatches = itemView.findViewById(R.id.countMaches);
                countWin = itemView.findViewById(R.id.countWin);
                countDraw = itemView.findViewById(R.id.countDraw);
                countLost = itemView.findViewById(R.id.countLost);
                countDiff = itemView.findViewById(R.id.countDiff);
                countPoints = itemView.findViewById(R.id.countPoints);
                teamName = itemView.findViewById(R.id.TeamName);
                countWin = itemView.findViewById(R.id.countWin);
                logo = itemView.findViewById(R.id.thumbnail);
                position = itemView.findViewById(R.id.count);
            }
        }
    }
}
