/*
 * Checks that FragmentGozaresh, given a match id under "idmatch", shows its empty text and leaves
 * the statistics blank in two cases: when the server returns no events and when the request fails.
 * report hosts the fragment in a themed activity and waits for the progress view to be gone. It
 * then idles the main looper so late replies are handled before the views are read.
 */
package com.android.comeback.fragment.baziha.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentGozareshTest {
    private static View report(String matchId) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when setup creates the views.
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        FragmentGozaresh fragment = new FragmentGozaresh();
        Bundle args = new Bundle();
        args.putString("idmatch", matchId);
        fragment.setArguments(args);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        // The progress view is gone once the event request has finished, whether it succeeded or
        // failed.
        Waits.until(() -> view.findViewById(R.id.eventprogres).getVisibility() == View.GONE);
        // 200 ms of main-looper time lets a reply that lands after the events be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return view;
    }

    @Test
    public void noEventsOrAFailedRequestShowTheEmptyTextAndNoStatistics() {
        AppConfig.baseUrl = BackendServer.start(0);
        // Each id gets its own activity, and the id is passed as the assertion message so a
        // failure names its case.
        for (String match : new String[] {"510", "999"}) { // not started: [] and no statistics; unknown: errors
            View view = report(match);
            assertEquals(match, View.VISIBLE, view.findViewById(R.id.nulltext).getVisibility());
            // An empty homeYellow shows that no statistics were filled in.
            assertEquals(match, "", ((TextView) view.findViewById(R.id.homeYellow)).getText().toString());
        }
    }
}
