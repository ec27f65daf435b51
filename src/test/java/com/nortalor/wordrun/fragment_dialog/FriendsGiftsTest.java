/*
 * Tests help requests and gifts between Facebook friends against FacebookStandIn. player opens a
 * session with friend permissions and creates the player on the server. It stores the player id
 * and marks the avatar set and the first run done before the game starts. One test asks two
 * friends for help from the empty-messages popup and checks the request sent and stored per
 * friend. Another seeds a gift from a friend, accepts and returns it, and checks the status
 * change, the gold award and the empty message list. The last checks that sent requests older than
 * seven days are dropped at start.
 */
package com.nortalor.wordrun.fragment_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Help requests and gifts between Facebook friends. Nothing in the program opens the message
 * popups, so the tests open them as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class FriendsGiftsTest {

    /**
     * Must run before AppHost.start so the start finds a logged-in, known player.
     */
    private static void player(String fbId) throws Exception {
        FacebookStandIn.session(fbId, "public_profile", "email", "user_friends");
        // The server returns playerId as a JSON number, read as a double and narrowed to int.
        Storage.putPlayerId((int) FacebookStandIn.friendCall("createPlayer", "{\"player\":{\"fbId\":\"" + fbId
                + "\",\"name\":\"Gil\",\"avtaar\":\"fb\"}}").getDouble("playerId"));
        Storages_For_WordRun.setAvtaarAndUpdated(true);
        Storage.setIsFirstTime(false);
    }

    /**
     * Gives the date daysAgo whole days before now as yyyy-MM-dd; for 8 days it subtracts 8 ×
     * 86400000 = 691200000 ms.
     */
    private static String day(long daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @Test
    public void askingFriendsForHelpSendsTheRequestAndCountsIt() throws Exception {
        player("6006");
        FullGameActivity activity = AppHost.start();
        new MessagePopup_IfNoMessages().show(activity.getSupportFragmentManager(), "messages");
        // Lets the dialog build its views before its root view is searched.
        AppHost.idle(300);
        ((MessagePopup_IfNoMessages) activity.getSupportFragmentManager().findFragmentByTag("messages"))
                .rootViewDialog.findViewById(R.id.bottom_button_if_no_messages).performClick();
        AppHost.idle(300);
        // The button swaps the friend-list screen into the main content area, so it is found by
        // container id rather than by tag.
        Fragment ask = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
        assertTrue(ask instanceof WordathonFacebookFriendsDialog);
        for (int i = 0; i < 2; i++) { // the start's friends upload, then this screen's list
            FacebookStandIn.answerGraph("/6006/friends", "{\"data\":[{\"id\":\"7001\",\"first_name\":\"Hal\"},"
                    + "{\"id\":\"7002\",\"first_name\":\"Ivy\"}]}");
        }
        // Both answered friends are listed.
        assertEquals(2, ((RecyclerView) ask.getView().findViewById(R.id.friendsList)).getAdapter().getItemCount());

        int sent = FacebookStandIn.sent("ask_for_coins_and_send_gift").size();
        ask.getView().findViewById(R.id.sendRequest).performClick();
        Bundle requested = new Bundle();
        requested.putString("request", "req-help");
        requested.putString("to[0]", "7001");
        requested.putString("to[1]", "7002");
        // The bundle has the shape of a request dialog result: the request id plus one to[n] key
        // per recipient.
        FacebookStandIn.answerDialog(activity, requested);
        // The wait ends when the local database holds two help requests, one per recipient.
        AppHost.waitFor(() -> DBHelper.getInstance(MyApp.getContext()).getFriendsToWhomUsentRequest("Help").size() == 2, 10000);
        // friendsData has one entry per recipient; entry 1 is the second friend, sent from this
        // player's Facebook id.
        JSONObject help = FacebookStandIn.sent("ask_for_coins_and_send_gift").get(sent).getJSONArray("friendsData").getJSONObject(1);
        assertEquals("6006", help.getString("fromIds"));
        assertEquals("7002", help.getString("toIds"));
        assertEquals("Help", help.getString("message"));
        assertEquals("req-help", help.getString("requestId"));
    }

    @Test
    public void friendsGiftIsAcceptedAndReturned() throws Exception {
        player("6007");
        // The gift is put on the server before the start, so the start's fetch stores exactly one
        // message locally.
        FacebookStandIn.friendCall("ask_for_coins_and_send_gift", "{\"fbName\":\"Flo\",\"friendsData\":"
                + "[{\"fromIds\":\"7003\",\"toIds\":\"6007\",\"message\":\"Gift\",\"requestId\":\"gift-1\"}]}");
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> DBHelper.getInstance(MyApp.getContext()).getFacebookFriendsMessages().size() == 1, 10000);
        int golds = Storages_For_WordRun.getTotalGoldsInWordRun();

        MessagePopup messages = new MessagePopup();
        messages.getMessagesFromFacebookFriends(DBHelper.getInstance(MyApp.getContext()).getFacebookFriendsMessages(), null);
        messages.show(activity.getSupportFragmentManager(), "messages");
        AppHost.idle(500);
        RecyclerView list = messages.rootViewDialog.findViewById(R.id.message_list);
        // A gift row's button reads "Accept And Return", unlike a help request's.
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sendRequest);
        assertEquals("Accept And Return", button.getText().toString());
        button.performClick();
        Bundle returned = new Bundle();
        returned.putString("request", "gift-2");
        returned.putString("to[0]", "7003");
        FacebookStandIn.answerDialog(activity, returned);
        // Returning the gift removes the message from the local database.
        AppHost.waitFor(() -> DBHelper.getInstance(MyApp.getContext()).getFacebookFriendsMessages().isEmpty(), 10000);

        List<JSONObject> changes = FacebookStandIn.sent("changeFbStatusOnServer");
        JSONObject change = changes.get(changes.size() - 1);
        assertEquals("Accept And Return", change.getString("whichTypeOfEvent"));
        assertEquals("7003", change.getJSONArray("friendsData").getJSONObject(0).getString("toIds"));
        // Accepting a gift adds exactly getAskAFriendsGoldValue golds.
        assertEquals(golds + Storages_For_WordRun.getAskAFriendsGoldValue(), Storages_For_WordRun.getTotalGoldsInWordRun());
        FacebookStandIn.answerGraph("gift-1", "{\"success\":true}"); // the request is deleted on Facebook
        AppHost.idle(300);
        assertEquals("No new messages", ((TextView) messages.rootViewDialog.findViewById(R.id.your_message_heading)).getText().toString());
    }

    @Test
    public void requestsOlderThanSevenDaysArePrunedAtStart() throws Exception {
        player("6008");
        // Two sent gifts are stored locally, dated 8 and 2 days ago, on either side of the
        // seven-day limit.
        DBHelper.getInstance(MyApp.getContext()).insertInAskForFriendsAndSendGift(new Gson().fromJson("["
                + "{\"msgId\":901,\"toIds\":\"7004\",\"message\":\"Gift\",\"date\":\"" + day(8) + "\"},"
                + "{\"msgId\":902,\"toIds\":\"7004\",\"message\":\"Gift\",\"date\":\"" + day(2) + "\"}]",
                SendRequestToFacebookFriends[].class));

        AppHost.start();
        Cursor rows = DBHelper.getInstance(MyApp.getContext()).getReadableDatabase()
                .rawQuery("select msg_id from " + DBHelper.ASK_FOR_COINS_AND_SEND_GIFT, null);
        // Only the 2-day-old row, msg_id 902, survives the start.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(902, rows.getInt(0));
        rows.close();
    }
}
