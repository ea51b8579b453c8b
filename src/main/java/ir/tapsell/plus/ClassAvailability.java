package ir.tapsell.plus;

import android.content.Context;
import android.os.Build;

import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.sdk.models.report.ErrorReport;

/**
 * Probes for a network SDK's classes, and small helpers the networks and web services share.
 */
public class ClassAvailability {

    /**
     * A class that is found is also initialized; only a missing class counts as unavailable, and
     * other linkage errors propagate.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The default settings until the mediation service has answered.
     */
    public static SdkConfigurationModel getSentryConfig() {
        return SdkConfigHolder.getInstance().sdkConfig;
    }

    /**
     * The error log's body: its type and message, and the device and app it came from.
     */
    public static ErrorReport buildErrorReport(Context context, String message, String errorType) {
        ErrorReport report = new ErrorReport();
        report.errorType = errorType;
        report.message = message;
        report.brand = Build.BRAND;
        report.model = Build.MODEL;
        report.manufacturer = Build.MANUFACTURER;
        report.osSdkVersion = Build.VERSION.SDK_INT;
        report.sdkPlatform = "TAPSELL_PLUS";
        // A null context leaves the package name null instead of throwing.
        report.appPackageName = context == null ? null : context.getPackageName();
        return report;
    }
}
