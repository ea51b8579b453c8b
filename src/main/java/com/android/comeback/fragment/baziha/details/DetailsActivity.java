/*
 * Opens a match detail screen. It reads eleven string extras from the launching intent and
 * switches this activity's resources to an Arabic locale. It then passes the same values, under
 * the same keys, to a new MatchDetailFragment placed in the frame container. The options menu adds
 * a back item that closes the activity.
 */
package com.android.comeback.fragment.baziha.details;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.comeback.R;

import java.util.Locale;

public class DetailsActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Any extra missing from the intent comes back as null and is passed on as null. The
        // fragment gets exactly the keys the caller used, including "getStatus" and "getMinute".
        Intent intent = getIntent();
        final String homeText=intent.getStringExtra("homeText");
        final String awayText=intent.getStringExtra("awayText");
        final String homeImg=intent.getStringExtra("homeImg");
        final String awayImg=intent.getStringExtra("awayImg");
        final String timeVscore=intent.getStringExtra("timeVscore");
        final String idmatch=intent.getStringExtra("idmatch");
        final String homeId=intent.getStringExtra("homeId");
        final String awayId=intent.getStringExtra("awayId");
        final String leagueCode=intent.getStringExtra("leagueCode");
        final String matchStatus=intent.getStringExtra("getStatus");
        final String minute=intent.getStringExtra("getMinute");
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLocale exists from API 17; older devices set the public locale field instead. Either
        // way, the change takes effect only when updateConfiguration is called below, and that
        // happens before the fragment transaction is committed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale("ar"));
        } else {
            conf.locale = new Locale("ar");
        }
        res.updateConfiguration(conf, dm);

        fragmentManager = getSupportFragmentManager();
        Fragment fragment = new MatchDetailFragment();
        Bundle args = new Bundle();
        args.putString("homeText", homeText);
        args.putString("awayText", awayText);
        args.putString("homeImg", homeImg);
        args.putString("awayImg", awayImg);
        args.putString("timeVscore", timeVscore);
        args.putString("idmatch", idmatch);
        args.putString("homeId", homeId);
        args.putString("awayId", awayId);
        args.putString("leagueCode", leagueCode);
        args.putString("getStatus", matchStatus);
        args.putString("getMinute", minute);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replace, not add: when the activity is recreated, onCreate runs again and the fresh
        // fragment takes the container's place instead of stacking on the restored one.
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    //------ Method to Create the Action Bar Header ------//
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    //------ Method to Control Item Menu Click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishing does not end handling here; the call still falls through to the superclass,
        // and its result is returned.
        if (item.getItemId() == R.id.action_back) { // If the user click back option
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

}
