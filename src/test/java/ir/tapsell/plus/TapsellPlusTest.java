/*
 * Tests the TapsellPlus mediation layer against local ad services. setUp starts BackendServer,
 * initializes the SDK and waits for the TAPSELL network to be registered. Each test then requests
 * and shows ads through TapsellPlus, collecting callbacks in events and comparing the whole list.
 * Waterfalls are set per zone with AdServiceStandIn.putWaterfall: the networks to try in order,
 * plus a wait in milliseconds. AdServiceStandIn.received logs every request as text, so the tests
 * can count the reports sent back.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.chartboost.sdk.Chartboost;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import standin.AdServiceStandIn;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TapsellPlusTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Shared by both recorders, so one list holds the request and show callbacks in the order they
     * came.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppConfig.baseUrl = BackendServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        TapsellPlus.initialize(activity, "app-key");
        // Requests made before the TAPSELL network is registered could race the start-up, so every
        // test starts after it exists.
        Waits.until(() -> AdNetworkRegistry.getInstance().getNetwork(AdNetworkEnum.TAPSELL) != null);
    }

    private AdRequestCallback recorder() {
        return new AdRequestCallback() {
            @Override
            public void response(String adId) {
                events.add("response");
            }

            @Override
            public void error(String message) {
                events.add("error " + message);
            }
        };
    }

    private AdShowListener showRecorder() {
        return new AdShowListener() {
            public void onOpened() { events.add("opened"); }
            public void onClosed() { events.add("closed"); }
            public void onRewarded() { events.add("rewarded"); }
            public void onError(String message) { events.add("show error " + message); }
        };
    }

    private long count(String prefix) {
        // Counts logged requests that start with the prefix, for example every "GET /config" the
        // service has received so far.
        return AdServiceStandIn.received.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void initializeCalledAgainFetchesNothing() {
        // The counts are taken before the repeated calls, so only requests those calls make would
        // change them.
        long configs = count("GET /config"), ids = count("POST /app-key/ids");
        TapsellPlus.initialize(activity, "app-key");
        TapsellPlus.initialize(activity, "app-key");
        Waits.until(() -> true);
        assertEquals(configs, count("GET /config"));
        assertEquals(ids, count("POST /app-key/ids"));
    }

    @Test
    public void rewardedVideoIsShownOnceAfterItsRequest() {
        String zone = "YOUR_REWARDED_VIDEO_ZONE_ID";
        TapsellPlus.requestRewardedVideo(activity, zone, new AdRequestCallback() {
            @Override
            public void response() {
                events.add("response");
            }

            @Override
            public void error(String message) {
                events.add("error " + message);
            }
        });
        Waits.until(() -> !events.isEmpty());
        TapsellPlus.showAd(activity, zone, showRecorder());
        TapsellPlus.showAd(activity, zone, showRecorder());
        // Each request serves one show: the first plays fully, and the second finds nothing ready
        // and reports an error.
        assertEquals(List.of("response", "opened", "rewarded", "closed", "show error Ad is not ready"), events);
    }

    @Test
    public void nativeBannerIsDrawnIntoTheHolder() {
        AdHolder holder = TapsellPlus.createAdHolder(activity, container, R.layout.content_native_banner);
        TapsellPlus.requestNativeBanner(activity, "YOUR_TAPSELL_ZONE_ID", recorder());
        Waits.until(() -> !events.isEmpty());
        TapsellPlus.showAd(activity, holder, "YOUR_TAPSELL_ZONE_ID");
        assertEquals(List.of("response"), events);
        TextView title = container.findViewById(R.id.tapsell_nativead_title);
        assertTrue(title.getText().toString().startsWith("Tapsell ad"));
        assertEquals("Install", ((TextView) container.findViewById(R.id.tapsell_nativead_cta)).getText().toString());
    }

    @Test
    public void standardBannerFillsTheContainer() {
        // This single call both requests and shows, so one response and one added child are
        // expected.
        TapsellPlus.showBannerAd(activity, container, "YOUR_BANNER_ZONE_ID", TapsellPlusBannerType.BANNER_320x100, recorder());
        Waits.until(() -> !events.isEmpty());
        assertEquals(List.of("response"), events);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof TapsellBannerView);
    }

    @Test
    public void unknownZoneEndsInError() {
        TapsellPlus.requestRewardedVideo(activity, "unknown-zone", recorder());
        Waits.until(() -> !events.isEmpty());
        assertEquals(List.of("error zone not found"), events);
    }

    @Test
    public void waterfallAnsweredWithARedirectEndsInError() throws IOException {
        // Answers every path with a 308 redirect and no body, so the waterfall request never gets
        // usable data.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Location", "/moved/");
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
        });
        server.start();
        WebServices.mediationHost = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        try {
            TapsellPlus.requestRewardedVideo(activity, "moved-zone", recorder());
            Waits.until(() -> !events.isEmpty());
        } finally {
            // The mediation host is cleared and the server stopped in finally, so later tests use
            // the default host even if the wait fails.
            WebServices.mediationHost = null;
            server.stop(0);
        }
        assertEquals(List.of("error no waterfall for moved-zone"), events);
    }

    @Test
    public void nextNetworkServesWhenTheFirstFails() {
        // APPLOVIN is tried first with no wait; when it fails, TAPSELL serves the ad, and an error
        // report for APPLOVIN is sent to the view endpoint.
        AdServiceStandIn.putWaterfall("fallback-zone", 0, "APPLOVIN", "TAPSELL");
        TapsellPlus.requestRewardedVideo(activity, "fallback-zone", recorder());
        Waits.until(() -> !events.isEmpty());
        TapsellPlus.showAd(activity, "fallback-zone", showRecorder());
        assertEquals(List.of("response", "opened", "rewarded", "closed"), events);
        Waits.until(() -> count("POST /view/fallback-zone {\"zoneId\":\"fallback-zone\",\"network\":\"APPLOVIN\",\"event\":\"error\"") == 1);
    }

    @Test
    public void bannerOfALaterNetworkWaitsThePrimaryGap() {
        AdServiceStandIn.putWaterfall("gap-zone", 3000, "APPLOVIN", "TAPSELL");
        TapsellPlus.showBannerAd(activity, container, "gap-zone", TapsellPlusBannerType.BANNER_320x100, recorder());
        // The TAPSELL response is reported at once, yet the banner is not added to the container
        // until the zone's 3000 ms wait has passed on the main looper.
        Waits.until(() -> count("POST /view/gap-zone {\"zoneId\":\"gap-zone\",\"network\":\"TAPSELL\",\"event\":\"response\"") == 1);
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("response"), events);
        assertEquals(1, container.getChildCount());
    }

    /** Requests and shows a rewarded video of a zone whose waterfall names the network first. */
    private void rewardedVideoServedBy(String network) {
        // The zone is named after the network, so each network gets its own waterfall.
        String zone = network + "-zone";
        AdServiceStandIn.putWaterfall(zone, 0, network, "TAPSELL");
        // Clearing events makes every call compare only its own callbacks, which lets the same
        // network be run twice.
        events.clear();
        TapsellPlus.requestRewardedVideo(activity, zone, recorder());
        Waits.until(() -> !events.isEmpty());
        TapsellPlus.showAd(activity, zone, showRecorder());
        assertEquals(List.of("response", "opened", "rewarded", "closed"), events);
        Waits.until(() -> count("POST /view/" + zone + " {\"zoneId\":\"" + zone + "\",\"network\":\"" + network + "\",\"event\":\"response\"") > 0);
    }

    @Test
    public void unityServesEachShowOneReward() {
        rewardedVideoServedBy("UNITY_ADS");
        // Running the same network twice checks that a second request and show again give exactly
        // one reward.
        rewardedVideoServedBy("UNITY_ADS");
    }

    @Test
    public void vungleServesRewardedVideo() {
        rewardedVideoServedBy("VUNGLE");
    }

    @Test
    public void chartboostServesRewardedVideo() {
        rewardedVideoServedBy("CHART_BOOST");
    }

    @Test
    public void chartboostKeepsEachPlacementsAdApart() {
        AdServiceStandIn.putWaterfall("cb-first", 0, "CHART_BOOST", "TAPSELL");
        AdServiceStandIn.putWaterfall("cb-second", 0, "CHART_BOOST", "TAPSELL");
        TapsellPlus.requestRewardedVideo(activity, "cb-first", recorder());
        Waits.until(() -> events.size() == 1);
        TapsellPlus.requestRewardedVideo(activity, "cb-second", recorder());
        Waits.until(() -> events.size() == 2);
        // the first placement's cache report comes after the second was requested
        Chartboost.cacheRewardedVideo("cb-first");
        assertEquals(List.of("response", "response"), events);
        TapsellPlus.showAd(activity, "cb-second", showRecorder());
        TapsellPlus.showAd(activity, "cb-first", showRecorder());
        // Showing the second placement before the first must play both, each with its own open,
        // reward and close.
        assertEquals(List.of("response", "response", "opened", "rewarded", "closed", "opened", "rewarded", "closed"), events);
    }

    @Test
    public void appLovinWithoutAnAppIdFallsThroughToTheNextNetwork() {
        AdServiceStandIn.putWaterfall("no-applovin-id-zone", 0, "APPLOVIN", "TAPSELL");
        String appLovinId = SdkConfigHolder.getInstance().config.appLovinId;
        // An empty app id makes the APPLOVIN entry fail, and TAPSELL answers instead. The old id
        // is put back in finally, because the config object is shared.
        SdkConfigHolder.getInstance().config.appLovinId = "";
        try {
            TapsellPlus.requestRewardedVideo(activity, "no-applovin-id-zone", recorder());
            Waits.until(() -> !events.isEmpty());
        } finally {
            SdkConfigHolder.getInstance().config.appLovinId = appLovinId;
        }
        assertEquals(List.of("response"), events);
    }
}
