package ir.tapsell.sdk.iab;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public class Inventory {

    /**
     * Both maps are keyed by SKU. Adding a second entry with the same SKU replaces the first.
     */
    @SerializedName("mSkuMap") public Map<String, SkuDetails> skuMap;
    @SerializedName("mPurchaseMap") public Map<String, PurchaseData> purchaseMap;

    Inventory() {
        skuMap = new HashMap<>();
        purchaseMap = new HashMap<>();
    }

    /**
     * Returns the list of all owned product IDs of a given type.
     *
     * @param itemType
     */
    List<String> getProductIdsOfType(String itemType) {
        // Only SKUs from owned purchases are returned; an empty purchase map gives an empty list.
        List<String> list = new ArrayList<>();
        for (PurchaseData p : purchaseMap.values()) {
            if (p.getItemType().equals(itemType)) list.add(p.getSku());
        }
        return list;
    }

    void addPurchase(PurchaseData purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails d) {
        skuMap.put(d.getSku(), d);
    }
}
