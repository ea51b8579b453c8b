/*
 * Connects Unity Ads rewarded video to the shared network flow. Building the adapter starts Unity
 * initialization, but only when a Unity SDK class is present and the device runs KitKat or newer.
 * A rewarded request is answered first from the loadedAds cache. Otherwise the rewarded provider
 * checks the placement and hands back a ReadyAd, which is cached before the caller hears
 * onAdReady. Showing registers the request's listener in showListeners under the ad id, then plays
 * the cached ad and drops it, so each load serves one show. Unity playback events return through
 * the listener field and are forwarded by placement id.
 */
package ir.tapsell.plus.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AsyncExecutor;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RewardCallback;

/**
 * Bridges Unity Ads into the base network. It keeps one ReadyAd per ad id in loadedAds and one
 * show listener per ad id in showListeners, and relays Unity events to them.
 */
public class UnityAdapter extends BaseNetwork {
    /**
     * This object is handed to the rewarded provider when the provider is first created. Each
     * Unity event is passed on by placement id, and the notify methods look up the matching
     * listener in showListeners. When no listener is registered for that id, the only effect left
     * is the server error report from notifyError.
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
     * Maps an ad type to its provider. Only REWARDED_VIDEO has one here, and any other type
     * returns null, so callers pass REWARDED_VIDEO.
     */
    private UnityRewardedSource getNetwork(AdTypeEnum type) {
        switch (type) {
            case REWARDED_VIDEO:
                return getRewardedNetwork();
        }
        return null;
    }

    /**
     * Creates the provider lazily in the inherited rewardedProvider field, wired to listener, and
     * casts it back on each call. Later calls reuse that instance, so every show shares one event
     * path.
     */
    private UnityRewardedNetwork getRewardedNetwork() {
        if (rewardedProvider == null) {
            rewardedProvider = new UnityRewardedNetwork(listener);
        }
        return (UnityRewardedNetwork) rewardedProvider;
    }

    /**
     * Initialization starts right away with the Unity id from the SDK config. Failures are only
     * logged, so construction still completes.
     */
    public UnityAdapter(Application context) {
        initUnityAds(context, SdkConfigHolder.getInstance().config.unityAdId);
    }

    private void initUnityAds(Application context, String unityId) {
        // Without this class, no Unity call is made and initialization stops after a log line.
        if (!ClassAvailability.isClassAvailable("com.unity3d.services.monetization.IUnityMonetizationListener")) {
            AdLogger.log("UnityAdImp", "unity ads imp error");
            return;
        }

        // Unity is initialized only on API 19 (KitKat) or newer. Older devices just log the same
        // error text used for a missing SDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The listener only logs, so no other method here waits for or sees the initialization
            // result.
            UnityAds.initialize(context, unityId, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    AdLogger.log(false, "UnityAdImp", "onInitializationComplete");
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                    AdLogger.log("UnityAdImp", "onUnityServicesError" + message);
                }
            });
        } else {
            AdLogger.log("UnityAdImp", "unity ads imp error");
        }
    }

    /**
     * Static, so it can run without an adapter instance. It writes the consent flag into Unity
     * metadata and commits it. When the Unity class is missing, it only logs.
     */
    public static void setGdprConsent(Context context, boolean consent) {
        if (!ClassAvailability.isClassAvailable("com.unity3d.services.monetization.IUnityMonetizationListener")) {
            AdLogger.log("UnityAdImp", "unity ads imp error");
            return;
        }
        MetaData metaData = new MetaData(context);
        metaData.set("gdpr.consent", consent);
        metaData.commit();
    }

    /**
     * Reports a show failure to the server and to the request's listener. Clearing
     * request.listener afterwards means a second call on the same request only logs and reports.
     */
    private void deliverError(AdShowRequest request, String error) {
        AdLogger.log(false, "UnityAdImp", "deliver error " + error);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (request.listener != null) {
            request.listener.onError(error);
            request.listener = null;
        }
    }

    /**
     * Forwards a close to the listener that showRewardedVideo registered for this id. Ids with no
     * listener are ignored.
     */
    private void notifyClosed(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    /**
     * The server error report is sent even when no listener is registered for the placement.
     */
    private void notifyError(String placementId, String error) {
        AdShowListener showListener = showListeners.get(placementId);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (showListener != null) {
            showListener.onError(error);
        }
    }

    private void notifyOpened(String placementId) {
        AdShowListener showListener = showListeners.get(placementId);
        if (showListener != null) {
            showListener.onOpened();
        }
    }

    /**
     * True when nothing is cached for adId or the cached entry's ready flag is false. Entries come
     * only from requestRewardedVideo, so the cast to ReadyAd holds.
     */
    private boolean isNotReady(String adId) {
        ReadyAd response = (ReadyAd) loadedAds.get(adId);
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
        AdLogger.log(false, "UnityAdImp", "requestAd");
    }

    @Override
    public void showAd(Activity activity, AdShowRequest showRequest, String zoneId, AdTypeEnum type) {
        super.showAd(activity, showRequest, zoneId, type);
        AdLogger.log(false, "UnityAdImp", "showAd");
    }

    /**
     * A request passes only when the Unity class exists and the API level is at least KitKat, the
     * same two checks initUnityAds makes. On refusal, the error is logged, tracked for the zone
     * and sent to callback before returning false.
     */
    @Override
    public boolean canRequestAd(Activity activity, AdRequest request, RewardCallback callback) {
        if (ClassAvailability.isClassAvailable("com.unity3d.services.monetization.IUnityMonetizationListener") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AdLogger.log("UnityAdImp", "unity ads imp error");
        AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.UNITY_ADS, "unity ads imp error");
        callback.onError("unity ads imp error");
        return false;
    }

    /**
     * Applies the same two checks as canRequestAd, but reports a refusal through deliverError,
     * which also detaches the request's listener.
     */
    @Override
    public boolean canShowAd(Activity activity, AdShowRequest request) {
        if (ClassAvailability.isClassAvailable("com.unity3d.services.monetization.IUnityMonetizationListener") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AdLogger.log("UnityAdImp", "unity ads imp error");
        deliverError(request, "unity ads imp error");
        return false;
    }

    /**
     * Answers at once when a ready ad is already cached for adId. Otherwise it tracks the request
     * and asks the rewarded provider to check the placement, and readyCallback receives the
     * result.
     */
    @Override
    public void requestRewardedVideo(final Activity activity, final String zoneId, final String adId, final RewardCallback callback) {
        AdLogger.log(false, "UnityAdImp", "requestRewardedVideo");

        // The double negative means a ready ReadyAd is cached. For example, a second request after
        // a successful load but before any show lands here, and no new request is tracked.
        if (!isNotReady(adId)) {
            callback.onAdReady(AdNetworkEnum.UNITY_ADS);
            return;
        }

        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.UNITY_ADS);

        ReadyCallback readyCallback = new ReadyCallback() {
            @Override
            public void onReady(final ReadyAd readyAd) {
                AdLogger.log(false, "UnityAdImp", "requestResponse");
                // Caching and success run on the UI thread, so the ad is already cached when
                // onAdReady fires; without an activity they are posted to the main thread.
                Runnable cacheAndNotify = new Runnable() {
                    @Override
                    public void run() {
                        AdEventTracker.getInstance().trackSuccess(zoneId, AdNetworkEnum.UNITY_ADS);
                        loadedAds.put(adId, readyAd);
                        callback.onAdReady(AdNetworkEnum.UNITY_ADS);
                    }
                };
                if (activity != null) {
                    activity.runOnUiThread(cacheAndNotify);
                } else {
                    AsyncExecutor.execute(cacheAndNotify);
                }
            }

            // Errors skip the thread hop and reach callback on the calling thread, since
            // UnityRewardedNetwork.requestAd answers synchronously. No cache entry is made.
            @Override
            public void onError(String error) {
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.UNITY_ADS, error);
                callback.onError(error);
            }
        };

        PlacementRequest placementRequest = new PlacementRequest(adId, readyCallback);
        // getNetwork with REWARDED_VIDEO never returns null, so this call always reaches the Unity
        // provider.
        getNetwork(AdTypeEnum.REWARDED_VIDEO).requestAd(placementRequest);
    }

    /**
     * The listener is registered first, so playback events and a not-ready error can both reach
     * it. A cached ad is then played and removed. A missing one fails with "Ad is not ready".
     */
    @Override
    public void showRewardedVideo(Activity activity, String adId, AdShowRequest request) {
        AdLogger.log(false, "UnityAdImp", "showRewardedVideo");
        // The listener stays under adId after this call, and a later show for the same id replaces
        // it.
        showListeners.put(adId, request.listener);

        ReadyAd response = (ReadyAd) loadedAds.get(adId);
        if (response != null) {
            ShowRequest showRequest = new ShowRequest(activity, response);
            getNetwork(AdTypeEnum.REWARDED_VIDEO).show(showRequest);
            // The ad is removed after playback is started, so it cannot be shown twice. Events
            // still arrive later through listener and showListeners, not through the cache.
            loadedAds.remove(adId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }
}
