/*
 * Sets up one screen that shows a native banner. onCreate initializes the ad SDK, wraps
 * adContainer and the banner layout in an AdHolder, and requests a native banner for the zone.
 * When the request answers, the banner is drawn into that holder. Errors are only logged.
 */
package com.android.comeback;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

/**
 * The native banner sample, twin of StandardBannerActivity2: a Tapsell native banner drawn into
 * adContainer once it is loaded.
 */
public class NativeBannerActivity2 extends AppCompatActivity {

    /**
     * Built before the request is sent, so the response callback always finds it set.
     */
    private AdHolder adHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_banner2);

        // Returns at once if the SDK was already initialized, so reopening this screen does not
        // restart the SDK.
        TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_KEY");
        adHolder = TapsellPlus.createAdHolder(this, findViewById(R.id.adContainer), R.layout.content_native_banner);
        TapsellPlus.requestNativeBanner(this, "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            // TapsellPlus calls response(adId); its default passes the call on to this no-argument
            // version.
            @Override
            public void response() {
                // The answer can come after the screen has closed, so nothing is drawn into a
                // destroyed activity.
                if (isDestroyed()) return;
                Log.d("NativeBanner", "response");
                // Uses the same zone id as the request, because TapsellPlus looks up the network
                // that loaded the ad by that zone id.
                TapsellPlus.showAd(NativeBannerActivity2.this, adHolder, "YOUR_TAPSELL_ZONE_ID");
            }

            @Override
            public void error(String error) {
                if (isDestroyed()) return;
                Log.e("NativeBanner", error);
            }
        });
    }
}
