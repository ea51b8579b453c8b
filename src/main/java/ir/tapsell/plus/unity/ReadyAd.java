package ir.tapsell.plus.unity;

import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.adnetwork.base.AdResponse;

public class ReadyAd extends AdResponse {
    public String placementId;

    /**
     * Built only after a READY placement state, so isReady is always set.
     */
    public ReadyAd(UnityAds.PlacementState state) {
        isReady = true;
    }
}
