/*
 * A lazily created singleton keeps only the application context, so an Activity passed in is not
 * held, and later calls ignore their context argument. getInstalledPackages queries the package
 * manager with flags 0 and wraps each entry's name and long version code in a new list.
 */
package ir.tapsell.sdk.packages;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import ir.tapsell.sdk.models.device.packages.InstalledPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the packages installed on the device, read afresh on each call.
 */
public class InstalledPackageRepository {

    private static InstalledPackageRepository instance;

    private final Context context;

    private InstalledPackageRepository(Context context) {
        // The application context lives as long as the process, which matches a static field's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls at once cannot create two instances.
     */
    public static synchronized InstalledPackageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledPackageRepository(context);
        }
        return instance;
    }

    public List<InstalledPackageInfo> getInstalledPackages() {
        List<InstalledPackageInfo> list = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.add(new InstalledPackageInfo(info.packageName, PackageInfoCompat.getLongVersionCode(info)));
        }
        return list;
    }
}
