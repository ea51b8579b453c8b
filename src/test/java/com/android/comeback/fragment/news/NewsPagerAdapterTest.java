/*
 * Checks that NewsPagerAdapter, wired to a ViewPager and a TabLayout, gives the tab strip one tab
 * per added fragment with its title, and that its tab view shows the title text with a typeface
 * set.
 */
package com.android.comeback.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.comeback.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsPagerAdapterTest {
    @Test
    public void tabsTakeTheirTitlesAndTheAppFontFromTheAdapter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is applied before the pager and tab views are built, so they are created under
        // AppTheme_BLUE.
        activity.setTheme(R.style.AppTheme_BLUE);
        ViewPager pager = new ViewPager(activity);
        // A pager built in code has no view id until one is generated.
        pager.setId(android.view.View.generateViewId());
        TabLayout tabs = new TabLayout(activity);
        activity.setContentView(pager);
        NewsPagerAdapter adapter = new NewsPagerAdapter(activity.getSupportFragmentManager(), activity, pager, tabs);
        adapter.addFragment(new Fragment(), "\u0627\u0645\u0631\u0648\u0632");
        adapter.addFragment(new Fragment(), "\u0641\u0631\u062f\u0627");
        pager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter's page
        // titles.
        tabs.setupWithViewPager(pager);

        assertEquals(2, tabs.getTabCount());
        assertEquals("\u0641\u0631\u062f\u0627", tabs.getTabAt(1).getText().toString());
        // getTabView builds the custom view for a position. Its text must match the title added
        // first.
        TextView tabView = (TextView) adapter.getTabView(0);
        assertEquals("\u0627\u0645\u0631\u0648\u0632", tabView.getText().toString());
        assertNotNull(tabView.getTypeface());
    }
}
