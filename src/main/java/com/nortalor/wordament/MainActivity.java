package com.nortalor.wordament;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.HowToPlay;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Obscene;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.game.SpecialGameData;
import com.nortalor.wordament.notification.SetPopUp;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.servicehandler.RequestData;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.ForExitInterstitialAds;
import com.nortalor.wordament.utility.ForInterstitialAds;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.RewardVideoAds;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.int_ads.GameScreenWordRunInterstitialAds;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.GameRequestDialog;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is static, so the count is shared by all instances and survives activity recreation.
     */
    public static int interstitials_displayed_gameScreen_wordrun = 0;
    SoundPool sound;
    MediaPlayer mp;
    Callback callback;
    long bannerAdViewLoadTime;
    public FirebaseAnalytics mFirebaseAnalytics;
    ConsentForm form;
    public boolean inthisSeesionOnly;
    boolean onCreateCalled = false;
    boolean isConsentFormShowing = false;
    public boolean adsRemoved = false;
    public InitFacebook initFaceBook;
    public boolean isAddCoinsRunning = false;
    public boolean isSubtractCoinsRunning = false;
    public boolean isSideMenuHideAndLocked = false;
    public boolean isAddGoldInTotalIsRunning = false;

    public BillingClient billingClient;
    public boolean isBillingSupported;

    /**
     * ROWS and COLS are static, so they are set before this instance field runs, giving 4 * 4 = 16
     * slots, each null until a Cell is stored.
     */
    public Cell[] cells = new Cell[ROWS * COLS];
    public RequestData requestData;
    ProductDetails noAdsProductDetails;
    public Vector<Integer> gridsPlayed = new Vector<Integer>();
    public boolean isSlideVisible = false;
    public int gridType = MyConstants.GRID_NORMAL;
    public ArrayList<SpecialGameData> storedSpecialGameDataList = new ArrayList<SpecialGameData>();
    static int ROWS = 4;
    static int COLS = 4;

    private final String PENDING_ACTION_BUNDLE_KEY = "com.nortalor.wordament";
    private PendingAction pendingAction = PendingAction.NONE;
    public DrawerLayout drawer_layout;
    private static final int WRITE_PERMISSION = 1060;
    private static final String PERMISSION = "publish_actions";
    public int interstitials_displayed_homeScreenVisible = 0;
    public int interstitials_displayed_gameScreenVisible = 0;
    public int interstitials_displayed_exitScreenVisible = 0;
    public int checkConditionForFaceBookPopUp = 0;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE,
        INVITE
    }

    AlertDialog whatsNewDialog;

    private AppEventsLogger appEventsLogger;
    public CallbackManager callbackManager;
    AdView bannerAdView;
    AlertDialog googlePlushDialog;
    SetPopUp setPopUp;
    RelativeLayout consentAdsPrefrence;
    ConsentForm consentForm;
    GameRequestDialog requestDialog;
    public String fromWhere_ForInvitingFriends;
    public Path solutionPath;

    public int xCord = 0;
    public int yCord = 0;
    private final int BMP_WIDTH_OF_TIMES = 4;
    private final int BYTE_PER_PIXEL = 3;
    ProgressDialog pd;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this line and the
        // flags must stay ahead of setContentView or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the status bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullgame_layout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this, getResources().getString(R.string.app_id), AccessToken.getCurrentAccessToken());
        FrameLayout total_frameLayout = findViewById(R.id.total_screen_area);
        total_frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a press start updates the coordinates, so they always hold where the latest
                // touch began.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    xCord = (int) motionEvent.getX();
                    yCord = (int) motionEvent.getY();
                }
                // Returning false leaves the event unconsumed, so the layout's normal touch
                // handling still runs.
                return false;
            }
        });
        SoundHandling.getInstance().init();
        AddTestDevices();
    }

    /**
     * Returns null if the lookup throws.
     */
    public String getDeviceId_2() {
        try {
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return androidId;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The login state picks the path. With no access token, the guest path runs and a guest is
     * created only if no guest id exists yet. With a token, a player is created when no player id
     * exists, otherwise stats and friends are refreshed, or a toast is shown when offline.
     */
    public void initOnCreate(Bundle savedInstanceState) {
        initFaceBook();
        initSideMenuItems();
        if (savedInstanceState != null) {
            pendingAction = PendingAction.valueOf(savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY));
        }
        requestData = new RequestData(this);
        get_review_params();
        initObsceneWordList();
        initDrawerLayout();

        AccessToken facebookAccessToken = AccessToken.getCurrentAccessToken();
        Log.e("Access Token", " " + facebookAccessToken);
        if (facebookAccessToken == null) {
            if (Storage.getPlayerID() > 0){
                Storage.setMovedFromWhichGame(null);
            }
            if (Storage.getGuestID() <= 0) {
                createGuest(null);
            } else if(Storage.getStatsForGuest() == false){
                // Guest stats are fetched only while the stored flag is still false. createGuest
                // sets it to true.
                getGuestStats();
            }
        } else if (facebookAccessToken != null) {
            Log.e("Storage.getPlayerID()", " " + Storage.getPlayerID());
            if (Storage.getPlayerID() <= 0) {
                getPlayerInfoForCreatePlayer(null);
            } else {
                if (CommonUtils.isConnectingToInternet(this)) {
                    getPlayerStats();
                    updateFbFriends();
                } else {
                    CoustomToast.coustomToast(this);
                    CoustomToast.setMessages(getResources().getString(R.string.unableTofetchStats));
                }
                ifFbLoginChangeView();
            }
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        boolean firstTimeCondition = Storage.getIsFirstTime();
        Log.e("savedInstanceState ", " " + savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing, this defaults to true, and the drawer is then hidden and
            // locked.
            isSideMenuHideAndLocked = savedInstanceState.getBoolean("isSideMenuHideAndLocked", true);
            if (isSideMenuHideAndLocked) {
                hideAndLockedAnimationDrawerLayout();
            }
        } else {
            // On the first launch the how-to-play screen opens. Later launches add the home screen
            // to the back stack under its tag.
            if (firstTimeCondition) {
                callScreen(new HowToPlay());
            } else {
                HomeScreen fragmentChange = new HomeScreen();
                FragmentTransaction fmMain = getSupportFragmentManager().beginTransaction();
                fmMain.addToBackStack(MyConstants.HOMESCREEN_TAG);
                fmMain.replace(R.id.total_screen_area_word_run, fragmentChange, MyConstants.HOMESCREEN_TAG).commit();
            }
        }
        //Initialization and refreshing all the variables
        Storage.set_Session_No(Storage.get_Session_No() + 1);
        if (savedInstanceState == null) {
            MyApp.game_count_in_this_session = 0;
            MyApp.gamecompleted_count_in_this_session = 0;
            MyApp.home_count_in_this_session = 0;
            MyApp.total_interstitials_displayed = 0;
            // The pop-up is skipped on the first launch, when the how-to-play screen is showing.
            if (!firstTimeCondition) {
                setPopUp = new SetPopUp(this);
                setPopUp.execute("");
            }
        }
        subscribeToFcm();
        if (!Storages_For_WordRun.getAvtaarAndUpdated(MyApp.getContext())) {
            changeNameInHighScoreBoard(Storage.getName(), Storage.getAvatar());
        }
    }

    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }


    /**
     * Does nothing without a network. changeInUI is called only when the server answers with error
     * code 0, never on failure.
     */
    public void createGuest(final ChangeInUI changeInUI) {
        Log.e("Create Guest", " Create Guest");
        if (CommonUtils.isNetworkAvailable(this)) {
            boolean isPlayerToGuest = false;
            //storing stats while creating a guest if player existed
            final Vector<String> stats = Storage.returnStats(MainActivity.this);
            if (Storage.getPlayerID() > 0 && stats != null && stats.size() > 0) {
                isPlayerToGuest = true;
                Statistics.setUserStatsOnServer(this, stats);
            }
            final boolean finalIsPlayerToGuest = isPlayerToGuest;
            new GameServerInteraction(this).createGuest(new Callback() {
                @Override
                public void responseRecieved(String responseString) {
                    ResponseObject responseObject = new Gson().fromJson(responseString, ResponseObject.class);
                    if (responseObject != null && responseObject.getErrorCode() == 0) {
                        Storage.putGetStatsForGuest(true);
                        HashMap<String, Object> params = responseObject.getExtra_params();
                        // Gson reads every JSON number in an untyped map as a Double, so the id
                        // arrives as, for example, 42.0 and intValue() turns it into 42.
                        int guestId = ((Double) params.get("guestId")).intValue();
                        Storage.putGuestId(guestId);
                        // The player id is zeroed so that from here on the guest id is the active
                        // identity.
                        Storage.putPlayerId(0);
                        String instanceId = (String) params.get("instancedId");
                        if (instanceId != null) {
                            Storage.setInstanceIdToPrefrences(instanceId);
                        }
                        String name = (String) params.get("guestName");
                        if (name != null && name.length() != 0) {
                            Storage.setName(name);
                        }
                        String avatar = (String) params.get("avatar");
                        if (avatar != null && avatar.length() != 0) {
                            Storage.setAvatar(avatar);
                        }
                        // The resume state and the stored parcel string are cleared only when the
                        // flag is present and not 1. A missing flag keeps them.
                        if (params.containsKey("isNew") && ((Double) params.get("isNew")).intValue() != 1) {
                            setPrefrencesForResume(false);
                            MainActivity.this.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
                        }
                        // Three outcomes. If the server sent stats, they are applied together with
                        // the word-run progress. If a former player became a guest without server
                        // stats, everything resets to starting values. Otherwise the stats are
                        // marked stale and fetched again.
                        if (params.containsKey("playerStats")) {
                            // Without a stage value, all word-run progress is cleared first. The
                            // keys checked after this can still set their own values.
                            if (params.containsKey("onWhichStage")) {
                                // The word-run fields arrive as strings, so they are parsed. A
                                // missing key leaves that field at 0.
                                Storages_For_WordRun.setCurrentStage(Integer.parseInt((String) params.get("onWhichStage")));
                                Storages_For_WordRun.set_isWordRunUserIdUpdated(true);
                            } else {
                                clearWordRunData();
                            }
                            if (params.containsKey("onWhichGame")) {
                                Storages_For_WordRun.setCurrentStageGame(Integer.parseInt((String) params.get("onWhichGame")));
                            } else {
                                Storages_For_WordRun.setCurrentStageGame(0);
                            }
                            if (params.containsKey("puzzleSolved")) {
                                Storages_For_WordRun.setPuzzleSovedWordRun(Integer.parseInt((String) params.get("puzzleSolved")));
                            } else {
                                Storages_For_WordRun.setPuzzleSovedWordRun(0);
                            }
                            if (params.containsKey("wordsFound")) {
                                Storages_For_WordRun.setWordsFoundWordRun(Integer.parseInt((String) params.get("wordsFound")));
                            } else {
                                Storages_For_WordRun.setWordsFoundWordRun(0);
                            }
                            Storage.putIsstatsUpdated(true);
                            Statistics.initStatsFromNewServerData(params, MainActivity.this, false);
                        } else if (finalIsPlayerToGuest) {
                            Statistics.createPlayerStats(MainActivity.this, null);
                            initStatsFromNewServerData();
                            clearWordRunData();
                        } else {
                            Storage.putIsstatsUpdated(false);
                            get_user_stats();
                            Storages_For_WordRun.set_isWordRunUserIdUpdated(false);
                        }
                        if (changeInUI != null) {
                            changeInUI.onSucces();
                        }
                    }
                }
            });
        }
    }

    public static void clearWordRunData() {
        Storages_For_WordRun.setCurrentStage(0);
        Storages_For_WordRun.setCurrentStageGame(0);
        Storages_For_WordRun.setPuzzleSovedWordRun(0);
        Storages_For_WordRun.setWordsFoundWordRun(0);
        Storages_For_WordRun.set_isWordRunUserIdUpdated(false);
    }

    /**
     * Sets the in-memory stats back to starting values: level 1, each game index at 300, and coins
     * at INITIALCOINS. It then saves them and redraws the home screen only if that screen is
     * currently visible.
     */
    public void initStatsFromNewServerData() {
        MyApp.userScoreStats.total_games_played = 0;
        MyApp.userScoreStats.total_words_found = 0;
        MyApp.userScoreStats.total_score_made = 0;
        MyApp.userScoreStats.best_words_score = 0;
        MyApp.userScoreStats.highest_score_made = 0;
        MyApp.userScoreStats.best_word_made = "";
        MyApp.userScoreStats.best_no_of_wordsfound = 0;
        MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound = 0;
        MyApp.userScoreStats.bestpercentage_of_words_found = 0;
        MyApp.userScoreStats.best_accuracy = 0;
        MyApp.userScoreStats.longestWord = "";
        MyApp.userScoreStats.highestScoreTime = 0;
        MyApp.userScoreStats.longestWordScore = 0;
        MyApp.userScoreStats.bestAverageTimePerWord = 0;
        MyApp.userScoreStats.current_level = 1;
        MyApp.userScoreStats.current_level_xp_points = 0;
        MyApp.userScoreStats.currentGameIndex_Normal = 300;
        MyApp.userScoreStats.currentGameIndex_Double = 300;
        MyApp.userScoreStats.currentGameIndex_StartsWith = 300;
        MyApp.userScoreStats.currentGameIndex_EndsWith = 300;
        Storage.putTotalNoOfCoins(MyConstants.INITIALCOINS);
        TextView totalNoOfCoins = (TextView) findViewById(R.id.totalNoOfCoins);
        if (totalNoOfCoins != null) {
            totalNoOfCoins.setText("" + Integer.toString(Storage.getTotalNoOfCoins()));
        }
        Storage.setStats();
        // The home screen is found by the tag it was added under in initOnCreate.
        Fragment homeScreen = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
        if (homeScreen != null && homeScreen.isVisible()) {
            if (homeScreen instanceof HomeScreen) {
                ((HomeScreen) homeScreen).showUserStats(true);
            }
        }

    }

    /**
     * The millisecond gap is divided by 86,400,000, and integer division truncates toward zero. So
     * 36 hours gives 1, and minus 36 hours gives -1 when d2 is before d1.
     */
    public int getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return (int) diffDays;
    }

    public void onClickLogin(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    void complain(String message) {
        alert(" " + message);
    }

    void alert(String message) {
        Toast.makeText(this.getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    public void initBsWAds() {
        // Ads start once a consent status has been stored, or straight away when the request is
        // neither in the EEA nor of unknown location.
        if (!Storage.getConsentStatus().equalsIgnoreCase("") || !ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            bannerAdView();
            ForInterstitialAds.getInstance(MainActivity.this);
            ForExitInterstitialAds.getInstance(MainActivity.this);
            GameScreenWordRunInterstitialAds.getInstance(MainActivity.this);
            Log.e("AdHandler", "initBsWAds called");
            initRewardedAds();
        }
    }

    /**
     * Nothing is shown once ad removal has been stored.
     */
    public void showInterstitialAd() {
        if (!Storage.isRemoveAds())
            ForInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
    }

    public void showExitInterstitialAd() {
        if (!Storage.isRemoveAds())
            ForExitInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
    }

    public void showWordRunInterstitialAd() {
        if (!Storage.isRemoveAds()) {
            GameScreenWordRunInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
        }
    }

    public void sendScreenNameToGoogleAnalytics(String name) {
        // Get tracker.
        Tracker t = ((MyApp) getApplication()).getAppTracker();
        // Set screen name.
        t.setScreenName(name);
        // Custom dimension 1 is attached only to the first screen view this activity sends. Every
        // later hit goes without it.
        if (!inthisSeesionOnly) {
            inthisSeesionOnly = true;
            t.send(new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(1, getCustomDimensionString())
                    .build());
        } else {
            t.send(new HitBuilders.ScreenViewBuilder().build());


        }
    }

    /**
     * A guest id above 0 wins. With no guest id, a player id of 0 or more counts as "Player". For
     * example, guest 0 and player 0 with ads not removed give "Player, No Purchase".
     */
    public String getCustomDimensionString() {
        if (Storage.getGuestID() > 0) {
            String playerType = "Guest" + ", ";
            if (Storage.isRemoveAds()) {
                playerType += "Purchased";
            } else {
                playerType += "No Purchase";
            }
            return playerType;
        } else {
            if (Storage.getPlayerID() >= 0) {
                String playerType = "Player" + ", ";
                if (Storage.isRemoveAds()) {
                    playerType += "Purchased";
                } else {
                    playerType += "No Purchase";
                }
                return playerType;
            } else {
                String playerType = "Guest" + ", ";
                if (Storage.isRemoveAds()) {
                    playerType += "Purchased";
                } else {
                    playerType += "No Purchase";
                }
                return playerType;
            }
        }
    }

    /**
     * The status string and the word string are both split on commas, and the entry at index i of
     * one is paired with index i of the other. The array is sized from the status list.
     */
    public void initObsceneWordList() {
        String obStatus = Storage.is_Ob_Status_On();
        String obWords = Storage.get_Ob_Words();
        if (!obStatus.equals("")) {
            List<String> myList = Arrays.asList(obStatus.split(","));

            List<String> neList = Arrays.asList(obWords.split(","));
            ObsceneList.getInstance().createListArray(myList.size());

            for (int i = 0; i < myList.size(); i++) {
                ObsceneList.getInstance().obsceneWords[i] = new Obscene(neList.get(i), myList.get(i));
            }
        } else {
            // An empty stored status means no list was saved, so the built-in list is used.
            Obscene[] initialList = ObsceneList.getInstance().returnInitSwearList();
            ObsceneList.getInstance().createListArray(initialList.length);
            ObsceneList.getInstance().obsceneWords = initialList;
        }
    }

    public void initRewardVideoAds() {
        RewardVideoAds.getInstance(MainActivity.this);
    }

    /**
     * This touches views, so it runs on the UI thread. The banner slot is set to the smart-banner
     * height, and the game area gets the same bottom padding so the ad does not cover it.
     */
    public void initAllAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int height = AdSize.SMART_BANNER.getHeightInPixels(MainActivity.this);
                    View ad_layout = (View) findViewById(R.id.ad_layout);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad_layout.getLayoutParams();
                    if (params != null) {
                        params.height = height;
                        ad_layout.setLayoutParams(params);
                        ad_layout.requestLayout();
                    }
                    View total_frameLayout = findViewById(R.id.total_screen_area_word_run);
                    total_frameLayout.setPadding(0, 0, 0, height);
                    total_frameLayout.requestLayout();
                } catch (Exception exception) {
                }
                if (!adsRemoved) {
                    initBsWAds();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the callback manager first, before the request-specific handling
        // below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // After a successful sign-in, the flag is stored, the end drawer is closed if open, and
        // the sign-in dialog is dismissed.
        if (resultCode == RESULT_OK && requestCode == MyConstants.REQUEST_CODE_G_PLUS_LOGIN) {
            Storage.setGPlusDon(true);
            if (drawer_layout.isDrawerOpen(Gravity.END)) {
                drawer_layout.closeDrawer(Gravity.END);
            }
            if (googlePlushDialog != null) {
                googlePlushDialog.dismiss();
            }
        }
        if (requestCode == MyConstants.INAPP_REQUEST_CODE) {
            if (billingClient == null) {

            }
        }
    }


}
