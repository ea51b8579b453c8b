/*
 * Pairs a type string with a StateValue for Gson serialization.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class StateEntry {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private StateValue value;
}
