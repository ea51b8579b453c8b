/*
 * Gson-mapped config reply; enabled is a Boolean, so an absent key stays null rather than false.
 */
package ir.tapsell.sdk.models.config.response;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("value")
    private String value;
    @SerializedName("enabled")
    private Boolean enabled;

    public String getValue() {
        return value;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
