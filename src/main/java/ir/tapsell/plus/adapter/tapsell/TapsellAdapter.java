/*
 * Connects the Tapsell SDK to the plus framework's network contract by routing each request to one
 * of three helpers: a rewarded-video provider, a native loader or a standard-banner helper.
 * Successful loads are stored in the inherited loadedAds map, keyed by zone id, until a show call
 * takes them out. Interstitials reuse the rewarded-video path, so both kinds share one cached
 * entry per zone. Show events from the SDK come back through adListener, which finds the zone's
 * AdShowListener in the inherited showListeners map. The constructor, canRequestAd, canShowAd and
 * setGdprConsent first check that the Tapsell SDK class is present.
 */
package ir.tapsell.plus.adapter.tapsell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusNativeBanner;
import ir.tapsell.plus.adapter.base.AdResponse;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RequestCallback;
import ir.tapsell.plus.adapter.base.RewardCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

public class TapsellAdapter extends BaseNetwork {

    /**
     * Created lazily by getNativeLoader, then reused for both requesting and showing native
     * banners.
     */
    private TapsellNativeLoader nativeLoader;

    private TapsellNativeLoader getNativeLoader() {
        AdLogger.log(false, "TapsellImp", "getNativeBanner");
        if (nativeLoader == null) {
            nativeLoader = new TapsellNativeLoader();
        }
        return nativeLoader;
    }

    /**
     * A size outside these four cases falls through to null, which showBannerAd reports as
     * "invalid ad size" before any SDK call.
     */
    private TapsellBannerType convertBannerType(TapsellPlusBannerType bannerType) {
        switch (bannerType) {
            case BANNER_320x50:
                return TapsellBannerType.BANNER_320x50;
            case BANNER_250x250:
                return TapsellBannerType.BANNER_250x250;
            case BANNER_300x250:
                return TapsellBannerType.BANNER_300x250;
            case BANNER_320x100:
                return TapsellBannerType.BANNER_320x100;
        }
        return null;
    }

    /**
     * Given to TapsellRewardedVideo when getRewardedVideo creates it, so rewarded and interstitial
     * show events are routed through here to the listener registered for the zone.
     */
    private AdShowCallbacks adListener = new AdShowCallbacks() {
        @Override
        public void onClosed(String zoneId) {
            notifyClosed(zoneId);
        }

        @Override
        public void onError(String zoneId, String error) {
            notifyError(zoneId, error);
        }

        @Override
        public void onOpened(String zoneId) {
            notifyOpened(zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            notifyRewarded(zoneId);
        }

    };

    private void initialize(Application application, String appToken) {
        AdLogger.log(false, "TapsellImp", "initialize");
        // Consent is granted before the SDK initialises; setGdprConsent can replace it later.
        Tapsell.setGDPRConsent(true, application);
        // Whether the SDK collects stack traces comes from the shared SdkConfigHolder rather than
        // from a parameter.
        Tapsell.initializeWithStackTrace(application, appToken, SdkConfigHolder.getInstance().isStackTraceEnabled());
    }

    /**
     * When the Tapsell SDK class is missing, the constructor returns without initializing.
     * canRequestAd and canShowAd then refuse every call.
     */
    public TapsellAdapter(Application application) {
        if (!ClassAvailability.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            AdLogger.logError("TapsellImp", "tapsell imp error");
            return;
        }
        initialize(application, SdkConfigHolder.getInstance().config.tapsellId);
    }

    /**
     * Sends a server error report, then notifies the request's listener. Clearing request.listener
     * means a second error on the same request reaches no one.
     */
    private void deliverError(AdShowRequest request, String message) {
        AdLogger.log(false, "TapsellImp", "deliver error " + message);
        WebServices.sendErrorReport(null, message, "PLUS_SHOW_ERROR");
        AdShowListener listener = request.listener;
        if (listener != null) {
            listener.onError(message);
            request.listener = null;
        }
    }

    private void notifyClosed(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void handleResponse(final String zoneId, AdResponse response, final RewardCallback callback) {
        AdLogger.log(false, "TapsellImp", "requestResponse");
        // A new response for a zone replaces any earlier one, and a later show call for that zone
        // looks it up here.
        loadedAds.put(zoneId, response);
        // Both loaders produce TapsellNativeAd, so the cast holds. A rewarded response has no
        // banner, so the id passed on is null.
        callback.onAdLoaded(AdNetworkEnum.TAPSELL, zoneId, ((TapsellNativeAd) response).getAdId());
    }

    private void notifyError(String zoneId, String error) {
        AdShowListener listener = showListeners.get(zoneId);
        // The error report is sent even when no listener is registered for the zone.
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Every TapsellNativeAd constructor sets ready to true, so in practice this only tests whether
     * an entry exists for the zone.
     */
    private boolean isAdNotReady(String zoneId) {
        TapsellNativeAd ad = (TapsellNativeAd) loadedAds.get(zoneId);
        return ad == null || !ad.ready;
    }

    private void notifyOpened(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    private void notifyRewarded(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    public static void setGdprConsent(boolean accept, Context context) {
        if (!ClassAvailability.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            AdLogger.logError("TapsellImp", "tapsell imp error");
            return;
        }
        Tapsell.setGDPRConsent(accept, context);
    }

    /**
     * Turns the cached native ad into the public TapsellPlusNativeBanner and removes it from
     * loadedAds, so a second call for the same zone returns the error-flagged object. When nothing
     * is cached, it both notifies the listener and returns a banner marked as an error.
     */
    public TapsellPlusNativeBanner buildNativeBanner(AdShowRequest request) {
        AdLogger.log(false, "TapsellImp", "get banner object");
        TapsellNativeAd ad = (TapsellNativeAd) loadedAds.get(request.zoneId);
        if (ad != null) {
            TapsellNativeBanner tapsellNativeBanner = ad.banner;
            TapsellPlusNativeBanner tapsellPlusNativeBanner = new TapsellPlusNativeBanner(
                    AdNetworkEnum.TAPSELL.name(),
                    request.zoneId,
                    tapsellNativeBanner.adId,
                    tapsellNativeBanner.title,
                    tapsellNativeBanner.description,
                    tapsellNativeBanner.iconUrl,
                    tapsellNativeBanner.callToActionText,
                    tapsellNativeBanner.portraitImageUrl,
                    tapsellNativeBanner.landscapeImageUrl);
            loadedAds.remove(request.zoneId);
            return tapsellPlusNativeBanner;
        } else {
            deliverError(request, "Ad is not ready");
            return new TapsellPlusNativeBanner(true, "Ad is not ready");
        }
    }

    /**
     * rewardedProvider is inherited; the cast assumes only this method ever assigns it.
     */
    private TapsellRewardedVideo getRewardedVideo() {
        if (rewardedProvider == null) {
            rewardedProvider = new TapsellRewardedVideo(adListener);
        }
        return (TapsellRewardedVideo) rewardedProvider;
    }

    @Override
    public void showAd(Activity activity, AdShowRequest request, String zoneId, AdTypeEnum adType) {
        super.showAd(activity, request, zoneId, adType);
        AdLogger.log(false, "TapsellImp", "showAd");
    }

    @Override
    public void showNativeBanner(Activity activity, String zoneId, AdShowRequest request) {
        AdLogger.log(false, "TapsellImp", "showNativeBanner");
        // An ad already shown is found by the request's nativeAdId and can be shown again.
        // Otherwise the loaded ad is removed from loadedAds and recorded in shownAds under its
        // banner adId. Example: zone Z loads ad A, and the first show moves it to shownAds[A]; a
        // later request with nativeAdId A reuses it without a new load.
        TapsellNativeAd ad = (TapsellNativeAd) shownAds.get(request.nativeAdId);
        if (ad != null) {
            getNativeLoader().showNativeBanner(activity, request, ad, request.zoneId);
        } else {
            ad = (TapsellNativeAd) loadedAds.remove(request.zoneId);
            if (ad != null) {
                getNativeLoader().showNativeBanner(activity, request, ad, request.zoneId);
                shownAds.put(ad.banner.adId, ad);
            } else {
                deliverError(request, "Ad is not ready");
            }
        }
    }

    @Override
    public void requestNativeBanner(Activity activity, AdRequest request, String zoneId, RewardCallback callback) {
        AdLogger.log(false, "TapsellImp", "requestNativeBanner");
        // A cached ad is reported as loaded at once, with its id, and no new network request is
        // made.
        if (!isAdNotReady(request.zoneId)) {
            callback.onAdLoaded(AdNetworkEnum.TAPSELL, request.zoneId, ((TapsellNativeAd) loadedAds.get(request.zoneId)).getAdId());
            return;
        }
        // The request is tracked before the loader is called, so every response or error tracked
        // later has a matching request.
        AdEventTracker.getInstance().trackRequest(request.zoneId, AdNetworkEnum.TAPSELL);
        getNativeLoader().requestNativeBanner(activity, request.zoneId, new BannerCallback() {
            @Override
            public void onResponse(TapsellNativeAd response) {
                AdEventTracker.getInstance().trackResponse(request.zoneId, AdNetworkEnum.TAPSELL);
                handleResponse(request.zoneId, response, callback);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.TAPSELL, error);
                callback.onError(error);
            }
        });
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequest request, RewardCallback callback) {
        // A missing SDK is reported three ways (log, tracker and callback), and false stops the
        // caller before requestAd.
        if (!ClassAvailability.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            AdLogger.logError("TapsellImp", "tapsell imp error");
            AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.TAPSELL, "tapsell imp error");
            callback.onError("tapsell imp error");
            return false;
        }
        return true;
    }

    @Override
    public void requestAd(Activity activity, AdRequest request, String zoneId, RewardCallback callback) {
        super.requestAd(activity, request, zoneId, callback);
        AdLogger.log(false, "TapsellImp", "requestAd");
    }

    @Override
    public boolean canShowAd(Activity activity, AdShowRequest request) {
        // Unlike deliverError, this path leaves request.listener set.
        if (!ClassAvailability.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            AdLogger.logError("TapsellImp", "tapsell imp error");
            WebServices.sendErrorReport(null, "tapsell imp error", "PLUS_SHOW_ERROR");
            AdShowListener listener = request.listener;
            if (listener != null) {
                listener.onError("tapsell imp error");
            }
            return false;
        }
        return true;
    }

    @Override
    public void requestInterstitial(Activity activity, String zoneId, String networkZoneId, RewardCallback callback) {
        AdLogger.log(false, "TapsellImp", "requestInterstitial");
        // Interstitials go through the rewarded-video path, so a cached rewarded ad for the zone
        // also satisfies an interstitial request.
        requestRewardedVideo(activity, zoneId, networkZoneId, callback);
    }

    @Override
    public void showInterstitial(Activity activity, String zoneId, AdShowRequest request) {
        AdLogger.log(false, "TapsellImp", "showInterstitial");
        showRewardedVideo(activity, zoneId, request);
    }

    @Override
    public void requestRewardedVideo(Activity activity, final String zoneId, String networkZoneId, final RewardCallback callback) {
        AdLogger.log(false, "TapsellImp", "requestRewardedVideo");
        // A cached ad is answered with onAdReady rather than onAdLoaded, and the SDK is not called
        // again.
        if (!isAdNotReady(zoneId)) {
            callback.onAdReady(AdNetworkEnum.TAPSELL);
            return;
        }
        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.TAPSELL);
        getRewardedVideo().requestAd(activity, zoneId, new RequestCallback() {
            @Override
            public void onResponse(AdResponse adResponse) {
                AdEventTracker.getInstance().trackResponse(zoneId, AdNetworkEnum.TAPSELL);
                handleResponse(zoneId, adResponse, callback);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.TAPSELL, error);
                callback.onError(error);
            }
        });
    }

    @Override
    public void showRewardedVideo(Activity activity, String zoneId, AdShowRequest request) {
        AdLogger.log(false, "TapsellImp", "showRewardedVideo");
        // The cache is looked up by request.zoneId, not by the zoneId parameter.
        TapsellNativeAd response = (TapsellNativeAd) loadedAds.get(request.zoneId);
        if (response != null) {
            getRewardedVideo().showAd(activity, response, request.zoneModel);
            // The entry is removed as soon as showing starts, whatever the outcome, so the next
            // show for this zone needs a fresh load.
            loadedAds.remove(request.zoneId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    @Override
    public void showBannerAd(Activity activity, String zoneId, ViewGroup container, TapsellPlusBannerType bannerSize, String networkZoneId, long requestTime, final RewardCallback callback) {
        AdLogger.log(false, "TapsellImp", "showBannerAd");
        // The request is tracked before the size check, so an invalid size records a request
        // followed by an error.
        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.TAPSELL);
        TapsellBannerType bannerType = convertBannerType(bannerSize);
        if (bannerType == null) {
            AdLogger.logError("TapsellImp", "invalid ad size");
            AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.TAPSELL, "invalid ad size");
            callback.onError("invalid ad size");
            return;
        }

        // Standard banners never enter loadedAds. The helper's onResponse means the view has
        // already been attached to the container.
        TapsellStandardBanner.showBannerAd(activity, container, zoneId, bannerType, requestTime, new BannerCallback() {
            @Override
            public void onResponse(TapsellNativeAd response) {
                callback.onAdReady(AdNetworkEnum.TAPSELL);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.TAPSELL, error);
            }
        });
    }
}
