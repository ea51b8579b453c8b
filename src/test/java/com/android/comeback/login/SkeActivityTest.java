/*
 * Checks that a coin pack whose payment does not go through shows a failure toast and adds no
 * coins. The phone-state permission is granted before skeActivity is built, and the user's coins
 * are loaded before the pack is tapped. The balance is then checked both on the server
 * (ShopUsers.coins) and in PreferenceHelper.
 */
package com.android.comeback.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.android.comeback.R;
import com.android.comeback.ShopUsers;
import com.android.comeback.Waits;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkeActivityTest {
    @Test
    public void unpaidPackShowsHamrahPaysMessageAndCreditsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ShopUsers.logIn returns the user's id, which is used below to read the server's coin
        // count.
        String id = ShopUsers.logIn(app, "09350000011");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        skeActivity activity = Robolectric.buildActivity(skeActivity.class).setup().get();
        // Waits for the stored coins to be loaded, so the final check compares against the
        // server's balance and not an unset value.
        Waits.until(() -> PreferenceHelper.getCoins(app) != null);

        activity.findViewById(R.id.coins3).performClick();
        // Waits for any toast and only then checks its text, so a wrong message fails the
        // assertion instead of timing out.
        Waits.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("پرداخت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(20, ShopUsers.coins(id));
        assertEquals("20", PreferenceHelper.getCoins(app));
    }
}
