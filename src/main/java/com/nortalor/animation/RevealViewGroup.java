package com.nortalor.animation;

/**
 * A ViewGroup that clips its children to their running circular reveals. It draws each child
 * through ViewRevealManager.transform; ViewAnimationUtils uses its manager for the views it holds.
 */
public interface RevealViewGroup {

    ViewRevealManager getViewRevealManager();

    void setViewRevealManager(ViewRevealManager manager);
}
