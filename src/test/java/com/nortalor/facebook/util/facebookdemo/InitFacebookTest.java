/*
 * Drives the shop's Facebook share from a fresh start with nobody logged in. shareFromShop leaves
 * the SDK's share dialog pending; each test answers it with a post_id or with null (cancelled),
 * then compares the coin total and the number of udpateCoins calls the game server received before
 * and after, so only that answer's effect is measured.
 */
package com.nortalor.facebook.util.facebookdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.screens.MoreChipsScreen;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing through the SDK's share dialog: the shop's share for coins pays only for a share made. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class InitFacebookTest {

    private static FullGameActivity shareFromShop() throws Exception {
        FacebookStandIn.session(null);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        // The shop is used only once the game server has given a positive guest id.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        activity.findViewById(R.id.homeCoinsButton).performClick();
        AppHost.idle(300);
        Fragment shop = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
        assertTrue(shop instanceof MoreChipsScreen);
        shop.getView().findViewById(R.id.fb_share_morechips_screen).performClick();
        return activity;
    }

    @Test
    public void shopShareMadeGivesTheShareCoins() throws Exception {
        // The server keeps calls across the JVM's tests, so this count is a baseline taken before
        // this test's own calls.
        int sent = FacebookStandIn.sent("udpateCoins").size();
        FullGameActivity activity = shareFromShop();
        int coins = Storage.getTotalNoOfCoins();
        Bundle posted = new Bundle();
        posted.putString("post_id", "1001_77");
        FacebookStandIn.answerDialog(activity, posted);
        // Only the latest entry is checked, since earlier tests' calls stay in the list.
        AppHost.waitFor(() -> FacebookStandIn.sent("udpateCoins").size() > sent, 10000);
        List<JSONObject> updates = FacebookStandIn.sent("udpateCoins");
        assertEquals("coins_for_fb_share", updates.get(updates.size() - 1).getJSONArray("update_coins_keys").getString(0));
        // Gives the server's answer time to reach the app before the coin total is compared.
        AppHost.idle(500);
        assertEquals(coins + Storage.getFbShareCoins(), Storage.getTotalNoOfCoins());
    }

    @Test
    public void cancelledShareLeavesTheCoins() throws Exception {
        FullGameActivity activity = shareFromShop();
        int coins = Storage.getTotalNoOfCoins();
        int sent = FacebookStandIn.sent("udpateCoins").size();
        FacebookStandIn.answerDialog(activity, null);
        // A cancel brings no new call to wait for, so a fixed second of looper time lets any coin
        // update happen before the checks.
        AppHost.idle(1000);
        assertEquals("Post not posted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, Storage.getTotalNoOfCoins());
        assertEquals(sent, FacebookStandIn.sent("udpateCoins").size());
    }
}
