package ir.tapsell.plus.crash;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import ir.tapsell.plus.request.DeviceInfo;
import ir.tapsell.plus.request.RequestConfig;
import ir.tapsell.plus.crash.request.error.ErrorMessage;
import ir.tapsell.plus.request.meta.Response;
import ir.tapsell.plus.request.options.MediaOptions;
import ir.tapsell.plus.request.options.Payload;
import ir.tapsell.plus.request.options.Session;
import ir.tapsell.plus.request.options.Tag;
import ir.tapsell.plus.request.options.Track;
import ir.tapsell.plus.request.settings.Preferences;
import ir.tapsell.plus.crash.request.settings.StackTrace;
import ir.tapsell.plus.request.state.Event;
import ir.tapsell.plus.crash.request.state.Exceptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Assembles a crash event in Sentry's JSON layout. Each call reads live device and app state, so
 * two reports for the same throwable can differ.
 */
public class SentryReportBuilder {

    private Payload buildAppContext(Context context) {
        Payload.Builder builder = new Payload.Builder();
        builder.setSource(this.getAppName(context));

        builder.setAlt(context.getPackageName());
        builder.setKind(getVersionName(context));
        return builder.build();
    }

    private Track buildDeviceContext() {
        Track.Builder builder = new Track.Builder();
        builder.setTag(Build.DISPLAY);
        builder.setKey("Android");
        builder.setValue(Build.VERSION.RELEASE);
        builder.setEnabled(isRooted());
        builder.setGroup(System.getProperty("os.version"));
        return builder.build();
    }

    private Exceptions buildExceptions(Throwable throwable) {
        List<Event> events = new ArrayList<>();
        events.add(buildException(throwable));
        Exceptions.Builder builder = new Exceptions.Builder();
        builder.setEvents(events);
        return builder.build();
    }

    private void populateMemoryInfo(MediaOptions deviceDetails, Context ctx) {
        MemoryInfo memInfo = null;
        memInfo = getMemoryInfo(ctx);
        if (memInfo != null) {
            deviceDetails.setAvailableMemory(memInfo.availMem);
            // totalMem only exists from API 16. On older devices total memory stays unset.
            if (Build.VERSION.SDK_INT >= 16) {
                deviceDetails.setTotalMemory(memInfo.totalMem);
            }
            deviceDetails.setLowMemory(memInfo.lowMemory);
        }
    }

    private Session buildDeviceInfo(Context context) {
        Session.Builder builder = new Session.Builder();
        builder.setMediaOptions(buildDeviceDetails(context));
        builder.setPayload(buildAppContext(context));
        builder.setTrack(buildDeviceContext());
        builder.setTag(buildSdkInfo());
        return builder.build();
    }

    /**
     * When a cause exists, type and message come from that cause and deeper causes are ignored.
     * buildStackTrace and getExceptionMessage make the same one-level choice, so all three always
     * describe the same throwable.
     */
    private Event buildException(Throwable throwable) {
        Event.Builder builder;
        String message;
        if (throwable.getCause() == null) {
            builder = new Event.Builder();
            builder.setType(throwable.getClass().getCanonicalName());
            message = throwable.getMessage();
        } else {
            builder = new Event.Builder();
            builder.setType(throwable.getCause().getClass().getCanonicalName());
            message = throwable.getCause().getMessage();
        }
        builder.setMessage(message);
        builder.setStackTrace(buildStackTrace(throwable));
        return builder.build();
    }

    private Response buildSentryClient() {
        Response.Builder builder = new Response.Builder();
        builder.setLabel("sentry.java");
        builder.setHint("1.7.14");
        return builder.build();
    }

    private MediaOptions buildDeviceDetails(Context context) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        String model = Build.MODEL;
        builder.setModel(model);
        builder.setOrientation(getScreenOrientation(context));
        builder.setEmulator(isEmulator());
        builder.setId(Build.ID);
        builder.setManufacturer(Build.MANUFACTURER);
        builder.setNetworkConnected(isNetworkConnected(context));
        builder.setDeviceName(model);
        builder.setBrand(Build.BRAND);
        builder.setCharging(isCharging(context));
        builder.setBatteryLevel(getBatteryLevel(context));
        builder.setDensity(context.getResources().getDisplayMetrics().density);
        builder.setDensityDpi(context.getResources().getDisplayMetrics().densityDpi);
        builder.setTimezone(Time.getCurrentTimezone());
        MediaOptions deviceDetails = builder.build();
        // Memory is written onto the built object. If getMemoryInfo fails, all three memory fields
        // stay unset.
        populateMemoryInfo(deviceDetails, context);
        return deviceDetails;
    }

    private Tag buildSdkInfo() {
        Tag.Builder builder = new Tag.Builder();
        builder.setVersion("1.2.2");
        builder.setApiLevel(36);
        builder.setBuildType("release");
        builder.setPlatform("android");
        return builder.build();
    }

    /**
     * Frames keep getStackTrace order, throwing frame first. The line number is negative when
     * unknown or native.
     */
    private StackTrace buildStackTrace(Throwable e) {
        Throwable exception;
        if (e.getCause() != null) {
            exception = e.getCause();
        } else {
            exception = e;
        }
        StackTraceElement[] elements = exception.getStackTrace();
        List<Preferences> frames = new ArrayList<>();
        for (StackTraceElement element : elements) {
            Preferences.Builder builder = new Preferences.Builder();
            builder.setHost(element.getFileName());
            builder.setPath(element.getMethodName());
            builder.setLimit(element.getLineNumber());
            builder.setMode(element.getClassName());
            builder.setActive(element.isNativeMethod());
            frames.add(builder.build());
        }
        StackTrace.Builder frameBuilder = new StackTrace.Builder();
        frameBuilder.setFrames(frames);
        return frameBuilder.build();
    }


    /**
     * On NameNotFoundException the target SDK code is left unset. All other fields match the
     * normal path.
     */
    private DeviceInfo buildPackageInfo(Context context) {
        DeviceInfo.Builder builder = null;
        try {
            builder = new DeviceInfo.Builder();
            builder.setModel(context.getPackageName());
            builder.setCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion);
            builder.setOs(Build.BRAND);
            builder.setLocale("android");
            builder.setBrand("1.2.2");
        } catch (NameNotFoundException e) {
            builder = new DeviceInfo.Builder();
            builder.setModel(context.getPackageName());
            builder.setOs(Build.BRAND);
            builder.setLocale("android");
            builder.setBrand("1.2.2");
        }
        return builder.build();
    }


    private String generateEventId() {
        return UUID.randomUUID().toString();
    }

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
        CharSequence name = context.getApplicationInfo().nonLocalizedLabel;
        return name != null ? name.toString() : "";
    }

    private String getTimestamp() {
        // Local time with a numeric offset and no milliseconds, for example a suffix like +0330.
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        return timestampFormatter.format(Calendar.getInstance().getTime());
    }

    private String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageManagerName = context.getPackageName();
        try {
            return packageManager.getPackageInfo(packageManagerName, 1).versionName;
        } catch (NameNotFoundException e) {
            return "";
        }
    }

    private float getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Percentage of capacity: level 180 with scale 200 gives 90.0. If both extras are missing,
        // -1 * 100 / -1 yields 100.0.
        return (((float) batteryIntent.getIntExtra("level", -1)) * 100.0f) / ((float) batteryIntent.getIntExtra("scale", -1));
    }

    private Boolean isEmulator() {
        try {
            boolean b;
            String FINGERPRINT = Build.FINGERPRINT;
            // Any single match counts as an emulator.
            if ((FINGERPRINT.startsWith("generic") || FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT))) {
                b = true;
            } else {
                b = false;
            }
            return Boolean.valueOf(b);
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
        // The test-keys build tag alone is enough. Otherwise any listed su path that exists marks
        // the device rooted.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = new String[]{"/data/local/bin/su", "/data/local/su", "/data/local/xbin/su", "/sbin/su", "/su/bin", "/su/bin/su", "/system/app/SuperSU", "/system/app/SuperSU.apk", "/system/app/Superuser", "/system/app/Superuser.apk", "/system/bin/failsafe/su", "/system/bin/su", "/system/sd/xbin/su", "/system/xbin/daemonsu", "/system/xbin/su"};
        boolean looping = true;
        for (String path : paths) {
            try {
                // After the first hit the remaining paths are not checked. An exception on one
                // path only skips that path.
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
            switch (context.getResources().getConfiguration().orientation) {
                // Portrait and landscape are mapped. Any other value yields null, while an
                // exception yields an empty string.
                case 1:
                    return "portrait";
                case 2:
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
        // Charging and full both count as charging.
        return status == 2 || status == 5;
    }

    private boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Each call generates a fresh random UUID, so sending the same crash twice produces two
     * distinct events.
     */
    public RequestConfig buildCrashReport(Context context, Throwable throwable,SentryLevel level) {
        Log.d("SentryReportBuilder", "createCrashReport");
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setId(generateEventId());
        builder.setName(getTimestamp());
        builder.setUrl(getPlatform());
        builder.setTitle(level.getValue());
        builder.setMeta(buildSentryClient());
        builder.setExceptions(buildExceptions(throwable));
        builder.setSession(buildDeviceInfo(context));
        ErrorMessage.Builder msgBuilder = new ErrorMessage.Builder();
        msgBuilder.setMessage(getExceptionMessage(throwable));
        builder.setError(msgBuilder.build());
        builder.setDevice(buildPackageInfo(context));
        return builder.build();
    }


}
