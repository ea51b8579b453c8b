/*
 * Supplies the five top-level pages to the ViewPager and remembers which page fragment the pager
 * last marked as primary, for DemoActivity to read through getCurrentFragment. The fragment
 * instances are built once in the constructor and handed back by position.
 */
package com.android.comeback.bottomnavNew;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.comeback.fragment.GamesTabsFragment;
import com.android.comeback.fragment.LeagueFragment;
import com.android.comeback.fragment.NewsTabsFragment;
import com.android.comeback.fragment.PishbiniFragment;
import com.android.comeback.fragment.RPFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment mCurrentFragment;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.clear();
        // List order is page order, which the bottom bar tabs follow; the number passed to
        // newInstance is not the position, for example position 0 gets index 4 and position 4 gets
        // index 0.
        fragments.add(GamesTabsFragment.newInstance(4));
        fragments.add(NewsTabsFragment.newInstance(1));
        fragments.add(RPFragment.newInstance(2));
        fragments.add(LeagueFragment.newInstance(3));
        fragments.add(PishbiniFragment.newInstance(0));



    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Compared by reference, so the field changes only when a different fragment becomes
        // primary.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance, so position must be 0 to 4.
        return fragments.get(position);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
