package com.nortalor.wordament;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.listeners.LoginListener;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.facebook.util.share.ShareImageAndLink;
import com.nortalor.screens.AboutScreen;
import com.nortalor.screens.Dictionary;
import com.nortalor.screens.HelpScreen;
import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.HowToPlay;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.screens.SwearList;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.RewardVideoAds;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.DailyBonusScreen;
import com.nortalor.wordrun.fragment_dialog.DailyBonusScreenWordathon;
import com.nortalor.wordrun.fragment_dialog.HowToPlayWordRunDialog;
import com.nortalor.wordrun.fragment_dialog.InvitedFacebookFriendsDialog;
import com.nortalor.wordrun.fragment_screens.SettingScreen;
import com.nortalor.wordrun.helper.JsontoBundleForWordRun;
import com.nortalor.wordrun.structure.DailyCoinsData;
import com.nortalor.wordrun.structure.GoldsOnFbSharing;
import com.nortalor.wordrun.structure.RewardAdsListener;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.json.JSONException;

public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public boolean isSideMenuHideAndLocked = false;
    public DrawerLayout drawer_layout;
    public InitFacebook initFaceBook;

    /**
     * Locks the drawer before switching. The transaction goes on the back stack under "side menu"
     * so Back returns to the previous screen.
     */
    public void callScreen(Fragment fragment) {
        hideAndLockedAnimationDrawerLayout();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("side menu");
        fragmentTransaction.replace(R.id.total_screen_area_word_run, fragment, "side menu").commit();
    }


    /**
     * Does nothing, flag included, until drawer_layout is set.
     */
    public void hideAndLockedAnimationDrawerLayout() {
        Log.e("drawer_layout===> hide", drawer_layout+"");
        if(null !=drawer_layout) {
            Log.e("drawer_layout==> ","hide");
            isSideMenuHideAndLocked = true;
            ImageView leftSideDrawerIcon = (ImageView) findViewById(R.id.left_drawer_icon);
            leftSideDrawerIcon.setClickable(false);
            leftSideDrawerIcon.setVisibility(View.INVISIBLE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }}
    public void showAndUnLockedAnimationDrawerLayout() {
        Log.e("drawer_layout===> show",drawer_layout+"");

        if(null !=drawer_layout) {
            Log.e("drawer_layout==> ","show");

            isSideMenuHideAndLocked = false;
            ImageView leftSideDrawerIcon = (ImageView) findViewById(R.id.left_drawer_icon);
            leftSideDrawerIcon.setClickable(true);
            leftSideDrawerIcon.setVisibility(View.VISIBLE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
    /**
     * True only when both fragments are the same one of the six side-menu screen types.
     */
    private boolean checkIsCurrentFragmentAvilable(Fragment current, Fragment newFragment) {
        if (current instanceof SettingScreen && newFragment instanceof SettingScreen) {
            return true;
        }
        if (current instanceof HelpScreen && newFragment instanceof HelpScreen) {
            return true;
        }
        if (current instanceof HowToPlay && newFragment instanceof HowToPlay) {
            return true;
        }
        if (current instanceof SwearList && newFragment instanceof SwearList) {
            return true;
        }
        if (current instanceof AboutScreen && newFragment instanceof AboutScreen) {
            return true;
        }
        if (current instanceof Dictionary && newFragment instanceof Dictionary) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the fragment is any of the six side-menu screen types.
     */
    private boolean checkIsCurrentFragmentAvilable(Fragment current) {
        if (current instanceof SettingScreen) {
            return true;
        }
        if (current instanceof HelpScreen) {
            return true;
        }
        if (current instanceof HowToPlay) {
            return true;
        }
        if (current instanceof SwearList) {
            return true;
        }
        if (current instanceof AboutScreen) {
            return true;
        }
        if (current instanceof Dictionary) {
            return true;
        } else {
            return false;
        }
    }

    public void updateCountryCode(String country) {
        // Cleared before the request so the flag becomes true only on a response with error code
        // 0. Any other outcome leaves it false.
        Storage.set_isCounrtyCodeUpdated(false);
        new GameServerInteraction(this).updateCountryCode(new Callback() {
            @Override
            public void responseRecieved(String jsonResponse) throws Exception {
                ResponseObject responseObject = new Gson().fromJson(jsonResponse, ResponseObject.class);
                if (responseObject != null && responseObject.getErrorCode()==0){
                    Storage.set_isCounrtyCodeUpdated(true);
                }
            }
        }, country);
    }

    private void sideMenuSharingItems() {
        getPriorty();
    }
    private void getShareLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_from_side_menu_home_screen, v);
        // The whole container takes the click and closes an open end-side drawer before sharing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout.closeDrawer(GravityCompat.END);
                }
                onClickShare();
            }
        });
    }
    private void getFacebookLoginLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.facebook_login_from_side_menu_home_screen, v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout.closeDrawer(GravityCompat.END);
                }
                // Reuses the existing Facebook button's click so login runs through that button's
                // handler.
                LinearLayout fbBtn = (LinearLayout) findViewById(R.id.fbButton);
                fbBtn.performClick();
            }
        });
    }
    private void getReviewGameLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rate_game_from_side_menu_home_screen, v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout.closeDrawer(GravityCompat.END);
                }
                // Marks the review as done before opening the store, which removes item 2 from
                // getPriorty's choices.
                Storage.setReviewDoneFromSideMenu(true);
                launchMarket();
            }
        });
    }
    private void getInviteFriendsLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.invite_friends_from_side_menu_home_screen, v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This item checks the start-side drawer, unlike the other side-menu items.
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                }
                RelativeLayout friendsLayout = findViewById(R.id.inviteFrnsRow);
                // No-op when the invite row is not in the current layout.
                if (friendsLayout!=null)
                friendsLayout.performClick();
            }
        });
    }
    /**
     * Picks which side-menu item to feature: 2 while the side-menu review is not done, otherwise 3
     * while an existing Facebook session is logged out, otherwise 4. Half the time that value is
     * returned as is. The other half, a random higher value up to 5 is drawn, skipping 2 and 3
     * when they no longer apply. Example: with the review done and Facebook logged in, the first
     * value is 4 and the other branch can only yield 5.
     */
    private int getPriorty() {
        int probability = 0;
        if (!Storage.getReviewDoneFromSideMenu()) { //first priority
            probability = 2;
        } else
            //second priority
            if (initFaceBook != null && !initFaceBook.isFacebookLogin()) {
                probability = 3;
            } else { //third priority
                probability = 4;
            }
        //filter probability
        if (getRandomVal(100) < 50) {
            return probability;
        } else {
            ArrayList<Integer> filteredList = new ArrayList<>();
            // Pre-increment starts the candidates one above the chosen priority.
            while (++probability<=5){
                if (probability == 2 && Storage.getReviewDoneFromSideMenu()){
                    continue;
                }
                if (probability == 3 && initFaceBook!=null && initFaceBook.isFacebookLogin()){
                    continue;
                }
                filteredList.add(probability);
            }
            // The list is never empty: probability is at most 4 before the loop and 5 is never
            // filtered out, so nextInt always gets a positive bound.
            return filteredList.get(getRandomVal(filteredList.size()));
        }
    }
    /**
     * range must be positive; the result is 0 to range minus 1.
     */
    public int getRandomVal(int range) {
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(range);
    }

    public int getDrawableByName(String name) {
        try {
            // Lowercases and strips all whitespace, so "Gold Coin" is looked up as "goldcoin".
            String keyName = name.toLowerCase().replaceAll("\\s+", "");
            // getIdentifier returns 0 when no drawable matches. -1 comes back only when an
            // exception occurs, such as for a null name, so callers should treat both as not
            // found.
            return getResources().getIdentifier(keyName,
                    "drawable", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /*
     *  Call the Share dialogs
     * */
    public void shareOnFacebook(final String message, final String gameLink,
                                final GoldsOnFbSharing goldsOnFbSharing) {
        // When logged in without publish permission, publish permission is requested first.
        // Success, cancel and error all go on to share. shareContentOnFacebook checks the
        // permission again and falls back to the share dialog if it is still missing.
        if (initFaceBook.isFacebookLogin() &&
                !initFaceBook.hasPublishPermission( AccessToken.getCurrentAccessToken() )) {
            initFaceBook.loginWithPublishPermission(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    shareContentOnFacebook(message, gameLink, goldsOnFbSharing);
                }

                @Override
                public void onLoginCancel() {
                    shareContentOnFacebook(message, gameLink, goldsOnFbSharing);
                }

                @Override
                public void onLoginException(FacebookException exception) {
                    shareContentOnFacebook(message, gameLink, goldsOnFbSharing);
                }
            });
        } else {
            shareContentOnFacebook(message, gameLink, goldsOnFbSharing);
        }
    }

    public void shareContentOnFacebook(final String message, final String gameLink,
                                       final GoldsOnFbSharing goldsOnFbSharing) {
        // With publish permission the post goes out directly. Otherwise the share dialog is used,
        // and the message text is not passed to it.
        if (null != initFaceBook && initFaceBook.hasPublishPermission(AccessToken.getCurrentAccessToken())) {
            shareWithOutDialog(message, gameLink, goldsOnFbSharing);
        } else {
            shareWithDialog(gameLink, goldsOnFbSharing);
        }
    }

    private void shareWithOutDialog(String message, String gameLink, final GoldsOnFbSharing goldsOnFbSharing) {
        final ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                Toast.makeText(MyApp.getContext(), "Shared", Toast.LENGTH_LONG).show();
                // Gold is granted only on a successful share; cancel and error grant nothing.
                if (goldsOnFbSharing != null) {
                    goldsOnFbSharing.onComplete(null);
                }
            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareException(FacebookException error) {
            }
        };

        new ShareImageAndLink(MyApp.getContext()).shareLinkAndMessageOnly(message, gameLink, shareListener);
    }

    private void shareWithDialog(String gameLink,
                                 final GoldsOnFbSharing goldsOnFbSharing) {
        final ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                if (goldsOnFbSharing != null) {
                    goldsOnFbSharing.onComplete(null);
                }
            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareException(FacebookException error) {
            }
        };

        shareLinkByDialog(shareListener, gameLink);
    }

    ////////////////    WordRun   //////////////////////////

    public boolean checkProbability(int value) {
        boolean isAllowed = false;

        Random r = new Random();
        // nextInt(101) yields 0 to 100 inclusive. A value of 0 still passes 1 time in 101, and a
        // value of 50 passes 51 times in 101. Any value of 100 or more always passes, and a
        // negative value never does.
        int randomPercentage = r.nextInt(100 + 1); // 0 to 100 %
        if (randomPercentage <= value) {
            isAllowed = true;
        } else {
            isAllowed = false;
        }
        return isAllowed;
    }

    public void checkForBonusCoinsWordathon(){
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(d);
        // Runs on the first call of a new day, or again the same day while the today's-coins flag
        // is not set. The date uses the device's default time zone. The success flag is cleared
        // and the date stored before the request, so only a response with error code 0 sets it
        // back to true.
        if (!date.equals(Storage.getTodayDate())||
                !Storage.getIsTodaysCoinsUpdated()){
            Storage.setGettingCoinsSuccessfully(false);
            Storage.setTodayDate(date);
            callServerForDailyBonusWordathon();
        }
    }

    public void checkForBonusCoinsWordRun() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(d);
        // Same day check as the Wordathon version, but this one only resets the stored state and
        // makes no request.
        if (!date.equals(Storages_For_WordRun.getTodayDate())||
                !Storages_For_WordRun.getIsTodaysCoinsUpdated()){
            Storages_For_WordRun.setGettingCoinsSuccessfully(false);
            Storages_For_WordRun.setTodayDate(date);
        }
    }

    private void callServerForDailyBonusWordathon() {
        new GameServerInteraction(this).getDailyBonusCoins(new Callback() {
            @Override
            public void responseRecieved(String jsonResponse) {
                ResponseObject responseObject = new Gson().fromJson(jsonResponse, ResponseObject.class);
                if (responseObject != null){
                    if (responseObject.getErrorCode()==0) {
                        Storage.setGettingCoinsSuccessfully(true);
                        HashMap<String, Object> extra_params = responseObject.getExtra_params();
                        DailyCoinsData dailyCoinsData = null;
                        HashMap<String, Integer> daliyBonusCoinMap = null;
                        int currentDay = 0;
                        if (extra_params.containsKey("dailyCoinsData")){
                            // Gson reads nested objects of the generic extra_params map as plain
                            // maps. The value is written back to JSON and parsed again to get a
                            // typed DailyCoinsData.
                            String string = new Gson().toJson(extra_params.get("dailyCoinsData"));
                            dailyCoinsData = new Gson().fromJson(string,DailyCoinsData.class);
                            currentDay = dailyCoinsData.getDailyStreak();
                            daliyBonusCoinMap = dailyCoinsData.getDailyBounusCoinsValues();
                        }
                        // The popup appears only for a streak of at least 1 with a coin table. A
                        // nonzero error code leaves the success flag false, as the caller cleared
                        // it before the request.
                        if (currentDay>=1 && daliyBonusCoinMap!=null){
                            showDailyBonusPopUpForWordathon(currentDay, daliyBonusCoinMap);
                        }
                    }
                }else {
                    Storage.setGettingCoinsSuccessfully(false);
                }
            }
        });
    }

    public void showDailyBonusPopUpForWordathon(int currentDay, HashMap<String,Integer> daliyBonusCoinMap) {
        DailyBonusScreenWordathon dailyBonusScreen = new DailyBonusScreenWordathon();
        dailyBonusScreen.setCurrentDay(currentDay);
        dailyBonusScreen.dailyBounusCoinsValues = daliyBonusCoinMap;
        dailyBonusScreen.show(getSupportFragmentManager(),"dailyBonusScreen");
    }

    private void showDailyBonusPopUpForWordRun(int currentDay, HashMap<String,Integer> daliyBonusCoinMap) {
        DailyBonusScreen dailyBonusScreen = new DailyBonusScreen();
        dailyBonusScreen.setCurrentDay(currentDay);
        dailyBonusScreen.dailyBounusCoinsValues = daliyBonusCoinMap;
        dailyBonusScreen.show(getSupportFragmentManager(),"dailyBonusScreen");
    }

    public String buildDeepLink(String description, String title, String imagePath, int stageNo, int gameNo) {

        String appendInUrlAndroid = "";
        String appCodeName = getPackageName();
        String queryParams = "";
        // Stage and game are added only when both are zero or more. A negative value for either,
        // or an encoding failure, leaves the query empty. appendQueryParameter below
        // percent-encodes each value, so the already-encoded query is encoded again inside the
        // link parameter.
        if (stageNo>=0 && gameNo>=0){
            try {
                queryParams = generateQueryParameters(stageNo, gameNo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(queryParams)) {
            appendInUrlAndroid = "http://www.game-studio.example/wordathon.html?"+queryParams;
        } else {
            appendInUrlAndroid = "http://www.game-studio.example/wordathon.html?";
        }

        // Build the link with all required parameters
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("YOUR_LINK_PREFIX.app.goo.gl")
                .path("/")
                .appendQueryParameter("link", appendInUrlAndroid)
                .appendQueryParameter("si", imagePath)
                .appendQueryParameter("sd", description)
                .appendQueryParameter("st", title)
                .appendQueryParameter("apn", appCodeName);

        System.out.println("deep link " + builder.build().toString());

        // Show the link for sharing
        return builder.build().toString();
    }


    private String generateQueryParameters(int stageNo, int gameNo) throws UnsupportedEncodingException {
        HashMap<String, Object> mapForWebUrl=new HashMap<>();
        mapForWebUrl.put("stageNo",stageNo);
        mapForWebUrl.put("gameNo",gameNo);

        StringBuilder builder=new StringBuilder();

        if(!mapForWebUrl.isEmpty()){
            for(Map.Entry<String,Object> mapData:mapForWebUrl.entrySet()){
                // In %1s the 1 is a minimum width, not an argument index, so it acts as %s here.
                // Each pair gets a leading ampersand, and HashMap iteration order decides whether
                // stageNo or gameNo comes first.
                builder.append(String.format("&%1s=%2s",mapData.getKey(),mapData.getValue()));
            }
        }


        // The whole string, ampersands and equals signs included, is URL-encoded. Stage 2, game 5
        // gives "%26stageNo%3D2%26gameNo%3D5", with the two pairs in either order.
        return URLEncoder.encode(builder.toString(),"UTF-8");
    }

    private void initRewardedAds() {
        Log.e("AdHandler", "initRewardedAds called");
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd(){
        RewardVideoAds.getInstance(this).requestNewRewardedAd();
    }

    public void showRewardedVideo(RewardAdsListener rewardAdsListener){
        // Forwards both callbacks unchanged; rewardAdsListener must not be null.
        RewardVideoAds.getInstance(this).showAds(this, new RewardAdsListener() {
            @Override
            public void onComplete(int coins) {
                rewardAdsListener.onComplete(coins);
            }

            @Override
            public void onClosed() {
                rewardAdsListener.onClosed();
            }
        });
    }

    private void moveToHomeScreenFromSideMenu() {

        if (!ScreenSwitchHandler.
                checkCurrentFragmentIsVisibleOrNot(this, MyConstants.HOMESCREEN_TAG)) {
            // Each popBackStack call queues one asynchronous pop. When a HomeScreen already exists
            // under the home tag, one entry fewer is popped and no new one is added: 4 entries
            // give 3 pops.
            int backcount = getSupportFragmentManager().getBackStackEntryCount();
            boolean isHomeVisible = false;
            Fragment existingHomeScreen = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
            if (existingHomeScreen != null && existingHomeScreen instanceof HomeScreen) {
                isHomeVisible = true;
                backcount = backcount - 1;
            }
            for (int i = 1; i <= backcount; i++) {
                getSupportFragmentManager().popBackStack();
            }
            if (!isHomeVisible) {
                Fragment fragment = new HomeScreen();
                FragmentTransaction tx1 = getSupportFragmentManager().beginTransaction();
                tx1.addToBackStack(null);
                tx1.replace(R.id.total_screen_area_word_run, fragment, "homeScreen").commit();
                FrameLayout layout = (FrameLayout) findViewById(R.id.activity_parent_layout);
                layout.setBackgroundResource(0);
                layout.setBackgroundResource(R.drawable.bg_game);
            }
        }
    }

    private void ifAlreadyUserMovetoHomeScreen() {

        if(!ScreenSwitchHandler.
                checkCurrentFragmentIsVisibleOrNot(this,MyConstants.HOMESCREEN_TAG)) {
            // Empties the whole back stack, then adds a fresh HomeScreen as a new back-stack
            // entry.
            int backcount = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 1; i <= backcount; i++) {
                getSupportFragmentManager().popBackStack();
            }
            Fragment fragment = new HomeScreen();
            FragmentTransaction tx1 = getSupportFragmentManager().beginTransaction();
            tx1.addToBackStack(null);
            tx1.replace(R.id.total_screen_area_word_run, fragment, "homeScreen").commit();
            FrameLayout layout = (FrameLayout) findViewById(R.id.activity_parent_layout);
            layout.setBackgroundResource(0);
            layout.setBackgroundResource(R.drawable.bg_game);
        }
    }

    private void restoreFromPreferencesForWordRun(String data) {
        // Null data is ignored. JSON that fails to convert is logged and nothing is saved.
        if (data == null) return;

        try {
            Bundle bundle = JsontoBundleForWordRun.onSaveInstanceState(data);

            saveToPreferencesForWordRun(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void saveToPreferencesForWordRun(Bundle bundle) {
        // The saved flag is set before serialization, so it is true even when encoding fails and
        // nothing is written.
        Storages_For_WordRun.setIsWordRunGameSaved(true);
        String prevGame = null;
        // save the Base64 encoded bundle to the shared preferences
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);

            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            bais.write(parcel.marshall());

            // The bundle is stored as Base64 of the raw Parcel bytes. Reading it back needs
            // Base64.decode followed by Parcel.unmarshall.
            prevGame = Base64.encodeToString(bais.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString(), e);
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when writing fails.
            parcel.recycle();
        }

        if (null != prevGame) {
            // Stored under "saveGameOfWordRun"; apply writes to disk asynchronously.
            SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("saveGameOfWordRun", prevGame);
            editor.apply();
        }
    }

    private void showInviteFriendsPopUp() {
        Fragment previlageFragment = getSupportFragmentManager().findFragmentByTag(MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG);
        // Does nothing while the invite dialog is already visible, so repeated taps do not stack
        // copies.
        if (previlageFragment != null && previlageFragment.isVisible() && previlageFragment instanceof InvitedFacebookFriendsDialog) {
        } else {
            Fragment fragment = new InvitedFacebookFriendsDialog();
            FragmentTransaction tx1 = getSupportFragmentManager().beginTransaction();
            tx1.addToBackStack(MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG);
            tx1.replace(R.id.total_screen_area_word_run, fragment, MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG).commit();
        }
    }
    public void showHowToPlayDialogWordRun(){
        HowToPlayWordRunDialog howToPlayWordRunDialog = new HowToPlayWordRunDialog();
        howToPlayWordRunDialog.show(getSupportFragmentManager(),"howToPlayWordRunDialog");
    }
}
