/*
 * Shows the stored user's coins and points, a two-tab pager with gift and forecast pages, a buy
 * button and a one-time gift dialog. onCreateView fills the counters from cached preferences,
 * while loadUserInfo fetches fresh values, writes them back to preferences and updates the
 * TextViews. The refresh button starts a Timer again, and its RefreshTask posts loadUserInfo
 * through a Handler every 60 seconds until onDestroyView cancels it. Whether a user id is stored
 * decides the buy button's target and whether the gift dialog is requested.
 */
package com.android.comeback.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.comeback.R;
import com.android.comeback.RewardedVideoActivity;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.news.NewsPagerAdapter;
import com.android.comeback.fragment.pishbini.GiftFragment;
import com.android.comeback.fragment.pishbini.PishbiniTabFragment;
import com.android.comeback.login.LoginActivity;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * A simple {@link Fragment} subclass.
 */

public class PishbiniFragment extends Fragment {


    /**
     * Read from the gift response and shown as the dialog's content.
     */
    String giftName;
    /**
     * Loaded from the app's assets in onCreateView and used for the dialog's title and content.
     */
    Typeface typeface;
    String userId, giftUrl;
    String userUrl;
    TextView coinsText,pointsText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Written on each tab selection with the pager's current item.
     */
    int selectedTab;

    ImageView refreshButton;
    Button buyButton;
    /**
     * The fragment that addTab adds next; it must be set before each addTab call.
     */
    Fragment currentFragment;
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;

    private NewsPagerAdapter pagerAdapter;
    /**
     * Both URLs are fixed at construction; giftUrl points at one fixed gift record.
     */
    public PishbiniFragment() {
        userUrl = AppConfig.baseUrl + "/user/get/";
        giftUrl = AppConfig.baseUrl + "/gift/get/5840872";
    }

    /**
     * The adapter uses the child fragment manager, so the tab pages belong to this fragment.
     */
    private void setupViewPager(View view){

        viewPager = view.findViewById(R.id.pishbini_asi_viewpager);
        tabLayout = view.findViewById(R.id.pishbini_asi_tab_layout);

        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(),viewPager,tabLayout);
        viewPager.setAdapter(pagerAdapter);

    }
    /**
     * Requests the user record by appending the stored user id to "/user/get/".
     */
    final void loadUserInfo(final View view) {
        String baseURL = AppConfig.baseUrl + "/user/get/";
        String finalUrl= baseURL+PreferenceHelper.getUserId(getActivity());

        DemoApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String usr) {
                // The reply can arrive after the fragment has left its activity; this check keeps
                // the preference writes from getting a null context.
                if (getActivity() == null) {
                    return;
                }
                Log.d("strrrrr", ">>" + usr);
                try {
                    JSONObject jsonObject = new JSONObject(usr);
                    // Cached values use the formats the views show, coins as a plain number and
                    // points with the " تومان" suffix, so onCreateView can show them as-is.
                    // Example: coins 12 and points 3000 store "12" and "3000 تومان".
                    PreferenceHelper.setCoins(String.valueOf(jsonObject.getInt("coins")),getActivity());
                    PreferenceHelper.setMoney(jsonObject.getInt("points")+" تومان",getActivity());
                    pointsText.setText(jsonObject.getInt("points")+" تومان");
                    coinsText.setText(String.valueOf(jsonObject.getInt("coins")));

                } catch (JSONException e) {
                    // A missing field ends parsing here; values written before it stay written.
                    Log.e("user", "onResponse: "+e );
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.e("user", "onResponse: "+error );

            }
        }));
    }
    public static PishbiniFragment newInstance(int index) {
        PishbiniFragment f = new PishbiniFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }
    /**
     * The base listener already moves the pager to the tapped tab; this override also moves the
     * tab indicator and records selectedTab.
     */
    private void setupTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = viewPager.getCurrentItem();
                Log.d("Selected","Selected "+tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Log.d("Unselected","Unselected "+tab.getPosition());
            }
        });
    }

    /**
     * Puts the title under "data" in a Bundle for currentFragment, adds the fragment to the
     * adapter and links tabs and pager again so the new tab appears. The pager then jumps to the
     * newest page, so after onCreateView's two calls page 1, the forecast tab, is shown.
     */
    public void addTab(String title){
        Bundle bundle = new Bundle();
        currentFragment.setArguments(bundle);
        bundle.putString("data",title);


        pagerAdapter.addFragment(currentFragment,title);
        pagerAdapter.notifyDataSetChanged();
        // After addFragment the count is at least one, so the link is redone on every call.
        if (pagerAdapter.getCount() > 0){
            tabLayout.setupWithViewPager(viewPager);
        }

        viewPager.setCurrentItem(pagerAdapter.getCount()-1);

        updateTabTitles();
    }

    /**
     * Copies each page title from the adapter onto the tab at the same index.
     */
    public void updateTabTitles() {

        for (int i=0; i<tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pagerAdapter.getPageTitle(i));
        }
    }

    //Reload the user info every 60 seconds
    public void startRefreshTimer(final View view) {
        // The Handler is tied to the calling thread's looper. The click listener calls this on the
        // main thread, so RefreshTask, running on the Timer's own thread, posts loadUserInfo back
        // to where views may be touched.
        final Handler handler = new Handler();
        if (timer != null) {
            timer.cancel();
        }
        timer = new java.util.Timer();

        TimerTask doAsynchronousTask = new RefreshTask(this, handler,view);

        // First run is immediate, then every 60000 ms. Each call replaces the earlier Timer, and
        // onDestroyView cancels the last one.
        timer.schedule(doAsynchronousTask, 0, 60000); //execute every 60 seconds
    }

    /**
     * Holds only the latest Timer; it is not cleared after cancel.
     */
    Timer timer;

    @Override
    public void onDestroyView() {
        // A cancelled Timer runs no more tasks; loadUserInfo's null-activity check covers a reload
        // already posted.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view= inflater.inflate(R.layout.fragment_pishbini, container, false);
        coinsText = view.findViewById(R.id.textViewcoins);
        pointsText = view.findViewById(R.id.textViewmoney);
        refreshButton = view.findViewById(R.id.refresh);

        // Starts the network refresh first; the cached values set further down are shown until its
        // reply arrives.
        loadUserInfo(view);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setStartTime(1000);
                refreshButton.startAnimation(rotateAnimation);

                // Each refresh click starts the timer again, in place of the earlier one.
                startRefreshTimer(view);
            }
        });

        typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/yakan.ttf");
        userId= PreferenceHelper.getUserId(getContext());
        buyButton = view.findViewById(R.id.kharidSeke);
        coinsText.setText(PreferenceHelper.getCoins(getActivity()));
        pointsText.setText(PreferenceHelper.getMoney(getActivity()));


        // With no stored user id the counters are blanked and the buy button opens LoginActivity;
        // otherwise it opens RewardedVideoActivity.
        if (PreferenceHelper.getUserId(getActivity())==null) {
            buyButton.setText("برای شرکت در پیش بینی وارد شوید");
            coinsText.setText("");
            pointsText.setText("");
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }
        else
        {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), RewardedVideoActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }

        setupViewPager(view);
        setupTabListener();
        // A placeholder that the loop below replaces before each addTab.
        currentFragment = new Fragment();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("قوانین");
        titles.add("پیش بینی");

        fragments.add(new GiftFragment());
        fragments.add(new PishbiniTabFragment());
        // Titles and fragments are paired by index: GiftFragment gets the first title and
        // PishbiniTabFragment the second.
        for (int i = 0; i < 2; i++) {
            currentFragment = fragments.get(i);
            addTab(titles.get(i));
        }

        if (PreferenceHelper.getUserId(getActivity())!=null){
            // The gift dialog is requested only while the okForecast preference is unset; pressing
            // the positive button sets it, so later views skip the request.
            if (PreferenceHelper.getOkForecast(getActivity())==null){

                DemoApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,giftUrl ,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            giftName = jsonObject.getString("name");
                            // The dialog cannot be cancelled, so only the positive button closes
                            // it, and that button is what records okForecast.
                            new MaterialDialog.Builder(getActivity())
                                    .titleGravity(GravityEnum.START)
                                    .contentGravity(GravityEnum.START)
                                    .content(giftName)
                                    .typeface(typeface, typeface)
                                    .positiveText("باشه")
                                    .cancelable(false)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            PreferenceHelper.setOkForecast("okforcast",getActivity());
                                        }
                                    })
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } ,new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same detach check as in loadUserInfo; otherwise the request error is
                        // shown as a short Toast.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        }
        return view;
    }


}
