package ir.tapsell.plus.adapter.base;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * Result of a network's request, back to the mediation core.
 */
public interface RewardCallback {

    void onAdLoaded(AdNetworkEnum network, String zoneId, String adId);

    /**
     * Names only the network; the zone and ad ids come with onAdLoaded.
     */
    void onAdReady(AdNetworkEnum network);

    void onError(String message);
}
