/*
 * Robolectric tests of the ad sample screens: the sample menu must start each screen, the banner
 * samples must fill their views, the interstitial must be requested before it can be shown, and
 * the native list sample must reach the HTTPS URL from a background thread. Tests that load ads
 * first point AppConfig.baseUrl at the server BackendServer.start(0) returns, then drive the main
 * looper with Waits.until until the replies are shown. The last test swaps the process-wide
 * ProxySelector and restores it in a finally block, since other tests share it.
 */
package com.android.comeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comeback.config.AppConfig;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdSamplesTest {
    @Test
    public void sampleMenuOpensEachSampleScreen() {
        MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
        int[] buttons = {R.id.btRewardedVideo, R.id.btInterstitial, R.id.btNativeBanner, R.id.btStandardBanner, R.id.btNativeBannerInList};
        // Parallel to buttons: the click at index i must start screens[i], and each intent is read
        // right after its click, since getNextStartedActivity hands out started intents one at a
        // time in order.
        Class<?>[] screens = {RewardedVideoActivity.class, InterstitialActivity.class, NativeBannerActivity2.class,
                StandardBannerActivity2.class, NativeBannerInListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void standardAndNativeBannerSamplesFillTheirContainers() {
        AppConfig.baseUrl = BackendServer.start(0);
        // The native sample initializes TapsellPlus, as the app's main screen does before any banner.
        NativeBannerActivity2 nativeSample = Robolectric.buildActivity(NativeBannerActivity2.class).setup().get();
        // The title view exists only once the native ad layout is in place, so the null check
        // comes before the cast and the length test.
        Waits.until(() -> nativeSample.findViewById(R.id.tapsell_nativead_title) != null
                && ((TextView) nativeSample.findViewById(R.id.tapsell_nativead_title)).length() > 0);
        ViewGroup banner = Robolectric.buildActivity(StandardBannerActivity2.class).setup().get().findViewById(R.id.standardBanner);
        // One child means the banner's ad view has been added to the container.
        Waits.until(() -> banner.getChildCount() == 1);
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void interstitialSampleRequestsThenShowsTheAd() {
        AppConfig.baseUrl = BackendServer.start(0);
        InterstitialActivity sample = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        View show = sample.findViewById(R.id.btShow);
        // Show must start disabled; the request click is what enables it, which the next wait
        // checks.
        assertFalse(show.isEnabled());
        sample.findViewById(R.id.btRequest).performClick();
        Waits.until(show::isEnabled);
        show.performClick();
        Waits.until(() -> logged("Interstitial").contains("closed"));
        List<String> events = logged("Interstitial");
        // The first "opened" must come before the first "closed" in the logged order.
        assertTrue(events.indexOf("opened") < events.indexOf("closed"));
    }

    @Test
    public void nativeBannerInListTrustsTheBundledCertificateOverHttpsOffTheMainThread() {
        AppConfig.baseUrl = BackendServer.start(0);
        AppConfig.secureUrl = BackendServer.secureUrl();
        Robolectric.buildActivity(MainActivity.class).setup(); // installs the app's trust for the Volley request
        // the connecting threads, seen through the proxy lookup each connection makes
        List<Thread> connecting = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Each connection asks the selector for its proxy, so the calling thread is the
                // one that connects; the copy-on-write list takes adds from several threads while
                // the test reads it.
                connecting.add(Thread.currentThread());
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            Robolectric.buildActivity(NativeBannerInListActivity.class).setup();
            // the numbered steps all pass (a failure shows "kash" in place of the next), then the read's "5"
            assertTrue(ShadowToast.showedToast("2") && ShadowToast.showedToast("3") && ShadowToast.showedToast("4"));
            Waits.until(() -> ShadowToast.showedToast("5"));
            Waits.until(() -> logged("strrrrr").contains(">>{}")); // the root's answer; the main screen's lists log theirs too
        } finally {
            ProxySelector.setDefault(system);
        }
        assertFalse(connecting.contains(Looper.getMainLooper().getThread())); // the platform allows no network use there
    }
}
