/*
 * Holds one purchase in the shape sent to the backend, built through its nested Builder.
 * InAppBillingHelper fills it from a store's purchase data and SKU details. The SerializedName
 * annotations fix the JSON key of each field for Gson, and the class has no getters.
 */
package ir.tapsell.sdk.iab;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a purchase to be sent to the backend.
 */
public class Purchase {

    /**
     * Product id of purchased product
     */
    @SerializedName("productId") private String productId;
    /**
     * Purchase time
     */
    @SerializedName("purchaseTime") private long purchaseTime;
    /**
     * Copied from the purchase data's token by InAppBillingHelper.
     */
    @SerializedName("purchaseToken") private String purchaseToken;

    @SerializedName("developerPayload") private String developerPayload;
    @SerializedName("store") private String store;
    /**
     * The store's numeric state, passed through without interpretation.
     */
    @SerializedName("purchaseState") private int purchaseState;
    @SerializedName("price") private String price;
    @SerializedName("title") private String title;
    @SerializedName("type") private String type;
    @SerializedName("packageName") private String packageName;

    /**
     * Copies every builder field; fields that were never set keep Java defaults, which are null
     * for strings and 0 for the time and state.
     */
    public Purchase(Builder builder) {
        productId = builder.productId;
        purchaseTime = builder.purchaseTime;
        purchaseToken = builder.purchaseToken;
        developerPayload = builder.developerPayload;
        store = builder.store;
        purchaseState = builder.purchaseState;
        price = builder.price;
        title = builder.title;
        type = builder.type;
        packageName = builder.packageName;
    }

    /**
     * Each setter returns the builder, so calls chain in any order.
     */
    public static class Builder {

        private String productId;
        private long purchaseTime;
        private String purchaseToken;
        private String developerPayload;
        private String store;
        private int purchaseState;
        private String price;
        private String title;
        private String type;
        private String packageName;

        public Builder setPurchaseState(int purchaseState) {
            this.purchaseState = purchaseState;
            return this;
        }

        public Builder setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /**
         * Each call returns a new Purchase holding the builder's current values, so one builder
         * can produce several snapshots.
         */
        public Purchase build() {
            return new Purchase(this);
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setStore(String store) {
            this.store = store;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }
}
