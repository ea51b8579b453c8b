/*
 * Shows a single 320x100 TapsellPlus banner in the standardBanner view as soon as the activity is
 * created, and only logs the load result.
 */
package com.android.comeback;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

public class StandardBannerActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_banner2);

        TapsellPlus.showBannerAd(StandardBannerActivity2.this, findViewById(R.id.standardBanner), "YOUR_BANNER_ZONE_ID", TapsellPlusBannerType.BANNER_320x100, new AdRequestCallback() {
            @Override
            public void response() {
                // The callback may run after the activity is destroyed; returning early keeps it
                // from touching a dead activity.
                if (isDestroyed()) return;
                Log.d("StandardBanner", "response");
            }

            @Override
            public void error(String error) {
                if (isDestroyed()) return;
                Log.e("StandardBanner", error);
            }
        });
    }
}
