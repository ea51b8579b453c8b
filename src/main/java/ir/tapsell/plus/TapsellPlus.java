package ir.tapsell.plus;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The app's entry to the ad SDK.
 */
public class TapsellPlus {

    public static void initialize(Activity activity, String appKey) {
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error("not initialized");
    }

    public static void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error("not initialized");
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        listener.onError("not initialized");
    }

    public static AdHolder createAdHolder(Activity activity, ViewGroup container, int layoutResId) {
        return new AdHolder(activity, container, layoutResId);
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId) {
        showAd(activity, adHolder, zoneId, null);
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId, AdShowListener listener) {
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId, TapsellPlusBannerType bannerType, AdRequestCallback callback) {
        callback.error("not initialized");
    }
}
