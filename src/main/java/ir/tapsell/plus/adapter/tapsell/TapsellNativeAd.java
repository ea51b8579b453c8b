/*
 * Holds the result of one Tapsell load: a native banner object, a response id for rewarded video,
 * or neither for a standard banner. Each constructor marks it ready.
 */
package ir.tapsell.plus.adapter.tapsell;

import ir.tapsell.plus.adapter.base.AdResponse;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

public class TapsellNativeAd extends AdResponse {

    public TapsellNativeBanner banner;

    public TapsellNativeAd() {
        super.ready = true;
    }

    /**
     * Returns null for rewarded-video and standard-banner results, since only native loads set
     * banner.
     */
    public String getAdId() {
        if (banner != null) {
            return banner.adId;
        }
        return null;
    }

    public TapsellNativeAd(String responseId) {
        super.responseId = responseId;
        super.ready = true;
    }

    public TapsellNativeAd(TapsellNativeBanner banner) {
        this.banner = banner;
        super.ready = true;
    }
}
