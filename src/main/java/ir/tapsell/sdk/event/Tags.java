/*
 * Carries the small set of tag values attached to an event, built through TagsBuilder and written
 * by Gson under the annotated keys. The builder's setters chain in any order, and build() copies
 * their values into a new instance through the private constructor.
 */
package ir.tapsell.sdk.event;

import com.google.gson.annotations.SerializedName;

public class Tags {
    @SerializedName("tapsell_sdk_version")
    private String sdkVersion;
    @SerializedName("tapsell_sdk_platform")
    private String sdkPlatform;
    /**
     * This field is a primitive int, so an unset target is written as 0 rather than omitted. The
     * String fields differ: they stay null when unset and Gson leaves them out by default.
     */
    @SerializedName("app_target")
    private int appTarget;
    @SerializedName("brand")
    private String brand;
    @SerializedName("app_id")
    private String appId;

    private Tags(TagsBuilder builder) {
        appId = builder.appId;
        appTarget = builder.appTarget;
        brand = builder.brand;
        sdkPlatform = builder.sdkPlatform;
        sdkVersion = builder.sdkVersion;
    }

    public static class TagsBuilder {
        private String appId;
        private int appTarget;
        private String brand;
        private String sdkPlatform;
        private String sdkVersion;

        public TagsBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TagsBuilder appTarget(int appTarget) {
            this.appTarget = appTarget;
            return this;
        }

        /**
         * Each call returns a fresh Tags. The builder can be changed afterwards without affecting
         * instances already built.
         */
        public Tags build() {
            return new Tags(this);
        }

        public TagsBuilder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public TagsBuilder sdkPlatform(String sdkPlatform) {
            this.sdkPlatform = sdkPlatform;
            return this;
        }

        public TagsBuilder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }
    }
}
