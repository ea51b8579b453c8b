package ir.tapsell.sdk.nativeads;

/** Stand-in for the Tapsell ad SDK's native banner data. */
public class TapsellNativeBanner {

    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}
