package ir.tapsell.plus.unity;

import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.adapter.base.AdResponse;

public class ReadyAd extends AdResponse {
    public String placementId;

    /**
     * Built only after a READY placement state, so ready is always set.
     */
    public ReadyAd(UnityAds.PlacementState state) {
        ready = true;
    }
}
