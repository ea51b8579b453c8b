package ir.tapsell.plus.model;

/**
 * One event of a zone on a network: request, response, error or show.
 */
public class ReportModel {

    public String zoneId;
    public String network;
    public String event;
    public String error;
    /**
     * Set when the object is built, so it is the event's creation time in epoch ms, not its send
     * time.
     */
    public long time = System.currentTimeMillis();

    /**
     * network must not be null; only its name is kept.
     */
    public ReportModel(String zoneId, AdNetworkEnum network, String event, String error) {
        this.zoneId = zoneId;
        this.network = network.name();
        this.event = event;
        this.error = error;
    }
}
