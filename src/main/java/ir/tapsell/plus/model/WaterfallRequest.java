/*
 * Carries the ad type as its enum name, e.g. INTERSTITIAL becomes "INTERSTITIAL".
 */
package ir.tapsell.plus.model;

public class WaterfallRequest {

    public String adType;

    public WaterfallRequest(AdTypeEnum adType) {
        this.adType = adType.name();
    }
}
