// Stand-in for the ad SDK's reports of suggestion states and tracking URLs to the ad company's
// server (no address in the tree): each report is logged and dropped.
package ir.tapsell.sdk.reporting.events;

import android.util.Log;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.ReportState;

import java.util.UUID;

public class EventReporter {

    public static void reportSuggestionState(UUID suggestionId, ReportState state, AdType adType) {
        Log.d("EventReporter", "suggestion " + suggestionId + " " + state + " " + adType);
    }

    public static void reportUrl(String url) {
        Log.d("EventReporter", "url " + url);
    }
}
