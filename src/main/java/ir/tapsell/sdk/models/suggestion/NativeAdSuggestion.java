/*
 * Sends native ad events to the creative's own tracking URLs when it has them, and falls back to
 * the parent's suggestion-state reports otherwise. markDoing and markDone first check the
 * creative, the suggestion id and the relevant URL list. If any is null or the list is empty, the
 * inherited report runs instead. Reported flags kept in SuggestionBase make repeat calls do
 * nothing.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.creative.NativeCreative;
import ir.tapsell.sdk.reporting.events.EventReporter;

import java.io.Serializable;

public abstract class NativeAdSuggestion<T extends NativeCreative> extends ReportableSuggestion<T>
        implements Serializable
{
    @Override
    public void markDoing()
    {
        // For example, a creative with an empty doing-URL list falls back to the parent's DOING
        // state report, which applies its own flag check.
        if (this.getCreative() == null ||
                this.getSuggestionId() == null ||
                this.getCreative().getDoingUrls() == null ||
                this.getCreative().getDoingUrls().size() == 0)
        {
            super.markDoing();
            return;
        }

        if (!isDoingIsReported())
        {
            // The flag is set before sending, so it stays set even if a URL send throws partway
            // through the list.
            setDoingIsReported(true);
            reportDoing();
        }
    }

    private void reportDoing()
    {
        for (String s : this.getCreative().getDoingUrls())
        {
            EventReporter.reportUrl(s);
        }
    }

    @Override
    public void markDone()
    {
        // Same fallback rule as markDoing, applied to the done URLs.
        if (this.getCreative() == null ||
                this.getSuggestionId() == null ||
                this.getCreative().getDoneUrls() == null ||
                this.getCreative().getDoneUrls().size() == 0)
        {
            super.markDone();
            return;
        }

        if (!isDoneIsReported())
        {
            setDoneIsReported(true);
            reportDoneAndReward();
        }
    }

    private void reportDoneAndReward()
    {
        for (String s : this.getCreative().getDoneUrls())
        {
            EventReporter.reportUrl(s);
        }
    }

    /**
     * True only when both the creative and its extra assets are non-null; their contents are not
     * inspected.
     */
    public boolean hasExtraAssets()
    {
        if (this.getCreative() == null || this.getCreative().getExtraAssets() == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Unlike doing and done, clicks have no fallback report. The click flag is set even when the
     * creative or its click URLs are null, so such a click is marked handled without anything
     * being sent.
     */
    public void reportClick()
    {
        if (isClickIsReported())
        {
            return;
        }
        else
        {
            setClickIsReported(true);
        }

        if (this.getCreative() == null || this.getCreative().getClickUrls() == null)
        {
            return;
        }
        reportClickUrls();
    }

    private void reportClickUrls()
    {
        for (String s : this.getCreative().getClickUrls())
        {
            EventReporter.reportUrl(s);
        }
    }

}
