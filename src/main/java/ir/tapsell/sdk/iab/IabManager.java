/*
 * Reports in-app purchases to the backend by managing one billing helper per store. The
 * constructor first checks that the billing service class exists and that the app holds the
 * billing permission. If both hold, it creates a helper for each store that is installed and whose
 * store permission is granted, and starts binding them. If any helper was created, it registers
 * lifecycle callbacks. These record each activity's pause time and, when the activity resumes
 * after more than five seconds, queue in-app inventory refreshes on a single background thread.
 */
package ir.tapsell.sdk.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ir.tapsell.sdk.utils.AppUtils;
import ir.tapsell.sdk.utils.PermissionUtils;

/**
 * Sets up billing helpers for the installed stores and refreshes their inventories
 * when an activity resumes.
 */
public class IabManager {
    /**
     * Enables debug logging.
     */
    boolean debugLogging = false;

    /**
     * Set only by checkBillingPermission; every later setup step and the resume callback read it.
     */
    private boolean billingSupported = false;

    /**
     * Single-thread executor, so queued inventory refreshes run one at a time, in submission
     * order, off the calling thread.
     */
    private Executor executor;

    private Context context;
    /**
     * Keyed by the activity's local class name, holding epoch milliseconds from onActivityPaused;
     * wasRecentlyPaused removes the entry when it reads it.
     */
    private HashMap<String, Long> pausedTimes;

    /**
     * Keyed by the store names used in setupHelpers; queryAsync and startHelpers skip keys that
     * are absent.
     */
    private HashMap<String, InAppBillingHelper> helpers;
    private boolean anyHelperCreated;
    /**
     * Static, so it is shared across instances; each constructor that reaches
     * createActivityCallbacks replaces it.
     */
    private static Application.ActivityLifecycleCallbacks activityCallbacks;

    public IabManager(Application application) {
        executor = Executors.newSingleThreadExecutor();
        anyHelperCreated = false;
        context = application.getApplicationContext();
        pausedTimes = new HashMap<>();
        helpers = new HashMap<>();
        // Must run first, because billingSupported decides whether any helper or callback is
        // created.
        checkBillingPermission();
        if (billingSupported) {
            setupHelpers();
            // Binding completes asynchronously, and refreshInventory returns without work until a
            // helper's setup is done.
            startHelpers();
            if (anyHelperCreated) {
                // The static field must be assigned before registerCallbacks passes it to the
                // application.
                createActivityCallbacks();
                registerCallbacks(application);
            }
        }
    }

    private void registerCallbacks(Application application) {
        if(billingSupported) {
            application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }


    /**
     * Unknown store names are ignored, so callers may request every store without checking which
     * helpers exist.
     */
    private void queryAsync(String storeName, String itemType) {
        if (helpers.containsKey(storeName)) {
            QueryTask queryTask = new QueryTask(helpers.get(storeName), itemType);
            executor.execute(queryTask);
        }
    }

    private boolean isBazaarInstalled() {
        boolean result = AppUtils.isPackageInstalled("com.farsitel.bazaar", context.getPackageManager());
        log(result ? "Bazaar was installed" : "Bazaar is not installed on this device");
        return result;
    }

    /**
     * Returns whether the activity was paused more than five seconds ago, and forgets its pause time.
     *
     * @param activityName
     * @return
     */
    private boolean wasRecentlyPaused(String activityName) {
        // Example: paused at 1000 and resumed at 7000 gives diff 6000, so it returns true. Resumed
        // at 4000 gives 3000, so it returns false, and the entry is still removed. With no
        // recorded pause, such as a first resume, it returns false and nothing is queried.
        Long pausedOn = pausedTimes.get(activityName);
        if (pausedOn == null) return false;
        long now = new Date().getTime();
        long diff = now - pausedOn;
        pausedTimes.remove(activityName);
        return diff > 5000;
    }

    private void checkBillingPermission() {
        // Needs both the billing interface class on the classpath and the permission;
        // billingSupported stays false otherwise.
        if (AppUtils.isClassAvailable("com.android.vending.billing.IInAppBillingService$Stub")) {
            if (PermissionUtils.hasBillingPermission(context)) {
                billingSupported = true;
            } else {
                log("This app does not have in app billing permission.");
            }
        } else {
            log("This app doesn't use in app billing service.");
        }
        if(!billingSupported) {
            log("Can't use TapsellIABManager");
        }
    }


    /**
     * setup InAppBillingHelpers
     */
    private void setupHelpers() {
        // Each store is checked independently, so zero, one or both helpers can be created. A
        // store needs both the package installed and its store permission granted.
        if (isBazaarInstalled() && hasPermission("BAZAAR")) {
            log("Trying to setup bazaar.");
            InAppBillingHelper bazaarHelper = new InAppBillingHelper("BAZAAR", "ir.cafebazaar.pardakht.InAppBillingService.BIND",
                    "com.farsitel.bazaar", context);
            helpers.put("BAZAAR", bazaarHelper);
            anyHelperCreated = true;
        }
        if (isMyketInstalled() && hasPermission("MYKET")) {
            log("Trying to setup myket.");
            InAppBillingHelper myketHelper = new InAppBillingHelper("MYKET", "ir.mservices.market.InAppBillingService.BIND",
                    "ir.mservices.market", context);
            helpers.put("MYKET", myketHelper);
            anyHelperCreated = true;
        }
    }

    /**
     * Runs one refresh for one helper; IabException is logged, while other exceptions are not
     * caught here.
     */
    public class QueryTask implements Runnable {
        private InAppBillingHelper helper;
        private String itemType;

        public QueryTask(InAppBillingHelper helper, String itemType) {
            this.helper = helper;
            this.itemType = itemType;
        }

        @Override
        public void run() {
            try {
                helper.refreshInventory(itemType);
            } catch (IabException e) {
                log(e.result.message);
            }
        }
    }

    private void createActivityCallbacks() {
        if (billingSupported) {
            activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    log("Activity " + activity.getLocalClassName() + " resumed");
                    // Guarded again, although the callbacks are only created when billing is
                    // supported.
                    if (billingSupported) {
                        boolean shouldCheck = wasRecentlyPaused(activity.getLocalClassName());
                        log(shouldCheck ? "Checking purchases." : "Not checking purchases.");
                        if (shouldCheck) {
                            // Both store names are queued; queryAsync drops the ones without a
                            // helper.
                            queryAsync("MYKET", "inapp");
                            queryAsync("BAZAAR", "inapp");
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    log("Activity " + activity.getLocalClassName() + " paused!");
                    // Overwrites any earlier pause time for the same class name, so only the
                    // latest pause counts.
                    pausedTimes.put(activity.getLocalClassName(), new Date().getTime());
                    log(activity.getLocalClassName() + " was added to map at " + new Timestamp(pausedTimes.get(activity.getLocalClassName())));
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
        }
    }

    private boolean isMyketInstalled() {
        boolean result = AppUtils.isPackageInstalled("ir.mservices.market", context.getPackageManager());
        log(result ? "Myket was installed" : "Myket is not installed on this device");
        return result;
    }

    private void startHelpers() {
        if (helpers.containsKey("BAZAAR")) helpers.get("BAZAAR").startSetup();
        if (helpers.containsKey("MYKET")) helpers.get("MYKET").startSetup();
    }

    /**
     * Maps a store name to the permission checked by hasPermission; names other than the two cases
     * return an empty string.
     */
    public String getPermissionName(String storeName) {
        switch (storeName) {
            case "BAZAAR":
                return "com.farsitel.bazaar.permission.PAY_THROUGH_BAZAAR";
            case "MYKET":
                return "ir.mservices.market.BILLING";
            default:
                return "";
        }
    }

    public boolean hasPermission(String storeName) {
        // Checked against the application context held since construction.
        if (ContextCompat.checkSelfPermission(context, getPermissionName(storeName)) == PackageManager.PERMISSION_GRANTED) {
            log(storeName + " has permission");
            return true;
        } else {
            log(storeName + " does not have permission");
            return false;
        }
    }


    /**
     * Silent unless debugLogging is set to true; the field is package-private, so code in this
     * package can enable it.
     */
    void log(String message) {
        if (this.debugLogging) {
            Log.d("TapsellIabManager", message);
        }
    }
}
