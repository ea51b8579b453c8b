/*
 * Describes the graphics hardware under the contexts block's gpu key. It has no constructor or
 * setters, so an instance created directly serializes with null strings, a memory size of 0 and a
 * false rendering flag.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class GpuContext {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("id")
    private String id;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("memory_size")
    private int memorySize;
    @SerializedName("api_type")
    private String apiType;
    @SerializedName("multi_threaded_rendering")
    private boolean multiThreadedRendering;
    @SerializedName("npot_support")
    private String npotSupport;
}
