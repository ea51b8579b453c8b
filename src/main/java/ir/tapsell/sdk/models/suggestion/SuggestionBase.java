package ir.tapsell.sdk.models.suggestion;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.models.creative.AdCreative;
import ir.tapsell.sdk.models.rules.validation.ValidationRule;

import java.io.Serializable;
import java.util.UUID;

/**
 * Suggestion data from the server plus reporting flags kept by the SDK.
 */
public abstract class SuggestionBase<T extends AdCreative> implements Serializable
{
    @SerializedName("suggestionId")
    private UUID suggestionId;
    @SerializedName("callToActionId")
    private UUID callToActionId;
    /**
     * Subclasses read their ad type and tracking URLs from this, so it must be set before they
     * report.
     */
    @SerializedName("creative")
    private T creative;
    @SerializedName("title")
    private String title;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("description")
    private String description;
    /**
     * Boxed, so it is null when the server sends no expiration.
     */
    @SerializedName("expirationTimeInMillis")
    private Long expirationTimeInMillis; // Time of expiration in milli sec
    /**
     * When null, isEligible treats the suggestion as unrestricted.
     */
    @SerializedName("suggestionValidationRule")
    private ValidationRule validationRule;

    // attributes of an Ad suggestion -- set and used by the SDK
    @SerializedName("filledIsReported")
    private boolean filledIsReported = false; // will be set to true once filling is reported
    @SerializedName("doingIsReported")
    private boolean doingIsReported = false; // will be set to true once doing is reported
    @SerializedName("doneIsReported")
    private boolean doneIsReported = false; // will be set to true once done is reported
    @SerializedName("clickIsReported")
    private boolean clickIsReported = false; // will be set to true once the click is handled

    public T getCreative() {
        return creative;
    }

    public void setClickIsReported(boolean clickIsReported) {
        this.clickIsReported = clickIsReported;
    }

    public String getDescription() {
        return description;
    }

    public void setDoingIsReported(boolean doingIsReported) {
        this.doingIsReported = doingIsReported;
    }

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public void setDoneIsReported(boolean doneIsReported) {
        this.doneIsReported = doneIsReported;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setFilledIsReported(boolean filledIsReported) {
        this.filledIsReported = filledIsReported;
    }

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public ValidationRule getValidationRule() {
        return validationRule;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickIsReported() {
        return clickIsReported;
    }

    public boolean isDoingIsReported() {
        return doingIsReported;
    }

    public boolean isDoneIsReported() {
        return doneIsReported;
    }

    public boolean isFilledIsReported() {
        return filledIsReported;
    }
}
