package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;

/** Stand-in for the Tapsell ad SDK's request options. */
public class TapsellAdRequestOptions {

    public static final int CACHE_TYPE_STREAMED = 1;

    /**
     * The cache type is dropped; the SDK streams or caches by it.
     */
    public TapsellAdRequestOptions(int cacheType) {
    }

    public void setSdkPlatform(SdkPlatformEnum platform) {
    }
}
