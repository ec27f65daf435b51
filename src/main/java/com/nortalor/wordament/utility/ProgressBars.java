/*
 * Drives a shrinking timer bar made of two image views: timerDefault is the full-width track and
 * timerProgress is the fill whose layout width is changed. Width reads and layout changes are
 * posted to the views, so they run on the UI thread after work already queued there, such as
 * layout. Both views must be assigned before any method is called. initImageProgressBar must run
 * before resetTimerProgress, because the reset reuses the width it measured.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ProgressBars {
    ImageView timerDefault;
    ImageView timerProgress;
    private Activity mActivity;
    float progressBar_Width;       // actual width of default progress bar
    int currentWidth_TimerProgress;
    /**
     * Pixels per time unit: full width divided by the time passed in, so 600 px over 120 gives 5.
     * A time of 0 gives infinity rather than an exception, because the division is done in float.
     */
    float reducedBy;
    /**
     * False only while setBackGround swaps the two backgrounds, and true once the swap is done.
     */
    public boolean bgChange = false;
    private static ProgressBars progressBar;

    public ProgressBars(Activity activity) {
        this.mActivity = activity;
    }


    // This method gets full width of the progres image
    // this is divide the width of the progress % seconds provide
    public void initImageProgressBar(int time) {
        timerDefault.post(new Runnable() {
            @Override
            public void run() {
                progressBar_Width = timerDefault.getWidth();
                reducedBy = progressBar_Width / time;
                currentWidth_TimerProgress = timerDefault.getWidth();
            }
        });

    }

    /**
     * Restores the fill to MATCH_PARENT and the stored width to the track's current width, then
     * recomputes the step from the width measured by initImageProgressBar.
     */
    public void resetTimerProgress(int time) {
        timerProgress.post(new Runnable() {
            @Override
            public void run() {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timerProgress.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                timerProgress.setLayoutParams(params);

                currentWidth_TimerProgress = timerDefault.getWidth();

                reducedBy = progressBar_Width / time;
            }
        });

    }

    public void setBackGround(int defaultProgress, int timerProgressBg) {
        bgChange = false;
        timerDefault.setBackgroundResource(0);
        timerDefault.setBackgroundResource(defaultProgress);

        timerProgress.setBackgroundResource(0);
        timerProgress.setBackgroundResource(timerProgressBg);

        bgChange = true;

    }


    /**
     * Applies currentWidth_TimerProgress as the fill's width; this method only reads that value
     * and does not change it.
     */
    public void reduceProgressBarWidth() {

        timerProgress.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timerProgress.getLayoutParams();
                params.width = currentWidth_TimerProgress;
                timerProgress.setLayoutParams(params);
            }
        });

    }


}
