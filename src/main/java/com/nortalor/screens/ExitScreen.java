/*
 * Shows the exit confirmation screen: "yes" finishes the host activity, "no" pops the back stack,
 * and the review button slides a panel open and then opens the store listing. Unless ads are
 * removed, it also embeds a medium-rectangle banner and counts visits on MainActivity so an exit
 * interstitial fires when the count reaches a stored frequency. onCreateView builds the view once
 * and caches it. onResume collapses the review panel after the user returns and resumes the
 * banner. onStart swaps in a fresh banner once the loaded one is older than the expiration time.
 * onPause and onDestroy pause and release it.
 */
package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class ExitScreen extends Fragment {

    View rootView;
    Activity mActivity;
    /**
     * Gate against re-triggering the slide while the panel is out; it is cleared on tap and set
     * back only when the collapse animation ends.
     */
    private boolean isReviewClickable = true;
    /**
     * Marks that the store was opened from here, so the next onResume knows it must collapse the
     * panel.
     */
    private boolean isReviewClicked = false;
    private ValueAnimator mAnimator;
    AdView rectangleAdView;
    /**
     * Wall-clock milliseconds of the last successful banner load; 0 means nothing has loaded yet,
     * which makes onStart skip the expiry check.
     */
    long rectangleAdViewLoadTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)

    {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();

        // A recreated fragment view, for example on return from the back stack, reuses the cached
        // tree, so listeners, analytics, banner setup and the interstitial counter run only once
        // per fragment instance.
        if (rootView != null)
        {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.exit, container, false);

        initViews();

        return rootView;

    }

    private void initViews() {
        rootView.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickExitNo();
            }
        });

        rootView.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickExitYes(view);
            }
        });
        rootView.findViewById(R.id.review_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags flip together, so a second tap during the animation or while the
                // store is open does nothing.
                if(isReviewClickable) {
                    isReviewClicked = true;
                    isReviewClickable = false;
                    expand(rootView.findViewById(R.id.review_slider));
                }
            }
        });
        ((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_EXIT);


        // With ads removed, no AdView is created and the banner container is hidden, so
        // rectangleAdView stays null and every lifecycle ad call is skipped.
        if(!Storage.isRemoveAds()) {
            addRectangleAds();
        }
        else {
            FrameLayout frameLayout = rootView.findViewById(R.id.rectangular_exit_ad_layout);
            frameLayout.setVisibility(View.GONE);
        }
        // Called in both branches because showIntAds checks the remove-ads setting itself.
        showIntAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the resume that follows returning from the store, because the expand animation's
        // end handler launched it.
        if (isReviewClicked)
        {
            isReviewClicked = false;

            collapse(rootView.findViewById(R.id.review_slider));
        }
        if(rectangleAdView != null) {
            rectangleAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rectangleAdView != null ) {
            rectangleAdView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The AdView is destroyed and nulled here so that the later null checks in onResume,
        // onPause and onStart skip it.
        if(rectangleAdView != null ) {
            rectangleAdView.destroy();
            rectangleAdView = null;
        }
    }

    public void onClickExitYes(View v) {
        if (mActivity != null)
            mActivity.finish();
    }

    public void onClickExitNo() {
        getFragmentManager().popBackStack();
    }

    /**
     * Reached only from the end of the expand animation; it clears the review flag both in memory
     * and in Storage before handing off to the store.
     */
    public void onClickReview() {
        CommonUtils.sendEvent(mActivity, "Review", "Clicked", "Button");
        MyApp.showReview = false;
        Storage.setShowReview(false);
        ((MainActivity) mActivity).launchMarket();
    }

    private void expand(final View v) {

        v.setVisibility(View.VISIBLE);
        final int startWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        v.measure(
                startWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Width grows from 0 to the gameover_start_width dimension; for example, with 200 px the
        // panel widens 0 → 200 and then opens the review.
        mAnimator = slideAnimator(0,startWidth,  v);
        mAnimator.addListener(new Animator.AnimatorListener() {
                                  @Override
                                  public void onAnimationStart(Animator animation) {

                                  }

                                  @Override
                                  public void onAnimationEnd(Animator animation) {
                                      onClickReview();
                                  }

                                  @Override
                                  public void onAnimationCancel(Animator animation) {

                                  }

                                  @Override
                                  public void onAnimationRepeat(Animator animation) {

                                  }
                              }
        );
        mAnimator.start();

    }

    private void collapse(final View v) {
        // Shrinks from gameover_start_width to play_slider_w, and only at the end re-enables the
        // review button.
        int startWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        int endWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.play_slider_w);
        v.measure(
                endWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mAnimator = slideAnimator(startWidth, endWidth,v);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isReviewClickable = true;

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

    /**
     * Returns an unstarted animator that uses ValueAnimator's default duration; on each frame it
     * writes the animated int into the view's layout width and reapplies the params so a relayout
     * happens. Callers add their own end listener and call start.
     */
    private ValueAnimator slideAnimator(int start, int end, final View summary) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update width

                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                layoutParams.width = value;
                summary.setLayoutParams(layoutParams);

            }
        });
        return animator;
    }


    public void showIntAds(){
        if(!Storage.isRemoveAds()) {
            ((MainActivity)mActivity).interstitials_displayed_exitScreenVisible ++;
            // The counter lives on MainActivity, so it survives across ExitScreen instances; with
            // a frequency of 3, visits 1 and 2 only increment it, and visit 3 resets it to 0 and
            // shows the interstitial.
            if(((MainActivity)mActivity).interstitials_displayed_exitScreenVisible == Storage.getExitScreenAdFreq())
            {
                ((MainActivity)mActivity).interstitials_displayed_exitScreenVisible = 0;
                ((MainActivity)mActivity).showExitInterstitialAd();
            }
        }
    }
    private void addRectangleAds() {
        FrameLayout adContainerView;

        adContainerView = rootView.findViewById(R.id.rectangular_exit_ad_layout);
        // Each call creates a new AdView and adds it to the container, which is why onStart
        // removes and destroys the old one first.
        rectangleAdView = new AdView(getActivity());
        rectangleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        rectangleAdView.setAdUnitId(getString(R.string.mopub_rect_ads_key));

        AdRequest adRequest =
                new AdRequest.Builder().build();
        rectangleAdView.loadAd(adRequest);
        rectangleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Drives the expiry check in onStart; a failed load leaves the previous timestamp
                // unchanged.
                rectangleAdViewLoadTime = new Date().getTime();
                Log.d("AdHandler","Exit screen rect ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        adContainerView.addView(rectangleAdView);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("DevTrace","on start of Exit screen called");
        // Reload the rectangle ad once the loaded one has expired
        if(rectangleAdViewLoadTime > 0 && (new Date().getTime() - rectangleAdViewLoadTime >= Storage.getAdExpirationTime())) {
            if (rectangleAdView != null) {
                ((FrameLayout) rootView.findViewById(R.id.rectangular_exit_ad_layout)).removeView(rectangleAdView);
                rectangleAdView.destroy();
                rectangleAdView = null;
                addRectangleAds();
                Log.d("AdHandler","exit screen rect ad request triggered");
            }
        }
    }

}
