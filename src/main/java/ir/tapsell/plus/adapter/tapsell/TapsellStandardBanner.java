/*
 * Loads a standard Tapsell banner view and attaches it to a container, possibly later than it
 * arrives so the waterfall order is kept. showBannerAd hands view creation to AsyncExecutor. When
 * the request is filled, checkShowBanner either shows the banner at once or schedules it after the
 * rest of the primary gap time. showBanner then adds the view through AsyncExecutor, and only if
 * the container is still empty.
 */
package ir.tapsell.plus.adapter.tapsell;

import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AsyncExecutor;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellStandardBanner {

    public static void showBannerAd(final Context context, final ViewGroup container, final String zoneId, TapsellBannerType bannerType, final long requestTime, final BannerCallback callback) {
        AdLogger.log(false, "TapsellStandardBanner", "showBannerAd");
        // The view is built through the executor, not on the caller's stack.
        AsyncExecutor.execute(() -> createBannerView(context, bannerType, zoneId, callback, container, requestTime));
    }

    private static void createBannerView(final Context context, final TapsellBannerType bannerType, final String zoneId, final BannerCallback callback, final ViewGroup container, final long requestTime) {
        // A one-element array lets the listener refer to the view being built, which a plain local
        // could not do because the listener is created before the assignment would be effectively
        // final.
        final TapsellBannerView[] bannerView = new TapsellBannerView[1];
        bannerView[0] = new TapsellBannerView(context, bannerType, zoneId, SdkPlatformEnum.TAPSELL_PLUS);
        bannerView[0].setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onError(String error) {
                AdLogger.logError("TapsellStandardBanner", "onError " + error);
                callback.onError(error);
            }

            @Override
            public void onHideBannerView() {
                // Hiding is only logged; the callback hears nothing.
                AdLogger.log(false, "TapsellStandardBanner", "onHideBannerView");
            }

            @Override
            public void onNoAdAvailable() {
                AdLogger.logError("TapsellStandardBanner", "onNoAdAvailable");
                callback.onError("NoAdAvailable");
            }

            @Override
            public void onNoNetwork() {
                AdLogger.logError("TapsellStandardBanner", "onNoNetwork");
                callback.onError("NoNetwork");
            }

            @Override
            public void onRequestFilled() {
                AdLogger.log(false, "TapsellStandardBanner", "onRequestFilled");
                AdEventTracker.getInstance().trackResponse(zoneId, AdNetworkEnum.TAPSELL);
                checkShowBanner(container, bannerView[0], zoneId, requestTime, callback);
            }
        });
    }

    private static void addBannerView(ViewGroup container, String zoneId, TapsellBannerView bannerView, BannerCallback callback) {
        // A container that already has a child is left alone and the callback is never called, so
        // whichever banner arrives first keeps the slot.
        if (container.getChildCount() == 0) {
            AdEventTracker.getInstance().trackShow(zoneId, AdNetworkEnum.TAPSELL);
            container.addView(bannerView);
            callback.onResponse(new TapsellNativeAd());
        }
    }

    private static void dispatchBanner(ViewGroup container, TapsellBannerView bannerView, String zoneId, BannerCallback callback) {
        showBanner(container, bannerView, zoneId, callback);
    }

    private static void checkShowBanner(final ViewGroup container, final TapsellBannerView bannerView, final String zoneId, long requestTime, final BannerCallback callback) {
        AdLogger.log(false, "TapsellStandardBanner", "checkShowBanner");
        // A zone with no waterfall shows the banner immediately.
        final WaterfallModel waterfallModel = WaterfallManager.getInstance().getWaterfall(zoneId);
        if (waterfallModel == null) {
            showBanner(container, bannerView, zoneId, callback);
            return;
        }
        if (waterfallModel.getWaterfall().size() == 0 && callback != null) {
            callback.onError("can't find ad network in new waterfall");
            return;
        }
        // When Tapsell is first in the waterfall it has priority, so there is no reason to wait.
        if (waterfallModel.getWaterfall().get(0).getName() == AdNetworkEnum.TAPSELL) {
            showBanner(container, bannerView, zoneId, callback);
            return;
        }
        // Example: with a primary gap of 3000 ms, a fill 1200 ms after the request is shown after
        // a further 1800 ms, while a fill at 3500 ms is shown at once.
        final long delayTime = System.currentTimeMillis() - requestTime;
        if (delayTime > waterfallModel.getPrimaryGapTime()) {
            showBanner(container, bannerView, zoneId, callback);
            return;
        }
        // The delay is the rest of the gap, so the banner is added at about requestTime plus the
        // gap. Other networks therefore get that long to fill the container first.
        AsyncExecutor.executeDelayed(() -> dispatchBanner(container, bannerView, zoneId, callback), waterfallModel.getPrimaryGapTime() - delayTime);

    }

    private static void showBanner(ViewGroup container, TapsellBannerView bannerView, String zoneId, BannerCallback callback) {
        AdLogger.log(false, "TapsellStandardBanner", "showBanner");
        AsyncExecutor.execute(() -> addBannerView(container, zoneId, bannerView, callback));
    }
}
