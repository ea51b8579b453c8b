package com.android.comeback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity2 extends AppCompatActivity {


    /**
     * Needs the layout inflated first. A missing id makes findViewById return null, and the
     * setOnClickListener call below then throws.
     */
    private void setupClickListeners() {
        // Get references to all buttons
        View rvButton = findViewById(R.id.btRewardedVideo);
        View interButton = findViewById(R.id.btInterstitial);
        View nativeButton = findViewById(R.id.btNativeBanner);
        View bannerButton = findViewById(R.id.btStandardBanner);
        View nativeInListButton = findViewById(R.id.btNativeBannerInList);

        // Open Rewarded video activity when corresponding button is clicked
        rvButton.setOnClickListener(view -> onRewardedVideoClick(view));

        // Open Interstitial activity when corresponding button is clicked
        interButton.setOnClickListener(view -> onInterstitialClick(view));

        // Open Native banner activity when corresponding button is clicked
        nativeButton.setOnClickListener(view -> onNativeBannerClick(view));

        // Open Standard banner activity when corresponding button is clicked
        bannerButton.setOnClickListener(view -> onStandardBannerClick(view));

        // Open Native banner in list activity when corresponding button is clicked
        nativeInListButton.setOnClickListener(view -> onNativeBannerInListClick(view));

    }

    private void onRewardedVideoClick(View v) {
        // Open activity with Rewarded video ads
        openActivity(RewardedVideoActivity.class);
    }

    private void onInterstitialClick(View v) {
        // Open activity with interstitial ads
        openActivity(InterstitialActivity.class);
    }

    private void onNativeBannerClick(View v) {
        // Open activity with native banners ads
        openActivity(NativeBannerActivity2.class);
    }

    private void onStandardBannerClick(View v) {
        // Open activity with standard banners ads
        openActivity(StandardBannerActivity2.class);
    }

    private void onNativeBannerInListClick(View v) {
        // Open activity with native banners in a list
        openActivity(NativeBannerInListActivity.class);
    }

    /**
     * Must follow startActivity directly, because it applies to the transition that was just
     * started.
     */
    private void openActivity(Class c) {
        // Open activity `c`
        startActivity(new Intent(this, c));
        // Set fade transition animation
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupClickListeners looks up the buttons.
        setContentView(R.layout.activity_main2);
        setupClickListeners();
    }
}
