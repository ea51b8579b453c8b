/*
 * Shows a match report: a list of match events, a grid of home and away statistics, and a native
 * ad. onCreateView binds every view, reads the match id from the arguments and starts loading the
 * ad. It then sends two independent requests through the application's Volley queue: an array
 * request for events and an object request for statistics. The events response builds EventItem
 * objects and installs the adapter. The statistics response fills the text views only when all
 * twelve stat keys are present, splitting each value at its colon, with the away figure before the
 * colon and the home figure after it.
 */
package com.android.comeback.fragment.baziha.details;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.baziha.details.events.EventItem;
import com.android.comeback.fragment.baziha.details.events.EventsAdapter;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGozaresh extends Fragment {
    private static final String TAG = FragmentGozaresh.class.getSimpleName(); // logs debug
    /**
     * One TextView pair per statistic, filled only by the statistics response. emptyText is the
     * events placeholder, shown when there are no events or the events request fails.
     */
    TextView awayYellowCards, emptyText;
    TextView homeYellowCards;
    TextView homeRedCards;
    TextView awayRedCards;
    TextView homeAttacks;
    TextView awayAttacks;
    TextView homeFouls;
    TextView awayFouls;
    TextView homeSaves;
    TextView awaySaves;
    TextView homeShotsOffTarget;
    TextView awayShotsOffTarget;
    TextView homeShotsOnTarget;
    TextView awayShotsOnTarget;
    TextView homeOffsides;
    TextView awayOffsides;
    TextView homeGoalKicks;
    TextView awayGoalKicks;
    TextView homeFreeKicks;
    TextView awayFreeKicks;
    TextView homePossession;
    TextView awayPossession;
    TextView homeCorners;
    TextView awayCorners;
    String matchId;
    /**
     * Rebuilt from scratch by each events response and given to a new adapter.
     */
    ArrayList<EventItem> events;
    private EventsAdapter eventsAdapter;
    private RecyclerView eventsList;
    ProgressBar progressBar;

    private FrameLayout adContainer;
    private AdHolder adHolder;

    /**
     * Binds the ad container to an ad holder that uses the single native banner layout, then asks
     * for an ad right away. The holder must exist before showAd runs from the response callback.
     */
    private void initAdHolder(View view) {
        adContainer = view.findViewById(R.id.adContainer);
        adHolder = TapsellPlus.createAdHolder(getActivity(), adContainer, R.layout.single_native_banner);
        requestAd();
    }

    /**
     * Errors are only logged, and any exception thrown while sending the request is swallowed, so
     * the report loads without an ad.
     */
    private void requestAd() {
        try {
            TapsellPlus.requestNativeBanner(
                    getActivity(),
                    "YOUR_NATIVE_ZONE_ID",
                    new AdRequestCallback() {
                        @Override
                        public void response() {
                            // The callback can arrive after the user has left; in that case no ad
                            // is shown into a finished activity.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            Log.d(TAG, "Ad Response");
                            showAd();
                        }

                        @Override
                        public void error(String message) {
                            Log.e(TAG, "error: " + message);
                        }
                    });
        } catch (Exception exception) {

        }
    }


    /**
     * Runs after each events response; when the fragment is detached, the list is left as it was.
     * Otherwise a new adapter over the current events list is set, along with a vertical
     * LinearLayoutManager.
     */
    private void setupEventsList() {
        if (getActivity() != null) {
            eventsAdapter = new EventsAdapter(getActivity(), events);
            eventsList.setAdapter(eventsAdapter);
            eventsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        }
    }

    private void showAd() {
        // Renders the ad fetched for this zone into the holder built by initAdHolder.
        TapsellPlus.showAd(getActivity(), adHolder, "YOUR_NATIVE_ZONE_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every id looked up below must exist in this layout; otherwise the later setText calls
        // throw NullPointerException.
        View view = inflater.inflate(R.layout.fragment_gozaresh, container, false);
        awayYellowCards = view.findViewById(R.id.awayYellow);
        emptyText = view.findViewById(R.id.nulltext);
        homeYellowCards = view.findViewById(R.id.homeYellow);
        homeRedCards = view.findViewById(R.id.homeRed);
        awayRedCards = view.findViewById(R.id.awayRed);
        homeAttacks = view.findViewById(R.id.homeattacks);
        awayAttacks = view.findViewById(R.id.awayattacks);
        homeFouls = view.findViewById(R.id.homefauls);
        awayFouls = view.findViewById(R.id.awayfauls);
        homeSaves = view.findViewById(R.id.homesaves);
        awaySaves = view.findViewById(R.id.awaysaves);
        homeShotsOffTarget = view.findViewById(R.id.homeshots_off_target);
        awayShotsOffTarget = view.findViewById(R.id.awayshots_off_target);
        homeShotsOnTarget = view.findViewById(R.id.homeshots_on_target);
        awayShotsOnTarget = view.findViewById(R.id.awayshots_on_target);
        homeOffsides = view.findViewById(R.id.homeoffsides);
        awayOffsides = view.findViewById(R.id.awayoffsides);
        homeGoalKicks = view.findViewById(R.id.homeGoal_kick);
        awayGoalKicks = view.findViewById(R.id.awayGoal_kick);
        homeFreeKicks = view.findViewById(R.id.homefree_kicks);
        awayFreeKicks = view.findViewById(R.id.awayfree_kick);
        homePossession = view.findViewById(R.id.homePossesion);
        awayPossession = view.findViewById(R.id.awayPossesion);
        homeCorners = view.findViewById(R.id.homecorners);
        awayCorners = view.findViewById(R.id.awaycorners);
        progressBar = view.findViewById(R.id.eventprogres);

        // A fragment shown without arguments throws NullPointerException at the getString call
        // below.
        Bundle bundle = this.getArguments();

        // The ad SDK is initialized here, before initAdHolder asks for a banner.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");


        matchId = bundle.getString("idmatch");
        Log.e(TAG, "onCreateView: " + matchId);


        eventsList = view.findViewById(R.id.recycler_viewFilter);
        // Both URLs end with the raw match id; if the id is absent, they end with the text null.
        final String url = AppConfig.baseUrl + "/event/getById/" + matchId;
        final String statsUrl = AppConfig.baseUrl + "/matchStatics/getByMatchId/" + matchId;


        initAdHolder(view);

        // Uses the application's shared request queue rather than one owned by this fragment.
        DemoApplication.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("strrrrr", ">>>>>>>>>>>>>>" + response);
                try {
                    // isNull(0) is true both for an empty array and for a JSON null first entry,
                    // so an empty event list shows the placeholder. The loop below still runs, and
                    // an empty adapter is installed.
                    if (response.isNull(0)) {
                        emptyText.setVisibility(View.VISIBLE);
                    }

                    // The spinner is hidden before parsing, so it goes away even when an event
                    // fails to parse.
                    progressBar.setVisibility(View.GONE);
                    events = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        EventItem eventItem = new EventItem();
                        JSONObject object = response.getJSONObject(i);
                        // Every event object must have home_away, event, player, sort, time and
                        // match_id. A missing one throws JSONException, and then no adapter is
                        // installed.
                        eventItem.setSide(object.getString("home_away"));
                        eventItem.setEventType(object.getString("event"));
                        eventItem.setPlayerName(object.getString("player"));
                        eventItem.setMinute(object.getString("sort"));
                        eventItem.setMinute(object.getString("time"));
                        eventItem.setMatchId(object.getString("match_id"));
                        events.add(eventItem);
                    }
                    setupEventsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or parse failure, the spinner goes and the placeholder is shown;
                // the events list is left without an adapter.
                progressBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }));


        DemoApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, statsUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("strrrrr", ">>>>>>>>>>>>>>" + response);
                try {
                    // All twelve keys are checked in turn. The first one that is missing or JSON
                    // null ends the handler before any text is set, so this check never leaves the
                    // grid partly filled.
                    if (response.isNull("yellow_cards")) {
                        return;
                    }
                    if (response.isNull("red_cards")) {

                        return;
                    }
                    if (response.isNull("possesion")) {

                        return;
                    }
                    if (response.isNull("free_kicks")) {

                        return;
                    }
                    if (response.isNull("goal_kicks")) {

                        return;
                    }
                    if (response.isNull("offsides")) {

                        return;
                    }
                    if (response.isNull("shots_on_target")) {

                        return;
                    }
                    if (response.isNull("shots_off_target")) {

                        return;
                    }
                    if (response.isNull("saves")) {

                        return;
                    }
                    if (response.isNull("fauls")) {

                        return;
                    }
                    if (response.isNull("attacks")) {

                        return;
                    }
                    if (response.isNull("corners")) {
                        return;
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                try {
                    // Each value is split on a colon: the text after the last colon goes to the
                    // home view, and the text before the first colon goes to the away view. For
                    // "3:1", home shows 1 and away shows 3. A value with no colon gives the whole
                    // string to home; substring(0, -1) then throws, and the empty catch leaves
                    // this stat's away view and every later stat unset.
                    homeYellowCards.setText(response.getString("yellow_cards").substring(response.getString("yellow_cards").lastIndexOf(':') + 1));
                    awayYellowCards.setText(response.getString("yellow_cards").substring(0, response.getString("yellow_cards").indexOf(":")));

                    homeRedCards.setText(response.getString("red_cards").substring(response.getString("red_cards").lastIndexOf(':') + 1));
                    awayRedCards.setText(response.getString("red_cards").substring(0, response.getString("red_cards").indexOf(":")));

                    // Same split as above; "55:45" shows 45 for home and 55 for away.
                    homePossession.setText(response.getString("possesion").substring(response.getString("possesion").lastIndexOf(':') + 1));
                    awayPossession.setText(response.getString("possesion").substring(0, response.getString("possesion").indexOf(":")));

                    homeFreeKicks.setText(response.getString("free_kicks").substring(response.getString("free_kicks").lastIndexOf(':') + 1));
                    awayFreeKicks.setText(response.getString("free_kicks").substring(0, response.getString("free_kicks").indexOf(":")));

                    homeGoalKicks.setText(response.getString("goal_kicks").substring(response.getString("goal_kicks").lastIndexOf(':') + 1));
                    awayGoalKicks.setText(response.getString("goal_kicks").substring(0, response.getString("goal_kicks").indexOf(":")));

                    homeOffsides.setText(response.getString("offsides").substring(response.getString("offsides").lastIndexOf(':') + 1));
                    awayOffsides.setText(response.getString("offsides").substring(0, response.getString("offsides").indexOf(":")));

                    homeShotsOnTarget.setText(response.getString("shots_on_target").substring(response.getString("shots_on_target").lastIndexOf(':') + 1));
                    awayShotsOnTarget.setText(response.getString("shots_on_target").substring(0, response.getString("shots_on_target").indexOf(":")));

                    homeShotsOffTarget.setText(response.getString("shots_off_target").substring(response.getString("shots_off_target").lastIndexOf(':') + 1));
                    awayShotsOffTarget.setText(response.getString("shots_off_target").substring(0, response.getString("shots_off_target").indexOf(":")));

                    homeSaves.setText(response.getString("saves").substring(response.getString("saves").lastIndexOf(':') + 1));
                    awaySaves.setText(response.getString("saves").substring(0, response.getString("saves").indexOf(":")));

                    homeFouls.setText(response.getString("fauls").substring(response.getString("fauls").lastIndexOf(':') + 1));
                    awayFouls.setText(response.getString("fauls").substring(0, response.getString("fauls").indexOf(":")));

                    homeAttacks.setText(response.getString("attacks").substring(response.getString("attacks").lastIndexOf(':') + 1));
                    awayAttacks.setText(response.getString("attacks").substring(0, response.getString("attacks").indexOf(":")));

                    // Corners are set last, so they are the first to stay blank when an earlier
                    // value cannot be split.
                    homeCorners.setText(response.getString("corners").substring(response.getString("corners").lastIndexOf(':') + 1));
                    awayCorners.setText(response.getString("corners").substring(0, response.getString("corners").indexOf(":")));

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            // A failed statistics request leaves every stat view with the text from its layout.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));


        return view;
    }

}
