package com.nortalor.wordrun.fragment_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Inviting Facebook friends from the side menu, and the referral coins once an invited friend joins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class InviteFriendsTest {

    /** Starts logged in to Facebook as fbId, a player the game server knows; returns its id. */
    private static int player(String fbId, String name) throws Exception {
        FacebookStandIn.session(fbId, "public_profile", "email", "user_friends");
        int playerId = (int) FacebookStandIn.friendCall("createPlayer", "{\"player\":{\"fbId\":\"" + fbId
                + "\",\"name\":\"" + name + "\",\"avtaar\":\"fb\"}}").getDouble("playerId");
        Storage.putPlayerId(playerId);
        Storages_For_WordRun.setAvtaarAndUpdated(true);
        // Set before the start, so it treats the player as known rather than as a first run.
        Storage.setIsFirstTime(false);
        return playerId;
    }

    /** The first friend's tile. */
    private static View tick(RecyclerView friends) {
        // The clickable tile is the parent layout; the selected_tick inside it only shows whether
        // the friend is chosen.
        return friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inviteFriendsParentLayout);
    }

    /**
     * Opens the invite flow from the side menu and answers the invitable_friends graph call with
     * three friends. It checks that every friend starts selected, that unselecting one unchecks
     * select-all, and that select-all selects them again. The send is reported to the server with
     * all three ids in to[n] order, then a toast confirms it.
     */
    @Test
    public void menuInviteRowShowsTheGoldPopupThenInvitesTheSelectedFriends() throws Exception {
        player("4004", "Ida");
        FullGameActivity activity = AppHost.start();

        activity.findViewById(R.id.inviteFrnsRow).performClick();
        AppHost.idle(300);
        DialogFragment gold = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("inviteFriendsForGoldpopup");
        assertTrue(gold instanceof InviteFriendsForGoldPopup);
        gold.getDialog().findViewById(R.id.inviteFriendButtonLayout_popUP).performClick();
        AppHost.idle(300);
        Fragment invite = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
        assertTrue(invite instanceof InvitedFacebookFriendsDialog);

        // Three friends, each with a picture URL for its tile.
        FacebookStandIn.answerGraph("/4004/invitable_friends", "{\"data\":["
                + "{\"id\":\"i1\",\"first_name\":\"Al\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/1.png\"}}},"
                + "{\"id\":\"i2\",\"first_name\":\"Bo\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/2.png\"}}},"
                + "{\"id\":\"i3\",\"first_name\":\"Cy\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1/3.png\"}}}]}");
        RecyclerView friends = invite.getView().findViewById(R.id.friendsList);
        assertEquals(3, friends.getAdapter().getItemCount());
        // Friends are listed already selected.
        assertEquals(View.VISIBLE, tick(friends).findViewById(R.id.selected_tick).getVisibility());
        tick(friends).performClick(); // unselects Al
        AppHost.idle(500);
        CheckBox selectAll = invite.getView().findViewById(R.id.selectAllFriends);
        // Select-all turns off as soon as any one friend is unselected.
        assertFalse(selectAll.isChecked());
        assertEquals(View.INVISIBLE, tick(friends).findViewById(R.id.selected_tick).getVisibility());
        // The tap goes to the row layout around the checkbox, which toggles the box and reselects
        // every friend.
        invite.getView().findViewById(R.id.selectAllparentLayout).performClick();
        AppHost.idle(500);
        assertTrue(selectAll.isChecked());
        assertEquals(View.VISIBLE, tick(friends).findViewById(R.id.selected_tick).getVisibility());

        // Earlier updateToFbIdList requests are counted, so get(sent) below is the one this send
        // caused.
        int sent = FacebookStandIn.sent("updateToFbIdList").size();
        invite.getView().findViewById(R.id.sendRequest).performClick();
        Bundle requested = new Bundle();
        requested.putString("request", "req-1");
        requested.putString("to[0]", "i1");
        requested.putString("to[1]", "i2");
        requested.putString("to[2]", "i3");
        FacebookStandIn.answerDialog(activity, requested);
        AppHost.waitFor(() -> FacebookStandIn.sent("updateToFbIdList").size() > sent, 10000);
        JSONObject update = FacebookStandIn.sent("updateToFbIdList").get(sent);
        // The recipients are reported in to[n] order along with the sender's Facebook id.
        assertEquals("[\"i1\",\"i2\",\"i3\"]", update.getJSONArray("toPlayerIds").toString());
        assertEquals("4004", update.getString("fbId"));
        AppHost.waitFor(() -> "Invitation sent successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Seeds the server with an invitation from player 4005 to 5005 and then creates a player for
     * 5005, so the invited friend has joined. The start then shows a claim popup for 50 coins
     * naming the friend, and claiming adds 50 to the WordRun golds and closes the popup.
     */
    @Test
    public void friendWhoJoinedBringsTheReferralCoins() throws Exception {
        int playerId = player("4005", "Jo");
        FacebookStandIn.friendCall("updateToFbIdList", "{\"userId\":" + playerId
                + ",\"userType\":\"player\",\"toPlayerIds\":[\"5005\"],\"fbId\":\"4005\"}");
        FacebookStandIn.friendCall("createPlayer", "{\"player\":{\"fbId\":\"5005\",\"name\":\"Dee Ray\"}}");
        int golds = Storages_For_WordRun.getTotalGoldsInWordRun();

        AppHost.start();
        // Another alert dialog may be the latest one first, so the wait also requires the claim
        // button to be present.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.claimCoinsButton) != null, 10000);
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The referral is worth 50 coins, the same 50 the gold total must rise by below.
        assertEquals("50", ((TextView) popup.findViewById(R.id.noOfCoins_coinsClaimPopUp)).getText().toString());
        assertEquals("Your friend Dee Ray has accepted invitation",
                ((TextView) popup.findViewById(R.id.msgOnClaimPopUP)).getText().toString());
        popup.findViewById(R.id.claimCoinsButton).performClick();
        AppHost.idle(1000);
        assertEquals(golds + 50, Storages_For_WordRun.getTotalGoldsInWordRun());
        assertFalse(popup.isShowing());
    }
}
