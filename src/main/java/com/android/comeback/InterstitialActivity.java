/*
 * Screen with two buttons: one initialises the ad SDK and requests an interstitial, and once that
 * request answers, the other shows the ad with listeners that only log each ad event.
 */
package com.android.comeback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

public class InterstitialActivity extends AppCompatActivity {

    private View showButton;

    private void setupButtons() {
        View requestButton = findViewById(R.id.btRequest);
        showButton = findViewById(R.id.btShow);

        // Show starts disabled. The request enables it once the interstitial is ready.
        showButton.setEnabled(false);
        requestButton.setOnClickListener(view -> {
            // Initialisation runs on every request tap, just before the request, so the request
            // never goes out ahead of it.
            TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_KEY");
            TapsellPlus.requestInterstitial(this, "YOUR_INTERSTITIAL_ZONE_ID", new AdRequestCallback() {
                @Override
                public void response() {
                    Log.d("Interstitial", "response");
                    showButton.setEnabled(true);
                }

                @Override
                public void error(String message) {
                    // On error the show button stays as it was: disabled unless an earlier request
                    // had succeeded.
                    Log.e("Interstitial", message);
                }
            });
        });
        // Shows the ad for the same zone that was requested; the button is only enabled after a
        // successful response.
        showButton.setOnClickListener(view -> TapsellPlus.showAd(this, "YOUR_INTERSTITIAL_ZONE_ID", new AdShowListener() {
            @Override
            public void onOpened() {
                Log.d("Interstitial", "opened");
            }

            @Override
            public void onClosed() {
                Log.d("Interstitial", "closed");
            }

            @Override
            public void onRewarded() {
                Log.d("Interstitial", "rewarded");
            }

            @Override
            public void onError(String message) {
                Log.e("Interstitial", message);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        setupButtons();
    }
}
