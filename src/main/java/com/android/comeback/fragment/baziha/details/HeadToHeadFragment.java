/*
 * Fetches the head-to-head history for two team ids and shows it as a vertical list of Match rows.
 * onCreateView reads the ids from the fragment arguments, sends one GET request through the
 * application-wide request queue and returns the view at once. The response listener later fills
 * the matches field and calls setupList, which builds a fresh MatchAdapter over that list. Nothing
 * is shown until a response arrives, and a failed request leaves the list empty.
 */
package com.android.comeback.fragment.baziha.details;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.baziha.details.matches.Match;
import com.android.comeback.fragment.baziha.details.matches.MatchAdapter;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadToHeadFragment extends Fragment {
    private MatchAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on every successful response; the adapter is rebuilt over it rather
     * than notified.
     */
    ArrayList<Match> matches;
    String homeId, awayId;

    public HeadToHeadFragment() {

    }


    /**
     * Does nothing when the fragment is no longer attached, because the adapter and layout manager
     * need the activity as context and the response can arrive after the user has left.
     */
    private void setupList() {
        if (getActivity() != null) {
            adapter = new MatchAdapter(getActivity(), matches);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_details_subrodarro, container, false);

        Bundle args = this.getArguments();

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle holding these keys.
        homeId = args.getString("homeId");
        awayId = args.getString("awayId");
        String home = args.getString("home");
        String away = args.getString("away");
        recyclerView = view.findViewById(R.id.recycler_viewFilter);
        // Example: homeId 10 and awayId 20 give baseUrl + /headToHead/getByMatchId/10/20.
        String url = AppConfig.baseUrl + "/headToHead/getByMatchId/" + homeId + "/" + awayId;
        DemoApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("rodarro", ">>>>>>>>>>>>>>" + response);

                try {
                    JSONArray matchlist = response.getJSONArray("h2h");

                    Log.d("rodarro", ">>>>>>>>>>>>>>" + matchlist);
                    matches = new ArrayList<>();
                    for (int i = 0; i < matchlist.length(); i++) {
                        try {
                            Match m = new Match();
                            JSONObject obj = matchlist.getJSONObject(i);
                            // The mapping swaps sides: the Match home fields take the JSON away_*
                            // values and the away fields take home_*. Each logo name is a team id
                            // plus .png, e.g. away_id 7 gives home logo 7.png.
                            m.setHomeName(obj.getString("away_name"));
                            m.setHomeId(obj.getString("away_id"));
                            m.setAwayId(obj.getString("home_id"));
                            m.setAwayName(obj.getString("home_name"));
                            m.setAwayLogo(obj.getString("home_id") + ".png");
                            m.setHomeLogo(obj.getString("away_id") + ".png");
                            m.setScheduled(obj.getString("scheduled"));
                            m.setMatchId(obj.getString("id"));
                            m.setLeagueCode(obj.getString("competition_id"));
                            // The match status field holds the raw score string.
                            m.setMatchStatus(obj.getString("score"));
                            matches.add(m);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    setupList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Request errors are ignored, so the screen simply stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
        return view;
    }

}
