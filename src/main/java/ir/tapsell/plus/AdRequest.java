package ir.tapsell.plus;

import ir.tapsell.plus.model.AdTypeEnum;

/**
 * A request of the app's zone for one ad type, handed to each network of the waterfall.
 */
public class AdRequest {

    /**
     * The app's zone id; each network is given its own zone id separately.
     */
    public final String zoneId;
    public final AdTypeEnum adType;

    public AdRequest(String zoneId, AdTypeEnum adType) {
        this.zoneId = zoneId;
        this.adType = adType;
    }
}
