/*
 * Main screen: before its views are built it installs a process-wide HTTPS socket factory that
 * accepts the platform's certificate authorities and, as a fallback, one bundled certificate. It
 * then applies the theme of the selected team, builds a bottom navigation bar whose tabs drive a
 * view pager of fragments, switches the resource configuration to an Arabic locale and initialises
 * the ad SDK. On first launch, tracked through a stored preference, it walks the user through
 * three tap-target prompts over the navigation items. The options menu opens the profile or login
 * screen, and back shows an exit dialog.
 */
package com.android.comeback;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.android.comeback.bottomnavNew.HomePagerAdapter;
import com.android.comeback.fragment.GamesTabsFragment;
import com.android.comeback.fragment.LeagueFragment;
import com.android.comeback.fragment.NewsTabsFragment;
import com.android.comeback.fragment.PishbiniFragment;
import com.android.comeback.fragment.RPFragment;
import com.android.comeback.login.LoginActivity;
import com.android.comeback.login.ProfileActivity;
import com.android.comeback.multiTheme.MyDialogFragment;
import com.android.comeback.multiTheme.ScrollingActivity;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.multiTheme.settings.ThemeResolver;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import ir.tapsell.plus.TapsellPlus;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

public class MainActivity extends AppCompatActivity {
    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationViewPager viewPager;
    private HomePagerAdapter fragmentAdapter;
    private AHBottomNavigationAdapter navigationAdapter;
    private int[] tabColors;

    final Fragment cachedFragment;
    private Fragment currentFragment;

    Typeface typeface;

    private Handler handler;

    /**
     * The fragments built here are discarded except the games tabs one kept in cachedFragment. The
     * Handler binds to the looper of the thread creating the activity, which the platform does on
     * the main thread.
     */
    public MainActivity() {
        new RPFragment();
        new NewsTabsFragment();
        this.cachedFragment = new GamesTabsFragment();
        new PishbiniFragment();
        new LeagueFragment();
        getSupportFragmentManager();
        handler = new Handler();
    }

    @Override
    public void onBackPressed() {

        // Back opens an exit dialog through the platform fragment manager and never calls super,
        // so the activity doesn't close by itself here.
        FragmentManager manager = getFragmentManager();
        MyDialogFragment myDialogFragment = new MyDialogFragment();
        myDialogFragment.show(manager, "خروج");

    }

    /**
     * Passing null installs only the platform trust
     * manager, so normal certificate checks still apply.
     */
    @SuppressLint("TrulyRandom")
    public static void installPlatformTrust() {
        installTrustManagers(null);
    }

    @SuppressLint("TrulyRandom")
    private static void installTrustManagers(Resources resources) {
        try {
            // Trust manager backed by the platform's certificate authorities
            TrustManagerFactory platformFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            platformFactory.init((KeyStore) null);
            // Takes the first trust manager the factory returns and casts it to the X.509 type.
            final X509TrustManager platformTrust = (X509TrustManager) platformFactory.getTrustManagers()[0];
            TrustManager trustManager = platformTrust;

            if (resources != null) {
                // Also accept the bundled server certificate
                Certificate ca;
                InputStream in = resources.openRawResource(R.raw.comeeback_com);
                try {
                    ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
                } finally {
                    // Closed in finally so the raw resource stream is released even if parsing
                    // throws.
                    in.close();
                }
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A fresh key store must be loaded, here as empty, before entries can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                TrustManagerFactory bundledFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                bundledFactory.init(keyStore);
                final X509TrustManager bundledTrust = (X509TrustManager) bundledFactory.getTrustManagers()[0];

                // Accepted issuers and client checks come from the platform manager alone; only
                // server checks consult the bundled certificate.
                trustManager = new X509TrustManager() {
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return platformTrust.getAcceptedIssuers();
                    }

                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        platformTrust.checkClientTrusted(chain, authType);
                    }

                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        // The platform verdict is tried first; only when it rejects the chain does
                        // the bundled manager decide, and its exception, if any, fails the
                        // handshake.
                        try {
                            platformTrust.checkServerTrusted(chain, authType);
                        } catch (CertificateException e) {
                            bundledTrust.checkServerTrusted(chain, authType);
                        }
                    }
                };
            }

            // Install the trust manager
            SSLContext sc = SSLContext.getInstance("SSL");
            // No key managers are given, so no client certificate is offered.
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // Affects connections created after this call that have no factory set on them
            // explicitly.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle); // ارث بری از فراخوانی سازنده کلاس والد

        // Installed before view and SDK setup so network calls made from here on already use it.
        installTrustManagers(getResources());

        // The theme must be set before setContentView inflates the layout, or the views won't pick
        // it up.
        setTheme(ThemeResolver.getThemeStyle(ScrollingActivity.selectedTeam));
        this.setContentView(R.layout.activity_main);

        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // Needs the layout above, since it looks up the navigation bar and view pager by id.
        this.setupBottomNavigation();

        final Resources resources = getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        final Configuration conf = resources.getConfiguration();
        // setLocale exists from API 17; older releases assign the public field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale("ar"));
        } else {
            conf.locale = new Locale("ar");
        }
        // Views inflated above are already built; only resources read after this use the Arabic
        // locale.
        resources.updateConfiguration(conf, dm);

        // Loaded before the prompts below, which pass it to their titles and texts.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/yakan.ttf");

        TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_ID");


        // A null stored flag means the prompts have not run yet; the flag is written right after
        // show() is called, so later launches skip them even if the user leaves mid-sequence.
        if (PreferenceHelper.getOkHelp(MainActivity.this) == null) {

            // Show a one-time sequence of prompts over the bottom navigation items
            MaterialTapTargetSequence prompt = new MaterialTapTargetSequence();
            prompt.addPrompt(new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(findViewById(R.id.navigation_pishbini))
                    .setPrimaryText("پیش بینی")
                    .setSecondaryText("با کلیک روی این ایتم میتوانید وارد پیش بینی جایزه ای شوید و یکی از برندهای خوش شانسه ما باشید!!!")
                    .setPrimaryTextTypeface(typeface)
                    .setSecondaryTextTypeface(typeface)
                    .setAnimationInterpolator(new LinearOutSlowInInterpolator())
                    .setFocalPadding(R.dimen.defaultMenuTextPaddingRight)
                    .create(), 7000);

            prompt.addPrompt(new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(findViewById(R.id.navigation_rahnmaPish))
                    .setPrimaryText("آنالیزور")
                    .setSecondaryText("با کلیک روی این ایتم از بهترین آنالیز و راهنمای پیش بنی مسابقات روز دنیا استفاده کنید.")
                    .setPrimaryTextTypeface(typeface)
                    .setSecondaryTextTypeface(typeface)
                    .setAnimationInterpolator(new LinearOutSlowInInterpolator())
                    .setFocalPadding(R.dimen.defaultMenuTextPaddingRight), 7000);

            prompt.addPrompt(new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(findViewById(R.id.navigation_nataiej))
                    .setPrimaryText("مسابقات")
                    .setSecondaryText("با کلیک روی این ایتم میتوانید برنامه بازی های تمام رقابت ها را مشاهده کنید.")
                    .setAnimationInterpolator(new LinearOutSlowInInterpolator())
                    .setPrimaryTextTypeface(typeface)
                    .setSecondaryTextTypeface(typeface)
                    .setFocalPadding(R.dimen.defaultMenuTextPaddingRight), 7000);

            // Prompts appear one after another in the order they were added.
            prompt.show();

            PreferenceHelper.setOkHelp("ok", MainActivity.this);

        }

    }

    /**
     * Must run after setContentView: it wires the navigation bar, coloured from the tab_colors
     * array and filled from the navigation menu, to the view pager and its adapter.
     */
    private void setupBottomNavigation() {

        // اگر نسخه اندروید مستقر بر روی گوشی کمتر از 5 باشد
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        bottomNavigation.setAccentColor(Color.parseColor("#000000"));

        viewPager = findViewById(R.id.view_pager);

        // آرایه رنگ استفاده شده در منوی پایین
        tabColors = getApplicationContext().getResources().getIntArray(R.array.tab_colors);
        navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.navigation);
        navigationAdapter.setupWithBottomNavigation(bottomNavigation, tabColors);

        bottomNavigation.setTranslucentNavigationEnabled(true);

        // متد راخوانی زمانی که یک ایتم از منو پایین انتخاب شده باشد
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                Fragment oldFragment = currentFragment;

                // Tapping the tab that is already selected does nothing more.
                if (wasSelected) {
                    return true;
                }

                // Reads the adapter's current fragment before the page change below.
                oldFragment = fragmentAdapter.getCurrentFragment();

                // Passing false jumps straight to the page with no smooth scroll.
                viewPager.setCurrentItem(position, false);

                // currentFragment is refreshed here once the pager has set a primary item.
                if (oldFragment == null) {
                    return true;
                }

                currentFragment = fragmentAdapter.getCurrentFragment();
                // Each real tab change clears the notification badge on the item at index 1.
                bottomNavigation.setNotification("", 1);

                return true;
            }
        });

        // Pages within four of the current one stay created instead of being destroyed when the
        // user moves between tabs.
        viewPager.setOffscreenPageLimit(4);

        // The listener above reads fragmentAdapter only when a tab is tapped, so creating the
        // adapter after registering it still works.
        fragmentAdapter = new HomePagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        currentFragment = fragmentAdapter.getCurrentFragment();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A stored cellphone number decides between the profile and login screens.
        int itemId = item.getItemId();
        if (itemId == R.id.action_profile) {
            Intent intent;
            if (PreferenceHelper.getCellphone(MainActivity.this) != null) {
                intent = new Intent(MainActivity.this, ProfileActivity.class);
            } else {
                intent = new Intent(MainActivity.this, LoginActivity.class);
            }
            startActivity(intent);
        }
        // Super is called for every item, including the profile one handled above, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending callbacks and messages so nothing posted to the handler runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
