/*
 * Wraps the purchases of one inventory report; Gson writes the list under the key "items" in
 * insertion order.
 */
package ir.tapsell.sdk.iab;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PurchaseList {

    @SerializedName("items") public List<Purchase> purchases;

    public PurchaseList() {
        purchases = new ArrayList<>();
    }

    void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }
}
