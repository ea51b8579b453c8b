package com.android.comeback.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

/**
 * First screen after the intro for a user who is not logged in: log in, or go on to the main screen.
 */
public class FirstPageActivity extends AppCompatActivity {

    /**
     * Any visit to this screen marks the intro as seen, even if the user leaves without choosing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);

        // The intro has been seen: from now on splash goes straight to the main screen.
        PreferenceHelper.setFirstOpen("ok", this);

        findViewById(R.id.btn_login).setOnClickListener(v -> open(LoginActivity.class));
        findViewById(R.id.btn_continue).setOnClickListener(v -> open(MainActivity.class));
    }

    /**
     * Fades to the chosen screen and finishes this one, so back from there does not return here.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
