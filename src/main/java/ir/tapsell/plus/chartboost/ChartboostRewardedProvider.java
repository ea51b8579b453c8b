package ir.tapsell.plus.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseRewardedProvider;
import ir.tapsell.plus.adapter.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the load listener of each requested placement until Chartboost reports that placement
 * cached or failed.
 */
public class ChartboostRewardedProvider extends BaseRewardedProvider {

  private final Map<String, RequestCallback> loadListeners = new HashMap<>();

  public ChartboostRewardedProvider(AdShowCallbacks listener) {
    super(listener);
  }

  public void showAd(Activity activity, ChartboostRewardedAd ad) {
    AdLogger.log(false,"ChartboostRewardedVideo", "show");
    // Readiness is checked for the ad's own location, the one it shows.
    if (Chartboost.hasRewardedVideo(ad.location)) {
      Chartboost.showRewardedVideo(ad.location);
    } else {
      AdLogger.logError("ChartboostRewardedVideo", "Ad is not ready");
      showCallbacks.onError(ad.location, "Ad is not ready");
    }
  }

  @Override
  protected void requestAd(Activity activity, String location, RequestCallback loadListener) {
    super.requestAd(activity, location, loadListener);
    AdLogger.log(false,"ChartboostRewardedVideo", "request");
    // Stored before caching starts so the delegate callbacks can reach it.
    loadListeners.put(location, loadListener);
    Chartboost.setDelegate(delegate);
    Chartboost.cacheRewardedVideo(location);
  }

  private ChartboostDelegate delegate = new ChartboostDelegate() {

    @Override
    public void didCacheRewardedVideo(String location) {
      super.didCacheRewardedVideo(location);
      AdLogger.log(false,"ChartboostRewardedVideo", "didCacheRewardedVideo");
      // A location no pending request asked for (cached again by Chartboost) answers no one.
      RequestCallback loadListener = loadListeners.remove(location);
      if (loadListener != null) {
        loadListener.onResponse(new ChartboostRewardedAd(location));
      }
    }

    @Override
    public void didFailToLoadRewardedVideo(String location,
        CBError.CBImpressionError error) {
      super.didFailToLoadRewardedVideo(location, error);
      AdLogger.logError("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
      RequestCallback loadListener = loadListeners.remove(location);
      if (loadListener != null) {
        loadListener.onError(error.name());
      }
    }

    @Override
    public void didDismissRewardedVideo(String location) {
      super.didDismissRewardedVideo(location);
      AdLogger.log(false,"ChartboostRewardedVideo", "didDismissRewardedVideo");
      // Closed, rewarded and opened events are keyed by location, matching the location that
      // ChartboostNetwork uses to find show listeners.
      showCallbacks.onClosed(location);
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
      super.didCompleteRewardedVideo(location, reward);
      AdLogger.log(false,"ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
      showCallbacks.onRewarded(location);
    }

    @Override
    public void willDisplayVideo(String location) {
      super.willDisplayVideo(location);
      AdLogger.log(false,"ChartboostRewardedVideo", "willDisplayVideo");
      showCallbacks.onOpened(location);
    }
  };

}
