/*
 * Keeps the raw JSON for toString and parses a few fields with opt getters, so missing keys become
 * empty strings.
 */
package ir.tapsell.sdk.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product's details, read from the store's DETAILS_LIST JSON.
 */
public class SkuDetails {
    private String json;
    String sku;
    String type;
    String price;
    String title;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.json = json;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        // Example: itemType "subs" with JSON that has no "type" key gives type "subs".
        type = o.optString("type", itemType);
        price = o.optString("price");
        title = o.optString("title");
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
