/*
 * Describes the host application for an event's contexts block. It is filled through
 * AppContextBuilder and written by Gson under the annotated snake_case keys. Only the identifier,
 * name and version have builder setters. build() copies all seven builder fields into a new
 * instance, so the other four stay null.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class AppContext {
    @SerializedName("app_start_time")
    private String startTime;
    @SerializedName("device_app_hash")
    private String deviceAppHash;
    @SerializedName("build_type")
    private String buildType;
    @SerializedName("app_identifier")
    private String appIdentifier;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("app_build")
    private String appBuild;

    /**
     * The constructor is private, so outside Gson, AppContextBuilder.build() is the only way to
     * create an instance.
     */
    private AppContext(AppContextBuilder builder) {
        startTime = builder.startTime;
        deviceAppHash = builder.deviceAppHash;
        buildType = builder.buildType;
        appIdentifier = builder.appIdentifier;
        appName = builder.appName;
        appVersion = builder.appVersion;
        appBuild = builder.appBuild;
    }

    public static class AppContextBuilder {
        private String startTime;
        private String deviceAppHash;
        private String buildType;
        private String appIdentifier;
        private String appName;
        private String appVersion;
        private String appBuild;

        public AppContextBuilder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public AppContext build() {
            return new AppContext(this);
        }

        /**
         * Each setter replaces any earlier value. A null argument is stored as it is and then
         * omitted under Gson's default null handling.
         */
        public AppContextBuilder appName(String name) {
            this.appName = name;
            return this;
        }

        public AppContextBuilder appVersion(String version) {
            this.appVersion = version;
            return this;
        }
    }
}
