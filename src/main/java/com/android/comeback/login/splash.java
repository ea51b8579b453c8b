/*
 * Launch screen. It installs a process-wide default HTTPS socket factory, initializes PushPole and
 * shows the splash layout. After 2000 ms it opens WelcomeScreen when PreferenceHelper holds no
 * first-open value, and MainActivity otherwise. It then finishes, so Back never returns to it.
 */
package com.android.comeback.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.login.wellcome.WelcomeScreen;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.pushpole.sdk.PushPole;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class splash extends AppCompatActivity {
    @SuppressLint("TrulyRandom")
    public static void setupSslContext() {
        try {
            // null trust managers: the platform's default certificate validation is used
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first in onCreate, before the push SDK starts and before the layout is set.
        setupSslContext();

        PushPole.initialize(this, true);


        setContentView(R.layout.activity_splash);

        Log.e("userid", "onCreate: " + PreferenceHelper.getUserId(this));

        Typeface.createFromAsset(getAssets(), "fonts/yakan.ttf");


        // The no-argument Handler uses the current thread's looper, here the main thread, so run()
        // executes on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            // Set the delay here to 2 seconds.
            @Override
            public void run() {

                Intent intent = null;

                // A null first-open value sends the user to the welcome flow; any stored value
                // sends them to MainActivity.
                if (PreferenceHelper.getFirstOpen(splash.this) == null) {
                    intent = new Intent(splash.this, WelcomeScreen.class);
                } else {
                    intent = new Intent(splash.this, MainActivity.class);
                }

                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // finish() removes the splash from the back stack once the next screen has been
                // started.
                finish();

            }
        }, 2000);
    }
}
