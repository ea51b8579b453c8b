/*
 * Vungle load result. Both constructors mark it ready, and one also records the ad id.
 */
package ir.tapsell.plus.vungle;

import ir.tapsell.plus.adapter.base.AdResponse;

public class VungleAd extends AdResponse {
    public String adId;

    public VungleAd(String adId) {
        ready = true;
        this.adId = adId;
    }

    public VungleAd() {
        ready = true;
    }
}
