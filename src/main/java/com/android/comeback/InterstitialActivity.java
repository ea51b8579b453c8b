package com.android.comeback;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class InterstitialActivity extends AppCompatActivity {

    private View showButton;

    private void setupButtons() {
        View requestButton = findViewById(R.id.btRequest);
        showButton = findViewById(R.id.btShow);

        // Show starts disabled. The request handler here has an empty body, so nothing in this
        // class enables it.
        showButton.setEnabled(false);
        requestButton.setOnClickListener(view -> {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        setupButtons();
    }
}
