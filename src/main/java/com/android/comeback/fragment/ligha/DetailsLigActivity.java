/*
 * Hosts a league's detail screen. It reads the name, id, countryLeague and leagueImageUrl extras
 * from the launching intent and switches the app resources to the "ar" locale. It then places a
 * LeagueDetailsFragment, carrying those four values as arguments, into R.id.frame_container. The
 * options menu supplies a back item that closes the activity.
 */
package com.android.comeback.fragment.ligha;

import android.content.Intent;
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

public class DetailsLigActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_lig);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");

        String id = intent.getStringExtra("id");

        String countryLeague = intent.getStringExtra("countryLeague");

        String leagueImageUrl = intent.getStringExtra("leagueImageUrl");

        // The locale change is applied before the fragment is created, so resources the fragment
        // loads afterwards resolve against the new configuration.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        // setLocale exists only from API 17, so older devices assign the public locale field
        // instead; both branches set the same "ar" locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale("ar")); // API 17+ only.
        } else {
            conf.locale = new Locale("ar");
        }
        // updateConfiguration pushes the modified configuration into this Resources object;
        // without it the locale set above would have no effect.
        res.updateConfiguration(conf, dm);
        fragmentManager = getSupportFragmentManager();

        Fragment detailsFragment = new LeagueDetailsFragment();
        Bundle bundle = new Bundle();
        // A missing extra gives null from getStringExtra, and null is stored under the same key,
        // so the fragment must cope with absent values.
        bundle.putString("name", name);
        bundle.putString("id", id);
        bundle.putString("countryLeague", countryLeague);
        bundle.putString("leagueImageUrl", leagueImageUrl);
        detailsFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment already sits in frame_container, so the container
        // holds only the details fragment.
        transaction.replace(R.id.frame_container, detailsFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_back finishes the activity; every item, including that one, still falls
        // through to the superclass handler.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
