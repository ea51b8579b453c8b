/*
 * Checks that DemoActivity's bottom navigation moves its ViewPager, after pointing
 * AppConfig.baseUrl at a fresh BackendServer.
 */
package com.android.comeback.bottomnavNew;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void navigationSwitchesPages() {
        AppConfig.baseUrl = BackendServer.start(0);
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ViewPager pager = demo.findViewById(R.id.view_pager);
        // navigation_ligha selects page 3 and navigation_nataiej page 0; moving back as well as
        // forward shows that clicks set the page rather than only advance it.
        demo.findViewById(R.id.navigation_ligha).performClick();
        assertEquals(3, pager.getCurrentItem());
        demo.findViewById(R.id.navigation_nataiej).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
