package com.nortalor.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewParent;

/**
 * Circular reveal of a view. A view inside a RevealViewGroup is revealed by that group's
 * ViewRevealManager; any other view uses the platform's android.view.ViewAnimationUtils.
 */
public class ViewAnimationUtils {

    /**
     * An animator that clips the view to a circle around (centerX, centerY), in the view's own
     * coordinates, whose radius goes from startRadius to endRadius. The caller starts it.
     */
    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        ViewParent parent = view.getParent();
        if (parent instanceof RevealViewGroup) {
            return ((RevealViewGroup) parent).getViewRevealManager()
                    .createAnimator(view, centerX, centerY, startRadius, endRadius);
        }
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
