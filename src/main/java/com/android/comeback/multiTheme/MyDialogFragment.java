/*
 * Shows a dialog that carries a native banner ad above two buttons. onCreateView inflates the
 * layout, initialises TapsellPlus and then calls setupAds. setupAds finds the container, builds
 * adHolder and requests a banner. The response callback then shows the ad into that holder, so the
 * holder must exist before the request is made. The positive button closes the host activity, and
 * the negative one closes only the dialog.
 */
package com.android.comeback.multiTheme;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.comeback.R;
import com.android.comeback.fragment.baziha.details.FragmentGozaresh;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

public class MyDialogFragment extends android.app.DialogFragment {
    /**
     * Used only for lifecycle logging in onCreateView, while LOG_TAG below labels the ad callback
     * logs.
     */
    private final String tag = MyDialogFragment.class.getSimpleName();
    private FrameLayout adContainer;
    private AdHolder adHolder;
    private static final String LOG_TAG = FragmentGozaresh.class.getSimpleName();

    /**
     * Must receive the inflated dialog view, because adContainer is looked up inside it. It builds
     * adHolder before calling loadAd, since showAd reads that field once the request succeeds.
     */
    private void setupAds(View view) {


        adContainer = view.findViewById(R.id.adContainer);

        adHolder = TapsellPlus.createAdHolder(getActivity(), adContainer, R.layout.content_native_banner);
        loadAd();
    }
    private void loadAd() {

        // Both callbacks do nothing when the fragment has no activity or the activity is
        // destroyed. A late error is then not logged, and a late response is dropped without
        // showing the ad.
        TapsellPlus.requestNativeBanner(getActivity(), "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void error(String error) {
                if (getActivity() != null) {
                    if (getActivity().isDestroyed())
                        return;
                    Log.e(LOG_TAG, "error: " + error);
                }
            }

            @Override
            public void response() {
                if (getActivity() != null) {
                    if (getActivity().isDestroyed())
                        return;
                    Log.d(LOG_TAG, "Ad Response");
                    showAd();
                }
            }
        });
    }

    /**
     * Fills the holder built in setupAds, using the same zone that loadAd requested.
     */
    private void showAd() {
        TapsellPlus.showAd(getActivity(), adHolder, "YOUR_TAPSELL_ZONE_ID");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {



        Log.v(tag, "onCreateView");

        // Inflate the dialog layout
        View v = inflater.inflate(R.layout.dialog_content, container, false);

        // Runs before setupAds, so TapsellPlus is initialised before any ad holder is made or any
        // banner is requested.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");

        setupAds(v);



        // --------------------------------------------------------------------------------------
        Button   pos   = v.findViewById(R.id.pos_button);
        Button   neg   = v.findViewById(R.id.neg_button);

        // Attach event listener to the OK Button
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Finishes the hosting activity first and then dismisses this fragment.
               getActivity().finish();
                dismiss();
            }

        });
        // Attach event listener to the Cancel Button
        neg.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // When the fragment is shown as a dialog, cancel() is used so cancel
                        // handling runs. When it is embedded in a layout, there is no dialog to
                        // cancel, so it only dismisses.
                        if (getShowsDialog()) {
                            getDialog().cancel();
                        } else {
                            dismiss();
                        }
                    }
                }
        );
        //--------------------------------------------------------------------------------------

        return v;
    }


}
