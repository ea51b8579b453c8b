/*
 * Wraps AppLovin's interstitial flow in two steps: loadAd fetches the next ad for a zone and
 * returns it wrapped in an AppLovinLoadedAd, and show later renders that wrapper in a dialog. Both
 * steps look up the AppLovinNetwork in the registry and call its initSdk with the configured app
 * id. When that returns null, each step reports a failure through its callback and stops. Display
 * events go to the AdShowCallbacks given to the constructor, keyed by zone id, while clicks and
 * video playback are only logged.
 */
package ir.tapsell.plus.applovin;

import static ir.tapsell.plus.model.AdNetworkEnum.APPLOVIN;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdNetworkRegistry;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;

public class AppLovinInterstitial {
    /**
     * Receives the open, close and error events from show; load results go to the BannerCallback
     * passed to each loadAd call instead.
     */
    private AdShowCallbacks callback;

    AppLovinInterstitial(AdShowCallbacks callback) {
        this.callback = callback;
    }

    /**
     * Clicks are only logged and never forwarded to the show callbacks.
     */
    private static void onAdClicked(AppLovinAd applovinAd) {
        AdLogger.log(true, "AppLovinInterstitial", "onInterstitialClicked");
    }

    /**
     * The loaded ad records zoneId. The SDK is set up again on every load with the configured app
     * id.
     */
    void loadAd(Activity activity, final String zoneId, final BannerCallback bannerCallback) {
        AdLogger.log(false, "AppLovinInterstitial", "requestInterstitialAd");
        // The cast assumes the registry holds an AppLovinNetwork under APPLOVIN; any other type
        // throws ClassCastException here.
        AppLovinNetwork network = (AppLovinNetwork) AdNetworkRegistry.getInstance().getNetwork(APPLOVIN);
        AppLovinSdk sdk = network.initSdk(activity, SdkConfigHolder.getInstance().config.appLovinId);
        // initSdk returns null when the AppLovin classes are absent or the app id is reported
        // empty, so a load fails without reaching the SDK.
        if (sdk == null) {
            AdLogger.log("AppLovinInterstitial", "sdk not initialized");
            bannerCallback.onAdFailed("sdk not initialized");
            return;
        }
        // Both listener methods run later, when the SDK answers, so loadAd returns before the
        // callback fires.
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                AdLogger.log(false, "AppLovinInterstitial", "onInterstitialLoaded");
                bannerCallback.onAdLoaded(new AppLovinLoadedAd(appLovinAd, zoneId));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AdLogger.log("AppLovinInterstitial", "onInterstitialFailedToLoad " + errorCode);
                // The numeric code becomes the whole error text with no prefix; the rewarded path
                // adds a "FailedToLoad " prefix instead.
                bannerCallback.onAdFailed("" + errorCode);
            }
        });
    }

    public void show(Activity activity, AppLovinLoadedAd ad) {
        AdLogger.log(false, "AppLovinInterstitial", "show");

        AppLovinNetwork network = (AppLovinNetwork) AdNetworkRegistry.getInstance().getNetwork(APPLOVIN);
        AppLovinSdk sdk = network.initSdk(activity, SdkConfigHolder.getInstance().config.appLovinId);
        if (sdk == null) {
            AdLogger.log("AppLovinInterstitial", "sdk not initialized");
            // With no wrapper there is no zone id, so the error is routed with a null zone and
            // finds no listener keyed by a real zone.
            callback.onError(ad != null ? ad.zoneId : null, "sdk not initialized");
            return;
        }

        // A wrapper built by the incentivized constructor has ad set to null, so it falls to the
        // not-loaded branch here.
        if (ad != null && ad.ad != null) {
            // A new dialog is created for each show, and all listeners are attached before
            // showAndRender so the first display event is not missed.
            final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(sdk, activity);
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinInterstitial", "onInterstitialDisplayed");
                    // The zone id comes from the AppLovinAd the SDK hands back, not from the
                    // wrapper's zoneId; the network relay looks up the show listener by this
                    // value.
                    callback.onOpened(ad.getZoneId());
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinInterstitial", "onInterstitialHidden");
                    callback.onClosed(ad.getZoneId());
                }
            });
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    AppLovinInterstitial.onAdClicked(ad);
                }
            });
            interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                    AdLogger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackBegan");
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    AdLogger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackEnded");
                }
            });
            interstitialAdDialog.showAndRender(ad.ad);
        } else {
            AdLogger.log("AppLovinInterstitial", "The ad wasn't loaded yet.");
            callback.onError(ad != null ? ad.zoneId : null, "The ad wasn't loaded yet.");
        }
    }
}
