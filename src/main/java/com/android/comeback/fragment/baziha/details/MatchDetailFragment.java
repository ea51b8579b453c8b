/*
 * Shows a match header with team names, logos, minute and time or score, above a tab pager with
 * three child fragments: a match report, the league table and the head-to-head list. onCreateView
 * reads every value from its arguments; setupViewPager and setupTabListener then run before
 * addTab, which needs pagerAdapter, tabLayout and the currentFragment field. Each addTab call
 * passes the match fields to one child through its arguments bundle, so these key names must match
 * what the child fragments read.
 */
package com.android.comeback.fragment.baziha.details;

import android.os.Bundle;
import android.os.Handler;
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

public class MatchDetailFragment extends Fragment {
    private NewsPagerAdapter pagerAdapter;
    private AHBottomNavigationViewPager viewPager;
    private TabLayout tabLayout;
    private int selectedTab;
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    Fragment currentFragment;
    /**
     * Copied from this fragment's arguments in onCreateView and passed on to each tab's bundle by
     * addTab.
     */
    String homeId, awayId, homeName, awayName, matchId, leagueCode, minute, matchStatus;

    public MatchDetailFragment() {

    }

    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.my_viewpager);
        viewPager.setPagingEnabled(true);
        // A limit of 4 covers all three tabs, so none of the child pages is torn down while paging
        // between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = view.findViewById(R.id.my_tab_layout);
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, tabLayout);
        viewPager.setAdapter(pagerAdapter);
        // The pager does not take part in view state restoration from its parent.
        viewPager.setSaveFromParentEnabled(false);
    }

    private void setupTabListener() {
        // Extends ViewPagerOnTabSelectedListener, so the super calls still move the pager; the
        // override also syncs the tab indicator and records the current page in selectedTab.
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
     * currentFragment is the input to this method, so the caller must assign it before each call;
     * pagerAdapter and tabLayout must already exist.
     */
    public void addTab(String title) {
        Bundle bundle = new Bundle();
        currentFragment.setArguments(bundle);
        // idmatch is read by LineupFragment, homeId and awayId by HeadToHeadFragment, and
        // leagueCode by LeagueTableFragment; home/away and homeText/awayText both carry the team
        // names.
        bundle.putString("idmatch", matchId);//this is key to communication
        bundle.putString("homeId", homeId);//this is key to communication
        bundle.putString("awayId", awayId);//this is key to communication
        bundle.putString("home", homeName);//this is key to communication
        bundle.putString("away", awayName);//this is key to communication

        bundle.putString("leagueCode", leagueCode);//this is key to communication

        bundle.putString("awayText", awayName);//this is key to communication
        bundle.putString("homeText", homeName);//this is key to communication
        bundle.putString("getStatus", matchStatus);//this is key to communication

        pagerAdapter.addFragment(currentFragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Each call moves the pager to the newest tab, so after the three calls in onCreateView it
        // rests on the last tab until the delayed selection.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        updateTabs();
    }

    /**
     * Replaces every tab's view with the adapter's custom tab view. It runs after
     * setupWithViewPager because that call rebuilds the tabs from the adapter's titles.
     */
    public void updateTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.detail_fragment, container, false);

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_refresh_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no action
            }
        });

        homeName = this.getArguments().getString("homeText");
        awayName = this.getArguments().getString("awayText");

        String homeurl = this.getArguments().getString("homeImg");
        String awayurl = this.getArguments().getString("awayImg");
        String timeVscore = this.getArguments().getString("timeVscore");

        leagueCode = this.getArguments().getString("leagueCode");
        matchId = this.getArguments().getString("idmatch");
        homeId = this.getArguments().getString("homeId");
        awayId = this.getArguments().getString("awayId");
        matchStatus = this.getArguments().getString("getStatus");
        minute = this.getArguments().getString("getMinute");
        Log.e("idddddddddddddddd", matchId);
        TextView home = v.findViewById(R.id.home);
        TextView away = v.findViewById(R.id.away);
        TextView timeVscoreTxt = v.findViewById(R.id.timeVscore);
        ImageView homeImageView = v.findViewById(R.id.homeImg);
        ImageView awayImageView = v.findViewById(R.id.awayImg);
        TextView min = v.findViewById(R.id.min);
        home.setText(homeName);
        away.setText(awayName);
        min.setText(minute);
        timeVscoreTxt.setText(timeVscore);
        Glide.with(getActivity()).load(homeurl).transition(DrawableTransitionOptions.withCrossFade()).into(homeImageView);
        Glide.with(getActivity()).load(awayurl).transition(DrawableTransitionOptions.withCrossFade()).into(awayImageView);

        setupViewPager(v);
        // The selection is posted 100 ms later so that it runs after the tabs are added below and
        // after addTab has moved to the last tab; it then brings the first tab to the front.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                tab.select();
            }
        }, 100);

        setupTabListener();

        // Placeholder only; the loop replaces it before each addTab call.
        currentFragment = new Fragment();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        titles.add("گزارش بازی");
        titles.add("جدول");
        titles.add("رو در رو");
        fragments.add(new FragmentGozaresh());
        fragments.add(new LeagueTableFragment());
        fragments.add(new HeadToHeadFragment());

        // The count 3 matches the sizes of titles and fragments, and title i labels fragment i.
        for (int i = 0; i < 3; i++) {
            currentFragment= fragments.get(i);
            addTab(titles.get(i));
        }
        return v;
    }

}
