/*
 * Shows the top goal scorers of one league in a single-column list. onCreateView reads the league
 * id from the fragment arguments, builds the request URL, sets up the list and calls
 * loadTopScorers. That method fetches a JSON array and maps each object into a StandingRecord.
 * ScorerAdapter shows those records by reading the fields back through the matching getters, so
 * the mapping in loadTopScorers and the reads in onBindViewHolder must change together.
 */
package com.android.comeback.fragment.ligha;

import static com.android.comeback.config.AppConfig.baseUrl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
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

public class TopGoalScorersFragment extends Fragment {
    /**
     * The league id is appended directly: id 12 gives baseUrl + /topGoalScore/getAllById/12.
     */
    private static final String scorersUrl = baseUrl + "/topGoalScore/getAllById/";
    private static final String TAG = TopGoalScorersFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ScorerAdapter adapter;
    /**
     * Created in onCreateView and filled by loadTopScorers. Every ScorerAdapter built there shares
     * this same list.
     */
    private List<StandingRecord> scorers;
    private RequestQueue requestQueue;
    String requestUrl;
    String leagueId;

    /**
     * Converts dp to whole pixels with the screen density: 8 dp at density 2.625 gives 21 px after
     * rounding.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void loadTopScorers() {
        // No method or body is passed, so Volley sends a GET to requestUrl, which onCreateView
        // must already have set.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(requestUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // A null array leaves the list empty and sets no adapter.
                if (response == null) {
                    return;

                }

                StandingRecord standingRecord;

                for (int i = 0; i < response.length(); i++) {

                    try {
                        // The JSON fields are stored under other setter names: name into lost,
                        // teamName into rank, goals into goalDiff, assists into won and teamId
                        // into points. The adapter reads them back through the matching getters.
                        standingRecord = new StandingRecord();
                        // getString and getInt throw on a missing or unconvertible key. An element
                        // that throws is skipped whole, because add only runs after every field
                        // has been read.
                        JSONObject jobj = response.getJSONObject(i);
                        standingRecord.setLost(jobj.getString("name"));
                        standingRecord.setMatchCount(jobj.getInt("id"));
                        standingRecord.setDrawn(jobj.getString("competitionId"));
                        standingRecord.setGoalDiff(jobj.getString("goals"));
                        standingRecord.setName(jobj.getString("playerId"));
                        standingRecord.setRank(jobj.getString("teamName"));
                        standingRecord.setWon(jobj.getString("assists"));
                        standingRecord.setPoints(jobj.getString("teamId"));
                        standingRecord.setTeamId(jobj.getString("competitionName"));
                scorers.add(standingRecord);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is rebuilt and set after each element over the shared list, so once
                // the loop ends the list on screen covers every record parsed. An empty array sets
                // no adapter.
                adapter = new ScorerAdapter(getActivity(), scorers);
                recyclerView.setAdapter(adapter);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the list stays empty.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        DemoApplication.getInstance().addToRequestQueue(jsonArrayRequest);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_details_subrodarro, container, false);
        // The fragment must be created with arguments holding an id string; without arguments this
        // call throws.
        leagueId = getArguments().getString("id");
        requestUrl = scorersUrl + leagueId;
        recyclerView = view.findViewById(R.id.recycler_viewFilter);
        scorers = new ArrayList<>();

        requestQueue = Volley.newRequestQueue(getActivity());

        // A grid of one span lays items out as a vertical list. The decoration is given the same
        // span count of 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Called after the recycler view and its layout manager are ready, because the response
        // handler sets the adapter on recyclerView.
        loadTopScorers();

        return view;
    }

    @Override
    public void onDestroyView() {
        requestQueue.stop();
        super.onDestroyView();
    }


    class ScorerAdapter extends RecyclerView.Adapter<ScorerAdapter.ScorerViewHolder> {
        private Context context;
        private List<StandingRecord> scorerList;

        public ScorerAdapter(Context context, List<StandingRecord> scorers) {
            this.context = context;
            this.scorerList = scorers;
        }

        @Override
        public ScorerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_player_row, parent, false);
            return new ScorerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ScorerViewHolder holder, int position) {
            StandingRecord scorer = scorerList.get(position);
            // Rank comes from the list position, not from the data: position 0 shows 1. The order
            // the server returns is therefore the ranking.
            holder.rankText.setText(String.valueOf(position + 1));
            // getLost holds the player name, getRank the team name, getGoalDiff the goals and
            // getWon the assists, as stored by loadTopScorers.
            holder.nameText.setText(scorer.getLost());
            holder.teamNameText.setText(scorer.getRank());
            holder.goalsText.setText(scorer.getGoalDiff());
            holder.assistsText.setText(scorer.getWon());
            holder.rankText.setText(String.valueOf(position + 1));


            RequestOptions ro = new RequestOptions();
            ro.placeholder(R.drawable.ic_icons8_shield_50);
            ro.error(R.drawable.ic_icons8_shield_50);


            // The team logo URL is built from the team id kept in points: team id 42 gives baseUrl
            // + /logos/42.png. The shield shows while the image loads or if that file fails.
            Glide.with(context).setDefaultRequestOptions(ro).load(baseUrl +  "/logos/" + scorer.getPoints() + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.teamImage);
        }

        @Override
        public int getItemCount() {
            return scorerList.size();
        }

        public class ScorerViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView teamNameText;
            public TextView goalsText;
            public TextView assistsText;
            public TextView rankText;
            public ImageView teamImage;

            public ScorerViewHolder(View itemView) {
                super(itemView);
                goalsText = itemView.findViewById(R.id.countGoal);
                assistsText = itemView.findViewById(R.id.countassists);
                nameText = itemView.findViewById(R.id.Name);
                teamNameText = itemView.findViewById(R.id.TeamName);
                rankText = itemView.findViewById(R.id.count);
                teamImage = itemView.findViewById(R.id.imgteam);
            }
        }



    }

    /**
     * Spreads a fixed spacing over the grid columns so every gap comes out equal, including the
     * outer edges when includeEdge is set. Integer division can leave a pixel off on a side.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public ItemSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 12: columns 0, 1 and 2 get left 12, 8, 4
                // and right 4, 8, 12. Each inner gap is then 4 + 8 = 12, and both outer edges are
                // 12. With the span count of 1 used here, column is always 0, so every item gets
                // the full spacing on both sides.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top offset, but every row gets a bottom one, so rows
                // are separated by one spacing, not two.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 and only the inner gaps are filled. With
                // spanCount 3 and spacing 12, columns get left 0, 4, 8 and right 8, 4, 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Here every row except the first gets top spacing, so there is no space above the
                // first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
