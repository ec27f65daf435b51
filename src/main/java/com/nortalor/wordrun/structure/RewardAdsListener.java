package com.nortalor.wordrun.structure;

/**
 * Outcome of a rewarded video ad: onComplete with the reward amount when the reward is earned,
 * onClosed when the ad is closed.
 */
public interface RewardAdsListener {

    void onComplete(int coins);

    void onClosed();
}
