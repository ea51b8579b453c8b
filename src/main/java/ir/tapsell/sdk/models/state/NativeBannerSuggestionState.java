/*
 * Tracks display state for one native banner suggestion: the suggestion itself, whether it was
 * shown, and a duration in milliseconds. It supplies its own field behind the base class's
 * suggestion accessors.
 */
package ir.tapsell.sdk.models.state;

import ir.tapsell.sdk.models.suggestion.NativeBannerAdSuggestion;

import java.io.Serializable;

public class NativeBannerSuggestionState extends SuggestionStateBase<NativeBannerAdSuggestion> implements Serializable {
    private NativeBannerAdSuggestion adSuggestion;
    private boolean shown = false;
    private long durationMillis = 0;

    /**
     * Sets duration and the shown flag to the same values their initializers already give.
     */
    public NativeBannerSuggestionState() {
        durationMillis = 0;
        shown = false;
    }

    @Override
    public NativeBannerAdSuggestion getAdSuggestion() {
        return this.adSuggestion;
    }

    @Override
    public void setAdSuggestion(NativeBannerAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    /**
     * Stores any value as given, with no check against negatives.
     */
    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
