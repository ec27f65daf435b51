/*
 * Holds a single preloaded full-screen interstitial ad behind a static singleton, using a separate
 * ad unit key. getInstance creates it with the first context and starts loading. showAds either
 * shows the held ad or, with none ready, starts a load. After each show or failed show, the
 * callbacks null the ad and request the next one, and checkExpiry discards an ad that has been
 * held past the stored expiration time.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nortalor.wordaments.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

public class ForInterstitialAds {
    private String TAG = "AdHandler";
    private Context ctx;
    /**
     * Public field. requestNewInterstitial loads only while it is null, so anything that nulls it
     * makes room for a new load.
     */
    public InterstitialAd mInterstitialAd;
    static ForInterstitialAds forIntAds;
    /**
     * Load timestamp in milliseconds; zero means no ad has loaded yet, and it is not reset when
     * the ad is dropped.
     */
    private long addLoadTime;

    public static ForInterstitialAds getInstance(Context context) {
        if (forIntAds == null) {
            forIntAds = new ForInterstitialAds();
            // The context is fixed at creation; later getInstance calls ignore their argument.
            forIntAds.ctx = context;
            forIntAds.implementationIntAd();
        }
        return forIntAds;
    }

    public void implementationIntAd() {
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        if (mInterstitialAd == null) {
            Log.d(TAG, "ForInter ad request sent");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ctx, ctx.getString(R.string.mopub_interstitial_ads_key), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // Done on each load, since each loaded ad needs its own callback to
                            // clear the field after use.
                            setFullScreenCallback();
                            Log.i(TAG, "ForInter Loaded");
                            addLoadTime = new Date().getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    private void setFullScreenCallback() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ForInter ad was dismissed.");
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ForInter ad failed to show.");
                    mInterstitialAd = null;
                    // Cleared before requesting, because requestNewInterstitial sends nothing
                    // while an ad is held.
                    requestNewInterstitial();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    mInterstitialAd = null;
                    Log.d(TAG, "The ForInter ad was shown.");
                    requestNewInterstitial();
                }
            });
        }
    }

    public void showAds(Activity ctx) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ctx);
        } else {
            // With no ad ready, nothing is shown on this call; a load is started for a later one.
            requestNewInterstitial();
        }
    }

    public void close() {
        mInterstitialAd = null;
        forIntAds = null;
    }

    public void checkExpiry() {
        if (addLoadTime > 0) {
            long timeDiff = new Date().getTime() - addLoadTime;
            // The ad's age is compared in milliseconds. Example: loaded at 5000 with a limit of
            // 60000, a check at 65000 gives 60000 and drops the ad, while a check at 64999 keeps
            // it.
            if (timeDiff >= Storage.getAdExpirationTime()) {
                if (mInterstitialAd != null) {
                    mInterstitialAd = null;
                    Log.d(TAG, "ForInterstitial Ad is now null");
                }
            }
        }
    }

}
