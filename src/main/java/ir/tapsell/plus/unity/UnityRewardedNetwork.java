/*
 * Checks Unity placement readiness and plays rewarded placements, reporting through the
 * showCallbacks inherited from the base provider. requestAd answers its callback synchronously
 * with a ReadyAd, but only when Unity says the placement is ready and its state is READY;
 * otherwise it sends an error text. show attaches a one-shot Unity listener before starting
 * playback. That listener turns start, finish and error into opened, rewarded, closed and error
 * callbacks.
 */
package ir.tapsell.plus.unity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.adapter.base.AdShowCallbacks;
import ir.tapsell.plus.adapter.base.BaseRewardedProvider;

public class UnityRewardedNetwork extends BaseRewardedProvider implements UnityRewardedSource {

    public UnityRewardedNetwork(AdShowCallbacks callbacks) {
        super(callbacks);
    }

    /**
     * Grants the reward only for a COMPLETED finish. onUnityAdsFinish still sends onClosed for
     * every finish state.
     */
    private void handleFinish(String placementId, UnityAds.FinishState state) {
        if (state == UnityAds.FinishState.COMPLETED) {
            showCallbacks.onRewarded(placementId);
        }
    }

    @Override
    public void requestAd(final PlacementRequest request) {
        AdLogger.log(false, "UnityRewardedVideo", "requestRewardedVideoAd");

        boolean ready = UnityAds.isReady(request.placementId);
        if (ready) {
            // isReady alone is not enough: the state must also equal READY. Any other state is
            // passed on as the error text through its toString.
            final UnityAds.PlacementState state = UnityAds.getPlacementState(request.placementId);
            if (state.equals(UnityAds.PlacementState.READY)) {
                final ReadyAd readyAd = new ReadyAd(state);
                // The id is set here because the ReadyAd constructor does not take it, and show
                // later needs it to play and to key errors.
                readyAd.placementId = request.placementId;
                request.callback.onReady(readyAd);
            } else {
                AdLogger.log("UnityRewardedVideo", " " + state.toString());
                request.callback.onError(state.toString());
            }
        } else {
            AdLogger.log("UnityRewardedVideo", "Placement is not ready!");
            request.callback.onError("Placement is not ready!");
        }
    }

    @Override
    public void show(final ShowRequest request) {
        AdLogger.log(false, "UnityRewardedVideo", "show");
        // The listener is added before UnityAds.show so the start event is not missed. It removes
        // itself on finish or error, so each show's listener ends after one terminal event.
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                AdLogger.log(false, "UnityRewardedVideo", "onUnityAdsReady");
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                AdLogger.log(false, "UnityRewardedVideo", "onAdStarted");
                showCallbacks.onOpened(placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                AdLogger.log(false, "UnityRewardedVideo", "onAdFinished");
                UnityAds.removeListener(this);
                handleFinish(placementId, state);
                // The reward, if any, is sent before the close, so a listener sees onRewarded and
                // then onClosed.
                showCallbacks.onClosed(placementId);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                AdLogger.log(false, "UnityRewardedVideo", "onUnityAdsError");
                UnityAds.removeListener(this);
                // The error is keyed by the shown ad's placement id, since this callback carries
                // no placement id of its own.
                showCallbacks.onError(request.readyAd.placementId, message);
            }
        });
        UnityAds.show(request.activity, request.readyAd.placementId);
    }
}
