package ir.tapsell.plus;

import ir.tapsell.plus.model.ZoneModel;

/**
 * A show of the app's zone: the listener, the network zone and, for native banners, where to draw.
 */
public class AdShowRequest {

    public AdShowListener listener;
    public String zoneId;
    /**
     * The ad id the network answered at load, or null if it gave none.
     */
    public String nativeAdId;
    public AdHolder adHolder;
    public ZoneModel zoneModel;
}
