package com.nortalor;

import androidx.fragment.app.Fragment;

/**
 * Base for the fragments that handle the back key themselves. MainActivity.onBackPressed forwards
 * the key to the visible fragment in the main container when it extends this class, and then does
 * nothing else.
 */
public abstract class FragamentWithBackPress extends Fragment {

    /**
     * Called by the host activity instead of its own back handling.
     */
    public abstract void onBackPressedFromFragment();
}
