/*
 * Builds a swipeable pager of five news tabs, each backed by its own category fragment.
 * onCreateView inflates the layout. initViews creates the pager adapter tied to both the pager and
 * the tab strip, and setupTabListener keeps the selected tab and the shown page in step. The
 * titles and fragments lists are parallel by index. Each tab is added by first assigning
 * currentFragment and then calling addTab, which reads that shared field, so the assignment must
 * come first.
 */
package com.android.comeback.fragment.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.comeback.R;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LatestNewsFragment extends Fragment {
    private TabLayout tabLayout;
    private AHBottomNavigationViewPager viewPager;
    private NewsPagerAdapter pagerAdapter;

    private void initViews(View view){
        viewPager =  view.findViewById(R.id.frag2_viewPager);
        viewPager.setPagingEnabled(true);
        viewPager.setOffscreenPageLimit(0);
        tabLayout = view.findViewById(R.id.frag2_tablayout);
        // The adapter is built on the child fragment manager, so the sub-fragments belong to this
        // fragment; it also receives the pager and the tab strip it fills.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(),viewPager,tabLayout);
        viewPager.setAdapter(pagerAdapter);
    }
    private  void setupTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager)
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab){

                super.onTabSelected(tab);
                // Moves the tab strip indicator to the chosen tab and the pager to the same page;
                // selectedPosition then records the page actually shown.
                tabLayout.setScrollPosition(tab.getPosition(),0f,true);
                viewPager.setCurrentItem(tab.getPosition());
                selectedPosition = viewPager.getCurrentItem();
                Log.d("Selected", "Selected "+tab.getPosition());

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab){
                super.onTabUnselected(tab);
                Log.d("Unselected", "Unselected "+tab.getPosition());
            }
        });
    }
    ArrayList<Fragment> fragments;
    Fragment currentFragment;
    ArrayList<String> titles;
    int selectedPosition;
    /**
     * Precondition: currentFragment already holds the fragment for this title. The title goes
     * under "data" in that fragment's arguments, which each sub-fragment's onCreateView reads and
     * needs to be present.
     */
    public void addTab(String title) {

        Bundle args = new Bundle();
        currentFragment.setArguments(args);
        args.putString("data", title);

        pagerAdapter.addFragment(currentFragment, title);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() > 0)
        {
            // Rebuilds the tab strip from the adapter after every add, so the tabs match the
            // adapter's pages.
            tabLayout.setupWithViewPager(viewPager);
        }

        // Selects the page just added. After the fifth add the count is 5 and index 4 is shown, so
        // the pager opens on the last title in the list.
        viewPager.setCurrentItem(pagerAdapter.getCount()-1);
        updateTabTitles();
    }

    /**
     * Re-applies each adapter title to its tab; getTabAt returns a tab for every index below
     * getTabCount.
     */
    public void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
              tabItem.setText(pagerAdapter.getPageTitle(i));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_jadidtarin,container,false);
        initViews(view);
        setupTabListener();

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("ویدئو");
        titles.add("خارجی");
        titles.add("داخلی");
        titles.add("فان");
        titles.add("همه");
        SubFragmentAkhbarVideo subfragmentAkhbarVideo = new SubFragmentAkhbarVideo();
        SubFragmentAkhbarKhargi  subfragmentAkhbarKhargi = new SubFragmentAkhbarKhargi();
        SubFragmentAkhbarDakheli subfragmentAkhbarDakheli= new SubFragmentAkhbarDakheli();
        SubFragmentAkhbarFan subfragmentAkhbarFan= new SubFragmentAkhbarFan();
        SubFragmentAkhbar subfragmentAkhbar= new SubFragmentAkhbar();

        fragments.add(subfragmentAkhbarVideo);
        fragments.add(subfragmentAkhbarKhargi);
        fragments.add(subfragmentAkhbarDakheli);
        fragments.add(subfragmentAkhbarFan);
        fragments.add(subfragmentAkhbar);

        int k= 0;
        // Pairs titles.get(k) with fragments.get(k), so both lists must keep the same order and
        // length; currentFragment is set before addTab reads it.
        for (k = 0; k < titles.size(); k++) {
            currentFragment= fragments.get(k);
            addTab(titles.get(k));
        }
        return view;
    }
}
