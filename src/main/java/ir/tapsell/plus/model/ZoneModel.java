package ir.tapsell.plus.model;

/**
 * A network zone and the options a full-screen ad is shown with.
 */
public class ZoneModel {

    private String zoneId;
    /**
     * Built with defaults: every flag false and rotationMode 0.
     */
    private Options options = new Options();

    /**
     * This form leaves zoneId null.
     */
    public ZoneModel() {
    }

    public ZoneModel(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        public boolean immersive;
        public boolean backDisabled;
        public boolean showDialog;
        public int rotationMode;
    }
}
