package com.android.comeback.fragment.news;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.player.PlayerActivity;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        SubFragmentAkhbar list = new SubFragmentAkhbar();
        host(list);
        RecyclerView rows = rows(list);
        String nextFirst = page("/news/getAllByDate/1").getJSONObject(0).getString("title");

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Waits.until(() -> titles(rows).contains(nextFirst));
    }

    @Test
    public void pullToRefreshReloadsPageZeroWithoutDuplicates() throws Exception {
        FragmentMahbobtarin list = new FragmentMahbobtarin();
        host(list);
        RecyclerView rows = rows(list);
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeContainer);

        swipe.setRefreshing(true);
        pull(swipe);
        Waits.until(() -> !swipe.isRefreshing());
        List<String> titles = titles(rows);
        assertEquals(page("/news/getAllByView/0").getJSONObject(0).getString("title"), titles.get(0));
        assertEquals(titles.size(), new HashSet<>(titles).size());
    }

    @Test
    public void tappingAnArticleOpensItsTitleTextAndImage() throws Exception {
        SubFragmentAkhbarDakheli list = new SubFragmentAkhbarDakheli();
        FragmentActivity activity = host(list);
        JSONObject news = page("/news/getAllByDate/3130298/0").getJSONObject(0);

        rows(list).getChildAt(0).findViewById(R.id.linearLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(detailNewsActivity.class.getName(), intent.getComponent().getClassName());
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
        assertTrue(file.contains(".mp4"));

        rows(list).getChildAt(0).findViewById(R.id.linearLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(file, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void aServerErrorStopsTheSpinnerAndARefreshThenLoads() throws Exception {
        // The server answers the first request of this list with an error, then as usual.
        BackendServer.start(0);
        HttpServer server = BackendServer.server();
        HttpContext[] failing = new HttpContext[1];
        failing[0] = server.createContext("/news/getAllByDate/3130298/", exchange -> {
            server.removeContext(failing[0]);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        SubFragmentAkhbarDakheli list = new SubFragmentAkhbarDakheli();
        host(list);
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeContainer);
        Waits.until(() -> !swipe.isRefreshing());
        assertEquals(1, ShadowToast.shownToastCount());
        RecyclerView rows = list.requireView().findViewById(R.id.productView);
        assertEquals(0, rows.getAdapter().getItemCount());

        pull(swipe);
        rows(list);
    }

    /** What the pull gesture does: calls the list's refresh listener. */
    static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Titles of the news rows the list holds, in order. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        try {
            Field items = rows.getAdapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            for (NewsItem item : (List<NewsItem>) items.get(rows.getAdapter())) {
                if (item.getTitle() != null) titles.add(item.getTitle());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return titles;
    }
}
