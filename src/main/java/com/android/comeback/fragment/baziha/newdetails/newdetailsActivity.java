/*
 * Shows a match detail screen. The header is filled from Intent extras, and five detail fragments
 * are paged under a TabLayout. onCreate binds the header views and loads both team images with
 * Glide. initViews then creates the adapter and pager. Next, a delayed selection of the first tab
 * is posted, and each fragment is added through addTab. The fragment field carries the current
 * fragment from the loop into addTab, so it must be set before every addTab call.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.comeback.R;
import com.android.comeback.fragment.baziha.details.FragmentAkhbar;
import com.android.comeback.fragment.baziha.details.FragmentGozaresh;
import com.android.comeback.fragment.baziha.details.HeadToHeadFragment;
import com.android.comeback.fragment.baziha.details.LeagueTableFragment;
import com.android.comeback.fragment.baziha.details.LineupFragment;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class newdetailsActivity extends AppCompatActivity {

    private NewsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private int selectedTab;
    ArrayList<Fragment> fragments;
    ArrayList<String> tabTitles;
    Fragment fragment;

    String homeText, awayText, homeImg, awayImg, timeVscore, idmatch, homeId, awayId, leagueCode, matchStatus, minute;

    TextView min , timeVscoreText;


    private void initViews() {
        tabLayout = findViewById(R.id.tablayout_newdetailsActivity);
        toolbar = findViewById(R.id.main_toolbar);
        AppBarLayout appBar = findViewById(R.id.main_appbar);
        viewPager = findViewById(R.id.viewpager_newdetailsActivity);


        // The adapter receives the pager and tab layout, and it also supplies each tab's custom
        // view through getTabView.
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager()
                , newdetailsActivity.this, viewPager, tabLayout);

        viewPager.setAdapter(pagerAdapter);
        // The pager's state is not saved or restored as part of its parent's view hierarchy state.
        viewPager.setSaveFromParentEnabled(false);

    }

    private void setupTabListener() {
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // Keeps the tab strip indicator and the pager page in step with the tapped tab,
                // and records the resulting page in selectedTab.
                tabLayout.setScrollPosition(tab.getPosition(), 0, true);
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
     * Attaches the shared match identifiers and team names to the current fragment, appends it
     * under the given title, and rebinds the tabs.
     */
    public void addTab(String title) {

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        bundle.putString("idmatch", idmatch);
        bundle.putString("homeId",homeId);
        bundle.putString("awayId" ,awayId);
        bundle.putString("home",homeText);
        bundle.putString("away",awayText);
        bundle.putString("leagueCode",leagueCode);
        // The team names go under two keys each ("home"/"homeText" and "away"/"awayText"), so
        // fragments reading either key get the same value.
        bundle.putString("awayText",awayText);
        bundle.putString("homeText",homeText);
        bundle.putString("getStatus",matchStatus);

        pagerAdapter.addFragment(fragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0) {
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must
            // be set again afterwards by updateTabTitles.
            tabLayout.setupWithViewPager(viewPager);
        }
        // This jumps to the newest page each time; the first tab is selected later by the delayed
        // Runnable posted in onCreate.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);

        updateTabTitles();
    }
    public void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Replaces each tab's default label with the adapter's view for the same index, so tab
            // count and adapter order must match.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdetails);

        // Extras that are missing come back null and are passed on as null both to the text views
        // and to each fragment's arguments.
        Intent intent = getIntent();
        homeText = intent.getStringExtra("homeText");
        awayText = intent.getStringExtra("awayText");
        homeImg = intent.getStringExtra("homeImg");
        awayImg = intent.getStringExtra("awayImg");
        timeVscore = intent.getStringExtra("timeVscore");
        idmatch =intent.getStringExtra("idmatch");
        homeId =intent.getStringExtra("homeId");
        awayId =intent.getStringExtra("awayId");
        leagueCode =intent.getStringExtra("leagueCode");
        matchStatus =intent.getStringExtra("getStatus");
        minute =intent.getStringExtra("getMinute");
        Log.e("TAG", "onCreate: idmatch"+idmatch );
        TextView hometxt = findViewById(R.id.home);
        TextView awaytxt = findViewById(R.id.away);
        timeVscoreText = findViewById(R.id.timeVscore);
        ImageView homeImage = findViewById(R.id.homeImg);
        ImageView awayImage = findViewById(R.id.awayImg);
        min = findViewById(R.id.min);
        hometxt.setText(homeText);
        awaytxt.setText(awayText);
        min.setText(minute);
        timeVscoreText.setText(timeVscore);
        Glide.with(this).load(homeImg).transition(DrawableTransitionOptions.withCrossFade()).into(homeImage);
        Glide.with(this).load(awayImg).transition(DrawableTransitionOptions.withCrossFade()).into(awayImage);

        initViews();

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_refresh_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Posted with a 100 ms delay, so it runs after onCreate has finished adding all five tabs;
        // without those tabs, getTabAt(0) would return null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                tab.select();
            }
        }, 100);

        setupTabListener();
        // A placeholder that the loop below replaces before each addTab call.
        fragment = new Fragment();

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        //set tabTitles
        tabTitles.add("گزارش بازی");
        // The titles and fragments lists are read by index together, so they must stay the same
        // length and in the same order.
        tabTitles.add("جدول");
        tabTitles.add("رو در رو");
        tabTitles.add("ترکیب");
        tabTitles.add("اخبار");


        //set fragments
        fragments.add(new FragmentGozaresh());
        fragments.add(new LeagueTableFragment());
        fragments.add(new HeadToHeadFragment());
        fragments.add(new LineupFragment());
        fragments.add(new FragmentAkhbar());




        // The fixed count 5 matches the five entries in each list; adding a tab means updating
        // both lists and this bound.
        for (int i = 0; i < 5; i++) {
            fragment = fragments.get(i);
            addTab(tabTitles.get(i));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_back) {
            // The back menu item closes the activity, and the item is still passed to the
            // superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
