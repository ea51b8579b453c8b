package ir.tapsell.plus.adapter.base;

/**
 * Result of a provider's load, back to its network.
 */
public interface RequestCallback {

    void onResponse(AdResponse response);

    /**
     * Only a message comes back on failure; no error code reaches the network.
     */
    void onError(String message);
}
