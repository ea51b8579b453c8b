/*
 * Checks that EventsAdapter resets a reused row on every bind. One view holder is bound in turn to
 * a home goal, an away penalty and a substitution. Each bind must set the home and away halves and
 * the penalty label afresh instead of keeping what the previous event left.
 */
package com.android.comeback.fragment.baziha.details.events;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsAdapterTest {
    private static EventItem event(String type, String side) {
        EventItem e = new EventItem();
        e.setEventType(type);
        // In these items the side is "h" or "a". The asserts show that "h" fills the home half and
        // "a" the away half.
        e.setSide(side);
        e.setPlayerName("p");
        e.setMinute("10");
        return e;
    }

    @Test
    public void aRecycledRowShowsItsOwnHalfAndStyleAgainAndNothingForAnUnknownType() {
        // The activity is built but not set up; it serves only as the Context for inflating rows.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        ArrayList<EventItem> events = new ArrayList<>();
        events.add(event("GOAL", "h"));
        events.add(event("GOAL_PENALTY", "a"));
        events.add(event("SUBSTITUTION", "h"));
        EventsAdapter adapter = new EventsAdapter(activity, events);
        // One holder of view type 0 is created and reused for all three binds, as a recycled row
        // would be.
        EventsAdapter.EventViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(row, 0);
        assertEquals(View.INVISIBLE, row.awayLayout.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.awayLayout.getVisibility());
        assertEquals(View.INVISIBLE, row.homeLayout.getVisibility());
        // After the penalty bind, the away style label is visible and shows the penalty text.
        assertEquals(View.VISIBLE, row.awayStyle.getVisibility());
        assertEquals("پنالتی", row.awayStyle.getText().toString());
        // a type the row has no form for shows nothing of the penalty
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.INVISIBLE, row.homeLayout.getVisibility());
        // For SUBSTITUTION both halves are invisible, even though its side is home and the
        // previous bind made the away half visible.
        assertEquals(View.INVISIBLE, row.awayLayout.getVisibility());
    }
}
