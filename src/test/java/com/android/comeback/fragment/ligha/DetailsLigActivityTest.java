/*
 * Tests DetailsLigActivity for league 1001 against BackendServer. The top scorers, fixtures and
 * standings tabs must each show their first row from the reply, the tabs must come back after the
 * activity is recreated, and the toolbar back item must finish the screen. firstRow finds the
 * league fragment in R.id.frame_container and picks the tab page of the given class among its
 * child fragments. It then waits for that page's list to fill and idles the looper before
 * returning row 0. The rotation test reads VolleyThreads counts to check that request queues start
 * and stop with the tabs.
 */
package com.android.comeback.fragment.ligha;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.VolleyThreads;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsLigActivityTest {
    private ActivityController<DetailsLigActivity> controller;
    private DetailsLigActivity activity;

    @Before
    public void openIranProLeague() {
        AppConfig.baseUrl = BackendServer.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsLigActivity.class)
                .putExtra("name", "لیگ برتر ایران").putExtra("id", "1001");
        // setup creates, starts and resumes the activity, so the tab fragments are attached before
        // a test begins.
        controller = Robolectric.buildActivity(DetailsLigActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The first row of a tab's list once its reply is shown. */
    private View firstRow(Class<? extends Fragment> tab) {
        Fragment page = null;
        Fragment league = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        for (Fragment f : league.getChildFragmentManager().getFragments()) {
            // The last child of the class wins. If none matches, page stays null and the line
            // after the loop throws.
            if (tab.isInstance(f)) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler_viewFilter);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A second of main-looper time lets the list lay out, so position 0 has a holder.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topScorersShowRankPlayerTeamAndGoals() {
        View row = firstRow(TopGoalScorersFragment.class);
        assertEquals("1", text(row, R.id.count));
        assertEquals("رضا احمدی", text(row, R.id.Name));
        assertEquals("استقلال", text(row, R.id.TeamName));
        assertEquals("9", text(row, R.id.countGoal));
    }

    @Test
    public void fixturesShowTeamsAndKickOff() {
        View row = firstRow(FixturesFragment.class);
        assertEquals("استقلال", text(row, R.id.home));
        assertEquals("پرسپولیس", text(row, R.id.away));
        assertEquals("16:30", text(row, R.id.timeVscore));
    }

    @Test
    public void standingsShowEachColumnFromItsField() {
        View row = firstRow(StandingsFragment.class);
        assertEquals("1", text(row, R.id.count));
        assertEquals("پرسپولیس", text(row, R.id.TeamName));
        assertEquals("15", text(row, R.id.countMaches));
        assertEquals("9", text(row, R.id.countWin));
        assertEquals("5", text(row, R.id.countDraw));
        assertEquals("1", text(row, R.id.countLost));
        assertEquals("13", text(row, R.id.countDiff));
        assertEquals("32", text(row, R.id.countPoints));
    }

    @Test
    public void tabsShowAgainAfterRotationAndTheirQueuesStopWithThem() {
        firstRow(StandingsFragment.class);
        // Counted after the tabs' first replies, when their queues are already running.
        long open = VolleyThreads.count();
        controller.recreate();
        // recreate replaces the activity instance, so the field is refreshed before firstRow looks
        // up fragments again.
        activity = controller.get();
        assertEquals("پرسپولیس", text(firstRow(StandingsFragment.class), R.id.TeamName));
        Waits.until(() -> VolleyThreads.count() == open); // the old tabs' three queues stopped, the new tabs' started
        controller.destroy();
        // Once the destroyed tabs' queues have all stopped, the count sits twelve below the level
        // taken before recreation.
        Waits.until(() -> VolleyThreads.count() == open - 12);
    }

    @Test
    public void toolbarBackItemClosesTheScreen() {
        // clickMenuItem passes R.id.action_back to the activity's options-item handling, and
        // isFinishing then shows that finish was called.
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertTrue(activity.isFinishing());
    }
}
