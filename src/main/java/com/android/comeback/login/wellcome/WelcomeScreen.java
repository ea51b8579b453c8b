/*
 * Runs a welcome pager of four LayoutFragment pages with three indicator dots and skip, next and
 * done buttons. A page-change listener switches the buttons, so done shows only on index 2, and
 * landing on index 3 leaves the screen through goToFirstPage. The scroll callback makes the pager
 * background transparent while swiping between indexes 2 and 3, with backgroundReset recording
 * which color is set. ParallaxPageTransformer keeps each page in place and fades its background
 * view during a swipe. goToFirstPage opens FirstPageActivity when no user id is stored, otherwise
 * MainActivity.
 */
package com.android.comeback.login.wellcome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.login.FirstPageActivity;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

public class WelcomeScreen extends AppCompatActivity {


    ViewPager pager;
    PagerAdapter pagerAdapter;
    LinearLayout indicatorLayout;
    Button skipButton, doneButton, nextButton;
    /**
     * True while the pager has its light background color, so each color is set only once per
     * change instead of on every scroll frame.
     */
    boolean backgroundReset = true;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent, so the layout can draw behind it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Loaded once and applied to all three buttons below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/yakan.ttf");
        setContentView(R.layout.welcome_layout);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFirstPage();
            }
        });
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page with a smooth scroll; the button is hidden from index 2 on.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFirstPage();
            }
        });
        doneButton.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        skipButton.setTypeface(typeface);



        // Assigned after the button listeners are created; they read pager only when clicked, by
        // which time this line has run.
        pager = findViewById(R.id.pager);
        pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The true argument draws pages in reverse order while the transformer runs.
        pager.setPageTransformer(true, new ParallaxPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
                if (position == 2) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                } else if (position < 2) {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    doneButton.setVisibility(View.GONE);
                } else if (position == 3) {
                    goToFirstPage();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the swipe, so 2 with a positive offset means moving
                // between indexes 2 and 3. For example, 2 with offset 0.3 clears the background
                // once; a later 1 with offset 0.5 restores it once.
                if (position == 2 && positionOffset > 0) {
                    if (!backgroundReset) {
                        return;
                    }
                    pager.setBackgroundColor(Color.TRANSPARENT);
                    backgroundReset = false;
                } else {
                    if (backgroundReset) {
                        return;
                    }
                    pager.setBackgroundColor(getResources().getColor(R.color.primary_material_light));
                    backgroundReset = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupIndicators();
    }

    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private void setupIndicators() {

        indicatorLayout = findViewById(R.id.circles);
        ImageView indicatorImageView;
        // Converts 5 dp to pixels with rounding: at density 2.0, 5 * 2.0 + 0.5 = 10.5 becomes 10.
        int margin = (int) (5.0f * getResources().getDisplayMetrics().density + 0.5f);

        // Makes three dots for four pages; index 3 has no dot.
        for (int i = 0; i < 3; i++) {
            indicatorImageView = new ImageView(this);
            indicatorImageView.setImageResource(R.drawable.circle);
            // The 40 x 40 size is in raw pixels, not dp.
            indicatorImageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            indicatorImageView.setAdjustViewBounds(true);
            indicatorImageView.setPadding(margin, 10, margin, 10);
            indicatorLayout.addView(indicatorImageView);
        }
        updateIndicators(0);
    }

    private void goToFirstPage() {
        // A stored user id comes from a successful sign-up in verifyActivity; without one the user
        // goes to FirstPageActivity.
        if (PreferenceHelper.getUserId(getApplicationContext()) == null) {

            final Intent intent = new Intent(WelcomeScreen.this, FirstPageActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            startActivity(new Intent(WelcomeScreen.this, MainActivity.class));
            finish();
        }
    }

    private void updateIndicators(int position) {
        // Index 3 passes this check, but none of the dots 0 to 2 matches it, so all three take the
        // unselected color.
        if (position < 4) {

            for (int i = 0; i < 3; i++) {

                ImageView view = (ImageView) indicatorLayout.getChildAt(i);
                view.setColorFilter(getResources().getColor
                        (i == position ? R.color.text_selected : R.color.black_bg));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops page callbacks from reaching this destroyed activity.
        if (pager != null) pager.clearOnPageChangeListeners();
    }

    /**
     * Creates each page's fragment on demand and keeps the state of pages that are off screen.
     */
    private class ScreenPagerAdapter extends FragmentStatePagerAdapter {

        public ScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // screen number
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            int layoutID = -1;

            switch (position) {
                case 0:
                    layoutID = R.layout.fragment_screen1;
                    break;
                case 1:
                    layoutID = R.layout.fragment_screen2;
                    break;
                case 2:
                    layoutID = R.layout.fragment_screen3;
                    break;
                case 3:
                    layoutID = R.layout.fragment_screen4;
                    break;
                // Only reached for positions outside 0 to 3, which getCount never asks for.
                default:
                    return null;
            }

            return LayoutFragment.newInstance(layoutID);
        }
    }

    public class ParallaxPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths: 0 is centred, and -1
            // or 1 is fully off screen.
            int pageWidth = view.getWidth();

            // Can be null when a page layout has no view with this id, which the alpha step checks
            // for.
            View backgroundView = view.findViewById(R.id.welcome_fragment);

            // Offsetting by pageWidth * -position cancels the pager's own slide; for example, a
            // width of 1080 at position 0.5 gives -540, so the page stays in place.
            if (0 <= position && position < 1) {
                view.setTranslationX(pageWidth * -position);
            }

            // Uses the same formula for pages leaving to the left, so both neighbours stay put
            // while the swipe cross-fades them.
            if (-1 < position && position < 0) {
                view.setTranslationX(pageWidth * -position);
            }

            // Pages fully off screen and the centred page are left alone; in between, alpha is 1 -
            // |position|, so position -0.25 gives 0.75.
            if (position <= -1.0f || position >= 1.0f) {

            } else if (position == 0.0f) {

            } else {
                if (backgroundView != null) {
                    backgroundView.setAlpha

                            (1.0f - Math.abs(position));
                }
            }
        }
    }

}
