/*
 * Shows the WordRun rules in a title-less dialog whose two controls, a got-it button and a close
 * icon, both just dismiss it. onStart then stretches the dialog to the full screen width with its
 * height fitted to the content.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.BlurDialogFragment;
import com.nortalor.wordaments.R;

/**
 * The WordRun rules, opened from the wrong-order dialog. Both buttons only dismiss it.
 */
public class HowToPlayWordRunDialog extends BlurDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Has to run before the window content is set, so it comes first, before the inflated view
        // is returned and attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootViewDialog = inflater.inflate(R.layout.how_to_play_word_run_dialog, container, false);

        TextView gotit_button = (TextView) rootViewDialog.findViewById(R.id.gotit_button_howToPlayWordRun);
        gotit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView popup_close_icon = (ImageView) rootViewDialog.findViewById(R.id.popup_close_icon);
        popup_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootViewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attributes are read from the live window, changed and written back; a null lp leaves
        // the theme's size in place.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }
}
