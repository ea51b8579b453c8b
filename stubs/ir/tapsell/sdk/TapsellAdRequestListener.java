package ir.tapsell.sdk;

/** Stand-in for the Tapsell ad SDK's request listener. */
public interface TapsellAdRequestListener {

    void onAdAvailable(String adId);

    void onError(String message);
}
