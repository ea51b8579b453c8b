/*
 * Reports crashes whose top frame lies in the SDK's own code to a Sentry endpoint, then passes
 * every crash to the handler installed before, if there was one. initialize installs a default
 * uncaught-exception handler. On a crash, that handler asks shouldReport, builds an event through
 * the shared SentryReportBuilder, and picks the endpoint and auth header from getSentryDsn and
 * extractSentryAuth. The event is queued through WebServices before the earlier handler receives
 * the same thread and throwable.
 */
package ir.tapsell.plus.crash;

import android.content.Context;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.sdk.event.Event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentryManager {

    private static SentryManager instance;

    public SentryReportBuilder reportBuilder = new SentryReportBuilder();


    /**
     * The unlocked null check skips the lock once the instance exists. createInstance repeats the
     * check under the class lock, so two first callers racing each other still share one object.
     */
    public static SentryManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }


    private void installExceptionHandler(final Context context) {
        // Captured when the handler is installed, not when a crash happens, so each call to
        // initialize wraps whatever default handler is current at that moment.
        final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (shouldReport(e)) {
                    // Any failure while building or queuing the event is only logged, so the crash
                    // still reaches the earlier handler below.
                    try {
                        String sentryUrl = getSentryDsn();
                        String sentryAuth = extractSentryAuth(sentryUrl);

                        // fall back to the built-in endpoint when no usable one is configured
                        if (sentryUrl == null || sentryAuth == null) {
                            WebServices.sendSentryEvent(reportBuilder.buildCrashReport(context, e, SentryLevel.ERROR), "https://SENTRY_KEY@sentry.example/api/64/store/", "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=SENTRY_KEY");
                        } else {
                            Event crashReport = reportBuilder.buildCrashReport(context, e, SentryLevel.ERROR);
                            WebServices.sendSentryEvent(crashReport, sentryUrl, sentryAuth);
                        }
                    } catch (Throwable e2) {
                        AdLogger.logError(e2.getMessage(), e2);
                    }
                }
                if (defaultExceptionHandler != null) {
                    // Restoring the earlier handler first sends any later uncaught exception
                    // straight to it, without a second report. With no earlier handler, the crash
                    // is only reported and nothing else runs.
                    Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
                    defaultExceptionHandler.uncaughtException(t, e);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }


    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new SentryManager();
        }
    }

    public String getSentryDsn() {
        String sentryUrl = null;
        if (ClassAvailability.getSentryConfig() != null)
            sentryUrl = ClassAvailability.getSentryConfig().getSentryURL();
        return sentryUrl;
    }

    public String extractSentryAuth(String sentryUrl) {
        // The key is the user part before '@', then any host and path up to /api/<n>/store/.
        // find() accepts a match anywhere in the string. No match returns null, which selects the
        // built-in endpoint.
        final String sentryUrlFormat = "https?:\\/\\/([a-z0-9]+)@[^\\/]+\\/(.*\\/)?api\\/\\d+\\/store\\/";
        String sentryAuth = null;
        if (sentryUrl != null) {
            Matcher m = Pattern.compile(sentryUrlFormat).matcher(sentryUrl);
            if (m.find()) {
                // For a DSN whose user part is abc123, followed by @, a host and /api/5/store/,
                // group 1 is abc123 and the header ends in sentry_key=abc123. The pattern has no
                // case flag, so a key with capital letters does not match.
                sentryAuth = "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=" + m.group(1);
            }
        }
        return sentryAuth;
    }

    public void initialize(final Context context) {
        installExceptionHandler(context);
    }

    // only crashes whose top frame lies in SDK code are reported; one without frames is not
    public boolean shouldReport(Throwable e) {
        Throwable exception;
        // Only one level of cause is unwrapped. For a wrapper around an exception thrown in SDK
        // code, the cause's top frame decides, wherever the wrapper was thrown. buildStackTrace
        // unwraps the same way.
        if (e.getCause() != null) {
            exception = e.getCause();
        } else {
            exception = e;
        }
        StackTraceElement[] elements = exception.getStackTrace();
        for (StackTraceElement element : elements)
            System.out.println(element.toString());
        if (elements.length == 0)
            return false;
        AdLogger.log(false, "SentryManager", "Adnexa sdk crash? " + elements[0].toString() + ", status: " + elements[0].toString().contains("ir.tapsell.plus"));
        return elements[0].toString().contains("ir.tapsell.plus");
    }
}
