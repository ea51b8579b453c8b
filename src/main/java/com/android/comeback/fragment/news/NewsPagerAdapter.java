/*
 * Backs a ViewPager with two parallel lists, fragments and titles. addFragment appends to both, so
 * index i of each list belongs to the same page. getItem, getCount and getPageTitle read the lists
 * by position, and getTabView builds a centred TextView in the yakan font for one tab. Pages must
 * be added before the pager first asks for its count.
 */
package com.android.comeback.fragment.news;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab screen: one fragment and one title per tab, added in order.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only addFragment appends to this list or titles, so the two lists always have the same size.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Used only by getTabView, to create the TextView and reach the assets.
     */
    private final Context context;

    public NewsPagerAdapter(FragmentManager manager, Context context, ViewPager viewPager, TabLayout tabLayout) {
        super(manager);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); a larger one makes ArrayList.get throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** The tab's own view: its title in the app's font. */
    public View getTabView(int position) {
        TextView view = new TextView(context);
        view.setText(titles.get(position));
        view.setGravity(Gravity.CENTER);
        // createFromAsset loads the font file again on every call, which happens once per tab
        // view.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/yakan.ttf"));
        return view;
    }
}
