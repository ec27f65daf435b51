/*
 * Runs the program's server jobs end to end under Robolectric against the game server that
 * AppHost.server() names, and checks both the screens and what the server received. Tests either
 * start the app directly or first build server records with post(), which sends calls as another
 * device would. They wait for background jobs with AppHost.waitFor, read the server's call log
 * through calls(), lastCall() and lastReply(), and compare it with Storage, MyApp.userScoreStats
 * and the views. The Facebook access token is static state, so @After clears it after every test.
 */
package com.nortalor.wordament.servicehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortalor.AppHost;
import com.nortalor.screens.LeaderBoardScreen;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.structure.Player;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_dialog.DailyBonusScreenWordathon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The jobs that talk to the game server, each from the program's start against the stand-in
 * (stubs/game_server.py), which reports what it received and answered at GET /control/calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest {

    @After
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void firstStartCreatesGuestSendsItsStatsAndShowsThemOnHome() throws Exception {
        FullGameActivity activity = AppHost.start();
        // Waiting for playerStats under the stored guest id shows that createGuest and the stats
        // upload have both run. The id is read again on each poll because it stays 0 or less until
        // the guest exists.
        AppHost.waitFor(() -> statsSentFor(Storage.getGuestID()), 10000);

        Map<String, Object> guest = lastReply("createGuest");
        // Gson reads every JSON number as Double, hence the cast before comparing with the int id.
        assertEquals(((Double) guest.get("guestId")).intValue(), Storage.getGuestID());
        assertEquals(guest.get("guestName"), Storage.getName());
        // Leaves the HowToPlay screen that a first start shows. The idle lets the fragment
        // transaction finish before the home view is read.
        activity.findViewById(R.id.play_container).performClick();
        AppHost.idle(500);
        View home = screen(activity).getView();
        assertEquals(Storage.getName(), text(home, R.id.guestName));
        // A newly created guest starts at level 1.
        assertEquals("1", text(home, R.id.homeStatsLevel));
    }

    @Test
    public void laterStartAdoptsHigherServerStats() throws Exception {
        AppHost.prepare();
        // The guest and its records are made on the server first, as another device would make
        // them. The program is started only afterwards, with this guest's id stored.
        int guestId = ((Double) post("createGuest", "{}").get("guestId")).intValue();
        // These stats are higher than a new install's (7 games, high score 120), so the start is
        // expected to adopt them.
        post("playerStats", "{'playerStats':{'userId':" + guestId + ",'userType':'guest','totalGamesPlayed':7,"
                + "'highestScore':120,'bestAverageTimePerWord':'0','current_level':2}}");
        // Two coin grants by key; the home screen later must show the total the server then holds,
        // 570.
        post("udpateCoins", "{'userId':" + guestId + ",'userType':'guest','update_coins_keys':['get500coins','get50coins']}");
        Storage.putGuestId(guestId);
        // With the guest id stored and the first start marked done, the start loads this existing
        // guest instead of creating a new one.
        Storage.setIsFirstTime(false);

        FullGameActivity activity = AppHost.start();
        // total_games_played reaching 7 signals that the server's stats have replaced the local
        // ones.
        AppHost.waitFor(() -> MyApp.userScoreStats.total_games_played == 7, 10000);

        View home = screen(activity).getView();
        assertEquals("7", text(home, R.id.homeStatsGamesPlayed));
        assertEquals("120", text(home, R.id.homeStatsHighScore));
        assertEquals("570", text(home, R.id.totalNoOfCoins));
    }

    @Test
    public void coinsAreQueuedWhileServerIsUnreachableAndTheServersTotalIsKept() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        // The same guest spent 15 on another device: the server's total is 5, this device's 20.
        post("udpateCoins", "{'userId':" + Storage.getGuestID() + ",'userType':'guest',"
                + "'update_coins_keys':['coins_for_peep_powerup']}");

        // serviceUrl_https is a static field, so the original is saved here and restored in
        // finally. Otherwise later tests would keep the unreachable address.
        String url = GameServerInteraction.serviceUrl_https;
        // closedPort() gives a port that was bound and then released, so connections to it are
        // refused and the coin update cannot reach the server.
        GameServerInteraction.serviceUrl_https = "http://127.0.0.1:" + closedPort() + "/";
        try {
            screen(activity).getView().findViewById(R.id.playNormalButton).performClick();
            DailyBonusScreenWordathon bonus = dailyBonus(activity);
            bonus.getView().findViewById(R.id.daily_coins_img_1).performClick();
            AppHost.idle(1000);
            // Claiming day 1 while the server is unreachable leaves its key queued in Storage
            // instead of sent.
            assertEquals("day_1", Storage.getUpdatedCoinsKeys());
        } finally {
            GameServerInteraction.serviceUrl_https = url;
        }
        View chooser = screen(activity).getView();
        // The freeze power-up adds its own key to the queue. Starting the game with the server
        // reachable again lets the queued keys go out.
        chooser.findViewById(R.id.freeze_imageView).performClick();
        chooser.findViewById(R.id.play_without_powerUp).performClick();
        // The queue reads null once the server has accepted the update.
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null, 10000);

        // Both keys arrive in one call, in the order they were queued. The device then keeps the
        // server's totalCoins rather than its own count.
        Map<String, Object> sent = lastCall("udpateCoins");
        assertEquals(Arrays.asList("day_1", "coins_for_freeze_powerup"),
                ((Map<?, ?>) sent.get("extra_params")).get("update_coins_keys"));
        assertEquals(5.0, ((Map<?, ?>) sent.get("reply")).get("totalCoins"));
        assertEquals(5, Storage.getTotalNoOfCoins());
    }

    @Test
    public void dailyBonusShowsTheDaysCoinsAndClaimingSendsTheDay() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);

        screen(activity).getView().findViewById(R.id.playNormalButton).performClick();
        DailyBonusScreenWordathon bonus = dailyBonus(activity);
        // The expected day and coins are read from the server's last getDailyBonusCoinsUpdated
        // reply rather than fixed, because the streak depends on what the server has recorded for
        // this guest.
        Map<?, ?> data = (Map<?, ?>) lastReply("getDailyBonusCoinsUpdated").get("dailyCoinsData");
        int day = ((Double) data.get("dailyStreak")).intValue();
        assertEquals(day, bonus.getCurrentDay());
        assertEquals("DAY " + day, text(bonus.getView(), R.id.currentDay));
        // The day's coins sit in dailyBounusCoinsValues under day_<streak>; a streak of 3 reads
        // day_3.
        int coins = ((Double) ((Map<?, ?>) data.get("dailyBounusCoinsValues")).get("day_" + day)).intValue();
        // The first tile shows the amount with a leading plus sign, so 10 coins read +10.
        assertEquals("+" + coins, text(bonus.getView(), R.id.day_1_noOfCoins));

        bonus.getView().findViewById(R.id.daily_coins_img_1).performClick();
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null, 10000);
        assertEquals(Arrays.asList("day_" + day),
                ((Map<?, ?>) lastCall("udpateCoins").get("extra_params")).get("update_coins_keys"));
        // The stored total must equal the server's totalCoins. Gson gives that as Double, so the
        // int is widened to compare.
        assertEquals(lastReply("udpateCoins").get("totalCoins"), (double) Storage.getTotalNoOfCoins());
    }

    @Test
    public void leaderboardsListTheServersRowsWithRankAndShowATappedPlayersStats() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> statsSentFor(Storage.getGuestID()), 10000);

        screen(activity).getView().findViewById(R.id.leaderBoardButton).performClick();
        AppHost.waitFor(() -> listShown(activity, R.id.globalLeaderBoardListView), 10000);
        assertShowsTheServersBoard(activity, R.id.globalLeaderBoardListView, "getNewGlobaleLeaderBoard");

        // No country is stored, so the country tab asks for one from data.csv.
        activity.findViewById(R.id.countryLeaderBoard).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Spinner spinner = (Spinner) ((ViewGroup) picker.findViewById(R.id.chechBoxId)).getChildAt(0);
        // Picks the last entry of the country spinner. The check reads the stored country
        // afterwards rather than assuming which one that is.
        spinner.setSelection(spinner.getCount() - 1);
        AppHost.idle(200);
        // The picker is confirmed through its negative button; the short idle before it lets the
        // selection settle.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor(() -> listShown(activity, R.id.countryLeaderBoardListView), 10000);
        // The board request must carry the chosen country with countryToBeUpdate set to true.
        Map<?, ?> asked = (Map<?, ?>) lastCall("getNewCountryeLeaderBoard").get("extra_params");
        assertEquals(Storage.getCurrentCountry(), asked.get("country"));
        assertEquals(true, asked.get("countryToBeUpdate"));
        assertShowsTheServersBoard(activity, R.id.countryLeaderBoardListView, "getNewCountryeLeaderBoard");

        RecyclerView list = activity.findViewById(R.id.countryLeaderBoardListView);
        // Tapping the first row asks the server for that player's stats. The stats panel becoming
        // visible marks the reply as handled.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listItems).performClick();
        AppHost.waitFor(() -> activity.findViewById(R.id.statsScreenLeaderBoard).getVisibility() == View.VISIBLE, 10000);
        assertEquals(lastReply("getPlayerStats_LeaderBoard").get("playerName"),
                text(activity.findViewById(R.id.statsScreenLeaderBoard), R.id.userNameOnStastScreen));
    }

    @Test
    public void friendsLeaderboardListsThePlayersFriendsFromTheServer() throws Exception {
        // nanoTime makes the Facebook id unique, so records left on the server by earlier runs
        // cannot match this friend.
        String friend = "fb-friend-" + System.nanoTime();
        AppHost.prepare();
        // The friend exists on the server as a Facebook player with stats before this device
        // starts.
        int friendId = ((Double) post("createPlayer", "{'player':{'fbId':'" + friend + "','name':'Robin'}}")
                .get("playerId")).intValue();
        post("playerStats", "{'playerStats':{'userId':" + friendId + ",'userType':'player','highestScore':90,"
                + "'bestAverageTimePerWord':'0'}}");
        Storage.setIsFirstTime(false);
        FullGameActivity activity = startAsPlayer();
        // The friend list is stored after login and before the leaderboard opens, so the friends
        // request can include this id.
        Storage.setFbFriends(friend);

        screen(activity).getView().findViewById(R.id.leaderBoardButton).performClick();
        AppHost.waitFor(() -> listShown(activity, R.id.globalLeaderBoardListView), 10000);
        activity.findViewById(R.id.friendsLeaderBoard).performClick();
        AppHost.waitFor(() -> listShown(activity, R.id.friendsLeaderBoardListview), 10000);
        assertShowsTheServersBoard(activity, R.id.friendsLeaderBoardListview, "getNewFriendsLeaderBoard");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.friendsLeaderBoardListview)).getAdapter().getItemCount());
    }

    @Test
    public void gameScreenFetchesMorePuzzlesWhenTenOrFewerAreLeft() throws Exception {
        // One normal game played: 301 is next, and the bundled puzzles end at 311.
        MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE).edit()
                .putInt("tot_games_file", 1).putInt("currentGameIndex_Normal", 301).commit();
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);

        screen(activity).getView().findViewById(R.id.playNormalButton).performClick();
        AppHost.idle(500);
        screen(activity).getView().findViewById(R.id.play_without_powerUp).performClick();
        // The fetch shows up as the normal table growing past its last bundled index, 311.
        AppHost.waitFor(() -> GetPuzzleFromServer.dbHelper.getLastRowValue_NoramlList() > 311, 10000);

        // The request starts at 312, the first index after the stored puzzles. A last row of 361
        // then means 50 puzzles arrived (312 through 361).
        assertEquals(312.0, ((Map<?, ?>) lastCall("get_NoramlList_Puzzles").get("extra_params")).get("currentIndex"));
        assertEquals(361, GetPuzzleFromServer.dbHelper.getLastRowValue_NoramlList());
    }

    @Test
    public void pausedGamesPuzzleIsFetchedAtStart() throws Exception {
        // A game paused on ends-with puzzle 400, which is not on this device.
        Bundle game = new Bundle();
        // The paused game is written as a Bundle, marshalled into a Parcel and Base64-encoded.
        // That is the form read from the com.wordathon preferences under parcel, with isResume
        // set.
        game.putInt(MyConstants.BUNDLE_GAME_INDEX, 400);
        game.putInt(MyConstants.BUNDLE_GRID_TYPE, MyConstants.GRID_ENDSSWITH);
        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit()
                .putBoolean("isResume", true).putString("parcel", Base64.encodeToString(parcel.marshall(), 0)).commit();
        // recycle returns the Parcel to its pool once marshall has copied its bytes out.
        parcel.recycle();
        Storage.setIsFirstTime(false);

        AppHost.start();
        // Puzzle 400 appearing in the ends-with table shows the fetch has finished.
        AppHost.waitFor(() -> GetPuzzleFromServer.dbHelper.getEndsWithPuzzle(400).getCount() > 0, 10000);
        Map<?, ?> asked = (Map<?, ?>) lastCall("get_Pause_Puzzles").get("extra_params");
        // Gson turns the index and the grid type into Double, hence 400.0 and the cast of
        // GRID_ENDSSWITH.
        assertEquals(400.0, asked.get("currentIndex"));
        assertEquals((double) MyConstants.GRID_ENDSSWITH, asked.get("category"));
    }

    @Test
    public void nameAvatarAndCountryChangesAreSent() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);

        // Opens settings, then the name popup. The popup's profile image opens the avatar picker
        // on top of it.
        activity.findViewById(R.id.setting_row).performClick();
        AppHost.idle(500);
        activity.findViewById(R.id.editButton_settingScreen).performClick();
        AlertDialog namePopup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        namePopup.findViewById(R.id.profileImage).performClick();
        AlertDialog avatars = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHost.idle(200);
        RecyclerView grid = avatars.findViewById(R.id.imageGridView);
        // Picks the avatar at adapter position 3; it is sent as pic_3.png, so the file names count
        // from 0.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.profile_pics).performClick();
        avatars.findViewById(R.id.call_continue_changeAvtar).performClick();
        AppHost.idle(200);
        ((EditText) namePopup.findViewById(R.id.nameEditText)).setText("Robin");
        namePopup.findViewById(R.id.call_continue).performClick();
        // getIsNameUpdated turns true once the server has accepted the change.
        AppHost.waitFor(() -> Storage.getIsNameUpdated(), 10000);
        Map<?, ?> guest = (Map<?, ?>) ((Map<?, ?>) lastCall("updateGuestName").get("extra_params")).get("guest");
        assertEquals("Robin", guest.get("name"));
        assertEquals("pic_3.png", guest.get("avtaar"));
        assertEquals((double) Storage.getGuestID(), guest.get("guestId"));

        Spinner countries = activity.findViewById(R.id.countryList);
        // Selecting position 2 sends updateCountryCode without any further tap; in this list that
        // entry is AT.
        countries.setSelection(2);
        AppHost.waitFor(() -> Storage.isCounrtyCodeUpdated(), 10000);
        Map<?, ?> country = (Map<?, ?>) lastCall("updateCountryCode").get("extra_params");
        assertEquals(Storage.getCurrentCountry(), country.get("country"));
        assertEquals("AT", country.get("country"));
    }

    @Test
    public void playersNameChangeIsSentWithTheFacebookId() throws Exception {
        FullGameActivity activity = startAsPlayer();

        activity.findViewById(R.id.setting_row).performClick();
        AppHost.idle(500);
        activity.findViewById(R.id.editButton_settingScreen).performClick();
        AlertDialog namePopup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) namePopup.findViewById(R.id.nameEditText)).setText("Kim");
        namePopup.findViewById(R.id.call_continue).performClick();
        AppHost.waitFor(() -> Storage.getIsNameUpdated(), 10000);
        Map<?, ?> sent = (Map<?, ?>) lastCall("updatePlayerName").get("extra_params");
        assertEquals("Kim", ((Map<?, ?>) sent.get("player")).get("name"));
        assertEquals((double) Storage.getPlayerID(), ((Map<?, ?>) sent.get("player")).get("userId"));
        // A player's name update carries the Facebook user id beside the player id inside player.
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), sent.get("fbId"));
    }

    @Test
    public void whatsNewPageLoadsFromTheServer() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();

        activity.findViewById(R.id.whatsnew).performClick();
        AppHost.idle(500);
        // The page loads in a WebView inside the latest dialog. Only the last url it loaded is
        // checked, and then that url is fetched separately.
        WebView page = ShadowAlertDialog.getLatestDialog().findViewById(R.id.webView_WhatsNew);
        String url = shadowOf(page).getLastLoadedUrl();
        // The url is built from the server address and the app's versionName, so each version has
        // its own page.
        assertEquals("http://" + AppHost.server() + "/WordathonSService/whatsNew_"
                + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + ".html", url);
        // A 200 from the same url shows the server actually serves that page.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void leaderboardErrorShowsTheMessageAndNothingCrashes() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        // With a null body, post() goes to a control path; this one makes the server fail the
        // named call.
        post("/control/fail?callName=getNewGlobaleLeaderBoard", null);

        screen(activity).getView().findViewById(R.id.leaderBoardButton).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Server is not responding. Please try later.", ShadowToast.getTextOfLatestToast());
        // The leaderboard screen stays in place with an empty list after the error.
        assertTrue(screen(activity) instanceof LeaderBoardScreen);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.globalLeaderBoardListView)).getChildCount());
    }

    /**
     * Starts as a guest, then logs in with Facebook: the app's own createPlayer turns the guest into
     * a player (the Facebook profile lookup before it needs Facebook's servers).
     */
    private static FullGameActivity startAsPlayer() throws Exception {
        FullGameActivity activity = AppHost.start();
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        // The token is set directly with a user id that is unique per run; its other fields are
        // left null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "fb-me-" + System.nanoTime(),
                null, null, null, null, null, null, null));
        Player player = new Player();
        player.fbId = AccessToken.getCurrentAccessToken().getUserId();
        player.name = "Lea";
        player.guestId = Storage.getGuestID();
        player.avtaar = "fb";
        activity.createPlayer(null, player);
        // playerStats arriving under the new player id shows the guest has become a player on the
        // server.
        AppHost.waitFor(() -> statsSentFor(Storage.getPlayerID()), 10000);
        return activity;
    }

    /**
     * Returns the fragment now filling the main screen area. Callers read it again after each
     * navigation because the instance changes.
     */
    private static Fragment screen(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the fragment tagged dailyBonusScreen is added, then idles so its view and data
     * are in place before it is returned.
     */
    private static DailyBonusScreenWordathon dailyBonus(FullGameActivity activity) throws Exception {
        AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen") != null, 10000);
        AppHost.idle(200);
        return (DailyBonusScreenWordathon) activity.getSupportFragmentManager().findFragmentByTag("dailyBonusScreen");
    }

    /**
     * A list counts as shown only when it is visible, has an adapter and has at least one child
     * laid out, so an empty reply never passes.
     */
    private static boolean listShown(FullGameActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getChildCount() > 0;
    }

    /** The list holds one row per row of the server's last reply to callName, and the rank it sent. */
    private static void assertShowsTheServersBoard(FullGameActivity activity, int listId, String callName)
            throws Exception {
        // Compares the row count, the first row's name and the rank in the current player's panel.
        // The rank arrives as Double and is shown as an int, so 4.0 reads 4.
        Map<String, Object> reply = lastReply(callName);
        List<?> rows = (List<?>) reply.get("leaderBoard");
        RecyclerView list = activity.findViewById(listId);
        assertEquals(rows.size(), list.getAdapter().getItemCount());
        assertEquals(((Map<?, ?>) rows.get(0)).get("name"),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        assertEquals(String.valueOf(((Double) reply.get("rank")).intValue()),
                text(activity.findViewById(R.id.currentPlayerStatsView), R.id.rank));
    }

    /** Whether the stand-in has received playerStats for this user id (above 0). */
    private static boolean statsSentFor(int userId) {
        // A failed read of the call log is rethrown unchecked as AssertionError. That way this
        // method declares no checked exception and can be called from the waitFor lambdas.
        try {
            // userId is compared as a Double because Gson parses the JSON number that way. An id
            // of 0 or less never matches.
            return userId > 0 && calls().stream().anyMatch(call -> call.get("callName").equals("playerStats")
                    && ((Map<?, ?>) ((Map<?, ?>) call.get("extra_params")).get("playerStats")).get("userId")
                    .equals((double) userId));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, Object> lastCall(String callName) throws Exception {
        // Each match overwrites the last, so the result is the latest matching call, not the
        // first; no match fails the test.
        Map<String, Object> last = null;
        for (Map<String, Object> call : calls()) {
            if (call.get("callName").equals(callName)) {
                last = call;
            }
        }
        assertTrue(callName + " not received", last != null);
        return last;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastReply(String callName) throws Exception {
        // The reply is the server's answer, recorded next to the call it answered.
        return (Map<String, Object>) lastCall(callName).get("reply");
    }

    /** What the stand-in has received so far, in order: callName, extra_params and its reply. */
    private static List<Map<String, Object>> calls() throws Exception {
        // Each call fetches the whole log again, so it always reflects the latest state. The
        // anonymous TypeToken keeps the generic type for Gson.
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://" + AppHost.server() + "/control/calls").openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
    }

    /**
     * Sends the stand-in one call as another device would (plain JSON, extra_params with ' for "),
     * or a control path when extraParams is null; returns the reply's extra_params.
     */
    private static Map<String, Object> post(String callName, String extraParams) throws Exception {
        // A null extraParams turns callName into the request path and leaves the body empty.
        String path = extraParams == null ? callName : "/WordathonSService/PlayerRecordClientInteraction";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + AppHost.server() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Single quotes in extraParams become double quotes first, so {'a':1} becomes {"a":1}. The
        // whole call is then the string value of a json field, and Gson escapes its inner quotes.
        String body = extraParams == null ? "" : new Gson().toJson(Map.of("json",
                "{\"callName\":\"" + callName + "\",\"extra_params\":" + extraParams.replace('\'', '"') + "}"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            Map<String, Object> reply = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            // A control path may answer with no body, which Gson reads as null, so null is
            // returned instead of a map.
            return reply == null ? null : (Map<String, Object>) reply.get("extra_params");
        }
    }

    /**
     * Binding port 0 lets the system pick a free port. Closing the socket on return leaves nothing
     * listening there.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
