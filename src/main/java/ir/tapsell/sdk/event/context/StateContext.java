/*
 * Wraps one StateEntry under a "state" key; only Gson fills it.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class StateContext {
    @SerializedName("state")
    private StateEntry state;
}
