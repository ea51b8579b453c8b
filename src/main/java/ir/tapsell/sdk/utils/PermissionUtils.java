/*
 * Tells whether the app has been granted the billing permission string, by comparing
 * ContextCompat's answer with PERMISSION_GRANTED.
 */
package ir.tapsell.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasBillingPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "com.android.vending.BILLING")
                == PackageManager.PERMISSION_GRANTED;
    }
}
