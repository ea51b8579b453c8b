/*
 * Tests the SDK's crash reporting under Robolectric through the JVM-wide default
 * uncaught-exception handler. One test points the backend at a local server, initializes
 * TapsellPlus, waits for a DSN, crashes, and checks the event the server recorded. The other
 * checks that a crash is passed on to the handler that was installed before SentryManager.
 */
package ir.tapsell.plus.crash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.plus.TapsellPlus;
import standin.AdServiceStandIn;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SentryManagerTest {

    /**
     * Returns the first recorded request to the store endpoint, or null while none has arrived, so
     * Waits.until can poll it. Each entry holds the method, the path, a space and then the body,
     * which the test parses after cutting off that prefix.
     */
    private static String report() {
        return AdServiceStandIn.received.stream().filter(r -> r.startsWith("POST /api/1/store/ ")).findFirst().orElse(null);
    }

    @Test
    public void crashInTheSdkReachesTheConfiguredSentryUrl() {
        AppConfig.baseUrl = BackendServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sticky battery broadcast reports level 40 of scale 80, which the event must show as
        // a battery_level of 50.0.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 80));
        TapsellPlus.initialize(activity, "app-key");
        Waits.until(() -> SentryManager.getInstance().getSentryDsn() != null);
        // The exception is created in this method, so its innermost frame, which the report must
        // list first, belongs to this file.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Waits.until(() -> report() != null);

        JsonObject event = JsonParser.parseString(report().substring("POST /api/1/store/ ".length())).getAsJsonObject();
        assertEquals("boom", event.getAsJsonObject("message").get("message").getAsString());
        JsonObject exception = event.getAsJsonObject("exception").getAsJsonArray("values").get(0).getAsJsonObject();
        assertEquals("java.lang.IllegalStateException", exception.get("type").getAsString());
        assertEquals("SentryManagerTest.java", exception.getAsJsonObject("stacktrace").getAsJsonArray("frames").get(0).getAsJsonObject().get("filename").getAsString());
        JsonObject device = event.getAsJsonObject("contexts").getAsJsonObject("device");
        assertEquals(Build.MODEL, device.get("model").getAsString());
        assertEquals(Build.BRAND, device.get("brand").getAsString());
        assertEquals(50.0, device.get("battery_level").getAsDouble(), 0);
    }

    @Test
    public void crashWithoutStackFramesReachesThePreviousHandler() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handled = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handled.add(e));
        try {
            // SentryManager is initialized after the recording handler is installed, so that
            // handler is the previous one it must pass crashes on to.
            SentryManager.getInstance().initialize(RuntimeEnvironment.getApplication());
            Throwable crash = new IllegalStateException("no frames");
            // An empty stack trace is the edge case here: the report has no frame to name, yet the
            // same exception object must still reach the previous handler exactly once.
            crash.setStackTrace(new StackTraceElement[0]);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handled);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
