// Stand-in for the Chartboost SDK (com.chartboost.sdk), which no registry serves: once started, a
// cached location is reported to the delegate at once, and a shown one displays, completes and is
// dismissed at once.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Privacy.model.GDPR;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Context context, String appId, String appSignature) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void addDataUseConsent(Context context, GDPR consent) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheRewardedVideo(String location) {
        cached.add(location);
        // Reported at once on the calling thread; the SDK reports only after loading.
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    public static void showRewardedVideo(String location) {
        cached.remove(location);
        delegate.willDisplayVideo(location);
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didDismissRewardedVideo(location);
    }
}
