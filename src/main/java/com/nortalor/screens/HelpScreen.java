/*
 * Displays the static help layout and reports the help screen name to analytics; the inflated view
 * is cached so analytics fires only on the first onCreateView of each instance.
 */
package com.nortalor.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordaments.R;

public class HelpScreen extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returning the cached view avoids inflating again and skips the analytics call when the
        // view is recreated.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.help, container, false);
        ((MainActivity) getActivity()).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_HELP);

        return rootView;
    }

}
