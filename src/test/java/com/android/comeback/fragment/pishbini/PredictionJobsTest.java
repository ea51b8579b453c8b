/*
 * Tests the prediction screens under Robolectric: the week of day tabs, each day's quiz list with
 * its counts and status, answering a quiz, refused answers, offline and failed loads, and what
 * happens once a screen is removed. Each test hosts a fragment in a freshly built FragmentActivity
 * for a user id stored through PreferenceHelper. It then polls the views with Waits.until, because
 * the lists fill in only after the replies from BackendServer arrive. Some tests register their
 * own handler for the quiz path on the shared HttpServer and remove it in a finally block, so
 * later tests get the server's own data again.
 */
package com.android.comeback.fragment.pishbini;

import static com.android.comeback.VolleyThreads.assertEnded;
import static com.android.comeback.VolleyThreads.startedSince;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.date.RelativeDayNames;
import com.android.comeback.fragment.PishbiniFragment;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The prediction contest's jobs against the stand-in server (users 1 and 2 of its data). */
@RunWith(RobolectricTestRunner.class)
public class PredictionJobsTest {

    @Before
    public void startServer() {
        // Runs before every test and stores the address returned by BackendServer.start in
        // AppConfig.baseUrl, so every request the fragments build is sent to that server.
        AppConfig.baseUrl = BackendServer.start(0);
    }

    private static void host(Fragment fragment, String userId) {
        // setup() takes the activity through its start-up callbacks. The user id is stored before
        // the fragment is added so it is already saved when the fragment's view is made. commitNow
        // adds the fragment synchronously, so its view exists when host returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceHelper.setUserId(userId, activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * The "data" argument names the day to show. The tests pass "Now", "threemenha" and "oneplas".
     * The user id may be null, which the no-user test uses.
     */
    private static QuizResultFragment day(String data, String userId) {
        QuizResultFragment fragment = new QuizResultFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        host(fragment, userId);
        return fragment;
    }

    private static void remove(Fragment fragment) {
        // The removal is committed synchronously, so the fragment's view is already torn down when
        // this returns; the teardown tests send or await requests after this point.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** Answers the day's quizzes with the given JSON (null: a server error) until the context is removed. */
    private static void serveQuizzes(String json) {
        // HttpServer sends a request to the context with the longest matching path, so this
        // handler answers the quiz list in place of the server's own. Creating the same path twice
        // throws, so every caller removes it again in a finally block.
        BackendServer.server().createContext("/quiz/getAllByUserAndDate", ex -> {
            // A null json becomes the body "{}" sent with status 500; any other value is sent
            // unchanged with status 200.
            byte[] body = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(json == null ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The answer row at (question, answer), or null while the lists do not show it. */
    private static View row(QuizResultFragment day, int question, int answer) {
        // Scrolls the outer list to the question, then idles the main looper so the scroll is laid
        // out before the question's holder is looked up.
        RecyclerView list = day.getView().findViewById(R.id.recycler_viewFilter);
        list.scrollToPosition(question);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets layout passes run
        RecyclerView.ViewHolder group = list.findViewHolderForAdapterPosition(question);
        // A question that is not laid out yet gives a null holder. In that case the nested answer
        // list is never searched, and the caller gets null and can poll again.
        RecyclerView.ViewHolder choice = group == null ? null
                : ((RecyclerView) group.itemView.findViewById(R.id.answercicler)).findViewHolderForAdapterPosition(answer);
        return choice == null ? null : choice.itemView;
    }

    private static View answer(QuizResultFragment day, int question, int answer) {
        // The lambda's result is not kept, so the row is looked up once more after the wait
        // succeeds.
        Waits.until(() -> row(day, question, answer) != null);
        return row(day, question, answer);
    }

    private static void toast(String expected) {
        // Polls the latest toast's text, so a toast shown before the expected one does not end the
        // wait early.
        Waits.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quizDaysShowSevenTabsWithTodaySelected() {
        PishbiniTabFragment tabs = new PishbiniTabFragment();
        host(tabs, "1");
        // Gives the tab fragment's pages 200 ms of main-looper time to be set up before the tabs
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TabLayout tabLayout = tabs.getView().findViewById(R.id.sub_pish_tab_layout);
        assertEquals(7, tabLayout.getTabCount());
        // Seven tabs with today's label at index 3 put three days before today and three after it.
        assertEquals(3, tabLayout.getSelectedTabPosition());
        assertEquals(RelativeDayNames.getTodayLabel(), tabLayout.getTabAt(3).getText().toString());
    }

    @Test
    public void aDayListsItsQuestionsAnswersCountsAndStatus() {
        // Three days ago: quiz 701 answered right, 702 wrong, so the day is lost.
        QuizResultFragment past = day("threemenha", "1");
        // The other counters are read only after the total shows 2, which is the sign that the
        // reply has been bound to the view.
        Waits.until(() -> text(past.getView(), R.id.tedad).equals("2"));
        assertEquals("1", text(past.getView(), R.id.dorost));
        assertEquals("1", text(past.getView(), R.id.ghalat));
        assertEquals("باخت", text(past.getView(), R.id.vaziat));
        assertEquals("برد استقلال", text(answer(past, 0, 0), R.id.j1));
        assertEquals("مساوی", text(answer(past, 1, 1), R.id.j1));

        // Today ends with undecided quizzes.
        QuizResultFragment today = day("Now", "1");
        Waits.until(() -> text(today.getView(), R.id.tedad).equals("4"));
        assertEquals("نامشخص", text(today.getView(), R.id.vaziat));
    }

    @Test
    public void aDayWithOneQuizShowsItsList() {
        HttpServer server = BackendServer.server();
        // Answers with one quiz whose userAnswer is 0 and whose trustAnswer is empty, to show that
        // a single entry is enough for the list to replace the empty panel.
        server.createContext("/quiz/getAllByUserAndDate", ex -> {
            byte[] one = ("[{\"id\":1,\"title\":\"q\",\"userAnswer\":0,\"trustAnswer\":\"\",\"activeQuestion\":true,"
                    + "\"quizAnswers\":[{\"id\":11,\"answerText\":\"a\"}]}]").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, one.length);
            ex.getResponseBody().write(one);
            ex.close();
        });
        try {
            QuizResultFragment today = day("Now", "1");
            Waits.until(() -> text(today.getView(), R.id.tedad).equals("1"));
            // constraintLayout is the empty panel, and it must be GONE while the list is VISIBLE.
            assertEquals(View.GONE, today.getView().findViewById(R.id.constraintLayout).getVisibility());
            assertEquals(View.VISIBLE, today.getView().findViewById(R.id.recycler_viewFilter).getVisibility());
        } finally {
            server.removeContext("/quiz/getAllByUserAndDate");
        }
    }

    @Test
    public void tappingAnAnswerSendsItAndRefreshes() {
        QuizResultFragment today = day("Now", "1");
        answer(today, 2, 0).findViewById(R.id.j1).performClick(); // quiz 710 (open), answer 7101
        toast("جواب شما ثبت شد");
        // The row is looked up afresh on every poll and checked for null, because the refresh
        // after a sent answer may rebuild the holders.
        Waits.until(() -> row(today, 2, 0) != null && text(row(today, 2, 0), R.id.javabstatus).equals("جواب شما"));
    }

    @Test
    public void aRefusedAnswerShowsTheMatchingMessage() {
        QuizResultFragment today = day("Now", "1");
        answer(today, 1, 0).findViewById(R.id.j1).performClick(); // quiz 709 is closed
        toast("زمان پاسخ دادن به این سوال به پایان رسیده");

        QuizResultFragment poor = day("oneplas", "2"); // user 2 has 10 coins
        answer(poor, 0, 0).findViewById(R.id.j1).performClick();
        toast("تعداد سکه های شما باید بیشتر از ۱۵ عدد باشد");
    }

    @Test
    public void noUserOrNoNetworkShowsTheEmptyPanel() {
        QuizResultFragment noUser = day("Now", null);
        // There is no wait here, so the panel must already be visible when host returns for a null
        // user.
        assertEquals(View.VISIBLE, noUser.getView().findViewById(R.id.constraintLayout).getVisibility());

        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to the next fragment hosted.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        QuizResultFragment offline = day("Now", "1");
        // This also asserts without waiting, so the offline message is shown before any request
        // would be sent.
        assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.constraintLayout).getVisibility());
        assertEquals("لطفا دسترسی به اینترنت را برسی کنید", text(offline.getView(), R.id.textEmpty));
    }

    @Test
    public void anUndecidedQuizKeepsTheDaysEarlierScores() {
        QuizResultFragment today = day("Now", "1"); // 708 answered right, then three undecided
        Waits.until(() -> text(today.getView(), R.id.tedad).equals("4"));
        assertEquals("1", text(today.getView(), R.id.dorost));
        assertEquals("0", text(today.getView(), R.id.ghalat));
        assertEquals("نامشخص", text(today.getView(), R.id.vaziat));

        // Worked example: quiz 1 has userAnswer 11 but an empty trustAnswer, so it is undecided;
        // quiz 2 has userAnswer 21 matching trustAnswer "21", so it is right. The expected total
        // is 2, with 1 right and an undecided status.
        serveQuizzes("[{\"id\":1,\"title\":\"q\",\"userAnswer\":11,\"trustAnswer\":\"\",\"activeQuestion\":true,\"quizAnswers\":[]},"
                + "{\"id\":2,\"title\":\"r\",\"userAnswer\":21,\"trustAnswer\":\"21\",\"activeQuestion\":false,\"quizAnswers\":[]}]");
        try {
            QuizResultFragment open = day("Now", "1"); // undecided, then right: not lost yet
            Waits.until(() -> text(open.getView(), R.id.tedad).equals("2"));
            assertEquals("1", text(open.getView(), R.id.dorost));
            assertEquals("نامشخص", text(open.getView(), R.id.vaziat));
        } finally {
            BackendServer.server().removeContext("/quiz/getAllByUserAndDate");
        }
    }

    @Test
    public void anAnswerInADayWithFewerQuestionsThanChoicesIsShownAsTheUsers() {
        QuizResultFragment tomorrow = day("oneplas", "1"); // two quizzes of three answers
        answer(tomorrow, 0, 2).findViewById(R.id.j1).performClick(); // quiz 712, answer 7123
        toast("جواب شما ثبت شد");
        Waits.until(() -> row(tomorrow, 0, 2) != null && text(row(tomorrow, 0, 2), R.id.javabstatus).equals("جواب شما"));
    }

    @Test
    public void offlineOrFailedLoadsStopTheSpinnerAndARefreshBringsTheListBack() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the same object can be put back later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QuizResultFragment today = day("Now", "1");
        SwipeRefreshLayout spinner = today.getView().findViewById(R.id.swipeContainer);
        // Being offline must leave the pull-to-refresh spinner stopped.
        assertFalse(spinner.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        serveQuizzes(null);
        try {
            // Starting the spinner by hand and then calling loadQuizzes the way a pull would
            // checks that the failed (500) reply turns it off again.
            spinner.setRefreshing(true); // a pull-to-refresh
            today.loadQuizzes(today.period, today.getView());
            Waits.until(() -> !spinner.isRefreshing());
            assertEquals("مشکل اتصال به سرور لطفا دوباره امتحان کنید", text(today.getView(), R.id.textEmpty));
        } finally {
            BackendServer.server().removeContext("/quiz/getAllByUserAndDate");
        }
        // The failing handler has been removed by now, so this reload gets the server's normal
        // four quizzes, and the list replaces the error panel.
        today.loadQuizzes(today.period, today.getView());
        Waits.until(() -> text(today.getView(), R.id.tedad).equals("4"));
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.recycler_viewFilter).getVisibility());
        assertEquals(View.GONE, today.getView().findViewById(R.id.constraintLayout).getVisibility());
    }

    @Test
    public void repliesThatComeAfterTheScreenIsGoneAreDropped() {
        List<String> finished = new ArrayList<>();
        // Records the URL of every request the app's queue finishes, including replies that arrive
        // after a screen is gone.
        DemoApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished.add(request.getUrl()));
        PishbiniFragment prediction = new PishbiniFragment();
        host(prediction, "1"); // the gift has not been seen: it is asked for too
        remove(prediction);
        // Waits until both the gift and the user requests have finished after the screen was
        // removed; the test fails if handling those late replies throws.
        Waits.until(() -> finished.stream().filter(url -> url.contains("/gift/get/") || url.contains("/user/get/")).count() == 2);

        QuizResultFragment today = day("Now", "1");
        answer(today, 2, 0).findViewById(R.id.j1).performClick();
        // Only requests that finish after the answer tap are examined, so the quiz-list request
        // found below comes after the removal.
        int sent = finished.size();
        remove(today);
        Waits.until(() -> finished.subList(sent, finished.size()).stream().anyMatch(url -> url.contains("/getAllByUserAndDate/")));
    }

    @Test
    public void timersAndQueuesEndWithTheirScreen() throws InterruptedException {
        // The queue is made before the thread snapshot, so its threads belong to the app and are
        // not counted among the screen's.
        DemoApplication.getInstance().getRequestQueue(); // the app's queue lives on
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        QuizResultFragment today = day("Now", "1");
        Waits.until(() -> text(today.getView(), R.id.tedad).equals("4"));
        today.loadQuizzes(today.period, today.getView()); // a pull-to-refresh
        // Only threads that were not alive before the screen was hosted are collected, and each of
        // them must end once the screen is removed.
        List<Thread> started = startedSince(before);
        remove(today);
        assertEnded(started);

        PreferenceHelper.setOkForecast("okforcast", org.robolectric.RuntimeEnvironment.getApplication());
        PishbiniFragment prediction = new PishbiniFragment();
        host(prediction, "1");
        // An empty coins label means the screen's first load has not finished, so the thread
        // snapshot is taken only after it is filled.
        Waits.until(() -> !text(prediction.getView(), R.id.textViewcoins).isEmpty());
        before = Thread.getAllStackTraces().keySet();
        // Two taps in a row check that a second refresh does not leave threads running after
        // removal.
        prediction.getView().findViewById(R.id.refresh).performClick();
        prediction.getView().findViewById(R.id.refresh).performClick();
        started = startedSince(before);
        remove(prediction);
        assertEnded(started);
    }

    @Test
    public void nestedPagesComeBackWhenTheScreensViewIsMadeAgain() {
        // Runs the same detach and attach cycle for each of the two screen types.
        for (Fragment screen : new Fragment[] {new PishbiniTabFragment(), new PishbiniFragment()}) {
            host(screen, "1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // what a pager does to a page it leaves and comes back to
            screen.getFragmentManager().beginTransaction().detach(screen).commitNow();
            screen.getFragmentManager().beginTransaction().attach(screen).commitNow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // After the view is made again, the nested day page must be restored, which is why the
            // counter view is looked for.
            Waits.until(() -> screen.getView().findViewById(R.id.tedad) != null);
        }
    }
}
