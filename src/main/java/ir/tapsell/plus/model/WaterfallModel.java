package ir.tapsell.plus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone's networks in the order they are asked, each with its own zone id, and how long (ms) a
 * banner of a later network waits for the first one.
 */
public class WaterfallModel {

    /**
     * Starts empty, so a model built with no waterfall gives an empty list rather than null.
     */
    private List<Item> waterfall = new ArrayList<>();
    /**
     * Milliseconds, per the class comment; zero unless set.
     */
    private long primaryGapTime;

    /**
     * Returns the live list, so changing it changes the model.
     */
    public List<Item> getWaterfall() {
        return waterfall;
    }

    public long getPrimaryGapTime() {
        return primaryGapTime;
    }

    public static class Item {

        private AdNetworkEnum name;
        private String zoneId;

        public AdNetworkEnum getName() {
            return name;
        }

        public String getZoneId() {
            return zoneId;
        }
    }
}
