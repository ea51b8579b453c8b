/*
 * Shows the match list for one competition. onCreateView reads the "id" argument and appends it to
 * the match endpoint to form requestUrl. It wires a one-column RecyclerView to FixturesAdapter,
 * which shares the matches list with this fragment, and then calls loadMatches. loadMatches sends
 * a Volley JsonArrayRequest through DemoApplication's queue, turns each array element into a
 * MatchItem appended to matches, and notifies the adapter once. The adapter binds the team names,
 * a time cut to five characters, and two logos loaded with Glide.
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
import com.android.comeback.player.DemoApplication;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixturesFragment extends Fragment {
    /**
     * Tag for the error log written when the match request fails.
     */
    private static final String TAG = FixturesFragment.class.getSimpleName();
    /**
     * The competition id is appended to this prefix in onCreateView; for id "12" the request goes
     * to baseUrl + "/match/getAllByCompetitionId/12".
     */
    private static final String MATCHES_URL = AppConfig.baseUrl+"/match/getAllByCompetitionId/";
    private RecyclerView recyclerView;
    private FixturesAdapter adapter;
    /**
     * This is the same list object the adapter reads, so rows appended by loadMatches show up
     * after notifyDataSetChanged without handing the adapter a new list.
     */
    private List<MatchItem> matches;
    private RequestQueue requestQueue;
    String leagueId, requestUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_details_subrodarro, container, false);
        // getArguments() must be non-null here, so the fragment needs an arguments Bundle before
        // its view is created; a missing "id" key leaves leagueId null and the URL ends in "null".
        leagueId = getArguments().getString("id");

        requestUrl = MATCHES_URL + leagueId;
        recyclerView = view.findViewById(R.id.recycler_viewFilter);

        // A fresh list is created each time the view is built, so calling loadMatches again after
        // view recreation does not duplicate rows.
        matches = new ArrayList<>();
        adapter = new FixturesAdapter(getActivity(), matches);

        // This queue is stopped in onDestroyView; the request from loadMatches is added to
        // DemoApplication's queue instead.
        requestQueue = Volley.newRequestQueue(getActivity());

        // A span count of 1 gives a single column, matching the spanCount of 1 passed to the
        // decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);
        // With includeEdge and spanCount 1, every row gets the full 8dp on its left, right and
        // bottom, and only the first row also gets it on top.
        recyclerView.addItemDecoration(new FixturesSpacingDecoration(1, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadMatches();

        return view;
    }

    @Override
    public void onDestroyView() {
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class FixturesSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public FixturesSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Integer division sets the widths. For example, with spanCount 3, spacing 12 and
         * includeEdge true, position 4 is column 1: left = 12 - 12/3 = 8 and right = 2*12/3 = 8.
         * With spanCount 1, as used here, column is always 0.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Every item already gets a bottom gap, so only the first row adds a top gap;
                // otherwise the space between rows would double.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, spacing goes only above items after the first row and never
                // below, so the gap appears only between rows.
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
        // Math.round handles fractional densities: 8dp is 16px at density 2.0 and 12px at 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Load league match records
     */
    private void loadMatches() {

        // Volley delivers onResponse and onErrorResponse on the main thread, so the list and
        // adapter can be updated directly in the callbacks.
        DemoApplication.getInstance().addToRequestQueue(new JsonArrayRequest(requestUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (response == null) {
                            return;
                        }

                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so an element with a missing key is
                            // skipped while the remaining elements are still added.
                            try {

                                MatchItem matchItem = new MatchItem();


                                JSONObject jsonObject = response.getJSONObject(i);
                                // The local names are crossed, but the setters below cross them
                                // back, so the home logo comes from home_id and the away logo from
                                // away_id; home_id 7 gives a home logo of "/logos/7.png".
                                String awayLogo = "/logos/" + jsonObject.getString("home_id") + ".png";
                                String homeLogo = "/logos/" + jsonObject.getString("away_id") + ".png";

                                matchItem.setHomeName(jsonObject.getString("home_name"));
                                matchItem.setAwayName(jsonObject.getString("away_name"));
                                matchItem.setAwayLogo(homeLogo);
                                matchItem.setHomeLogo(awayLogo);
                                // getString throws when the key is absent, so an element without
                                // timeHour is skipped entirely, even though the value is not
                                // stored.
                                String timeHour = jsonObject.getString("timeHour");
                                // The raw time string is stored as received; the adapter shortens
                                // it when binding.
                                matchItem.setTime(jsonObject.getString("time"));


                                matches.add(matchItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A single notification after the loop refreshes all the rows appended by
                        // this response.
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged; matches keeps whatever it held, so the list stays as
                // it was.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        }));
    }

    /**
     * Reads the fragment's matches list by reference, so getItemCount reflects appends as soon as
     * the adapter is notified.
     */
    class FixturesAdapter extends RecyclerView.Adapter<FixturesAdapter.FixturesViewHolder> {
        private List<MatchItem> items;
        private Context context;

        public FixturesAdapter(Context ctx, List<MatchItem> matches) {
            this.context = ctx;
            this.items = matches;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(FixturesViewHolder holder, final int position) {
            MatchItem matchItem = items.get(position);
            holder.homeName.setText(matchItem.getHomeName());

            holder.awayName.setText(matchItem.getAwayName());
            String time = matchItem.getTime();
            // Keeps the first five characters, so "18:30:00" displays as "18:30"; shorter strings
            // are shown unchanged.
            if (time.length() > 5) {
                time = time.substring(0, 5);
            }
            holder.timeScore.setText(time);
            // The stored logo paths begin with "/logos/" and are appended to baseUrl after a
            // slash. DiskCacheStrategy.ALL keeps both the downloaded and the resized image on
            // disk.
            Glide.with(context)
                    .load(AppConfig.baseUrl + "/" + matchItem.getAwayLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.awayLogo);
            Glide.with(context)
                    .load(AppConfig.baseUrl + "/" + matchItem.getHomeLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.homeLogo);


        }

        @Override
        public FixturesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params, while leaving the RecyclerView to attach the view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.rodarro_item_row, viewGroup, false);

            return new FixturesViewHolder(itemView);
        }

        /**
         * Looks up the five row views once per holder so that binding does not repeat findViewById
         * calls.
         */
        public class FixturesViewHolder extends RecyclerView.ViewHolder {

            public TextView homeName, awayName, timeScore;
            public ImageView homeLogo, awayLogo;

            public FixturesViewHolder(View view) {
                super(view);
                homeName = view.findViewById(R.id.home);
                awayName = view.findViewById(R.id.away);
                timeScore = view.findViewById(R.id.timeVscore);
                homeLogo = view.findViewById(R.id.homeImg);
                awayLogo = view.findViewById(R.id.awayImg);
            }
        }

    }
}
