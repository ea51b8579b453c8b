/*
 * Standard suggestion whose ad type comes from its creative rather than a fixed constant.
 * getAdType therefore throws NullPointerException when no creative is set.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.formats.StandardCreative;

import java.io.Serializable;

public class StandardAdSuggestion extends ReportableSuggestion<StandardCreative> implements Serializable
{
    public StandardAdSuggestion()
    {

    }

    @Override
    public AdType getAdType()
    {
        return this.getCreative().getAdType();
    }
}
