/*
 * Checks under Robolectric that the screen built by NewsTabsFragment.newInstance(1) lays out its
 * main and nested tab bars, and that each list its pagers create shows, as its first row, the
 * first news item of the page its request path serves. The helpers host, page, rows and text come
 * from NewsHost. find walks the fragment tree depth-first, because the lists sit in child fragment
 * managers of the pagers' fragments. The second test detaches and reattaches a tab screen and
 * waits for a filled list again, so a rebuilt view must refill its adapter.
 */
package com.android.comeback.fragment;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.fragment.news.FragmentMahbobtarin;
import com.android.comeback.fragment.news.LatestNewsFragment;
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
        // host attaches the fragment to an activity and returns that activity. The main tab bar is
        // read right away, so it must exist as soon as host returns.
        FragmentActivity activity = host(NewsTabsFragment.newInstance(1));
        TabLayout tabs = activity.findViewById(R.id.akhbar_asli_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("\u0646\u0642\u0644 \u0648 \u0627\u0646\u062a\u0642\u0627\u0644\u0627\u062a", tabs.getTabAt(0).getText().toString());
        // The selected main tab is the last of the three, position 2, not the first.
        assertEquals(2, tabs.getSelectedTabPosition());
        // The inner tab bar belongs to a fragment that the main pager creates later, so the test
        // polls for it instead of reading it at once.
        Waits.until(() -> activity.findViewById(R.id.frag2_tablayout) != null);
        TabLayout latest = activity.findViewById(R.id.frag2_tablayout);
        assertEquals(5, latest.getTabCount());
        // Five inner tabs, with the last one (position 4) selected.
        assertEquals(4, latest.getSelectedTabPosition());

        // The lists the pagers have created: the three main tabs' and the shown latest-news tabs'.
        Map<Class<?>, String> pages = new LinkedHashMap<>();
        // Each entry pairs a list fragment class with the path whose page-0 array should back its
        // first row. LinkedHashMap keeps the checks in insertion order, so the first list that is
        // missing or wrong is the one reported.
        pages.put(TransfersFragment.class, "/news/getAllByDate/0");
        pages.put(FragmentMahbobtarin.class, "/news/getAllByView/0");
        pages.put(SubFragmentAkhbarFan.class, "/news/getAllByDate/14533519/0");
        pages.put(SubFragmentAkhbar.class, "/news/getAllByDate/0");
        for (Map.Entry<Class<?>, String> list : pages.entrySet()) {
            // find searches the activity's whole fragment tree, so a list nested two pagers down
            // is still reached.
            Fragment fragment = find(activity.getSupportFragmentManager(), list.getKey());
            if (fragment == null) throw new AssertionError(list.getKey().getSimpleName() + " not created");
            // Only the first laid-out row is compared, against element 0 of the served page.
            View row = rows(fragment).getChildAt(0);
            JSONObject news = page(list.getValue()).getJSONObject(0);
            assertEquals(news.getString("title"), text(row, R.id.title));
            // The header shows the name inside the nested newsSubCategory object. The counts are
            // compared as the strings the JSON holds.
            assertEquals(news.getJSONObject("newsSubCategory").getString("name"), text(row, R.id.header));
            assertEquals(news.getString("commentCount"), text(row, R.id.coment));
            assertEquals(news.getString("view"), text(row, R.id.view));
        }
    }

    /** The fragment of the type among the manager's fragments and theirs. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Classes are compared with ==, so a subclass does not match. A fragment of exactly
            // this class is returned; otherwise its child fragments are searched before its next
            // sibling, and the first match in that order wins.
            Fragment found = fragment.getClass() == type ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        // Null when neither this manager nor any manager beneath it holds the class; the caller
        // turns that into an assertion error.
        return null;
    }

    @Test
    public void aTabScreenShowsItsListsAgainWhenItsViewIsMadeAgain() {
        // The same check runs on the outer tab screen and on LatestNewsFragment alone, each in its
        // own hosted activity.
        for (Fragment tabs : new Fragment[] {NewsTabsFragment.newInstance(1), new LatestNewsFragment()}) {
            FragmentActivity activity = host(tabs);
            // Lists fill from asynchronous replies, so the test waits until one has rows before
            // the view is torn down.
            Waits.until(() -> showsAList(tabs));
            // its view is made again, as a pager does with a page it detached and attaches again
            activity.getSupportFragmentManager().beginTransaction().detach(tabs).commitNow();
            // Both transactions use commitNow, so the view is destroyed and made again before the
            // next wait. Detach keeps the fragment instance, so only its view-level setup runs a
            // second time.
            activity.getSupportFragmentManager().beginTransaction().attach(tabs).commitNow();
            Waits.until(() -> showsAList(tabs));
        }
    }

    private static boolean showsAList(Fragment tabs) {
        // Takes the first R.id.productView in the fragment's view tree, which for the tab screen
        // can sit inside a nested page. The result is true once such a list exists and its adapter
        // holds at least one row.
        RecyclerView list = tabs.requireView().findViewById(R.id.productView);
        return list != null && list.getAdapter().getItemCount() > 0;
    }
}
