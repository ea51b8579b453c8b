/*
 * Pairs a Unity placement id with the callback that gets its readiness result.
 */
package ir.tapsell.plus.unity;

public class PlacementRequest {
    public String placementId;
    public ReadyCallback callback;

    public PlacementRequest(String placementId, ReadyCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }
}
