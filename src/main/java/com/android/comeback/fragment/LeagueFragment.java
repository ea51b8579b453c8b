/*
 * Fetches all leagues as a JSON array and shows them grouped by country in a RecyclerView with
 * pull-to-refresh. onCreateView binds the views, turns the spinner on and calls loadLeagues, and
 * each swipe calls it again. The success handler rebuilds the country lists and leagueGroups in
 * two passes, then gives leagueGroups to a new LeagueGroupAdapter and stops the spinner. The error
 * handler only stops the spinner. requestQueue lives as long as the view: onDestroyView stops and
 * clears it.
 */
package com.android.comeback.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.ligha.LeagueGroup;
import com.android.comeback.fragment.ligha.LeagueGroupAdapter;
import com.android.comeback.fragment.ligha.LeagueItem;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class LeagueFragment extends Fragment {

    RecyclerView leagueList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * These three lists stay parallel: index k of seenCountryIds, countryNames and logoUrls all
     * describe the same country. Each response clears them, so they hold only its countries.
     */
    List<String> seenCountryIds = new ArrayList<>();
    /**
     * Gets the same "id" value as seenCountryIds for each new country, so both lists hold equal
     * strings at every index; LeagueGroup receives this one as its id.
     */
    List<String> countryIds = new ArrayList<>();
    /**
     * Each new country's logo URL is built from the id of the first league met for that country,
     * not from the country's own id.
     */
    List<String> logoUrls = new ArrayList<>();
    List<String> countryNames = new ArrayList<>();
    /**
     * One LeagueGroup per distinct country, in the order each country first appears in the
     * response.
     */
    List<LeagueGroup> leagueGroups = new ArrayList<>();

    LeagueGroupAdapter leagueAdapter;
    /** Made by the first load of each view and stopped with the view. */
    private RequestQueue requestQueue;
    private static final String LEAGUES_URL = AppConfig.baseUrl + "/leagues/getAllBySizeAndRank";


    /**
     * Builds a GET for all leagues and enqueues it on the application-wide queue from
     * DemoApplication. requestQueue is only created here, when it is null.
     */
    private void loadLeagues(){
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity());
        JsonArrayRequest leaguesRequest =
                new JsonArrayRequest(Request.Method.GET,
                        LEAGUES_URL, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("newwwwwstrrrrr", ">>" + response);
                        // Groups and the country lists above are rebuilt from scratch on each
                        // response.
                        leagueGroups.clear();
                        seenCountryIds.clear();
                        countryIds.clear();
                        logoUrls.clear();
                        countryNames.clear();

                        JSONObject jsonObject = new JSONObject();


                        try {
                            // First pass: records each country once, from the first entry of a
                            // league's "countries" array. Leagues with an empty array are skipped,
                            // and a league's other countries are ignored. Example: leagues A
                            // (country 7), B (country 9) and C (country 7) give seenCountryIds [7,
                            // 9], with logos built from A's and B's ids.
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = response.getJSONObject(i);
                                JSONArray countryJsonArray = jsonObject.getJSONArray("countries");
                                if(countryJsonArray.length() !=0){
                                    JSONObject countryJsonObject = countryJsonArray.getJSONObject(0);
                                    String leagueCountryId = countryJsonObject.getString("id");
                                    String countryName;
                                    // An exception here is logged and only this league is passed
                                    // over; the loop goes on with the next one.
                                    try {
                                        if (!seenCountryIds.contains(leagueCountryId)) {
                                            seenCountryIds.add(leagueCountryId);
                                            countryName = countryJsonObject.getString("name");
                                            countryNames.add(countryName);
                                            String countryId = countryJsonObject.getString("id");
                                            countryIds.add(countryId);
                                            String logoUrl = "https://app-server.example/logos/"+jsonObject.getString("id")+"-"+jsonObject.getString("id")+".png";
                                            logoUrls.add(logoUrl);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        Log.e("TAG", "onResponse: "+e );
                                    }
                                }

                            }
                            // Second pass: for each recorded country, rescans the whole response
                            // and collects every league whose first country matches, in response
                            // order. In the example, country 7 gets [A, C] and country 9 gets [B].
                            for( int j=0;j<seenCountryIds.size();j++)
                            {
                                List<LeagueItem> result = new ArrayList<>();
                                for (int i = 0; i < response.length(); i++) {
                                    jsonObject = response.getJSONObject(i);
                                    JSONArray countryJsonArray = jsonObject.getJSONArray("countries");
                                    if(countryJsonArray.length() !=0){
                                        JSONObject countryJsonObject = countryJsonArray.getJSONObject(0);
                                        String leagueCountryId = countryJsonObject.getString("id");
                                        String logoUrl = "https://app-server.example/logos/"+jsonObject.getString("id")+"-"+jsonObject.getString("id")+".png";
                                        String name = jsonObject.getString("faName");
                                        String id = jsonObject.getString("id");
                                        if(leagueCountryId.equals(seenCountryIds.get(j))) {
                                            result.add(new LeagueItem(name,id,logoUrl));
                                        }

                                    }

                                }
                                // Index j picks the name, logo and id stored for the same country
                                // in the first pass.
                                leagueGroups.add(new LeagueGroup(countryNames.get(j),logoUrls.get(j),countryIds.get(j),result));


                            }

                        }
                        catch (Exception e)
                        {
                            // A JSON error ends group building; groups already added are still
                            // shown below.
                            Log.d("tryyyyyyyyyyyyyy", ">>" + e);
                        }
                        refreshLayout.setRefreshing(false);

                        // A fresh adapter wraps leagueGroups on every response rather than
                        // notifying the old one.
                        if(getActivity()!=null)
                            leagueAdapter = new LeagueGroupAdapter(leagueGroups,getActivity());

                            //similar to setting new adapter
                            leagueList.setAdapter(leagueAdapter);

                    }
                }, new Response.ErrorListener() {
                    // On failure leagueGroups and the adapter keep the previous data.
                    @Override public void onErrorResponse(VolleyError error) {
                        Log.d("rrrrr",">>" +error);
                        refreshLayout.setRefreshing(false);
                    }
                });
        DemoApplication.getInstance().addToRequestQueue(leaguesRequest);

    }

    /**
     * Stores index under "index" in the arguments; this class never reads it back.
     */
    public static LeagueFragment newInstance(int index) {
        LeagueFragment f = new LeagueFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_ligha, container, false);
        leagueList = view.findViewById(R.id.rv_itemleague);
        refreshLayout = view.findViewById(R.id.swipeContainer);
        // Spinner is shown until the first reply is handled.
        refreshLayout.setRefreshing(true);

        // Create layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // On a first view leagueAdapter is still null; on a recreated view the last adapter is
        // reused, so old groups show until the new reply.
        leagueList.setAdapter(leagueAdapter);
        leagueList.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLeagues();
            }
        });


        loadLeagues();

        return  view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the queue makes the next view's loadLeagues create a new one; it is non-null
        // here because onCreateView always calls loadLeagues.
        requestQueue.stop();
        requestQueue = null;
        super.onDestroyView();
    }

}
