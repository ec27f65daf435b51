/*
 * Shows the power-up help page and returns to the previous screen when its back button pops the
 * fragment back stack.
 */
package com.nortalor.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortalor.wordaments.R;

public class PowerUpHelpScreen extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the already inflated view when the fragment instance is shown again, so the
        // layout and listener are set up once.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.help_screen, container, false);
        rootView.findViewById(R.id.backButtonHelpScreen).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // An IllegalStateException from the pop is ignored, leaving the screen
                            // in place.
                            getFragmentManager().popBackStack();
                        } catch (IllegalStateException illegalStateException) {
                        }
                    }
                });
        return rootView;
    }
}
