/*
 * Robolectric tests of the main screen: its five bottom tabs, paging of the analysis list,
 * first-run prompts, the profile menu, the exit dialog, the prediction tab and the gift dialog.
 * Each test points AppConfig.baseUrl at a freshly started BackendServer before building the
 * activity, and sets the login state it needs through PreferenceHelper first, since start() reads
 * it during setup. The view helpers walk the window's tree depth first, counting prompt views or
 * gathering every RecyclerView, nested ones included, and Waits.until drives the main looper until
 * the server's replies are shown.
 */
package com.android.comeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.comeback.bottomnavNew.HomePagerAdapter;
import com.android.comeback.config.AppConfig;
import com.android.comeback.login.LoginActivity;
import com.android.comeback.login.ProfileActivity;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendServer;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        AppConfig.baseUrl = BackendServer.start(0);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts the view itself plus every prompt below it; a decor view with one prompt anywhere
     * gives 1.
     */
    private static int prompts(View view) {
        int n = view instanceof MaterialTapTargetPrompt.PromptView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += prompts(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) lists.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /** Whether the view holds a list with rows. */
    private static boolean filledList(View view) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(view, lists);
        for (RecyclerView list : lists) {
            // Lists without an adapter or with zero rows are passed over; the first list with a
            // row ends the search.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return true;
        }
        return false;
    }

    @Test
    public void eachOfTheFiveTabsShowsItsContentWhenSelected() {
        PreferenceHelper.setUserId("1", context);
        // The gift test shows that once okForecast is set, a later start raises no new gift
        // dialog.
        PreferenceHelper.setOkForecast("okforcast", context);
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.view_pager);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(5, tabs.getChildCount());
        // Goes from the last tab down to the first; each click must move the pager to index i, and
        // that tab's fragment view must come to hold a list with rows.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            View tab = ((HomePagerAdapter) pager.getAdapter()).getItem(i).getView();
            Waits.until(() -> filledList(tab));
        }
    }

    @Test
    public void analysisListLoadsItsNextPageWhenScrolledToItsEnd() {
        MainActivity main = start();
        // Opens the analysis tab, pager item 2, so its fragment view exists.
        main.findViewById(R.id.navigation_rahnmaPish).performClick();
        HomePagerAdapter tabs = (HomePagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        RecyclerView analyses = tabs.getItem(2).getView().findViewById(R.id.productView);
        Waits.until(() -> analyses.getAdapter().getItemCount() == 6); // page 0's five analyses and its ad row
        // the news lists' ad rows were answered with the same ad; they show it first
        List<RecyclerView> news = new ArrayList<>();
        collectLists(tabs.getItem(1).getView(), news);
        for (RecyclerView list : news) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Position 5 is page 0's ad row and the last row; reaching it asks for the next page,
        // which the following wait sees as more than six rows.
        analyses.scrollToPosition(5);
        Waits.until(() -> analyses.getAdapter().getItemCount() > 6);
        // Row 5 must stay the ad row after the next page is appended, laid out with a height and
        // showing the ad's title.
        View adRow = analyses.findViewHolderForAdapterPosition(5).itemView;
        assertTrue(adRow.getHeight() > 0);
        assertTrue(((TextView) adRow.findViewById(R.id.tapsell_nativead_title)).getText().toString().startsWith("Tapsell ad"));
    }

    @Test
    public void firstRunPromptsShowOnce() {
        assertEquals(1, prompts(start().getWindow().getDecorView()));
        // A second start in the same test shows none, so the first run is remembered across
        // activity instances.
        assertEquals(0, prompts(start().getWindow().getDecorView()));
    }

    @Test
    public void profileMenuOpensLoginWhenLoggedOutAndProfileWhenLoggedIn() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_profile);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Setting a cellphone is what turns the same menu item from the login screen to the
        // profile screen.
        PreferenceHelper.setCellphone("09120000001", context);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Presses back, waits for the dialog fragment under its tag in the framework FragmentManager,
     * and checks that its dialog is showing before handing it back.
     */
    private static DialogFragment exitDialog(MainActivity main) {
        main.onBackPressed();
        Waits.until(() -> main.getFragmentManager().findFragmentByTag("خروج") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("خروج");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void backOpensTheExitDialogWhoseCancelStaysAndOkLeaves() {
        MainActivity main = start();
        DialogFragment dialog = exitDialog(main);
        dialog.getDialog().findViewById(R.id.neg_button).performClick();
        Waits.until(() -> !dialog.getDialog().isShowing());
        assertFalse(main.isFinishing());

        // Back opens a new dialog after the first was dismissed; its positive button finishes the
        // activity at once, with no wait.
        exitDialog(main).getDialog().findViewById(R.id.pos_button).performClick();
        assertTrue(main.isFinishing());
    }

    /** Selects the prediction tab and returns its view. */
    private static View predictionTab(MainActivity main) {
        main.findViewById(R.id.navigation_pishbini).performClick();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, pager.getCurrentItem());
        return ((HomePagerAdapter) pager.getAdapter()).getItem(4).getView();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void predictionTabShowsCoinsAndMoneyRefreshesAndLeadsToTheShop() {
        PreferenceHelper.setUserId("1", context);
        PreferenceHelper.setOkForecast("okforcast", context);
        MainActivity main = start();
        View tab = predictionTab(main);
        // other tests may have spent or earned user 1's coins: any loaded values do
        Waits.until(() -> !text(tab, R.id.textViewcoins).isEmpty());
        assertTrue(text(tab, R.id.textViewmoney).matches("\\d+ تومان"));

        ((TextView) tab.findViewById(R.id.textViewcoins)).setText("");
        tab.findViewById(R.id.refresh).performClick();
        Waits.until(() -> !text(tab, R.id.textViewcoins).isEmpty());

        tab.findViewById(R.id.kharidSeke).performClick();
        // For a logged-in user the buy button opens the coin shop; logged out, the same button
        // carries a login text and opens LoginActivity.
        assertEquals(RewardedVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void predictionTabSendsALoggedOutUserToLogin() {
        MainActivity main = start();
        View tab = predictionTab(main);
        assertEquals("برای شرکت در پیش بینی وارد شوید", text(tab, R.id.kharidSeke));
        tab.findViewById(R.id.kharidSeke).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftDialogShowsOnceForALoggedInUser() {
        PreferenceHelper.setUserId("1", context);
        start();
        // A logged-in user without okForecast gets an AlertDialog with the expected text; its
        // positive button leads to okForecast being stored.
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(gift).getMessage().toString().contains("سکه"));
        gift.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> PreferenceHelper.getOkForecast(context) != null);

        start();
        long end = System.currentTimeMillis() + 1000; // time enough for a gift request to come back
        Waits.until(() -> System.currentTimeMillis() > end);
        // The latest dialog still being the first one means the second start raised no new gift
        // dialog.
        assertEquals(gift, ShadowAlertDialog.getLatestAlertDialog());
    }
}
