/*
 * Tests the theme screen. The dark-mode switch sets the activity's local night mode, and Apply
 * finishes the screen and starts MainActivity again. A team chosen with the radio buttons decides
 * the colorPrimary that the restarted MainActivity resolves. ScrollingActivity.selectedTeam is
 * static, so it is reset after each test.
 */
package com.android.comeback.multiTheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    @Test
    public void darkModeSwitchSetsNightModeAndApplyRestartsTheMainScreen() {
        ScrollingActivity screen = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        screen.findViewById(R.id.switch_dark_mode).performClick();
        // Gives the switch's change 400 ms of main-looper time before the night mode is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, screen.getDelegate().getLocalNightMode());

        screen.findViewById(R.id.ApplyBtn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void defaultTeam() {
        // A static field keeps its value across tests in the same run, so it is set back to 9
        // after each test.
        ScrollingActivity.selectedTeam = 9; // shared static state
    }

    @Test
    public void chosenTeamsStyleColoursTheRestartedMainScreen() {
        // This test builds MainActivity, so the server is started and its address stored for the
        // requests that screen makes.
        AppConfig.baseUrl = BackendServer.start(0);
        ScrollingActivity screen = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        screen.findViewById(R.id.radioSepahan).performClick();
        screen.findViewById(R.id.ApplyBtn).performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        // The restart intent from Apply is used to build MainActivity, so the theme it resolves is
        // the one the chosen team gives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFFF9A825, primary.data); // AppTheme_YELLOW
    }
}
