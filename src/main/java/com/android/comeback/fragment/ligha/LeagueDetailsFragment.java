/*
 * Builds a league header and a three-tab pager. onCreateView reads the name, id and leagueImageUrl
 * arguments, installs the toolbar as the activity's action bar, and shows the league name and
 * image. It must call setupViewPager and setupTabListener before the tab loop, because addTab uses
 * pagerAdapter, tabLayout and viewPager. Each loop pass sets currentFragment and calls addTab,
 * which gives that fragment a Bundle with name and id, adds it to the pager under its title,
 * re-links the tabs, selects the new page and reapplies the titles.
 */
package com.android.comeback.fragment.ligha;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LeagueDetailsFragment extends Fragment {
    String name, id, leagueImageUrl;

     private NewsPagerAdapter pagerAdapter;
     private TabLayout tabLayout;
     private AHBottomNavigationViewPager viewPager;
    ArrayList<String> titles;
    /**
     * Set to the pager's current page whenever a tab is selected.
     */
    int selectedTab;
    ArrayList<Fragment> fragments;
    /**
     * Hands a fragment to addTab, which reads this field rather than taking a parameter, so it
     * must be set before every addTab call.
     */
    Fragment currentFragment;

    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.my_viewpager);
        viewPager.setPagingEnabled(true);
        // A limit of 4 exceeds the three pages added here, so every page stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = view.findViewById(R.id.my_tab_layout);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(pagerAdapter);
        // The pager is excluded from its parent's saved-state pass, so page state is not restored
        // through the view hierarchy.
        viewPager.setSaveFromParentEnabled(false);
    }

    private void setupTabListener() {
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                viewPager.setCurrentItem(tab.getPosition());
                // Records the page that was actually selected.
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

    public void addTab(String title) {

        Bundle bundle = new Bundle();
        // The same Bundle instance receives name and id on the lines after setArguments.
        currentFragment.setArguments(bundle);
        bundle.putString("name", name);
        bundle.putString("id", id);
        pagerAdapter.addFragment(currentFragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0) {
            // setupWithViewPager rebuilds the tabs from the adapter, which can reset their labels;
            // refreshTabs at the end of this method sets them again.
            tabLayout.setupWithViewPager(viewPager);
        }
        // getCount() - 1 is the last page, so each call selects the tab that was just added.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        refreshTabs();
    }

    public void refreshTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Labels each tab with the adapter's title at the same index, so tab order and page
            // order stay aligned.
            tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.ligha_detail_fragment, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The empty title keeps the action bar from showing text over the league name TextView in
        // this layout.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_refresh_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        name = getArguments().getString("name");
        id = getArguments().getString("id");
        getArguments().getString("countryLeague");
        leagueImageUrl = getArguments().getString("leagueImageUrl");
        TextView leagueName = view.findViewById(R.id.league);
        ImageView leagueImage = view.findViewById(R.id.leagueImg);
        leagueName.setText(name);
        Glide.with(getActivity()).load(leagueImageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(leagueImage);
        setupViewPager(view);
        setupTabListener();

        // Placeholder only; the loop replaces it before each addTab call.
        currentFragment = new Fragment();
        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<>();
        // The titles pair by index with the fragments below: the first with
        // TopGoalScorersFragment, the second with FixturesFragment and the third with
        // StandingsFragment.
        titles.add("گلزنان");
        titles.add("بازی");
        titles.add("جدول");
        fragments.add(new TopGoalScorersFragment());
        fragments.add(new FixturesFragment());
        fragments.add(new StandingsFragment());

        // The bound of 3 matches the sizes of both lists built above.
        for (int i = 0; i < 3; i++) {


            currentFragment = fragments.get(i);
            addTab(titles.get(i));


        }

        return view;

    }
}
