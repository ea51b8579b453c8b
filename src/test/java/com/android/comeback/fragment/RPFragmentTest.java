/*
 * Tests the analysis tab built by RPFragment.newInstance(2) against the local HTTP server from
 * BackendServer. Its first row must show the match fields, scrolling to the end must load the next
 * page, and a pull to refresh must reload page 0 and restart paging. showTab hosts the fragment in
 * a fresh activity, stores fragment and root for the tests, and waits until row 0 is bound. The
 * refresh test adds a handler for the page-0 path on the shared server and removes it in finally.
 */
package com.android.comeback.fragment;

import static com.android.comeback.fragment.news.NewsHost.pull;
import static com.android.comeback.fragment.news.NewsHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** The analysis tab against the stand-in server (five analyses a page, the latest match first). */
@RunWith(RobolectricTestRunner.class)
public class RPFragmentTest {
    private View root;
    private RPFragment fragment;

    @Before
    public void startServer() {
        // baseUrl points at the server start(0) returns, before any fragment asks for a page.
        AppConfig.baseUrl = BackendServer.start(0);
    }

    private RecyclerView showTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = RPFragment.newInstance(2);
        // commitNow creates the view synchronously, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.productView);
        // Rows come from a network reply, so the test polls until adapter position 0 has a view
        // holder.
        Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Works only on a bound row: a position with no holder gives null, and the call then
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFirstPageAndLoadsTheNextAtTheEnd() throws Exception {
        RecyclerView list = showTab();
        assertEquals("چلسی", text(list, 0, R.id.homeName));
        assertEquals("لیورپول", text(list, 0, R.id.awayName));
        assertEquals("38%", text(list, 0, R.id.homePresent));
        assertEquals("27%", text(list, 0, R.id.drawPresent));
        assertEquals("35%", text(list, 0, R.id.awayPresent));
        assertEquals("چلسی و لیورپول", text(list, 0, R.id.title));
        assertEquals("19:00", text(list, 0, R.id.time));
        int firstPage = list.getAdapter().getItemCount();
        // The first page has fewer than seven rows, so reaching seven can only come from a second
        // page being appended.
        assertTrue(firstPage < 7);

        // scrollToEnd moves the list to its last row, which makes the fragment ask for the next
        // page.
        scrollToEnd(fragment, list);
        Waits.until(() -> list.getAdapter().getItemCount() >= 7);
    }

    private static boolean shows(RecyclerView list, String title) {
        // Looks only at bound holders. Rows off screen give null and are skipped, so an off-screen
        // title counts as not shown.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(R.id.title);
            if (view != null && view.getText().toString().equals(title)) return true;
        }
        return false;
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAndPagingStartsAgain() throws Exception {
        RecyclerView list = showTab();
        scrollToEnd(fragment, list);
        Waits.until(() -> list.getAdapter().getItemCount() >= 7); // pages 0 and 1 are in
        HttpServer server = BackendServer.server();
        // The handler on the exact page-0 path serves a single analysis titled "new", so the
        // reloaded page can be told apart from the first one.
        server.createContext("/analyze/getAll/0", ex -> {
            byte[] page = ("{\"content\":[{\"homeTeam\":\"a\",\"awayTeam\":\"b\",\"homeLogo\":\"1.png\",\"awayLogo\":\"2.png\","
                    + "\"homePresent\":\"1\",\"drawsPresent\":\"2\",\"awayPresent\":\"3\",\"title\":\"new\",\"time\":\"10:00\","
                    + "\"date\":\"2020-01-01\",\"details\":\"d\"}]}").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count, and close ends the exchange once the body is
            // written.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        try {
            SwipeRefreshLayout swipe = root.findViewById(R.id.swipeContainer);
            // pull fires the swipe layout's refresh listener, as a user's pull would.
            pull(swipe);
            // The reloaded page-0 row must appear before paging is checked.
            Waits.until(() -> shows(list, "new"));
            // The one-row page 0 ends at once, so page 1 follows it again.
            Waits.until(() -> shows(list, "ذوب آهن و فولاد در جام حذفی")); // page 1's first analysis
        } finally {
            // Removed in finally, so a failed wait does not leave the one-row page in place for
            // later tests on the same server.
            server.removeContext("/analyze/getAll/0");
        }
    }
}
