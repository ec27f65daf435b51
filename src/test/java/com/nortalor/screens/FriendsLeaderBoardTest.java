/*
 * Runs the leaderboard's friends tab with FacebookStandIn, whose Graph class replaces the SDK's
 * Graph requests through @Config. player creates a player on the game server and posts its stats,
 * so each friend has a score to rank by. The first test starts already logged in; the second
 * starts as a guest and logs in from the tab. Both count getNewFriendsLeaderBoard calls before
 * acting and answer pending Graph friends requests until a new call is sent. They then check that
 * call's friends list and the rows shown.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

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

import java.util.List;

/** The leaderboard's friends tab: the player's Facebook friends from Graph, ranked by the game server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class FriendsLeaderBoardTest {

    /**
     * playerId arrives as a JSON number and is read as a double before the int cast; the second
     * call sets highestScore, the value the ranking is checked against.
     */
    private static int player(String fbId, String name, int highestScore) throws Exception {
        int id = (int) FacebookStandIn.friendCall("createPlayer", "{\"player\":{\"fbId\":\"" + fbId
                + "\",\"name\":\"" + name + "\",\"avtaar\":\"fb\"}}").getDouble("playerId");
        FacebookStandIn.friendCall("playerStats", "{\"playerStats\":{\"userId\":" + id
                + ",\"userType\":\"player\",\"highestScore\":" + highestScore
                + ",\"bestAverageTimePerWord\":\"0\",\"current_level\":1}}");
        return id;
    }

    @Test
    public void friendsTabRanksTheFacebookFriends() throws Exception {
        // A session for user 8001 with the user_friends permission, so friends can be asked from
        // Graph.
        FacebookStandIn.session("8001", "public_profile", "email", "user_friends");
        // Kim (8002, 120 points) is the friend; Lou (8001, 40 points) is the player whose id is
        // stored.
        player("8002", "Kim", 120);
        Storage.putPlayerId(player("8001", "Lou", 40));
        Storages_For_WordRun.setAvtaarAndUpdated(true);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();

        activity.findViewById(R.id.leaderBoardButton).performClick();
        AppHost.idle(500);
        Fragment board = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
        assertTrue(board instanceof LeaderBoardScreen);
        // Counted before the tab is opened, so the wait below passes only on a new call.
        int asked = FacebookStandIn.sent("getNewFriendsLeaderBoard").size();
        board.getView().findViewById(R.id.friendsLeaderBoard).performClick();
        for (int i = 0; i < 2; i++) { // the start's friends upload, then the tab's own look-up
            FacebookStandIn.answerGraph("/8001/friends", "{\"data\":[{\"id\":\"8002\",\"first_name\":\"Kim\"}]}");
        }
        AppHost.waitFor(() -> FacebookStandIn.sent("getNewFriendsLeaderBoard").size() > asked, 10000);
        List<JSONObject> calls = FacebookStandIn.sent("getNewFriendsLeaderBoard");
        // The friends parameter lists the friend's id, then the player's own: "8002,8001".
        assertEquals("8002,8001", calls.get(calls.size() - 1).getString("friends"));

        AppHost.idle(500);
        RecyclerView friends = board.getView().findViewById(R.id.friendsLeaderBoardListview);
        // Two rows, Kim first: 120 ranks above Lou's 40.
        assertEquals(2, friends.getAdapter().getItemCount());
        assertEquals("Kim", ((TextView) friends.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void guestLogsInFromTheFriendsTabAndSeesItsFriends() throws Exception {
        // No session, so the start registers a guest.
        FacebookStandIn.session(null);
        player("8102", "Max", 90);
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        activity.findViewById(R.id.leaderBoardButton).performClick();
        AppHost.idle(500);
        View board = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run).getView();
        board.findViewById(R.id.friendsLeaderBoard).performClick();
        // A guest sees the ifnotLogin block on the friends tab.
        assertEquals(View.VISIBLE, board.findViewById(R.id.ifnotLogin).getVisibility());

        int asked = FacebookStandIn.sent("getNewFriendsLeaderBoard").size();
        board.findViewById(R.id.fbLoginButtonOnLeaderBoardScreen).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The login completes with a token for user 8101, then the following login step is
        // cancelled.
        FacebookStandIn.logIn(activity, FacebookStandIn.token("8101", "public_profile", "email", "user_friends"));
        FacebookStandIn.cancelLogIn(activity); // the publish step
        // Answers the profile request for 8101; the wait after it ends once the server has given a
        // player id.
        FacebookStandIn.answerGraph("/8101", "{\"id\":\"8101\",\"name\":\"Ned\",\"email\":\"ned@example.com\"}");
        AppHost.waitFor(() -> Storage.getPlayerID() > 0, 10000);
        // One friends answer per pass, so the loop serves however many look-ups are pending until
        // the leaderboard is asked.
        while (FacebookStandIn.sent("getNewFriendsLeaderBoard").size() == asked) { // the tab's look-up among the friends'
            FacebookStandIn.answerGraph("/8101/friends", "{\"data\":[{\"id\":\"8102\",\"first_name\":\"Max\"}]}");
        }
        List<JSONObject> calls = FacebookStandIn.sent("getNewFriendsLeaderBoard");
        assertEquals("8102,8101", calls.get(calls.size() - 1).getString("friends"));
        AppHost.idle(500);
        // After login the ifnotLogin block hides and Max, the only friend, is the first row.
        assertEquals(View.GONE, board.findViewById(R.id.ifnotLogin).getVisibility());
        assertEquals("Max", ((TextView) ((RecyclerView) board.findViewById(R.id.friendsLeaderBoardListview))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }
}
