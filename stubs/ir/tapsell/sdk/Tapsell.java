package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tapsell ad SDK's entry class (no registry serves it). After initialization
 * every request for a zone gets an ad at once; each ad can be shown once, and a show opens,
 * rewards and closes.
 */
public class Tapsell {

    private static final Map<String, String> availableAds = new HashMap<>();
    private static boolean initialized;
    private static int lastId;

    public static void setGDPRConsent(boolean consent, Context context) {
    }

    public static void initializeWithStackTrace(Application application, String appId, boolean stackTrace) {
        initialized = true;
    }

    static String newAd(String zoneId) {
        if (!initialized) {
            return null;
        }
        String responseId = zoneId + "-" + (++lastId);
        availableAds.put(responseId, zoneId);
        return responseId;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        String responseId = newAd(zoneId);
        if (responseId == null) {
            listener.onError("Tapsell is not initialized");
        } else {
            listener.onAdAvailable(responseId);
        }
    }

    public static void showAd(Context context, String zoneId, String responseId, TapsellShowOptions options, TapsellAdShowListener listener) {
        if (availableAds.remove(responseId) == null) {
            listener.onError("ad is not available");
            return;
        }
        listener.onOpened();
        // Always reports completed; the SDK passes false when the ad was not watched through.
        listener.onRewarded(true);
        listener.onClosed();
    }
}
