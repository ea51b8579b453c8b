/*
 * Serves as the AppLovin adapter behind BaseNetwork. The request methods load an ad per zone
 * through the interstitial or rewarded helper, store it in loadedAds and report readiness through
 * the RewardCallback. The show methods take the stored ad out and hand it to the same helper. Both
 * helpers are created lazily and share one relay, which maps SDK events back to the AdShowListener
 * held in showListeners for that zone. Banners bypass loadedAds and go straight to AppLovinBanner.
 * A zone must be requested and stored before a show call finds an ad.
 */
package ir.tapsell.plus.applovin;

import static ir.tapsell.plus.model.AdNetworkEnum.APPLOVIN;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.adapter.base.AdResponse;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RequestCallback;
import ir.tapsell.plus.adapter.base.RewardCallback;

import java.util.HashMap;

/**
 * Loads and shows AppLovin interstitials, rewarded videos and banners. Loaded ads go into
 * loadedAds by zone id, and show listeners are looked up in showListeners by zone id.
 */
public class AppLovinNetwork extends BaseNetwork {
    /**
     * Created on first use by getInterstitial and reused for every later interstitial load and
     * show.
     */
    private AppLovinInterstitial interstitial;
    /**
     * One relay is shared by the interstitial and rewarded-video helpers. It forwards each show
     * event to the listener registered under the given zone id.
     */
    private AdShowCallbacks callback = new AdShowCallbacks() {
        @Override
        public void onClosed(String zoneId) {
            AppLovinNetwork.this.onAdClosed(zoneId);
        }

        @Override
        public void onError(String zoneId, String errorMessage) {
            AppLovinNetwork.this.onAdError(zoneId, errorMessage);
        }

        @Override
        public void onOpened(String zoneId) {
            AppLovinNetwork.this.onAdOpened(zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            AppLovinNetwork.this.onAdRewarded(zoneId);
        }
    };

    /**
     * The two maps are inherited fields and are set before anything can store into them. The
     * initSdk result is ignored here; each helper calls initSdk again when it loads or shows.
     */
    public AppLovinNetwork(Context context) {
        loadedAds = new HashMap<>();
        showListeners = new HashMap<>();
        initSdk(context, SdkConfigHolder.getInstance().config.appLovinId);
    }

    /**
     * Three banner types are mapped, for example BANNER_300x250 to MREC; any other type gives
     * null, which showBannerAd rejects as an invalid size. bannerType must not be null, because a
     * switch on a null enum throws NullPointerException.
     */
    private AppLovinAdSize toAppLovinSize(TapsellPlusBannerType bannerType) {
        switch (bannerType) {
            case BANNER_320x50:
                return AppLovinAdSize.BANNER;
            case BANNER_300x250:
                return AppLovinAdSize.MREC;
            case BANNER_728x90:
                return AppLovinAdSize.LEADER;
        }
        return null;
    }


    /**
     * Hands the shared relay to the helper, so interstitial events reach the same showListeners
     * lookup as rewarded ones.
     */
    private AppLovinInterstitial getInterstitial() {
        if (interstitial == null) {
            interstitial = new AppLovinInterstitial(callback);
        }
        return interstitial;
    }

    @Override
    public void showBannerAd(final Activity activity, final String requestId, ViewGroup container, final TapsellPlusBannerType bannerType, String placementId, long requestTime,
                             final RewardCallback rewardCallback) {
        AdLogger.log(false, "AppLovinImp", "showBannerAd");

        // The request is tracked before the size check, so an invalid size appears as a tracked
        // request followed by a tracked error.
        AdEventTracker.getInstance().trackRequest(requestId, APPLOVIN);

        AppLovinAdSize adSize = toAppLovinSize(bannerType);
        if (adSize == null) {
            AdLogger.log("AppLovinImp", "invalid ad size");
            AdEventTracker.getInstance().trackError(requestId, APPLOVIN, "invalid ad size");
            rewardCallback.onError("invalid ad size");
            return;
        }

        // The banner result is not stored in loadedAds; readiness goes straight to rewardCallback.
        AppLovinBanner.showBanner(activity, container, placementId,
                adSize, requestId, requestTime, new BannerCallback() {
                    @Override
                    public void onAdLoaded(AppLovinLoadedAd ad) {
                        rewardCallback.onAdReady(APPLOVIN);
                    }

                    @Override
                    public void onAdFailed(String errorMessage) {
                        AdEventTracker.getInstance().trackError(requestId, APPLOVIN, errorMessage);
                        rewardCallback.onError(errorMessage);

                    }
                });
    }

    @Override
    public void requestInterstitial(final Activity activity, final String requestId, final String zoneId,
                                    final RewardCallback rewardCallback) {
        AdLogger.log(false, "AppLovinImp", "requestInterstitial");

        // If the zone already holds a stored ad, readiness is reported without a new load and
        // without tracking a request.
        if (!isAdUnavailable(zoneId)) {
            rewardCallback.onAdReady(APPLOVIN);
            return;
        }

        AdEventTracker.getInstance().trackRequest(requestId, APPLOVIN);
        getInterstitial().loadAd(activity, zoneId, new BannerCallback() {
            @Override
            public void onAdLoaded(AppLovinLoadedAd ad) {
                AdEventTracker.getInstance().trackResponse(requestId, APPLOVIN);

                // On success the response is tracked and then stored, and storing also reports
                // readiness.
                storeLoadedAd(zoneId, ad, rewardCallback);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                AdEventTracker.getInstance().trackError(requestId, APPLOVIN, errorMessage);
                rewardCallback.onError(errorMessage);

            }
        });
    }

    /**
     * When the AppLovin classes are missing, the call only logs and returns, so no consent value
     * is passed to the SDK.
     */
    public static void setUserConsent(Context context, boolean consent) {
        if (!ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            AdLogger.log("AppLovinImp", "applovin imp error");
            return;
        }

        AppLovinPrivacySettings.setHasUserConsent(consent, context);
    }

    /**
     * Returns null in two cases, missing AppLovin classes or an app key that isEmpty reports as
     * empty. Otherwise it obtains the SDK instance for the key with fresh settings and calls
     * initializeSdk each time it is called.
     */
    public AppLovinSdk initSdk(Context context, String appKey) {
        AdLogger.log(false, "AppLovinImp", "initialize");
        if (!ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            AdLogger.log("AppLovinImp", "applovin imp error");
            return null;
        }
        if (ClassAvailability.isEmpty(appKey)) {
            return null;
        }
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
        AppLovinSdk instance = AppLovinSdk.getInstance(appKey, settings, context);
        instance.initializeSdk();
        return instance;
    }

    @Override
    public void requestAd(Activity activity, AdRequest adRequest, String zoneId, RewardCallback rewardCallback) {
        // The log line is written only after the base request handling returns.
        super.requestAd(activity, adRequest, zoneId, rewardCallback);
        AdLogger.log(false, "AppLovinImp", "requestAd");
    }

    @Override
    public void showAd(Activity activity, AdShowRequest showRequest, String zoneId, AdTypeEnum adTypeEnum) {
        super.showAd(activity, showRequest, zoneId, adTypeEnum);
        AdLogger.log(false, "AppLovinImp", "showAd");
    }

    /**
     * put replaces any ad already stored for the zone, so a second stored response for zone "A"
     * overwrites the first.
     */
    private void storeLoadedAd(String zoneId, AdResponse response, RewardCallback rewardCallback) {
        AdLogger.log(false, "AppLovinImp", "requestResponse " + zoneId);
        loadedAds.put(zoneId, response);
        rewardCallback.onAdReady(APPLOVIN);
    }

    /**
     * The error report is sent even when no listener is registered for the zone, and the listener
     * stays in showListeners afterward.
     */
    private void onAdError(String zoneId, String errorMessage) {
        AdShowListener listener = showListeners.get(zoneId);
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }

    @Override
    public boolean canRequestAd(Activity activity, AdRequest adRequest, RewardCallback rewardCallback) {
        if (!ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            AdLogger.log("AppLovinImp", "applovin imp error");
            // The error is tracked under adRequest.zoneId, where other methods track under a
            // request id.
            AdEventTracker.getInstance().trackError(adRequest.zoneId, APPLOVIN, "applovin imp error");
            rewardCallback.onError("applovin imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean canShowAd(Activity activity, AdShowRequest showRequest) {
        if (!ClassAvailability.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            AdLogger.log("AppLovinImp", "applovin imp error");
            // Unlike the other error reports in this class, this one passes the activity rather
            // than null.
            WebServices.sendErrorReport(activity, "applovin imp error", "PLUS_SHOW_ERROR");
            AdShowListener listener = showRequest.listener;
            if (listener != null) {
                listener.onError("applovin imp error");
            }
            return false;
        }
        return true;
    }

    /**
     * The cast relies on rewardedProvider holding an AppLovinRewardedVideo, which is what this
     * method creates when it is empty.
     */
    private AppLovinRewardedVideo getRewardedVideo() {
        if (rewardedProvider == null) {
            rewardedProvider = new AppLovinRewardedVideo(callback);
        }
        return (AppLovinRewardedVideo) rewardedProvider;
    }

    @Override
    public void requestRewardedVideo(final Activity activity, final String requestId, final String zoneId,
                                       final RewardCallback rewardCallback) {
        AdLogger.log(false, "AppLovinImp", "requestRewardedVideoAd");

        // As with interstitials, a zone that already holds an ad reports ready at once and skips
        // the load.
        if (!isAdUnavailable(zoneId)) {
            rewardCallback.onAdReady(APPLOVIN);
            return;
        }

        AdEventTracker.getInstance().trackRequest(requestId, APPLOVIN);
        // The helper wraps the preloaded incentivized ad, and the success branch stores that
        // wrapper under the zone for showRewardedVideo.
        getRewardedVideo().requestAd(activity, zoneId, new RequestCallback() {
            @Override
            public void onResponse(AdResponse ad) {
                AdEventTracker.getInstance().trackResponse(requestId, APPLOVIN);

                storeLoadedAd(zoneId, ad, rewardCallback);
            }

            @Override
            public void onError(String errorMessage) {
                AdEventTracker.getInstance().trackError(requestId, APPLOVIN, errorMessage);
                rewardCallback.onError(errorMessage);
            }
        });
    }

    private void onAdClosed(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void onAdOpened(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    /**
     * Because every AppLovinLoadedAd starts ready, this is true only when nothing is stored for
     * the zone. Any value stored in loadedAds must be an AppLovinLoadedAd for the cast to hold.
     */
    private boolean isAdUnavailable(String zoneId) {
        AppLovinLoadedAd loadedAd = (AppLovinLoadedAd) loadedAds.get(zoneId);
        return loadedAd == null || !loadedAd.ready;
    }

    private void onAdRewarded(String zoneId) {
        AdShowListener listener = showListeners.get(zoneId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    /**
     * The listener is cleared after it is told of the error, so a later error delivered through
     * the same showRequest does not reach it a second time.
     */
    private void deliverError(AdShowRequest showRequest, String errorMessage) {
        AdLogger.log(false, "AppLovinImp", "deliver error " + errorMessage);
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        AdShowListener listener = showRequest.listener;
        if (listener != null) {
            listener.onError(errorMessage);
            showRequest.listener = null;
        }
    }

    @Override
    public void showRewardedVideo(Activity activity, String zoneId, AdShowRequest showRequest) {
        AdLogger.log(false, "AppLovinImp", "showRewardedVideo");
        // The cast holds because both request paths store only AppLovinLoadedAd values under a
        // zone.
        AppLovinLoadedAd loadedAd = (AppLovinLoadedAd) loadedAds.get(zoneId);
        if (loadedAd != null) {
            getRewardedVideo().showAd(activity, loadedAd);
            // The ad is removed as soon as the helper is handed it, whether or not the SDK can
            // display it; for zone "A", loadedAds goes from {A: ad} to {}, and the next request
            // for A loads afresh.
            loadedAds.remove(zoneId);
        } else {
            deliverError(showRequest, "Ad is not ready");
        }

    }

    @Override
    public void showInterstitial(Activity activity, String zoneId, AdShowRequest showRequest) {
        AdLogger.log(false, "AppLovinImp", "showInterstitial");
        AppLovinLoadedAd loadedAd = (AppLovinLoadedAd) loadedAds.get(zoneId);
        if (loadedAd != null) {
            // The show result is not checked here; display failures come back through the relay as
            // onError for the zone.
            getInterstitial().show(activity, loadedAd);
            loadedAds.remove(zoneId);
        } else {
            deliverError(showRequest, "Ad is not ready");
        }
    }

}
