/*
 * Drives the daily bonus dialog's double-my-bonus button through two answers from the share
 * dialog. A null answer is a cancelled share: the dialog stays open, coins are unchanged and no
 * udpateCoins request is sent. A bundle with a post_id is a share made: an udpateCoins request
 * keyed day_1 goes out, the dialog fragment is removed and the coin total rises. The coin total
 * and request count are read beforehand, so every check compares against that baseline.
 */
package com.nortalor.wordrun.fragment_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily bonus's Facebook share: the day's coins come with a share made, not with a cancelled one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class DailyBonusShareTest {

    @Test
    public void shareMadeClaimsTheDayAndCancelledShareDoesNot() throws Exception {
        FacebookStandIn.session(null);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        // The guest id is only above zero once it has been stored, so the bonus flow below has a
        // user to claim for.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        activity.findViewById(R.id.playNormalButton).performClick(); // the power-up screen asks for the bonus
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen") != null, 10000);
        DialogFragment bonus = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen");
        int coins = Storage.getTotalNoOfCoins();
        // Earlier udpateCoins requests from the start are counted here, so later checks only look
        // at requests caused by the share.
        int claims = FacebookStandIn.sent("udpateCoins").size();

        bonus.getDialog().findViewById(R.id.doubleMyBonusDailyBonusScreen).performClick();
        FacebookStandIn.answerDialog(activity, null);
        // Waiting lets any asynchronous claim run, so an unchanged total and count really mean no
        // claim was made.
        AppHost.idle(500);
        assertTrue(bonus.getDialog().isShowing());
        assertEquals(coins, Storage.getTotalNoOfCoins());
        assertEquals(claims, FacebookStandIn.sent("udpateCoins").size());

        bonus.getDialog().findViewById(R.id.doubleMyBonusDailyBonusScreen).performClick();
        Bundle posted = new Bundle();
        posted.putString("post_id", "p-day");
        FacebookStandIn.answerDialog(activity, posted);
        AppHost.waitFor(() -> FacebookStandIn.sent("udpateCoins").size() > claims, 10000);
        // Index claims is the first request sent after the share; its first key names the day
        // being claimed.
        assertEquals("day_1", FacebookStandIn.sent("udpateCoins").get(claims).getJSONArray("update_coins_keys").getString(0));
        AppHost.idle(500);
        // Once the day is claimed, the dialog fragment is gone from the manager, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen"));
        assertTrue(Storage.getTotalNoOfCoins() > coins);
    }
}
