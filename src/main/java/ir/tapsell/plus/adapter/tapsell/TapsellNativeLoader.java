/*
 * Loads native banners in two steps: getAd reports an ad identifier, and fetchNativeBanner turns
 * it into a TapsellNativeBanner. That banner is wrapped in a TapsellNativeAd and delivered through
 * BannerCallback. Showing passes the banner to NativeManager, but only when the request has an ad
 * holder.
 */
package ir.tapsell.plus.adapter.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellNativeLoader {

    private TapsellNativeBanner fetchNativeBanner(Context context, String adIdentifier, String zoneId) {
        AdLogger.log(false, "TapsellNative", "getAdObject");
        // The manager takes zoneId before adIdentifier, the reverse of this method's parameter
        // order.
        return TapsellNativeBannerManager.getNativeBannerObject(context, zoneId, adIdentifier);
    }

    private void deliverError(AdShowRequest request, String message) {
        AdLogger.log(false, "TapsellNative", "deliver error " + message);
        AdShowListener listener = request.listener;
        if (listener != null) {
            listener.onError(message);
            // Clearing the listener stops a repeated failure on the same request from notifying it
            // twice.
            request.listener = null;
        }
    }

    public void showNativeBanner(Activity activity, AdShowRequest request, TapsellNativeAd response, String zoneId) {
        AdLogger.log(false, "TapsellNative", "show");
        // Without an ad holder there is no view to fill, so the request gets an error and
        // NativeManager is never called.
        if (request.adHolder == null) {
            deliverError(request, "Ad holder is null");
            return;
        }
        NativeManager.showNativeBanner(activity, request, zoneId, response.banner);
    }

    public void requestNativeBanner(final Context context, final String zoneId, final BannerCallback callback) {
        AdLogger.log(false, "TapsellNative", "request");
        TapsellNativeBannerManager.getAd(context, zoneId, SdkPlatformEnum.TAPSELL_PLUS, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adIdentifier) {
                AdLogger.log(false, "TapsellNative", "onResponse");
                // The banner is resolved by identifier right away on the SDK callback and passed
                // on without a null check.
                callback.onResponse(new TapsellNativeAd(fetchNativeBanner(context, adIdentifier, zoneId)));
            }

            @Override
            public void onError(String message) {
                AdLogger.logError("TapsellNative", "onFailed " + message);
                callback.onError(message);
            }
        });
    }
}
