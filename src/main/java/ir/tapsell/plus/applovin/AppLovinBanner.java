/*
 * Shows an AppLovin banner inside a caller's ViewGroup and reports the outcome through a
 * BannerCallback. showBanner gets the SDK from the registered AppLovin network and hands
 * loadBanner to AsyncExecutor. loadBanner builds an AppLovinAdView, attaches listeners that mostly
 * log, and starts the load. When an ad arrives, waitForPrimaryGap reads the waterfall and decides
 * whether the view is added at once or after the waterfall's primary gap time. addBannerView then
 * attaches the view, tracks the show and calls onAdLoaded, while SDK, load or empty-waterfall
 * failures end in onAdFailed.
 */
package ir.tapsell.plus.applovin;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdNetworkRegistry;
import ir.tapsell.plus.AsyncExecutor;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLovinBanner {

  /**
   * Next id handed out on older API levels; it starts at 1, so the first id is positive.
   */
  private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

  private static int nextViewId() {
    // View#generateViewId is only available from API level 17; below that the id is generated here:
    // (1) View id always > 0
    // (2) the next id must be distinct from the previous id
    // (3) the next id is computed atomically, to avoid collisions between threads

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return View.generateViewId();
    } else {
      while (true) {
        // Example: if the counter holds 0x00FFFFFF, that value is returned and 1 is stored, so ids
        // cycle through 1 to 0x00FFFFFF.
        final int result = viewIdCounter.get();
        // Clamp to the range below the high byte.
        int newValue = result + 1;
        if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
        // If another thread changed the counter after the read, the swap fails and the loop reads
        // again, so one read value is never returned to two callers.
        if (viewIdCounter.compareAndSet(result, newValue)) {
          return result;
        }
      }
    }
  }

  /**
   * If initSdk returns null, onAdFailed is called and nothing is loaded. Otherwise the whole load is
   * handed to AsyncExecutor.
   */
  public static void showBanner(Activity activity,
      ViewGroup adViewGroup,
      String zoneId,
      AppLovinAdSize appLovinAdSize,
      String requestId,
      long startLoadTime,
      final BannerCallback callback) {
    AdLogger.log(false, "AppLovinStandardBanner", "showBannerAd");
    // The registry entry for APPLOVIN is cast to AppLovinNetwork, and initSdk receives the
    // activity and the AppLovin id from the shared SDK config.
    AppLovinSdk sdk =
        ((AppLovinNetwork) AdNetworkRegistry.getInstance()
            .getNetwork(AdNetworkEnum.APPLOVIN)).initSdk(activity, SdkConfigHolder.getInstance().config.appLovinId);
    if (sdk == null) {
      AdLogger.logError("AppLovinStandardBanner", "sdk not initialized");
      callback.onAdFailed("sdk not initialized");
      return;
    }

    AsyncExecutor.execute(() -> loadBanner(sdk, appLovinAdSize, zoneId, activity,
        requestId, adViewGroup, startLoadTime, callback));
  }

  /**
   * Runs when the delay set by waitForPrimaryGap has passed, and posts the add through
   * AsyncExecutor like the immediate paths.
   */
  private static void retryBannerAdd(final ViewGroup displayBannerView,
      AppLovinAdView adView, String zoneId, BannerCallback callback) {
    postAddBanner(displayBannerView, adView, zoneId, callback);
  }

  private static void addBannerView(ViewGroup displayBannerView, String zoneId,
      AppLovinAdView adView, BannerCallback callback) {
    // A container that already has a child is left unchanged. In that case no show is tracked and
    // onAdLoaded is not called.
    if (displayBannerView.getChildCount() == 0) {
      // The show is tracked and the view added before onAdLoaded, so the callback sees the banner
      // already in the container.
      AdEventTracker.getInstance().trackShow(zoneId, AdNetworkEnum.APPLOVIN);
      displayBannerView.addView(adView);
      callback.onAdLoaded(new AppLovinLoadedAd());
    }
  }

  private static void onBannerClicked(AppLovinAd ad) {
    AdLogger.log(true, "AppLovinStandardBanner", "Banner Clicked");
  }

  /**
   * All listeners are registered before loadNextAd, so load results arrive at listeners that are
   * already in place; the view also gets a positive id from nextViewId.
   */
  private static void loadBanner(AppLovinSdk sdk, AppLovinAdSize appLovinAdSize, String zoneId, Activity activity,
      String requestId, ViewGroup adViewGroup, long startLoadTime, BannerCallback callback) {
    AppLovinAdView adView = new AppLovinAdView(sdk, appLovinAdSize, zoneId, activity);
    adView.setId(nextViewId());
    adView.setAdLoadListener(
        new AppLovinAdLoadListener() {
          @Override
          public void adReceived(AppLovinAd ad) {
            AdLogger.log(false, "AppLovinStandardBanner", "adReceived : Banner loaded");
            // The response is tracked under requestId, and that same requestId is what
            // waitForPrimaryGap receives as its zoneId, both for the waterfall lookup and for the
            // later show tracking.
            AdEventTracker.getInstance().trackResponse(requestId, AdNetworkEnum.APPLOVIN);
            waitForPrimaryGap(adViewGroup, adView, requestId, startLoadTime, callback);
          }

          @Override
          public void failedToReceiveAd(int errorCode) {
            AdLogger.logError("AppLovinStandardBanner",
                "failedToReceiveAd : Banner failed to load with error code " + errorCode);
            // The code is appended to the message, so error code 204 gives "failedToReceiveAd
            // 204".
            callback.onAdFailed("failedToReceiveAd " + errorCode);
          }
        });

    adView.setAdDisplayListener(
        new AppLovinAdDisplayListener() {
          @Override
          public void adDisplayed(AppLovinAd ad) {
            AdLogger.log(false, "AppLovinStandardBanner", "Banner Displayed");
          }

          @Override
          public void adHidden(AppLovinAd ad) {
            AdLogger.log(false, "AppLovinStandardBanner", "Banner Hidden");
          }
        });

    // Clicks go to the shared listener, whose adClicked does nothing.
    adView.setAdClickListener(AppLovinNoOpClickListener.INSTANCE);

    // These view events, like the display events above, are only logged and never reach the
    // callback.
    adView.setAdViewEventListener(
        new AppLovinAdViewEventListener() {
          @Override
          public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            AdLogger.log(false, "AppLovinStandardBanner", "Banner closed fullscreen");
          }

          @Override
          public void adFailedToDisplay(
              AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
            AdLogger.log(false, "AppLovinStandardBanner",
                "Banner failed to display with error code" + appLovinAdViewDisplayErrorCode);
          }

          @Override
          public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            AdLogger.log(false, "AppLovinStandardBanner", "Banner left application");
          }

          @Override
          public void adOpenedFullscreen(
              AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            AdLogger.log(false, "AppLovinStandardBanner", "Banner opened fullscreen");
          }
        });

    adView.loadNextAd();
  }

  /**
   * Decides when the loaded banner may be added. With no waterfall for the id, or with APPLOVIN
   * first in it, the add is posted at once; otherwise the banner waits until the primary gap time
   * since startLoadTime has passed.
   */
  private static void waitForPrimaryGap(ViewGroup displayBannerView,
      AppLovinAdView adView, String zoneId, long startLoadTime, BannerCallback callback) {
    WaterfallModel waterfallModel = WaterfallManager.getInstance().getWaterfall(zoneId);
    if (waterfallModel == null) {
      postAddBanner(displayBannerView, adView, zoneId, callback);
      return;
    } else {
      // An empty waterfall with a callback fails the load, and the loaded view is not added.
      if (waterfallModel.getWaterfall().size() == 0 && callback != null) {
        callback.onAdFailed("can't find ad network in new waterfall");
        return;
      }
      AdNetworkEnum first = waterfallModel.getWaterfall().get(0).getName();
      if (first == AdNetworkEnum.APPLOVIN) {
        postAddBanner(displayBannerView, adView, zoneId, callback);
        return;
      } else {
        // Example: the load started 1000 ms ago with a gap of 3000 ms, so dur is 1000 and the add
        // is delayed by 2000 ms; with dur equal to the gap, the delay is 0.
        long dur = System.currentTimeMillis() - startLoadTime;
        if (dur > waterfallModel.getPrimaryGapTime()) {
          postAddBanner(displayBannerView, adView, zoneId, callback);
        } else {
          // Delay adding the banner until the primary gap time has passed.
          AsyncExecutor.executeDelayed(() -> retryBannerAdd(displayBannerView, adView, zoneId,
              callback), waterfallModel.getPrimaryGapTime() - dur);
        }
      }
    }
  }

  /**
   * Every add path goes through here, so addBannerView always runs as a task on AsyncExecutor and
   * not inside the calling listener.
   */
  private static void postAddBanner(ViewGroup displayBannerView,
      AppLovinAdView adView, String zoneId, BannerCallback callback) {
    AsyncExecutor.execute(() -> addBannerView(displayBannerView, zoneId, adView, callback));
  }
}
