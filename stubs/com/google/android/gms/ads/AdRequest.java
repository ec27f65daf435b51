// Stand-in for Google Mobile Ads (AdMob, not served): an ad request; it carries nothing, since no
// request ever leaves the device.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
