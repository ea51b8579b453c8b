/*
 * Each network subclass inherits a request path and a show path. requestAd and showAd first ask
 * the canRequestAd or canShowAd gate, which allows everything unless overridden, then switch on
 * the ad type to a per-type hook. Every hook fails by default, so a subclass overrides only the
 * types it serves. showAd files the request's listener under the network zone before dispatching,
 * so events reported later for that zone can find it. Standard banners skip the switch and go
 * straight through showBannerAd.
 */
package ir.tapsell.plus.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * One ad network in the mediation: checks, then dispatches requests and shows by ad type. Show
 * events are passed to the listener registered for the network zone. A type the network does not
 * serve fails through the callback or listener.
 */
public abstract class BaseNetwork {

    protected Map<String, AdResponse> loadedAds = new HashMap<>();
    protected Map<String, AdResponse> shownAds = new HashMap<>();
    /**
     * One listener per network zone id; a later show on the same zone replaces the earlier
     * listener.
     */
    protected Map<String, AdShowListener> showListeners = new HashMap<>();
    protected BaseRewardedProvider rewardedProvider;

    /**
     * When this returns false, requestAd stops without touching the callback, so an override that
     * refuses is the one left to report to it.
     */
    public boolean canRequestAd(Activity activity, AdRequest request, RewardCallback callback) {
        return true;
    }

    public boolean canShowAd(Activity activity, AdShowRequest request) {
        return true;
    }

    /**
     * request.zoneId is the app's zone and zoneId the network's. Rewarded and interstitial hooks
     * get both ids, while the native banner hook gets the whole request. STANDARD_BANNER falls to
     * default and fails with "STANDARD_BANNER is not supported".
     */
    public void requestAd(Activity activity, AdRequest request, String zoneId, RewardCallback callback) {
        if (!canRequestAd(activity, request, callback)) {
            return;
        }
        switch (request.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(activity, request.zoneId, zoneId, callback);
                break;
            case INTERSTITIAL:
                requestInterstitial(activity, request.zoneId, zoneId, callback);
                break;
            case NATIVE_BANNER:
                requestNativeBanner(activity, request, zoneId, callback);
                break;
            default:
                callback.onError(request.adType + " is not supported");
        }
    }

    /**
     * adType comes from the argument, not from the request. The listener is stored only after
     * canShowAd passes, but it is stored even when the type then turns out unsupported.
     */
    public void showAd(Activity activity, AdShowRequest request, String zoneId, AdTypeEnum adType) {
        if (!canShowAd(activity, request)) {
            return;
        }
        showListeners.put(zoneId, request.listener);
        switch (adType) {
            case REWARDED_VIDEO:
                showRewardedVideo(activity, zoneId, request);
                break;
            case INTERSTITIAL:
                showInterstitial(activity, zoneId, request);
                break;
            case NATIVE_BANNER:
                showNativeBanner(activity, zoneId, request);
                break;
            default:
                unsupported(request, adType);
        }
    }

    /**
     * With a null listener the error is dropped without any report.
     */
    private void unsupported(AdShowRequest request, AdTypeEnum adType) {
        if (request.listener != null) {
            request.listener.onError(adType + " is not supported");
        }
    }

    public void requestRewardedVideo(Activity activity, String zoneId, String networkZoneId, RewardCallback callback) {
        callback.onError("REWARDED_VIDEO is not supported");
    }

    public void requestInterstitial(Activity activity, String zoneId, String networkZoneId, RewardCallback callback) {
        callback.onError("INTERSTITIAL is not supported");
    }

    public void requestNativeBanner(Activity activity, AdRequest request, String networkZoneId, RewardCallback callback) {
        callback.onError("NATIVE_BANNER is not supported");
    }

    public void showRewardedVideo(Activity activity, String zoneId, AdShowRequest request) {
        unsupported(request, AdTypeEnum.REWARDED_VIDEO);
    }

    public void showInterstitial(Activity activity, String zoneId, AdShowRequest request) {
        unsupported(request, AdTypeEnum.INTERSTITIAL);
    }

    public void showNativeBanner(Activity activity, String zoneId, AdShowRequest request) {
        unsupported(request, AdTypeEnum.NATIVE_BANNER);
    }

    public void showBannerAd(Activity activity, String zoneId, ViewGroup container, TapsellPlusBannerType bannerType, String networkZoneId, long requestTime, RewardCallback callback) {
        callback.onError("STANDARD_BANNER is not supported");
    }
}
