/*
 * Drives Facebook login through FacebookStandIn. That class sets the SDK session, completes,
 * cancels or fails login results, answers Graph requests through the shadow named in @Config and
 * records each game server call by name. The first test turns a guest into a player without an
 * email. The second seeds the server with a player, stats and a saved game, then checks that a
 * start with a token loads them. The third checks that cancelled and failed logins change nothing.
 * Steps wait on the Storage values that the server's asynchronous answers set.
 */
package com.nortalor.wordament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Facebook login: a guest becomes a player on the game server, a later start fetches the player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class FacebookLoginTest {

    /**
     * Presses a button on the newest alert and lets the looper run so the click's handling
     * finishes.
     */
    private static void tapDialog(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        AppHost.idle(100);
    }

    private static String text(FullGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuLoginWithoutEmailMakesTheGuestAPlayer() throws Exception {
        // With no session the start registers a guest, and its id is awaited so it can be compared
        // with the createPlayer call later.
        FacebookStandIn.session(null);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        int guestId = Storage.getGuestID();

        activity.findViewById(R.id.fbButton).performClick();
        tapDialog(DialogInterface.BUTTON_NEGATIVE); // the sync tip: "I GOT IT!"
        // The login activity is only recorded as started for a result; its request shows which
        // permissions were asked for.
        LoginClient.Request asked = shadowOf(activity).peekNextStartedActivityForResult().intent
                .getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        assertTrue(asked.getPermissions().contains("email"));
        // The granted token has no email permission. That, with the next step cancelled, leads to
        // the missing-email prompt.
        FacebookStandIn.logIn(activity, FacebookStandIn.token("1001", "public_profile", "user_friends"));
        FacebookStandIn.cancelLogIn(activity); // the publish step
        assertEquals("Missing Email!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapDialog(DialogInterface.BUTTON_NEGATIVE); // "Continue anyway"
        // The profile answer has no email field, which is why fbEmail is null in the created
        // player.
        FacebookStandIn.answerGraph("/1001", "{\"id\":\"1001\",\"name\":\"Ann Lee\",\"gender\":\"female\"}");
        AppHost.waitFor(() -> Storage.getPlayerID() > 0, 10000);

        // The newest createPlayer call carries the guest id; once the player exists, the stored
        // guest id is 0.
        List<JSONObject> created = FacebookStandIn.sent("createPlayer");
        JSONObject player = created.get(created.size() - 1).getJSONObject("player");
        assertEquals("1001", player.getString("fbId"));
        assertEquals(guestId, player.getInt("guestId"));
        assertTrue(player.isNull("fbEmail"));
        assertEquals(0, Storage.getGuestID());
        assertEquals("Ann Lee", Storage.getName());
        assertEquals("fb", Storage.getAvatar());
        assertEquals("Ann Lee", text(activity, R.id.fbProfileName));
        assertEquals(View.GONE, activity.findViewById(R.id.facebookLoginButtonLayout).getVisibility());
        assertEquals("Ann Lee", text(activity, R.id.guestName));

        for (int i = 0; i < 2; i++) { // the new player's push to friends, and the friends upload
            FacebookStandIn.answerGraph("/1001/friends", "{\"data\":[{\"id\":\"2002\",\"first_name\":\"Bo\"}]}");
        }
        AppHost.waitFor(Storage::getFbFriendsUpdated, 10000);
        List<JSONObject> friends = FacebookStandIn.sent("updateFbFriends");
        // With a single friend, the fbFriends field is just that friend's id.
        assertEquals("2002", friends.get(friends.size() - 1).getString("fbFriends"));
        assertEquals(Storage.getPlayerID(), friends.get(friends.size() - 1).getInt("userId"));
    }

    @Test
    public void laterStartWithATokenGetsThePlayerAndItsSavedGame() throws Exception {
        FacebookStandIn.session("3003", "public_profile", "email", "user_friends");
        // friendCall talks to the game server directly, seeding it before the device starts. The
        // new playerId comes back as a JSON number, read with getDouble and cast.
        int playerId = (int) FacebookStandIn.friendCall("createPlayer",
                "{\"player\":{\"fbId\":\"3003\",\"name\":\"Cy Ho\",\"avtaar\":\"fb\"}}").getDouble("playerId");
        String who = "\"userId\":" + playerId + ",\"userType\":\"player\"";
        FacebookStandIn.friendCall("playerStats", "{\"playerStats\":{" + who + ",\"highestScore\":77,"
                + "\"bestAverageTimePerWord\":\"0\",\"current_level\":2,\"currentGameIndex_Normal\":300,"
                + "\"currentGameIndex_Double\":300,\"currentGameIndex_StartsWith\":300,\"currentGameIndex_EndsWith\":300}}");
        // A save holds the grid index and type, the time, sixteen letters, the found-word flags
        // and four edge arrays. It is sent as a JSON string inside the request, hence
        // JSONObject.quote.
        String save = "{\"game_index\":301,\"grid_type\":1,\"time\":100,\"game_grid\":[\"a\",\"b\",\"c\",\"d\","
                + "\"e\",\"f\",\"g\",\"h\",\"i\",\"j\",\"k\",\"l\",\"m\",\"n\",\"o\",\"p\"],\"wordsFound_index_arr\":[false],"
                + "\"tops\":[0,0,0,0],\"bottoms\":[0,0,0,0],\"lefts\":[0,0,0,0],\"rights\":[0,0,0,0]}";
        FacebookStandIn.friendCall("updatePlayerCurrentGamePlay", "{\"playerStats\":{" + who + "},\"currentGame\":"
                + JSONObject.quote(save) + "}");
        Storage.putPlayerId(playerId); // this device: logged in before, its name sent once
        Storages_For_WordRun.setAvtaarAndUpdated(true);
        Storage.setIsFirstTime(false);

        FullGameActivity activity = AppHost.start();
        // The name arrives only with the server's player answer, so waiting for it means the fetch
        // has been handled.
        AppHost.waitFor(() -> "Cy Ho".equals(Storage.getName()), 10000);

        List<JSONObject> got = FacebookStandIn.sent("getPlayer");
        assertEquals("3003", got.get(got.size() - 1).getString("fbId"));
        assertEquals(77, MyApp.userScoreStats.highest_score_made);
        // The fetched save sets isResume in the com.wordathon preferences, and the resume button
        // shows.
        assertTrue(activity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).getBoolean("isResume", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resumeButton).getVisibility());
        assertEquals("Cy Ho", text(activity, R.id.guestName));
    }

    @Test
    public void cancelledOrFailedLoginLeavesTheGuest() throws Exception {
        FacebookStandIn.session(null);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        int guestId = Storage.getGuestID();
        int coins = Storage.getTotalNoOfCoins();
        // Baselines for the coins and the createPlayer count, compared after both attempts.
        int created = FacebookStandIn.sent("createPlayer").size();

        activity.findViewById(R.id.fbButton).performClick();
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        // The first try is cancelled and the second fails; neither may leave a token, change the
        // guest or call createPlayer.
        FacebookStandIn.cancelLogIn(activity);
        activity.findViewById(R.id.fbButton).performClick();
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        FacebookStandIn.failLogIn(activity);
        AppHost.idle(500);

        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertEquals(guestId, Storage.getGuestID());
        assertEquals(0, Storage.getPlayerID());
        assertEquals(coins, Storage.getTotalNoOfCoins());
        assertEquals(created, FacebookStandIn.sent("createPlayer").size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebookLoginButtonLayout).getVisibility());
    }
}
