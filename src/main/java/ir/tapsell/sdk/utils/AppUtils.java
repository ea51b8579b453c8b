/*
 * Static checks of the runtime: whether a package is installed, whether a class can be loaded, and
 * whether an SDK config value is present.
 */
package ir.tapsell.sdk.utils;

import android.content.pm.PackageManager;

import ir.tapsell.sdk.SdkState;

public class AppUtils {

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initialises the class, so errors in its static setup are caught
            // as Throwable and reported as unavailable.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The loaded SDK config decides on inventory reporting; null while no config is loaded.
     */
    public static SdkState getInventoryPolicy() {
        String value = SdkState.getInstance().getValue();
        return value == null || value.isEmpty() ? null : SdkState.getInstance();
    }
}
