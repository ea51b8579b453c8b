/*
 * Checks that saving the profile sends the typed first and last names to the server. The user's
 * id, phone number and coins are stored first, so ProfileActivity opens with the stored phone
 * number filled in. After Save, the test waits for MainActivity to start, then checks the name
 * kept locally and the user record read straight from BackendServer.
 */
package com.android.comeback.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.Waits;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void savingSendsTheNewNamesToTheServer() throws Exception {
        AppConfig.baseUrl = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // These values are stored before the activity is built, so the phone field already shows
        // them once setup() returns.
        PreferenceHelper.setUserId("2", context);
        PreferenceHelper.setCellphone("09120000002", context);
        PreferenceHelper.setCoins("10", context);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("09120000002", ((EditText) profile.findViewById(R.id.editTextltel)).getText().toString());
        ((EditText) profile.findViewById(R.id.editTextname)).setText("Sara");
        ((EditText) profile.findViewById(R.id.editTextlname)).setText("Karimi");
        profile.findViewById(R.id.buttonSave).performClick();

        Waits.until(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sara", PreferenceHelper.getName(context));
        // Reads the user record directly over HTTP, without the app's code, so the assertion
        // reflects what the server has stored.
        try (InputStream in = new URL(AppConfig.baseUrl + "/user/get/2").openStream()) {
            String user = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(user, user.contains("\"Sara\"") && user.contains("\"Karimi\""));
        }
    }
}
