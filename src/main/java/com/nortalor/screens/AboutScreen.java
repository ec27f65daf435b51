/*
 * Shows the about screen: a version label plus a hidden developer panel. Ten taps on the logo flip
 * the stored server-log flag in Storages_For_WordRun. While that flag is off, the panel for
 * editing the stored server address is shown; turning the flag on hides the panel. The inflated
 * view is cached in rootView, so the listeners and the tap count survive the fragment being
 * attached again.
 */
package com.nortalor.screens;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.HelveticaFontTextView;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

public class AboutScreen extends Fragment {

    private View rootView;

    /**
     * Counts logo taps since the last toggle. It goes back to zero on the tenth tap, so taps 10,
     * 20 and 30 each flip the flag.
     */
    int count = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view means the layout is inflated and its listeners are bound only
        // on the first call.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.about, container, false);


        ImageView logo = (ImageView) rootView.findViewById(R.id.about_logo);
        // Tapping the logo ten times toggles server event logging
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count += 1;
                if (count == 10) {
                    if (Storages_For_WordRun.getShowLogs(getContext())) {
                        Toast.makeText(getContext(), "Now Logging server events Disabled", Toast.LENGTH_LONG).show();
                        Storages_For_WordRun.setShowLogs(false);
                        // Turning logging off brings up the address panel through changeIp,
                        // matching the startup check below.
                        changeIp();
                    } else {
                        Toast.makeText(getContext(), "Now Logging server events enabled", Toast.LENGTH_LONG).show();
                        Storages_For_WordRun.setShowLogs(true);
                        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.changeIp);
                        rl.setVisibility(View.GONE);
                    }
                    count = 0;
                }

            }
        });

        // Startup follows the same rule as the toggle: the address panel is visible whenever
        // logging is off.
        if (!Storages_For_WordRun.getShowLogs(getContext())) {
            changeIp();
        }

        initViews();
        return rootView;
    }

    private void initViews() {
        try {
            // If reading the package info fails, the error is printed and the version label keeps
            // its layout text. The screen-name report after the try block still runs.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            HelveticaFontTextView tv = (HelveticaFontTextView) rootView.findViewById(R.id.helveticaFontTextView2);
            tv.setText("Wordathon " + pInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_ABOUT);

    }

    private void changeIp() {
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.changeIp);
        rl.setVisibility(View.VISIBLE);
        final EditText et = (EditText) rootView.findViewById(R.id.ipEditText);
        // The field is prefilled with the stored address so it can be edited in place. The button
        // saves only non-empty text, so clearing the field and tapping keeps the old address.
        et.setText("" + Storages_For_WordRun.getIp());

        final Button button = (Button) rootView.findViewById(R.id.changeButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et.getText().toString() != null && et.getText().toString().length() > 0)
                    Storages_For_WordRun.setIp("" + et.getText().toString());
            }
        });
    }
}
