package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import ir.tapsell.plus.adapter.base.AdResponse;

/**
 * Holds either a plain AppLovinAd or an incentivized one, as set by the constructor used. The
 * loaders put the zone id in requestId.
 */
public class AppLovinLoadedAd extends AdResponse {

    public AppLovinAd ad;
    public String requestId;
    public AppLovinIncentivizedInterstitial incentivizedAd;

    {
        // Every instance starts ready, so a stored response counts as available as soon as it
        // exists.
        ready = true;
    }

    public AppLovinLoadedAd() {
    }

    public AppLovinLoadedAd(AppLovinAd ad, String requestId) {
        this.ad = ad;
        this.requestId = requestId;
    }

    public AppLovinLoadedAd(AppLovinIncentivizedInterstitial incentivizedAd, String requestId) {
        this.incentivizedAd = incentivizedAd;
        this.requestId = requestId;
    }
}
