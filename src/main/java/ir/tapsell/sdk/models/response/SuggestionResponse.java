/*
 * Models a server reply that Gson fills by serialized names. It carries a list of suggestions of
 * one reportable type plus hints: random direct-ad selection, a suggested cache type, a
 * call-to-action disable flag with message, and a user id. Getters hand the fields back unchanged.
 */
package ir.tapsell.sdk.models.response;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.models.CacheType;
import ir.tapsell.sdk.models.suggestion.ReportableSuggestion;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public abstract class SuggestionResponse<T extends ReportableSuggestion> implements Serializable
{
    @SerializedName("suggestions")
    private List<T> suggestions;
    /**
     * Boxed Boolean, so a reply without this key leaves null rather than false, and callers of the
     * getter must handle null.
     */
    @SerializedName("selectDirectAdRandomly")
    private Boolean selectDirectAdRandomly;
    @SerializedName("serverSuggestedCacheType")
    private CacheType serverSuggestedCacheType;
    @SerializedName("ctaDisabled")
    private Boolean ctaDisabled;
    @SerializedName("ctaDisabledMessage")
    private String ctaDisabledMessage;
    @SerializedName("tapsellUserId")
    private UUID tapsellUserId;

    public Boolean getSelectDirectAdRandomly() {
        return selectDirectAdRandomly;
    }

    public CacheType getServerSuggestedCacheType() {
        return serverSuggestedCacheType;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the reply had no suggestions key.
     */
    public List<T> getSuggestions() {
        return suggestions;
    }

    public UUID getTapsellUserId() {
        return tapsellUserId;
    }
}
