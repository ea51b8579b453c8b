package com.android.comeback.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;

/** Hosts a news fragment in a plain activity against the stand-in server, reads the server's pages, and scrolls and pulls its list. */
public class NewsHost {
    public static FragmentActivity host(Fragment fragment) {
        // The base URL is set before the fragment is added, because a list asks for its first page
        // as soon as it is hosted.
        AppConfig.baseUrl = BackendServer.start(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Bundle args = new Bundle();
        args.putString("data", "test");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The list of a hosted news fragment, once it shows rows. */
    public static RecyclerView rows(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.productView);
        // Rows appear only after page 0's reply has arrived, so callers get a list that already
        // holds data.
        Waits.until(() -> list.getChildCount() > 0);
        return list;
    }

    /** The "content" of a page the server answers at baseUrl + path. */
    public static JSONArray page(String path) throws Exception {
        // The test asks the server directly rather than through the app, so the expected values
        // never depend on what the list itself shows.
        try (InputStream in = new URL(BackendServer.start(0) + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("content");
        }
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row and takes one more scroll step there. */
    public static void scrollToEnd(Fragment list, RecyclerView rows) throws ReflectiveOperationException {
        Waits.until(() -> {
            // The item count is read again on each try, so rows added in the meantime move the
            // target and the loop keeps scrolling.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return ((LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition() == rows.getAdapter().getItemCount() - 1;
        });
        // A jump made by scrollToPosition reports no movement. The fragment's private
        // scrollListener is therefore handed dy = 1 directly, as one downward step at the last
        // row.
        Field listener = list.getClass().getDeclaredField("scrollListener");
        listener.setAccessible(true);
        ((RecyclerView.OnScrollListener) listener.get(list)).onScrolled(rows, 0, 1);
    }

    /** What the pull gesture does: calls the list's refresh listener. */
    public static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // This reads SwipeRefreshLayout's private listener field. It only calls onRefresh and
        // never turns the spinner on, so callers that wait on isRefreshing set it themselves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
