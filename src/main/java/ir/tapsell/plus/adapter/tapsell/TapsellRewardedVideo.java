/*
 * Requests and shows Tapsell full-screen ads; the adapter also routes interstitials through here.
 * requestAd asks the SDK for a streamed ad and returns a TapsellNativeAd that carries only the
 * response id. showAd replays that id with display options taken from the zone model. SDK show
 * events are passed to the inherited showCallbacks, keyed by the zone id used for the show.
 */
package ir.tapsell.plus.adapter.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseRewardedProvider;
import ir.tapsell.plus.adapter.base.RequestCallback;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellRewardedVideo extends BaseRewardedProvider {

    public TapsellRewardedVideo(AdShowCallbacks listener) {
        super(listener);
    }

    @Override
    protected void requestAd(Activity activity, final String zoneId, final RequestCallback callback) {
        super.requestAd(activity, zoneId, callback);
        // Asks for the streamed cache type, tagged with the TAPSELL_PLUS platform on the next
        // line.
        TapsellAdRequestOptions tapsellRequestOptions = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_STREAMED);
        tapsellRequestOptions.setSdkPlatform(SdkPlatformEnum.TAPSELL_PLUS);
        Tapsell.requestAd(activity, zoneId, tapsellRequestOptions, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String responseId) {
                AdLogger.log(false, "TapsellRewardedVideo", "onAdAvailable");
                // Only the response id is kept; showAd needs it to play this specific ad.
                callback.onResponse(new TapsellNativeAd(responseId));
            }

            @Override
            public void onError(String message) {
                AdLogger.logError("TapsellRewardedVideo", "onError " + message);
                callback.onError(message);
            }
        });
    }

    public void showAd(Context context, TapsellNativeAd ad, final ZoneModel zone) {
        AdLogger.log(false, "TapsellRewardedVideo", "show");
        ZoneModel model = zone;
        // A null zone is replaced with a default ZoneModel so the option reads below don't
        // dereference null. The shown zone id then comes from that default model.
        if (model == null) {
            model = new ZoneModel();
        }
        TapsellShowOptions showOptions = new TapsellShowOptions();
        showOptions.setImmersiveMode(model.getOptions().immersive);
        showOptions.setBackDisabled(model.getOptions().backDisabled);
        showOptions.setRotationMode(model.getOptions().rotationMode);
        showOptions.setShowDialog(model.getOptions().showDialog);
        // A final copy is needed because the anonymous listener can capture only effectively final
        // locals.
        final ZoneModel shownZone = model;
        // The zone id passed to the SDK and to the callbacks comes from the model, not from the
        // cached ad.
        Tapsell.showAd(context, model.getZoneId(), ad.responseId, showOptions, new TapsellAdShowListener() {
            @Override
            public void onClosed() {
                showCallbacks.onClosed(shownZone.getZoneId());
            }

            @Override
            public void onError(String error) {
                showCallbacks.onError(shownZone.getZoneId(), error);
            }

            @Override
            public void onOpened() {
                showCallbacks.onOpened(shownZone.getZoneId());
            }

            @Override
            public void onRewarded(boolean completed) {
                // A reward is passed on only when the SDK reports the ad as completed; an
                // incomplete view gives nothing.
                if (completed) {
                    showCallbacks.onRewarded(shownZone.getZoneId());
                }
            }

        });
    }
}
