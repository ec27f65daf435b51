// Stand-in for Google Mobile Ads (AdMob, not served): a banner view that stays empty; every
// loadAd reports a failed load to the listener, posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is served: the listener set at delivery time gets onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError("No ad served for " + adUnitId));
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing was loaded, so there is nothing to resume. */
    public void resume() {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
