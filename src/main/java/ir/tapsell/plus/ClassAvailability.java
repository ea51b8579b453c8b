package ir.tapsell.plus;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.plus.model.SdkConfigurationModel;

/**
 * Probes for a network SDK's classes, and small helpers the networks and web services share.
 */
public class ClassAvailability {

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

    public static SdkConfigurationModel getSentryConfig() {
        return SdkConfigHolder.getInstance().sdkConfig;
    }

    /**
     * The error log's body: its type and message, and the device it came from.
     */
    public static Map<String, Object> buildErrorReport(Context context, String message, String errorType) {
        Map<String, Object> report = new HashMap<>();
        report.put("errorType", errorType);
        report.put("message", message);
        report.put("brand", Build.BRAND);
        report.put("model", Build.MODEL);
        report.put("osSdkVersion", Build.VERSION.SDK_INT);
        report.put("appPackageName", context == null ? null : context.getPackageName());
        return report;
    }
}
