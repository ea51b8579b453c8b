/*
 * Parses one purchase's JSON in the constructor, copying fields with opt getters, so a missing key
 * gives an empty string or zero instead of throwing. Only JSON that cannot be parsed at all throws
 * JSONException.
 */
package ir.tapsell.sdk.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, read from the store's INAPP_PURCHASE_DATA_LIST JSON.
 */
public class PurchaseData {
    private String itemType;
    private String sku;
    long purchaseTime;
    String packageName;
    int purchaseState;
    String developerPayload;
    String token;

    public PurchaseData(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        // Example: {"productId":"a"} gives sku "a", token "" and purchaseTime 0.
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        packageName = o.optString("packageName");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
