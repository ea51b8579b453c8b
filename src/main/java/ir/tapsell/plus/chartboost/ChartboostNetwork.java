/*
 * Connects Chartboost rewarded video to the shared BaseNetwork flow. The constructor starts
 * Chartboost with the app id and signature from the SDK config, and startup, consent, canRequestAd
 * and canShowAd all first check that the advertising id client and Chartboost classes are present.
 * requestRewardedVideo keeps one loaded ad per location in loadedAds and asks a lazily built
 * ChartboostRewardedProvider for new ones; showRewardedVideo hands the stored ad to that provider
 * and drops it. Provider show events come back through listener and go to the AdShowListener
 * registered in showListeners for that location.
 */
package ir.tapsell.plus.chartboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Privacy.model.GDPR;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.AdRequest;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.adapter.base.AdResponse;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RequestCallback;
import ir.tapsell.plus.adapter.base.RewardCallback;

public class ChartboostNetwork extends BaseNetwork {
  /**
   * Routes provider events to showListeners by the Chartboost location.
   */
  private AdShowCallbacks listener = new AdShowCallbacks() {
    @Override
    public void onRewarded(String location) {
      onAdRewarded(location);
    }

    @Override
    public void onOpened(String location) {
      onAdOpened(location);
    }

    @Override
    public void onClosed(String location) {
      onAdClosed(location);
    }

    @Override
    public void onError(String location, String error) {
      onAdError(location, error);
    }
  };

  /**
   * The SDK is started during construction; if the required classes are absent, only an error is
   * logged and the object is still built.
   */
  public ChartboostNetwork(Application application) {
    startChartboost(application,
        SdkConfigHolder.getInstance().config.chartBoostId,
        SdkConfigHolder.getInstance().config.chartBoostSig);
  }

  /**
   * Created on first use and then reused, so the provider and its pending load listeners live as
   * long as this network; it is given listener so its show events return here.
   */
  private ChartboostRewardedProvider getRewardedProvider() {
    if (rewardedProvider == null) {
      rewardedProvider = new ChartboostRewardedProvider(this.listener);
    }
    return (ChartboostRewardedProvider) rewardedProvider;
  }

  private void startChartboost(Application application, final String appId,
      final String appSignature) {
    // Both the advertising id client and the Chartboost SDK must be loadable; the same check
    // guards consent, request and show.
    if (ClassAvailability.isClassAvailable("com.google.android.gms.ads" +
        ".identifier.AdvertisingIdClient") && ClassAvailability.isClassAvailable("com.chartboost.sdk" +
        ".Chartboost")) {
      AdLogger.log(false, "ChartBoostImp", "initialize");
      Chartboost
          .startWithAppId(application.getApplicationContext(), appId, appSignature);
      // Logging is adjusted only after startWithAppId has been called.
      enableLogging();
    } else {
      AdLogger.logError("ChartBoostImp", "chartboost imp error");
    }
  }

  /**
   * allow true records BEHAVIORAL consent and false records NON_BEHAVIORAL; when the classes are
   * missing, no consent is recorded and only an error is logged.
   */
  public static void setGdprConsent(Context context, boolean allow) {
    if (ClassAvailability.isClassAvailable("com.google.android.gms.ads" +
        ".identifier.AdvertisingIdClient") && ClassAvailability.isClassAvailable("com.chartboost.sdk" +
        ".Chartboost")) {
      if (allow) {
        Chartboost.addDataUseConsent(context, new
            GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
      } else {
        Chartboost.addDataUseConsent(context, new
            GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
      }
    } else {
      AdLogger.logError("ChartBoostImp", "chartboost imp error");
    }

  }

  /**
   * Delegates straight to BaseNetwork, with no Chartboost-specific step.
   */
  @Override
  public void requestAd(Activity activity, AdRequest request, String location,
      RewardCallback callback) {
    super.requestAd(activity, request, location, callback);

  }

  @Override
  public void showAd(Activity activity, AdShowRequest request, final String location,
      AdTypeEnum typeEnum) {
    super.showAd(activity, request, location, typeEnum);

  }

  @Override
  public boolean canRequestAd(Activity activity, AdRequest request,
      RewardCallback callback) {
    if (ClassAvailability.isClassAvailable("com.google.android.gms.ads" +
        ".identifier.AdvertisingIdClient") && ClassAvailability.isClassAvailable("com.chartboost.sdk" +
        ".Chartboost")) {
      return true;
    } else {
      // When the classes are missing, the failure is tracked under request.zoneId and the callback
      // gets onError before false is returned.
      AdLogger.logError("ChartBoostImp", "chartboost imp error");
      AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.CHART_BOOST, "chartboost imp error");
      callback.onError("chartboost imp error");
      return false;
    }
  }

  @Override
  public boolean canShowAd(Activity activity, AdShowRequest request) {
    if (ClassAvailability.isClassAvailable("com.google.android.gms.ads" +
        ".identifier.AdvertisingIdClient") && ClassAvailability.isClassAvailable("com.chartboost.sdk" +
        ".Chartboost")) {
      return true;
    } else {
      AdLogger.logError("ChartBoostImp", "chartboost imp error");
      // Unlike deliverError, the report carries the activity, and request.listener stays set after
      // onError.
      WebServices.sendErrorReport(activity, "chartboost imp error",
          "PLUS_SHOW_ERROR");
      AdShowListener listener = request.listener;
      if (listener != null) {
        listener.onError("chartboost imp error");
      }
      return false;
    }

  }

  /**
   * If a loaded ad is already stored for location, onAdReady fires at once and no new request
   * is made.
   */
  @Override
  public void requestRewardedVideo(Activity activity, final String zoneId,
      final String location, final RewardCallback callback) {
    AdLogger.log(false, "ChartBoostImp", "requestRewardedVideo");
    // Only a missing or unready entry triggers a tracked request; the cached branch reports ready
    // without tracking a request or response.
    if (isAdNotReady(location)) {

      AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.CHART_BOOST);
      getRewardedProvider().requestAd(activity, location, new RequestCallback() {
        @Override
        public void onResponse(AdResponse response) {
          AdEventTracker.getInstance().trackResponse(zoneId, AdNetworkEnum.CHART_BOOST);
          storeAndNotifyReady(location, response, callback);
        }

        @Override
        public void onError(String message) {
          AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.CHART_BOOST, message);
          callback.onError(message);
        }
      });
    } else {
      callback.onAdReady(AdNetworkEnum.CHART_BOOST);
    }
  }

  private void storeAndNotifyReady(String location, AdResponse response,
      RewardCallback callback) {
    AdLogger.log(false, "ChartBoostImp", "rewardedVideoResponse");
    // The ad is stored before onAdReady, so a show started from inside that callback already finds
    // it.
    loadedAds.put(location, response);
    callback.onAdReady(AdNetworkEnum.CHART_BOOST);
  }

  /**
   * A ChartboostRewardedAd sets ready in its constructor, so an entry stored from a provider
   * response counts as ready.
   */
  private boolean isAdNotReady(String location) {
    ChartboostRewardedAd rewardedVideoAd = (ChartboostRewardedAd) loadedAds
        .get(location);
    return rewardedVideoAd == null || !rewardedVideoAd.ready;
  }

  @Override
  public void showRewardedVideo(Activity activity, String location,
      AdShowRequest request) {
    AdLogger.log(false, "ChartBoostImp", "showRewardedVideo");
    ChartboostRewardedAd rewardedVideoAd = (ChartboostRewardedAd) loadedAds
        .get(location);
    if (rewardedVideoAd != null) {
      getRewardedProvider().showAd(activity, rewardedVideoAd);
      // The entry is removed after being handed over, even if the provider then finds no video, so
      // each stored ad is shown at most once and the next show needs a new request.
      loadedAds.remove(location);
    } else {
      deliverError(request, "Ad is not ready");
    }
  }

  /**
   * The report is sent with no context, and request.listener is cleared after onError, so a later
   * error on the same request reaches no listener.
   */
  private void deliverError(AdShowRequest request, String error) {
    AdLogger.log(false, "ChartBoostImp", "deliver error " + error);
    WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
    AdShowListener listener = request.listener;
    if (listener != null) {
      listener.onError(error);
      request.listener = null;
    }
  }

  /**
   * Open, close and reward events for a location with no registered listener are dropped.
   */
  private void onAdOpened(String location) {
    AdShowListener listener = showListeners.get
        (location);
    if (listener != null) {
      listener.onOpened();
    }
  }

  private void onAdClosed(String location) {
    AdShowListener listener = showListeners.get
        (location);
    if (listener != null) {
      listener.onClosed();
    }
  }

  /**
   * The error is sent to the server even when no listener is registered for location.
   */
  private void onAdError(String location, String error) {
    AdShowListener listener = showListeners.get
        (location);
    WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
    if (listener != null) {
      listener.onError(error);
    }
  }

  private void onAdRewarded(String location) {
    AdShowListener listener = showListeners.get
        (location);
    if (listener != null) {
      listener.onRewarded();
    }
  }

  private void enableLogging() {
    // Full Chartboost logging is turned on only in debug mode; otherwise the SDK's level is left
    // as it was.
    if (AdLogger.debugMode) {
      Chartboost.setLoggingLevel(CBLogging.Level.ALL);
    }
  }

}
