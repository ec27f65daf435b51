/*
 * Keeps one process-wide interstitial ad for the game screen. The first getInstance call stores
 * the context and starts a load; showAds displays the loaded ad or requests another; and the
 * full-screen callbacks clear the reference and reload after a show. mInterstitialAd is the shared
 * state, and null means nothing is ready to show. close drops both the ad and the static instance,
 * so the next getInstance builds a new one and loads again.
 */
package com.nortalor.wordrun.int_ads;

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

public class GameScreenWordRunInterstitialAds {

    static GameScreenWordRunInterstitialAds forIntAds;
    Context context;
    InterstitialAd mInterstitialAd;

    /**
     * While the instance exists, the context passed on later calls is ignored; loading uses the
     * first call's context.
     */
    public static GameScreenWordRunInterstitialAds getInstance(Context context) {

        if (forIntAds == null) {
            forIntAds = new GameScreenWordRunInterstitialAds();
            forIntAds.context = context;
            forIntAds.implementationIntAd(context);
        }
        return forIntAds;
    }

    public void implementationIntAd(Context context) {
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        if (mInterstitialAd == null) {
            Log.d("AdHandler", " game screen  Inter ad request sent");
            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad unit ID comes from a string resource, and the result arrives asynchronously
            // in the callback below.
            InterstitialAd.load(context, context.getString(R.string.wordrun_gamescreen_interstitial_ads_key), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // The full-screen callback can be attached only once an ad object
                            // exists, so it is set here after a successful load.
                            setFullScreenCallback();
                            Log.i("AdHandler", " game screen  Loaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.i("AdHandler", loadAdError.getMessage());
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
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.d("TAG", "The  game screen ad was dismissed.");
                    // Dismissal only clears the reference; a new load comes from the shown
                    // callback or from a later showAds call.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The game screen ad failed to show.");
                    // The reference is cleared before requesting because requestNewInterstitial
                    // loads only when it is null.
                    mInterstitialAd = null;
                    requestNewInterstitial();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mInterstitialAd = null;
                    // Called when fullscreen content is shown.
                    Log.d("AdHandler", "The game screen ad was shown.");
                    requestNewInterstitial();
                }

            });
        }
    }

    /**
     * When no ad is ready, nothing is shown on this call; the request only prepares an ad for a
     * later call.
     */
    public void showAds(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            requestNewInterstitial();
        }
    }

    public void close() {
        mInterstitialAd = null;
        forIntAds = null;
    }
}
