package ir.tapsell.plus;

import java.util.UUID;

import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.SdkConfigurationModel;

/**
 * The app key, the app's id on each network and the SDK's settings, as the mediation service gave
 * them.
 */
public class SdkConfigHolder {

    private static final SdkConfigHolder instance = new SdkConfigHolder();

    /**
     * Defaults until the mediation service answers; TapsellPlus replaces both on success.
     */
    public AdNetworkListModel config = new AdNetworkListModel();
    public SdkConfigurationModel sdkConfig = new SdkConfigurationModel();
    public String appKey;
    /**
     * Random per process, so every restart gives a new user id.
     */
    private final String userId = UUID.randomUUID().toString();

    public static SdkConfigHolder getInstance() {
        return instance;
    }

    public String getUserAgent() {
        return "TapsellPlus/36 (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public String getUserId() {
        return userId;
    }

    public boolean isStackTraceEnabled() {
        return sdkConfig.isStackTraceEnabled();
    }
}
