package ir.tapsell.sdk.report.event.message;

import com.google.gson.annotations.SerializedName;

/**
 * The "message" section of an Event.
 */
public class MessageInfo {
    @SerializedName("message")
    private String message;

    /**
     * A null message leaves the key out, since Gson skips nulls by default.
     */
    public MessageInfo(String message) {
        this.message = message;
    }
}
