/*
 * Declares a fragment that adds no members, so it behaves as a plain Fragment.
 */
package com.nortalor.wordrun.fragment_screens;

import androidx.fragment.app.Fragment;

public class HowToPlayWordRun extends Fragment {
}
