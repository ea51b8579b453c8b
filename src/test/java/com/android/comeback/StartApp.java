package com.android.comeback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.comeback.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.BackendServer;

/**
 * The program's start, not a test (its name keeps it out of the test suite): starts the stand-in server (with
 * the ad-service stand-in under /ads/), launches the launcher activity as Android would, follows it into the
 * next screen and saves a picture of that screen to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppConfig.baseUrl = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // The same intent Android fires from the launcher icon, so the activity built is the
        // manifest's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(activity(launch), launch).setup().get();
        // Three seconds of main-looper time let the launcher's delayed posts run; if it starts
        // nothing in that time, next is null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activity(next), next).setup().get();
        // Wall-clock time, because replies come over real HTTP on other threads; Waits.until idles
        // the looper meanwhile.
        long end = System.currentTimeMillis() + 2000; // lets the screen's first replies arrive
        Waits.until(() -> System.currentTimeMillis() > end);
        // Runs looper posts that were delayed by the replies just delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = screen.getWindow().getDecorView();
        // The decor view is laid out at the w360dp-h640dp qualifiers, so it has a size here.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + ", now showing "
                + screen.getClass().getName() + ": target/start.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
