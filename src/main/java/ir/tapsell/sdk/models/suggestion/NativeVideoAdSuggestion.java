/*
 * Native video suggestion that tags its fallback state reports with AdType.NATIVE_VIDEO; all
 * tracking behaviour comes from NativeAdSuggestion.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.formats.NativeVideoCreative;

import java.io.Serializable;

public class NativeVideoAdSuggestion extends NativeAdSuggestion<NativeVideoCreative> implements Serializable
{
    @Override
    public AdType getAdType()
    {
        return AdType.NATIVE_VIDEO;
    }
}
