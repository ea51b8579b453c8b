/*
 * Fragment that shows a single layout whose resource id is handed to newInstance and kept in its
 * arguments under "layoutId"; onCreateView inflates that id without attaching it to the container.
 */
package com.android.comeback.login.wellcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutFragment extends Fragment {
    /**
     * Storing the id in the arguments Bundle lets a fragment recreated by the framework read it
     * back.
     */
    public static LayoutFragment newInstance(int layoutID) {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutID);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to -1 when the key is absent; only newInstance sets it.
        return inflater.inflate(
                getArguments().getInt("layoutId", -1), container, false);
    }
}
