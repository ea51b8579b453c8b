/*
 * Robolectric tests of the games tab and its per-day match pages, run against a local HTTP server
 * whose address goes into AppConfig.baseUrl before each test. Each test hosts either the whole
 * GamesTabsFragment or one MatchListFragment in a themed AppCompatActivity. It then idles the main
 * looper and waits for a page's leagues to become non-null before reading its views. Day pages are
 * found among the tab's child fragments by their filterText, which holds the formatted date.
 * Single-page tests briefly register a fixed reply for the three-days-ahead date and remove it
 * afterwards, so later requests get the server's normal answers.
 */
package com.android.comeback.fragment.matches;

import static com.android.comeback.VolleyThreads.assertEnded;
import static com.android.comeback.VolleyThreads.startedSince;
import static com.android.comeback.fragment.news.NewsHost.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.date.DateFormatter;
import com.android.comeback.date.DateUtils;
import com.android.comeback.date.RelativeDayNames;
import com.android.comeback.fragment.GamesTabsFragment;
import com.android.comeback.fragment.baziha.newdetails.newdetailsActivity;
import com.android.comeback.fragment.ligha.DetailsLigActivity;
import com.android.comeback.player.DemoApplication;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpContext;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MatchListFragmentTest {
    /**
     * Set by host and destroyed by stopTimers after each test. Every test therefore calls host,
     * directly or through threeDaysAhead, before stopTimers runs.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void startServer() {
        // Every request the app builds starts with this base URL, so it must be set before any
        // fragment is hosted.
        AppConfig.baseUrl = BackendServer.start(0);
    }

    private void host(Fragment fragment) {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is applied after buildActivity but before setup, so the views inflated while
        // the activity is created use AppTheme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // commitNow runs the transaction synchronously, so the fragment's view exists when this
        // returns. settle then runs the work the view posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
    }

    @After
    public void stopTimers() {
        controller.destroy();
    }

    private static void settle() {
        // Robolectric's main looper is paused. idleFor moves its clock 200 ms ahead and runs every
        // message due by then, including ones posted with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A day page of the hosted games tab. */
    private MatchListFragment day(CharSequence date) {
        // The hosted games tab sits in android.R.id.content, and its day pages are its child
        // fragments.
        Fragment games = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment f : games.getChildFragmentManager().getFragments()) {
            // filterText is compared with the same formatted string that today() or a
            // DateFormatter call yields, so the date is matched as text, not as a date value.
            if (f instanceof MatchListFragment && date.toString().equals(((MatchListFragment) f).filterText)) {
                return (MatchListFragment) f;
            }
        }
        // Fails the test when no child page carries that date.
        throw new AssertionError("no page for " + date);
    }

    private static MatchListFragment loaded(MatchListFragment page) {
        // leagues stays null until the page has parsed a reply. The later settle lets the adapter
        // bind and lay out the rows the reply produced.
        Waits.until(() -> page.leagues != null);
        settle();
        return page;
    }

    private static String today() {
        return new DateFormatter().format(DateUtils.today());
    }

    private static List<String> texts(View row, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            TextView t = row.findViewById(id);
            // A row view that is not VISIBLE yields null, so an assertion can tell hidden text
            // from empty text. For example, a not-started match's state gives null.
            out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : null);
        }
        return out;
    }

    @Test
    public void gamesTabShowsSevenDaysTodaySelectedAndTodaysMatchesByLeague() {
        host(new GamesTabsFragment());
        TabLayout tabs = activity.findViewById(R.id.bazi_asli_tab_layout);
        // Tabs run from future to past: three days ahead at 0, today at 3, three days ago at 6.
        assertEquals(7, tabs.getTabCount());
        assertEquals(RelativeDayNames.getWeekdayThreeDaysAhead(), tabs.getTabAt(0).getText().toString());
        assertEquals(RelativeDayNames.getTodayLabel(), tabs.getTabAt(3).getText().toString());
        assertEquals(RelativeDayNames.getWeekdayThreeDaysAgo(), tabs.getTabAt(6).getText().toString());
        assertEquals(3, tabs.getSelectedTabPosition());

        MatchListFragment page = loaded(day(today()));
        RecyclerView list = page.getView().findViewById(R.id.rv_item);
        // The server's data for today forms three league groups. Position 0 is the first league
        // and position 2 is the cup.
        assertEquals(3, list.getAdapter().getItemCount());
        View league = list.getLayoutManager().findViewByPosition(0);
        assertEquals("لیگ برتر ایران", ((TextView) league.findViewById(R.id.section)).getText().toString());
        RecyclerView rows = league.findViewById(R.id.answercicler);
        assertEquals(2, rows.getAdapter().getItemCount());
        // finished 2 - 2, then live 1 - 0 shown away score first, with the minute
        assertEquals(List.of("پرسپولیس", "سپاهان", " 2 - 2 ", "پایان بازی"),
                texts(rows.getLayoutManager().findViewByPosition(0), R.id.child, R.id.away, R.id.timeVscore, R.id.state));
        // The score string is compared exactly, including its padding spaces.
        assertEquals(List.of("تراکتور", "استقلال", " 0 - 1 ", "67'"),
                texts(rows.getLayoutManager().findViewByPosition(1), R.id.child, R.id.away, R.id.timeVscore, R.id.state));
        RecyclerView cup = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.answercicler);
        // not started: kick-off time, no status
        assertEquals(Arrays.asList("18:00", null),
                texts(cup.getLayoutManager().findViewByPosition(0), R.id.timeVscore, R.id.state));
    }

    @Test
    public void tappingAMatchOpensTheMatchScreenAndALeagueHeaderTheLeague() {
        host(new GamesTabsFragment());
        RecyclerView list = loaded(day(today())).getView().findViewById(R.id.rv_item);
        View league = list.getLayoutManager().findViewByPosition(0);
        RecyclerView rows = league.findViewById(R.id.answercicler);
        // Position 1 is the live match. Its clickable area is the linearLayout inside the row, not
        // the row itself.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.linearLayout).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(newdetailsActivity.class.getName(), match.getComponent().getClassName());
        // All extras are read as strings, including the minute text the row shows.
        assertEquals("509", match.getStringExtra("idmatch"));
        assertEquals("14", match.getStringExtra("homeId"));
        assertEquals("1001", match.getStringExtra("leagueCode"));
        assertEquals("67'", match.getStringExtra("getMinute"));

        // Clicking the section header opens league details. It carries the same league code, 1001,
        // that the match's leagueCode extra carried.
        league.findViewById(R.id.section).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsLigActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("id"));
        assertEquals("لیگ برتر ایران", details.getStringExtra("name"));
    }

    @Test
    public void gamesTabRebuiltShowsItsDayPagesAgain() {
        GamesTabsFragment games = new GamesTabsFragment();
        host(games);
        // what the main screen's pager does to a page it leaves and comes back to
        activity.getSupportFragmentManager().beginTransaction().detach(games).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(games).commitNow();
        settle();
        MatchListFragment today = loaded(day(today()));
        // assertSame shows the day page now lives in the rebuilt tab view's pager, not in the view
        // that existed before the detach.
        assertSame(games.getView().findViewById(R.id.bazi_asli_viewpager), today.getView().getParent());
    }

    /** The page of three days ahead, hosted until its spinner stops while the server answers its day so. */
    private MatchListFragment threeDaysAhead(int status, String reply) {
        MatchListFragment page = new MatchListFragment();
        Bundle args = new Bundle();
        // The "data" argument is how the page is told which day it shows. answerThreeDaysAhead
        // registers before host, so the page's first request already meets the fixed reply.
        args.putString("data", "threeplas");
        page.setArguments(args);
        HttpContext day = answerThreeDaysAhead(status, reply);
        try {
            host(page);
            // The spinner stops after both a good and a failed reply, so this wait also ends for
            // status 500.
            Waits.until(() -> !page.refreshLayout.isRefreshing());
        } finally {
            // The context is removed even when the wait fails. Later requests for that day then
            // fall back to the server's usual context, since HttpServer picks the longest matching
            // path.
            BackendServer.server().removeContext(day);
        }
        return page;
    }

    private static HttpContext answerThreeDaysAhead(int status, String reply) {
        String path = "/match/getByDateAndRank/" + new DateFormatter().format(DateUtils.threeDaysAhead());
        // HttpServer rejects a path that is already registered. Each context made here must be
        // removed before another is made for the same day.
        return BackendServer.server().createContext(path, ex -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count. Persian names
            // take two bytes per letter, so the counts differ.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    @Test
    public void aReloadGroupsOnlyTheLeaguesOfItsReply() throws Exception {
        JSONArray rows;
        // Tomorrow's real rows are fetched from the server and reused as the three-days-ahead
        // reply, giving data known to form two leagues.
        try (InputStream in = new URL(AppConfig.baseUrl + "/match/getByDateAndRank/"
                + new DateFormatter().format(DateUtils.tomorrow())).openStream()) {
            rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        MatchListFragment page = loaded(threeDaysAhead(200, rows.toString()));
        assertEquals(2, page.leagues.size());
        JSONObject last = rows.getJSONObject(rows.length() - 1);
        // A reply holding only the last row can form only one league group.
        HttpContext day = answerThreeDaysAhead(200, "[" + last + "]");
        try {
            // The reload is detected by identity: the test waits until leagues refers to a new
            // list object, not until the old list changes.
            ArrayList<LeagueGroup> before = page.leagues;
            pull(page.getView().findViewById(R.id.swipeContainer));
            Waits.until(() -> page.leagues != before);
        } finally {
            BackendServer.server().removeContext(day);
        }
        // A single group proves that groups from the earlier reply were not kept alongside the new
        // one.
        assertEquals(1, page.leagues.size());
        assertEquals(last.getString("faNameLeague"), page.leagues.get(0).getName());
    }

    @Test
    public void aFailedLoadStopsTheSpinner() {
        // threeDaysAhead returns only after the spinner stops. leagues staying null shows that the
        // failed reply was not parsed into groups.
        assertNull(threeDaysAhead(500, "fail").leagues);
    }

    @Test
    public void aDayWithoutMatchesShowsTheEmptyPanel() {
        MatchListFragment page = loaded(threeDaysAhead(200, "[]"));
        // An empty array hides the list and shows both the empty text and its panel.
        assertEquals(View.GONE, page.getView().findViewById(R.id.rv_item).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.textEmpty).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.constraintLayout).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndOnlyTodaysTabReloadsOnItsTimer() throws Exception {
        host(new GamesTabsFragment());
        MatchListFragment today = loaded(day(today()));
        MatchListFragment tomorrow = loaded(day(new DateFormatter().format(DateUtils.tomorrow())));

        SwipeRefreshLayout swipe = tomorrow.getView().findViewById(R.id.swipeContainer);
        ArrayList<LeagueGroup> before = tomorrow.leagues;
        pull(swipe);
        Waits.until(() -> tomorrow.leagues != before);
        // Tomorrow's reload returns the same data as before, so the group count stays at two.
        assertEquals(2, tomorrow.leagues.size());

        // what the 30 s timer runs on each page
        today.requestUrl = null;
        tomorrow.requestUrl = null;
        // Both tasks are given today's date. Only the page whose own date equals it sets
        // requestUrl, so tomorrow's field stays null.
        new RefreshTask(today, new Handler(), today(), today.getView()).run();
        new RefreshTask(tomorrow, new Handler(), today(), tomorrow.getView()).run();
        // Runs the main-looper work the tasks posted before requestUrl is read.
        shadowOf(Looper.getMainLooper()).idle();
        // requestUrl is the by-date URL constant followed by the formatted date, for example
        // MATCH_BY_DATE_URL + today().
        assertEquals(MatchListFragment.MATCH_BY_DATE_URL + today(), today.requestUrl);
        assertNull(tomorrow.requestUrl);
    }

    @Test
    public void theDaysTimersEndWithTheirViews() throws Exception {
        DemoApplication.getInstance().getRequestQueue(); // the app's queue lives on
        // Threads are snapshotted after the app's queue exists. startedSince then returns only
        // threads created by hosting the tab, which are the day timers.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        host(new GamesTabsFragment());
        loaded(day(today()));
        List<Thread> timers = startedSince(before);
        Fragment games = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Removing the games tab destroys its child pages' views. assertEnded checks that the
        // timer threads found above have finished.
        activity.getSupportFragmentManager().beginTransaction().remove(games).commitNow();
        assertEnded(timers);
    }
}
