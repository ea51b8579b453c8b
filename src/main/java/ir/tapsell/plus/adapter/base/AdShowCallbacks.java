package ir.tapsell.plus.adapter.base;

/**
 * Show events of a provider, by network zone id.
 */
public interface AdShowCallbacks {

    /**
     * zoneId is the network's zone id, the key BaseNetwork uses for show listeners.
     */
    void onOpened(String zoneId);

    void onClosed(String zoneId);

    void onRewarded(String zoneId);

    void onError(String zoneId, String error);
}
