// Stand-in for Unity Ads (3.x API), which no registry serves: a placement is ready once initialized,
// and a show starts and completes at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    public enum UnityAdsInitializationError { }

    private static boolean initialized;
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    /**
     * Any placement counts as ready once initialize has run, unlike Unity Ads, where readiness
     * depends on that placement's ad.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static PlacementState getPlacementState(String placementId) {
        return initialized ? PlacementState.READY : PlacementState.NOT_AVAILABLE;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls start and then a completed finish at once, with no ad shown and no readiness check.
     */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsStart(placementId);
        for (IUnityAdsListener l : new ArrayList<>(listeners)) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
