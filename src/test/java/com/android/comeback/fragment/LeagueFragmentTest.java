/*
 * Robolectric tests of LeagueFragment placed in a plain AppCompatActivity: the default reply
 * groups leagues by country, pull-to-refresh reloads them, empty and failed replies stop the
 * spinner, and tapping a league opens its details screen. showTab adds the fragment, waits for the
 * first adapter, and sets the host, fragment and swipe fields that later steps use. Tests that
 * need another reply add their own context for the leagues path on BackendServer's HttpServer and
 * remove it in a finally block, so later tests get the usual reply again.
 */
package com.android.comeback.fragment;

import static android.os.Looper.getMainLooper;
import static com.android.comeback.fragment.news.NewsHost.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.VolleyThreads;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.ligha.DetailsLigActivity;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LeagueFragmentTest {
    private AppCompatActivity host;
    private LeagueFragment fragment;
    private SwipeRefreshLayout swipe;

    @Before
    public void startServer() {
        AppConfig.baseUrl = BackendServer.start(0);
    }

    /** The leagues tab in a plain activity, once its first reply is shown. */
    private RecyclerView showTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = LeagueFragment.newInstance(3);
        // commitNow attaches the fragment before returning, so its view can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        swipe = fragment.getView().findViewById(R.id.swipeContainer);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_itemleague);
        Waits.until(() -> list.getAdapter() != null);
        // Runs main-looper tasks due within one more second, so the rows are laid out and have
        // view holders.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions on screen work here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaguesAreGroupedUnderTheirCountry() {
        RecyclerView list = showTab();

        // Three country rows; Iran's row nests its own list of two leagues, and Spain is second.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
        View iran = row(list, 0);
        assertEquals("ایران", text(iran, R.id.section));
        RecyclerView iranLeagues = iran.findViewById(R.id.answercicler);
        assertEquals(2, iranLeagues.getAdapter().getItemCount());
        assertEquals("لیگ برتر ایران", text(row(iranLeagues, 0), R.id.child));
        assertEquals("جام حذفی ایران", text(row(iranLeagues, 1), R.id.child));
        assertEquals("اسپانیا", text(row(list, 1), R.id.section));
    }

    private void refresh(RecyclerView list) throws Exception {
        // Each reply installs a new adapter, so a changed adapter instance marks the reload as
        // done.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // The spinner is turned on as a user's pull would turn it on, so the later check shows
        // that the reply turned it off.
        swipe.setRefreshing(true);
        pull(swipe);
        Waits.until(() -> list.getAdapter() != before);
    }

    @Test
    public void pullToRefreshLoadsTheLeaguesAgain() throws Exception {
        RecyclerView list = showTab();
        // Network threads counted after the first load, to compare with the count after the
        // refreshes.
        long threads = VolleyThreads.count();

        refresh(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        // the reply now has Spain's league only: Iran and England are gone
        HttpServer server = BackendServer.server();
        server.createContext("/leagues/getAllBySizeAndRank", ex -> {
            byte[] spain = "[{\"id\":1002,\"faName\":\"لالیگا\",\"countries\":[{\"id\":2,\"name\":\"اسپانیا\"}]}]"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, spain.length);
            ex.getResponseBody().write(spain);
            ex.close();
        });
        try {
            refresh(list);
        } finally {
            server.removeContext("/leagues/getAllBySizeAndRank");
        }
        // Only Spain's row is left.
        assertEquals(1, list.getAdapter().getItemCount());

        // the tab's own queue is made once for its view, and stops with it
        assertEquals(threads, VolleyThreads.count());
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment must end four network threads, those of one queue.
        Waits.until(() -> VolleyThreads.count() == threads - 4);
    }

    @Test
    public void anEmptyReplyStopsTheSpinner() {
        HttpServer server = BackendServer.server();
        // An empty array must leave zero rows and the spinner off.
        server.createContext("/leagues/getAllBySizeAndRank", ex -> {
            byte[] empty = "[]".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, empty.length);
            ex.getResponseBody().write(empty);
            ex.close();
        });
        try {
            RecyclerView list = showTab();
            assertEquals(0, list.getAdapter().getItemCount());
            assertFalse(swipe.isRefreshing());
        } finally {
            server.removeContext("/leagues/getAllBySizeAndRank");
        }
    }

    @Test
    public void aFailedLoadStopsTheSpinner() {
        HttpServer server = BackendServer.server();
        server.createContext("/leagues/getAllBySizeAndRank", ex -> {
            // Length -1 sends the 500 status with no body, so the load fails.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        try {
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                    .beginTransaction().add(android.R.id.content, fragment = LeagueFragment.newInstance(3)).commitNow();
            SwipeRefreshLayout spinner = fragment.getView().findViewById(R.id.swipeContainer);
            Waits.until(() -> !spinner.isRefreshing());
        } finally {
            server.removeContext("/leagues/getAllBySizeAndRank");
        }
    }

    @Test
    public void tappingALeagueOpensItsDetails() {
        RecyclerView list = showTab();
        // Spain's row, index 1, holds its own league list; the tap goes to its first league.
        RecyclerView spain = row(list, 1).findViewById(R.id.answercicler);

        row(spain, 0).findViewById(R.id.linearLayout).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailsLigActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("لالیگا", intent.getStringExtra("name"));
        // The id travels as a string extra.
        assertEquals("1002", intent.getStringExtra("id"));
        assertEquals("https://app-server.example/logos/1002-1002.png", intent.getStringExtra("leagueImageUrl"));
        // Building the details screen from the same intent shows the name as its title and three
        // tabs in fixed order.
        DetailsLigActivity details = Robolectric.buildActivity(DetailsLigActivity.class, intent).setup().get();
        assertEquals("لالیگا", ((TextView) details.findViewById(R.id.league)).getText().toString());
        TabLayout tabs = details.findViewById(R.id.my_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("گلزنان", tabs.getTabAt(0).getText().toString());
        assertEquals("بازی", tabs.getTabAt(1).getText().toString());
        assertEquals("جدول", tabs.getTabAt(2).getText().toString());
    }
}
