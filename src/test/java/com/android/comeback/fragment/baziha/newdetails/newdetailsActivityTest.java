/*
 * Drives newdetailsActivity for the finished match 501 against BackendServer. The header must show
 * both teams, the pager must have five tabs, and each tab page must list what the server returns
 * for that match. page switches the ViewPager and finds the page's fragment by class among the
 * activity's fragments. loadedList polls until a list holds an exact row count, and settle idles
 * the main looper so layout and posted work run. The second test also opens DetailsActivity from a
 * head-to-head row and recreates it to check its pager and fragment container.
 */
package com.android.comeback.fragment.baziha.newdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.fragment.baziha.details.DetailsActivity;
import com.android.comeback.fragment.baziha.details.FragmentAkhbar;
import com.android.comeback.fragment.baziha.details.FragmentGozaresh;
import com.android.comeback.fragment.baziha.details.HeadToHeadFragment;
import com.android.comeback.fragment.baziha.details.LeagueTableFragment;
import com.android.comeback.fragment.baziha.details.LineupFragment;
import com.google.android.material.tabs.TabLayout;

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
public class newdetailsActivityTest {
    private newdetailsActivity activity;

    @Before
    public void openMatch501() {
        // The server starts before the intent is built, because the logo extras are URLs made from
        // AppConfig.baseUrl.
        AppConfig.baseUrl = BackendServer.start(0);
        // the extras MatchAdapter puts for a finished 2 - 1 between teams 11 and 12
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), newdetailsActivity.class)
                .putExtra("homeText", "استقلال").putExtra("awayText", "پرسپولیس").putExtra("timeVscore", " 1 - 2 ")
                .putExtra("idmatch", "501").putExtra("homeId", "11").putExtra("awayId", "12")
                .putExtra("homeImg", AppConfig.baseUrl + "/logos/11.png").putExtra("awayImg", AppConfig.baseUrl + "/logos/12.png")
                .putExtra("leagueCode", "1001").putExtra("getStatus", "FINISHED").putExtra("getMinute", "پایان بازی");
        // setup takes the activity through create, start and resume, so the first tab's request is
        // already sent before settle runs.
        activity = Robolectric.buildActivity(newdetailsActivity.class, intent).setup().get();
        settle();
    }

    private static void settle() {
        // Runs 200 ms of virtual main-looper time. Robolectric holds posted work on the main
        // looper until it is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private <T extends Fragment> View page(int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager_newdetailsActivity)).setCurrentItem(index);
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the class. Its view may still be waiting for its
            // reply, and loadedList waits for that.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView loadedList(View page, int id, int count) {
        RecyclerView list = page.findViewById(id);
        // Waits for an exact count, so a reply with fewer or extra rows times out instead of
        // passing.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        settle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void matchScreenShowsBothTeamsFiveTabsAndTheReport() {
        assertEquals("استقلال", text(activity.getWindow().getDecorView(), R.id.home));
        assertEquals("پرسپولیس", text(activity.getWindow().getDecorView(), R.id.away));
        TabLayout tabs = activity.findViewById(R.id.tablayout_newdetailsActivity);
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("گزارش بازی", tabs.getTabAt(0).getText().toString());
        assertEquals("اخبار", tabs.getTabAt(4).getText().toString());

        View report = page(0, FragmentGozaresh.class);
        RecyclerView events = loadedList(report, R.id.recycler_viewFilter, 5);
        // findViewByPosition needs the row laid out, which the settle inside loadedList provides.
        View goal = events.getLayoutManager().findViewByPosition(0); // 23' home goal
        assertEquals("رضا احمدی", text(goal, R.id.home));
        assertEquals("23'", text(goal, R.id.minH));
        assertEquals(View.INVISIBLE, goal.findViewById(R.id.awayLayout).getVisibility());
        View penalty = events.getLayoutManager().findViewByPosition(2); // 58' away penalty
        assertEquals("پنالتی", text(penalty, R.id.styleaway));
        assertEquals(View.INVISIBLE, penalty.findViewById(R.id.homeLayout).getVisibility());
        // statistics come as "away:home"
        Waits.until(() -> text(report, R.id.homeYellow).length() > 0);
        assertEquals("1", text(report, R.id.homeYellow));
        assertEquals("2", text(report, R.id.awayYellow));
        assertEquals("55", text(report, R.id.homePossesion));
        assertEquals("6", text(report, R.id.homecorners));
    }

    @Test
    public void tableHeadToHeadLineupAndNewsTabs() {
        View table = page(1, LeagueTableFragment.class);
        View top = loadedList(table, R.id.recycler_viewFilter, 6).getLayoutManager().findViewByPosition(0);
        assertEquals("پرسپولیس", text(top, R.id.TeamName));
        assertEquals("1", text(top, R.id.countLost));
        assertEquals("13", text(top, R.id.countDiff));
        assertEquals("32", text(top, R.id.countPoints));

        View meetings = page(2, HeadToHeadFragment.class);
        View latest = loadedList(meetings, R.id.recycler_viewFilter, 3).getLayoutManager().findViewByPosition(0);
        // The latest meeting shows its score as "2 - 1".
        assertEquals("2 - 1", text(latest, R.id.timeVscore));
        // Robolectric records a started activity's intent instead of launching it, so
        // getNextStartedActivity returns the intent from this click.
        latest.findViewById(R.id.linearLayoutrodaro).performClick();
        Intent older = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), older.getComponent().getClassName());
        // The latest meeting carries 501, this match's own id.
        assertEquals("501", older.getStringExtra("idmatch"));
        // The recorded intent is built into a real activity to check what the details screen
        // shows.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, older).setup();
        settle();
        assertEquals(text(latest, R.id.home), text(details.get().getWindow().getDecorView(), R.id.home));
        assertEquals(3, ((TabLayout) details.get().findViewById(R.id.my_tab_layout)).getTabCount());
        details.recreate(); // rotated: its three tab pages are in its pager again
        settle();
        // Three children means the recreated pager holds its three pages, with no pages added
        // beside restored ones.
        assertEquals(3, ((ViewGroup) details.get().findViewById(R.id.my_viewpager)).getChildCount());
        assertEquals(1, ((ViewGroup) details.get().findViewById(R.id.frame_container)).getChildCount()); // no second details on top

        View lineup = page(3, LineupFragment.class);
        // Two rows, one per side, each holding a nested list of players.
        RecyclerView sides = loadedList(lineup, R.id.rv_item, 2);
        View home = sides.getLayoutManager().findViewByPosition(0);
        assertEquals("بازیکنان میزبان", text(home, R.id.section));
        RecyclerView players = home.findViewById(R.id.answercicler);
        assertEquals(6, players.getAdapter().getItemCount());
        // The substitution marker is hidden on player 0 and shown on player 4.
        assertEquals(View.GONE, players.getLayoutManager().findViewByPosition(0).findViewById(R.id.taviz).getVisibility());
        assertEquals(View.VISIBLE, players.getLayoutManager().findViewByPosition(4).findViewById(R.id.taviz).getVisibility());
        assertEquals("بازیکنان میهمان", text(sides.getLayoutManager().findViewByPosition(1), R.id.section));

        // For the news tab, only that its page has a view is checked.
        assertTrue(page(4, FragmentAkhbar.class) != null);
    }
}
