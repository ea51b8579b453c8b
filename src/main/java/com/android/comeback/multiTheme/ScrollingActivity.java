package com.android.comeback.multiTheme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ScrollingActivity extends AppCompatActivity{


   /**
    * Shared static state: read by other screens, written here, and lost when the process dies.
    */
   public static int selectedTeam = 9;

    public   static  boolean darkMode;


    private BottomSheetBehavior bottomSheetBehavior;


    private Button applyButton;

    // bottom sheet behavior is used to bring up a settings panel that appears at the bottom of the screen

    private void setupBottomSheet() {
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.bottom_sheet));


        // set callback for changes
        SwitchCompat darkModeSwitch = findViewById(R.id.switch_dark_mode);
        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the delay so the posted runnable reads the latest
                // switch state.
                darkMode = isChecked;
                int delay;
                // if the bottomsheet is expanded then there will be a delay between collapsing and applying theme
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_EXPANDED) {
                    // wait for 400 ms
                    delay = 400;
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    delay = 200;
                }

                // Posting on the switch view ties the delayed work to that view's handler.
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (darkMode) {
                            // apply the dark theme (night mode on)
                            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            // night mode off
                            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }

                    }
                }, delay);


            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);

        // toolbar

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        // find radio group and buttons
        RadioGroup radioGroup   = findViewById(R.id.radio);
        RadioButton esteghlal   = findViewById(R.id.radioEsteghlal);
        RadioButton perspolis   = findViewById(R.id.radioPerspolis);
        RadioButton sepahan     = findViewById(R.id.radioSepahan);
        RadioButton traktor     = findViewById(R.id.radioTractorSazi);
        RadioButton hichkodom   = findViewById(R.id.hichkodam);
        applyButton = findViewById(R.id.ApplyBtn);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                              // Each team stores the id that ThemeResolver maps to its colours;
                              // none keeps the default blue style, 9.
                              if (checkedId == esteghlal.getId()) selectedTeam = 5;
                              else if (checkedId == perspolis.getId() || checkedId == traktor.getId()) selectedTeam = 0;
                              else if (checkedId == sepahan.getId()) selectedTeam = 12;
                              else if (checkedId == hichkodom.getId()) selectedTeam = 9;
            }
        });

        // when apply button clicked then restart the main activity
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ScrollingActivity.this, MainActivity.class);
                // finish comes before startActivity, and overridePendingTransition(0, 0)
                // suppresses the animation, so the restart looks like one screen.
                finish();
                overridePendingTransition(0, 0);
                startActivity(i);


            }
        });

        setupBottomSheet();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.menu_news, menu);
         return true;

    }
}
