/*
 * All state is static and shared by every screen: the application, a ready flag, a queue of jobs
 * that wait for initialization, and three maps keyed by the app zone id. A failed settings or
 * network-list call does not stop initialization; the networks start on the main thread either
 * way. Waterfall answers and errors are moved to the main thread before any callback runs. A
 * request walks its waterfall by recursion and records the winning load in the three maps that
 * show later reads. Banner calls never touch those maps.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.adapter.base.RewardCallback;
import ir.tapsell.plus.adapter.tapsell.TapsellAdapter;
import ir.tapsell.plus.applovin.AppLovinNetwork;
import ir.tapsell.plus.chartboost.ChartboostNetwork;
import ir.tapsell.plus.crash.SentryManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallRequest;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.network.ResponseCallback;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.unity.UnityAdapter;
import ir.tapsell.plus.vungle.VungleAdapter;
import okhttp3.Call;

/**
 * The app's entry to the ad SDK. initialize fetches the SDK settings and the app's network ids
 * from the mediation service and starts the networks, once; calls made meanwhile wait for it.
 * Each request fetches the zone's waterfall and asks its networks in turn until one loads; a show
 * goes to the network that loaded, with the id of the ad it answered, so a native ad shown before
 * shows again. A banner asks all networks at once, and one that is not first
 * waits the primary gap time before it fills the container.
 */
public class TapsellPlus {

    /**
     * Non-null after the first initialize. whenReady reads null as "not initialized", and
     * initialize reads non-null as "already done".
     */
    private static Application application;
    /**
     * Set only by startNetworks, on the main thread, after every network is registered.
     */
    private static boolean ready;
    /**
     * Jobs queued by whenReady while initialization runs. They run once, in order, and are then
     * dropped.
     */
    private static final List<Runnable> pending = new ArrayList<>();
    /**
     * Keyed by the app zone id. A later load for the same zone replaces the entry, which changes
     * the network that show uses.
     */
    private static final Map<String, WaterfallModel.Item> loadedBy = new HashMap<>();
    /**
     * Holds null for a load reported through onAdReady, which passes no ad id.
     */
    private static final Map<String, String> loadedAdIds = new HashMap<>();
    /**
     * Lets showAd(activity, zoneId, listener) use the type the zone was last requested as, for
     * example REWARDED_VIDEO after requestRewardedVideo.
     */
    private static final Map<String, AdTypeEnum> loadedTypes = new HashMap<>();

    public static void initialize(Activity activity, String appKey) {
        // Any later call, from any screen, returns here, so the app key of the first call stays in
        // force.
        if (application != null) {
            return;
        }
        application = activity.getApplication();
        SentryManager.getInstance().initialize(application);
        SdkConfigHolder.getInstance().appKey = appKey;
        // The Tapsell id starts as the app key. A successful network-list fetch later replaces the
        // whole config object.
        SdkConfigHolder.getInstance().config.tapsellId = appKey;
        WebServices.getSdkConfigurations(appKey, new ResponseCallback<SdkConfigurationModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, SdkConfigurationModel response) {
                // Settings are stored only on success; on failure the defaults created by
                // SdkConfigHolder remain.
                SdkConfigHolder.getInstance().sdkConfig = response;
                fetchNetworkIds(appKey);
            }

            @Override
            public void onHttpError(Call call, DefaultErrorModel response) {
                // The network ids are fetched whatever the settings call returns, so a failure
                // here never stops initialization.
                fetchNetworkIds(appKey);
            }

            @Override
            public void onThrowable(Call call, Throwable error) {
                fetchNetworkIds(appKey);
            }
        });
    }

    private static void fetchNetworkIds(String appKey) {
        WebServices.getAdNetworkList(appKey, new ResponseCallback<AdNetworkListModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, AdNetworkListModel response) {
                SdkConfigHolder.getInstance().config = response;
                // Posted to the main thread, as the waterfall results are, so the networks start
                // and the pending jobs run there.
                AsyncExecutor.execute(TapsellPlus::startNetworks);
            }

            @Override
            public void onHttpError(Call call, DefaultErrorModel response) {
                // On failure the networks still start, and the config keeps the app key as its
                // Tapsell id.
                AsyncExecutor.execute(TapsellPlus::startNetworks);
            }

            @Override
            public void onThrowable(Call call, Throwable error) {
                AsyncExecutor.execute(TapsellPlus::startNetworks);
            }
        });
    }

    private static void startNetworks() {
        // All five networks are registered whatever the fetched list contains.
        AdNetworkRegistry.getInstance().register(AdNetworkEnum.TAPSELL, new TapsellAdapter(application));
        AdNetworkRegistry.getInstance().register(AdNetworkEnum.APPLOVIN, new AppLovinNetwork(application));
        AdNetworkRegistry.getInstance().register(AdNetworkEnum.CHART_BOOST, new ChartboostNetwork(application));
        AdNetworkRegistry.getInstance().register(AdNetworkEnum.UNITY_ADS, new UnityAdapter(application));
        AdNetworkRegistry.getInstance().register(AdNetworkEnum.VUNGLE, new VungleAdapter(application));
        // ready is set before the pending jobs run. A job that calls whenReady again then runs at
        // once, instead of being added to the list being looped over.
        ready = true;
        for (Runnable job : pending) {
            job.run();
        }
        // Safe to clear here: ready is already true, so whenReady adds nothing to the list during
        // the loop.
        pending.clear();
    }

    /**
     * There are three cases. Never initialized: the error is reported at once. Networks started:
     * the job runs now. Initialization still running: the job is queued until startNetworks.
     */
    private static void whenReady(Runnable job, Consumer<String> onError) {
        if (application == null) {
            onError.accept("TapsellPlus is not initialized");
        } else if (ready) {
            job.run();
        } else {
            pending.add(job);
        }
    }

    private static void fetchWaterfall(String zoneId, AdTypeEnum adType, Consumer<List<WaterfallModel.Item>> onWaterfall, Consumer<String> onError) {
        // The waterfall is fetched only after the networks are registered, so the item lookups
        // that follow see a filled registry.
        whenReady(() -> WebServices.getWaterfall(SdkConfigHolder.getInstance().appKey, zoneId, new WaterfallRequest(adType), new ResponseCallback<WaterfallModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, WaterfallModel response) {
                // Moved to the main thread before the waterfall is stored or any callback is
                // called.
                AsyncExecutor.execute(() -> {
                    // Stored even when empty, before the emptiness check.
                    WaterfallManager.getInstance().putWaterfall(zoneId, response);
                    // An empty waterfall is reported as an error, so the walk in requestFrom
                    // always starts with at least one item.
                    if (response.getWaterfall().isEmpty()) {
                        onError.accept("can't find ad network in new waterfall");
                    } else {
                        onWaterfall.accept(response.getWaterfall());
                    }
                });
            }

            @Override
            public void onHttpError(Call call, DefaultErrorModel response) {
                // Uses the server's message when an error body was parsed; otherwise a text that
                // names the zone.
                AsyncExecutor.execute(() -> onError.accept(response != null ? response.message : "no waterfall for " + zoneId));
            }

            @Override
            public void onThrowable(Call call, Throwable error) {
                // String.valueOf turns a null exception message into the text "null".
                AsyncExecutor.execute(() -> onError.accept(String.valueOf(error.getMessage())));
            }
        }), onError);
    }

    private static void request(Activity activity, String zoneId, AdTypeEnum adType, AdRequestCallback callback) {
        // The walk starts at index 0 with no earlier error. A failed waterfall fetch goes straight
        // to callback.error.
        fetchWaterfall(zoneId, adType, waterfall -> requestFrom(activity, new AdRequest(zoneId, adType), waterfall, 0, null, callback), callback::error);
    }

    /**
     * Recursive: each failure calls this again with index + 1 and that failure's message, so the
     * networks are asked one at a time, in waterfall order.
     */
    private static void requestFrom(Activity activity, AdRequest request, List<WaterfallModel.Item> waterfall, int index, String lastError, AdRequestCallback callback) {
        // Past the last item, the last tried network's error is reported. With three items that
        // all fail, callback.error receives the third item's message.
        if (index == waterfall.size()) {
            callback.error(lastError);
            return;
        }
        WaterfallModel.Item item = waterfall.get(index);
        RewardCallback next = new RewardCallback() {
            @Override
            public void onAdLoaded(AdNetworkEnum network, String zoneId, String adId) {
                // The three maps are written before callback.response, so a show started inside
                // the callback finds this load.
                loadedBy.put(request.zoneId, item);
                loadedAdIds.put(request.zoneId, adId);
                loadedTypes.put(request.zoneId, request.adType);
                callback.response(adId);
            }

            @Override
            public void onAdReady(AdNetworkEnum network) {
                // A network that reports ready without an ad id is recorded the same way, with a
                // null ad id.
                onAdLoaded(network, request.zoneId, null);
            }

            @Override
            public void onError(String message) {
                // Only an error moves the walk to the next item; a load ends it.
                requestFrom(activity, request, waterfall, index + 1, message, callback);
            }
        };
        BaseNetwork network = AdNetworkRegistry.getInstance().getNetwork(item.getName());
        // An item whose network is not registered counts as a failure, and the walk moves on to
        // the next item.
        if (network == null) {
            next.onError(item.getName() + " is not available");
        } else {
            // The network receives the waterfall item's zone id, which is kept apart from the app
            // zone id carried in request.
            network.requestAd(activity, request, item.getZoneId(), next);
        }
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdTypeEnum.REWARDED_VIDEO, callback);
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdTypeEnum.INTERSTITIAL, callback);
    }

    /**
     * The three request methods differ only in ad type. The type selects the waterfall fetched and
     * is remembered for showAd.
     */
    public static void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        request(activity, zoneId, AdTypeEnum.NATIVE_BANNER, callback);
    }

    /**
     * Works only after a successful request for the same zone id. The entries are never removed,
     * so a zone can be shown again with the same ad id.
     */
    private static void show(Activity activity, String zoneId, AdHolder adHolder, AdShowListener listener, AdTypeEnum adType) {
        WaterfallModel.Item item = loadedBy.get(zoneId);
        if (item == null) {
            if (listener != null) {
                // With no listener, the missing load is not reported anywhere.
                listener.onError("Ad is not ready");
            }
            return;
        }
        AdShowRequest request = new AdShowRequest();
        request.zoneId = zoneId;
        request.nativeAdId = loadedAdIds.get(zoneId);
        request.listener = listener;
        request.adHolder = adHolder;
        // The show uses the network's zone id from the waterfall item, not the app zone id.
        request.zoneModel = new ZoneModel(item.getZoneId());
        AdNetworkRegistry.getInstance().getNetwork(item.getName()).showAd(activity, request, item.getZoneId(), adType);
    }

    /** Shows the rewarded video or interstitial that the zone was last requested for. */
    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        // For a zone never loaded, the type is null, but show returns at the missing loadedBy
        // entry before the type is used.
        show(activity, zoneId, null, listener, loadedTypes.get(zoneId));
    }

    public static AdHolder createAdHolder(Activity activity, ViewGroup container, int layoutResId) {
        // Only bundles its arguments; nothing is drawn until showAd.
        return new AdHolder(activity, container, layoutResId);
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId) {
        // No listener is passed, so a failed show through this method is silent.
        showAd(activity, adHolder, zoneId, null);
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId, AdShowListener listener) {
        // Always shows as NATIVE_BANNER, whatever type the zone was requested as.
        show(activity, zoneId, adHolder, listener, AdTypeEnum.NATIVE_BANNER);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId, TapsellPlusBannerType bannerType, AdRequestCallback callback) {
        // Nothing is recorded in the zone maps here, so a banner cannot be shown later through
        // showAd.
        fetchWaterfall(zoneId, AdTypeEnum.STANDARD_BANNER, waterfall -> {
            // One timestamp, taken before any network is asked, is shared by every network of this
            // call.
            long requestTime = System.currentTimeMillis();
            // A one-element array lets the callbacks count failures. The count reaches
            // waterfall.size() only when every network has failed.
            int[] failed = {0};
            for (WaterfallModel.Item item : waterfall) {
                RewardCallback result = new RewardCallback() {
                    @Override
                    public void onAdLoaded(AdNetworkEnum network, String networkZoneId, String adId) {
                        // Every network that loads calls this, so callback.response can run once
                        // for each network that answers.
                        callback.response(adId);
                    }

                    @Override
                    public void onAdReady(AdNetworkEnum network) {
                        callback.response(null);
                    }

                    @Override
                    public void onError(String message) {
                        // The error is reported once, with the message of the network that failed
                        // last; with three networks, on the third failure. If any network loads,
                        // the count never reaches the size and error is not called.
                        if (++failed[0] == waterfall.size()) {
                            callback.error(message);
                        }
                    }
                };
                BaseNetwork network = AdNetworkRegistry.getInstance().getNetwork(item.getName());
                if (network == null) {
                    // A missing network adds to the failure count like any other error.
                    result.onError(item.getName() + " is not available");
                } else {
                    // Each network gets both the app zone id and its own zone id, together with
                    // the shared requestTime.
                    network.showBannerAd(activity, zoneId, container, bannerType, item.getZoneId(), requestTime, result);
                }
            }
        }, callback::error);
    }
}
