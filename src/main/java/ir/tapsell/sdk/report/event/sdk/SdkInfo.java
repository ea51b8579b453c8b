package ir.tapsell.sdk.report.event.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The "sdk" section of an Event: the client that made it.
 */
public class SdkInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;

    /**
     * Sent under the keys name and version.
     */
    public SdkInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
