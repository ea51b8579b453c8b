/*
 * Immutable pair of a package name and its version code; the code is a long so it can hold
 * getLongVersionCode values.
 */
package ir.tapsell.sdk.models.device.packages;

public class InstalledPackageInfo {
    private final String packageName;
    private final long versionCode;

    public InstalledPackageInfo(String packageName, long versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
