/*
 * Inflates the fragment_gift layout and nothing else; it holds no state or listeners.
 */
package com.android.comeback.fragment.pishbini;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.comeback.R;

/**
 * The prediction contest's rules tab, shown first by PishbiniFragment.
 */
public class GiftFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }
}
