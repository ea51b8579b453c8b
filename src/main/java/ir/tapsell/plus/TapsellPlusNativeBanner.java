/*
 * Holds a native banner as plain public fields set by one of two constructors: the content one
 * leaves isError false and errorMessage null, and the error one leaves every content field null.
 */
package ir.tapsell.plus;

/**
 * A native banner's content for the app to draw itself, or the error why there is none.
 */
public class TapsellPlusNativeBanner {

    public String adNetworkName;
    public String zoneId;
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
    /**
     * Only the error constructor sets this, so reading it first tells a caller whether the content
     * fields or errorMessage hold the answer.
     */
    public boolean isError;
    public String errorMessage;

    public TapsellPlusNativeBanner(String adNetworkName, String zoneId, String adId, String title, String description, String iconUrl, String callToActionText, String portraitImageUrl, String landscapeImageUrl) {
        this.adNetworkName = adNetworkName;
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
    }

    public TapsellPlusNativeBanner(boolean isError, String errorMessage) {
        this.isError = isError;
        this.errorMessage = errorMessage;
    }
}
