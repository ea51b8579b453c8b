package ir.tapsell.sdk.bannerads;

/** Stand-in for the Tapsell ad SDK's banner view events. */
public interface TapsellBannerViewEventListener {

    void onError(String message);

    void onHideBannerView();

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled();
}
