package com.android.comeback.multiTheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.comeback.MainActivity;
import com.android.comeback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    @Test
    public void darkModeSwitchSetsNightModeAndApplyRestartsTheMainScreen() {
        ScrollingActivity screen = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        screen.findViewById(R.id.switch_dark_mode).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, screen.getDelegate().getLocalNightMode());

        screen.findViewById(R.id.ApplyBtn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
