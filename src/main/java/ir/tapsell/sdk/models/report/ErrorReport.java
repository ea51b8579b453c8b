/*
 * Holds one error report as public mutable fields for Gson to serialize, each under a JSON key
 * identical to its field name. Callers fill the fields directly, and nothing here validates or
 * defaults them.
 */
package ir.tapsell.sdk.models.report;

import com.google.gson.annotations.SerializedName;

public class ErrorReport
{
    /**
     * Any String field left unset serializes from null, and any numeric field left unset stays 0.
     */
    @SerializedName("sdkVersionName")
    public String sdkVersionName;

    @SerializedName("sdkVersionCode")
    public int sdkVersionCode;

    @SerializedName("sdkPluginVersion")
    public String sdkPluginVersion;

    @SerializedName("appPackageName")
    public String appPackageName;

    @SerializedName("appVersion")
    public String appVersion;

    /**
     * Declared long, unlike the int SDK, target SDK and OS version fields around it.
     */
    @SerializedName("appVersionCode")
    public long appVersionCode;

    @SerializedName("appTargetSdkVersion")
    public int appTargetSdkVersion;

    @SerializedName("brand")
    public String brand;

    @SerializedName("model")
    public String model;

    @SerializedName("manufacturer")
    public String manufacturer;

    @SerializedName("osSdkVersion")
    public int osSdkVersion;

    @SerializedName("sdkBuildType")
    public String sdkBuildType;

    @SerializedName("sdkPlatform")
    public String sdkPlatform;

    @SerializedName("errorType")
    public String errorType;

    @SerializedName("message")
    public String message;

    @SerializedName("fingerPrint")
    public String fingerPrint;
}
