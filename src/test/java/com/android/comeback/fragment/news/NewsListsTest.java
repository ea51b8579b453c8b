/*
 * Robolectric tests of the app's paged news lists: loading more at the end, pull-to-refresh,
 * opening an article or a video, error handling, and stopping request queues when a list closes.
 * Simple tests host a fragment through NewsHost and compare what it shows with what the local
 * server answers for the same path. The paging tests run one check on every list in LISTS through
 * forEachList, which installs a Pages handler under that list's path. Pages answers page 0 at once
 * and holds back later pages until the test releases a permit. It also logs which page URLs the
 * app's shared request queue queues and how many finish, so a test can check order and count.
 */
package com.android.comeback.fragment.news;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.pull;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.scrollToEnd;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.VolleyThreads;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.RPFragment;
import com.android.comeback.player.DemoApplication;
import com.android.comeback.player.PlayerActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        SubFragmentAkhbar list = new SubFragmentAkhbar();
        host(list);
        RecyclerView rows = rows(list);
        // The first title of page 1 is fetched straight from the server. It shows up in the list
        // only if scrolling appended page 1.
        String nextFirst = page("/news/getAllByDate/1").getJSONObject(0).getString("title");

        scrollToEnd(list, rows);
        Waits.until(() -> titles(rows).contains(nextFirst));
    }

    @Test
    public void pullToRefreshReloadsPageZeroWithoutDuplicates() throws Exception {
        FragmentMahbobtarin list = new FragmentMahbobtarin();
        host(list);
        RecyclerView rows = rows(list);
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeContainer);

        // pull calls the listener directly and does not show the spinner. Setting it first means
        // the later wait proves the reload turned it off.
        swipe.setRefreshing(true);
        pull(swipe);
        Waits.until(() -> !swipe.isRefreshing());
        List<String> titles = titles(rows);
        assertEquals(page("/news/getAllByView/0").getJSONObject(0).getString("title"), titles.get(0));
        // Equal sizes of the list and the set show that refreshing replaced the rows instead of
        // adding page 0 a second time.
        assertEquals(titles.size(), new HashSet<>(titles).size());
    }

    @Test
    public void tappingAnArticleOpensItsTitleTextAndImage() throws Exception {
        SubFragmentAkhbarDakheli list = new SubFragmentAkhbarDakheli();
        FragmentActivity activity = host(list);
        // Category 3130298 page 0 is the data SubFragmentAkhbarDakheli shows, the same path LISTS
        // gives it.
        JSONObject news = page("/news/getAllByDate/3130298/0").getJSONObject(0);

        rows(list).getChildAt(0).findViewById(R.id.linearLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(detailNewsActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent's extras are what the detail screen reads its title, text, date and
        // image from.
        detailNewsActivity screen = Robolectric.buildActivity(detailNewsActivity.class, intent).setup().get();
        View root = screen.findViewById(android.R.id.content);
        assertEquals(news.getString("title"), text(root, R.id.title));
        assertEquals(news.getString("text"), text(root, R.id.text));
        assertEquals(news.getString("date"), text(root, R.id.date));
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithItsFile() throws Exception {
        SubFragmentAkhbarVideo list = new SubFragmentAkhbarVideo();
        FragmentActivity activity = host(list);
        String file = page("/news/getAllByDate/3130297/0").getJSONObject(0).getString("file");
        // Checks that the served first row really is a video before tapping it.
        assertTrue(file.contains(".mp4"));

        rows(list).getChildAt(0).findViewById(R.id.linearLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Robolectric's shadow records the path given to the VideoView, so it can be compared with
        // the row's file.
        assertEquals(file, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void aServerErrorStopsTheSpinnerAndARefreshThenLoads() throws Exception {
        // The server answers the first request of this list with an error, then as usual.
        BackendServer.start(0);
        HttpServer server = BackendServer.server();
        // A one-element array lets the handler lambda refer to its own context, which is only
        // assigned after the lambda is created.
        HttpContext[] failing = new HttpContext[1];
        failing[0] = server.createContext("/news/getAllByDate/3130298/", exchange -> {
            // The handler removes itself on its first call, so the refresh's request reaches the
            // server's usual context. The -1 length sends the 500 with no body.
            server.removeContext(failing[0]);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        SubFragmentAkhbarDakheli list = new SubFragmentAkhbarDakheli();
        host(list);
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeContainer);
        Waits.until(() -> !swipe.isRefreshing());
        // Exactly one toast is shown for the failed load.
        assertEquals(1, ShadowToast.shownToastCount());
        RecyclerView rows = list.requireView().findViewById(R.id.productView);
        assertEquals(0, rows.getAdapter().getItemCount());

        pull(swipe);
        // rows waits until the list has children, so the test passes only once the pull has loaded
        // a page.
        rows(list);
    }

    /** The paged lists, each with the path its pages are asked under. */
    private static final Map<Class<? extends Fragment>, String> LISTS = new LinkedHashMap<>();
    static {
        // Each path ends with a slash, and the app appends the page number. For example,
        // "/news/getAllByDate/3130298/" plus "1" asks for page 1.
        LISTS.put(SubFragmentAkhbar.class, "/news/getAllByDate/");
        LISTS.put(SubFragmentAkhbarDakheli.class, "/news/getAllByDate/3130298/");
        LISTS.put(SubFragmentAkhbarFan.class, "/news/getAllByDate/14533519/");
        LISTS.put(SubFragmentAkhbarKhargi.class, "/news/getAllByDate/3130299/");
        LISTS.put(SubFragmentAkhbarVideo.class, "/news/getAllByDate/3130297/");
        LISTS.put(FragmentMahbobtarin.class, "/news/getAllByView/");
        LISTS.put(RPFragment.class, "/analyze/getAll/");
    }

    interface ListCheck {
        /**
         * Declared to throw Exception so checks can call the reflection-based NewsHost helpers
         * directly.
         */
        void run(Fragment list, RecyclerView rows, Pages pages) throws Exception;
    }

    /** Runs the check on each paged list, hosted and showing its page 0, with its pages served by Pages. */
    private static void forEachList(ListCheck check) throws Exception {
        for (Map.Entry<Class<? extends Fragment>, String> entry : LISTS.entrySet()) {
            // try-with-resources closes Pages after each list even when its check fails. This
            // releases held requests and removes the handler before the next list is hosted.
            try (Pages pages = new Pages(entry.getValue())) {
                // Each list gets a fresh instance through its no-argument constructor.
                Fragment list = entry.getKey().getDeclaredConstructor().newInstance();
                host(list);
                check.run(list, rows(list), pages);
            } catch (AssertionError e) {
                // Rethrown with the list's class name as the message, so the failing list is named
                // and the original failure is kept as the cause.
                throw new AssertionError(entry.getKey().getSimpleName(), e);
            }
        }
    }

    @Test
    public void aPageIsAskedOnceWhileOnItsWayAndAgainAfterItFailed() throws Exception {
        forEachList((list, rows, pages) -> {
            // While failing is set, every page that gets through the semaphore is answered with a
            // 500.
            pages.failing = true;
            scrollToEnd(list, rows);
            scrollToEnd(list, rows); // page 1 is still on its way
            // One permit lets the held page-1 request through, where it receives the error.
            pages.answers.release();
            View progress = list.requireView().findViewById(R.id.progressBarLoading);
            // Two finished requests are page 0 from hosting and the one failed page 1.
            Waits.until(() -> pages.finished == 2);
            // The spinner goes, unless a later scroll event (a late ad row's layout) has asked again.
            Waits.until(() -> progress.getVisibility() != View.VISIBLE || pages.asked.size() > 2);
            // asked is copied before slicing, since the listener may still append while the test
            // reads it. Page 0 was asked at hosting and page 1 by the first scroll.
            assertEquals(List.of(pages.path + "0", pages.path + "1"), List.copyOf(pages.asked).subList(0, 2));

            pages.failing = false;
            // The permit is released before scrolling, so the retried page is answered at once
            // with a row.
            pages.answers.release();
            scrollToEnd(list, rows);
            Waits.until(() -> pages.asked.size() > 2);
            // The retry after the failure asks page 1 again, not page 2, so the failed page's
            // number was not counted as loaded.
            assertEquals(pages.path + "1", pages.asked.get(2));
        });
    }

    @Test
    public void afterARefreshTheNextScrollAsksPageOne() throws Exception {
        forEachList((list, rows, pages) -> {
            // The permit comes before the scroll, so page 1 is answered as soon as it is asked.
            pages.answers.release();
            scrollToEnd(list, rows);
            Waits.until(() -> pages.finished == 2); // pages 0 and 1
            pull(list.requireView().findViewById(R.id.swipeContainer));
            // The refresh's page 0 is never held, so it finishes without a permit and brings the
            // count to three.
            Waits.until(() -> pages.finished == 3);
            scrollToEnd(list, rows);
            // lastIndexOf finds the refresh's page-0 request. The next URL asked after it must be
            // page 1, showing the refresh reset the page count. That page-1 request stays held
            // until close releases it.
            int refresh = pages.asked.lastIndexOf(pages.path + "0");
            Waits.until(() -> pages.asked.size() > refresh + 1);
            assertEquals(pages.path + "1", pages.asked.get(refresh + 1));
        });
    }

    @Test
    public void closingAListStopsItsRequestQueue() throws Exception {
        forEachList((list, rows, pages) -> {
            // The count is read while the list is hosted, so it includes threads the list started.
            // A drop after removal shows at least one has ended.
            long before = VolleyThreads.count();
            list.requireFragmentManager().beginTransaction().remove(list).commitNow();
            Waits.until(() -> VolleyThreads.count() < before);
        });
    }

    @Test
    public void aPageFailingAfterItsListClosedIsDropped() throws Exception {
        forEachList((list, rows, pages) -> {
            pages.failing = true;
            // Page 1 is queued while the list is live, and its error is released only after the
            // fragment has been removed.
            scrollToEnd(list, rows);
            list.requireFragmentManager().beginTransaction().remove(list).commitNow();
            pages.answers.release();
            // Waiting for page 1's finished event lets the late failure be delivered to the closed
            // list within the test.
            Waits.until(() -> pages.finished == 2);
        });
    }

    /**
     * Serves a list's pages under a path in the server's place: page 0 at once, a later page once let by answers; each
     * with one row titled with its path, or an error while failing. Notes the pages the app asks and finishes.
     */
    static class Pages implements HttpHandler, RequestQueue.RequestEventListener, AutoCloseable {
        /**
         * The list's path, trailing slash included. Request URLs are matched against it, and page
         * numbers follow it.
         */
        final String path;
        /**
         * Synchronized because the request listener writes it while the test's waits read it.
         */
        final List<String> asked = Collections.synchronizedList(new ArrayList<>());
        /**
         * Starts with no permits, so every page after 0 blocks in handle until the test releases
         * one.
         */
        final Semaphore answers = new Semaphore(0);
        /**
         * Set on the test thread and read on the server's handler thread.
         */
        volatile boolean failing;
        /**
         * Number of REQUEST_FINISHED events for this path, successful or failed.
         */
        volatile int finished;
        private final HttpContext context;

        Pages(String path) {
            this.path = path;
            AppConfig.baseUrl = BackendServer.start(0);
            context = BackendServer.server().createContext(path, this);
            DemoApplication.getInstance().getRequestQueue().addRequestEventListener(this);
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String page = exchange.getRequestURI().getPath();
            // Only paths ending in "/0" skip the wait. For example, "/news/getAllByView/1" and
            // "/news/getAllByDate/10" both block until a permit is released.
            if (!page.endsWith("/0")) answers.acquireUninterruptibly();
            // A single row titled with the requested path, so titles() shows which pages arrived.
            // The other fields are fixed values.
            byte[] body = ("{\"content\":[{\"title\":\"" + page + "\",\"file\":\"/files/news/1.jpg\",\"ref\":\"r\",\"text\":\"t\","
                    + "\"commentCount\":1,\"view\":1,\"id\":1,\"date\":\"2020-01-01\",\"newsSubCategory\":{\"name\":\"n\"},"
                    + "\"homeTeam\":\"a\",\"awayTeam\":\"b\",\"homeLogo\":\"1.png\",\"awayLogo\":\"2.png\",\"homePresent\":\"1\","
                    + "\"drawsPresent\":\"2\",\"awayPresent\":\"3\",\"time\":\"10:00\",\"details\":\"d\"}]}").getBytes(StandardCharsets.UTF_8);
            // failing is read once, so the status and the body decision agree even if the test
            // flips it meanwhile.
            boolean fail = failing;
            // A length of -1 tells HttpServer that the 500 has no body.
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : body.length);
            if (!fail) exchange.getResponseBody().write(body);
            exchange.close();
        }

        @Override
        public void onRequestEvent(Request<?> request, int event) {
            // Requests for other paths on the shared queue are ignored. This relies on baseUrl
            // being unchanged since the request was built.
            if (!request.getUrl().startsWith(AppConfig.baseUrl + path)) return;
            // Stores the URL without the base, for example "/news/getAllByDate/3130298/1", which
            // is the form the tests compare against.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request.getUrl().substring(AppConfig.baseUrl.length()));
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished++;
        }

        @Override
        public void close() {
            // Releases enough permits that any handler still blocked on answers returns before its
            // context is removed and the next list starts.
            answers.release(100);
            BackendServer.server().removeContext(context);
            // Removing the listener keeps this list's counts from changing once the next list's
            // Pages is installed.
            DemoApplication.getInstance().getRequestQueue().removeRequestEventListener(this);
        }
    }

    /** Titles of the news rows the list holds, in order. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        try {
            // Reads the adapter's private items field by reflection. A missing field surfaces as
            // an AssertionError.
            Field items = rows.getAdapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            for (NewsItem item : (List<NewsItem>) items.get(rows.getAdapter())) {
                // Items without a title are left out, so the result lists only titled rows in
                // adapter order.
                if (item.getTitle() != null) titles.add(item.getTitle());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return titles;
    }
}
