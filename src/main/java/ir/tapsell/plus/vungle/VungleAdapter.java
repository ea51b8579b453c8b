/*
 * Connects Vungle interstitial and rewarded ads to the shared network flow. Building the adapter
 * initializes Vungle with the configured id when the Vungle InitCallback class is present. Both
 * request methods answer first from the loadedAds cache. Otherwise they load through the matching
 * network object, and on success handleLoadedAd caches the VungleAd before signalling ready. Both
 * show methods play the cached ad and remove it, so each load serves one show. Playback events
 * from both network objects arrive through one listener and are forwarded by placement id to
 * showListeners.
 */
package ir.tapsell.plus.vungle;

import android.app.Activity;
import android.app.Application;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RewardCallback;

/**
 * Bridges Vungle into the base network, caching one VungleAd per ad id in loadedAds between load
 * and show, for both interstitial and rewarded ads.
 */
public class VungleAdapter extends BaseNetwork {

    /**
     * Created lazily by getInterstitial and held here, not in the inherited rewardedProvider field
     * the rewarded object uses.
     */
    private VungleInterstitialNetwork interstitial;

    /**
     * Shared by both network objects, so interstitial and rewarded events take the same path. Each
     * notify method looks up the listener for the placement id and does nothing beyond error
     * reporting when none is found.
     */
    private AdShowCallbacks listener = new AdShowCallbacks() {
        @Override
        public void onOpened(String placementId) {
            notifyOpened(placementId);
        }

        @Override
        public void onClosed(String placementId) {
            notifyClosed(placementId);
        }

        @Override
        public void onError(String placementId, String error) {
            notifyError(placementId, error);
        }

        @Override
        public void onRewarded(String placementId) {
            notifyRewarded(placementId);
        }
    };

    /**
     * Initialization starts at construction with the Vungle id from the SDK config.
     */
    public VungleAdapter(Application context) {
        String vungleId = SdkConfigHolder.getInstance().config.vungleId;
        initVungle(context, vungleId);
    }

    private VungleInterstitialNetwork getInterstitial() {
        if (interstitial == null) {
            interstitial = new VungleInterstitialNetwork(listener);
        }
        return interstitial;
    }

    /**
     * Vungle gets the application context. The callback only logs, and the load methods later
     * check Vungle.isInitialized themselves, failing with "sdk not initialized" when it is false.
     */
    private void initVungle(Application context, String vungleId) {
        if (!ClassAvailability.isClassAvailable("com.vungle.warren.InitCallback")) {
            AdLogger.log("VungleImp", "vungle imp error");
            return;
        }

        AdLogger.log(false, "VungleImp", "initialize");
        Vungle.init(vungleId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                AdLogger.log(false, "VungleImp", "Initialization has succeeded");
            }

            @Override
            public void onError(Throwable throwable) {
                AdLogger.log("VungleImp", "Initialization error occurred : " + throwable.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                AdLogger.log(false, "VungleImp", "onAutoCacheAdAvailable : " + placementId);
            }
        });
    }

    /**
     * Reports a show failure to the server and the listener, then clears request.listener. A
     * repeat call on the same request only logs and reports.
     */
    private void deliverError(AdShowRequest request, String error) {
        AdLogger.log(false, "VungleImp", "deliver error " + error);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (request.listener != null) {
            request.listener.onError(error);
            request.listener = null;
        }
    }

    private void notifyClosed(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    /**
     * The ad is cached before onAdReady, so a show started from that callback finds it in
     * loadedAds.
     */
    private void handleLoadedAd(String adId, VungleAd ad, RewardCallback callback) {
        AdLogger.log(false, "VungleImp", "requestResponse " + adId);
        loadedAds.put(adId, ad);
        callback.onAdReady(AdNetworkEnum.VUNGLE);
    }

    /**
     * The server error report is sent even when no listener is registered.
     */
    private void notifyError(String placementId, String error) {
        AdShowListener showListener = showListeners.get(placementId);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (showListener != null) {
            showListener.onError(error);
        }
    }

    /**
     * Maps the boolean to OPTED_IN or OPTED_OUT with the fixed consent message version "1.0.0".
     * When the Vungle class is missing, it only logs.
     */
    public static void setGdprConsent(boolean consent) {
        if (!ClassAvailability.isClassAvailable("com.vungle.warren.InitCallback")) {
            AdLogger.log("VungleImp", "vungle imp error");
            return;
        }

        if (consent) {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        } else {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
        }
    }

    /**
     * Stored in the inherited rewardedProvider field, created once with listener and cast back on
     * each call.
     */
    private VungleRewardedNetwork getRewarded() {
        if (rewardedProvider == null) {
            rewardedProvider = new VungleRewardedNetwork(listener);
        }
        return (VungleRewardedNetwork) rewardedProvider;
    }

    private void notifyOpened(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onOpened();
        }
    }

    /**
     * True when nothing is cached for adId or the entry's ready flag is false. Every VungleAd
     * constructor sets ready, so in practice this means nothing is cached.
     */
    private boolean isNotReady(String adId) {
        VungleAd response = (VungleAd) loadedAds.get(adId);
        return response == null || !response.ready;
    }

    private void notifyRewarded(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onRewarded();
        }
    }

    @Override
    public void requestAd(Activity activity, final AdRequest request, final String zoneId, RewardCallback callback) {
        super.requestAd(activity, request, zoneId, callback);
        AdLogger.log(false, "VungleImp", "requestAd");
    }

    @Override
    public void showAd(Activity activity, AdShowRequest showRequest, String zoneId, AdTypeEnum type) {
        super.showAd(activity, showRequest, zoneId, type);
        AdLogger.log(false, "VungleImp", "showAd");
    }

    /**
     * A cached ad is played through the interstitial object and removed so it is not shown twice.
     * With nothing cached, the request fails with "Ad is not ready".
     */
    @Override
    public void showInterstitial(Activity activity, String adId, AdShowRequest request) {
        AdLogger.log(false, "VungleImp", "showInterstitial");
        VungleAd response = (VungleAd) loadedAds.get(adId);
        if (response != null) {
            getInterstitial().show(response);
            loadedAds.remove(adId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    /**
     * Answers at once from the cache without tracking a request. Otherwise it tracks the request
     * and loads through the interstitial object, which reports either a VungleAd to cache or an
     * error text.
     */
    @Override
    public void requestInterstitial(Activity activity, final String zoneId, final String adId, final RewardCallback callback) {
        AdLogger.log(false, "VungleImp", "requestInterstitial");
        if (!isNotReady(adId)) {
            callback.onAdReady(AdNetworkEnum.VUNGLE);
            return;
        }
        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.VUNGLE);
        getInterstitial().loadAd(adId, new AdLoadCallback() {
            @Override
            public void onAdLoad(VungleAd ad) {
                AdEventTracker.getInstance().trackSuccess(zoneId, AdNetworkEnum.VUNGLE);
                handleLoadedAd(adId, ad, callback);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.VUNGLE, error);
                callback.onError(error);
            }
        });
    }

    /**
     * Only the class check applies here, with no API level condition. On refusal, the error is
     * logged, tracked for the zone and sent to callback.
     */
    @Override
    public boolean canRequestAd(Activity activity, AdRequest request, RewardCallback callback) {
        if (!ClassAvailability.isClassAvailable("com.vungle.warren.InitCallback")) {
            AdLogger.log("VungleImp", "vungle imp error");
            AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.VUNGLE, "vungle imp error");
            callback.onError("vungle imp error");
            return false;
        }
        return true;
    }

    /**
     * On a missing class, this reports to the server and the listener directly. Unlike
     * deliverError, it leaves request.listener set.
     */
    @Override
    public boolean canShowAd(Activity activity, AdShowRequest request) {
        if (!ClassAvailability.isClassAvailable("com.vungle.warren.InitCallback")) {
            AdLogger.log("VungleImp", "vungle imp error");
            WebServices.sendErrorReport(activity, "vungle imp error", "PLUS_SHOW_ERROR");
            if (request.listener != null) {
                request.listener.onError("vungle imp error");
            }
            return false;
        }
        return true;
    }

    /**
     * Same cache-first flow as requestInterstitial, but it loads through the rewarded provider.
     * loadedAds is keyed only by adId, so an entry cached by either request type answers both.
     */
    @Override
    public void requestRewardedVideo(Activity activity, final String zoneId, final String adId, final RewardCallback callback) {
        AdLogger.log(false, "VungleImp", "requestRewardedVideoAd");

        if (!isNotReady(adId)) {
            callback.onAdReady(AdNetworkEnum.VUNGLE);
            return;
        }

        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.VUNGLE);

        getRewarded().loadAd(adId, new AdLoadCallback() {
            @Override
            public void onAdLoad(VungleAd ad) {
                AdEventTracker.getInstance().trackSuccess(zoneId, AdNetworkEnum.VUNGLE);
                handleLoadedAd(adId, ad, callback);
            }

            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.VUNGLE, error);
                callback.onError(error);
            }
        });
    }

    /**
     * Plays the cached ad through the rewarded provider and removes it. With nothing cached, the
     * request fails through deliverError.
     */
    @Override
    public void showRewardedVideo(Activity activity, String adId, AdShowRequest request) {
        AdLogger.log(false, "VungleImp", "showRewardedVideo");
        VungleAd response = (VungleAd) loadedAds.get(adId);
        if (response != null) {
            getRewarded().show(response);
            loadedAds.remove(adId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }
}
