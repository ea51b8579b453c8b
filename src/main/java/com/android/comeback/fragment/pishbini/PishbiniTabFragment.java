/*
 * Builds a swipeable strip of seven day pages, from three days ahead to three days ago, each page
 * a QuizResultFragment. Each page gets a key string under "data" in its arguments, and that key
 * picks which date it loads. NewsPagerAdapter holds the pages and titles and ties the pager to the
 * TabLayout. After the tabs are built and spaced, today's tab is selected after a short delay, and
 * the listener keeps the strip and pager in step.
 */
package com.android.comeback.fragment.pishbini;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.android.comeback.date.RelativeDayNames;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.android.material.tabs.TabLayout;

public class PishbiniTabFragment extends Fragment {

    private TabLayout tabLayout;
    private AHBottomNavigationViewPager viewPager;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Set to the pager's current index each time a tab is selected.
     */
    int selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.subtabpishbini, container, false);
        initViews(layout);
        setupTabListener();
        getContext();

        // Tabs are added from three days ahead down to three days ago, so today lands at index 3.
        // Each key must match a key checked in QuizResultFragment.onCreateView, or that page's
        // period stays null.
        addTab(RelativeDayNames.getWeekdayThreeDaysAhead(), "threeplas");
        addTab(RelativeDayNames.getWeekdayTwoDaysAhead(), "towplas");
        addTab(RelativeDayNames.getTomorrowLabel(), "oneplas");
        addTab(RelativeDayNames.getTodayLabel(), "Now");
        addTab(RelativeDayNames.getYesterdayLabel(), "onemenha");
        addTab(RelativeDayNames.getWeekdayTwoDaysAgo(), "towmenha");
        addTab(RelativeDayNames.getWeekdayThreeDaysAgo(), "threemenha");
        // The TabLayout's first child holds one view per tab. Each tab gets a 100 px right margin,
        // because setMargins takes pixels.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            View tabView = vg.getChildAt(j);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            p.setMargins(0, 0, 100, 0);
            tabView.requestLayout();
        }

        // addTab leaves the pager on the last page (three days ago). The delay lets the strip
        // finish its setup before index 3, today, is selected, and the listener then moves the
        // pager there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(3).select();
            }
        }, 100);
        return layout;

    }
    private void initViews(View layout) {
        viewPager = layout.findViewById(R.id.sub_pish_viewpager);
        viewPager.setPagingEnabled(true);
        // Four pages on each side stay alive, so from today's page at index 3 all seven pages (0
        // to 6) stay created.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = layout.findViewById(R.id.sub_pish_tab_layout);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabListener() {
        // The base listener already moves the pager. The override also scrolls the strip to the
        // tab and records the pager index in selectedTab.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = viewPager.getCurrentItem();
                Log.d("Selected", "Selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Log.d("Unselected", "Unselected " + tab.getPosition());
            }
        });
    }

    /**
     * Each call adds a new QuizResultFragment page, rebinds the strip to the pager, moves to the
     * last page and rewrites the titles. After the seventh call the count is 7 and the current
     * item is 6.
     */
    public void addTab(String title, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        Fragment fragment = new QuizResultFragment();
        fragment.setArguments(bundle);
        pagerAdapter.addFragment(fragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0)
            tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);

        updateTabTitles(); // Update the tab titles
    }

    /**
     * Copies the adapter's page title into the tab at each index, so tab i shows the title given
     * to page i in addTab.
     */
    public void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pagerAdapter.getPageTitle(i));
        }
    }

}
