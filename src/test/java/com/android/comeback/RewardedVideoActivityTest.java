/*
 * Robolectric tests of the coin shop: before each test ShopUsers signs up and logs in a new user,
 * the phone-state permission is granted and the shop is opened. Each test then waits for the coin
 * label and checks the server's count through ShopUsers.coins. HamrahPay's test answer decides
 * whether a pack purchase is paid, and it is reset to unpaid after each test.
 */
package com.android.comeback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.devage.hamrahpay.HamrahPay;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoActivityTest {
    private String userId;
    private RewardedVideoActivity shop;
    private TextView coins;

    @Before
    public void openShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The number varies with nanoTime, so each test gets a user of its own, who starts at 20
        // coins.
        userId = ShopUsers.logIn(app, "0936" + System.nanoTime() % 10000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shop = Robolectric.buildActivity(RewardedVideoActivity.class).setup().get();
        coins = shop.findViewById(R.id.tedad_ske);
    }

    @After
    public void unpaid() {
        HamrahPay.answerPaidInTests(false);
    }

    private void shows(int count) {
        // Compares the whole label, a fixed prefix then the count.
        Waits.until(() -> coins.getText().toString().equals("تعداد سکه شما : " + count));
    }

    @Test
    public void showsTheUsersCoinsFromTheServer() {
        shows(20);
    }

    @Test
    public void unpaidPackShowsHamrahPaysMessageAndCreditsNothing() throws Exception {
        shows(20);
        shop.findViewById(R.id.btnkh2).performClick();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("پرداخت انجام نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(20, ShopUsers.coins(userId));
    }

    @Test
    public void paidPackAddsItsCoinsOnTheServerAndShowsThem() throws Exception {
        shows(20);
        HamrahPay.answerPaidInTests(true);
        shop.findViewById(R.id.coins3).performClick();
        // Pack coins3 adds 200: 20 becomes 220, on the label and on the server.
        shows(220);
        assertEquals(220, ShopUsers.coins(userId));
    }

    @Test
    public void rewardedVideoAddsFiveCoinsAndTheFourthOfADayIsRefused() throws Exception {
        shows(20);
        for (int video = 1; video <= 3; video++) {
            shop.findViewById(R.id.btRequest).performClick();
            // Each video adds five: 25, 30, then 35.
            shows(20 + 5 * video);
        }
        shop.findViewById(R.id.btRequest).performClick();
        assertEquals("شما روزی ۳ ویدیو میتوانید ببینید در صورت نیاز به سکه آن را خریداری کنید", ShadowToast.getTextOfLatestToast());
        // The refused fourth video leaves the server at 35.
        assertEquals(35, ShopUsers.coins(userId));
    }
}
