/*
 * Tests the sign-in flow against BackendServer. A phone number typed into LoginActivity is sent,
 * and its reply opens verifyActivity with the number. Codes checked by the server either raise an
 * error or sign the user up, after which MainActivity opens and the user's id, phone number and
 * coins are stored through PreferenceHelper. The verification screen's countdown is also checked:
 * once it ends, the resend link closes the screen.
 */
package com.android.comeback.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application context is the one PreferenceHelper reads from, so stored values can be
     * checked after a screen has finished.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        AppConfig.baseUrl = BackendServer.start(0);
    }

    /** Types the number on the login screen, sends it and returns what it opens (null if nothing). */
    private Intent login(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.editTextPh);
        phone.setText(tel);
        login.ozviatbtn(phone);
        // Any number that is not 11 characters long is checked at once and sends no request, so
        // the started activity is read without waiting and is null on refusal.
        if (tel.length() != 11) return shadowOf(login).getNextStartedActivity();
        Waits.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void elevenDigitNumberIsSentAndOpensVerification() {
        // Ten digits opens nothing, while the eleven-digit number below does.
        assertNull(login("0912111223"));
        Intent verify = login("09121112233");
        assertEquals(verifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("09121112233", verify.getStringExtra("tel"));
        assertNull(verify.getStringExtra("code")); // the code comes by text message, not in the server's reply
        // BackendServer.code returns the code the server made for that number, which must have
        // five digits.
        assertEquals(5, BackendServer.code("09121112233").length());
    }

    @Test
    public void wrongOrShortCodeIsRefusedByTheServerAndTheTextedCodeSignsUp() {
        Intent intent = login("09124445566");
        verifyActivity verify = Robolectric.buildActivity(verifyActivity.class, intent).setup().get();
        EditText code = verify.findViewById(R.id.editTextVCode);
        code.setText("123");
        verify.ozviatbtn(code);
        // Three digits is refused on the screen itself, because the error is set at once, before
        // any reply.
        assertNotNull(code.getError());
        code.setText("00000"); // the stand-in's codes run 10000-99999
        verify.ozviatbtn(code);
        // A five-digit code does go to the server, and its refusal comes back as a toast.
        Waits.until(() -> "کد نامعتبر".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        // A refused code must leave no user id stored.
        assertNull(PreferenceHelper.getUserId(context));

        // Types the code the server made for this number, which is the only one it accepts.
        code.setText(BackendServer.code("09124445566"));
        verify.ozviatbtn(code);
        Waits.until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(PreferenceHelper.getUserId(context));
        assertEquals("09124445566", PreferenceHelper.getCellphone(context));
        assertNotNull(PreferenceHelper.getCoins(context));
    }

    @Test
    public void afterTheCountdownTheResendLinkLeavesTheScreen() {
        // Builds the intent by hand, since the countdown does not depend on a sent number.
        Intent intent = new Intent(context, verifyActivity.class).putExtra("tel", "09127778899");
        verifyActivity verify = Robolectric.buildActivity(verifyActivity.class, intent).setup().get();
        TextView resend = verify.findViewById(R.id.m);
        // Idles the main looper for 61 seconds, so the countdown's end has run and the link shows
        // its resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("برای ارسال دوباره کد کلیک کنید", resend.getText().toString());
        resend.performClick();
        assertTrue(verify.isFinishing());
    }
}
