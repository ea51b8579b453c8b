/*
 * Unlike the Tapsell SDK, which fetches native ads over the network, this builds every banner
 * locally; getNativeBannerObject ignores context and zone and matches by ad id only.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * Stand-in for the Tapsell ad SDK's native banner loader: every request gets a banner with a
 * title, a description, a call to action and a small inline image.
 */
public class TapsellNativeBannerManager {

    private static final String IMAGE = "data:image/gif;base64,R0lGODlhAQABAIAAAP8AAAAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==";
    private static final Map<String, TapsellNativeBanner> banners = new HashMap<>();

    public static void getAd(Context context, String zoneId, SdkPlatformEnum platform, TapsellAdRequestListener listener) {
        Tapsell.requestAd(context, zoneId, null, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adId) {
                TapsellNativeBanner banner = new TapsellNativeBanner();
                banner.adId = adId;
                banner.title = "Tapsell ad " + adId;
                banner.description = "An ad of zone " + zoneId;
                banner.callToActionText = "Install";
                banner.iconUrl = banner.portraitImageUrl = banner.landscapeImageUrl = IMAGE;
                banners.put(adId, banner);
                listener.onAdAvailable(adId);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        });
    }

    public static TapsellNativeBanner getNativeBannerObject(Context context, String zoneId, String adId) {
        return banners.get(adId);
    }
}
