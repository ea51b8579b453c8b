/*
 * Keeps one process-wide map from app zone id to its latest waterfall; putWaterfall replaces any
 * earlier entry for that zone, and getWaterfall returns null for a zone never stored.
 */
package ir.tapsell.plus;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.plus.model.WaterfallModel;

/**
 * The last waterfall the mediation service gave for each app zone.
 */
public class WaterfallManager {

    private static final WaterfallManager instance = new WaterfallManager();
    private final Map<String, WaterfallModel> waterfalls = new HashMap<>();

    public static WaterfallManager getInstance() {
        return instance;
    }

    public WaterfallModel getWaterfall(String zoneId) {
        return waterfalls.get(zoneId);
    }

    public void putWaterfall(String zoneId, WaterfallModel waterfall) {
        waterfalls.put(zoneId, waterfall);
    }
}
