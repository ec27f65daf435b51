// Stand-in for Google Mobile Ads (AdMob, not served): the error every ad load reports, since no
// ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
