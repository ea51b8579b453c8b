/*
 * Hosts a five-page ViewPager under an AHBottomNavigation bar whose tabs and colors come from the
 * navigation menu and the tab_colors array. initViews, called from onCreate after setContentView,
 * finds the views, builds the tabs, registers the tab listener and attaches HomePagerAdapter.
 * Picking a tab jumps the pager to the same index, so tab order in the menu must match page order
 * in HomePagerAdapter. The currentFragment field tracks the adapter's primary fragment.
 */
package com.android.comeback.bottomnavNew;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

public class DemoActivity extends AppCompatActivity {


    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationViewPager viewPager;
    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * there; onDestroy clears it.
     */
    private Handler handler = new Handler();

    private AHBottomNavigationAdapter bottomNavHelper;
    private HomePagerAdapter pagerAdapter;
    private Fragment currentFragment;
    private int[] tabColors;

    private void initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Needed below Lollipop so vector drawables referenced from resources can be loaded.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        viewPager = findViewById(R.id.view_pager);

        tabColors = getApplicationContext().getResources().getIntArray(R.array.tab_colors);
        bottomNavHelper = new AHBottomNavigationAdapter(this, R.menu.navigation);
        // The menu items become the bar's tabs, colored from tabColors.
        bottomNavHelper.setupWithBottomNavigation(bottomNavigation, tabColors);

        bottomNavigation.setTranslucentNavigationEnabled(true);

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // This local copy shadows the field; only the assignment further down changes the
                // activity's state.
                Fragment currentFragment = DemoActivity.this.currentFragment;
                // Tapping the tab that is already selected changes nothing.
                if (wasSelected) {
                    return true;
                }

                currentFragment = pagerAdapter.getCurrentFragment();
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(position, false);

                // If the adapter has no primary fragment recorded yet, the page still switches but
                // the field and the notification are left alone.
                if (currentFragment == null)
                    return true;

                DemoActivity.this.currentFragment = pagerAdapter.getCurrentFragment();

                // Each real tab change sets tab index 1's notification text to an empty string,
                // whichever tab was picked.
                bottomNavigation.setNotification("", 1);


                return true;
            }
        });

        // With five pages, a limit of 4 keeps every page alive from any position: from page 0,
        // pages 1 to 4 all lie within 4 of it.
        viewPager.setOffscreenPageLimit(4);
        // The listener above reads pagerAdapter only when a tab is tapped, so the adapter can be
        // created after the listener is registered.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Reads what the adapter has recorded so far, which stays null until the pager calls
        // setPrimaryItem.
        currentFragment = pagerAdapter.getCurrentFragment();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_home);


        initViews();

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message, so nothing posted to this
        // handler runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
