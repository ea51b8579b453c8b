/*
 * Loads and shows Unity placements for UnityAdapter, one request at a time.
 */
package ir.tapsell.plus.unity;

public interface UnityRewardedSource {
    void requestAd(PlacementRequest request);
    void show(ShowRequest request);
}
