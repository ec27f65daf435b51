package com.nortalor.wordament;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.facebookuserfriend.GetUserBasicInformation;
import com.nortalor.facebook.util.facebookuserfriend.GetUserFriends;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.facebook.util.listeners.FbFriends;
import com.nortalor.facebook.util.listeners.GetUserInfoListener;
import com.nortalor.facebook.util.listeners.LoginListener;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.Player;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordament.utility.BundleToJSON;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.InAppPurchase;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.structure.GetFbEmailCallback;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener{
    Callback callback;
    public boolean isAddCoinsRunning=false;
    public boolean isAddGoldInTotalIsRunning=false;
    public InitFacebook initFaceBook;

    /**
     * Each outcome of the email prompt reaches the callback once: allowed on a successful login,
     * notAllowed on cancel, error, "Continue anyway" or dismissal. With a null callback, a
     * successful login uploads the email directly instead.
     */
    public void askForEmailPopup(final GetFbEmailCallback getFbEmailCallback){
// 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

// 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage("Give Email permission so that we can help you save your progress of Word Alchemy Beta.")
                .setTitle("Missing Email!")
                .setPositiveButton("Okay!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ArrayList<String> permisssionsList = new ArrayList<String>();
                        permisssionsList.add("email");
                        initFaceBook.loginWithReadPermission(new LoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                if(getFbEmailCallback != null){
                                    getFbEmailCallback.allowed();
                                }else {
                                    updateFbEmail();
                                }
                            }

                            @Override
                            public void onLoginCancel() {
                                if(getFbEmailCallback != null){
                                    getFbEmailCallback.notAllowed();
                                }
                            }

                            @Override
                            public void onLoginException(FacebookException e) {
                                if(getFbEmailCallback != null){
                                    getFbEmailCallback.notAllowed();
                                }
                            }
                        }, permisssionsList);
                    }
                })
                .setNegativeButton("Continue anyway", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(getFbEmailCallback != null){
                            getFbEmailCallback.notAllowed();
                        }
                    }
                });

// 3. Get the AlertDialog from create()
        AlertDialog dialogBox = builder.create();
        // Because the dialog is cancelable, back press or an outside touch land here. The negative
        // button dismisses rather than cancels, so notAllowed is not sent twice.
        dialogBox.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(getFbEmailCallback != null){
                    getFbEmailCallback.notAllowed();
                }
            }
        });
        colorAlertDialogTitle(dialogBox);
        dialogBox.setCancelable(true);
        dialogBox.show();
    }

    public void updateFbEmail(){
        new GetUserBasicInformation(MainActivity.this).getUserBasicInfo(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
                // The email is null if the permission is still not granted, and it is passed on
                // unchanged. The server reply is not checked.
                String email = (String) jsonObject.opt("email");
                GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
                gameServerInteraction.updateFbEmail(new Callback() {
                    @Override
                    public void responseRecieved(String responseString) throws Exception {

                    }
                }, email);
            }

            @Override
            public void onFail() {

            }
        });
    }

    // Log event methods

    private void loginToFacebookEvent(String m, String s){
        CommonUtils.sendEvent(this, "Login to Facebook", m, s);
    }

    private void  loginToFacebookSuccessfulEvent(String m){
        CommonUtils.sendEvent(this, "LOGIN SUCCESSFUL", m, "");
    }

    private void  loginToFacebookUnSuccessfulEvent(String m, String s){
        CommonUtils.sendEvent(this, "LOGIN UNSUCCESSFUL",m, s);
    }

    public void invitedFriendsEvent(String m, String s){
        CommonUtils.sendEvent(this, "Invite friends", m, s);
    }

    public void getPlayerInfoForCreatePlayer(final ChangeInUI changeInUI) {
        // Offline, only a toast is shown and no request is made. A failed profile lookup later is
        // ignored as well.
        if(!CommonUtils.isConnectingToInternet(MyApp.getContext())){
            CoustomToast.coustomToast(MainActivity.this);
            CoustomToast.setMessages(getString(com.nortalor.wordaments.R.string.noInternetConnetionForShopScreen));
            return;
        }
        GetUserBasicInformation getUserBasicInformation=new GetUserBasicInformation(MainActivity.this);
        getUserBasicInformation.getUserBasicInfo(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
                Player player = new Player();
                try {
                    // opt returns null for absent keys, so missing fields leave the player fields
                    // null. The Facebook name is used as the display name too, and the avatar is
                    // marked "fb".
                    player.fbId = (String) jsonObject.opt("id");
                    player.fbEmail = (String) jsonObject.opt("email");
                    player.fbName = (String) jsonObject.opt("name");
                    player.fbGender = (String) jsonObject.opt("gender");
                    player.name = (String)jsonObject.opt("name");
                    player.guestId = Storage.getGuestID();
                    player.avtaar="fb";
                    Storage.setFacebookName(player.fbName);
                    createPlayer(changeInUI, player);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    public void createPlayer(final ChangeInUI changeInUI, Player player){
        Log.e("Create Player"," Create Player");
        startLoader("Loading your progress...",true);
        Vector<String> statsVector = Storage.returnStats(this);
        // Locally kept stats are pushed before the player is created, but only if a player or
        // guest id already exists and there are stats to send.
        if((Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) && statsVector != null && statsVector.size() > 0){
            Statistics.setUserStatsOnServer(this, statsVector);
        }
        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
        gameServerInteraction.createPlayer(player, new Callback() {
            @Override
            public void responseRecieved(String responseString) {
                ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                // The loader is stopped before the error check, so it closes on failure responses
                // too.
                stopLoader();
                if(responseObject!=null && responseObject.getErrorCode()== 0){
                    HashMap<String, Object> map;
                    map = responseObject.getExtra_params();
                    int playerId = ((Double)map.get("playerId")).intValue();
                    Storage.putPlayerId(playerId);
                    // The guest id is reset to 0 once a real player id is stored, and cached
                    // friends are dropped so the next read fetches them again.
                    Storage.putGuestId(0);
                    Storage.setFbFriends(null);
                    String name = (String) map.get("playerName");
                    if(name != null && name.length() != 0)
                        Storage.setName(name);
                    String avatar = (String) map.get("avatar");
                    if(avatar != null && avatar.length() != 0)
                        Storage.setAvatar(avatar);
                    if(map.containsKey("country")) {
                        String country = (String) map.get("country");
                        Storage.setCurrentCountry(country.trim());
                    }

                    ifFbLoginChangeView();
                    popUpAfterCreationOfPlayer();
                    Storage.setIsUnlockedPopVisible(false);

                    // playerStats marks an account with saved progress on the server. Missing
                    // WordRun fields fall back to defaults: stage data cleared, game 0, puzzles 0,
                    // words 0, gold 20.
                    if(map.containsKey("playerStats")) {
                        if(map.containsKey("onWhichStage")) {
                            // These WordRun values come back as strings and are parsed here. A
                            // non-numeric value throws NumberFormatException.
                            Storages_For_WordRun.setCurrentStage(Integer.parseInt((String) map.get("onWhichStage")));
                            Storages_For_WordRun.set_isWordRunUserIdUpdated(true);
                        } else {
                            MainActivity.clearWordRunData();
                        }

                        if(map.containsKey("onWhichGame")) {
                            Storages_For_WordRun.setCurrentStageGame(Integer.parseInt((String)map.get("onWhichGame")));
                        } else {
                            Storages_For_WordRun.setCurrentStageGame(0);
                        }

                        if(map.containsKey("puzzleSolved")) {
                            Storages_For_WordRun.setPuzzleSovedWordRun(Integer.parseInt((String)map.get("puzzleSolved")));
                        } else {
                            Storages_For_WordRun.setPuzzleSovedWordRun(0);
                        }

                        if(map.containsKey("wordsFound")) {
                            Storages_For_WordRun.setWordsFoundWordRun(Integer.parseInt((String)map.get("wordsFound")));
                        } else {
                            Storages_For_WordRun.setWordsFoundWordRun(0);
                        }

                        if(map.containsKey("totalGold")) {
                            Storages_For_WordRun.setTotalGoldsInWordRun(Integer.parseInt((String)map.get("totalGold")));
                        } else {
                            Storages_For_WordRun.setTotalGoldsInWordRun(20);
                        }
                        // Order matters here. The stats flag is set, stats are loaded, and the
                        // server's saved game is restored before any locally restored game is sent
                        // back.
                        Storage.putIsstatsUpdated(true);
                        Statistics.initStatsFromNewServerData(map, MainActivity.this, true );
                        if(map.containsKey("saveCurrentGame_Player_1")) {
                            restoreFromPreferences((String)map.get("saveCurrentGame_Player_1"));
                        }

                        if(Storage.getPlayerID() > 0) {

                            // Only a registered player (id > 0) pushes the restored save back to
                            // the server. A null bundle sends nothing.
                            Bundle savedData = restoreFromPreferences();

                            if(savedData != null){
                                saveGamePlayedToServer(BundleToJSON.toString(savedData));
                            }

                        }
                    } else {
                        // Without server stats the flag stays false and the stats are requested
                        // separately.
                        Storage.putIsstatsUpdated(false);
                        get_user_stats();
                    }

                    if(map.containsKey("saveCurrentGame_Player_WordRun")) {
                        restoreFromPreferencesForWordRun((String)map.get("saveCurrentGame_Player_WordRun"));
                    }

                    if(map.containsKey("sendRequestToFacebookFriends")) {
                        // The parsed map holds generic maps and lists, so the value is serialized
                        // back to JSON to read it as a typed array.
                        String data = new Gson().toJson(map.get("sendRequestToFacebookFriends"));
                        SendRequestToFacebookFriends[] sendRequestToFacebookFriends = new Gson().fromJson(data, SendRequestToFacebookFriends[].class);
                        DBHelper.getInstance(MainActivity.this).insertInAskForFriendsAndSendGift(sendRequestToFacebookFriends);
                    }
                    if(map.containsKey("messagesFromFacebookFriends")) {
                        String data = new Gson().toJson(map.get("messagesFromFacebookFriends"));
                        SendRequestToFacebookFriends[] sendRequestToFacebookFriends = new Gson().fromJson(data, SendRequestToFacebookFriends[].class);
                        DBHelper.getInstance(MainActivity.this).insertMessages(sendRequestToFacebookFriends);
                    }
                    if(map.containsKey("date")) {
                        String date = (String) map.get("date");
                        DBHelper.getInstance(MainActivity.this).todayDate = date;
                    }
                    // isNew 1 marks a new account. Friends are notified and the callback runs at
                    // once. An existing user gets the callback only if the home screen is showing,
                    // and is then moved to it. Friends are refreshed only when isNew is present.
                    if(map.containsKey("isNew")){
                        if (((Double)map.get("isNew")).intValue() == 1){
                            sendPushNotification();
                            if(changeInUI != null){
                                changeInUI.onSucces();
                            }
                        }else{
                            if(ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(MainActivity.this, MyConstants.HOMESCREEN_TAG)){
                                if(changeInUI != null){
                                    changeInUI.onSucces();
                                }
                            }
                            ifAlreadyUserMovetoHomeScreen();
                        }
                        updateFbFriends();
                    }
                }
            }
        });
    }

    public void sendPushNotification(){
        // Friends are pushed only for a registered player with a live Facebook token. A null
        // friend string sends nothing.
        if(Storage.getPlayerID() > 0 && AccessToken.getCurrentAccessToken() != null){
            getFbFriendsFromGraphAPI(new FbFriends() {
                @Override
                public void onSucces(String fbFriendsString) {
                    if(fbFriendsString != null){
                        Storage.setFbFriends(fbFriendsString);
                        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
                        gameServerInteraction.sendPushNotofication(new Callback() {
                            @Override
                            public void responseRecieved(String responseString) throws Exception {

                            }
                        }, fbFriendsString);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    public void updateFbFriends(){
        if(Storage.getPlayerID() > 0 && AccessToken.getCurrentAccessToken() != null){
            getFbFriendsFromGraphAPI(new FbFriends() {
                @Override
                public void onSucces(String fbFriendsString) {
                    // Upload when nothing is cached, when the cached list's trimmed length
                    // differs, or when the last upload was not confirmed. Two different lists of
                    // equal length are treated as unchanged once an upload has been confirmed.
                    if((Storage.getFbFriends() == null || Storage.getFbFriends().trim().length() != fbFriendsString.trim().length() || !Storage.getFbFriendsUpdated()) && fbFriendsString != null){
                        Storage.setFbFriends(fbFriendsString);
                        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
                        gameServerInteraction.updateFbFrieds(new Callback() {
                            @Override
                            public void responseRecieved(String responseString) throws Exception {
                                ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                                if(responseObject!=null && responseObject.getErrorCode()==0){
                                    // The updated flag is set only on errorCode 0, so a failed
                                    // upload is retried on the next call.
                                    Storage.setFbFriendsUpdated(true);
                                }
                            }
                        }, fbFriendsString);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    public void getFbFriends(final FbFriends fbFriends){
        // Any cached non-null string, even an empty one, is returned without querying the Graph
        // API.
        if(Storage.getFbFriends() != null){
            fbFriends.onSucces(Storage.getFbFriends());
        }else {
            getFbFriendsFromGraphAPI(new FbFriends() {
                @Override
                public void onSucces(String fbFriendsString) {
                    Storage.setFbFriends(fbFriendsString);
                    fbFriends.onSucces(fbFriendsString);
                }

                @Override
                public void onFail() {
                    fbFriends.onFail();
                }
            });
        }
    }

    public void getAllInvitableFriends(final FbFriends fbFriends){
        GetUserFriends friends = new GetUserFriends(MainActivity.this);
        friends.getAllInvitableFriends(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
                try{
                    JSONArray data = jsonObject.getJSONArray("data");
                    fbFriends.onSucces(data.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    public void getFbFriendsFromGraphAPI(final FbFriends fbFriends){
        // A one-element array lets the anonymous listener keep extending the id string, since
        // captured locals must be effectively final.
        final String [] fbFriendsString = new String[]{""};
        GetUserFriends friends = new GetUserFriends(MainActivity.this);
        friends.getUserFriendList(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
                try{
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The set holds each id once for the database insert, even if the response
                    // repeats one.
                    final HashSet<String> fbFriendsData = new HashSet<String>();
                    for(int i = 0 ; i < data.length() ; ++i){
                        JSONObject object = data.getJSONObject(i);
                        // Each id is followed by a comma. For ids 11 and 22 this builds "11,22,"
                        // before trimming.
                        fbFriendsString[0] = fbFriendsString[0] + (object.get("id") + ",");
                        fbFriendsData.add(object.get("id")+"");
                    }
                    // Drop the trailing comma
                    if(fbFriendsString[0].length() > 1){
                        // Trims "11,22," to "11,22". An empty friend list stays "" and is still
                        // passed to onSucces.
                        fbFriendsString[0] = fbFriendsString[0].substring(0, fbFriendsString[0].length() -1);
                    }
                    // The friends insert runs only until the three-friends flag is set, and it
                    // runs off the UI thread. It takes the application context rather than the
                    // activity.
                    if(!Storages_For_WordRun.getWeHaveThreeFbFriends()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DBHelper.getInstance(MyApp.getContext()).insertFbFriends(fbFriendsData, true);
                            }
                        }).start();
                    }
                    fbFriends.onSucces(fbFriendsString[0]);
                }catch (JSONException e){
                    e.printStackTrace();
                    fbFriends.onFail();
                }
            }
            @Override
            public void onFail() {

            }
        });
    }

    public void updateCoins(String items){
        // Only one coin sync runs at a time. The flag clears when the response arrives, or at once
        // when there is no connection.
        if(isAddCoinsRunning)
            return;
        // Pending coin keys pile up as one comma-joined string in Storage, so "a" followed by "b"
        // gives "a,b". They are cleared only when the server answers with totalCoins, so keys from
        // a failed or offline attempt go out again on the next call.
        if(Storage.getUpdatedCoinsKeys() != null && items != null){
            Storage.setUpdatedCoinsKeys(Storage.getUpdatedCoinsKeys() + "," + items);
        }else if( items != null){
            Storage.setUpdatedCoinsKeys(items);
        }
        isAddCoinsRunning = true;
        if(CommonUtils.isConnectingToInternet(this)) {
            GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
            gameServerInteraction.updateCoins(new Callback() {
                @Override
                public void responseRecieved(String responseString) {
                    ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                    isAddCoinsRunning = false;
                    if(responseObject!=null && responseObject.getErrorCode()==0){
                        HashMap<String, Object> extra_params=responseObject.getExtra_params();
                        if(extra_params != null && extra_params.containsKey("totalCoins")){
                            Storage.setUpdatedCoinsKeys(null);
                            // Gson reads JSON numbers inside a HashMap<String, Object> as Double,
                            // so the value is cast to Double and then truncated to int.
                            Storage.putTotalNoOfCoins(((Double)extra_params.get("totalCoins")).intValue());
                            TextView totalCoins=(TextView)findViewById(com.nortalor.wordaments.R.id.totalNoOfCoins);
                            if(totalCoins != null){
                                totalCoins.setText(Integer.toString(Storage.getTotalNoOfCoins())+"");
                            }
                            Intent intent = new Intent();
                            // Other components listening for "SYNC_COINS" can refresh their coin
                            // count from Storage.
                            intent.setAction("SYNC_COINS");
                            sendBroadcast(intent);
                        }
                    }
                }
            }, Storage.getUpdatedCoinsKeys());
        }else{
            isAddCoinsRunning = false;
        }
    }

    public void updateGolds(String updatedGolds, String updatedGoldNames, int updatedGoldNotificationVariable) {

        // Earned gold is logged before the running check, so each earning is reported even when
        // the sync is skipped.
        if(updatedGoldNames != null && updatedGoldNotificationVariable > 0){
            CommonUtils.loggingServerEvents(this, "Gold Earned", updatedGoldNames, updatedGoldNotificationVariable + "", "", "");
            CommonUtils.logFirebaseEarnVirtualCurrencyEvent(this, "Golds" , updatedGoldNotificationVariable , "");
        }

        if(isAddGoldInTotalIsRunning)
            return;
        // Pending gold entries are comma-joined in storage the same way as coin keys, e.g. "a"
        // then "b" gives "a,b".
        if(Storages_For_WordRun.getRamainingGoldsOnServer() != null && updatedGolds != null){
            Storages_For_WordRun.setRamainingGoldsOnServer(Storages_For_WordRun.getRamainingGoldsOnServer() + "," + updatedGolds);
        }else if( updatedGolds != null){
            Storages_For_WordRun.setRamainingGoldsOnServer(updatedGolds);
        }

        // Until the WordRun user id is marked as updated, gold is only queued and the running flag
        // is left untouched.
        if(!Storages_For_WordRun.isWordRunUserIdUpdated())
            return;

        isAddGoldInTotalIsRunning = true;

        if(!CommonUtils.isConnectingToInternet(this)){

            isAddGoldInTotalIsRunning = false;
        }
    }

    public void purchaseCoins( int id, int coins, String type){
        InAppPurchase inAppPurchase=new InAppPurchase();
        // The id selects a coin pack (50, 100, 500 or 1000). Any other id does nothing.
        switch (id) {
            case 50:
                inAppPurchase.purchaseFiftyCoins(MainActivity.this, coins, type);
                break;
            case 100:
                inAppPurchase.purchaseHundredCoins(MainActivity.this,coins,type);
                break;
            case 500:
                inAppPurchase.purchaseFiveHundredCoins(MainActivity.this,coins,type);
                break;
            case 1000:
                inAppPurchase.purchaseThousandCoins(MainActivity.this,coins,type);
                break;
        }
    }

    public void popUpAfterCreationOfPlayer() {
        String playerName = Storage.getName();
        String msg = playerName+", now you can see your friend's progress. That's not it, your progress is synced across all devices you play.";
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

// 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("You've Unclocked more fun!").setMessage(msg)
                .setNegativeButton("I GOT IT!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

// 3. Get the AlertDialog from create()
        AlertDialog b = builder.create();
        colorAlertDialogTitle(b);
        b.show();
    }

    public void getPlayerStats(){
        String fbId = "";
        // Without a Facebook token the stats request is sent with an empty fbId.
        if(AccessToken.getCurrentAccessToken() != null){
            fbId =  AccessToken.getCurrentAccessToken().getUserId();
        }
        startLoader("Loading your progress...",true);
        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
        gameServerInteraction.getPlayerStats(new Callback() {
            @Override
            public void responseRecieved(String responseString) {
                stopLoader();
                ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                // A null parse result only stops the loader. A non-zero error code also shows a
                // toast.
                if(responseObject!=null){
                    if(responseObject.getErrorCode()== 0) {
                        HashMap<String, Object> extra_params=responseObject.getExtra_params();
                        if(extra_params.containsKey("playerStats")) {
                            Storage.putIsstatsUpdated(true);
                            restoreFromPreferences((String) extra_params.get("saveCurrentGame_Player_1"));
                            Statistics.initStatsFromNewServerData(extra_params, MainActivity.this, false);
                            String name = (String) extra_params.get("playerName");
                            if (name != null && name.length() != 0)
                                Storage.setName(name);
                            String avatar = (String) extra_params.get("avatar");
                            if (avatar != null && avatar.length() != 0)
                                Storage.setAvatar(avatar);
                            ifFbLoginChangeView();
                        }
                        // Invited users who have joined are handed to the claim-coins popup as
                        // nested lists.
                        if(extra_params.containsKey("isInvitedUserAppear")) {
                            String data = new Gson().toJson(extra_params.get("isInvitedUserAppear"));
                            Vector<ArrayList<String>> vectorArrayList = new Gson().fromJson(data, Vector.class);
                            showClainCoins_Popup(vectorArrayList);
                        }
                        if(extra_params.containsKey("messagesFromFacebookFriends")) {
                            String data = new Gson().toJson(extra_params.get("messagesFromFacebookFriends"));
                            SendRequestToFacebookFriends[] sendRequestToFacebookFriends = new Gson().fromJson(data, SendRequestToFacebookFriends[].class);
                            DBHelper.getInstance(MainActivity.this).insertMessages(sendRequestToFacebookFriends);
                        }
                        if(extra_params.containsKey("date")) {
                            String date = (String) extra_params.get("date");
                            DBHelper.getInstance(MainActivity.this).todayDate = date;
                        }

                    }else{
                        CoustomToast.coustomToast(MainActivity.this);
                        CoustomToast.setMessages(getResources().getString(com.nortalor.wordaments.R.string.unableTofetchStats));

                    }
                }
            }
        },fbId);
    }

}
