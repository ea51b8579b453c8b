/*
 * Describes the operating system for an event's contexts block. It is filled through
 * OsContextBuilder and written by Gson under the annotated keys. build() copies the builder's six
 * fields into a new instance; raw_description has no setter and stays null.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class OsContext {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("build")
    private String build;
    @SerializedName("kernel_version")
    private String kernelVersion;
    /**
     * This is a primitive boolean, so an unset root flag is written as false, not omitted.
     */
    @SerializedName("rooted")
    private boolean rooted;
    @SerializedName("raw_description")
    private String rawDescription;

    private OsContext(OsContextBuilder builder) {
        name = builder.name;
        version = builder.version;
        build = builder.build;
        kernelVersion = builder.kernelVersion;
        rooted = builder.rooted;
        rawDescription = builder.rawDescription;
    }

    public static class OsContextBuilder {
        private String name;
        private String version;
        private String build;
        private String kernelVersion;
        private boolean rooted;
        private String rawDescription;

        /**
         * Despite its parameter name, this fills the build field (JSON key "build"), not version.
         * Calling both buildVersion and version sets two separate keys.
         */
        public OsContextBuilder buildVersion(String version) {
            this.build = version;
            return this;
        }

        public OsContextBuilder rooted(boolean rooted) {
            this.rooted = rooted;
            return this;
        }

        public OsContext build() {
            return new OsContext(this);
        }

        public OsContextBuilder kernelVersion(String kernelVersion) {
            this.kernelVersion = kernelVersion;
            return this;
        }

        public OsContextBuilder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets only the "version" key and does not touch build.
         */
        public OsContextBuilder version(String version) {
            this.version = version;
            return this;
        }
    }

}
