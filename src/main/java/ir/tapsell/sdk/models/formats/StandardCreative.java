/*
 * Creative that only names its format; Gson maps the adType string onto AdType and leaves null
 * when the key is absent.
 */
package ir.tapsell.sdk.models.formats;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.creative.AdCreative;

public class StandardCreative extends AdCreative {
    @SerializedName("adType")
    private AdType adType;

    public AdType getAdType() {
        return adType;
    }
}
