/*
 * Base for the app's dialog fragments: it plays a popup sound when the fragment is created and,
 * when it starts, removes the dimmed background behind the dialog unless dimming is turned on. The
 * host activity must be a MainActivity, because the sound is requested through a cast of
 * getActivity(). When the view is destroyed, the dialog's dismiss message is cleared before the
 * superclass tears the view down.
 */
package com.nortalor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordaments.R;

import java.util.concurrent.TimeoutException;

public abstract class BlurDialogFragment extends DialogFragment {

    public int whichStyle=2;

    /**
     * Defaults to false and is only read in onStart; while it stays false, the dim-behind flag is
     * removed from the dialog window.
     */
    private boolean mDimmingEffect;
    private boolean isAnimationAlreadyShow;

    public BlurDialogFragment() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the sound plays each time a fragment instance is created, before
        // any dialog is shown.
        playSound(R.raw.popup);
    }

    public void scaleDialog(Dialog dialog)
    {

    }
    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The flag is cleared before super.onStart(), which shows the dialog, so the window
            // first appears without dimming.
            if (!mDimmingEffect) {
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            int windowAnimations = dialog.getWindow().getAttributes().windowAnimations;


        }
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            // The dismiss listener is held as this message, so clearing it means the fragment's
            // onDismiss is not called when the dialog is closed as part of view teardown.
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    private void playSound(int Resource_id) {
        try {
            ((MainActivity)getActivity()).play_sound(Resource_id);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }


    }

}
