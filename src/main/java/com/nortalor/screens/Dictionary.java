/*
 * Shows the dictionary about screen with a "write to us" control that slides open and then starts
 * a feedback email. A tap widens the write_slider view from 0 to gameover_start_width. When that
 * animation ends, MainActivity.sendEmail is called with a string built from the app version. On
 * the next resume after a tap, the slider shrinks back to play_slider_w, and only then does it
 * accept another tap. Two flags carry this sequence: isWriteClicked marks a pending collapse, and
 * isWriteClickable blocks taps from expand until collapse ends.
 */
package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordaments.R;

public class Dictionary extends Fragment {

    View rootView;
    protected boolean isWriteClicked;
    protected boolean isWriteClickable = true;
    private ValueAnimator mAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view means the layout is inflated and the click listener is bound
        // only once.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.dictionary_about, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.write_to_us_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while an expand or collapse is still pending are ignored, so one email
                // request is made per open-and-close cycle.
                if(isWriteClickable) {
                    isWriteClicked = true;
                    isWriteClickable = false;
                    expand(rootView.findViewById(R.id.write_slider));
                }
            }
        });

        ((MainActivity) getActivity()).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_DICS);
    }

    private void collapse(final View v) {
        // The slider shrinks from the expanded width down to play_slider_w, not to zero, and stays
        // visible at that width.
        int initialWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        final int slidePadding = getActivity().getResources().getDimensionPixelSize(R.dimen.play_slider_w);
        v.measure(slidePadding, ViewGroup.LayoutParams.MATCH_PARENT);
        mAnimator = slideAnimator(initialWidth, slidePadding, v);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of a collapse makes the control tappable again.
                isWriteClickable = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.setStartDelay(0);
        mAnimator.start();
    }

    private void expand(final View v) {
        // The slider is made visible first because its width grows from 0.
        v.setVisibility(View.VISIBLE);
        final int initialWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        final int slidePadding = 0;
        v.measure(initialWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mAnimator = slideAnimator(slidePadding, initialWidth, v);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sent only after the slide-open finishes. The app version sits between "Wordathon
                // " and " | Dictionary | Feedback".
                String allString = "Wordathon " + CommonUtils.getAppVersion(getActivity()) + " | Dictionary | Feedback";
                ((MainActivity) getActivity()).sendEmail(allString);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    /**
     * On each frame, the animated int is written into the view's layout width and the params are
     * applied again so the layout updates. Height is left alone.
     */
    private ValueAnimator slideAnimator(int start, int end, final View view) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Update width
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before collapsing, so the slider collapses once per tap and later
        // resumes do nothing.
        if(isWriteClicked) {
            isWriteClicked = false;
            if(rootView != null) {
                final View v = rootView.findViewById(R.id.write_slider);
                collapse(v);
            }
        }
    }
}
