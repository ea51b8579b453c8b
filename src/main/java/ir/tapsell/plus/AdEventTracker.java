/*
 * A single shared instance turns each ad event into a ReportModel holding the zone, network, event
 * name and an optional error, then passes it to WebServices.sendReport. Only trackError sends an
 * error text.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.ReportModel;
import ir.tapsell.plus.network.WebServices;

/**
 * Reports each event of an app zone on a network to the mediation service.
 */
public class AdEventTracker {

    private static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    /**
     * The zone id goes both to sendReport and into the report body.
     */
    private void track(String zoneId, AdNetworkEnum network, String event, String error) {
        WebServices.sendReport(zoneId, new ReportModel(zoneId, network, event, error));
    }

    public void trackRequest(String zoneId, AdNetworkEnum network) {
        track(zoneId, network, "request", null);
    }

    public void trackResponse(String zoneId, AdNetworkEnum network) {
        track(zoneId, network, "response", null);
    }

    /**
     * A success is reported as a "response" event, not as an event of its own.
     */
    public void trackSuccess(String zoneId, AdNetworkEnum network) {
        trackResponse(zoneId, network);
    }

    public void trackError(String zoneId, AdNetworkEnum network, String error) {
        track(zoneId, network, "error", error);
    }

    public void trackShow(String zoneId, AdNetworkEnum network) {
        track(zoneId, network, "show", null);
    }
}
