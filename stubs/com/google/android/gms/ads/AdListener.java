// Stand-in for Google Mobile Ads (AdMob, not served): banner callbacks; AdView only ever calls
// onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
