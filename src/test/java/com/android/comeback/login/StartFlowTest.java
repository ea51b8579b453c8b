/*
 * Follows the app's start-up path: splash opens the intro, the intro opens FirstPageActivity, and
 * that page opens MainActivity. A later launch goes from splash straight to the main screen.
 * afterSplash runs the splash's delay and returns the intent it started. open checks that intent's
 * target class before building that screen from it.
 */
package com.android.comeback.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.login.wellcome.WelcomeScreen;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** Launches splash, lets its 2 s pass and returns the screen it opened. */
    static Intent afterSplash() {
        splash screen = Robolectric.buildActivity(splash.class).setup().get();
        // Two seconds of main-looper time is the splash's delay, after which its next activity has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(screen).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checking the target first makes a wrong next screen fail here, instead of building a
        // screen the intent does not name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void firstLaunchGoesThroughIntroAndFirstPageThenLaterLaunchesGoStraightToMainScreen() {
        WelcomeScreen intro = open(WelcomeScreen.class, afterSplash());
        View next = intro.findViewById(R.id.btn_next), done = intro.findViewById(R.id.done);
        assertEquals(View.GONE, done.getVisibility());
        // Two taps on next reach the intro's last page, where done is shown and next is hidden.
        next.performClick();
        next.performClick();
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        done.performClick();

        FirstPageActivity firstPage = open(FirstPageActivity.class, shadowOf(intro).getNextStartedActivity());
        firstPage.findViewById(R.id.btn_continue).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(firstPage).getNextStartedActivity().getComponent().getClassName());

        // A second splash run in the same test sees the state left by the first pass and goes
        // straight to MainActivity.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInUserWhoSkipsTheIntroReachesTheMainScreen() {
        // With a user id stored, skipping the intro leads to MainActivity.
        PreferenceHelper.setUserId("1", RuntimeEnvironment.getApplication());
        WelcomeScreen intro = open(WelcomeScreen.class, afterSplash());
        intro.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
