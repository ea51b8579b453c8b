/*
 * Turns a throwable and the current device state into a Sentry Event. buildCrashReport, the only
 * public method, fills an EventBuilder with a random id, a timestamp, the level, client info, one
 * exception value, the message, tags, and the device, app, OS and SDK contexts, each from its own
 * private helper. Most helpers read Build fields or Android system services through the given
 * Context. Several fall back to null, an empty string or a reduced object when a lookup fails.
 */
package ir.tapsell.plus.crash;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import ir.tapsell.sdk.event.Event;
import ir.tapsell.sdk.event.Tags;
import ir.tapsell.sdk.event.context.AppContext;
import ir.tapsell.sdk.event.context.Contexts;
import ir.tapsell.sdk.event.context.DeviceContext;
import ir.tapsell.sdk.event.context.OsContext;
import ir.tapsell.sdk.event.context.SdkContext;
import ir.tapsell.sdk.report.event.exception.ExceptionInfo;
import ir.tapsell.sdk.report.event.exception.ExceptionInfo.Frame;
import ir.tapsell.sdk.report.event.exception.ExceptionInfo.StackTrace;
import ir.tapsell.sdk.report.event.message.MessageInfo;
import ir.tapsell.sdk.report.event.sdk.SdkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SentryReportBuilder {

    private AppContext buildAppContext(Context context) {
        AppContext.AppContextBuilder builder = new AppContext.AppContextBuilder();
        builder.appName(this.getAppName(context));

        builder.appIdentifier(context.getPackageName());
        builder.appVersion(getVersionName(context));
        return builder.build();
    }

    private OsContext buildOsContext() {
        OsContext.OsContextBuilder builder = new OsContext.OsContextBuilder();
        builder.buildVersion(Build.DISPLAY);
        builder.name("Android");
        builder.version(Build.VERSION.RELEASE);
        builder.rooted(isRooted());
        builder.kernelVersion(System.getProperty("os.version"));
        return builder.build();
    }

    /**
     * The list holds a single value, built from the throwable or its direct cause, so a longer
     * cause chain is never sent.
     */
    private ExceptionInfo buildExceptions(Throwable throwable) {
        List<ExceptionInfo.Value> events = new ArrayList<>();
        events.add(buildException(throwable));
        return new ExceptionInfo(events);
    }

    /**
     * memInfo is null when the activity service lookup failed, and the device context then gets no
     * memory fields. totalMem exists only from API 16 (Jelly Bean), hence the version check.
     */
    private void populateMemoryInfo(DeviceContext deviceDetails, Context ctx) {
        MemoryInfo memInfo = getMemoryInfo(ctx);
        if (memInfo != null) {
            deviceDetails.setFreeMemory(memInfo.availMem);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                deviceDetails.setMemorySize(memInfo.totalMem);
            }
            deviceDetails.setLowMemory(memInfo.lowMemory);
        }
    }

    private Contexts buildContexts(Context context) {
        Contexts.ContextsBuilder builder = new Contexts.ContextsBuilder();
        builder.device(buildDeviceContext(context));
        builder.app(buildAppContext(context));
        builder.os(buildOsContext());
        builder.sdk(buildSdkContext());
        return builder.build();
    }

    /**
     * When a cause exists, type, message and frames all come from it, and the wrapper contributes
     * nothing. For example, a RuntimeException wrapping an IOException is reported as
     * java.io.IOException with the IOException's message and frames.
     */
    private ExceptionInfo.Value buildException(Throwable throwable) {
        String type;
        String message;
        if (throwable.getCause() == null) {
            type = throwable.getClass().getCanonicalName();
            message = throwable.getMessage();
        } else {
            type = throwable.getCause().getClass().getCanonicalName();
            message = throwable.getCause().getMessage();
        }
        return new ExceptionInfo.Value(type, message, buildStackTrace(throwable));
    }

    /**
     * Matches the sentry_client value in the auth header that SentryManager sends.
     */
    private SdkInfo buildSentryClient() {
        return new SdkInfo("sentry.java", "1.7.14");
    }

    private DeviceContext buildDeviceContext(Context context) {
        DeviceContext.DeviceContextBuilder builder = new DeviceContext.DeviceContextBuilder();
        String model = Build.MODEL;
        builder.model(model);
        builder.orientation(getScreenOrientation(context));
        builder.simulator(isEmulator());
        builder.modelId(Build.ID);
        builder.manufacturer(Build.MANUFACTURER);
        builder.online(isNetworkConnected(context));
        builder.name(model);
        builder.brand(Build.BRAND);
        builder.charging(isCharging(context));
        builder.batteryLevel(getBatteryLevel(context));
        builder.screenDensity(context.getResources().getDisplayMetrics().density);
        builder.screenDpi(context.getResources().getDisplayMetrics().densityDpi);
        builder.timezone(Time.getCurrentTimezone());
        DeviceContext deviceDetails = builder.build();
        // Memory fields are set on the built object by populateMemoryInfo rather than through the
        // builder.
        populateMemoryInfo(deviceDetails, context);
        return deviceDetails;
    }

    /**
     * 1.2.2 is also written into buildTags, and 36 is also sent as the sdk-version header in
     * WebServices. Changing one place leaves the others unchanged.
     */
    private SdkContext buildSdkContext() {
        SdkContext.SdkContextBuilder builder = new SdkContext.SdkContextBuilder();
        builder.sdkVersionName("1.2.2");
        builder.sdkVersionCode(36);
        builder.sdkBuildType("release");
        builder.sdkPlatform("android");
        return builder.build();
    }

    private StackTrace buildStackTrace(Throwable e) {
        Throwable exception;
        if (e.getCause() != null) {
            exception = e.getCause();
        } else {
            exception = e;
        }
        StackTraceElement[] elements = exception.getStackTrace();
        List<Frame> frames = new ArrayList<>();
        for (StackTraceElement element : elements) {
            // Frames keep the order of getStackTrace, innermost call first. The file name may be
            // null and the line number negative when the runtime lacks them.
            frames.add(new Frame(element.getFileName(), element.getMethodName(), element.getLineNumber(),
                    element.getClassName(), element.isNativeMethod()));
        }
        return new StackTrace(frames);
    }


    private Tags buildTags(Context context) {
        Tags.TagsBuilder builder = null;
        try {
            builder = new Tags.TagsBuilder();
            builder.appId(context.getPackageName());
            builder.appTarget(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion);
            builder.brand(Build.BRAND);
            builder.sdkPlatform("android");
            builder.sdkVersion("1.2.2");
        } catch (NameNotFoundException e) {
            // If the app's own package cannot be looked up, a fresh builder replaces the partly
            // filled one, and the tags go out without the target SDK level.
            builder = new Tags.TagsBuilder();
            builder.appId(context.getPackageName());
            builder.brand(Build.BRAND);
            builder.sdkPlatform("android");
            builder.sdkVersion("1.2.2");
        }
        return builder.build();
    }


    private String generateEventId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Uses the same cause-first choice as buildException, so the message field repeats that
     * exception's message, which may be null.
     */
    private String getExceptionMessage(Throwable throwable) {
        if (throwable.getCause() == null) {
            return throwable.getMessage();
        }
        return throwable.getCause().getMessage();
    }

    private String getPlatform() {
        return "java";
    }

    private String getAppName(Context context) {
        // nonLocalizedLabel is set only when the manifest label is a literal string, so an app
        // whose label is a string resource gets an empty name here.
        CharSequence name = context.getApplicationInfo().nonLocalizedLabel;
        return name != null ? name.toString() : "";
    }

    private String getTimestamp() {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared.
        // Output uses the device time zone with a numeric offset and no colon, such as +0330.
        // Locale.ENGLISH keeps ASCII digits whatever the device locale.
        SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        return timestampFormatter.format(Calendar.getInstance().getTime());
    }

    private String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName;
        } catch (NameNotFoundException e) {
            // An empty string here means the package lookup failed. versionName itself may also be
            // null when the manifest sets none.
            return "";
        }
    }

    private float getBatteryLevel(Context context) {
        // A null receiver makes registerReceiver return the last sticky battery broadcast without
        // registering anything. The result is a percentage: level 3 on a scale of 5 gives 60.0.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        return batteryIntent.getIntExtra("level", -1) * 100.0f / batteryIntent.getIntExtra("scale", -1);
    }

    private Boolean isEmulator() {
        try {
            // Any exception while reading the Build fields, such as from a null field, yields null
            // rather than false.
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception e) {
            return null;
        }
    }

    private MemoryInfo getMemoryInfo(Context ctx) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            MemoryInfo memInfo = new MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            return memInfo;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isRooted() {
        // A build signed with test keys counts as rooted at once. Otherwise the result is true if
        // any listed su binary or superuser app path exists.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = new String[]{"/data/local/bin/su", "/data/local/su", "/data/local/xbin/su", "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU", "/system/app/SuperSU.apk", "/system/app/Superuser", "/system/app/Superuser.apk", "/system/bin/failsafe/su", "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu", "/system/xbin/su"};
        boolean looping = true;
        for (String path : paths) {
            try {
                // After the first existing path, the short-circuit skips further exists checks. An
                // exception on one path, such as denied access, is ignored and the loop moves on.
                if (looping && new File(path).exists()) {
                    looping = false;
                }
            } catch (Exception e) {
            }
        }
        return !looping;
    }

    private String getScreenOrientation(Context context) {
        try {
            // Values other than portrait and landscape, such as undefined, give null. Only a
            // failure reading the configuration gives an empty string.
            switch (context.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    return "portrait";
                case Configuration.ORIENTATION_LANDSCAPE:
                    return "landscape";
                default:
                    return null;
            }
        } catch (Exception e) {
            return "";
        }
    }

    private boolean isCharging(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int status = batteryIntent.getIntExtra("status", -1);
        // A full battery counts as charging too. Any other status, or a missing extra read as -1,
        // gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false, as does one that is present but not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Each call reads device and package state afresh and makes a new random event id, so two
     * reports of one crash are separate events.
     */
    public Event buildCrashReport(Context context, Throwable throwable,SentryLevel level) {
        Log.d("SentryReportBuilder", "createCrashReport");
        Event.EventBuilder builder = new Event.EventBuilder();
        builder.eventId(generateEventId());
        builder.timestamp(getTimestamp());
        builder.platform(getPlatform());
        builder.level(level.getValue());
        builder.sdk(buildSentryClient());
        builder.exception(buildExceptions(throwable));
        builder.contexts(buildContexts(context));
        builder.message(new MessageInfo(getExceptionMessage(throwable)));
        builder.tags(buildTags(context));
        return builder.build();
    }


}
