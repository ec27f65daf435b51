/*
 * Exercises the coin shop where no purchase or video can succeed, plus its Facebook share tile.
 * Billing fails to set up, the rewarded video is either not loaded or past the daily cap, and
 * share results are fed back to the activity as canceled or posted. Most tests open the shop
 * through startAndOpenShop, which clears the first-start flag, starts the activity and taps the
 * home coins button. Coin totals are read from Storage before and after each action, and daily
 * limits are prepared by writing the shop's preferences before it opens.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The coin shop from the home screen, with billing unavailable and the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreChipsScreenTest {

    private FullGameActivity activity;

    /**
     * The instanceof check ensures the shop is in the container before a test taps its tiles.
     */
    private void startAndOpenShop() throws Exception {
        Storage.setIsFirstTime(false);
        activity = AppHost.start();
        activity.findViewById(R.id.homeCoinsButton).performClick();
        AppHost.idle(200);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run)
                instanceof MoreChipsScreen);
    }

    @Test
    public void billingUnavailableLeavesCoinsAndAdsUnchanged() throws Exception {
        Storage.setIsFirstTime(false);
        activity = AppHost.start();
        // A billing setup failure shows this toast at start. The leading and trailing spaces are
        // part of the compared text.
        assertEquals(" Problem setting up in-app billing: ", ShadowToast.getTextOfLatestToast());
        int coins = Storage.getTotalNoOfCoins();

        // Remove-ads is tapped as well, and the stored flag checked at the end shows it had no
        // effect.
        activity.findViewById(R.id.removeAdsButton).performClick();
        activity.findViewById(R.id.homeCoinsButton).performClick();
        AppHost.idle(200);
        // With billing unavailable no price is loaded, so the tile shows a dash.
        assertEquals("-", ((TextView) activity.findViewById(R.id.hundredCoinsPrice)).getText().toString());
        activity.findViewById(R.id.hundredCoins).performClick();

        assertEquals("In-App not Supported! Make sure you have updated version of Google Play",
                ShadowToast.getTextOfLatestToast());
        assertEquals(coins, Storage.getTotalNoOfCoins());
        assertFalse(Storage.isRemoveAds());
    }

    @Test
    public void rewardedVideoIsNotLoadingAndStopsAtTheDailyCap() throws Exception {
        // The shop stores its video date as yyyyMMdd, so today is formatted the same way for the
        // count to apply.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Storing exactly the daily number still leaves the tile usable, and the tap reaches the
        // not-loading toast.
        storeVideosToday(today, Storage.get_WatchVideoInaDay_FromPrefrences());
        startAndOpenShop();
        int coins = Storage.getTotalNoOfCoins();

        activity.findViewById(R.id.rewardVideoCoins).performClick();
        assertEquals(activity.getString(R.string.textVideoAdsIsNotLoading), ShadowToast.getTextOfLatestToast());

        // One video past the cap as the shop counts them: the tile is dimmed and a tap does nothing.
        storeVideosToday(today, Storage.get_WatchVideoInaDay_FromPrefrences() + 1);
        // Reopening the shop makes it read the new count. The toast is reset so that a null latest
        // toast proves the next tap shows nothing.
        activity.onBackPressed();
        AppHost.idle(200);
        activity.findViewById(R.id.homeCoinsButton).performClick();
        AppHost.idle(200);
        ShadowToast.reset();
        // Dimmed means alpha 0.4, compared with no tolerance.
        assertEquals(0.4f, activity.findViewById(R.id.rewardVideoCoins).getAlpha(), 0);
        activity.findViewById(R.id.rewardVideoCoins).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(coins, Storage.getTotalNoOfCoins());
    }

    @Test
    public void facebookShareGivesCoinsOnlyOnSuccessAndOnceADay() throws Exception {
        startAndOpenShop();
        int coins = Storage.getTotalNoOfCoins();

        // A canceled share result goes back through the activity's result handling and adds no
        // coins.
        Intent cancelled = shareIntent();
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(cancelled, null, new FacebookOperationCanceledException()));
        AppHost.idle(200);
        assertEquals(coins, Storage.getTotalNoOfCoins());

        // A result carrying a post_id counts as a share made.
        Intent shared = shareIntent();
        Bundle posted = new Bundle();
        posted.putString("post_id", "1_2");
        shadowOf(activity).receiveResult(shared, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(shared, posted, null));
        // Waits until no updated coin keys are stored and the total has moved away from the
        // starting balance.
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null && Storage.getTotalNoOfCoins() != coins, 5000);
        // The reward is the configured share amount; for example, a balance of 100 with 20 share
        // coins becomes 120.
        assertEquals(coins + Storage.getFbShareCoins(), Storage.getTotalNoOfCoins());

        // A second tap on the same day opens no Facebook dialog, so shareIntent returns null.
        assertNull(shareIntent());
    }

    /** Taps the share tile and returns the Facebook dialog it opens, or null. */
    private Intent shareIntent() {
        // Other activities started for a result are drained and skipped, and only one aimed at
        // FacebookActivity is returned.
        activity.findViewById(R.id.fb_share_morechips_screen).performClick();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
                return next.intent;
            }
        }
        return null;
    }

    /** Stores the shop's count of today's rewarded videos as the shop keeps it. */
    private static void storeVideosToday(String today, int count) {
        // The file and key names must match the ones the shop reads. commit writes synchronously,
        // so the value is there when the shop opens.
        MyApp.getContext().getSharedPreferences("com.wordathon", 0).edit()
                .putString("getBonusDate_VideoAds", today).putInt("noOfTimes_VideoAds", count).commit();
    }
}
