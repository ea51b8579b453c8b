package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import ir.tapsell.plus.adapter.base.AdResponse;

/**
 * Holds either a plain AppLovinAd or an incentivized one, as set by the constructor used. The
 * zone id it was loaded for is kept in zoneId.
 */
public class AppLovinLoadedAd extends AdResponse {

    public AppLovinAd ad;
    public String zoneId;
    public AppLovinIncentivizedInterstitial incentivizedAd;

    {
        // Every instance starts ready, so a stored response counts as available as soon as it
        // exists.
        ready = true;
    }

    public AppLovinLoadedAd() {
    }

    public AppLovinLoadedAd(AppLovinAd ad, String zoneId) {
        this.ad = ad;
        this.zoneId = zoneId;
    }

    public AppLovinLoadedAd(AppLovinIncentivizedInterstitial incentivizedAd, String zoneId) {
        this.incentivizedAd = incentivizedAd;
        this.zoneId = zoneId;
    }
}
