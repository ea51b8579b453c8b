/*
 * Native banner suggestion that tags its fallback state reports with AdType.NATIVE_BANNER; all
 * tracking behaviour comes from NativeAdSuggestion.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.formats.NativeBannerCreative;

import java.io.Serializable;

public class NativeBannerAdSuggestion extends NativeAdSuggestion<NativeBannerCreative> implements Serializable
{
    @Override
    public AdType getAdType()
    {
        return AdType.NATIVE_BANNER;
    }
}
