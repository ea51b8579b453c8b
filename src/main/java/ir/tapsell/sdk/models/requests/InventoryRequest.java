/*
 * Request body Gson writes with clientInfo and purchaseList. A field never set stays null, and
 * Gson leaves null fields out by default.
 */
package ir.tapsell.sdk.models.requests;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.core.SdkContext;
import ir.tapsell.sdk.iab.PurchaseList;

public class InventoryRequest {
    @SerializedName("clientInfo")
    private SdkContext.ClientInfo clientInfo;
    @SerializedName("purchaseList")
    private PurchaseList purchaseList;

    public void setClientInfo(SdkContext.ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setPurchaseList(PurchaseList purchaseList) {
        this.purchaseList = purchaseList;
    }
}
