// Stand-in for the Vungle SDK (com.vungle.warren), which no registry serves: init succeeds, a load
// makes the placement playable, and a play starts and ends completed at once.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /** The callers pass null as the ad config. */
    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        // Plays even when nothing was loaded; the SDK reports an error then.
        loaded.remove(placementId);
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
