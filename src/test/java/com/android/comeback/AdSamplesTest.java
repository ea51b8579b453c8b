package com.android.comeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comeback.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdSamplesTest {
    @Test
    public void standardAndNativeBannerSamplesFillTheirContainers() {
        AppConfig.baseUrl = BackendServer.start(0);
        // The native sample initializes TapsellPlus, as the app's main screen does before any banner.
        NativeBannerActivity2 nativeSample = Robolectric.buildActivity(NativeBannerActivity2.class).setup().get();
        Waits.until(() -> nativeSample.findViewById(R.id.tapsell_nativead_title) != null
                && ((TextView) nativeSample.findViewById(R.id.tapsell_nativead_title)).length() > 0);
        ViewGroup banner = Robolectric.buildActivity(StandardBannerActivity2.class).setup().get().findViewById(R.id.standardBanner);
        Waits.until(() -> banner.getChildCount() == 1);
    }

    @Test
    public void interstitialSampleRequestsNothingAndShowStaysDisabled() {
        InterstitialActivity sample = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        sample.findViewById(R.id.btRequest).performClick();
        assertFalse(sample.findViewById(R.id.btShow).isEnabled());
    }

}
