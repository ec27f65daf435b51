/*
 * Holds the game's process-wide settings as static members of one class: screen and log tags,
 * bundle keys, server call names, per-store links, scoring tables, view id arrays and per-level
 * experience and coin tables, all read directly by other classes. Most fields are static and many
 * are not final, so any class can reassign them and every later reader in the process sees the new
 * value. The five link fields start empty and get real values only when whichLink is called, so
 * that call has to come before anything reads them. getPlayerName builds a new default name on
 * each call and shares no state with whichLink. The level tables come in string-keyed and
 * integer-keyed pairs whose values agree for every level both of them cover.
 */
package com.nortalor.wordament.utility;

import android.net.Uri;
import android.os.Bundle;

import com.nortalor.wordaments.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Every member is static and the class has no instance state, so other code uses it only through
 * the class name.
 */
public class MyConstants {

    /**
     * Shared by every reader in the process and null until some code stores a bundle here, so a
     * reader has to handle null, for example on a first launch before anything has been saved.
     */
    public static Bundle resumeBundle = null;
    public static final int FREQUENCY_INTERSTITIAL_BACK_TO_HOME = 2;
    public static final int FREQUENCY_INTERSTITIAL_GAME_OVER = 2;

    //EXIT SCREEN
    public static final String EXIT_POPUP_LOG_TAG = "BsWExitPopup";

    public static int MORE_CHIPS_SCREEN = 12;
    public static String MORE_CHIPS_SCREEN_TAG = "moreChipsTagScreen";

    public static String HOMESCREEN_TAG = "homeScreen";
    public static String LEADER_BOARD_SCREEN_TAG = "leaderBoardScreen";
    public static String WORDATHON_GAME_SCREEN_TAG = "gameScreen_Wordathon";

    public static String WORDATHON_GAMEOVER_SCREEN_TAG = "gameOverScreen_Wordathon";
    public static String POWER_CHOOSE_SCREEN_TAG = "powerupChooseScreen";
    public static String POWER_UP_HELP_SCREEN = "powerupChooseScreen";

    public static final String APP_NAME = "wordathon";

    public static final String APP_NAME_HIGH_SCORE = "wordathon_high_score";

    public static final String APP_NAME_ACCUMLATIVE = "wordathon_accumlative";

    public static final String APK_NAME = "GOOGLE";

    public static final String PACKAGE_NAME = "com.nortalor.wordament";

    public static final int COMMON_FOUND_ID = 13500;

    public static final int OBSCURE_FOUND_ID = 13600;

    public static int COUNTRYCODES = 7;

    public static int SCREEN_NONE = -1;
    public static int SCREEN_HELP = 4;
    public static int SCREEN_LEADERBOARD = 7;
    /**
     * The three request codes (1000 just below, 2000 and 3000 here) differ from one another, so a
     * code received back can be matched to exactly one of them.
     */
    public static int REQUEST_CODE_PICK_ACCOUNT = 2000;
    public static int REQUEST_CODE_G_PLUS_LOGIN = 3000;

    public static int INAPP_REQUEST_CODE = 1000;
    public static final String INAPP_PRODUCT_ID_NOADS = "wordathon_ads_free";

    public static String CLASSIC_GAME = "Classic";
    public static String WORDRUNGAME = "Word Alchemy";

    /**
     * These five link fields start as empty strings and stay empty until whichLink runs; anything
     * read from them before that call is an empty string, not a usable address.
     */
    public static String GOOGLE_GENERIC_SHARE = "";
    public static String GOOGLE_TWITTER_SHARE = "";
    public static String GOOGLE_FB_SHARE = "";
    public static String LAUNCH_PLAY_STORE = "";
    public static String MORE_GAMES_URL = "";

    public static final String FB_URI = "http://www.facebook.com/pages/Example-Studio/100000000000000";
    public static String GOOGLT_PLUS_URL = "https://market.android.com/details?id=com.nortalor.wordament";
    public static String APP_LINK_URL = "https://fb.me/YOUR_APP_LINK_ID";
    /**
     * Parsed once, when the class is first loaded; Uri.parse does not validate its input, so a
     * malformed string here shows up only where the Uri is later used.
     */
    public static final Uri APP_URI = Uri.parse("android-app://com.nortalor.wordament/http/studio.example/wordathon.html/");
    // URL
    public static final Uri WEB_URL = Uri.parse("http://studio.example/wordathon.html/");

    // Sets the share, store and more-games links for the given store build
    public static void whichLink(String storeName) {

        // equalsIgnoreCase makes the match case-blind, so "google", "GOOGLE" and "Google" all take
        // this branch; a null storeName throws NullPointerException right here, before any of the
        // five fields changes.
        if(storeName.equalsIgnoreCase("Google")) {
            GOOGLE_GENERIC_SHARE = "https://play.google.com/store/apps/details?id=com.nortalor.wordament&referrer=utm_source%3Dgeneric%26utm_medium%3Dingameshare";
            GOOGLE_FB_SHARE = "https://play.google.com/store/apps/details?id=com.nortalor.wordament&referrer=utm_source%3Dfb%26utm_medium%3Dingamepost";
            GOOGLE_TWITTER_SHARE = "https://cards.twitter.com/cards/YOUR_CARD_ID/nvda";
            // Unlike the three share fields, which already name this app, this value ends in a
            // query key with no value, so it holds no app id on its own and something has to be
            // appended to it.
            LAUNCH_PLAY_STORE = "market://details?id=";
            MORE_GAMES_URL = "https://play.google.com/store/apps/developer?id=Example%20Studio";
        } else if (storeName.equalsIgnoreCase("Samsung")) {
            GOOGLE_GENERIC_SHARE = "samsungapps://ProductDetail/com.nortalor.wordament";
            GOOGLE_FB_SHARE = "samsungapps://ProductDetail/com.nortalor.wordament";
            GOOGLE_TWITTER_SHARE = "samsungapps://ProductDetail/com.nortalor.wordament";
            // In this branch the store prefix ends with a path separator rather than a query key,
            // so whatever is appended becomes a path segment.
            LAUNCH_PLAY_STORE = "samsungapps://ProductDetail/";
            MORE_GAMES_URL = "samsungapps://SellerDetail/YOUR_SELLER_ID";
        } else if (storeName.equalsIgnoreCase("Amazon")) {
            GOOGLE_GENERIC_SHARE = "http://www.amazon.com/dp/YOUR_ASIN";
            GOOGLE_FB_SHARE = "http://www.amazon.com/dp/YOUR_ASIN";
            GOOGLE_TWITTER_SHARE = "http://www.amazon.com/dp/YOUR_ASIN";
            LAUNCH_PLAY_STORE = "http://www.amazon.com/gp/mas/dl/android?p=";
            MORE_GAMES_URL = "http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=examplestudio&node=2350149011";
        } else {
            // Any name not matched above gets the same five values as the first branch, so after
            // any call that does not throw, all five fields are non-empty.
            GOOGLE_GENERIC_SHARE = "https://play.google.com/store/apps/details?id=com.nortalor.wordament&referrer=utm_source%3Dgeneric%26utm_medium%3Dingameshare";
            GOOGLE_FB_SHARE = "https://play.google.com/store/apps/details?id=com.nortalor.wordament&referrer=utm_source%3Dfb%26utm_medium%3Dingamepost";
            GOOGLE_TWITTER_SHARE = "https://cards.twitter.com/cards/YOUR_CARD_ID/nvda";
            LAUNCH_PLAY_STORE = "market://details?id=";
            MORE_GAMES_URL = "https://play.google.com/store/apps/developer?id=Example%20Studio";
        }
    }

    public static final int DEFAULT_MAX_PUZZLES_ON_SERVER = 599;

    //LEADERBOARD-SERVICE
    public static String LEADERBOARD_SERVICE_URL = "http://game-server.example:8080/LeaderBoardService/LeaderBoardClientInteraction?";


    //NOTIFICATION-SERVICE
    public static final String NOTIFICATION_SERVICE_URL = "https://notify.example:8443/NotificationService1/";

    public static final String NOTIF_LOG_TAG = "BsWNotification";
    public static final String POPUP_LOG_TAG = "BsWPopup";

    /**
     * Only the string values matter outside this class: renaming a constant is harmless, but
     * changing a value changes what every user of that constant receives.
     */
    public static final String CALLNAME_GETPLAYERSTATS = "getPlayer";
    public static final String CALLNAME_CREATEPLAYERSTATS = "playerStats";
    public static final String CALLNAME_GET_DAILYCOINS_UPDATED = "getDailyBonusCoinsUpdated";
    public static final String CALLNAME_UPDATEPLAYERSTATS = "updatePlayerStats";
    public static final String CALLNAME_UPDATEPLAYER_CURRENT_GAMEPLAY = "updatePlayerCurrentGamePlay";

    public static final String CALLNAME_GET_LEVEL_XPS = "getAllLevelXps";
    public static final String CALLNAME_UPDATEPLAYERNAME = "updatePlayerName";
    public static final String CALLNAME_UPDATE_TOKENID = "updateToken";
    public static final String CALLNAME_UPDATE_COUNRTY_CODE = "updateCountryCode";
    public static final String CALLNAME_UPDATECOUNTRY = "updateCountryForLeaderBorad";
    public static final String CALLNAME_UPDATEGUESTNAME = "updateGuestName";
    public static final String CALLNAME_UPDATE_FB_EMAIL = "updateFbEmail";
    public static final String CALLNAME_UPDATE_FB_FRIENDS = "updateFbFriends";
    public static final String CALLNAME_NEW_LEADERBORD = "getNewGlobaleLeaderBoard";
    public static final String CALLNAME_NEW_FRIENDS_LEADERBORD = "getNewFriendsLeaderBoard";
    public static final String CALLNAME_NEW_COUNTRY_LEADERBORD = "getNewCountryeLeaderBoard";
    public static final String CALLNAME_UPDATE_SERIALNUMBER_TO_INSTANCEID = "updateSerialNumberToInstanceId";
    public static final String CALLNAME_UPDATE_APPVERSION_APKNAME = "updateApkNameAppVersion";
    public static final String CALLNAME_UPDATE_TO_FBID_LIST = "updateToFbIdList";
    public static final String CALLNAME_CREATEGUEST = "createGuest";
    public static final String CALLNAME_GUEST_STATS = "getGuestStats";
    public static final String CALLNAME_CREATEPLAYER = "createPlayer";
    public static final String CALLNAME_CREATEINSTALLATION = "createInstallation";
    public static final String CALLNAME_UPDATEINSTALLATION = "updateInstallation";
    public static final String CALLNAME_GETPLAYERSTATS_LEADERBOARD = "getPlayerStats_LeaderBoard";
    public static final String CALLNAME_UPDATE_COINS = "udpateCoins";
    public static final String CALLNAME_CHECK_PURCHASE = "checkPurchase";
    public static final String CALLNAME_SEND_PUSH_NOTIFICATION_TO_FCM = "sendPushNotificationFCM";
    public static final String CALLNAME_GET_ALL_COINS_VLAUES_FOR_WORDATHON = "getAllCoinsValueForWordathon";
    public static final String CALLNAME_ADD_SUB_COIN_FROM_TOTAL_NO_OF_COINS = "addsubCoinFromTotalNoOfCoins";
    public static final String CHANGE_FB_FRIENDS_STATUS_ON_SERVER = "changeFbStatusOnServer";


    public static final String DEVICETYPE = "Android";
    public static final int AD_FREE_DAYS = 7;

    public static final int NO_OF_FRIEND_TO_AD_FREE = 10;

    public static final String CAMPAIGN_URL = "http://game-server.example:8080/docs/Android/wordathon/sharecampaign.txt";
    public static final String PROP_FILE_URL = "http://game-server.example:8080/docs/config/wordathon_ads_70.properties";

    // Word length slabs with their score multipliers and special scores
    public static int slab1 = 10;
    /**
     * The four slabs run downward, 10, 7, 4, 3, and their multipliers (4, 3, 2, 1) and special
     * scores (20, 15, 10, 5) fall in step, so slab1 pairs with the largest multiplier and special
     * score and slab4 with the smallest. These are not final, so any class can change them at run
     * time.
     */
    public static int multiplier1 = 4;
    public static int spcl_score1 = 20;
    public static int slab2 = 7;
    public static int multiplier2 = 3;
    public static int spcl_score2 = 15;
    public static int slab3 = 4;
    public static int multiplier3 = 2;
    public static int spcl_score3 = 10;

    public static int slab4 = 3;
    public static int multiplier4 = 1;
    public static int spcl_score4 = 5;


    /**
     * Six distinct request names, one for each kind of puzzle list; their values are what other
     * code passes on.
     */
    public static final String GET_PAUSE_PUZZLE = "get_Pause_Puzzles";

    public static final String GET_NORMAL_LIST_PUZZLES = "get_NoramlList_Puzzles";

    public static final String GET_DOUBLE_LETTER_PUZZLES = "get_DoubleLetter_Puzzles";

    public static final String GET_ENDS_WITH_PUZZLES = "get_EndsWith_Puzzles";

    public static final String GET_STARTS_WITH_PUZZLES = "get_StartsWith_Puzzles";

    public static final String GET_CAT_ALL_PUZZLES = "get_Cat_AllPuzzles";

    /**
     * Six grid types numbered 1 to 6 with no gaps; the six puzzle file paths further down carry
     * matching names (normal, digram or double letter, starts-with, ends-with, swear, special).
     */
    public static int GRID_NORMAL = 1;
    public static int GRID_DIGRAM = 2;
    public static int GRID_STARTSWITH = 3;
    public static int GRID_ENDSSWITH = 4;
    public static int GRID_SWEAR = 5;
    public static int GRID_SPECIAL = 6;

    /**
     * Two sort orders and two sort keys, giving four combinations; the four GA_EVENT_*_SCORE and
     * *_WORD labels below name the same four combinations.
     */
    public static String SORT_ASC = "asc";
    public static String SORT_DESC = "desc";
    public static String SORT_BY_SCORE = "score";
    public static String SORT_BY_WORD = "word";

    /**
     * Human-readable screen names, distinct from the shorter *_TAG strings above.
     */
    public static String SCREENNAME_DICS = "Dictionary Screen";
    public static String SCREENNAME_GAME = "Game Screen";
    public static String SCREENNAME_GAMEOVER = "Gameover Screen";
    public static String SCREENNAME_HOME = "Home Screen";
    public static String SCREENNAME_SWL = "SwearList Screen";
    public static String SCREENNAME_EXIT = "Exit Screen";
    public static String SCREENNAME_POWER_CHOOSE_SCREEN = "Add Power-Up screen";
    public static String SCREENNAME_ABOUT = "About Screen";
    public static String SCREENNAME_HTP = "HowToPlay Screen";
    public static String SCREENNAME_HELP = "Help Screen";
    public static String SCREENNAME_LEADERBOARD = "Leaderboard Screen";
    /**
     * Event labels grouped by use; as with the call names, only their string values leave this
     * class.
     */
    public static final String GA_EVENT_ON = "On";
    public static final String GA_EVENT_OFF = "Off";

    public static final String GA_EVENT_WORD_RUN = "WORD RUN";

    public static final String GA_EVENT_GAME_MODE = "GAME MODE";
    public static final String GA_EVENT_Leaderboard = "Leaderboard";


    public static final String GA_EVENT_BACKPRESSED = "BackPressed";
    public static final String GA_EVENT_Daily_Bonus = "Daily Bonus";

    public static final String GA_EVENT_TIMEEXTENSION = "Time Extension";
    public static final String GA_EVENT_MOREGAMES = "More Games";
    public static final String GA_EVENT_SHOP = "Shop";
    public static final String GA_EVENT_LEVEL_UP = "Level Up";

    public static final String GA_EVENT_DISPLAYED = "Displayed";
    public static final String GA_EVENT_CLICKED = "Clicked";
    public static final String GA_EVENT_CLOSED = "Closed";

    public static final String GA_EVENT_CB = "Chartboost";
    public static final String GA_EVENT_SESSIONM = "SessionM";
    public static final String GA_EVENT_ADBUDDIZ = "Adbuddiz";

    public static final String GA_EVENT_XPGAINED = "XP gained";

    public static final String GA_EVENT_LOGIN_TO_FACEBOOK = "Login to Facebook";
    public static final String GA_EVENT_LOGIN_TO_FACEBOOK_SUCCESSFULLY = "LOGIN SUCCESSFUL";
    public static final String GA_EVENT_LOGIN_TO_FACEBOOK_UNSUCCESSFULLY = "LOGIN UNSUCCESSFUL";



    public static final String GA_EVENT_SPEND = "SPEND";

    public static final String GA_EVENT_INAPP = "Inapp";

    public static final String GA_EVENT_GRIDOPTION = "Grid Option";
    public static final String GA_EVENT_PARENTALCONTROL = "Parental Control";
    public static final String GA_EVENT_PROFANEWORDSLIST = "Profane Words";
    public static final String GA_EVENT_DICTIONARY = "Dictionary";
    public static final String GA_EVENT_BUTTON = "Button";

    public static final String GA_EVENT_SHARE = "Share";
    public static final String GA_EVENT_SHARED = "Shared";

    public static final String GA_EVENT_PLUSONE = "GPlus One";
    public static final String GA_EVENT_FACEBOOK = "Facebook";
    public static final String GA_EVENT_FACEBOOK_SHARE = "Facebook Share";
    public static final String GA_EVENT_REVIEW = "Review";
    public static final String GA_EVENT_COLLECTPOINTS = "Collect Points";
    public static final String GA_EVENT_INVITED_FRIENDS = "Invite friends";
    public static final String GA_EVENT_GAMESTART = "Game Start";
    public static final String GA_EVENT_GAMEEND = "Game End";
    public static final String GA_EVENT_GAMELEFT = "Game Left";
    public static final String GA_EVENT_GAMESAVED = "Game Saved";
    public static final String GA_EVENT_ASC_SCORE = "score by ascending";
    public static final String GA_EVENT_DESC_SCORE = "score by descending";
    public static final String GA_EVENT_ASC_WORD = "word by ascending";
    public static final String GA_EVENT_DESC_WORD = "word by descending";
    public static final String GA_EVENT_BRAG = "Brag";
    public static final String GA_EVENT_SORT = "Sorting";
    public static final String GA_EVENT_ADDED = "Added";
    public static final String GA_EVENT_CHECKED = "Checked";
    public static final String GA_EVENT_UNCHECKED = "Unchecked";

    public static final String GA_EVENT_ICONCLICK = "Icon Clicked";

    public static final String LOG_TAG = "Wordament";

    public static final String GA_EVENT_POPUP = "Popup";
    public static final String GA_EVENT_CLICKED_NEGATIVE = "Clicked Negative";
    public static final String GA_EVENT_CLICKED_POSITIVE = "Clicked Positive";
    public static final String GA_EVENT_CANCEL = "Cancel";
    public static final String GA_EVENT_POWERUP_STARTS_WITH = "PUS Starts-With";
    public static final String GA_EVENT_POWERUP_ENDS_WITH = "PUS Ends-With";
    public static final String GA_EVENT_POWERUP_NORMAL = "PUS Normal";
    public static final String GA_EVENT_POWERUP_DIAGRAM = "PUS Diagram";
    public static final String GA_EVENT_ROTATE = "Rotate";


    public static final String GA_EVENT_DISMISS = "Dismiss";


    /**
     * Not final and true at start, so any class can switch it off, and the change lasts for the
     * rest of the process.
     */
    public static boolean can_InApp_Purchase = true;

    public static final int MAX_PUZZLE_INDEX_IN_FILE = 349;

    public static final int GET_PUZZLE_ON_MIN_COUNT = 10;

    /**
     * Four column view ids, matching the four entries of gridrow_ids further down.
     */
    public static int[] word_col_ids = {R.id.words_col_1, R.id.words_col_2, R.id.words_col_3, R.id.words_col_4};
    /**
     * Sixteen tile view ids; index i refers to tile number i + 1, and tile_ids_overlay,
     * tw_ids_imageview and small_tile_ids keep the same order, so one index addresses the matching
     * view in all four arrays.
     */
    public static int[] tile_ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14, R.id.tv_15, R.id.tv_16};
    public static int[] tile_ids_overlay = {R.id.tv_1_overlay, R.id.tv_2_overlay, R.id.tv_3_overlay, R.id.tv_4_overlay, R.id.tv_5_overlay, R.id.tv_6_overlay, R.id.tv_7_overlay, R.id.tv_8_overlay, R.id.tv_9_overlay, R.id.tv_10_overlay, R.id.tv_11_overlay, R.id.tv_12_overlay, R.id.tv_13_overlay, R.id.tv_14_overlay, R.id.tv_15_overlay, R.id.tv_16_overlay};

    public static int[] tw_ids_imageview = {R.id.tw_1, R.id.tw_2, R.id.tw_3, R.id.tw_4, R.id.tw_5, R.id.tw_6, R.id.tw_7, R.id.tw_8, R.id.tw_9, R.id.tw_10, R.id.tw_11, R.id.tw_12, R.id.tw_13, R.id.tw_14, R.id.tw_15, R.id.tw_16};

    public static int[] small_tile_ids = {R.id.small_tv_1, R.id.small_tv_2, R.id.small_tv_3, R.id.small_tv_4, R.id.small_tv_5, R.id.small_tv_6, R.id.small_tv_7, R.id.small_tv_8, R.id.small_tv_9, R.id.small_tv_10, R.id.small_tv_11, R.id.small_tv_12, R.id.small_tv_13, R.id.small_tv_14, R.id.small_tv_15, R.id.small_tv_16};
    /**
     * The sixteen small tile ids laid out as four rows of four in reading order: flat index i sits
     * at row i / 4, column i % 4. For example, index 9 gives row 2, column 1, which is
     * small_tv_10, the same entry as small_tile_ids[9].
     */
    public static int[][] small_tile_ids_matrix = {{R.id.small_tv_1, R.id.small_tv_2, R.id.small_tv_3, R.id.small_tv_4}, {R.id.small_tv_5, R.id.small_tv_6, R.id.small_tv_7, R.id.small_tv_8}, {R.id.small_tv_9, R.id.small_tv_10, R.id.small_tv_11, R.id.small_tv_12}, {R.id.small_tv_13, R.id.small_tv_14, R.id.small_tv_15, R.id.small_tv_16}};

    /**
     * final fixes only the array reference; its elements can still be overwritten by any class.
     */
    public static final int[] gridrow_ids = {R.id.grid1, R.id.grid2, R.id.grid3, R.id.grid4};

    /**
     * Not final, so any class may change the game length for the rest of the process.
     */
    public static int GAME_DURATION = 300;
    public static int IMDONECLICKTIME = 0;

    /**
     * Coin amounts are plain ints and not final; the FIFTY, HUNDRED, FIVE_HUNDRED and THOUSAND
     * values match their names.
     */
    public static int INITIALCOINS = 20;
    public static int INITIALCOINS_INVITED_COINS = 100;
    public static int SHARE_ON_TWITTER_COINS = 20;
    public static int FIFTY_COINS = 50;
    public static int HUNDRED_COINS = 100;
    public static int FIVE_HUNDRED_COINS = 500;
    public static int THOUSAND_COINS = 1000;

    public static int SHARE_IN_ONE_DAY = 1;

    /**
     * Keys under which game state is stored in and read back from a Bundle; changing a value means
     * state saved under the old key is no longer found.
     */
    public static String BUNDLE_ACTIVE_SCREEN = "active_screen";
    public static String BUNDLE_TIME = "time";
    public static String BUNDLE_WORDS_FOUND = "words_found";
    public static String BUNDLE_GAME_INDEX = "game_index";
    public static String BUNDLE_GRID_TYPE = "grid_type";
    public static String BUNDLE_GAME_GRID = "game_grid";
    public static String BUNDLE_WORDSFOUND_INDEX_ARRAY = "wordsFound_index_arr";

    /**
     * Four keys for the four edges (top, bottom, left, right), saved alongside the tile width and
     * height keys below.
     */
    public static String BUNDLE_TOPS = "tops";
    public static String BUNDLE_BOTTOMS = "bottoms";
    public static String BUNDLE_LEFTS = "lefts";
    public static String BUNDLE_RIGHTS = "rights";

    public static String BUNDLE_TV_WIDTH = "tv_width";
    public static String BUNDLE_TV_HEIGHT = "tv_height";

    public static String BUNDLE_GAME_COUNT_CURRENT_SESSION = "gamecount_session";
    public static String BUNDLE_GAMECOMPLETED_COUNT_CURRENT_SESSION = "gamecompletedcount_session";
    public static String BUNDLE_BACK_COUNT_CURRENT_SESSION = "backcount_session";
    public static String BUNDLE_REVIEW_IS_SHOWN = "review_shown_once";
    public static String BUNDLE_IS_SETTINGS_VISIBLE = "is_settings_visible";
    public static String BUNDLE_IS_GAMECLOSE_VISIBLE = "is_gameclose_visible";

    public static String BUNDLE_INTERSTITIALS_COUNT = "interstitials_count";

    public static String BUNDLE_IS_SWEAR_LIST_VISIBLE = "is_swear_visible";

    public static String BUNDLE_SWEAR_LIST = "swear_list";

    public static String BUNDLE_TILES_USED = "tiles_used";

    public static String BUNDLE_GRIDS_PLAYED = "grids_played";

    public static String BUNDLE_ADS_REMOVED = "ads_removed";

    public static String BUNDLE_SCORE = "totsl_score_made";

    public static String BUNDLE_TRIPLEWORDCELL = "triple_word_cell";

    /**
     * Upper bound of 25 characters for a name.
     */
    public static int MAX_NAME_LIMIT = 25;

    // Builds a default player name from the current time and two random digits
    public static String getPlayerName() {

        // This starting value is always overwritten before the method returns.
        String name = "";
        long milliSeconds = new Date().getTime();

        Random rn = new Random();

        // nextInt(9) returns 0 to 8, so each appended digit is a single character and the digit 9
        // never appears.
        int firstDigit = rn.nextInt(9);
        int secondDigit = rn.nextInt(9);

        // String concatenation runs left to right, so the two digits are appended as text, not
        // added: a time of 123456 ms with digits 4 and 7 gives "Player_12345647". A 13-digit
        // millisecond value gives 7 + 13 + 2 = 22 characters.
        name = "Player_" + milliSeconds + firstDigit + secondDigit;

        return name;


    }

    // Points for each letter tile
    public static final HashMap<String, Integer> alpha_points = new HashMap<String, Integer>() {{
        // Keys are single uppercase letters A to Z, so a lowercase letter or any other key finds
        // no entry and get returns null. For example Q and Z score 10, J and X score 8, and most
        // vowels score 1.
        put("A", 1);
        put("B", 3);
        put("C", 3);
        put("D", 2);
        put("E", 1);
        put("F", 4);
        put("G", 2);
        put("H", 4);
        put("I", 1);
        put("J", 8);
        put("K", 5);
        put("L", 1);
        put("M", 3);
        put("N", 1);
        put("O", 1);
        put("P", 3);
        put("Q", 10);
        put("R", 1);
        put("S", 1);
        put("T", 1);
        put("U", 1);
        put("V", 4);
        put("W", 4);
        put("X", 8);
        put("Y", 4);
        put("Z", 10);
    }};

    public static final String GA_EVENT_SUBMITSCORE = "Submit Score";
    public static final String GA_EVENT_PAUSED = "Paused";

    public static final String ASK_FOR_COINS_AND_SEND_GIFT = "ask_for_coins_and_send_gift";
    public static final String SEND_GIFT_TO_FB_FRIENDS = "Gift";
    public static final String SEND_REQUEST_FOR_COINS_FB_FRIENDS = "Help";


    public static String ENDSWITH_PUZZLES_PATH = "endswith_list.csv";
    public static String NORMAL_PUZZLES_PATH = "normal_list.csv";
    public static String STARTSWITH_PUZZLES_PATH = "startswith_list.csv";
    public static String DIGRAM_PUZZLES_PATH = "doubleletter_list.csv";
    public static String SWEAR_PUZZLES_PATH = "swear_words.csv";
    public static String SPECIAL_PUZZLES_PATH = "special_list.csv";

    public static int PROFANE_LIST_COUNT = 184;
    public static String COUNTRY_CODE_FILES_PATH = "data.csv";


    public static int SPECIAL_CSV_FILE_LENGTH = 9;
    public static int NORMAL_CSV_FILE_LENGTH = 300;
    public static int DIGRAM_CSV_FILE_LENGTH = 300;
    public static int ENDS_CSV_FILE_LENGTH = 300;
    public static int STARTS_CSV_FILE_LENGTH = 300;


    /**
     * Nine achievement titles mapped to their description text; like the other double-brace maps,
     * the reference is final but the map itself can still be modified.
     */
    public static final HashMap<String, String> sessionm_achievements = new HashMap<String, String>() {{
        put("Addict", "Play a game daily");
        put("Sweet 16", "Use all 16 tiles in a game");
        put("Sailor", "Play all 4 grids in a session");
        put("Perfect", "Get your new high score");
        put("Sherlock", "Score 30 points word in a game");
        put("On Flame", "Play 10 games in a week");
        put("Hooked", "Play 5 games in 1 day");
        put("Nerd", "Find 50 words in a game");
        put("HotShot", "Share your awesome score");
    }};


    /**
     * Two games-played thresholds kept as plain non-final ints: 4 for one icon and 2 for the
     * other.
     */
    public static int SHOW_GPLUS_ICON_ON_NO_OF_GAMES_PLAYED = 4;
    public static int SHOW_FACEBOOK_ICON_ON_NO_OF_GAMES_PLAYED = 2;

    public static String EXIT_SCREEN_TAG = "exitScreenTag";

    /**
     * Experience per level, keyed "level1" to "level45". The values never drop from one level to
     * the next: for example level 14 is 480 and level 15 is 540. The key has to be spelled exactly
     * as shown, so "Level1" or "level 1" finds nothing.
     */
    public static final HashMap<String, Integer> DEFAULT_XPS = new HashMap<String, Integer>() {{
        put("level1", 40);
        put("level2", 90);
        put("level3", 120);
        put("level4", 150);
        put("level5", 180);
        put("level6", 210);
        put("level7", 240);
        put("level8", 270);
        put("level9", 300);
        put("level10", 330);
        put("level11", 360);
        put("level12", 390);
        put("level13", 420);
        put("level14", 480);
        put("level15", 540);
        put("level16", 600);
        put("level17", 660);
        put("level18", 780);
        put("level19", 900);
        put("level20", 1020);
        put("level21", 1140);
        put("level22", 1260);
        put("level23", 1440);
        put("level24", 1620);
        put("level25", 1800);
        put("level26", 2040);
        put("level27", 2340);
        put("level28", 2640);
        put("level29", 3000);
        put("level30", 3480);
        put("level31", 4080);
        put("level32", 4800);
        put("level33", 5640);
        put("level34", 6600);
        put("level35", 7680);
        // Levels 36 to 39 share one value, and 40 to 45 share another, so the table is flat across
        // those two runs.
        put("level36", 8125);
        put("level37", 8125);
        put("level38", 8125);
        put("level39", 8125);
        put("level40", 9750);
        put("level41", 9750);
        put("level42", 9750);
        put("level43", 9750);
        put("level44", 9750);
        put("level45", 9750);
    }};

    /**
     * Coins per level, keyed "levelN_coins" for N from 1 to 45. For example "level14_coins" gives
     * 18, and DEFAULT_XPS gives 480 for the same level. The values never drop from one level to
     * the next, and they hold flat at 250 for levels 35 to 39 and at 300 for 40 to 45.
     */
    public static final HashMap<String, Integer> DEFAULT_COINS = new HashMap<String, Integer>() {{
        put("level1_coins", 2);
        put("level2_coins", 4);
        put("level3_coins", 5);
        put("level4_coins", 6);
        put("level5_coins", 7);
        put("level6_coins", 8);
        put("level7_coins", 9);
        put("level8_coins", 10);
        put("level9_coins", 11);
        put("level10_coins", 12);
        put("level11_coins", 13);
        put("level12_coins", 14);
        put("level13_coins", 16);
        put("level14_coins", 18);
        put("level15_coins", 20);
        put("level16_coins", 22);
        put("level17_coins", 26);
        put("level18_coins", 30);
        put("level19_coins", 34);
        put("level20_coins", 38);
        put("level21_coins", 42);
        put("level22_coins", 48);
        put("level23_coins", 54);
        put("level24_coins", 60);
        put("level25_coins", 68);
        put("level26_coins", 78);
        put("level27_coins", 88);
        put("level28_coins", 100);
        put("level29_coins", 120);
        put("level30_coins", 140);
        put("level31_coins", 160);
        put("level32_coins", 180);
        put("level33_coins", 200);
        put("level34_coins", 225);
        put("level35_coins", 250);
        put("level36_coins", 250);
        put("level37_coins", 250);
        put("level38_coins", 250);
        put("level39_coins", 250);
        put("level40_coins", 300);
        put("level41_coins", 300);
        put("level42_coins", 300);
        put("level43_coins", 300);
        put("level44_coins", 300);
        put("level45_coins", 300);
    }};

    /**
     * Same experience values as DEFAULT_XPS but keyed by level number, and only for levels 1 to
     * 35, so get(36) or any higher number returns null, while "level36" is found in the
     * string-keyed map.
     */
    public static final HashMap<Integer, Integer> DEFAULT_XPS_FROM_LEVELNUMBER = new HashMap<Integer, Integer>() {{
        put(1, 40);
        put(2, 90);
        put(3, 120);
        put(4, 150);
        put(5, 180);
        put(6, 210);
        put(7, 240);
        put(8, 270);
        put(9, 300);
        put(10, 330);
        put(11, 360);
        put(12, 390);
        put(13, 420);
        put(14, 480);
        put(15, 540);
        put(16, 600);
        put(17, 660);
        put(18, 780);
        put(19, 900);
        put(20, 1020);
        put(21, 1140);
        put(22, 1260);
        put(23, 1440);
        put(24, 1620);
        put(25, 1800);
        put(26, 2040);
        put(27, 2340);
        put(28, 2640);
        put(29, 3000);
        put(30, 3480);
        put(31, 4080);
        put(32, 4800);
        put(33, 5640);
        put(34, 6600);
        put(35, 7680);
    }};

    /**
     * Same coin values as DEFAULT_COINS, keyed by level number, and again only for levels 1 to 35.
     * For example get(28) gives 100, matching "level28_coins", and get(36) returns null.
     */
    public static final HashMap<Integer, Integer> DEFAULT_COINS_FROM_LEVELNUMBER = new HashMap<Integer, Integer>() {{
        put(1, 2);
        put(2, 4);
        put(3, 5);
        put(4, 6);
        put(5, 7);
        put(6, 8);
        put(7, 9);
        put(8, 10);
        put(9, 11);
        put(10, 12);
        put(11, 13);
        put(12, 14);
        put(13, 16);
        put(14, 18);
        put(15, 20);
        put(16, 22);
        put(17, 26);
        put(18, 30);
        put(19, 34);
        put(20, 38);
        put(21, 42);
        put(22, 48);
        put(23, 54);
        put(24, 60);
        put(25, 68);
        put(26, 78);
        put(27, 88);
        put(28, 100);
        put(29, 120);
        put(30, 140);
        put(31, 160);
        put(32, 180);
        put(33, 200);
        put(34, 225);
        put(35, 250);
    }};

}
