package com.android.comeback.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;

/** Hosts a news fragment in a plain activity against the stand-in server, and reads the server's pages. */
public class NewsHost {
    public static FragmentActivity host(Fragment fragment) {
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
        Waits.until(() -> list.getChildCount() > 0);
        return list;
    }

    /** The "content" of a page the server answers at baseUrl + path. */
    public static JSONArray page(String path) throws Exception {
        try (InputStream in = new URL(BackendServer.start(0) + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("content");
        }
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
