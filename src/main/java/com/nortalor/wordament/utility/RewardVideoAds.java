/*
 * Keeps one rewarded video ad from the Google Mobile Ads SDK in a process-wide instance.
 * requestNewRewardedAd loads an ad when none is held, showAds plays it and forwards the reward
 * amount to the listener, and the full-screen callback drops the shown ad and starts loading the
 * next. checkExpiry discards a held ad once it has been held longer than the limit read from
 * Storage, so the next request fetches a fresh one.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.structure.RewardAdsListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;

public class RewardVideoAds {
    static RewardVideoAds rewardVideo;
    Context context;
    RewardAdsListener callback;
    private final String TAG = "AdHandler";
    public RewardedAd rewardAd;
    private long addLoadTime;

    /**
     * Creates the instance on the first call with that context; later calls return it and ignore
     * the context they pass.
     */
    public static RewardVideoAds getInstance(Context mContext) {
        if (rewardVideo == null) {
            rewardVideo = new RewardVideoAds();
            rewardVideo.context = mContext;
        }
        return rewardVideo;
    }

    public void requestNewRewardedAd() {
        // Loading is skipped while an ad is held.
        if (rewardAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(context, context.getString(R.string.reward_video_ads_ad_colony),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            rewardAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardAd = ad;
                            // The callback is attached on every load, so each ad, once dismissed
                            // or failing to show, triggers loading of its successor.
                            setFullScreenCallback();
                            Log.d(TAG, "Reward Ad Loaded.");
                            // Load time in milliseconds, read by checkExpiry.
                            addLoadTime = new Date().getTime();
                        }
                    });
        }
    }

    private void setFullScreenCallback() {
        rewardAd.setFullScreenContentCallback(new
                                                      FullScreenContentCallback() {
                                                          @Override
                                                          public void onAdShowedFullScreenContent() {
                                                              Log.d(TAG, "Ad was shown.");
                                                          }

                                                          @Override
                                                          public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                              Log.d(TAG, "Ad failed to show.");
                                                              rewardAd = null;
                                                              requestNewRewardedAd();
                                                          }

                                                          @Override
                                                          public void onAdDismissedFullScreenContent() {
                                                              Log.d(TAG, "Ad was dismissed.");
                                                              rewardAd = null;
                                                              requestNewRewardedAd();
                                                          }
                                                      });
    }

    /**
     * rewardAd is not cleared when shown; the full-screen callback clears it on dismissal and
     * requests the next ad. Without a loaded ad, a toast is shown (only when an activity was
     * given) and a load is started for next time.
     */
    public void showAds(Activity mActivity, RewardAdsListener callback) {
        if (rewardAd != null && mActivity != null) {
            this.callback = callback;
            rewardAd.show(mActivity, rewardItem -> {
                callback.onComplete(rewardItem.getAmount());
            });
        } else {
            if (mActivity != null) {
                CoustomToast.coustomToast(mActivity);
                CoustomToast.setMessages(mActivity.getResources().getString(R.string.textVideoAdsIsNotLoading));
            }
            requestNewRewardedAd();
        }
    }

    public void checkExpiry() {
        // A zero load time means no ad has loaded yet, so there is nothing to expire.
        if (addLoadTime > 0) {
            // Both sides of the comparison are in milliseconds, so the limit from Storage is
            // treated as a millisecond age.
            if (new Date().getTime() - addLoadTime >= Storage.getAdExpirationTime()) {
                if (rewardAd != null) {
                    rewardAd = null;
                    Log.d(TAG, "========>rewardVideo Ad is now null");
                }
            }
        }
    }
}
