/*
 * Builds a seven-day strip of match lists: each tab holds a MatchListFragment whose "data"
 * argument names its day relative to today, and the tab text comes from RelativeDayNames.
 * onCreateView sets up the pager and NewsPagerAdapter first, then the tab listener, then adds the
 * tabs one by one through addTab, so the pager and adapter must exist before any addTab call. Once
 * all tabs exist it spaces them with a right margin and, after a short delay, selects today's tab.
 */
package com.android.comeback.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.android.comeback.fragment.matches.MatchListFragment;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.android.material.tabs.TabLayout;

public class GamesTabsFragment extends Fragment {

    private AHBottomNavigationViewPager viewPager;


    private NewsPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    /**
     * Records the page the pager is on after each tab selection.
     */
    int selectedIndex;


    public GamesTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nataiej, container, false);


        setupViewPager(view);
        setupTabListener();

        // Tabs run from three days ahead down to three days ago, so today lands at index 3 after
        // the three future days at 0 to 2.
        addTab(com.android.comeback.date.RelativeDayNames.getWeekdayThreeDaysAhead(),"threeplas");
        addTab(com.android.comeback.date.RelativeDayNames.getWeekdayTwoDaysAhead(),"towplas");
        addTab(com.android.comeback.date.RelativeDayNames.getTomorrowLabel(),"oneplas");
        addTab(com.android.comeback.date.RelativeDayNames.getTodayLabel(),"Now");
        addTab(com.android.comeback.date.RelativeDayNames.getYesterdayLabel(),"onemenha");
        addTab(com.android.comeback.date.RelativeDayNames.getWeekdayTwoDaysAgo(),"towmenha");
        addTab(com.android.comeback.date.RelativeDayNames.getWeekdayThreeDaysAgo(),"threemenha");


        // Runs after all seven addTab calls so every tab view exists; getChildAt(0) is the
        // TabLayout's inner strip holding one view per tab, and each gets 100 px of right margin.
        for (int i =0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            // The cast assumes the tab views carry margin layout params; any other params type
            // would throw ClassCastException.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 100, 0);
            tab.requestLayout();
        }

        Handler handler = new Handler();
        // Each addTab left the pager on the last page, index 6 (three days ago), and it stays
        // there until this runs.
        handler.postDelayed(new Runnable() {
            public void run() {
                // select the "Now" tab once the tabs are laid out
                TabLayout.Tab todayTab = tabLayout.getTabAt(3);
                todayTab.select();

            }
        }, 100);

        return view;
    }


    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.bazi_asli_viewpager);
        viewPager.setPagingEnabled(true);

        // Keeps one neighbouring day on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);
        tabLayout =  view.findViewById(R.id.bazi_asli_tab_layout);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(),viewPager,tabLayout);
        viewPager.setAdapter(pagerAdapter);

    }

    public static GamesTabsFragment newInstance(int index) {
        GamesTabsFragment f = new GamesTabsFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }
    private void setupTabListener()
    {
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Centres the indicator on the tab, then jumps the pager to the same index without
                // animation.
                tabLayout.setScrollPosition(tab.getPosition(), 0, true);
                viewPager.setCurrentItem(tab.getPosition(),false);
                selectedIndex = viewPager.getCurrentItem();
                Log.d("Selected", "Selected " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Log.d("Unselected", "Unselected " + tab.getPosition());
            }
        });
    }
    public void addTab(String title, String data)
    {
        Bundle bundle = new Bundle();
        // Each tab gets a fresh MatchListFragment; only the "data" string tells the days apart.
        Fragment currentFragment = new MatchListFragment();
        currentFragment.setArguments(bundle);

        // The key is written into the same Bundle object after it was handed to setArguments.
        bundle.putString("data",data);
        pagerAdapter.addFragment(currentFragment, title);
        pagerAdapter.notifyDataSetChanged();
        // Rebuilding the tabs from the pager after every add keeps the tab count equal to the
        // adapter's page count; getCount is at least 1 here since a page was just added.
        if(pagerAdapter.getCount() > 0) tabLayout.setupWithViewPager(viewPager);
        // Moves to the page just added, so after seven calls the pager sits on index 6.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        updateTabTitles();
    }

    public void updateTabTitles()
    {
        for(int i = 0; i < tabLayout.getTabCount(); i++)
        {
            // Titles come from getPageTitle by index, so tab i shows the title added with page i.
            tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }
    }


}
