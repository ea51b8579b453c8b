/*
 * Describes the reporting library's own build for an event's contexts block. It is built through
 * SdkContextBuilder and written by Gson under the annotated keys. Setters chain in any order, and
 * each one replaces an earlier value. build() copies all five fields into a new instance through
 * the private constructor.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class SdkContext {
    @SerializedName("sdk_version_name")
    private String sdkVersionName;
    /**
     * This is an int, so a version code that is never set is written as 0. Unset String fields, by
     * contrast, are null and left out under Gson's defaults.
     */
    @SerializedName("sdk_version_code")
    private int sdkVersionCode;
    @SerializedName("sdk_plugin_version")
    private String sdkPluginVersion;
    @SerializedName("sdk_build_type")
    private String sdkBuildType;
    @SerializedName("sdk_platform")
    private String sdkPlatform;

    private SdkContext(SdkContextBuilder builder){
        sdkVersionName = builder.sdkVersionName;
        sdkVersionCode = builder.sdkVersionCode;
        sdkPluginVersion = builder.sdkPluginVersion;
        sdkBuildType = builder.sdkBuildType;
        sdkPlatform = builder.sdkPlatform;
    }

    public static class SdkContextBuilder{
        private String sdkVersionName;
        private int sdkVersionCode;
        private String sdkPluginVersion;
        private String sdkBuildType;
        private String sdkPlatform;

        public SdkContextBuilder sdkBuildType(String sdkBuildType) {
            this.sdkBuildType = sdkBuildType;
            return this;
        }

        /**
         * Stored under sdk_version_code. sdkVersionName sets a separate String key, and neither
         * value is derived from the other.
         */
        public SdkContextBuilder sdkVersionCode(int versionCode) {
            this.sdkVersionCode = versionCode;
            return this;
        }

        public SdkContextBuilder sdkPlatform(String sdkPlatform) {
            this.sdkPlatform = sdkPlatform;
            return this;
        }
        public SdkContextBuilder sdkPluginVersion(String sdkPluginVersion) {
            this.sdkPluginVersion = sdkPluginVersion;
            return this;
        }
        public SdkContextBuilder sdkVersionName(String version) {
            this.sdkVersionName = version;
            return this;
        }

        /**
         * Returns a new instance on each call, so one configured builder can produce several
         * identical contexts.
         */
        public SdkContext build() {
            return new SdkContext(this);
        }
    }
}
