/*
 * Shows three news lists in tabs over a ViewPager through NewsPagerAdapter: TransfersFragment,
 * FragmentMahbobtarin and LatestNewsFragment, each paired with the title at the same index in
 * titles. onCreateView sets up the pager and tab listener before adding pages. addTab takes its
 * fragment from the currentFragment field rather than a parameter, so the loop must assign that
 * field before each call.
 */
package com.android.comeback.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.android.comeback.fragment.news.FragmentMahbobtarin;
import com.android.comeback.fragment.news.LatestNewsFragment;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.android.comeback.fragment.news.TransfersFragment;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class NewsTabsFragment extends Fragment {

    private AHBottomNavigationViewPager viewPager;

    private NewsPagerAdapter pagerAdapter;

    private TabLayout tabLayout;
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    int selectedIndex;

    /**
     * Holds the fragment the next addTab call will add; starts as a bare Fragment that the loop
     * overwrites before first use.
     */
    Fragment currentFragment;

    public NewsTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_akhbar, container, false);


        setupViewPager(view);
        setupTabListener();

        int i;
        currentFragment = new Fragment();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length.
        titles.add("نقل و انتقالات");
        titles.add("محبوبترین");
        titles.add("جدیدترین");


        fragments.add(new TransfersFragment());
        fragments.add(new FragmentMahbobtarin());
        fragments.add(new LatestNewsFragment());


        // The bound 3 is fixed, so adding a fourth page means changing both lists and this bound.
        for (i = 0; i < 3; i++) {
            currentFragment = fragments.get(i);
            addTab(titles.get(i));
        }

        return view;
    }

    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.akhbar_asli_viewpager);
        viewPager.setPagingEnabled(true);
        // A limit of 3 with three pages keeps all of them loaded at once.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.akhbar_asli_tab_layout);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(),viewPager,tabLayout);
        viewPager.setAdapter(pagerAdapter);

    }

    public static NewsTabsFragment newInstance(int index) {
        NewsTabsFragment f = new NewsTabsFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    private void setupTabListener()
    {
        // Unlike GamesTabsFragment, this adds a listener instead of setting one, and lets the
        // pager animate to the selected page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                tabLayout.setScrollPosition(tab.getPosition(), 0, true);
                viewPager.setCurrentItem(tab.getPosition());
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

    public void addTab(String title)
    {
        Bundle bundle = new Bundle();
        // Each fragment gets its own Bundle whose "data" string is the tab title, filled in after
        // setArguments on the same object.
        currentFragment.setArguments(bundle);

        bundle.putString("data",title);
        pagerAdapter.addFragment(currentFragment, title);
        pagerAdapter.notifyDataSetChanged();
        if(pagerAdapter.getCount() > 0) tabLayout.setupWithViewPager(viewPager);
        // Each add moves to the newest page, so the pager ends on index 2, the third title.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        updateTabTitles();
    }

    public void updateTabTitles()
    {
        for(int i = 0; i < tabLayout.getTabCount(); i++)
        {
            // Re-applies every title from the adapter after setupWithViewPager has rebuilt the
            // tabs.
            tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }
    }


}
