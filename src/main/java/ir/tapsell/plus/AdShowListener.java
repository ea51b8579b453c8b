package ir.tapsell.plus;

/**
 * Events of a shown ad.
 */
public interface AdShowListener {

    void onOpened();

    void onClosed();

    void onRewarded();

    /**
     * Also called when the zone has no loaded ad or the network does not serve the type.
     */
    void onError(String message);
}
