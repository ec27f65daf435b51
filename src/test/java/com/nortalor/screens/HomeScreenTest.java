/*
 * Drives the home screen through Robolectric: each test starts the activity through AppHost,
 * clicks views of whatever fragment sits in the shared screen container, lets the main looper run,
 * and then checks the screen that replaced it. Most tests clear the first-start flag through
 * startAtHome; firstStartEndsAtHome starts without it. The helpers shown, tap and back all read
 * the activity field, so startAtHome, or a direct assignment to activity, must run first in each
 * test. Purchases, saved games and game exits are checked through the Storage and MyApp statics
 * that the screens update.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.utility.ForInterstitialAds;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

/** The home screen's controls, from the program's start once the first start is over. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Set by startAtHome or by a direct AppHost.start and null until then, so calling shown, tap
     * or back earlier throws a NullPointerException.
     */
    private FullGameActivity activity;

    /**
     * Clearing the first-start flag before the start makes the launcher land on HomeScreen instead
     * of the how-to-play pages, and every test that builds on this helper relies on that.
     */
    private void startAtHome() throws Exception {
        Storage.setIsFirstTime(false);
        activity = AppHost.start();
        assertTrue(shown() instanceof HomeScreen);
    }

    /**
     * The fragment now in the screen container. Each navigation replaces it, so callers read it
     * again after every tap instead of keeping an old reference.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    /**
     * The id is looked up only in the shown fragment's view, so an id from another screen gives
     * null and performClick throws. The idle afterwards lets the work the click posted, such as a
     * fragment change, finish before the caller reads shown(). The clicked view is returned so a
     * test can check it after the screen has changed.
     */
    private View tap(int id) throws Exception {
        View view = shown().getView().findViewById(id);
        view.performClick();
        AppHost.idle(200);
        return view;
    }

    /**
     * Uses the activity's back handling rather than the fragment's, so the activity decides what
     * back does on each screen: pop the chooser, open the exit screen, or offer the game-close
     * buttons.
     */
    private void back() throws Exception {
        activity.onBackPressed();
        AppHost.idle(200);
    }

    @Test
    public void playOpensThePowerUpChooserWithEachGridType() throws Exception {
        startAtHome();
        // Each row pairs a HomeScreen play button with the grid type the chooser must receive in
        // its "gridType" argument.
        int[][] buttons = {{R.id.playNormalButton, MyConstants.GRID_NORMAL},
                {R.id.playDoubleLetterButton, MyConstants.GRID_DIGRAM},
                {R.id.playStartsWithButton, MyConstants.GRID_STARTSWITH},
                {R.id.playEndsWithButton, MyConstants.GRID_ENDSSWITH}};
        for (int[] button : buttons) {
            tap(button[0]);
            PowerUpChooseScreen chooser = (PowerUpChooseScreen) shown();
            assertEquals(button[1], chooser.getArguments().getInt("gridType"));
            assertEquals("HomeScreen", chooser.fromWhichScreen);
            // Back has to reach HomeScreen before the next row, because tap looks up the next
            // button in the shown fragment.
            back();
            assertTrue(shown() instanceof HomeScreen);
        }
    }

    @Test
    public void resumeShowsOnlyWithASavedGameAndOpensIt() throws Exception {
        startAtHome();
        // With no game saved yet, the resume button starts hidden.
        assertEquals(View.GONE, shown().getView().findViewById(R.id.resumeButton).getVisibility());
        tap(R.id.playStartsWithButton);
        // Playing without a power-up starts a real game, and the longer idle gives the game screen
        // time to appear.
        tap(R.id.play_without_powerUp);
        AppHost.idle(1000);
        assertTrue(shown() instanceof GameScreen);
        back();
        // Confirming the close after back leaves the unfinished game saved, which makes resume
        // visible once home is shown again.
        tap(R.id.gameclose_yes_btn);
        AppHost.idle(500);
        assertTrue(shown() instanceof HomeScreen);
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.resumeButton).getVisibility());
        tap(R.id.resumeButton);
        GameScreen game = (GameScreen) shown();
        // The resumed game keeps the grid type it was started with, here starts-with, and is
        // flagged to play its resume animation.
        assertEquals(MyConstants.GRID_STARTSWITH, game.gridType);
        assertTrue(game.isShowAnimForResume);
    }

    @Test
    public void leaderboardOpensFullScreen() throws Exception {
        startAtHome();
        tap(R.id.leaderBoardButton);
        LeaderBoardScreen leaderBoard = (LeaderBoardScreen) shown();
        // Opened from home, the leaderboard gets no left margin.
        assertFalse(leaderBoard.isLeftMargin);
    }

    @Test
    public void coinsShowTheTotalAndOpenTheShop() throws Exception {
        startAtHome();
        TextView total = shown().getView().findViewById(R.id.totalNoOfCoins);
        // The label holds the stored coin count as plain text; for example, a total of 250 must
        // read "250".
        assertEquals("" + Storage.getTotalNoOfCoins(), total.getText().toString());
        tap(R.id.homeCoinsButton);
        // The shop records which screen opened it, and the exact string "From home" is compared.
        assertEquals("From home", ((MoreChipsScreen) shown()).fromWhichScreen);
    }

    /** Hands the code's own purchase handler a bought remove-ads product. */
    private void buyRemoveAds() throws Exception {
        // Calls the activity's own listener directly with an OK result and one unacknowledged
        // purchase, shaped as billing would deliver it. The empty second argument is the
        // purchase's signature.
        activity.purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"wordathon_ads_free\","
                        + "\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}", "")));
    }

    @Test
    public void removeAdsNeedsAPurchaseAndHidesOnceBought() throws Exception {
        startAtHome();
        // A tap alone does not remove ads: with no purchase, the flag stays false and the button
        // stays visible.
        View removeAds = tap(R.id.removeAdsButton);
        assertFalse(Storage.isRemoveAds());
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        // The purchase comes back while the billing flow covers the home screen.
        Fragment home = shown();
        // commitNow applies both lifecycle changes synchronously around the purchase. The asserts
        // therefore see the state after home has been brought back to RESUMED.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow();
        buyRemoveAds();
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow();
        assertTrue(Storage.isRemoveAds());
        assertEquals(View.GONE, removeAds.getVisibility());
    }

    @Test
    public void statsPanelShowsTheStatsAndSlidesUpAndDown() throws Exception {
        startAtHome();
        // Values are written into the shared stats object first. initStatsFromNewServerData,
        // called with an empty map, then pushes them into the home panel's labels.
        MyApp.userScoreStats.total_games_played = 7;
        MyApp.userScoreStats.best_word_made = "quartz";
        Statistics.initStatsFromNewServerData(new HashMap<String, Object>(), activity, false);
        View home = shown().getView();
        assertEquals("7", ((TextView) home.findViewById(R.id.homeStatsGamesPlayed)).getText().toString());
        assertEquals("quartz", ((TextView) home.findViewById(R.id.homeStatsBestWord)).getText().toString());

        // Each header tap toggles the panel: it is up after the first tap and down after the
        // second.
        tap(R.id.homeStatsHeader);
        assertTrue(((HomeScreen) shown()).isBottomViewUP);
        tap(R.id.homeStatsHeader);
        assertFalse(((HomeScreen) shown()).isBottomViewUP);
    }

    @Test
    public void backOpensExitWhoseNoReturnsAndYesFinishes() throws Exception {
        startAtHome();
        // Back on home opens the exit screen instead of finishing at once. No returns to home, and
        // a second back followed by Yes finishes the activity.
        back();
        assertTrue(shown() instanceof ExitScreen);
        tap(R.id.no_btn);
        assertTrue(shown() instanceof HomeScreen);
        back();
        tap(R.id.yes_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartEndsAtHome() throws Exception {
        // Without clearing the flag, a fresh start shows how-to-play, whose play button leads home
        // and clears the first-start flag.
        activity = AppHost.start();
        tap(R.id.play_container);
        assertTrue(shown() instanceof HomeScreen);
        assertFalse(Storage.getIsFirstTime());

        // A second start in the same test reads the stored flag and goes straight to HomeScreen.
        activity = AppHost.start();
        assertTrue(shown() instanceof HomeScreen);
    }

    @Test
    public void everyThirdHomeShowsAnInterstitialUntilAdsAreRemoved() throws Exception {
        startAtHome();
        // A one-element array, so the anonymous ad can count shows from inside its method.
        int[] shows = {0};
        // Replaces the helper's ad with one that only counts show calls, so the test sees how
        // often home asks for an interstitial.
        ForInterstitialAds.getInstance(activity).mInterstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(android.app.Activity activity) {
                shows[0]++;
            }
        };
        // The home-screen frequency is 3 unless the server sets another.
        for (int i = 0; i < 2; i++) {
            // The start counts as the first home visit, and each leaderboard trip followed by back
            // adds one more. Two trips take the session count to 3, and that third visit shows one
            // ad.
            tap(R.id.leaderBoardButton);
            back();
        }
        assertEquals(3, MyApp.home_count_in_this_session);
        assertEquals(1, shows[0]);

        // After the purchase, two more visits take the count to 5 with no further show, and the
        // home-visible interstitial counter reads 0.
        buyRemoveAds();
        for (int i = 0; i < 2; i++) {
            tap(R.id.leaderBoardButton);
            back();
        }
        assertEquals(5, MyApp.home_count_in_this_session);
        assertEquals(1, shows[0]);
        assertEquals(0, activity.interstitials_displayed_homeScreenVisible);
    }
}
