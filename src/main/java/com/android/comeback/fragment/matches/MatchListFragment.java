/*
 * Shows the matches of one day grouped by league and keeps today's tab refreshed. onCreateView
 * turns the "data" argument into a date string, builds the LeagueAdapter, starts a 30-second timer
 * and issues a first load; swipe-to-refresh reloads the same date. loadMatches fetches a JSON
 * array from the by-date endpoint through the app-wide Volley queue, groups entries by
 * competition_id into LeagueGroup objects and hands them to the adapter. The timer, RefreshTask
 * and RefreshRunnable share this fragment's filterText and call loadMatches on it, so the timer is
 * cancelled when the view goes away.
 */
package com.android.comeback.fragment.matches;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.date.DateFormatter;
import com.android.comeback.date.DateUtils;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchListFragment extends Fragment {

    /**
     * The day string is appended directly after the trailing slash, giving baseUrl +
     * "/match/getByDateAndRank/" + date.
     */
    public static final String MATCH_BY_DATE_URL = AppConfig.baseUrl + "/match/getByDateAndRank/";
    RecyclerView recyclerView;
    String requestUrl;
    /**
     * The date string of this tab, set once in onCreateView; RefreshRunnable compares it with the
     * date captured by the timer task.
     */
    String filterText;
    SwipeRefreshLayout refreshLayout;
    ArrayList<LeagueGroup> leagues ;
    LeagueAdapter leagueAdapter;

    /**
     * Parallel lists filled in the first pass over a response: index k of each describes the same
     * league, in order of first appearance.
     */
    List<String> leagueIds = new ArrayList<>();
   List <String> leagueCodes = new ArrayList<>();
    List <String> leagueLogos = new ArrayList<>();
    List<String> leagueNames = new ArrayList<>();

    /**
     * Builds the request URL from url and day, queues a GET and handles the result asynchronously;
     * view is the fragment's root and is used only to show the empty-state widgets.
     */
    final void loadMatches(String url,String day,View view){

        requestUrl = url+day;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, requestUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A new list on each response, so the list the adapter copied earlier
                        // stays untouched while this one is rebuilt.
                        leagues = new ArrayList<>();
                        leagueIds.clear();
                        leagueNames.clear();
                        leagueCodes.clear();
                        leagueLogos.clear();
                        JSONObject obj = new JSONObject();

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                obj = response.getJSONObject(i);
                                // A missing competition_id throws here, outside the inner try,
                                // ending both passes through the outer catch.
                                String leagueId = obj.getString("competition_id");
                                try {
                                    // The league lists are cleared above, so they hold only the
                                    // ids of this response.
                                    if (!leagueIds.contains(leagueId)){
                                        leagueIds.add(leagueId);
                                        leagueNames.add(obj.getString("faNameLeague"));
                                        leagueCodes.add(obj.getString("competition_id"));
                                        leagueLogos.add("https://scores.example/logos/" +obj.getString("competition_id") +"-"+obj.getString("competition_id") + ".png");
                                    }
                                }catch (Exception e){
                                }
                            }
                            // Second pass: one iteration per distinct league recorded above.
                            for (int k = 0; k < leagueIds.size(); k++) {

                                // For league k, scans every entry again and keeps those whose
                                // competition_id equals leagueIds[k]; with L leagues and N entries
                                // this makes L times N passes over entries.
                                List<Match> matches = new ArrayList<>();
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject matchObj = response.getJSONObject(i);

                                    // These fields are read for every entry, even those of other
                                    // leagues, so an entry lacking any of them throws and stops
                                    // the remaining leagues from being built.
                                    String status = matchObj.getString("status");
                                    String time = matchObj.getString("time");
                                    String timeHour = matchObj.getString("timeHour");
                                    String timeMinute = matchObj.getString("timeMinute");

                                    String homeImageUrl = "/logos/"+matchObj.getString("home_id")+".png";
                                    String awayImageUrl = "/logos/"+matchObj.getString("away_id")+".png";
                                    String matchId = matchObj.getString("id");
                                    String homeId = matchObj.getString("home_id");
                                    String awayId = matchObj.getString("away_id");
                                    String leagueCode = matchObj.getString("competition_id");


                                    if (leagueCode.equals(leagueIds.get(k))) {
                                        Match match ;
                                        // A null status is treated as not started: the score text
                                        // becomes timeHour:timeMinute, for example "18:30", and
                                        // the status is stored as "no", which MatchAdapter uses to
                                        // hide the status label.
                                        if (matchObj.isNull("status")) {

                                            if (time.length()>5) {
                                                time.substring(0, 5);
                                            }
                                            match = new Match(matchObj.getString("home_name"),
                                                    matchObj.getString("away_name"),
                                                    timeHour+":"+timeMinute,
                                                    "https://scores.example"+homeImageUrl,
                                                    "https://scores.example"+awayImageUrl,
                                                    matchId,homeId,awayId,
                                                    matchObj.getString("competition_id"),"no",time);
                                        } else {

                                            String result =matchObj.getString("score");
                                            // Scores of three characters or fewer, such as "" or
                                            // "2-1", make the loop skip this entry, so the match
                                            // is left out of the list.
                                            if (result.length() <= 3)
                                                continue;

                                            // For "2 - 1", lastIndexOf('-') is 2, so away is " 1"
                                            // and home is "2 "; result becomes " 1 - 2 ", with the
                                            // part after the dash first.
                                            String away = result.substring(result.lastIndexOf('-') + 1);
                                            String home = result.substring(0, result.indexOf("-"));

                                            result =away+" - "+home ;
                                             match = new Match(matchObj.getString("home_name"),
                                                    matchObj.getString("away_name"),
                                                    result,
                                                    "https://scores.example"+homeImageUrl,
                                                    "https://scores.example"+awayImageUrl,
                                                    matchId,homeId,awayId,
                                                    matchObj.getString("competition_id"),status,time);
                                        }


                                        matches.add(match);
                                    }

                                }


                                // leagueNames, leagueLogos and leagueCodes are read at index k,
                                // relying on the first pass having added to all four lists
                                // together.
                                LeagueGroup leagueGroup =  new LeagueGroup( leagueNames.get(k) , leagueLogos.get(k),leagueCodes.get(k), matches);
                                leagues.add(leagueGroup);

                                // Stops the spinner once a league group has been built; a response
                                // with no leagues reaches the block below instead.
                                refreshLayout.setRefreshing(false);
                            }

                            // With no leagues after parsing, hides the list and shows the empty
                            // image, text and layout found in the root view.
                            if (leagues.isEmpty()){
                                recyclerView.setVisibility(View.GONE);
                                ImageView emptyImage = view.findViewById(R.id.imageView3);
                                emptyImage.setVisibility(View.VISIBLE);


                                TextView emptyTxt = view.findViewById(R.id.textEmpty);

                                ConstraintLayout emptyLayout = view.findViewById(R.id.constraintLayout);
                                emptyTxt.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setRefreshing(false);
                            }

                        }catch (Exception e){

                        }

                        // Runs even after a parsing exception, so the leagues built before it are
                        // still shown.
                        leagueAdapter.updateLeagues(leagues);
                        leagueAdapter.notifyDataSetChanged();

                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only stops the spinner; the current list stays as it
                        // is.
                        refreshLayout.setRefreshing(false);
                    }
                });

        // The request goes through the application-wide queue.
        DemoApplication.getInstance().addToRequestQueue(request);
    }
    /**
     * Polls every 30000 ms (30 s) from now on, until onDestroyView cancels the timer.
     */
    public void startAutoRefresh(View view) {
        // today is fixed at this moment and carried by the task, so the periodic reload matches
        // only the date the timer was started with.
        String today = new DateFormatter().format(DateUtils.today());

        final Handler handler = new Handler();
        timer = new Timer();
        RefreshTask refreshTask = new RefreshTask(this, handler, today, view);
        // Delay 0 runs the first tick immediately, then every 30000 ms on the Timer's own thread;
        // the Handler, created here on the main thread where onCreateView runs, brings each tick
        // back to that thread.
        timer.schedule(refreshTask,0,30000);
    }

    Timer timer;

    @Override
    public void onDestroyView() {
        // Stops further ticks of the timer created in startAutoRefresh; onCreateView starts a new
        // one when the view is rebuilt.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subbaziha, container, false);

        VolleyLog.DEBUG = false;
        DateFormatter formatter=new DateFormatter();

        CharSequence today = formatter.format(DateUtils.today());
        CharSequence tomorrow = formatter.format(DateUtils.tomorrow());
        CharSequence twoDaysAhead = formatter.format(DateUtils.twoDaysAhead());
        CharSequence threeDaysAhead = formatter.format(DateUtils.threeDaysAhead());
        CharSequence yesterday = formatter.format(DateUtils.yesterday());
        CharSequence twoDaysAgo = formatter.format(DateUtils.twoDaysAgo());
        CharSequence threeDaysAgo = formatter.format(DateUtils.threeDaysAgo());

        refreshLayout = view.findViewById(R.id.swipeContainer);
        refreshLayout.setRefreshing(true);


        // Requires arguments holding "data"; any value other than the seven below leaves
        // filterText null.
        String data = getArguments().getString("data");
        if ( data.equals("Now")){
            filterText = today.toString();
        }else if (data.equals("oneplas")){
            filterText = tomorrow.toString();
        }else if (data.equals("towplas")){
            filterText = twoDaysAhead.toString();
        }else if (data.equals("threeplas")){
            filterText = threeDaysAhead.toString();
        }else if (data.equals("onemenha")){
            filterText = yesterday.toString();
        }else if (data.equals("towmenha")){
            filterText = twoDaysAgo.toString();
        }else if (data.equals("threemenha")){
            filterText = threeDaysAgo.toString();
        }



        recyclerView = view.findViewById(R.id.rv_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); // set LayoutManager to RecyclerView
        recyclerView.setAdapter(leagueAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is only created while the fragment is attached to an activity, which serves
        // as context and as owner of the Glide manager.
        if (getActivity() != null)
            leagueAdapter = new LeagueAdapter(getActivity(), getActivity(), Glide.with(getActivity()));
        recyclerView.setAdapter(leagueAdapter);


        // Both calls run here, so today's tab gets the timer's immediate load and this direct one.
        startAutoRefresh(view);
        loadMatches(MATCH_BY_DATE_URL, filterText,view);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner right away rather than waiting for the response.
                loadMatches(MATCH_BY_DATE_URL, filterText,view);

                refreshLayout.setRefreshing(false);
            }
        });


        return view;
    }


}
