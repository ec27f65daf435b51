/*
 * Plays one game to a level-up and checks the level's coin reward twice: once through the dialog's
 * claim button, and again when a Facebook share is answered as posted. Each asynchronous step is
 * awaited with AppHost.waitFor: the guest id, the daily bonus dialog, the game screen, the
 * game-over screen with its level-up dialog, and each coin update recorded by FacebookStandIn.
 * Updates are counted before the clicks, so the checks look only at updates those clicks caused.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.GetAllLevelXps;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** A level reached at game over: its coins, and the same coins again for a Facebook share made. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class LevelUpShareTest {

    private static Fragment shown(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    @Test
    public void levelUpShareMadeGivesTheLevelCoinsAgain() throws Exception {
        FacebookStandIn.session(null);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        // Play is pressed only once a guest id above zero is stored.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        activity.findViewById(R.id.playNormalButton).performClick();
        // The daily bonus dialog appears after play and is dismissed so the chooser's play button
        // can be reached.
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen") != null, 10000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen")).dismiss();
        AppHost.idle(500);
        shown(activity).getView().findViewById(R.id.play_without_powerUp).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameScreen, 10000);
        AppHost.idle(1000);
        // Back in the game brings up the close buttons, whose done button ends the game.
        activity.onBackPressed();
        AppHost.idle(500);
        // one game from the next level
        MyApp.userScoreStats.current_level_xp_points = GetAllLevelXps.getInstance(activity)
                .getCurrentlevelXp(MyApp.userScoreStats.current_level);
        // Done ends the game. Game over then raises the level-up dialog, which the wait below
        // detects by its claim button.
        shown(activity).getView().findViewById(R.id.gameclose_done_btn).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 10000);
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.levelUp_ClaimButton) != null, 20000);
        AlertDialog levelUp = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Number of coin updates sent so far. The waits compare against it, so only updates caused
        // by the dialog's buttons count.
        int claims = FacebookStandIn.sent("udpateCoins").size();
        levelUp.findViewById(R.id.levelUp_ClaimButton).performClick();
        AppHost.waitFor(() -> FacebookStandIn.sent("udpateCoins").size() > claims, 10000);
        AppHost.idle(1000);
        int coins = Storage.getTotalNoOfCoins();
        // The reward is read for current_level - 1, one below the level now stored after the
        // level-up.
        int levelCoins = GetAllLevelXps.getInstance(activity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1);

        levelUp.findViewById(R.id.levelUp_ClaimButton_fb).performClick();
        Bundle posted = new Bundle();
        posted.putString("post_id", "p-level");
        // Answers the open share dialog as posted, with a post id in the result bundle.
        FacebookStandIn.answerDialog(activity, posted);
        AppHost.waitFor(() -> FacebookStandIn.sent("udpateCoins").size() > claims + 1, 10000);
        List<JSONObject> updates = FacebookStandIn.sent("udpateCoins");
        // The second update after the count belongs to the share, and its first key must be
        // level1_coins.
        assertEquals("level1_coins", updates.get(claims + 1).getJSONArray("update_coins_keys").getString(0));
        AppHost.idle(500);
        // The share adds the same level coins again on top of the balance left by the claim.
        assertEquals(coins + levelCoins, Storage.getTotalNoOfCoins());
    }
}
