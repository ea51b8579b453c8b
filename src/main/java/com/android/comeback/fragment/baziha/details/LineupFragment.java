/*
 * Loads the two team line-ups for one match id and shows them as labelled sections of player
 * entries. onCreateView sets up the list and calls loadLineup, whose string response is parsed in
 * the listener. A first pass adds one label per team, a second pass builds a LineupSection per
 * team from its playerTables, and only then is a LineupAdapter attached. The teams and teamLabels
 * fields are only appended to and never cleared, so each section takes its label from teamLabels
 * by index.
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
import com.android.comeback.fragment.baziha.details.lineup.LineupAdapter;
import com.android.comeback.fragment.baziha.details.lineup.LineupSection;
import com.android.comeback.fragment.baziha.details.lineup.Substitute;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineupFragment extends Fragment {
    /**
     * At most two sections are kept; any further team in the response is built but not added.
     */
    List<LineupSection> teams = new ArrayList<>();
    List<String> teamLabels = new ArrayList<>();
    LineupAdapter adapter;
    private static final String BASE_URL = AppConfig.baseUrl + "/lineUpTable/getById/";
    String lineupUrl, matchId;
    RecyclerView recyclerView;

    public LineupFragment() {
// required empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.subtarkibfragment, container, false);

        Bundle args = this.getArguments();
        // Reads the match id that MatchDetailFragment.addTab puts under this key; the arguments
        // bundle must be present.
        matchId = args.getString("idmatch");//this is key to communication
        lineupUrl = BASE_URL + matchId;
        recyclerView = view.findViewById(R.id.rv_item);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        // adapter is still null on first creation, so the list stays empty until the response
        // handler sets one.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(llm);
        loadLineup();

        return view;
    }

    private void loadLineup() {
        StringRequest req = new StringRequest(Request.Method.GET, lineupUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr", ">>" + response);
                        try {
                            // A body that fails to parse, or one without homeAndAwayTables, goes
                            // to the outer catch and no section is added.
                            JSONObject root = new JSONObject(response);
                            JSONArray teamTables = root.getJSONArray("homeAndAwayTables");
                            Log.e("TAG", "onRes: " + teamTables);
                            try {
                                // The first pass only builds labels: index 0 is the home team and
                                // every later index is the away team. An empty player list gives
                                // an empty section.
                                for (int i = 0; i < teamTables.length(); i++) {
                                    JSONArray playerTables = teamTables.getJSONObject(i).getJSONArray("playerTables");
                                    Log.e("lineupLog", "onResponse: " + playerTables);
                                    try {
                                        if(i==0){
                                            teamLabels.add("بازیکنان میزبان");
                                        }
                                        else{
                                            teamLabels.add("بازیکنان میهمان");
                                        }

                                    }catch (Exception e){
                                        Log.e("TAG", "onResponse: "+e );
                                    }
                                }
                                // Second pass: teamLabels.get(i) relies on the first pass having
                                // added a label at the same index.
                                for (int i = 0; i < teamTables.length(); i++) {
                                    JSONObject team = teamTables.getJSONObject(i);
                                  JSONArray playerTables = team.getJSONArray("playerTables");
                                  Log.e("lineupLog", "onResponse: "+playerTables );
                                    JSONObject player = new JSONObject();
                                    List<Substitute> players = new ArrayList<>();
                                    for (int j = 0; j < playerTables.length(); j++) {
                                      player = playerTables.getJSONObject(j);
                                      // The team id appears on both sides of the hyphen, e.g. id
                                      // 12 gives 12-12.png, and every player of a team gets the
                                      // same logo URL.
                                      String logoUrl = "https://media.example/logos/" + team.getString("id") + "-" + team.getString("id") +".png";
                                      String name = player.getString("name");
                                      String id = player.getString("id");
                                      String substitution =player.getString("substitution");
                                      // Each player needs the name, id and substitution keys; one
                                      // missing key jumps out of both loops to the inner catch,
                                      // keeping only the sections built so far.
                                      players.add(new Substitute(name, id, logoUrl, substitution));

                                    }
                                    LineupSection section = new LineupSection(teamLabels.get(i), players);
                                    if (teams.size() < 2){
                                        teams.add(section);}
                                }
                            }catch (Exception e) {
                                Log.d("tryyyyyyyyyyyyyy", ">>" + e);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is replaced only while the fragment is attached; otherwise
                        // the previous adapter, possibly null, is set again.
                        if (getActivity() != null)
                            adapter = new LineupAdapter(teams,  getActivity());
                        recyclerView.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            // Request errors are ignored and the list keeps its current content.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        DemoApplication.getInstance().addToRequestQueue(req);
    }
}
