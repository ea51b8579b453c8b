/*
 * Bundles the activity to show the ad on with the cached ready ad to play.
 */
package ir.tapsell.plus.unity;

import android.app.Activity;

public class ShowRequest {
    public Activity activity;
    public ReadyAd readyAd;

    public ShowRequest(Activity activity, ReadyAd ad) {
        this.activity = activity;
        this.readyAd = ad;
    }
}
