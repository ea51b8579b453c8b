package ir.tapsell.plus.adapter.tapsell;

/**
 * Result of a Tapsell native or standard banner load.
 */
public interface BannerCallback {

    /**
     * One result type serves both native and standard banners.
     */
    void onResponse(TapsellNativeAd response);

    void onError(String message);
}
