package com.android.comeback.fragment;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.fragment.news.FragmentMahbobtarin;
import com.android.comeback.fragment.news.SubFragmentAkhbar;
import com.android.comeback.fragment.news.SubFragmentAkhbarFan;
import com.android.comeback.fragment.news.TransfersFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsFragmentTest {

    @Test
    public void newsTabShowsItsTabsAndEachListsFirstPage() throws Exception {
        FragmentActivity activity = host(NewsTabsFragment.newInstance(1));
        TabLayout tabs = activity.findViewById(R.id.akhbar_asli_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("\u0646\u0642\u0644 \u0648 \u0627\u0646\u062a\u0642\u0627\u0644\u0627\u062a", tabs.getTabAt(0).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        Waits.until(() -> activity.findViewById(R.id.frag2_tablayout) != null);
        TabLayout latest = activity.findViewById(R.id.frag2_tablayout);
        assertEquals(5, latest.getTabCount());
        assertEquals(4, latest.getSelectedTabPosition());

        // The lists the pagers have created: the three main tabs' and the shown latest-news tabs'.
        Map<Class<?>, String> pages = new LinkedHashMap<>();
        pages.put(TransfersFragment.class, "/news/getAllByDate/0");
        pages.put(FragmentMahbobtarin.class, "/news/getAllByView/0");
        pages.put(SubFragmentAkhbarFan.class, "/news/getAllByDate/14533519/0");
        pages.put(SubFragmentAkhbar.class, "/news/getAllByDate/0");
        for (Map.Entry<Class<?>, String> list : pages.entrySet()) {
            Fragment fragment = find(activity, list.getKey());
            View row = rows(fragment).getChildAt(0);
            JSONObject news = page(list.getValue()).getJSONObject(0);
            assertEquals(news.getString("title"), text(row, R.id.title));
            assertEquals(news.getJSONObject("newsSubCategory").getString("name"), text(row, R.id.header));
            assertEquals(news.getString("commentCount"), text(row, R.id.coment));
            assertEquals(news.getString("view"), text(row, R.id.view));
        }
    }

    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) return fragment;
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }
}
