/*
 * Base activity that the game's screens run in. onCreate sets up the full-screen layout, and
 * initOnCreate, which onCreate does not call, must follow it to wire Facebook, the side drawer and
 * the first fragment and to register a guest or player with the game server. Server calls go
 * through GameServerInteraction with Callback objects; replies are parsed by Gson into
 * ResponseObject and written into the static Storage and Storages_For_WordRun stores, which hold
 * the state these methods share. Saved games go from server JSON to a Bundle and then to a Base64
 * Parcel string in the "com.wordathon" preferences, from which restoreFromPreferences() rebuilds
 * the Bundle. The rest covers ads and consent, the remove-ads purchase, Facebook invites and gifts
 * with their claim popups, back navigation and a 24-bit BMP encoder for screenshots, and onDestroy
 * closes the app-wide singletons.
 */
package com.nortalor.wordament;
import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.nortalor.FragamentWithBackPress;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.facebookuserfriend.GetUserBasicInformation;
import com.nortalor.facebook.util.facebookuserfriend.GetUserFriends;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.facebook.util.listeners.FbFriends;
import com.nortalor.facebook.util.listeners.GetUserInfoListener;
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
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.DigramList;
import com.nortalor.wordament.game.EndsWithList;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.game.NormalList;
import com.nortalor.wordament.game.Obscene;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.game.ReadCountryCodes;
import com.nortalor.wordament.game.SpecialGameData;
import com.nortalor.wordament.game.SpecialList;
import com.nortalor.wordament.game.StartsWithList;
import com.nortalor.wordament.notification.SetPopUp;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.servicehandler.RequestData;
import com.nortalor.wordament.servicehandler.VolleyManager;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.CallbackAfterMessageStatuUpdate;
import com.nortalor.wordament.structure.Player;
import com.nortalor.wordament.structure.PlayerStats;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordament.utility.BundleToJSON;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.ForExitInterstitialAds;
import com.nortalor.wordament.utility.ForInterstitialAds;
import com.nortalor.wordament.utility.InAppPurchase;
import com.nortalor.wordament.utility.JSONTOBundle;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.MyException;
import com.nortalor.wordament.utility.RewardVideoAds;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.fragment_dialog.CoinsAnimationDialog;
import com.nortalor.wordrun.fragment_dialog.DailyBonusScreen;
import com.nortalor.wordrun.fragment_dialog.DailyBonusScreenWordathon;
import com.nortalor.wordrun.fragment_dialog.FacebookLoginPopupWhenClickOnMessage;
import com.nortalor.wordrun.fragment_dialog.HowToPlayWordRunDialog;
import com.nortalor.wordrun.fragment_dialog.InviteFriendsForGoldPopup;
import com.nortalor.wordrun.fragment_dialog.InvitedFacebookFriendsDialog;
import com.nortalor.wordrun.fragment_screens.SettingScreen;
import com.nortalor.wordrun.helper.JsontoBundleForWordRun;
import com.nortalor.wordrun.helper.ReadPuzzleFromFile;
import com.nortalor.wordrun.int_ads.GameScreenWordRunInterstitialAds;
import com.nortalor.wordrun.structure.AllStageInfo;
import com.nortalor.wordrun.structure.CacheServiceData;
import com.nortalor.wordrun.structure.DailyCoinsData;
import com.nortalor.wordrun.structure.GetFbEmailCallback;
import com.nortalor.wordrun.structure.GoldsOnFbSharing;
import com.nortalor.wordrun.structure.RewardAdsListener;
import com.nortalor.wordrun.structure.WordathonFriendList;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base activity that owns the banner ad, the remove-ads purchase, Facebook login, the
 * side drawer and back navigation for the screens built on it.
 *
 * It also holds the claim and invite popups and the permission helper. requestData must be
 * non-null before any popup loads a profile picture.
 *
 * The side-menu drawer opens from the END edge, and every side-menu row click goes through the
 * single onClick below.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one count is shared by every instance of this activity and survives the activity
     * being recreated in the same process; the three per-screen counters below are instance fields
     * and start again at zero with each new instance.
     */
    public static int interstitials_displayed_gameScreen_wordrun = 0;
    SoundPool sound;
    /**
     * Holds the player made by the latest play_sound call; each call overwrites it, while release
     * happens in the completion listener on the player that finished, so an earlier clip that is
     * still playing is released when it ends.
     */
    MediaPlayer mp;
    /**
     * Set by appPermissionForScreenShot and run by onRequestPermissionsResult when the storage
     * request returns, so only the most recent requester is notified; a second request made before
     * the first returns replaces the first callback.
     */
    Callback callback;
    /**
     * Wall-clock milliseconds of the last successful banner load, written in the banner's
     * onAdLoaded. It stays zero until a load succeeds, and onRestart refreshes the banner only
     * when this value is positive and older than Storage.getAdExpirationTime().
     */
    long bannerAdViewLoadTime;
    public FirebaseAnalytics mFirebaseAnalytics;
    ConsentForm form;
    /**
     * Starts false for each new activity instance; sendScreenNameToGoogleAnalytics sets it on its
     * first call, so only that first screen hit carries custom dimension 1.
     */
    public boolean inthisSeesionOnly;
    /****************************Ad related variables******************************/
    boolean onCreateCalled = false;
    /**
     * True from onConsentFormOpened until onConsentFormClosed; onConsentFormLoaded checks it so a
     * form loaded by a second showConsentForm call is not shown over one that is already open.
     */
    boolean isConsentFormShowing = false;
    /**
     * Set by removeAllAds and carried through the instance-state Bundle. While it is true,
     * initAllAds still sizes the ad slot but skips initBsWAds, so no banner or interstitial is set
     * up.
     */
    public boolean adsRemoved = false;
    /**
     * Created by initFaceBook() as the first step of initOnCreate and null before that; login,
     * sharing and the permission checks all go through it.
     */
    public InitFacebook initFaceBook;
    /**
     * Guard used by updateCoins: set before the server call and cleared when the reply arrives or
     * when the device is offline. A call made while it is set returns at once without adding its
     * keys to the pending list.
     */
    public boolean isAddCoinsRunning = false;
    public boolean isSubtractCoinsRunning = false;
    /**
     * Mirrors whether the side drawer is hidden and locked closed. The hide and show methods near
     * the end set it, onSaveInstanceState stores it, and initOnCreate and onResume reapply the
     * lock from it.
     */
    public boolean isSideMenuHideAndLocked = false;
    /**
     * Guard used by updateGolds; it is set once pending golds are recorded and the word-run user
     * id is known, and cleared again when the device is offline.
     */
    public boolean isAddGoldInTotalIsRunning = false;

    /**************Billing*************/
    public BillingClient billingClient;
    /**
     * Must be true before onClickRemoveAds will start a purchase.
     */
    public boolean isBillingSupported;

    /**
     * Sixteen slots for a 4 x 4 board. ROWS and COLS are static, so class initialization gives
     * them their values before this instance initializer reads them, even though they are declared
     * further down.
     */
    public Cell[] cells = new Cell[ROWS * COLS];
    /**
     * Created in initOnCreate after the side menu is wired and before the Facebook branch there
     * can call ifFbLoginChangeView, which loads the profile picture through it.
     */
    public RequestData requestData;
    /**
     * Written by the product-details listener in launchBillingFlowRemoveAds when a result with the
     * matching product id arrives; it keeps the last value found and is null until the first query
     * completes.
     */
    ProductDetails noAdsProductDetails;
    /**
     * Grid indices played in this session. onSaveInstanceState copies it into an int array and
     * onRestoreInstanceState replaces the whole Vector, rebuilding it element by element.
     */
    public Vector<Integer> gridsPlayed = new Vector<Integer>();
    public boolean isSlideVisible = false;
    public int gridType = MyConstants.GRID_NORMAL;
    public ArrayList<SpecialGameData> storedSpecialGameDataList = new ArrayList<SpecialGameData>();
    static int ROWS = 4;
    static int COLS = 4;

    /**
     * Key for pendingAction in the instance-state Bundle. onSaveInstanceState writes the same text
     * as a literal, so the two must be changed together.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.nortalor.wordament";
    /**
     * Restored in initOnCreate with PendingAction.valueOf, which throws if the saved text is null
     * or is not the name of one of the constants.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**************Navigation Drawer*************/
    public DrawerLayout drawer_layout;
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it and hands
     * every other code to the superclass.
     */
    private static final int WRITE_PERMISSION = 1060;
    private static final String PERMISSION = "publish_actions";
    public int interstitials_displayed_homeScreenVisible = 0;
    public int interstitials_displayed_gameScreenVisible = 0;
    public int interstitials_displayed_exitScreenVisible = 0;
    public int checkConditionForFaceBookPopUp = 0;
    /**
     * Saved by name, so renaming a constant means a Bundle saved under the old name no longer
     * restores in initOnCreate.
     */
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE,
        INVITE
    }

    /**
     * Kept as a field so both the dialog's close button and the page script, through
     * WebViewClosed, can dismiss the same instance.
     */
    AlertDialog whatsNewDialog;

    private AppEventsLogger appEventsLogger;
    /**
     * One manager shared by Facebook login and all three GameRequestDialog registrations in this
     * class. onActivityResult forwards every result to it, so initFaceBook must have created it
     * before any activity result arrives.
     */
    public CallbackManager callbackManager;
    // Banner ad
    AdView bannerAdView;
    AlertDialog googlePlushDialog;
    /**
     * Started in initOnCreate on a fresh launch that is not the first run; onStop cancels it with
     * interruption and dismisses its dialog.
     */
    SetPopUp setPopUp;
    /**
     * Consent row in the side menu. initSideMenuItems sets its visibility from the stored EEA flag
     * and checkForConsent updates it once the consent SDK answers.
     */
    RelativeLayout consentAdsPrefrence;
    ConsentForm consentForm;
    /**
     * Invite dialog built by initGameRequestDialog; sendCoinsAndRequestForCoins and
     * changeFbFriendsMessageStatus build their own local dialogs and leave this one alone.
     */
    GameRequestDialog requestDialog;
    // A string to get the way the user invited friends to the app
    public String fromWhere_ForInvitingFriends;
    /**
     * Path through small-board tile centres. setGreenColor starts it with moveTo while it is null
     * and extends it with lineTo after that, so setting it to null begins a new path.
     */
    public Path solutionPath;

    /**
     * Last ACTION_DOWN position on the content frame, in that frame's own pixel coordinates,
     * recorded by the touch listener installed in onCreate; both stay zero until the first touch.
     */
    public int xCord = 0;
    public int yCord = 0;
    /**
     * Row alignment of 4 bytes and 3 bytes per pixel for the 24-bit BMP that save writes; save
     * itself uses the literals 4 and 3.
     */
    private final int BMP_WIDTH_OF_TIMES = 4;
    private final int BYTE_PER_PIXEL = 3;
    /**
     * At most one loader at a time: startLoader dismisses the current dialog before creating a new
     * one, and stopLoader nulls the field after dismissing it.
     */
    ProgressDialog pd;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Sets up the window, layout, analytics logger and touch tracking only; the subclass still has
     * to call initOnCreate, which wires Facebook, the side menu, the player and the first screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before any content is added, so this has to come
        // before setContentView below; requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the status bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullgame_layout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The Facebook event logger is bound to the app id resource and to whatever access token
        // exists at this moment, which may be null.
        appEventsLogger = AppEventsLogger.newLogger(this, getResources().getString(R.string.app_id), AccessToken.getCurrentAccessToken());
        FrameLayout total_frameLayout = findViewById(R.id.total_screen_area);
        total_frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only finger-down is recorded; moves and lifts leave xCord and yCord unchanged.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    xCord = (int) motionEvent.getX();
                    yCord = (int) motionEvent.getY();
                }
                // Returning false leaves the touch unconsumed, so the views inside the frame still
                // receive it.
                return false;
            }
        });
        // Sound handling is prepared here and disposed of in closeAllSingleton when the activity
        // is destroyed.
        SoundHandling.getInstance().init();
        AddTestDevices();
    }

    /**
     * Returns the device's ANDROID_ID string, or null when reading the secure setting throws.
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
     * Order matters: initFaceBook creates callbackManager and initFaceBook before any login can
     * start, requestData exists before ifFbLoginChangeView may load a picture, and
     * initDrawerLayout sets drawer_layout before hideAndLockedAnimationDrawerLayout, which does
     * nothing while it is null.
     */
    public void initOnCreate(Bundle savedInstanceState) {
        initFaceBook();
        initSideMenuItems();
        // On recreation the pending Facebook action is read back under PENDING_ACTION_BUNDLE_KEY.
        if (savedInstanceState != null) {
            pendingAction = PendingAction.valueOf(savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY));
        }
        requestData = new RequestData(this);
        get_review_params();
        initObsceneWordList();
        initDrawerLayout();

        AccessToken facebookAccessToken = AccessToken.getCurrentAccessToken();
        Log.e("Access Token", " " + facebookAccessToken);
        // Without a Facebook token the user is handled as a guest: either a new guest is
        // registered or an existing guest's stats are refreshed.
        if (facebookAccessToken == null) {
            // A stored player id with no token clears the record of which game the user moved
            // from.
            if (Storage.getPlayerID() > 0){
                Storage.setMovedFromWhichGame(null);
            }
            // No guest id yet means a new guest is created. An existing guest whose stats flag is
            // still false gets one stats fetch; createGuest sets that flag on a successful reply
            // and getGuestStats sets it when its reply holds stats.
            if (Storage.getGuestID() <= 0) {
                createGuest(null);
            } else if(Storage.getStatsForGuest() == false){
                getGuestStats();
            }
        } else if (facebookAccessToken != null) {
            Log.e("Storage.getPlayerID()", " " + Storage.getPlayerID());
            // Token present but no player on the server yet: read the Facebook profile and create
            // the player from it.
            if (Storage.getPlayerID() <= 0) {
                getPlayerInfoForCreatePlayer(null);
            } else {
                // An existing player refreshes stats and the friend list only when online;
                // offline, a toast says the stats could not be fetched.
                if (CommonUtils.isConnectingToInternet(this)) {
                    getPlayerStats();
                    updateFbFriends();
                } else {
                    CoustomToast.coustomToast(this);
                    CoustomToast.setMessages(getResources().getString(R.string.unableTofetchStats));
                }
                // Runs online or offline so the side menu shows the stored name and avatar either
                // way.
                ifFbLoginChangeView();
            }
        }
        // Once the server has the installation, the push token is sent to it.
        if (!Storage.getIsInstalledRegister()) {
            // Sent again on each launch until a reply with error code 0 sets the installation
            // flag.
            new GameServerInteraction(this).createInstallation(new Callback() {
                @Override
                public void responseRecieved(String jsonResponse) throws Exception {
                    ResponseObject responseObject = new Gson().fromJson(jsonResponse, ResponseObject.class);
                    if (responseObject != null && responseObject.getErrorCode() == 0) {
                        Storage.putIsInstalledRegister(true);
                    }
                }
            });
        }
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        boolean firstTimeCondition = Storage.getIsFirstTime();
        Log.e("savedInstanceState ", " " + savedInstanceState);
        // Recreation keeps the fragments the system restored and only reapplies the drawer lock; a
        // fresh start chooses the first screen.
        if (savedInstanceState != null) {
            // The default of true applies only when the key is missing from the Bundle.
            isSideMenuHideAndLocked = savedInstanceState.getBoolean("isSideMenuHideAndLocked", true);
            if (isSideMenuHideAndLocked) {
                hideAndLockedAnimationDrawerLayout();
            }
        } else {
            // The first run opens HowToPlay through callScreen, which also locks the drawer; later
            // runs open HomeScreen.
            if (firstTimeCondition) {
                callScreen(new HowToPlay());
            } else {
                // Home goes on the back stack too, so the stack holds one entry while home shows
                // and onBackPressed pops it like any other entry.
                HomeScreen fragmentChange = new HomeScreen();
                FragmentTransaction fmMain = getSupportFragmentManager().beginTransaction();
                fmMain.addToBackStack(MyConstants.HOMESCREEN_TAG);
                fmMain.replace(R.id.total_screen_area_word_run, fragmentChange, MyConstants.HOMESCREEN_TAG).commit();
            }
        }
        //Initialization and refreshing all the variables
        Storage.set_Session_No(Storage.get_Session_No() + 1);
        // Session counters reset only on a fresh start; on recreation onRestoreInstanceState
        // brings back the saved values.
        if (savedInstanceState == null) {
            MyApp.game_count_in_this_session = 0;
            MyApp.gamecompleted_count_in_this_session = 0;
            MyApp.home_count_in_this_session = 0;
            MyApp.total_interstitials_displayed = 0;
            // The popup task is skipped on the first run, when HowToPlay is showing.
            if (!firstTimeCondition) {
                setPopUp = new SetPopUp(this);
                setPopUp.execute("");
            }
        }
        subscribeToFcm();
        // Name and avatar are sent again on each start until a successful reply sets the
        // avatar-updated flag.
        if (!Storages_For_WordRun.getAvtaarAndUpdated(MyApp.getContext())) {
            changeNameInHighScoreBoard(Storage.getName(), Storage.getAvatar());
        }
    }

    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }


    /**
     * Registers a guest with the server and copies the reply into Storage. Nothing happens
     * offline, and changeInUI, which may be null, hears only about success, after all the storage
     * updates.
     */
    public void createGuest(final ChangeInUI changeInUI) {
        Log.e("Create Guest", " Create Guest");
        if (CommonUtils.isNetworkAvailable(this)) {
            boolean isPlayerToGuest = false;
            //storing stats while creating a guest if player existed
            final Vector<String> stats = Storage.returnStats(MainActivity.this);
            // isPlayerToGuest means a player id exists and there are local stats; it later selects
            // the fresh-stats branch when the reply carries no server stats.
            if (Storage.getPlayerID() > 0 && stats != null && stats.size() > 0) {
                isPlayerToGuest = true;
                Statistics.setUserStatsOnServer(this, stats);
            }
            final boolean finalIsPlayerToGuest = isPlayerToGuest;
            new GameServerInteraction(this).createGuest(new Callback() {
                @Override
                public void responseRecieved(String responseString) {
                    // A reply that does not parse to a ResponseObject with error code 0 leaves
                    // Storage untouched and does not call changeInUI.
                    ResponseObject responseObject = new Gson().fromJson(responseString, ResponseObject.class);
                    if (responseObject != null && responseObject.getErrorCode() == 0) {
                        // Marks guest stats as fetched, so initOnCreate will not call
                        // getGuestStats for this guest.
                        Storage.putGetStatsForGuest(true);
                        HashMap<String, Object> params = responseObject.getExtra_params();
                        // Gson reads JSON numbers inside the extra_params map as Double, hence the
                        // cast and intValue; a reply without guestId throws NullPointerException
                        // here.
                        int guestId = ((Double) params.get("guestId")).intValue();
                        Storage.putGuestId(guestId);
                        // Zeroing the player id makes each getPlayerID() > 0 check in this class
                        // treat the user as a guest.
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
                        // An isNew value other than 1 means the guest already existed on the
                        // server: resume is switched off and the saved game parcel is blanked.
                        if (params.containsKey("isNew") && ((Double) params.get("isNew")).intValue() != 1) {
                            setPrefrencesForResume(false);
                            MainActivity.this.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
                        }
                        // With server stats the word-run progress is copied field by field; a
                        // missing stage clears all word-run data, and any other missing field
                        // resets only itself to 0.
                        if (params.containsKey("playerStats")) {
                            if (params.containsKey("onWhichStage")) {
                                // These values arrive as strings and go through Integer.parseInt,
                                // so a non-numeric string throws NumberFormatException.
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

    /**
     * Resets word-run stage, game, puzzles solved and words found to 0 and marks the word-run user
     * id as not updated; updateGolds returns early while that flag is false.
     */
    public static void clearWordRunData() {
        Storages_For_WordRun.setCurrentStage(0);
        Storages_For_WordRun.setCurrentStageGame(0);
        Storages_For_WordRun.setPuzzleSovedWordRun(0);
        Storages_For_WordRun.setWordsFoundWordRun(0);
        Storages_For_WordRun.set_isWordRunUserIdUpdated(false);
    }

    /**
     * Resets in-memory stats to their starting values and coins to MyConstants.INITIALCOINS, saves
     * them through Storage.setStats, and refreshes the coin label and a visible HomeScreen.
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
        // Level restarts at 1, and each puzzle list's game index restarts at 300 rather than 0.
        MyApp.userScoreStats.current_level = 1;
        MyApp.userScoreStats.current_level_xp_points = 0;
        MyApp.userScoreStats.currentGameIndex_Normal = 300;
        MyApp.userScoreStats.currentGameIndex_Double = 300;
        MyApp.userScoreStats.currentGameIndex_StartsWith = 300;
        MyApp.userScoreStats.currentGameIndex_EndsWith = 300;
        Storage.putTotalNoOfCoins(MyConstants.INITIALCOINS);
        // The coin label exists only in some layouts, so it is looked up here and may be null.
        TextView totalNoOfCoins = (TextView) findViewById(R.id.totalNoOfCoins);
        if (totalNoOfCoins != null) {
            totalNoOfCoins.setText("" + Integer.toString(Storage.getTotalNoOfCoins()));
        }
        Storage.setStats();
        // A HomeScreen that is not visible is left alone.
        Fragment homeScreen = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
        if (homeScreen != null && homeScreen.isVisible()) {
            if (homeScreen instanceof HomeScreen) {
                ((HomeScreen) homeScreen).showUserStats(true);
            }
        }

    }

    /**
     * Whole days from d1 to d2: the millisecond gap is divided by 86,400,000 and truncated toward
     * zero, so 36 hours gives 1 and minus 36 hours gives -1. Clock shifts such as daylight saving
     * count as plain milliseconds.
     */
    public int getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return (int) diffDays;
    }

    /**
     * Only records the action; this method starts no login.
     */
    public void onClickLogin(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Prefixes the message with a space and shows it as a long toast through alert.
     */
    void complain(String message) {
        alert(" " + message);
    }

    void alert(String message) {
        Toast.makeText(this.getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Ads start once a consent status has been stored, or at once when the consent SDK places the
     * request outside the EEA; otherwise they wait for the consent form, whose close handler calls
     * initAllAds.
     */
    public void initBsWAds() {
        if (!Storage.getConsentStatus().equalsIgnoreCase("") || !ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            bannerAdView();
            // Calling getInstance here sets up each interstitial helper before any show method
            // asks for it; the reward ad is requested last.
            ForInterstitialAds.getInstance(MainActivity.this);
            ForExitInterstitialAds.getInstance(MainActivity.this);
            GameScreenWordRunInterstitialAds.getInstance(MainActivity.this);
            Log.e("AdHandler", "initBsWAds called");
            initRewardedAds();
        }
    }

    /**
     * Checks the stored purchase flag rather than adsRemoved, so the check holds across app
     * restarts.
     */
    public void showInterstitialAd() {
        if (!Storage.isRemoveAds())
            ForInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
    }

    public void showExitInterstitialAd() {
        if (!Storage.isRemoveAds())
            ForExitInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
    }

    /**
     * Same purchase check as the two show methods above, for the word-run game-screen helper.
     */
    public void showWordRunInterstitialAd() {
        if (!Storage.isRemoveAds()) {
            GameScreenWordRunInterstitialAds.getInstance(MainActivity.this).showAds(MainActivity.this);
        }
    }

    /**
     * The screen name stays set on the tracker for later hits. The first call in this activity
     * instance also attaches custom dimension 1, the player-type string from
     * getCustomDimensionString.
     */
    public void sendScreenNameToGoogleAnalytics(String name) {
        // Get tracker.
        Tracker t = ((MyApp) getApplication()).getAppTracker();
        // Set screen name.
        t.setScreenName(name);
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
     * Yields 'Guest, ' or 'Player, ' followed by 'Purchased' or 'No Purchase'. A positive guest id
     * wins; otherwise a player id of 0 or more reports Player, so a user with both ids at 0 is
     * reported as Player, and only a negative player id falls back to Guest.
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
     * Rebuilds the word filter from two comma lists in Storage, statuses and words, paired by
     * index: statuses '1,0' with words 'ab,cd' give Obscene('ab','1') and Obscene('cd','0'). The
     * words list needs at least as many entries as the statuses list or get(i) throws. An empty
     * status string loads the built-in list instead.
     */
    public void initObsceneWordList() {
        String obStatus = Storage.is_Ob_Status_On();
        String obWords = Storage.get_Ob_Words();
        // split(",") drops trailing empty fields, so 'a,b,' yields two entries, not three.
        if (!obStatus.equals("")) {
            List<String> myList = Arrays.asList(obStatus.split(","));

            List<String> neList = Arrays.asList(obWords.split(","));
            ObsceneList.getInstance().createListArray(myList.size());

            for (int i = 0; i < myList.size(); i++) {
                ObsceneList.getInstance().obsceneWords[i] = new Obscene(neList.get(i), myList.get(i));
            }
        } else {
            // The built-in array itself becomes obsceneWords; createListArray only sizes the slot
            // before it is replaced.
            Obscene[] initialList = ObsceneList.getInstance().returnInitSwearList();
            ObsceneList.getInstance().createListArray(initialList.length);
            ObsceneList.getInstance().obsceneWords = initialList;
        }
    }

    /**
     * Creates the reward-video helper ahead of its first use.
     */
    public void initRewardVideoAds() {
        RewardVideoAds.getInstance(MainActivity.this);
    }

    /**
     * Runs on the UI thread because it changes layout params. The ad slot is set to the
     * smart-banner height for this screen and the game area gets the same bottom padding, so the
     * banner sits below the game instead of over it. Layout failures are swallowed and ad set-up
     * still follows unless ads were removed.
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

    /**
     * Every result goes to the Facebook callbackManager first, which is how login and game-request
     * dialogs receive their outcomes; it must already exist, so initOnCreate has to have run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // After a successful sign-in result the flag is stored, the drawer is closed if open and
        // the sign-in prompt is dismissed.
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

    /**
     * Destroys the banner, closes the three interstitial helpers, hides the remove-ads icon,
     * detaches the ad slot and removes the game area's bottom padding. Any exception is swallowed,
     * so a missing view stops the later steps without notice.
     */
    public void removeAllAds() {
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            ForInterstitialAds.getInstance(this).close();
            ForExitInterstitialAds.getInstance(this).close();
            GameScreenWordRunInterstitialAds.getInstance(this).close();

            // Set before the view changes, so initAllAds skips ad set-up even if one of the steps
            // below throws.
            adsRemoved = true;
            View removeAdIcon = findViewById(R.id.removeads_icon_fulllayout);
            if (removeAdIcon != null) {
                removeAdIcon.setVisibility(View.GONE);
            }
            FrameLayout ad_layout_parent = findViewById(R.id.ad_layout_parent);
            View ad_layout = findViewById(R.id.ad_layout);
            // With the slot detached, findViewById no longer finds ad_layout, so a later
            // bannerAdView call builds a banner without placing it.
            ad_layout_parent.removeView(ad_layout);
            View view_for_margin = findViewById(R.id.total_screen_area_word_run);
            view_for_margin.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless billing is supported and a client exists; any exception from the flow is
     * swallowed.
     */
    public void onClickRemoveAds() {
        if (isBillingSupported) {
            try {
                if(billingClient!=null)
                {
                    launchBillingFlowRemoveAds();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts an asynchronous query for the ads-free in-app product and then, without waiting for
     * its answer, launches the purchase flow with whatever details noAdsProductDetails holds at
     * that moment.
     */
    public void launchBillingFlowRemoveAds() {
        // Query the product details.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("wordathon_ads_free")
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // Keeps the first entry whose id matches; an empty list leaves the stored details
                // as they were.
                if (productDetailsList.size() > 0) {
                    for (ProductDetails productDetails : productDetailsList) {
                        if (productDetails.getProductId().equals("wordathon_ads_free")) {
                            noAdsProductDetails = productDetails;
                            break;
                        }
                    }
                }
            }
        });

        // Uses the product details stored by an earlier query
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(noAdsProductDetails)
                                .setOfferToken("")
                                .build()
                );

        // Set the parameters for the bill flow.
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

        // Launch the bill flow with the given params.
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    // Completes the Remove ads purchase
    public void removeAds(Purchase purchase) {
        // Nothing is recorded without a billing client. Otherwise the order is: log the purchase
        // to analytics, store the remove-ads flag, tear down the ads, then acknowledge the
        // purchase through InAppPurchase.
        if (billingClient == null) {
            return;
        }

        InAppPurchase.purchaseEvent_ecomm_analytics(this, purchase, 3.0); // FOR REMOVE ADS

        // Stored before removeAllAds, so the show methods refuse to show ads even if the teardown
        // throws partway.
        Storage.setRemoveAds(true);
        removeAllAds();

        InAppPurchase.acknowledgePurchase(purchase, this);
    }

    /**************************************************************
     * Sets the preferred avatar and updates the online name
     **************************************************************/

    public void changeNameInHighScoreBoard(String name, String avatar)
    {
        // A null or empty avatar keeps the stored avatar.
        if(avatar!=null && avatar.length()>0)
        {
            Storage.setAvatar(avatar);
        }
        // The name is saved locally at once and marked unsynced; the server call below marks it
        // synced only on error code 0.
        Storage.setName(name);
        Storage.setIsNameUpdated(false);
        // A guest updates the guest name and a player the player name; with neither id the name
        // stays unsynced. Only the name is sent, the avatar stays in Storage.
        if(Storage.getGuestID() > 0) {
            Callback updateGuestCallback = new Callback() {
                @Override
                public void responseRecieved(String result)
                {
                    Gson gson = new Gson();
                    ResponseObject wordament_responseObject = gson.fromJson(result, ResponseObject.class);
                    if (wordament_responseObject != null && wordament_responseObject.getErrorCode() == 0)
                    {
                        // Stores the name again and sets both the name-updated flag and the
                        // word-run avatar flag that initOnCreate checks on each start.
                        Storage.setName(name);
                        Storage.setIsNameUpdated(true);
                        Storages_For_WordRun.setAvtaarAndUpdated(true);
                    }
                }
            };

            new GameServerInteraction(this).updateGuestName(updateGuestCallback, name);

        } else if ( Storage.getPlayerID() > 0){
            Callback updateLoggedinPlayerCallback = new Callback() {
                @Override
                public void responseRecieved(String result) {
                    Gson gson = new Gson();
                    ResponseObject wordament_responseObject = gson.fromJson(result, ResponseObject.class);
                    if (wordament_responseObject != null && wordament_responseObject.getErrorCode() == 0)
                    {
                        Storage.setName(name);
                        Storage.setIsNameUpdated(true);
                        Storages_For_WordRun.setAvtaarAndUpdated(true);
                    }
                }
            };

            new GameServerInteraction(this).updatePlayerName(updateLoggedinPlayerCallback, name);
        }
    }

    /********************************************************************
     * This function knows the Context and plays the sound that is given as its parameter
     ********************************************************************/
    public void play_sound(int sound_resource_id) throws TimeoutException {
        // Each call creates its own MediaPlayer when sound is on. MediaPlayer.create returns null
        // when the resource cannot be played, and the setVolume call on that null then throws,
        // which the catch turns into silence.
        if (Storage.getSound()) {
            try {
                mp = MediaPlayer.create(this, sound_resource_id);
                mp.setVolume(0.5f, 0.5f);
                if (mp != null) {
                    mp.start();
                }
                if (mp != null) {
                    // The player releases itself when its clip ends.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            if (mp != null) {
                                try {
                                    mp.release();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /***********************************************************************************
     * This function closes the nav drawer if it is open
     * then closes the fragment being shown
     **********************************************************************************/
    @Override
    public void onBackPressed() {

        /***************close the drawer if it is opened*******************/
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            // Back while the drawer is open only closes the drawer.
            drawer_layout.closeDrawer(GravityCompat.END);
            return;
        }

        //get the fragment being shown
        /***************close the fragment**************************/
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {

            /*************If the fragment is inside wordament play area, the journey between
             * the fragments is controlled in that fragment************/
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Only the fragment in the game area is considered. A visible FragamentWithBackPress
            // handles back itself and the back stack is left alone.
            Fragment fragment = fragmentManager.findFragmentById(R.id.total_screen_area_word_run);
            Log.e("Fragment ", String.valueOf(fragment != null ? fragment.getTag() : null));
            if (fragment != null && fragment instanceof FragamentWithBackPress && fragment.isVisible()) {
                FragamentWithBackPress wordRunFragment = (FragamentWithBackPress) fragment;
                wordRunFragment.onBackPressedFromFragment();
                return; // DON't execute below code for wordRun!
            } else {
                // If the side menu fragment is visible and current, show and unlock the drawer
                Fragment sideMenuFragment;
                // A visible side-menu screen, tagged 'side menu' by callScreen, unlocks the drawer
                // before it is popped, undoing the lock callScreen applied on the way in.
                sideMenuFragment = getSupportFragmentManager().findFragmentByTag("side menu");
                if (sideMenuFragment != null && sideMenuFragment.isVisible() && checkIsCurrentFragmentAvilable(sideMenuFragment)) {
                    showAndUnLockedAnimationDrawerLayout();
                }
                /***************close the fragment if any***************************/
                Log.e("Fragment ", "Other Screen");
                try {
                    // popBackStack only queues the pop; the IllegalStateException it throws once
                    // the activity state has been saved is ignored.
                    getSupportFragmentManager().popBackStack();
                } catch (IllegalStateException ignored) {

                }
            }

        }


        //nav drawer is closed and no fragment is being shown
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            // popBackStack runs later, so the count here still includes an entry popped just
            // above; a new HomeScreen is added only when the stack was already empty when back was
            // pressed.
            HomeScreen fragment = new HomeScreen();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(MyConstants.HOMESCREEN_TAG);
            ft.replace(R.id.total_screen_area_word_run, fragment, MyConstants.HOMESCREEN_TAG)
                    .commit();
        }

    }

    /************************************************************************
     * This function loads the user's statistics
     ***********************************************************************/
    void get_user_stats() {
        // Loads the stats saved on the device through Statistics.loadOnStart.
        Statistics.loadOnStart(this);
    }

    /**********************************************************************
     * This function gets the parameters related to review
     *********************************************************************/
    void get_review_params() {
        // Copies three preference flags into MyApp statics so screens can read them without going
        // to Storage.
        MyApp.showReview = Storage.getShowReview();
        MyApp.showTip = Storage.getShowTip();
        MyApp.showChangeName = Storage.getChangeName();
    }

    /**
     * **********************************************************************
     * Save state before activity killed
     * **********************************************************************
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values written here are read back by onRestoreInstanceState and, for the drawer lock
        // and pendingAction, by initOnCreate.
        super.onSaveInstanceState(outState);
        outState.putString("com.nortalor.wordament", pendingAction.name());
        // gridsPlayed is copied into a plain int array element by element.
        int[] array_grids_played = new int[gridsPlayed.size()];
        for (int i = 0; i < gridsPlayed.size(); i++) {
            array_grids_played[i] = gridsPlayed.elementAt(i);
        }
        outState.putIntArray(MyConstants.BUNDLE_GRIDS_PLAYED, array_grids_played);
        outState.putInt(MyConstants.BUNDLE_GAME_COUNT_CURRENT_SESSION, MyApp.game_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_BACK_COUNT_CURRENT_SESSION, MyApp.home_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_GAMECOMPLETED_COUNT_CURRENT_SESSION, MyApp.gamecompleted_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, MyApp.total_interstitials_displayed);
        outState.putBoolean("isSideMenuHideAndLocked", isSideMenuHideAndLocked);
        outState.putBoolean(MyConstants.BUNDLE_ADS_REMOVED, adsRemoved);
    }

    /***************************************************************************
     * Restore state before activity killed
     *****************************************************************************/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart, and so after onCreate, when saved state exists; the counters set
        // here replace those initOnCreate left alone on recreation.
        super.onRestoreInstanceState(savedInstanceState);
        gridsPlayed = new Vector<>();
        int[] array_grids_played = savedInstanceState
                .getIntArray(MyConstants.BUNDLE_GRIDS_PLAYED);
        // getIntArray returns null when the key is missing and this loop would then throw;
        // onSaveInstanceState writes the key.
        for (int i = 0; i < array_grids_played.length; i++)
            gridsPlayed.add(array_grids_played[i]);
        MyApp.game_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_GAME_COUNT_CURRENT_SESSION, 0);
        MyApp.gamecompleted_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_GAMECOMPLETED_COUNT_CURRENT_SESSION, 0);
        MyApp.home_count_in_this_session = savedInstanceState.getInt(MyConstants.BUNDLE_BACK_COUNT_CURRENT_SESSION, 0);
        MyApp.total_interstitials_displayed = savedInstanceState.getInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, 0);
        // Defaults to false when the key is missing.
        adsRemoved = savedInstanceState.getBoolean(MyConstants.BUNDLE_ADS_REMOVED);
    }

    /********************************************************************
     * This function checks for ad consent unless ads were removed,
     * then starts the Flurry session
     *************************************************************/
    @Override
    protected void onStart() {
        super.onStart();
        // Consent is checked on each start unless the remove-ads purchase is stored.
        if (!Storage.isRemoveAds()) {
            checkForConsent();
        }
        // The Flurry session opened here is closed in onStop.
        FlurryAgent.onStartSession(this);
    }

    /***********************************************************************
     * Stop Flurry session and cancel the SetPopUp task
     ***********************************************************************/
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        // Cancelled with interruption and its dialog dismissed each time the activity stops; only
        // initOnCreate starts a new one.
        if (setPopUp != null) {
            setPopUp.cancel(true);
            setPopUp.dismissDialog();
        }
        onCreateCalled = false;
    }

    /**************************************************************
     * This function closes the obscene word list,
     * releases billing and the banner ad
     * and closes the singletons
     *************************************************************/
    @Override
    protected void onDestroy() {
        ObsceneList.getInstance().close();
        if(billingClient !=null)
        {
            // The reference is dropped here.
            billingClient =null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Runs on each destroy, including one caused by a configuration change, so the app-wide
        // lists, caches, request queue, database helper and sound handling are shut down then as
        // well.
        closeAllSingleton();
        super.onDestroy();
    }

    /**
     * The new intent is not stored with setIntent, so getIntent still returns the intent that
     * launched the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * *********************************************************
     * Opens a valid URL link with a VIEW intent.
     ***********************************************************
     */
    public void openUrl(String link) {
        // Blank or null links are ignored; failures such as no app able to open the link are
        // printed, not rethrown.
        try {
            if (link != null && link.trim().length() > 0) {
                Uri url = Uri.parse(link);
                Intent openurlintent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(openurlintent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /********************************************************************
     * Function: onPause
     * This function pauses the banner ad
     * calls the super class's onPause() method
     ****************************************************************/
    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused while the activity is not in front and resumed in onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

    }

    /********************************************************************
     * Function: onResume
     * calls the super class's onResume() method
     * hides and locks the side menu if needed
     * and resumes the banner ad
     *****************************************************************/
    @Override
    protected void onResume() {
        super.onResume();

        // The drawer lock is reapplied from the stored flag on each resume.
        if (isSideMenuHideAndLocked) {
            hideAndLockedAnimationDrawerLayout();
        }

        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /*********************************************************
     * Displays a toast message
     *********************************************************
     */
    public void toastMessage(final String msg) {
        // Callable from any thread; the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*********************************************************
     * This function opens the app's page in the Play Store
     ********************************************************/
    public void launchMarket() {
        try {
            // Opens the store page for this app's package with a view intent in a new task; if no
            // app can handle it, nothing happens.
            Uri uri = Uri.parse(MyConstants.LAUNCH_PLAY_STORE + "com.nortalor.wordament");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        }

    }

    /*********************************************************
     * This function adds the given tile of the small board
     * to the solution path
     ********************************************************/
    public void setGreenColor(int row, int col) {
        // The tile width is read from its TextView, so it is 0 until the small board has been laid
        // out.
        float tile_side = ((TextView) findViewById(MyConstants.small_tile_ids_matrix[row][col])).getWidth();
        // Tile centre: index tiles plus (index + 1) margins plus half a tile. With a 40 px tile
        // and 4 px margin, tile (1, 2) lands at y = 40 + 8 + 20 = 68 and x = 80 + 12 + 20 = 112.
        float ypos_solution_path = row * tile_side
                + (row + 1)
                * getResources().getDimension(
                R.dimen.smallboard_margin_around_tiles) + tile_side
                / 2;
        float xpos_solution_path =
                col
                        * tile_side
                        + (col + 1)
                        * getResources().getDimension(
                        R.dimen.smallboard_margin_around_tiles) + tile_side
                        / 2;
        // The first tile after a reset starts the path; each later tile draws a straight segment
        // to its centre, in call order.
        if ((solutionPath == null)) {
            solutionPath = new Path();
            solutionPath.moveTo(xpos_solution_path, ypos_solution_path);
        } else {
            solutionPath.lineTo(xpos_solution_path,
                    ypos_solution_path);

        }

    }

    /***************************************************************
     * This function is the global sendEmail function
     ***************************************************************/
    public void sendEmail(String msg) {
        // The subject is msg; the body is a feedback template with player name, device maker and
        // model, Android release and a G- or P- prefixed id, or no id when neither exists.
        String username = Storage.getName();
        String devicename = Build.MANUFACTURER + " " + Build.MODEL;

        String androidversion = Build.VERSION.RELEASE;

        String playerInfo = "\nPlayer Info: ";
        if (Storage.getGuestID() > 0) {
            playerInfo += "G-" + Storage.getGuestID();
        } else if (Storage.getPlayerID() > 0) {
            playerInfo += "P-" + Storage.getPlayerID();
        }

        String emailbody =
                "Feedback:\n\n\n" +
                        "To help us help you faster:\n" +
                        "Player Name: " + username +
                        "\nDevice Name: " + devicename +
                        "\nAndroid Version: " + androidversion +
                        playerInfo;

        String[] mailto = {"feedback@wordgame.example"};

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        // When a particular mail app is installed the intent is aimed at it; otherwise any app
        // that accepts message/rfc822 can take it.
        if (isPackageInstalled("com.google.android.gm", getBaseContext())) {
            sendIntent.setPackage("com.google.android.gm");
        }

        sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
        sendIntent.putExtra(Intent.EXTRA_TEXT, emailbody);
        sendIntent.setType("message/rfc822");
        try {
            startActivity(sendIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            // Shown when no installed app accepts the send intent.
            Toast.makeText(this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Package lookup throws NameNotFoundException when the package is absent, which becomes false.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*****************************************************
     * Asks the user's age; turns parental control off
     * if the user is 18 or older
     *****************************************************/
    public void showAgePopUp() {


		/*Display a dialog popup asking user's age*/
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Yes turns parental control off in Storage and updates the label when it is on screen; No
        // leaves everything unchanged.
        builder.setMessage("Are you 18 years or older?\n\nWe need this information to set Parental Control settings for you.")
                .setIcon(R.drawable.ic_launcher)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Storage.set_Parental_Status(false);
                        TextView tv = findViewById(R.id.parental_control);
                        if (tv != null) {
                            tv.setText("Off");
                        }
                    }
                });
        AlertDialog alert = builder.create();
        colorAlertDialogTitle(alert);
        alert.show();
    }

    /**
     * Must run before any login, share or game-request call, since those use callbackManager or
     * initFaceBook.
     */
    public void initFaceBook()
    {
        callbackManager = CallbackManager.Factory.create();
        initFaceBook = new InitFacebook(this, this, callbackManager);
    }

    /*****Function for login to Facebook Wordathon SDK*****/
    public void logInWithFaceBookWordathonPopup(final ChangeInUI changeInUI, final String fromWhere, final String fromWhereForFlurry) {
        // Shows a tip first; login starts only from the dialog's button, so dismissing the tip
        // with back starts nothing. An empty fromPlayer is passed on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Tip: If you are playing on multiple devices, sync using the device on which you have scored better.")
                .setNegativeButton("I GOT IT!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        logInWithFaceBook(changeInUI, fromWhere, fromWhereForFlurry, "");
                    }
                });
        AlertDialog alert = builder.create();
        colorAlertDialogTitle(alert);
        alert.show();
    }

    /*****Function for login to Facebook WordRun SDK*****/
    public void logInWithFaceBookWordRunPopup(final ChangeInUI changeInUI)
    {
        // A dialog already registered under 'facebookDialog' blocks a second one.
        Fragment facebookDialogWordRun = getSupportFragmentManager().findFragmentByTag("facebookDialog");
        if (facebookDialogWordRun != null) {
            return;
        } else {
            FacebookLoginPopupWhenClickOnMessage facebookLoginPopupWhenClickOnMessage = new FacebookLoginPopupWhenClickOnMessage();
            facebookLoginPopupWhenClickOnMessage.changeInUI = changeInUI;
            facebookLoginPopupWhenClickOnMessage.show(getSupportFragmentManager(), "facebookDialog");
        }
    }

    /**
     * After login the email permission is checked; when it is missing askForEmailPopup runs, and
     * both of its answers continue to player creation, so email is asked for but not required.
     * Cancel and errors are only logged.
     */
    public void logInWithFaceBook(final ChangeInUI changeInUI, final String fromWhere, final String fromWhereForFlurry, String fromPlayer) {

        CommonUtils.logFlurryEvent("Facebook Login initiated", "From where", fromWhereForFlurry);
        initFaceBook.loginWithReadAndPublishPermission(new LoginListener() {

            @Override
            public void onLoginSuccess() {
                ArrayList<String> permissionNeeds = new ArrayList<>();
                permissionNeeds.add("email");

                // The permission is checked on the token from the login that just succeeded.
                if (initFaceBook.hasPermission(AccessToken.getCurrentAccessToken(), permissionNeeds)) {
                    proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                } else {
                    askForEmailPopup(new GetFbEmailCallback() {
                        @Override
                        public void allowed() {
                            proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                        }

                        @Override
                        public void notAllowed() {
                            proceedForCreatingPlayer(changeInUI, fromWhere, fromWhereForFlurry);
                        }
                    });
                }
            }

            @Override
            public void onLoginCancel() {
                loginToFacebookEvent(fromWhere, "Unsuccessful cancel");
            }

            @Override
            public void onLoginException(FacebookException exception) {
                String errName;
                errName = exception.toString();

                if (null != errName) {
                    CommonUtils.logFlurryEvent("Facebook Login Failed", "From where", fromWhereForFlurry, "Error name", errName);
                    loginToFacebookEvent(fromWhere, "Unsuccessful " + errName);
                }
            }
        });
    }

    /**
     * Starts the asynchronous player creation, then logs the successful login to Flurry, the
     * game's event log, Firebase and Facebook App Events without waiting for the server.
     */
    private void proceedForCreatingPlayer(ChangeInUI changeInUI, String fromWhere, String fromWhereForFlurry) {
        /*******Create Player on sever******/
        getPlayerInfoForCreatePlayer(changeInUI);
        CommonUtils.logFlurryEvent("Facebook Login Successful", "From where", fromWhereForFlurry);
        loginToFacebookEvent(fromWhere, "Successful");

        // Set up analytics
        CommonUtils.logFirebaseLoginEvent(MainActivity.this, fromWhere);
        Bundle facebook_registration_Params = new Bundle();
        facebook_registration_Params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");
        CommonUtils.facebookLogEvents(MyApp.getContext(), getAppEventsLogger(), AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, facebook_registration_Params);
    }

    /**
     * Okay asks Facebook again for the email read permission. With a callback, success reports
     * allowed and cancel or error report notAllowed; without one, success sends the email to the
     * server through updateFbEmail. Continue anyway also reports notAllowed.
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
        // Back or a tap outside cancels the dialog, which counts as a refusal; the buttons dismiss
        // rather than cancel, so they do not reach this listener.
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

    /**
     * Reads the email from the Facebook profile and sends it to the server; a missing email field
     * sends null, and the reply and any failure are ignored.
     */
    public void updateFbEmail(){
        new GetUserBasicInformation(MainActivity.this).getUserBasicInfo(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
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
        // Event helpers for the game's own event log: category first, then action and label.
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

    /**
     * Offline, a toast is shown and nothing else happens. Online, the Facebook profile fields
     * become a Player linked to the current guest id, which createPlayer then registers; a failed
     * profile read does nothing.
     */
    public void getPlayerInfoForCreatePlayer(final ChangeInUI changeInUI) {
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
                    player.fbId = (String) jsonObject.opt("id");
                    player.fbEmail = (String) jsonObject.opt("email");
                    player.fbName = (String) jsonObject.opt("name");
                    player.fbGender = (String) jsonObject.opt("gender");
                    player.name = (String)jsonObject.opt("name");
                    player.guestId = Storage.getGuestID();
                    // 'fb' tells ifFbLoginChangeView to load the Facebook picture instead of a
                    // bundled avatar.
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

    /**
     * Shows a loader, sends any local stats, then asks the server to create or fetch the player. A
     * reply with error code 0 switches the stored identity from guest to player and applies stats,
     * saved games and friend data; the loader closes on any reply.
     */
    public void createPlayer(final ChangeInUI changeInUI, Player player){
        Log.e("Create Player"," Create Player");
        startLoader("Loading your progress...",true);
        Vector<String> statsVector = Storage.returnStats(this);
        // Local stats of a guest or player are sent before the create request.
        if((Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) && statsVector != null && statsVector.size() > 0){
            Statistics.setUserStatsOnServer(this, statsVector);
        }
        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
        gameServerInteraction.createPlayer(player, new Callback() {
            @Override
            public void responseRecieved(String responseString) {
                ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                stopLoader();
                if(responseObject!=null && responseObject.getErrorCode()== 0){
                    HashMap<String, Object> map;
                    map = responseObject.getExtra_params();
                    // Same Double cast as in createGuest; a missing playerId throws
                    // NullPointerException.
                    int playerId = ((Double)map.get("playerId")).intValue();
                    Storage.putPlayerId(playerId);
                    // The guest id is zeroed and the cached friend list cleared, so the next
                    // friend fetch goes back to the Graph API and updateFbFriends sends a full
                    // list.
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
                        // The country is trimmed before it is stored.
                        Storage.setCurrentCountry(country.trim());
                    }

                    // The profile area, the welcome popup and the unlock flag are updated before
                    // stats are applied.
                    ifFbLoginChangeView();
                    popUpAfterCreationOfPlayer();
                    Storage.setIsUnlockedPopVisible(false);

                    // Same word-run handling as createGuest, plus the gold total, which resets to
                    // 20 rather than 0 when the reply lacks it.
                    if(map.containsKey("playerStats")) {
                        if(map.containsKey("onWhichStage")) {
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
                        Storage.putIsstatsUpdated(true);
                        Statistics.initStatsFromNewServerData(map, MainActivity.this, true );
                        // The server's saved game, when present, replaces the local resume parcel.
                        if(map.containsKey("saveCurrentGame_Player_1")) {
                            restoreFromPreferences((String)map.get("saveCurrentGame_Player_1"));
                        }

                        // The parcel now stored locally is read back and sent to the server, so
                        // both copies hold the same game.
                        if(Storage.getPlayerID() > 0) {

                            Bundle savedData = restoreFromPreferences();

                            if(savedData != null){
                                saveGamePlayedToServer(BundleToJSON.toString(savedData));
                            }

                        }
                    } else {
                        Storage.putIsstatsUpdated(false);
                        get_user_stats();
                    }

                    // The word-run saved game is kept separately under its own preference key.
                    if(map.containsKey("saveCurrentGame_Player_WordRun")) {
                        restoreFromPreferencesForWordRun((String)map.get("saveCurrentGame_Player_WordRun"));
                    }

                    // Gson leaves nested arrays in extra_params as generic lists of maps, so they
                    // are written back to JSON and parsed again into typed arrays.
                    if(map.containsKey("sendRequestToFacebookFriends")) {
                        String data = new Gson().toJson(map.get("sendRequestToFacebookFriends"));
                        SendRequestToFacebookFriends[] sendRequestToFacebookFriends = new Gson().fromJson(data, SendRequestToFacebookFriends[].class);
                        DBHelper.getInstance(MainActivity.this).insertInAskForFriendsAndSendGift(sendRequestToFacebookFriends);
                    }
                    if(map.containsKey("messagesFromFacebookFriends")) {
                        String data = new Gson().toJson(map.get("messagesFromFacebookFriends"));
                        SendRequestToFacebookFriends[] sendRequestToFacebookFriends = new Gson().fromJson(data, SendRequestToFacebookFriends[].class);
                        DBHelper.getInstance(MainActivity.this).insertMessages(sendRequestToFacebookFriends);
                    }
                    // The server's date string is handed to DBHelper.
                    if(map.containsKey("date")) {
                        String date = (String) map.get("date");
                        DBHelper.getInstance(MainActivity.this).todayDate = date;
                    }
                    // A new player (isNew 1) triggers a push to Facebook friends and reports
                    // success. A returning player reports success only while home is visible, then
                    // is moved to a fresh home screen. Both refresh the friend list; a reply
                    // without isNew does neither.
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

    /**
     * Needs a player id and a Facebook token. Friend ids are fetched fresh from the Graph API,
     * cached, and sent to the server to notify those friends; the reply is ignored.
     */
    public void sendPushNotification(){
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

    /**
     * Sends the friend ids only when no list is cached, the cached list's trimmed length differs
     * from the new one, or the last upload was not confirmed; a reply with error code 0 confirms
     * it.
     */
    public void updateFbFriends(){
        if(Storage.getPlayerID() > 0 && AccessToken.getCurrentAccessToken() != null){
            getFbFriendsFromGraphAPI(new FbFriends() {
                @Override
                public void onSucces(String fbFriendsString) {
                    if((Storage.getFbFriends() == null || Storage.getFbFriends().trim().length() != fbFriendsString.trim().length() || !Storage.getFbFriendsUpdated()) && fbFriendsString != null){
                        Storage.setFbFriends(fbFriendsString);
                        GameServerInteraction gameServerInteraction = new GameServerInteraction(MainActivity.this);
                        gameServerInteraction.updateFbFrieds(new Callback() {
                            @Override
                            public void responseRecieved(String responseString) throws Exception {
                                ResponseObject responseObject=new Gson().fromJson(responseString, ResponseObject.class);
                                if(responseObject!=null && responseObject.getErrorCode()==0){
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

    /**
     * Uses the cached comma list when there is one; otherwise fetches, caches and forwards it.
     * fbFriends.onFail is reached only on the fetch path.
     */
    public void getFbFriends(final FbFriends fbFriends){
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

    /**
     * Passes the raw 'data' array as JSON text; on a parse error or a failed request fbFriends is
     * not called at all.
     */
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

    /**
     * Builds a comma list of friend ids, e.g. ids 11 and 22 give '11,22'. The one-element array
     * lets the listener change the string, since a captured local must be effectively final.
     */
    public void getFbFriendsFromGraphAPI(final FbFriends fbFriends){
        final String [] fbFriendsString = new String[]{""};
        GetUserFriends friends = new GetUserFriends(MainActivity.this);
        friends.getUserFriendList(new GetUserInfoListener() {
            @Override
            public void onSucces(JSONObject jsonObject) {
                try{
                    JSONArray data = jsonObject.getJSONArray("data");
                    final HashSet<String> fbFriendsData = new HashSet<String>();
                    for(int i = 0 ; i < data.length() ; ++i){
                        JSONObject object = data.getJSONObject(i);
                        fbFriendsString[0] = fbFriendsString[0] + (object.get("id") + ",");
                        // The set holds the same ids for the database, without duplicates.
                        fbFriendsData.add(object.get("id")+"");
                    }
                    // Drop the trailing comma
                    if(fbFriendsString[0].length() > 1){
                        fbFriendsString[0] = fbFriendsString[0].substring(0, fbFriendsString[0].length() -1);
                    }
                    // Friends are written to the database on a new thread until the word-run store
                    // reports three friends; the callback below does not wait for the insert.
                    if(!Storages_For_WordRun.getWeHaveThreeFbFriends()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DBHelper.getInstance(MyApp.getContext()).insertFbFriends(fbFriendsData, true);
                            }
                        }).start();
                    }
                    // No friends yields an empty string, which still goes to onSucces.
                    fbFriends.onSucces(fbFriendsString[0]);
                }catch (JSONException e){
                    e.printStackTrace();
                    fbFriends.onFail();
                }
            }
            @Override
            public void onFail() {
                fbFriends.onFail();
            }
        });
    }

    /**
     * Pending coin keys pile up in Storage as a comma list, e.g. 'a' then 'b' gives 'a,b', and the
     * whole list is sent. Only a reply with totalCoins clears it and overwrites the local balance;
     * any other result keeps the keys for the next call.
     */
    public void updateCoins(String items){
        // A call while a sync is running returns at once and its items are not added to the list.
        if(isAddCoinsRunning)
            return;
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
                            Storage.putTotalNoOfCoins(((Double)extra_params.get("totalCoins")).intValue());
                            TextView totalCoins=(TextView)findViewById(com.nortalor.wordaments.R.id.totalNoOfCoins);
                            if(totalCoins != null){
                                totalCoins.setText(Integer.toString(Storage.getTotalNoOfCoins())+"");
                            }
                            // SYNC_COINS is broadcast only after the new balance is stored and
                            // shown.
                            Intent intent = new Intent();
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

    /**
     * Logs earned gold first, then appends updatedGolds to the pending list in
     * Storages_For_WordRun the same way updateCoins does.
     */
    public void updateGolds(String updatedGolds, String updatedGoldNames, int updatedGoldNotificationVariable) {

        if(updatedGoldNames != null && updatedGoldNotificationVariable > 0){
            CommonUtils.loggingServerEvents(this, "Gold Earned", updatedGoldNames, updatedGoldNotificationVariable + "", "", "");
            CommonUtils.logFirebaseEarnVirtualCurrencyEvent(this, "Golds" , updatedGoldNotificationVariable , "");
        }

        // While a gold sync is flagged as running, new golds are logged above but not added to the
        // pending list.
        if(isAddGoldInTotalIsRunning)
            return;
        if(Storages_For_WordRun.getRamainingGoldsOnServer() != null && updatedGolds != null){
            Storages_For_WordRun.setRamainingGoldsOnServer(Storages_For_WordRun.getRamainingGoldsOnServer() + "," + updatedGolds);
        }else if( updatedGolds != null){
            Storages_For_WordRun.setRamainingGoldsOnServer(updatedGolds);
        }

        // Pending golds stay queued until the word-run user id is marked updated.
        if(!Storages_For_WordRun.isWordRunUserIdUpdated())
            return;

        isAddGoldInTotalIsRunning = true;

        // With no connection the running flag is cleared again.
        if(!CommonUtils.isConnectingToInternet(this)){

            isAddGoldInTotalIsRunning = false;
        }
    }

    /**
     * Maps a pack id to its InAppPurchase method; ids other than 50, 100, 500 and 1000 do nothing.
     */
    public void purchaseCoins( int id, int coins, String type){
        InAppPurchase inAppPurchase=new InAppPurchase();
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

    /**
     * Informational dialog built around the stored name; its only button just closes it.
     */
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

    /**
     * Sends the Facebook user id, or an empty string without a token, and applies the reply:
     * stats, saved game, name, avatar, referral popup, friend messages and the server date. A
     * non-zero error code shows a toast; an unparseable reply shows nothing. The loader stops on
     * any reply.
     */
    public void getPlayerStats(){
        String fbId = "";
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
                if(responseObject!=null){
                    if(responseObject.getErrorCode()== 0) {
                        HashMap<String, Object> extra_params=responseObject.getExtra_params();
                        if(extra_params.containsKey("playerStats")) {
                            Storage.putIsstatsUpdated(true);
                            // With no saved game in the reply this passes null, which switches
                            // resume off and, while home is showing a resume bundle, clears it.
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
                        if(extra_params.containsKey("isInvitedUserAppear")) {
                            String data = new Gson().toJson(extra_params.get("isInvitedUserAppear"));
                            // Each entry is a list read by position in showClainCoins_Popup: 0 is
                            // the name, 2 the coins as text, 3 the id used for the profile
                            // picture.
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

	// show or hide loader
	public void startLoader(String s, boolean cancelable) {
		// Replaces any open loader with a new one; a null message keeps the layout's own text. Any
		// exception is swallowed.
		try {
			stopLoader();
			pd = new ProgressDialog(this, R.style.progressDialogBg);
			// A transparent window background lets the custom layout show without the default
			// dialog frame.
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			pd.setCancelable(cancelable);
			pd.show();
			pd.setContentView(R.layout.progress_dialog_view);
			TextView tv = (TextView) pd.findViewById(R.id.progress_dialog_msg);
			if (tv != null && s != null) {
				tv.setText(s);
			}
			// Starts the spinner image rotating.
			rotate(pd.findViewById(R.id.loadingImage));
		} catch (Exception e) {
		}
	}

	/**
	 * Can be called repeatedly: the field is nulled after dismiss and a null field does nothing.
	 */
	public void stopLoader() {
		try {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
		} catch (Exception e) {
		}
	}

	// restore from preferences.
	private void restoreFromPreferences(String restoreFromParcelableBundle) {
		// Takes the server's saved-game JSON. Resume is switched off first; null input with a
		// pending resume bundle on a visible home screen also hides the home resume view and
		// blanks the stored parcel. Non-null input becomes a Bundle and is saved, which switches
		// resume back on.
		boolean isLatestFragmentIsHomeScreen = ScreenSwitchHandler
				.checkCurrentFragmentIsVisibleOrNot(this,
						MyConstants.HOMESCREEN_TAG);
		// Switched off before parsing, so a parse failure leaves resume off.
		setPrefrencesForResume(false);
		if (restoreFromParcelableBundle == null && MyConstants.resumeBundle != null && isLatestFragmentIsHomeScreen) {
			// screen
			Fragment fragmentByTag = ScreenSwitchHandler.getFragmentInstance(
					MainActivity.this, MyConstants.HOMESCREEN_TAG);
			if (fragmentByTag != null && fragmentByTag instanceof HomeScreen) {
				((HomeScreen) fragmentByTag).viewWithoutResume();
			}
			MyConstants.resumeBundle = null;
			setPrefrencesForResume(false);
			// prefs
			SharedPreferences sp = getSharedPreferences(
					"com.wordathon", Context.MODE_PRIVATE);
			sp.edit().putString("parcel", "").apply();
		}
		if(restoreFromParcelableBundle == null)
		return ;
		Bundle bundle = new Bundle();
		try {
			// A JSON error is printed and nothing is saved.
			Bundle parcelableBundle = JSONTOBundle.onSaveInstanceState(bundle,
					restoreFromParcelableBundle);
			saveToPreferences(parcelableBundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// saves bundle to preferences.
	private void saveToPreferences(Bundle b) {
		// Encodes the Bundle with Parcel.marshall and Base64 into the 'parcel' preference and
		// turns resume on. If the 'homeScreen' fragment is visible, the stored bundle is read
		// straight back into MyConstants.resumeBundle and the puzzles for its grid type and game
		// index are checked.
		if (b == null)
			return;
		/**
		 * Setting prefs for resume to available.
		 */
		if (b != null)
			setPrefrencesForResume(true);

		// Parcel.obtain takes one from a pool; the finally block returns it with recycle even if
		// writing fails.
		Parcel parcel = Parcel.obtain();
		String encoded = null;
		try {
			b.writeToParcel(parcel, 0);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byteArrayOutputStream.write(parcel.marshall());
			encoded = Base64.encodeToString(
					byteArrayOutputStream.toByteArray(), 0);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), e.toString(), e);
		} finally {
			parcel.recycle();
		}
		if (encoded != null) {
			SharedPreferences sp = this.getSharedPreferences(
					"com.wordathon", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("parcel", encoded);
			editor.apply();
		}
		FragmentManager fm = getSupportFragmentManager();
		Fragment findFragmentByTag = fm.findFragmentByTag("homeScreen");
		if (findFragmentByTag != null && findFragmentByTag.isVisible()) {
			if (findFragmentByTag instanceof HomeScreen) {
				MyConstants.resumeBundle = restoreFromPreferences();
				// to check if puzzles available or not.
				if (MyConstants.resumeBundle != null) {
					// Missing keys default to game index 0 and the normal grid.
					int selectedGameNumber = MyConstants.resumeBundle.getInt(
							MyConstants.BUNDLE_GAME_INDEX, 0);
					int selectedGameType = MyConstants.resumeBundle.getInt(
							MyConstants.BUNDLE_GRID_TYPE,
							MyConstants.GRID_NORMAL);
					GetPuzzleFromServer.getInstance(MainActivity.this)
							.checkPause_PuzzlesAvilable(selectedGameType,
									selectedGameNumber);
				}
			}
		}

	}

	// show and hide resume.
	private void setPrefrencesForResume(boolean b) {
		// Writes isResume; true also tells a visible 'homeScreen' fragment to show its resume
		// view, while false only updates the preference.
		FragmentManager fm = getSupportFragmentManager();
		Fragment findFragmentByTag = fm.findFragmentByTag("homeScreen");
		if (findFragmentByTag != null && findFragmentByTag.isVisible()) {
			if (findFragmentByTag instanceof HomeScreen && b == true) {
				((HomeScreen) findFragmentByTag).viewIfResume();
			}
		}
		SharedPreferences sp = this.getSharedPreferences(
				"com.wordathon", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isResume", b);
		editor.apply();
	}

	/**
	 * Restyles a dialog at show time: MyApp fonts, title and message colours, the popup background
	 * on the grandparents of the title, message and negative button, and transparent buttons.
	 * Framework ids are looked up by name at run time and views that are missing are skipped.
	 */
	public void colorAlertDialogTitle(final AlertDialog alert) {
		try {
			alert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					((AlertDialog) dialogInterface).getWindow();
					View titleDivider;
					String alertTitleId = "android:id/alertTitle";
					Resources resources = alert.getContext().getResources();
					// getIdentifier with a fully qualified 'android:id/...' name needs no type or
					// package; it returns 0 when the id does not exist, and findViewById(0) then
					// yields null.
					int titleId = resources.getIdentifier(alertTitleId, null,
							null);
					TextView title = (TextView) alert.findViewById(titleId);
					View alertTitleView = null;
					if (title != null) {
						title.setTypeface(MyApp.roboto_Medium);
						title.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.popUpTittleColor));
						title.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.bgColorPopUp));
					}

					if (title != null) {
						alertTitleView = (View) title.getParent();
					}

					if (alertTitleView != null) {
						alertTitleView = (View) alertTitleView.getParent();
					}

					if (alertTitleView != null) {
						alertTitleView.setBackgroundColor(ContextCompat
								.getColor(MainActivity.this,
										R.color.bgColorPopUp));
					}

					TextView message = (TextView) alert
							.findViewById(android.R.id.message);
					if (message != null) {
						message.setTypeface(MyApp.roboto_light);

						message.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.popUpTittleColor));

						titleDivider = (View) message.getParent();

						if (titleDivider != null) {
							titleDivider = (View) titleDivider.getParent();
						}
						if (titleDivider != null){
							titleDivider.setBackgroundColor(ContextCompat
									.getColor(MainActivity.this,
											R.color.bgColorPopUp));
						}
					}
					// posButton holds the NEGATIVE button.
					Button posButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

					if (posButton != null) {
						posButton.setTypeface(MyApp.roboto_Medium);
						posButton.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.white));
						posButton.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.transparent));
					}

					View contolView = (View) posButton.getParent();
					titleDivider = (View) contolView.getParent();

					if (titleDivider != null){
						titleDivider.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.bgColorPopUp));
					}

					// The title divider is made transparent when the platform provides one.
					int titleDividerId = alert.getContext().getResources()
							.getIdentifier("android:id/titleDivider", null,
									null);
					titleDivider = alert.findViewById(titleDividerId);
					if (titleDivider != null)
						titleDivider.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.transparent));

					// OK button
					Button neutralButton = alert
							.getButton(DialogInterface.BUTTON_POSITIVE);

					// The POSITIVE button gets the same font and a transparent background.
					if (neutralButton != null) {
						neutralButton.setTypeface(MyApp.roboto_Medium);
						neutralButton.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.white));
						neutralButton.setBackgroundColor(ContextCompat
								.getColor(MainActivity.this,
										R.color.transparent));
					}

					// here's check box
					View checkBox = alert.findViewById(R.id.chechBoxId);
					// Dialogs with the custom check box also get the popup background on its
					// grandparent.
					if (checkBox != null) {
						View checkBoxParent = (View) checkBox.getParent();
						if (checkBoxParent != null)
							checkBoxParent = (View) checkBoxParent.getParent();
						if (checkBoxParent != null)
							checkBoxParent.setBackgroundColor(ContextCompat
									.getColor(MainActivity.this,
											R.color.bgColorPopUp));
					}

				}
			});
		} catch (Exception e) {
		}
	}



	/**
	 * Fetches the guest's server stats and applies them only when the server is ahead on any one
	 * of games played, words found, total score or level; e.g. 10 server games against 8 local
	 * ones applies the server copy even if its score is lower. The loader stops on any reply.
	 */
	public void getGuestStats() {
		startLoader("Loading your progress...", true);
		new GameServerInteraction(this).getGuestStats(new Callback() {
			@Override
			public void responseRecieved(String successStr) throws Exception {
				stopLoader();
				Gson gson = new Gson();
				ResponseObject statsObject = gson.fromJson(successStr,
						ResponseObject.class);
				if (statsObject != null) {
					int errorCode = statsObject.getErrorCode();
					if (errorCode == 0) {
						HashMap<String, Object> extra_params = statsObject
								.getExtra_params();
						if (extra_params.containsKey("playerStats")) {
							// Set as soon as the reply holds stats, whether or not they are
							// applied.
							Storage.putGetStatsForGuest(true);
							Storage.returnStats(MyApp.getContext());
							gson = new Gson();
							String initPlayerStats = gson.toJson(extra_params
									.get("playerStats"));
							PlayerStats playerStats = gson.fromJson(
									initPlayerStats, PlayerStats.class);

							if (playerStats.getTotalGamesPlayed() > MyApp.userScoreStats.total_games_played
									|| playerStats.getTotalWordsFound() > MyApp.userScoreStats.total_words_found
									|| playerStats.getTotalScoreMade() > MyApp.userScoreStats.total_score_made
									|| playerStats.getCurrent_level() > MyApp.userScoreStats.current_level) {
								Statistics.initStatsFromNewServerData(
										extra_params, MainActivity.this, true);
							}	
						}
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * Facebook Functionality...
	 * 
	 */

	public void lifeRequestForFbFreinds(String fromWhere) {

		// Logs the invite start, keeps fromWhere for the result listeners in
		// initGameRequestDialog, and opens the invited-friends screen instead of a Facebook
		// dialog.
		CommonUtils.logFlurryEvent("Invite Friends Initiated", "From where",
				fromWhere);

		// save the string in a variable for the success, failure and cancel
		// events
		this.fromWhere_ForInvitingFriends = fromWhere;

		// flurry events
		invitedFriendsEvent(fromWhere, "");

		showInviteFriendsPopUp();

	}

	

	/**
	 * send invites to friends of facebook
	 * 
	 * @param IdOfFriendTobeSelected
	 *            : recipient(s) of the game request
	 */
	
	public void sendInvitaionToFbFriends(String IdOfFriendTobeSelected) {

		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null
				|| !GameRequestDialog.canShow()) {
			return;
		}
		// A fresh dialog is registered on each call and replaces requestDialog, so its listener
		// reports the fromWhere most recently stored.
		initGameRequestDialog();
		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();

		requestDialog.show(gameRequestContent);
	}

	/**
	 * Sends a game request of the given type, such as 'Help'; on success each recipient becomes
	 * one SendRequestToFacebookFriends record with sender, request id, recipient and type, e.g.
	 * three recipients give three records, and the batch goes to the server. Cancel and error do
	 * nothing.
	 */
	public void sendCoinsAndRequestForCoins(final String type,
											String IdOfFriendTobeSelected, final int stageNo, final int gameNo) {
		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null
				|| !GameRequestDialog.canShow()) {
			return;
		}

		GameRequestDialog requestDialog = new GameRequestDialog(this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {
						// Help requests are also logged with their stage and game, e.g. stage 2
						// game 5 gives 'Stage2.Game5'.
						if (type.equalsIgnoreCase("Help")) {
							CommonUtils
									.loggingServerEvents(MyApp.getContext(),
											"Asked for Help",
											"Stage" + stageNo + ".Game" + gameNo,
											"Success", "", "");
						}
						String id = result.getRequestId();
						List<String> ids = result.getRequestRecipients();
						SendRequestToFacebookFriends[] sendRequestToFriendsArray = new SendRequestToFacebookFriends[ids
								.size()];
						String userId = AccessToken.getCurrentAccessToken()
								.getUserId();
						int counter = 0;
						for (String recipientIds : ids) {
							SendRequestToFacebookFriends sendRequestToFacebook = new SendRequestToFacebookFriends();
							sendRequestToFacebook.setFromIds(userId);
							sendRequestToFacebook.setRequestId(id);
							sendRequestToFacebook.setToIds(recipientIds);
							sendRequestToFacebook.setMessage(type);
							sendRequestToFriendsArray[counter] = sendRequestToFacebook;
							counter++;
						}

						GameServerInteraction interaction = new GameServerInteraction(
								MainActivity.this);

						interaction.ask_for_coins_and_send_gift(
								new Callback() {
									@Override
									public void responseRecieved(
											String successStr) throws Exception {
										Gson gson = new Gson();
										ResponseObject registerUserObject = gson
												.fromJson(successStr,
														ResponseObject.class);
										if (registerUserObject != null) {
											int errorCode = registerUserObject.getErrorCode();
											if (errorCode == 0) {
												HashMap<String, Object> extra_params = registerUserObject
														.getExtra_params();
												// Requests echoed back by the server are stored
												// through DBHelper.
												if (extra_params
														.containsKey("sendRequestToFacebookFriends")) {
													String properties = gson
															.toJson(extra_params
																	.get("sendRequestToFacebookFriends"));
													SendRequestToFacebookFriends[] messagesFromFriends = gson
															.fromJson(
																	properties,
																	SendRequestToFacebookFriends[].class);

													DBHelper.getInstance(
													MainActivity.this).insertInAskForFriendsAndSendGift(
															messagesFromFriends);

												}
											}
										}
									}
								}, sendRequestToFriendsArray);

					}

					@Override
					public void onCancel() {

					}

					public void onError(FacebookException e) {

					}

				});

		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();
		requestDialog.show(gameRequestContent);

	}

	/**
	 * Does nothing without a token. With no dialog available or no recipient, the status goes
	 * straight to the server with no request records; otherwise a 'Gift' request is sent first and
	 * the status update follows only when it succeeds.
	 */
	public void changeFbFriendsMessageStatus(String IdOfFriendTobeSelected,
											int msgId, String type, final String fbFriendsMsgId,
											final CallbackAfterMessageStatuUpdate cAMS_U) {
		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null) {
			return;
		}

		if (!GameRequestDialog.canShow() || IdOfFriendTobeSelected == null) {
			changeMessageStatusOnServer(fbFriendsMsgId, null, msgId, type,
					cAMS_U);
			return;
		}
		
		GameRequestDialog requestDialog = new GameRequestDialog(this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {

						List<String> recipientIds = result
								.getRequestRecipients();
						String requestId = result.getRequestId();
						SendRequestToFacebookFriends[] sendRequestToFriendsArray = new SendRequestToFacebookFriends[recipientIds
								.size()];
						String userId = AccessToken.getCurrentAccessToken()
								.getUserId();
						int counter = 0;
						for (String recipientIds1 : recipientIds) {
							SendRequestToFacebookFriends sendRequestToFacebook = new SendRequestToFacebookFriends();
							sendRequestToFacebook.setFromIds(userId);
							sendRequestToFacebook.setToIds(recipientIds1);
							sendRequestToFacebook
									.setMessage("Gift");
							sendRequestToFacebook.setRequestId(requestId);
							sendRequestToFriendsArray[counter] = sendRequestToFacebook;
							counter++;
						}
						changeMessageStatusOnServer(fbFriendsMsgId,
								sendRequestToFriendsArray, msgId, type, cAMS_U);
					}

					@Override
					public void onCancel() {
					}

					public void onError(FacebookException e) {
					}

				});

		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();
		requestDialog.show(gameRequestContent);
	}

	/**
	 * Shows a loader that cannot be cancelled and stops it after the reply is handled. On error
	 * code 0 it stores echoed requests, deletes the message locally and informs cAMS_U, credits
	 * accepted gifts, and deletes the Facebook request last.
	 */
	private void changeMessageStatusOnServer(
			final String fbFriendsMsgId,
			SendRequestToFacebookFriends[] sendRequestToFriendsArray,
			int msgId, String type, final CallbackAfterMessageStatuUpdate cAMS_U) {
		startLoader("Please Wait...", false);
		GameServerInteraction interaction = new GameServerInteraction(
				MainActivity.this);
		interaction.changeFaceBookMessagesStatusOnServer(new Callback() {
			@Override
			public void responseRecieved(String successStr) throws Exception {
				Gson gson = new Gson();
				ResponseObject statsObject = gson.fromJson(successStr,
						ResponseObject.class);
				if (statsObject != null) {
					int errorCode = statsObject.getErrorCode();
					if (errorCode == 0) {
						HashMap<String, Object> extra_params = statsObject
								.getExtra_params();
						String friendId = null;
						if (extra_params
								.containsKey("sendRequestToFacebookFriends")) {
							gson = new Gson();
							String properties = gson.toJson(extra_params
									.get("sendRequestToFacebookFriends"));
							SendRequestToFacebookFriends[] messagesFromFriends = gson
									.fromJson(properties,
											SendRequestToFacebookFriends[].class);
							// friendId is the first recipient of the request just sent; it stays
							// null when the reply has no request list.
							friendId = sendRequestToFriendsArray[0].getToIds();

							DBHelper.getInstance(MainActivity.this)
									.insertInAskForFriendsAndSendGift(messagesFromFriends);

						}
						if (extra_params.containsKey("msgId")) {
							int msgId = ((Double) extra_params.get("msgId"))
									.intValue();
							DBHelper.getInstance(MainActivity.this)
									.deleteMessageFromMessageList(msgId);
							// cAMS_U hears back only when the reply carries msgId.
							cAMS_U.responseRecieved(friendId, msgId);

						}
						if (extra_params.containsKey("whichTypeOfEvent")) {
							String eventType = (String) extra_params
									.get("whichTypeOfEvent");
							if (eventType
									.equalsIgnoreCase("Accept")
									|| eventType
											.equalsIgnoreCase("Accept And Return")) {
								// An accepted gift adds the ask-a-friend gold value to the local
								// total and queues it for sync, e.g. 100 golds plus a value of 5
								// gives 105.
								Storages_For_WordRun
										.setTotalGoldsInWordRun(Storages_For_WordRun
												.getTotalGoldsInWordRun()
												+ Storages_For_WordRun
														.getAskAFriendsGoldValue());
								updateGolds(
										"askAFriendsBonus",
										"Gift",
										Storages_For_WordRun
												.getAskAFriendsGoldValue());

								showCustomToast(""
										+ Storages_For_WordRun
												.getAskAFriendsGoldValue()
										+ " Golds added!");

							}
						}
						// Skipped for a null message id.
						deleteFromFb(fbFriendsMsgId);
					}
				}
				stopLoader();
			}
		}, sendRequestToFriendsArray, msgId, type);
	}

	/**
	 * Registers the invite dialog's callbacks: success logs the count and source, clears cached
	 * friend infos, shows a loader and passes the recipient ids and the sender's Facebook id to
	 * update_to_fbId, whose reply stops the loader.
	 */
	public void initGameRequestDialog() {

		requestDialog = new GameRequestDialog(MainActivity.this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {
					public void onSuccess(GameRequestDialog.Result result) {
						
						String id = result.getRequestId();
						List<String> ids = result.getRequestRecipients();
						// A null recipient list skips the logging, but update_to_fbId still runs.
						if (ids != null) {
							invitedFriendsEvent("Success", ids.size()
									+ " friends invited");

							if (fromWhere_ForInvitingFriends != null
									&& fromWhere_ForInvitingFriends.length() > 0)
								CommonUtils.logFlurryEvent(
										"Invite Friends Success", "From where",
										fromWhere_ForInvitingFriends,
										"how many", "" + ids.size());
							WordathonFriendList.getInstance()
									.getFacebookFriendsInfos().clear();
							
						}
						
						String fb_Id = null;
						
						if (AccessToken.getCurrentAccessToken() != null) {
							fb_Id = AccessToken.getCurrentAccessToken()
									.getUserId();
						}
						startLoader("Loading your progress...", true);
						update_to_fbId(ids,fb_Id);
					}

					public void onCancel() {
						invitedFriendsEvent("Cancel", "");
					}

					public void onError(FacebookException error) {
						invitedFriendsEvent("Unsuccessful", "");
						if (fromWhere_ForInvitingFriends != null
								&& fromWhere_ForInvitingFriends.length() > 0
								&& error != null)
							CommonUtils.logFlurryEvent(
									"Invite Friends Success", "From where",
									fromWhere_ForInvitingFriends, "Error name",
									"" + error.toString());
					}
				});

	}
	
	/**
	 * Dialog share through InitFacebook; results go to shareListener.
	 */
	public void shareLinkByDialog(ShareListener shareListener,String link){
		initFaceBook.sharelinkByDialog(shareListener, link);
	}

    /**
     * Reads comma-separated request ids from the launching intent's 'request_ids' query parameter,
     * e.g. '111,222' gives two ids, and looks them up when a Facebook token exists.
     */
    private void isLifeRequest() {
        if (AccessToken.getCurrentAccessToken() == null) {
        } else {
            Intent intent = getIntent();
            Uri data = intent.getData();
            Log.e("targert", "Target uri: " + data);

            if (data != null) {
                String graphRequestIDsForSendingUser = data.getQueryParameter("request_ids");
                System.out.println("graphRequestIDsForSendingUser  " + graphRequestIDsForSendingUser);

                if (graphRequestIDsForSendingUser != null) {
                    String[] requestIds = graphRequestIDsForSendingUser.split(",");
                    getLifeRequestInfo(requestIds);
                }
            }
        }
    }

    /**
     * Looks up only the first id to find the sender, deletes all the given ids from Facebook, then
     * shows one claim popup whose amount is the number of ids; a missing 'from' object is caught
     * and no popup appears.
     */
    void getLifeRequestInfo(final String[] requestID) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest graphRequest = GraphRequest.newGraphPathRequest(
                    accessToken,
                    requestID[0],
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            System.out.println("getLifeRequestInfo ========================================================================= ");
                            try {
                                if (response.getError() == null) {
                                    Log.e("tah", "response : " + response);
                                    JSONObject object = response.getJSONObject();
                                    deleteFromFb(accessToken, requestID);

                                    JSONObject fromObj = object.getJSONObject("from");
                                    showClaimCoins_PopupForSendedChips(fromObj, requestID);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            graphRequest.executeAsync();
        }
    }

    /**
     * One asynchronous delete per id; responses are only logged.
     */
    public static void deleteFromFb(AccessToken accessToken, String[] requestID) {
        for(int i =0;i<requestID.length;i++){
            GraphRequest graphRequest = GraphRequest.newDeleteObjectRequest(
                    accessToken,
                    requestID[i],
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.e("targert", "response: " + response);

                        }
                    });

            graphRequest.executeAsync();

        }
    }

    /**
     * Skipped when there is no token or no id.
     */
    public static void deleteFromFb(String requestID) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && requestID != null) {

            GraphRequest graphRequest = GraphRequest.newDeleteObjectRequest(
                    accessToken,
                    requestID,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.e("targert", "response: " + response);

                        }
                    });

            graphRequest.executeAsync();
        }
    }

    /**
     * Non-cancelable claim popup for gifts: the amount is the number of request ids and the
     * picture is the sender's. Claim hands the popup to collapse with one user.
     */
    public void showClaimCoins_PopupForSendedChips(JSONObject obj, String[] requestID) {
        if (obj != null && requestID.length > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewgroup = inflater.inflate(R.layout.coins_claim_popup, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            final AlertDialog popup = builder.create();
            popup.setView(viewgroup);
            // Views are looked up after show(), because the dialog builds its content when it is
            // first shown.
            popup.show();

            TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_coinsClaimPopUp);
            noOfCoins_coinsClaimPopUp.setText("" + requestID.length);

            TextView msgOnClaimPopUP = popup.findViewById(R.id.msgOnClaimPopUP);
            msgOnClaimPopUP.setText(new StringBuilder().append("").append("Your friends have sent you a gift.").toString());

            final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.bonusTextView_clainPopUp);
            bonusTextView_clainPopUp.post(new Runnable() {
                @Override
                public void run() {
                    float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                    // The text grows to 172% of the header size: 20 px becomes 20 + 20 × 72 / 100
                    // = 34.4 px.
                    textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 72) / 100;
                    bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });

            final ImageView facebookProfilePic = popup.findViewById(R.id.profile_pic_1);
            facebookProfilePic.setVisibility(View.VISIBLE);
            try {
                String url = CommonUtils.getUrl(obj.getString("id"));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            View claimCoinsButton = popup.findViewById(R.id.claimCoinsButton);

            final int finalTotalCoins = requestID.length;
            claimCoinsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View summary = popup.findViewById(R.id.play_slider_ClaimCoins);
                    collapse(summary, popup, finalTotalCoins, 1);
                }
            });

            // Returns false for every key, so back falls through to the dialog, which is not
            // cancelable and therefore stays open.
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Single-friend variant of the claim popup: the first entry supplies the name (index 0) and
     * picture id (index 3), and the text grows by 85%, so 20 px becomes 37 px.
     */
    private void showPopUp_NewUser_GetCoins(final int finalTotalCoins, Vector<ArrayList<String>> userName_userId_coins) {
        if (userName_userId_coins != null && userName_userId_coins.size() > 0) {
            CommonUtils.logFlurryEvent("Bonus received", "Which bonus", "Joining bonus");
            String detail = "joining bonus";
            invitedFriendsEvent(detail, "");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewgroup = inflater.inflate(R.layout.gifted_coins_claim_popup, null);
            final AlertDialog popup = builder.create();
            popup.setView(viewgroup);
            popup.show();

            final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.giftText);
            bonusTextView_clainPopUp.post(new Runnable() {
                @Override
                public void run() {
                    float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                    textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 85) / 100;
                    bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });

            TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_Gifted_coins_ClaimPopUp);
            noOfCoins_coinsClaimPopUp.setText("" + Integer.toString(finalTotalCoins));

            ArrayList userName_and_userId = userName_userId_coins.get(0);

            String msg = "";
            if (userName_userId_coins.size() >= 1) {
                msg = (String) userName_and_userId.get(0) + " has sent";
            }
            TextView msgOnClaimPopUP = popup.findViewById(R.id.giftedpersonName);
            msgOnClaimPopUP.setText("" + msg);

            ArrayList<String> userNameAndId = userName_userId_coins.get(0);

            final ImageView facebookProfilePic = popup.findViewById(R.id.profile_pic_gifted_claimPopUp);
            facebookProfilePic.setVisibility(View.VISIBLE);
            if (userNameAndId.get(3) != null) {
                String url = CommonUtils.getUrl(userNameAndId.get(3));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            }
            View claimCoinsButton = popup.findViewById(R.id.gifted_ClaimCoinsButton);
            claimCoinsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View summary = popup.findViewById(R.id.play_slider_gifted_ClaimCoins);
                    collapse(summary, popup, finalTotalCoins, 1);
                }
            });
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Sums coins from index 2 of each entry, e.g. 50 and 30 give 80; a non-numeric entry throws
     * NumberFormatException. The message names the first friend and counts the rest, and pictures
     * fill at most eight slots.
     */
    public void showClainCoins_Popup(final Vector<ArrayList<String>> userName_userId_coins) {

        if (userName_userId_coins == null || userName_userId_coins.size() <= 0)
            return;

        String details = userName_userId_coins.size() + " friends joined";
        invitedFriendsEvent("friend referred bonus", details);

        CommonUtils.logFlurryEvent("Bonus received", "Which bonus", "Referral Bonus");

        int totalCoins = 0;

        for (int i = 0; i < userName_userId_coins.size(); i++) {
            totalCoins += Integer.parseInt(userName_userId_coins.get(i).get(2));
        }

        final int[] profilePic_id = {R.id.profile_pic_1, R.id.profile_pic_2,
                R.id.profile_pic_3, R.id.profile_pic_4, R.id.profile_pic_5, R.id.profile_pic_6, R.id.profile_pic_7, R.id.profile_pic_8};

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewgroup = inflater.inflate(R.layout.coins_claim_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog popup = builder.create();
        popup.setView(viewgroup);
        popup.show();

        TextView noOfCoins_coinsClaimPopUp = popup.findViewById(R.id.noOfCoins_coinsClaimPopUp);
        noOfCoins_coinsClaimPopUp.setText("" + Integer.toString(totalCoins));

        ArrayList userName_and_userId = userName_userId_coins.get(0);

        String msg;
        // One entry gives 'Your friend X has accepted invitation'; three give 'X and 2 more
        // friends you invited have joined'.
        if (userName_userId_coins.size() == 1)
            msg = "Your friend " + (String) userName_and_userId.get(0) + " has accepted invitation";
        else
            msg = (String) userName_and_userId.get(0) + " and " + (userName_userId_coins.size() - 1) + " more friends you invited have joined";
        TextView msgOnClaimPopUP = popup.findViewById(R.id.msgOnClaimPopUP);
        msgOnClaimPopUP.setText("" + msg);

        final TextView bonusTextView_clainPopUp = popup.findViewById(R.id.bonusTextView_clainPopUp);
        bonusTextView_clainPopUp.post(new Runnable() {
            @Override
            public void run() {
                float textSize = getResources().getDimension(R.dimen.lederboard_header_text_size);
                textSize = textSize + (getResources().getDimension(R.dimen.lederboard_header_text_size) * 72) / 100;
                bonusTextView_clainPopUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });

        // Stops at eight pictures or the list size, whichever is smaller; later friends are
        // counted but not shown.
        for (int i = 0; i < profilePic_id.length && i < userName_userId_coins.size(); i++) {
            ArrayList<String> userNameAndId = userName_userId_coins.get(i);
            final ImageView facebookProfilePic = popup.findViewById(profilePic_id[i]);
            facebookProfilePic.setVisibility(View.VISIBLE);
            if (userNameAndId.get(3) != null) {
                String url = CommonUtils.getUrl(userNameAndId.get(3));
                requestData.setBitmapInImageViewFromURL(facebookProfilePic, url, 0, 0, 0, true);
            }
        }
        View claimCoinsButton = popup.findViewById(R.id.claimCoinsButton);
        final int finalTotalCoins = totalCoins;
        claimCoinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View summary = popup.findViewById(R.id.play_slider_ClaimCoins);
                // noOfUsers is the number of entries, so one referral key is passed on per friend.
                collapse(summary, popup, finalTotalCoins, userName_userId_coins.size());
            }
        });
        popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                }
                return false;
            }
        });
    }

    /**
     * Sends the invited ids and the second argument to the server; the loader the caller opened is
     * stopped on any reply, and a success toast shows on error code 0.
     */
    public void update_to_fbId(List<String> fbIdList, String fromWhere) {
        GameServerInteraction gameServer = new GameServerInteraction(this);
        gameServer.update_to_fbId(new Callback() {
            @Override
            public void responseRecieved(String responseString) {

                stopLoader();
                ResponseObject responseObject = new Gson().fromJson(responseString,
                        ResponseObject.class);
                if (responseObject == null) {
                } else {
                    if (responseObject.getErrorCode() == 0) {
                        String msg = getString(R.string.invitationSentSuccessfully);
                        showCustomToast(msg);
                    }
                }
            }
        }, fbIdList, fromWhere);
    }

    /**
     * DialogFragment version shown on the first tap of the invite row.
     */
    private void showInvitedUser_Popup() {
        InviteFriendsForGoldPopup inviteFriendsForGoldPopup = new InviteFriendsForGoldPopup();
        inviteFriendsForGoldPopup.show(getSupportFragmentManager(), "inviteFriendsForGoldpopup");
    }

    /**
     * Promo popup for inviting friends; the earn text grows by 20% and the bonus line reads the
     * current referral gold value. Its button closes the popup, logs in first when there is no
     * token, then opens the invite flow.
     */
    public void showInvitedUser_Popup(final String fromSWhere) {
        invitedFriendsEvent("popup", "shown");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewgroup = inflater.inflate(R.layout.invite_friends_popup_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final AlertDialog popup = builder.create();
        popup.setView(viewgroup);
        popup.show();

        TextView earnTextView = popup.findViewById(R.id.earnTextView);

        earnTextView.post(new Runnable() {
            @Override
            public void run() {
                float textSize = getResources().getDimension(R.dimen.time_up_textsize);
                textSize = textSize + (getResources().getDimension(R.dimen.time_up_textsize) * 20) / 100;
                earnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        TextView noOfCoins = popup.findViewById(R.id.text_2_inivitePopup);
        noOfCoins.setText("Earn " + Storages_For_WordRun.getReferralBonusGoldValue() + " chips for every friend who joins and logs in.");

        popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns false so the dialog's own back handling still closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    invitedFriendsEvent("popup", "dismiss");
                return false;
            }
        });

        LinearLayout inviteFriendButtonLayout_popUP = popup.findViewById(R.id.inviteFriendButtonLayout_popUP);
        inviteFriendButtonLayout_popUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitedFriendsEvent("popup", "clicked");
                if (popup != null)
                    popup.dismiss();
                if (AccessToken.getCurrentAccessToken() == null) {
                    logInWithFaceBookWordathonPopup(new ChangeInUI() {
                        @Override
                        public void onSucces() {
                            lifeRequestForFbFreinds(fromSWhere);
                        }

                        @Override
                        public void onFail() {

                        }
                    }, "Invite Friends", "Invite Friends");
                } else {
                    lifeRequestForFbFreinds(fromSWhere);
                }
            }
        });

    }

    /**
     * Credits first, then animates: adds finalTotalCoins to the local gold total, passes one
     * 'referralBonus' key per user to updateGolds when a guest or player id exists, plays the
     * collect sound, and slides the view from width 0 to the gameover_start_width dimension,
     * dismissing the popup when the slide ends.
     */
    private void collapse(View summary, AlertDialog popup, int finalTotalCoins, int noOfUsers) {
        int finalHeight = 0;
        try {
            finalHeight = getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
        } catch (UnsupportedOperationException e) {
        }
        summary.measure(finalHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        ValueAnimator animator = slideAnimator(0, finalHeight, summary);

        Storages_For_WordRun.setTotalGoldsInWordRun(Storages_For_WordRun.getTotalGoldsInWordRun() + finalTotalCoins);

        if (Storage.getGuestID() > 0 || Storage.getPlayerID() > 0) {
            String referralId = "";
            // Three users give 'referralBonus,referralBonus,referralBonus' once the trailing comma
            // is removed; zero users leave an empty string.
            for (int i = 0; i < noOfUsers; i++) {
                referralId += "referralBonus,";
            }
            if (referralId.length() > 1)
                referralId = referralId.substring(0, referralId.length() - 1);
            // updateGolds logs one referral value as the earned amount, whatever finalTotalCoins
            // was.
            updateGolds(referralId, "referalBonus", + Storages_For_WordRun.getReferralBonusGoldValue());
        }
        try {
            play_sound(R.raw.coins_collect);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popup.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Animates the view's layout width from start to end pixels, assigning the layout params again
     * on each frame; the view must already have layout params.
     */
    private ValueAnimator slideAnimator(int start, int end, final View summary) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                layoutParams.width = value;
                summary.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    /**
     * Reverses saveToPreferences: decode Base64, unmarshall, rewind and read the Bundle. Returns
     * null when nothing is stored; the parcel goes back to the pool either way.
     */
    public Bundle restoreFromPreferences() {
        Bundle bundle = null;
        SharedPreferences prefs = getSharedPreferences("com.wordathon", MODE_PRIVATE);
        String parcelString = prefs.getString("parcel", null);
        if (parcelString != null) {
            Parcel parcel = Parcel.obtain();
            try {
                byte[] data = Base64.decode(parcelString, 0);
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it has to be
                // reset before readBundle.
                parcel.setDataPosition(0);
                bundle = parcel.readBundle();
            } finally {
                parcel.recycle();
            }
        }
        return bundle;
    }

    /**
     * Null is ignored and the reply is not checked.
     */
    public void saveGamePlayedToServer(String listOfWords) {
        if (listOfWords == null)
            return;
        GameServerInteraction serverInteraction = new GameServerInteraction(this);
        serverInteraction.updatePlayer_CurrentGamePlay(new Callback() {
            @Override
            public void responseRecieved(String responseString) {
            }
        }, listOfWords);
    }

    /**
     * Builds a new standard-size banner, starts loading it and puts it in the ad slot after
     * clearing the slot's children; any failure is printed. The load time recorded on success
     * drives the refresh in onRestart.
     */
    public void bannerAdView() {
        try {
            bannerAdView = new com.google.android.gms.ads.AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(getString(R.string.mopub_banner_ads_key));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAdViewLoadTime = new Date().getTime();
                    Log.d("AdHandler", "global banner on ad loaded");
                }
            });
            LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
            if (ad_layout != null) {
                ad_layout.removeAllViews();
                ad_layout.addView(bannerAdView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spins the view about its centre, one turn every 4 seconds, endlessly at constant speed.
     */
    public void rotate(View rotate) {
        if (rotate == null)
            return;
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setInterpolator(new LinearInterpolator());  // for rotation without a stop
        rotateAnimation.setFillAfter(true);
        rotate.startAnimation(rotateAnimation);
    }

    /**
     * The width reset is posted so it runs after pending layout; the view must sit in a
     * RelativeLayout or the cast throws ClassCastException.
     */
    public void resetProgressBar(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.width = 0;
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * Stores the callback, then requests storage write permission when it is missing; when already
     * granted the callback runs at once with an empty string. onRequestPermissionsResult runs it
     * whether the user granted or denied, so the callback has to check the permission itself.
     */
    public void appPermissionForScreenShot(Callback callback) {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        this.callback = callback;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
        } else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                try {
                    callback.responseRecieved("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the storage request code is handled here, and the grant results are not read.
        switch (requestCode) {
            case WRITE_PERMISSION:
                try {
                    if (callback != null) {
                        callback.responseRecieved("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * sideMenuSharingItems runs once here and again each time the drawer closes. The menu icon
     * opens the END drawer only when it is not locked closed, so
     * hideAndLockedAnimationDrawerLayout blocks it; the back arrow goes through onBackPressed.
     */
    private void initDrawerLayout() {
        sideMenuSharingItems();
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the listener for the drawer open and close
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerClosed(View drawerView) {
                sideMenuSharingItems();
            }

            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        ImageView side_menu_icon = (ImageView) findViewById(R.id.left_drawer_icon);
        side_menu_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(Gravity.END)) {
                    drawer_layout.closeDrawer(Gravity.END);
                } else {
                    if (drawer_layout.getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                        drawer_layout.openDrawer(Gravity.END);
                    }
                }
            }
        });

        final ImageView backButtonMainActivity = (ImageView) findViewById(R.id.backButtonMainActivity);
        backButtonMainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Loads the bundled 2x2 to 8x8 puzzle files when no stage info is in memory and the
     * database-written flag is not set.
     */
    private void getPuzzles() {
        if (AllStageInfo.getInstance().getAllStageInfos().size() <= 0 && !Storages_For_WordRun.getSucessfullyWriteDataInDB()) {

            new ReadPuzzleFromFile().readPuzzle(this, "twobytwo.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "threebythree.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "fourbyfour.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "fivebyfive.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "sixbysix.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "sevenbyseven.csv");

            new ReadPuzzleFromFile().readPuzzle(this, "eightbyeight.csv");

            new Thread(new Runnable() {
                public void run() {
                }
            }).start();
        }
    }

    /**
     * Clears the background first, then applies the word-run background.
     */
    private void moveToWordRun() {
        FrameLayout parentLayout = (FrameLayout) findViewById(R.id.activity_parent_layout);
        parentLayout.setBackgroundResource(0);
        parentLayout.setBackgroundResource(R.drawable.purple_bg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The drawer is closed before dispatching, whichever row was tapped.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        }

        if (id == R.id.google_community_row) {
            onGoogleCommunity();
        } else if (id == R.id.htp_row) {
            CommonUtils.sendEvent(this, "Clicked", "How to Play", "");
            callScreen(new HowToPlay());
        } else if (id == R.id.help_row) {
            callScreen(new HelpScreen());
        } else if (id == R.id.dics_row) {
            callScreen(new Dictionary());
        } else if (id == R.id.whatsnew) {
            CommonUtils.sendEvent(this, "Clicked", "What's New!", "");
            callWhatsNewpopup();
        } else if (id == R.id.share_row) {
            onClickShare();
        } else if (id == R.id.more_games_row) {
            onClickMoreGames();
        } else if (id == R.id.fb_row) {
            onClickFB();
        } else if (id == R.id.about_row) {
            callScreen(new AboutScreen());
        } else if (id == R.id.setting_row) {
            callScreen(new SettingScreen());
        } else if (id == R.id.consentAdsPrefrence) {
            showConsentForm();
        } else if (id == R.id.faceBookLoginRow) {
            // Facebook profile row: with a token and a player id, raises the stats panel on a
            // visible home screen unless it is already up.
            if (AccessToken.getCurrentAccessToken() != null && Storage.getPlayerID() > 0) {
                View statsWithFacebook = findViewById(R.id.statsWithFacebook);
                boolean checkCurrentFragmentIsVisibleOrNot = ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(this,
                        MyConstants.HOMESCREEN_TAG);
                Fragment fragmentInstance = ScreenSwitchHandler.getFragmentInstance(this,
                        MyConstants.HOMESCREEN_TAG);
                if (checkCurrentFragmentIsVisibleOrNot && statsWithFacebook != null && fragmentInstance instanceof HomeScreen) {
                    HomeScreen homeScreen = (HomeScreen) fragmentInstance;
                    if (!homeScreen.isBottomViewUP) {
                        try {
                            homeScreen.translateAnimationForBottomView_Up(statsWithFacebook, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (id == R.id.fbButton) {
            // Login button: no token starts login from the side menu; a token without a player
            // only creates the player.
            if (AccessToken.getCurrentAccessToken() == null) {
                logInWithFaceBookWordathonPopup(null, "Side Menu", "Side Menu");
            } else if (Storage.getPlayerID() <= 0) {
                getPlayerInfoForCreatePlayer(null);
            }
        } else if (id == R.id.inviteFrnsRow) {
            // The first tap shows the invite-for-gold dialog once, remembered in preferences;
            // later taps invite directly, logging in first when needed.
            if (!getIsInvitedPopUp_Show()) {
                putIsInvitedPopUp_Show(true);
                showInvitedUser_Popup();
            } else {
                if (AccessToken.getCurrentAccessToken() == null) {
                    logInWithFaceBookWordathonPopup(new ChangeInUI() {
                        @Override
                        public void onSucces() {
                            lifeRequestForFbFreinds("from Side Menu");
                        }

                        @Override
                        public void onFail() {

                        }
                    }, "Invite Friends", "Invite Friends");
                } else {
                    lifeRequestForFbFreinds("from Side Menu");
                }
            }

        }
    }

    /**
     * Each listed row routes to onClick; a row missing from the layout makes findViewById return
     * null and the call throw NullPointerException.
     */
    private void initSideMenuItems() {
        findViewById(R.id.inviteFrnsRow).setOnClickListener(this);
        findViewById(R.id.google_community_row).setOnClickListener(this);
        findViewById(R.id.htp_row).setOnClickListener(this);
        findViewById(R.id.help_row).setOnClickListener(this);
        findViewById(R.id.dics_row).setOnClickListener(this);
        findViewById(R.id.whatsnew).setOnClickListener(this);
        findViewById(R.id.share_row).setOnClickListener(this);
        findViewById(R.id.more_games_row).setOnClickListener(this);
        findViewById(R.id.fb_row).setOnClickListener(this);
        findViewById(R.id.about_row).setOnClickListener(this);
        findViewById(R.id.faceBookLoginRow).setOnClickListener(this);
        findViewById(R.id.fbButton).setOnClickListener(this);
        findViewById(R.id.setting_row).setOnClickListener(this);

        consentAdsPrefrence = (RelativeLayout) findViewById(R.id.consentAdsPrefrence);
        consentAdsPrefrence.setOnClickListener(this);
        // Visibility comes from the stored EEA flag; checkForConsent updates it once the SDK
        // answers.
        if (Storage.isEuropean()) {
            consentAdsPrefrence.setVisibility(View.VISIBLE);
        } else {
            consentAdsPrefrence.setVisibility(View.GONE);
        }

        showGenerateCodeInSideMenu();
    }

    /**
     * Shows the profile area instead of the login button. Avatar 'fb' with a token and a player id
     * loads the Facebook picture through requestData; 'fb' without them leaves the image as it is;
     * any other avatar maps to a bundled drawable. A visible HomeScreen is told as well.
     */
    public void ifFbLoginChangeView() {
        ImageView fbProfileImageView = (ImageView) findViewById(R.id.fbProfileImageView);
        if (Storage.getAvatar().equalsIgnoreCase("fb")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && Storage.getPlayerID() > 0) {
                String imageUrl = CommonUtils.getUrl(accessToken.getUserId());
                requestData.setBitmapInImageViewFromURL(fbProfileImageView,
                        imageUrl, 0, 0, 0, true);
            }
        } else {
            fbProfileImageView.setImageResource(Statistics.getProfileImage(Storage.getAvatar()));
        }
        TextView fbProfileName = (TextView) findViewById(R.id.fbProfileName);
        fbProfileName.setText("" + Storage.getName());
        findViewById(R.id.profileImageLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.facebookLoginButtonLayout).setVisibility(View.GONE);

        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
        if (homeFragment != null && homeFragment.isVisible() &&
                homeFragment instanceof HomeScreen) {
            ((HomeScreen) homeFragment).changeIfFbLogin();
        }
    }

    private void onClickControl(View v) {
        swearListAgeGate();
    }

    /**
     * Asks for age confirmation; only Yes opens SwearList, through callScreen, which locks the
     * drawer.
     */
    private void swearListAgeGate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Set up the dialog box
        builder.setMessage("Click yes if you are 18 year or older !")
                .setTitle("Confirm your age");

// Add the buttons
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callScreen(new SwearList());
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

// Create the AlertDialog object
        AlertDialog dialogView = builder.create();
        colorAlertDialogTitle(dialogView);
        dialogView.show();

    }

    /**
     * Logs the click and opens the community page; failures are printed.
     */
    public void onGoogleCommunity() {
        CommonUtils.sendEvent(this, "Clicked", "GoogleCommunity", null);
        Uri uri = Uri.parse("https://plus.google.com/u/0/communities/000000000000000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the flag lives in the same preference file as the saved-game
     * entries.
     */
    public static boolean getIsInvitedPopUp_Show() {
        return MyApp.getContext().getSharedPreferences("com.wordathon", 0)
                .getBoolean("invitedPopUp", false);

    }

    /**
     * apply writes to disk in the background; the new value is visible to readers at once.
     */
    public static void putIsInvitedPopUp_Show(boolean isInvitedPop_Show) {

        SharedPreferences.Editor preferencesSetter = MyApp.getContext().getSharedPreferences(
                "com.wordathon", 0).edit();

        preferencesSetter.putBoolean("invitedPopUp", isInvitedPop_Show);

        preferencesSetter.apply();
    }

    /**
     * Shows the what's-new dialog, wires its close button, and once the WebView has a width sets
     * its height to 1.5 times that width, e.g. 600 px gives 900 px, before loading the page.
     */
    public void callWhatsNewpopup() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.whats_new_from_server, null);
        whatsNewDialog = dialogBuilder.create();
        whatsNewDialog.setView(dialogView);
        whatsNewDialog.setCancelable(true);
        // Not shown when the activity is finishing.
        if (!isFinishing()) {
            whatsNewDialog.show();
        }
        Button whatsNewClose = (Button) whatsNewDialog.findViewById(R.id.whatsNewClose);
        whatsNewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsNewDialog.dismiss();
            }
        });

        final WebView myWebView = (WebView) whatsNewDialog.findViewById(R.id.webView_WhatsNew);
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myWebView.getLayoutParams();
                layoutParams.height = (int) (1.5f * myWebView.getWidth());
                myWebView.setLayoutParams(layoutParams);
                initWebView(myWebView);
            }
        });
    }

    /**
     * Builds a sync code from the guest or player id and shows it with copy, download and contact
     * actions; with neither id nothing happens. The server event log records the start.
     */
    public void showCopyGeneratedCodePopup() {
        String code = null;
        if (Storage.getGuestID() > 0) {
            code = "G" + Storage.getGuestID();
        } else if (Storage.getPlayerID() > 0) {
            code = "P" + Storage.getPlayerID();
        }
        if (code != null) {
            CommonUtils.loggingServerEvents(MyApp.getContext(),
                    "Sync", "Begin", "", "", "");

            View layout = getLayoutInflater().inflate(R.layout.gen_code_for_sycing, null);
            // Sync code: the id length, then each id character preceded by a random digit
            StringBuilder genCode = new StringBuilder("");
            // E.g. guest 57 gives 'G57' of length 3; random digits 4, 0 and 9 then give '34G0597'.
            genCode.append(code.length());
            for (int i = 0; i < code.length(); i++) {
                int random = getRandomVal(10);
                genCode.append(random).append(code.charAt(i));
            }
            checkForGenratedCode(layout);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(layout);
            alert.setCancelable(true);
            final AlertDialog ad = alert.show();
            TextView codeTxt = (TextView) layout.findViewById(R.id.gen_code_txt);
            codeTxt.setText(genCode.toString());
            final StringBuilder finalGenCode = genCode;
            TextView copyButton = (TextView) layout.findViewById(R.id.copy_button);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyOnClipBoard(finalGenCode.toString());
                    ad.dismiss();
                }
            });
            TextView message = (TextView) layout.findViewById(R.id.msg_txt);
            message.setText(getString(R.string.gen_code_msg,
                    Storages_For_WordRun.getEndDateForSyncing()));
            TextView dwnTxt = (TextView) layout.findViewById(R.id.dwn_txt);
            setTextInHtmlFonts(dwnTxt, getString(R.string.download_txt));
            dwnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(getString(R.string.al_dwn_link));
                }
            });
            TextView issuesTxt = (TextView) layout.findViewById(R.id.issues_txt);
            setTextInHtmlFonts(issuesTxt, getString(R.string.contact_for_gen_code));
            issuesTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subject = "Word Alchemy Beta | Version " +
                            CommonUtils.getAppVersion(MyApp.getContext()) + "|" +
                            MainActivity.this.getString(R.string.side_menu_gen_code);
                    sendEmail(subject);
                }
            });
        }
    }

    /**
     * Opens a loader with the please-wait text.
     */
    private void checkForGenratedCode(View layout) {
        startLoader(getString(R.string.please_wait), true);
    }

    /**
     * Flag 0 is FROM_HTML_MODE_LEGACY on Android N and later; older versions use the
     * single-argument call.
     */
    public void setTextInHtmlFonts(TextView view, String des) {
        if (view == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(des, 0));
        } else {
            view.setText(Html.fromHtml(des));
        }
    }

    /**
     * Before API 11 the older text clipboard is used; later versions set a plain-text ClipData. A
     * toast confirms the copy.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyOnClipBoard(String text) {
        if (android.os.Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
            clipboard.setPrimaryClip(clip);
        }
        CommonUtils.loggingServerEvents(MyApp.getContext(),
                "Sync", "Copy", "", "", "");
        CoustomToast.coustomToast(this);
        CoustomToast.setMessages(getString(R.string.cpy_code));
    }

    /**
     * Enables JavaScript and exposes WebViewClosed under the name 'WebViewClosed', so the page can
     * call closeWevView to dismiss the dialog. On a load error the view's background turns
     * transparent.
     */
    private void initWebView(WebView myWebView) {

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(new WebViewClosed(), "WebViewClosed");
        String startingUrl = CommonUtils.getWhatsNewUrl(this);
        myWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }

        });

        myWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                myWebView.setBackgroundResource(R.color.transparent);
                myWebView.loadUrl("");
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        myWebView.loadUrl(startingUrl);
    }

    /**
     * This method calls share intent to share app
     */
    public void onClickShare() {
        // Opens a share chooser with the score message; only a missing resource is caught, and the
        // click event is logged even then.
        try {
            CommonUtils.logFlurryEvent("Share Initiated",
                    "From where", "Side Menu");
            CommonUtils.sendEvent(this, "Shared",
                    "Generic", "Side Menu");
            Intent sendIntent = new Intent();
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Wordathon, an addictive Boggle word game");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "" + getShareMessage_NewText());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent,
                    getResources().getText(R.string.share)));

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
        CommonUtils.sendEvent(this, "Share", "Clicked",
                null);
    }

    /**
     * this method generates the message to share
     */
    private String getShareMessage_NewText() {
        // Builds the share text around the highest score held in memory.
        return "Hey!!!\n\n" + "I play " + "\"" + "Wordathon: Classic Boggle Word game" + "\""
                + " and I am challenging you now with my Boggle score: "
                + MyApp.userScoreStats.highest_score_made +
                "!" + "\n\nCome beat it!"
                + "\n\nHere is the link: " + MyConstants.GOOGLE_GENERIC_SHARE;
    }

    /**
     * more games list intent opens
     */
    private void onClickMoreGames() {
        // Opens the more-games page and then logs the click.
        Uri uri = Uri.parse(MyConstants.MORE_GAMES_URL);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        CommonUtils.sendEvent(this, "Clicked", "More Games",
                null);
    }

    public void onClickFB() {
        CommonUtils.sendEvent(this, "Clicked", "Facebook",
                null);
        Uri uri = Uri.parse("http://www.facebook.com/pages/Example-Studio/000000000000000");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Locks the drawer and replaces the game area with the fragment under tag 'side menu', adding
     * the same name to the back stack; onBackPressed unlocks the drawer when one of these screens
     * is popped.
     */
    public void callScreen(Fragment fragment) {
        hideAndLockedAnimationDrawerLayout();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("side menu");
        fragmentTransaction.replace(R.id.total_screen_area_word_run, fragment, "side menu").commit();
    }


    /**
     * Does nothing, not even setting the flag, until initDrawerLayout has set drawer_layout.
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
    /**
     * Reverse of the method above, and likewise a no-op while drawer_layout is null.
     */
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
     * True when both fragments are the same one of the six side-menu screen types.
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
     * True for the six side-menu screen types for which onBackPressed unlocks the drawer.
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

    /**
     * Marks the country as not synced, then sets the flag again when the server answers with error
     * code 0; otherwise it stays unsynced.
     */
    public void updateCountryCode(String country) {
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

    /**
     * Recomputes the side-menu priority, here and each time the drawer closes.
     */
    private void sideMenuSharingItems() {
        getPriorty();
    }
    /**
     * Inflates the share card into v and makes the whole container close the drawer and share.
     */
    private void getShareLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_from_side_menu_home_screen, v);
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
    /**
     * The Facebook card forwards the tap to the fbButton row, reusing onClick's login logic.
     */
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
                LinearLayout fbBtn = (LinearLayout) findViewById(R.id.fbButton);
                fbBtn.performClick();
            }
        });
    }
    /**
     * The rate card records the side-menu rating and opens the store page; getPriorty stops
     * ranking it first after that.
     */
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
                Storage.setReviewDoneFromSideMenu(true);
                launchMarket();
            }
        });
    }
    /**
     * The invite card forwards the tap to the invite row when that row exists.
     */
    private void getInviteFriendsLayout(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.invite_friends_from_side_menu_home_screen, v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                }
                RelativeLayout friendsLayout = findViewById(R.id.inviteFrnsRow);
                if (friendsLayout!=null)
                friendsLayout.performClick();
            }
        });
    }
    /**
     * Picks a number from 2 to 5. The base is 2 until a side-menu rating is recorded, then 3 while
     * not logged into Facebook, else 4. Half the time the base is returned; otherwise one number
     * above it is drawn, skipping 2 after a rating and 3 when logged in, so base 2 draws from [3,
     * 4, 5] or [4, 5] and base 4 from [5].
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
            while (++probability<=5){
                if (probability == 2 && Storage.getReviewDoneFromSideMenu()){
                    continue;
                }
                if (probability == 3 && initFaceBook!=null && initFaceBook.isFacebookLogin()){
                    continue;
                }
                filteredList.add(probability);
            }
            return filteredList.get(getRandomVal(filteredList.size()));
        }
    }
    /**
     * Uniform value from 0 to range - 1; range must be positive or nextInt throws.
     */
    public int getRandomVal(int range) {
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(range);
    }

    /**
     * Lower-cases the name and strips whitespace, e.g. 'Blue Cat' becomes 'bluecat', then looks up
     * that drawable. getIdentifier gives 0 when there is none; -1 comes back only when an
     * exception occurs, such as for a null name.
     */
    public int getDrawableByName(String name) {
        try {
            String keyName = name.toLowerCase().replaceAll("\\s+", "");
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
        // Logged in without publish permission: asks for it first and, whatever the outcome, hands
        // over to shareContentOnFacebook. Not logged in or already permitted: goes there directly.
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
        // With publish permission the post goes out without a dialog; otherwise the link share
        // dialog opens.
        if (null != initFaceBook && initFaceBook.hasPublishPermission(AccessToken.getCurrentAccessToken())) {
            shareWithOutDialog(message, gameLink, goldsOnFbSharing);
        } else {
            shareWithDialog(gameLink, goldsOnFbSharing);
        }
    }

    /**
     * Direct post: success shows a toast and calls goldsOnFbSharing.onComplete(null); cancel and
     * error are ignored.
     */
    private void shareWithOutDialog(String message, String gameLink, final GoldsOnFbSharing goldsOnFbSharing) {
        final ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                Toast.makeText(MyApp.getContext(), "Shared", Toast.LENGTH_LONG).show();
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

    /**
     * Dialog share: success calls goldsOnFbSharing.onComplete(null) without a toast; cancel and
     * error are ignored.
     */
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
        // nextInt(101) gives 0 to 100 inclusive and the test is <=, so value 30 passes in 31 of
        // 101 cases (about 30.7%), 0 passes one time in 101 and 100 or more always passes.
        boolean isAllowed = false;

        Random r = new Random();
        int randomPercentage = r.nextInt(100 + 1); // 0 to 100 %
        if (randomPercentage <= value) {
            isAllowed = true;
        } else {
            isAllowed = false;
        }
        return isAllowed;
    }

    /**
     * Runs when the device's local date in yyyyMMdd form differs from the stored one or today's
     * coins are not marked updated; it stores the date, clears the success flag and asks the
     * server.
     */
    public void checkForBonusCoinsWordathon(){
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(d);
        if (!date.equals(Storage.getTodayDate())||
                !Storage.getIsTodaysCoinsUpdated()){
            Storage.setGettingCoinsSuccessfully(false);
            Storage.setTodayDate(date);
            callServerForDailyBonusWordathon();
        }
    }

    /**
     * Word-run version: only clears the success flag and stores the date; no server call is made
     * here.
     */
    public void checkForBonusCoinsWordRun() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(d);
        if (!date.equals(Storages_For_WordRun.getTodayDate())||
                !Storages_For_WordRun.getIsTodaysCoinsUpdated()){
            Storages_For_WordRun.setGettingCoinsSuccessfully(false);
            Storages_For_WordRun.setTodayDate(date);
        }
    }

    /**
     * Error code 0 sets the success flag and shows the popup when the streak is at least 1 and the
     * values map is present. A null reply clears the flag; a non-zero code leaves it false, as the
     * caller set it.
     */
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
                            String string = new Gson().toJson(extra_params.get("dailyCoinsData"));
                            dailyCoinsData = new Gson().fromJson(string,DailyCoinsData.class);
                            currentDay = dailyCoinsData.getDailyStreak();
                            daliyBonusCoinMap = dailyCoinsData.getDailyBounusCoinsValues();
                        }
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

    /**
     * Both daily popups use the tag 'dailyBonusScreen'.
     */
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

    /**
     * Builds a short-link URL whose 'link' parameter points at the web page with the stage and
     * game query, plus image, description, title and package name. A negative stage or game leaves
     * the query off.
     */
    public String buildDeepLink(String description, String title, String imagePath, int stageNo, int gameNo) {

        String appendInUrlAndroid = "";
        String appCodeName = getPackageName();
        String queryParams = "";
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


    /**
     * HashMap order is not fixed, so gameNo may come before stageNo. '%1s' pads to width 1, which
     * changes nothing here. The result is URL-encoded, e.g. '&stageNo=2&gameNo=5' becomes
     * '%26stageNo%3D2%26gameNo%3D5'.
     */
    private String generateQueryParameters(int stageNo, int gameNo) throws UnsupportedEncodingException {
        HashMap<String, Object> mapForWebUrl=new HashMap<>();
        mapForWebUrl.put("stageNo",stageNo);
        mapForWebUrl.put("gameNo",gameNo);

        StringBuilder builder=new StringBuilder();

        if(!mapForWebUrl.isEmpty()){
            for(Map.Entry<String,Object> mapData:mapForWebUrl.entrySet()){
                builder.append(String.format("&%1s=%2s",mapData.getKey(),mapData.getValue()));
            }
        }


        return URLEncoder.encode(builder.toString(),"UTF-8");
    }

    /**
     * Only requests a reward ad.
     */
    private void initRewardedAds() {
        Log.e("AdHandler", "initRewardedAds called");
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd(){
        RewardVideoAds.getInstance(this).requestNewRewardedAd();
    }

    /**
     * Forwards both events to rewardAdsListener, which must not be null.
     */
    public void showRewardedVideo(RewardAdsListener rewardAdsListener){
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

    /**
     * When home is not the visible current screen: if a HomeScreen fragment exists, all back-stack
     * entries but one are popped, e.g. 4 entries pop 3; otherwise all are popped and a new
     * HomeScreen tagged 'homeScreen' is added with the game background.
     */
    public void moveToHomeScreenFromSideMenu() {

        if (!ScreenSwitchHandler.
                checkCurrentFragmentIsVisibleOrNot(this, MyConstants.HOMESCREEN_TAG)) {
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

    /**
     * Pops every entry and adds a new HomeScreen with the game background, unless home is already
     * the visible screen.
     */
    private void ifAlreadyUserMovetoHomeScreen() {

        if(!ScreenSwitchHandler.
                checkCurrentFragmentIsVisibleOrNot(this,MyConstants.HOMESCREEN_TAG)) {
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

    /**
     * Null is ignored; a JSON error is printed and nothing is saved.
     */
    private void restoreFromPreferencesForWordRun(String data) {
        if (data == null) return;

        try {
            Bundle bundle = JsontoBundleForWordRun.onSaveInstanceState(data);

            saveToPreferencesForWordRun(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The saved flag is set before encoding, so it is true even if encoding fails; the data goes
     * to 'saveGameOfWordRun' in the same preference file as 'parcel'.
     */
    private void saveToPreferencesForWordRun(Bundle bundle) {
        Storages_For_WordRun.setIsWordRunGameSaved(true);
        String prevGame = null;
        // save the Base64 encoded bundle to the shared preferences
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);

            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            bais.write(parcel.marshall());

            prevGame = Base64.encodeToString(bais.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString(), e);
        } finally {
            parcel.recycle();
        }

        if (null != prevGame) {
            SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("saveGameOfWordRun", prevGame);
            editor.apply();
        }
    }

    /**
     * Does nothing when the invited-friends screen is already visible.
     */
    private void showInviteFriendsPopUp() {
        Fragment previlageFragment = getSupportFragmentManager().findFragmentByTag(MyConstants_WordRun.INVITED_FRIENDS_SCREEN_TAG);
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

    /**
     * show() throws IllegalStateException once the activity has saved its state; that case is
     * ignored.
     */
    public void showCoinsAnimation(int drawable, ImageView imageView) {
        try {
            CoinsAnimationDialog coinsAnimation = new CoinsAnimationDialog();
            coinsAnimation.setDrawableAndImageView(drawable, imageView);
            coinsAnimation.show(getSupportFragmentManager(), "coinsAnimationDialog");
        }catch (IllegalStateException e){}
    }

    /**
     * Each app-wide singleton is closed or cleared when the activity is destroyed.
     */
    private void closeAllSingleton() {
        NormalList.getInstance().close();
        DigramList.getInstance().close();
        EndsWithList.getInstance().close();
        StartsWithList.getInstance().close();
        ObsceneList.getInstance().close();
        SpecialList.getInstance().close();
        ReadCountryCodes.getInstance().close();
        GetPuzzleFromServer.close();
        AllStageInfo.getInstance().close();
        WordathonFriendList.getInstance().close();
        CacheServiceData.getInstance().clearData();
        VolleyManager.getSharedInstance(null).close();
        DBHelper.getInstance(MainActivity.this).closeAllInstance();
        SoundHandling.getInstance().dispose();
    }

    /**
     * Returns when already subscribed with a country or when no country is stored. Otherwise the
     * country is lower-cased and, if the country-less subscription is recorded, the app
     * unsubscribes from the general topic.
     */
    private void subscribeToFcm() {
        if(Storages_For_WordRun.getIsTopicSubscribeWithCountry()){
            return;
        }
        String currentCountry = Storage.getCurrentCountry();
        if(currentCountry == null || currentCountry.isEmpty()){
            if(Storages_For_WordRun.getIsTopicSubscribeWithOutCountry()){
            }
            return;
        }
        currentCountry = currentCountry.toLowerCase();
        if(Storages_For_WordRun.getIsTopicSubscribeWithOutCountry()){
            try {

                FirebaseMessaging.getInstance().unsubscribeFromTopic("wordathon");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses decide how a MyException reaches crash reporting.
     */
    public abstract void logExcptionOnCrahlytics(MyException e);

    /**
     * Null messages are ignored.
     */
    public void showCustomToast(String message){
        if(message != null){
            CoustomToast.coustomToast(this);
            CoustomToast.setMessages(message);
        }
    }


    /**
     * Resets the daily-notification day to today and the play streak to 0, then logs both.
     */
    private void changeValueForDailyNotification() {
        Storages_For_WordRun.setTodayForDailyNotifications(Storages_For_WordRun.getTodayDateFormat());
        Storages_For_WordRun.setContinounsDayToGame(0);
        Log.d("NOTIFICATION", Storages_For_WordRun.getTodayForDailyNotifications(this) + " : " + Storages_For_WordRun.getContinounsDayToGame(this));
    }

    /**
     * The Download button opens the stored URL if one exists; no other button is set.
     */
    public void betaProgramOverPopup(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(Storages_For_WordRun.getBetaProgramMessage())
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(Storages_For_WordRun.getBetaProgramUrl() != null){
                            openUrl(Storages_For_WordRun.getBetaProgramUrl());
                        }
                    }
                });

        AlertDialog alertPopup = alertDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    /**
     * The feedback email subject carries the app version.
     */
    public void feedbackPopup(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(com.nortalor.wordaments.R.string.feedback_popup_msg))
                        .setPositiveButton(getString(com.nortalor.wordaments.R.string.share_feedback_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String subject = "Word Alchemy Beta | Version " + CommonUtils.getAppVersion(MyApp.getContext());
                                sendEmail(subject);
                            }
                        });

        AlertDialog alertPopup = alertDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    /**
     * Offers to email about the payment problem, with the version in the subject, or to close.
     */
    public void purchaseFailPopup(String msg) {
        AlertDialog.Builder alighnDialog = new AlertDialog.Builder(this);
        alighnDialog.setMessage(msg)
                        .setPositiveButton(getString(com.nortalor.wordaments.R.string.email_us), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            String subject = "Payment issue | Version " + CommonUtils.getAppVersion(MyApp.getContext());
                            sendEmail(subject);
                    }
                }).
                setNegativeButton(com.nortalor.wordaments.R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertPopup = alighnDialog.create();
        colorAlertDialogTitle(alertPopup);
        alertPopup.setCancelable(true);
        alertPopup.show();
    }

    /**
     * Draws the view into an ARGB bitmap of its current size and writes the bytes from save() to
     * <folder>/<fileName>.png under external storage, creating the folder first. The view must
     * have a non-zero size or createBitmap throws IllegalArgumentException.
     */
    public void takeScreenShots(View shareLayout, String direcoryOrFolderName, String fileName) throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/" + direcoryOrFolderName;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        Bitmap b = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        shareLayout.draw(c);
        File imagePath = new File(path +"/" + fileName + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            fos.write(save(b, ""));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Encodes the bitmap as an uncompressed 24-bit BMP, rows padded to a multiple of 4 bytes
    public byte[] save(Bitmap bitmap, String fileName) {
        // isBmpWidth4Times is true when the width is not a multiple of 4, so widthEven means the
        // rows need padding.
        Boolean widthEven = isBmpWidth4Times(bitmap.getWidth());
        // When the width is not a multiple of 4, each row gets 4 - (width * 3) % 4 extra bytes,
        // e.g. width 5 gives 1 byte per row; a width that is a multiple of 4 gets none.
        int zeroCount = widthEven ? 4 - (bitmap.getWidth() * 3) % 4 : 0;
        byte[] buffer, zeroBuffer = new byte[zeroCount];
        if (widthEven) {
            for (int c = 0; c < zeroCount; c++) {
                // Padding bytes are filled with 0xFF.
                zeroBuffer[c] = (byte) 0xFF;
            }
        }
        // 54 bytes of headers: 14 for the file header and 40 for the info header.
        int ofset = 54;
        int imageSize = bitmap.getWidth() * bitmap.getHeight();
        // Pixel data plus padding, e.g. a 5x2 bitmap: 10 * 3 + 1 * 2 = 32 bytes, so bfSize is
        // 86.
        int fileLength = imageSize * 3 + zeroCount * bitmap.getHeight();
        int bfSize = fileLength + ofset;
        int[] pixels = new int[imageSize];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteBuffer byteBuffer = ByteBuffer.allocate(bfSize);
        try {
            // 'B' and 'M', the BMP signature.
            byteBuffer.put((byte) 0x42);
            byteBuffer.put((byte) 0x4D);
            buffer = writeInt(bfSize);
            byteBuffer.put(buffer);
            // Two reserved fields, both 0.
            buffer = writeShort((short) 0);
            byteBuffer.put(buffer);
            buffer = writeShort((short) 0);
            byteBuffer.put(buffer);
            // Offset of the pixel data, right after the headers.
            buffer = writeInt(54);
            byteBuffer.put(buffer);
            // 40
            buffer = writeInt(40);
            byteBuffer.put(buffer);
            // width 4
            buffer = writeInt(bitmap.getWidth());
            byteBuffer.put(buffer);
            // height 8
            buffer = writeInt(bitmap.getHeight());
            byteBuffer.put(buffer);
            // planes 12
            buffer = writeShort((short) 1);
            byteBuffer.put(buffer);
            // count 14
            buffer = writeShort((short) 0x18);
            byteBuffer.put(buffer);
            // compression 16
            buffer = writeInt(0);
            byteBuffer.put(buffer);
            // data 20
            buffer = writeInt(fileLength);
            byteBuffer.put(buffer);

            // Horizontal and vertical resolution, colours used and important colours, all 0.
            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);

            buffer = writeInt(0);
            byteBuffer.put(buffer);
            int s = bitmap.getHeight();
            int index = 0;
            int t = bitmap.getWidth();
            // BMP stores rows bottom-up, so the loop starts at the last bitmap row: with width 5
            // and height 2 it writes indices 5 to 9, then 0 to 4.
            while (s > 0) {
                index = t * (s - 1);
                while (index < t * s) {
                    buffer = write24BitForPixcel(pixels[index]);
                    // Bytes go out as blue, green, red from the ARGB int; alpha is dropped.
                    buffer[0] = (byte) (pixels[index] & 0xFF);
                    buffer[1] = (byte) ((pixels[index] & 0xFF00) >> 8);
                    buffer[2] = (byte) ((pixels[index] & 0xFF0000) >> 16);
                    byteBuffer.put(buffer);
                    if (widthEven) {
                        // The padding follows the last pixel of each row.
                        if (isBitmapWidthLastPixcel(bitmap.getWidth(), index)) {
                            byteBuffer.put(zeroBuffer);
                        }
                    }
                    index++;
                }
                s--;
            }
            // Returns the whole backing array, exactly bfSize bytes.
            return byteBuffer.array();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Little-endian: 86 becomes the bytes 0x56, 0, 0, 0.
     */
    private byte[] writeInt(int value) throws IOException {
        byte[] b = new byte[4];
        b[0] = (byte) (value & 0x000000FF);
        b[1] = (byte) ((value & 0x0000FF00) >> 8);
        b[2] = (byte) ((value & 0x00FF0000) >> 16);
        b[3] = (byte) ((value & 0xFF000000) >> 24);
        return b;
    }

    /**
     * Little-endian: 24 becomes 0x18, 0.
     */
    private byte[] writeShort(short value) throws IOException {
        byte[] b = new byte[2];
        b[0] = (byte) (value & 0x00FF);
        b[1] = (byte) ((value & 0xFF00) >> 8);
        return b;
    }

    /**
     * Lowest three bytes, low first: blue, green, red of an ARGB colour.
     */
    private byte[] write24BitForPixcel(int value) throws IOException {
        byte[] b = new byte[3];
        b[0] = (byte) (value & 0x000000FF);
        b[1] = (byte) ((value & 0x0000FF00) >> 8);
        b[2] = (byte) ((value & 0x00FF0000) >> 16);
        return b;
    }

    /**
     * True at the last index of each row: width 5 gives 4, 9, 14 and so on.
     */
    private boolean isBitmapWidthLastPixcel(int width, int index) {
        return (index + 1) % width == 0;
    }

    /**
     * True for widths such as 5 or 6, false for 4 or 8.
     */
    private boolean isBmpWidth4Times(int width) {
        return width % 4 > 0;
    }

    /**
     * Replaces any existing file of that name with a quality-100 JPEG of the bitmap; errors are
     * printed.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String direcoryOrFolderName, String fileName) {
        if (!new File(Environment.getExternalStorageDirectory() + "/" + direcoryOrFolderName).exists()) {
            new File("/sdcard/" + direcoryOrFolderName + "/").mkdirs();
        }
        File direct = new File(new File("/sdcard/" + direcoryOrFolderName + "/"), fileName);
        if (direct.exists()) {
            direct.delete();
        }
        FileOutputStream fos;
        try {

            fos = new FileOutputStream(direct);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only for EEA or unknown locations: loads the consent form with personalized and
     * non-personalized choices and shows it once loaded unless one is open. On close either choice
     * is stored and ads are rebuilt with removeAllAds and, unless purchased away, initAllAds;
     * other statuses store nothing.
     */
    private void showConsentForm() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("http://www.studio.example/privacy-policy.html");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            consentForm = new ConsentForm.Builder(this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            try {
                                if (!isConsentFormShowing) {
                                    consentForm.show();
                                }
                            } catch (Exception e) {}
                        }

                        @Override
                        public void onConsentFormOpened() {
                            isConsentFormShowing = true;
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            isConsentFormShowing = false;
                            if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                                Storage.setConsentStatus("PERSONALIZED");

                                removeAllAds();
                                if (!Storage.isRemoveAds()) {
                                    initAllAds();
                                }
                            } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                                Storage.setConsentStatus("NON_PERSONALIZED");
                                removeAllAds();
                                if (!Storage.isRemoveAds()) {
                                    initAllAds();
                                }
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                        }
                    }).withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            consentForm.load();
        }
    }

    /**
     * Refreshes the EEA flag in Storage and the side-menu row, stores a known consent status, and
     * opens the form when the status is UNKNOWN; a failed update changes nothing.
     * consentAdsPrefrence comes from initSideMenuItems, so initOnCreate must have run before the
     * answer arrives.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this.getApplicationContext());
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                    Storage.setEuropean(true);
                    consentAdsPrefrence.setVisibility(View.VISIBLE);
                } else {
                    Storage.setEuropean(false);
                    consentAdsPrefrence.setVisibility(View.GONE);
                }
                if (consentStatus.name().equalsIgnoreCase("PERSONALIZED")) {
                    Storage.setConsentStatus("PERSONALIZED");

                } else if (consentStatus.name().equalsIgnoreCase("NON_PERSONALIZED")) {
                    Storage.setConsentStatus("NON_PERSONALIZED");
                } else if (consentStatus.name().equalsIgnoreCase("UNKNOWN")) {
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    @Override
    protected void onRestart() {
        // The banner is recreated when its last load is older than Storage.getAdExpirationTime()
        // milliseconds, e.g. loaded 3,700,000 ms ago with a limit of 3,600,000; the interstitial
        // and reward helpers check their own expiry.
        super.onRestart();
        if(bannerAdView != null && (bannerAdViewLoadTime > 0) && (new Date().getTime() - bannerAdViewLoadTime) >= Storage.getAdExpirationTime()){
                Log.d("AdHandler", "global banner req triggered");
            bannerAdView.destroy();
            bannerAdView();
        }
        ForInterstitialAds.getInstance(this).checkExpiry();
        ForExitInterstitialAds.getInstance(this).checkExpiry();
        RewardVideoAds.getInstance(this).checkExpiry();
    }

    private void AddTestDevices(){
    }

    private void showGenerateCodeInSideMenu() {
    }

    class WebViewClosed {
        /**
         * Dismisses the what's-new dialog when the page asks; nothing happens before a dialog has
         * been created.
         */
        @JavascriptInterface
        public void closeWevView(){
            if(whatsNewDialog != null){
                whatsNewDialog.dismiss();
            }
        }
    }
}
