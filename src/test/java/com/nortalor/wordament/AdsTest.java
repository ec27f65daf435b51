/*
 * Exercises ad handling in FullGameActivity with no ad ever loading, counting interstitial
 * requests from AdHandler log lines. startAtHome clears the first-time flag and starts the
 * activity, and requests counts log entries with an exact message. The tests cover an EEA user
 * without a consent choice getting no banner, the remove-ads purchase reported through
 * InAppPurchaseTest, and the home and exit interstitial counters. shopAndBack drives those
 * counters by leaving the home screen for the shop and coming back.
 */
package com.nortalor.wordament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.nortalor.AppHost;
import com.nortalor.wordament.utility.InAppPurchaseTest;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads through the ads and consent stand-ins (no ad ever loads), and the remove-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private FullGameActivity activity;

    private void startAtHome() throws Exception {
        Storage.setIsFirstTime(false);
        activity = AppHost.start();
    }

    @Test
    public void europeanUserGetsNoAdsBeforeAConsentChoice() throws Exception {
        ConsentInformation.getInstance(MyApp.getContext()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        startAtHome();
        assertTrue(Storage.isEuropean());
        // An empty consent status means no choice is stored; then no banner is built and no init
        // is logged.
        assertEquals("", Storage.getConsentStatus());
        assertNull(activity.bannerAdView);
        assertEquals(0, requests("initBsWAds called"));
    }

    @Test
    public void adsAreRemovedOnlyByAPurchase() throws Exception {
        startAtHome();
        assertNotNull(activity.bannerAdView);

        // A report with 4 leaves the flag unset; only the report with 0 below removes the ads.
        InAppPurchaseTest.report(activity, InAppPurchaseTest.purchase("wordathon_ads_free", 4));
        assertFalse(Storage.isRemoveAds());

        InAppPurchaseTest.report(activity, InAppPurchaseTest.purchase("wordathon_ads_free", 0));
        assertTrue(Storage.isRemoveAds());
        assertNull(activity.bannerAdView);
        // Removing ads also takes the banner and its layout out of the view tree.
        assertNull(activity.findViewById(R.id.ad_layout));
    }

    @Test
    public void interstitialsAtTheCountedFrequenciesAndNoneOnceAdsAreRemoved() throws Exception {
        startAtHome();
        // The home screen counts each time it is shown, the start included.
        int home = requests("ForInter ad request sent");
        // The start counts as the first showing and each shopAndBack adds one. The loop stops two
        // short of the frequency. For example, with a frequency of 5 it runs 3 times for 4
        // showings and no request, and the next shopAndBack reaches 5 and sends one.
        for (int shown = 1; shown < Storage.getHomeScreenAdFreq() - 1; shown++) {
            shopAndBack();
        }
        assertEquals(home, requests("ForInter ad request sent"));
        shopAndBack();
        assertEquals(home + 1, requests("ForInter ad request sent"));
        // An exit frequency of 1 means every back press at home asks for an exit interstitial.
        assertEquals(1, Storage.getExitScreenAdFreq());
        int exit = requests("exit inter ad request sent");
        activity.onBackPressed();
        AppHost.idle(200);
        assertEquals(exit + 1, requests("exit inter ad request sent"));
        // no_btn closes the exit prompt, so the activity stays for the rest of the test.
        activity.findViewById(R.id.no_btn).performClick();
        AppHost.idle(200);

        InAppPurchaseTest.report(activity, InAppPurchaseTest.purchase("wordathon_ads_free", 0));
        home = requests("ForInter ad request sent");
        exit = requests("exit inter ad request sent");
        // With ads still on, a full frequency of showings would send a request; after the purchase
        // none may be sent.
        for (int shown = 0; shown < Storage.getHomeScreenAdFreq(); shown++) {
            shopAndBack();
        }
        activity.onBackPressed();
        AppHost.idle(200);
        assertEquals(home, requests("ForInter ad request sent"));
        assertEquals(exit, requests("exit inter ad request sent"));
        assertEquals(View.GONE, activity.findViewById(R.id.rectangular_exit_ad_layout).getVisibility());
    }

    private void shopAndBack() throws InterruptedException {
        activity.findViewById(R.id.homeCoinsButton).performClick();
        AppHost.idle(100);
        activity.onBackPressed();
        AppHost.idle(100);
    }

    /** How often an interstitial was asked for; with no ad loaded, showing one requests one. */
    private static int requests(String message) {
        // Only whole messages under the AdHandler tag are matched; any other text is ignored.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdHandler")) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }
}
