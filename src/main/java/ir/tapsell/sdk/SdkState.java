package ir.tapsell.sdk;

/**
 * The SDK's server config, loaded by ConfigLoader. Until a value is loaded it gives no inventory
 * policy (see AppUtils.getInventoryPolicy).
 */
public class SdkState {

    private static SdkState instance;

    private String value;
    /**
     * Boxed so that null means the config never said; see isReportingEnabled.
     */
    private Boolean enabled;

    /**
     * Created on first use under the class lock; every caller then shares the same instance.
     */
    public static synchronized SdkState getInstance() {
        if (instance == null) {
            instance = new SdkState();
        }
        return instance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Inventory reporting stays on unless the config turned it off.
     */
    public boolean isReportingEnabled() {
        // null and TRUE both keep reporting on; only FALSE turns it off.
        return !Boolean.FALSE.equals(enabled);
    }
}
