/*
 * Names a runtime and its version for the contexts block. There are no setters, so only Gson fills
 * it.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class RuntimeContext {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("raw_description")
    private String rawDescription;
}
