package com.nortalor.screens;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Looks up the fragments of the host activity by their tags.
 */
public class ScreenSwitchHandler {

    /**
     * True when a fragment with this tag is added to the activity and is visible at the moment.
     */
    public static boolean checkCurrentFragmentIsVisibleOrNot(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /**
     * The fragment added under this tag, or null. The activity must be a FragmentActivity.
     */
    public static Fragment getFragmentInstance(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
