/*
 * Tests paging in FragmentAkhbar. servePages installs a handler for the date-ordered news path
 * that records each requested page number in asked. It answers page 0 at once with one row, while
 * later pages block on the answer latch, so a test can hold page 1 in flight and check that
 * nothing more is asked meanwhile. After each test, removePages removes the hosted tabs, releases
 * the latch and drops the handler, in that order. The last test reads VolleyThreads counts to see
 * the removed tab's request queue stop.
 */
package com.android.comeback.fragment.baziha.details;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.pull;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.scrollToEnd;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.VolleyThreads;
import com.android.comeback.Waits;
import com.sun.net.httpserver.HttpContext;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentAkhbarTest {
    /**
     * A CopyOnWriteArrayList, because server handler threads add to it while the test thread reads
     * and copies it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * A count of one: once released, every held page is answered. A test that wants failures at
     * once releases it before hosting the tab.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    private HttpContext pages;
    private FragmentActivity activity;

    @After
    public void removePages() {
        // The tab goes with its test, so it asks no page while a later test serves them
        if (activity != null) {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments())
                activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        }
        // Released only after the tabs are gone, so a handler still waiting returns now instead of
        // at its eight-second timeout.
        answer.countDown();
        // pages stays null in tests that never call servePages.
        if (pages != null) BackendServer.server().removeContext(pages);
    }

    /** Serves page 0 as one row; later pages wait for answer, then come empty (200) or failed (500). */
    private void servePages(int laterStatus) throws Exception {
        BackendServer.start(0);
        // Page 0's body is the first element of the server's own page 0, wrapped as
        // {"content":[...]}. With one row, a scroll at once reaches the list's end.
        byte[] first = new JSONObject().put("content", new JSONArray().put(page("/news/getAllByDate/0").get(0)))
                .toString().getBytes(StandardCharsets.UTF_8);
        pages = BackendServer.server().createContext("/news/getAllByDate/", ex -> {
            // The page number is the rest of the path, so /news/getAllByDate/1 gives "1".
            String page = ex.getRequestURI().getPath().substring("/news/getAllByDate/".length());
            asked.add(page);
            byte[] body = page.equals("0") ? first : "{\"content\":[]}".getBytes(StandardCharsets.UTF_8);
            try {
                // Waits at most eight seconds. If the latch is never released, the later page is
                // still answered after the timeout.
                if (!page.equals("0")) answer.await(8, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Page 0 always succeeds. Later pages get laterStatus, with an empty content array as
            // the body either way.
            ex.sendResponseHeaders(page.equals("0") ? 200 : laterStatus, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    @Test
    public void matchNewsTabListsNewsRows() throws Exception {
        FragmentAkhbar tab = new FragmentAkhbar();
        // With no servePages, the assertion and the tab both read the same unchanged page 0.
        activity = host(tab);
        assertEquals(page("/news/getAllByDate/0").getJSONObject(0).getString("title"),
                text(rows(tab).getChildAt(0), R.id.title));
    }

    @Test
    public void scrollingAtTheEndAsksOnePageAtATimeAndARefreshStartsPagingAgain() throws Exception {
        servePages(200);
        FragmentAkhbar tab = new FragmentAkhbar();
        activity = host(tab);
        RecyclerView list = rows(tab);
        // Three scrolls in a row. With page 1 held, a tab that asks for one page at a time must
        // ask for page 1 only once.
        for (int i = 0; i < 3; i++) scrollToEnd(tab, list);
        Waits.until(() -> asked.contains("1"));
        // Gives any extra request time to reach the handler before asked is compared.
        Thread.sleep(300);
        assertEquals(List.of("0", "1"), asked); // page 1 is still on its way: no more pages asked

        SwipeRefreshLayout swipe = tab.requireView().findViewById(R.id.swipeContainer);
        // Setting refreshing first means that isRefreshing turning false below shows the reload's
        // reply was handled.
        swipe.setRefreshing(true);
        pull(swipe);
        // page 0 is in again and laid out
        Waits.until(() -> !swipe.isRefreshing() && list.findViewHolderForAdapterPosition(0) != null);
        scrollToEnd(tab, list);
        Waits.until(() -> asked.size() >= 4);
        // copyOf takes a snapshot that handler threads cannot change. subList(0, 4) ignores any
        // request past the fourth.
        assertEquals(List.of("0", "1", "0", "1"), List.copyOf(asked).subList(0, 4)); // page 0 again, then page 1
    }

    @Test
    public void aFailedPageShowsItsError() throws Exception {
        servePages(500);
        // Released before hosting, so page 1's 500 comes back without delay.
        answer.countDown();
        FragmentAkhbar tab = new FragmentAkhbar();
        activity = host(tab);
        scrollToEnd(tab, rows(tab));
        Waits.until(() -> ShadowToast.shownToastCount() > 0);
        // The toast shows the failure as text, which for a 500 is Volley's ServerError class name.
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageFailingAfterTheTabIsGoneIsDroppedAndTheTabsQueueStops() throws Exception {
        servePages(500);
        FragmentAkhbar tab = new FragmentAkhbar();
        activity = host(tab);
        scrollToEnd(tab, rows(tab));
        // Page 1 is now asked and held by the latch, so its failure can only arrive after the tab
        // is removed.
        Waits.until(() -> asked.contains("1"));
        // Counted while the tab's queue is still running.
        long open = VolleyThreads.count();
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        answer.countDown();
        // The wait polls, so the held failure may reach the removed tab either before or after its
        // queue's threads end.
        Waits.until(() -> VolleyThreads.count() == open - 4); // the failure is delivered on the way
    }
}
