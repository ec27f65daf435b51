/*
 * Keeps the game's settings, flags, player statistics, coin prices and ids as key-value pairs in
 * two private SharedPreferences files, "wordament_store" (SHARED_PREFS_STORE) and "com.wordathon",
 * through static getter and setter pairs. Most methods open the file again on each call through
 * MyApp.getContext(); returnStats, the last-puzzle pair and the generic helpers near the end take
 * a Context instead. Statistics move both ways between the store and the shared
 * MyApp.userScoreStats object: setStats copies that object out, returnStats copies it back and
 * also returns the values as strings, and getLastPuzzleIndex falls back on the game indexes
 * returnStats loaded. A getter sees a value only when it opens the same file and uses the same key
 * as its setter, because the two files keep separate keys. Setters commit with apply(), so later
 * reads in the process see the new value at once while the disk write finishes in the background.
 */
package com.nortalor.wordament.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.game.SpecialGameData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This is a class which will store the applicaton properties as keys
 */

public class Storage {

    /**
     * Key for the player's display name. It is package-private, so other classes in this package
     * can address the same entry; setName writes it and getName reads it from SHARED_PREFS_STORE.
     */
    static final String NAME = "user_name";

    /**
     * Name of the main preference file. Many methods below spell out the literal "wordament_store"
     * instead, which is the same string and so opens the same file.
     */
    public static final String SHARED_PREFS_STORE = "wordament_store";


    /**
     * getChangeName reads this key as true until a boolean false has been stored under it.
     */
    private static final String CHANGE_NAME_SHOWN = "change_name_shown";

    private static final String SORT_TYPE = "sort_type";
    /**
     * Holds an int; set_Session_No writes it and get_Session_No returns 0 until the first write.
     */
    private static final String SESSION_NUM = "session_number";

    /**
     * Paired with SORT_TYPE; getOrderType falls back to MyConstants.SORT_DESC while this key is
     * absent.
     */
    private static final String ORDER_TYPE = "order_type";
    private static String AGE_POPUP = "age_popup";
    private static String PARENTAL_CONTROL_POPUP_SHOW = "parental_control_popup";
    private static String SWEAR_WORDS_POPUP_SHOW = "swear_words_popup";
    private static String PARENTAL_STATUS= "parental_status";
    private static String OBSCENE_STATUS= "obscene_status";
    private static String OBSCENE_WORDS= "obscene_words";


    /**
     * Package-private so other classes in this package can address the ad-removal flag;
     * isRemoveAds reads it as false until setRemoveAds stores a value.
     */
    static final String IS_REMOVE_ADS= "is_removed_ads";

    /**
     * getPlus reads this key and returns false while it is absent.
     */
    private static String PLUS = "plus_one_click_status";

    /**
     * Kept separate from IS_FIRST_INSTALL, so the two first-run answers can differ; both getters
     * default to true.
     */
    private static final String IS_FIRST_TIME = "firsttime_file";

    private static final String IS_FIRST_INSTALL = "firsttime_install";
     /**
      * getIsGPlusDone and setGPlusDon share this key in SHARED_PREFS_STORE.
      */
     private static final String IS_GPLUS_SEEN= "gplus_done";
    private static String TIP_POPUP_SHOW = "tip_popup";


    /**
     * Holds one JSON string, produced by Gson in setSpecialGameData, that encodes the whole
     * special game list.
     */
    static final String SPECIAL_GAMES_DATA = "special_game_data";

    // stats
    public static final String HighestScoreTime = "highestScoreTime";
    /**
     * setStats writes these statistic keys as string literals while returnStats reads them through
     * these constants, so a renamed constant without the matching literal change would split one
     * statistic across two keys.
     */
    public static final String LongestWord = "longestWord";
    public static final String LongestWordScore = "longestWordScore";
    public static final String TOT_GAMES = "tot_games_file";
    static final String TOT_WORDS = "tot_words_file";
    static final String TOT_SCORE = "tot_score_file";
    static final String BEST_WORD = "best_word_file";
    static final String BEST_WORD_SCORE = "best_word_score_file";
    static final String HIGHEST_SCORE = "highest_score_file";
    static final String REVIEW = "is_reviewed_file";
    static final String SOUND = "sound_file";
    /**
     * The value under this key is text, not a number, because the store has no double type; see
     * setStats and returnStats.
     */
    static final String BestAverageTimePerWord = "bestAverageTimePerWord";

    // Consent SDK
    static final String CONSENT_STATUS= "consentStatus";
    /**
     * Consent data lives in SHARED_PREFS_STORE: the status as a free string and the region flag as
     * a boolean.
     */
    static final String CONSENT_EUROPEAN= "consentEuropean";

    // coins keys and their default values
    public static final String coins_for_fb_share = "coins_for_fb_share";
    /**
     * Each coins_* key pairs with a *_default_values int. The getters near the end return the
     * default until setValuesForCoins stores that key, and both sides use the "com.wordathon" file
     * rather than SHARED_PREFS_STORE.
     */
    public static final int coins_for_fb_share_default_values = 10;
    public static final String coins_for_five_min = "coins_for_five_min";
    public static final int coins_for_five_min_default_values = 85;
    public static final String coins_for_freeze_powerup = "coins_for_freeze_powerup";
    public static final int coins_for_freeze_powerup_default_values = 10;
    public static final String coins_for_north_powerup = "coins_for_north_powerup";
    public static final int coins_for_north_powerup_default_values = 20;
    public static final String coins_for_one_min = "coins_for_one_min";
    public static final int coins_for_one_min_default_values = 40;
    public static final String coins_for_peep_powerup = "coins_for_peep_powerup";
    public static final int coins_for_peep_powerup_default_values = 15;
    public static final String coins_for_tw_powerup = "coins_for_tw_powerup";
    public static final int coins_for_tw_powerup_default_values = 20;
    public static final String coins_for_two_min = "coins_for_two_min";
    public static final int coins_for_two_min_default_values = 70;
    public static final String coins_for_videos_ads = "coins_for_videos_ads";
    public static final int coins_for_videos_ads_default_values = 10;


    public static boolean isRemoveAds() {

        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. With nothing stored
        // under IS_REMOVE_ADS the result is false.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);

        return savedScore.getBoolean(IS_REMOVE_ADS, false);
    }
    /**
     * apply() updates the in-memory map at once and writes to disk asynchronously, so an
     * isRemoveAds call made right after already sees the new value.
     */
    public static void setRemoveAds(boolean isAdsRemoved) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(IS_REMOVE_ADS, isAdsRemoved);
        editor.apply();
    }

    // Consent SDK
    public static String getConsentStatus() {
        // Returns an empty string until setConsentStatus has stored one.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return savedScore.getString(Storage.CONSENT_STATUS,"");
    }
    public static void setConsentStatus(String str) {
        // SharedPreferences.Editor.putString treats a null value as remove, so
        // setConsentStatus(null) clears the key and getConsentStatus falls back to the empty
        // default.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(Storage.CONSENT_STATUS, str);
        editor.apply();
    }

    // Consent SDK
    public static boolean isEuropean() {
        // Reads false while setEuropean has never stored a value.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return savedScore.getBoolean(Storage.CONSENT_EUROPEAN, false);
    }
    public static void setEuropean(boolean isEuropean) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(Storage.CONSENT_EUROPEAN, isEuropean);
        editor.apply();
    }

    public static boolean getIsGPlusDone() {

        // Starts from false and reads the stored flag only when the key exists. An absent key
        // therefore gives false, and a present one gives whatever setGPlusDon last stored.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean sFirst = false;
        if (savedScore.contains(IS_GPLUS_SEEN)) {

            sFirst = savedScore.getBoolean(IS_GPLUS_SEEN, false);
        }

        return sFirst;
    }

    public static void setGPlusDon(boolean flag) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(IS_GPLUS_SEEN, flag);
        editor.apply();
    }


    public static boolean getIsFirstTime() {

        // Defaults to true, so an install that has never called setIsFirstTime reports that it is
        // the first time; only a stored false changes the answer.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean sFirst = true;
        if (savedScore.contains(IS_FIRST_TIME)) {

            sFirst = savedScore.getBoolean(IS_FIRST_TIME, true);
        }

        return sFirst;
    }

    /**
     * Storing false is the only way to make getIsFirstTime return false; storing true again brings
     * back the first-time answer.
     */
    public static void setIsFirstTime(boolean flag) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(IS_FIRST_TIME, flag);
        editor.apply();
    }



    public static boolean getIsFirstTimeInstall() {

        // Uses IS_FIRST_INSTALL, a key independent of IS_FIRST_TIME, so this flag and
        // getIsFirstTime can disagree; it too is true until a false is stored.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean sFirst = true;
        if (savedScore.contains(IS_FIRST_INSTALL)) {

            sFirst = savedScore.getBoolean(IS_FIRST_INSTALL, true);
        }

        return sFirst;
    }

    public static void setIsFirstTimeInstall(boolean flag) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(IS_FIRST_INSTALL, flag);
        editor.apply();
    }





    public static void setStats() {
        // setStats copies every field of MyApp.userScoreStats into SHARED_PREFS_STORE in one
        // editor batch.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        // If the shared object is still null, an empty Statistics is created first so the puts
        // below have a source. In that case the saved statistics are replaced by the new object's
        // field values.
        if (MyApp.userScoreStats == null) {
            MyApp.userScoreStats = new Statistics();
        }
            // These literals equal TOT_GAMES, TOT_WORDS, TOT_SCORE, BEST_WORD, BEST_WORD_SCORE and
            // HIGHEST_SCORE, which returnStats reads, so the spellings on both sides must stay the
            // same.
            editor.putInt("tot_games_file", MyApp.userScoreStats.total_games_played);
            editor.putInt("tot_words_file", MyApp.userScoreStats.total_words_found);
            editor.putInt("tot_score_file", MyApp.userScoreStats.total_score_made);
            editor.putString("best_word_file", MyApp.userScoreStats.best_word_made);
            editor.putInt("best_word_score_file", MyApp.userScoreStats.best_words_score);
            editor.putInt("highest_score_file", MyApp.userScoreStats.highest_score_made);
            editor.putInt("highestScoreTime", MyApp.userScoreStats.highestScoreTime);
            editor.putString("longestWord", MyApp.userScoreStats.longestWord);
            editor.putInt("longestWordScore", MyApp.userScoreStats.longestWordScore);
            // The store has no double type, so the value is saved as Double.toString text; for
            // example 2.5 becomes "2.5", and returnStats parses it back with Double.parseDouble.
            editor.putString("bestAverageTimePerWord", Double.toString(MyApp.userScoreStats.bestAverageTimePerWord));
            editor.putInt("best_no_of_wordsfound", MyApp.userScoreStats.best_no_of_wordsfound);
            // The percentage and accuracy fields are floats and go through putFloat. returnStats
            // must read them with getFloat, because a typed getter on a key of another type throws
            // ClassCastException.
            editor.putFloat("bestpercentage_of_best_no_of_wordsfound", MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound);
            editor.putFloat("bestpercentage_of_words_found", MyApp.userScoreStats.bestpercentage_of_words_found);
            editor.putFloat("best_accuracy", MyApp.userScoreStats.best_accuracy);

            // Level and XP go to the same file, so getCurrentLevel reflects the level written by
            // the latest setStats.
            editor.putInt("current_level_xp_points", MyApp.userScoreStats.current_level_xp_points );

            editor.putInt("current_level", MyApp.userScoreStats.current_level);

            // These four per-mode indexes are also the fallbacks getLastPuzzleIndex uses when no
            // last-played index has been saved.
            editor.putInt("currentGameIndex_Normal", MyApp.userScoreStats.currentGameIndex_Normal);
            editor.putInt("currentGameIndex_Double", MyApp.userScoreStats.currentGameIndex_Double);
            editor.putInt("currentGameIndex_StartsWith", MyApp.userScoreStats.currentGameIndex_StartsWith);
            editor.putInt("currentGameIndex_EndsWith", MyApp.userScoreStats.currentGameIndex_EndsWith);

            // A single apply() commits all the puts of this editor together, so other readers
            // never see only part of a setStats write.
            editor.apply();
    }

    /*Loads the saved stats into MyApp.userScoreStats and returns them as strings; empty if no game was played.*/
    public static Vector<String> returnStats(Context context) {

        // The vector stays empty, and MyApp.userScoreStats is left unchanged, when TOT_GAMES is
        // missing or not above 0. Stats saved with zero games therefore give the same empty answer
        // as no stats at all.
        Vector<String> scoresList = new Vector<>();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        if (savedScore.contains(TOT_GAMES)) {

            if (savedScore.getInt(TOT_GAMES, 0) > 0) {


                // Each field is copied into the shared MyApp.userScoreStats object, which must
                // already exist at this point. The default arguments matter only for keys that are
                // missing while TOT_GAMES is positive.
                MyApp.userScoreStats.total_games_played = savedScore.getInt(TOT_GAMES, 0);
                MyApp.userScoreStats.total_words_found = savedScore.getInt(TOT_WORDS, 0);
                MyApp.userScoreStats.total_score_made = savedScore.getInt(TOT_SCORE, 0);
                MyApp.userScoreStats.best_word_made = savedScore.getString(BEST_WORD, "");
                MyApp.userScoreStats.best_words_score = savedScore.getInt(BEST_WORD_SCORE, 0);
                MyApp.userScoreStats.highest_score_made = savedScore.getInt(HIGHEST_SCORE, 0);
                MyApp.userScoreStats.longestWord = savedScore.getString(Storage.LongestWord, "");
                MyApp.userScoreStats.longestWordScore = savedScore.getInt(Storage.LongestWordScore,0);
                MyApp.userScoreStats.highestScoreTime= savedScore.getInt(Storage.HighestScoreTime,0);
                // The default "0" parses to 0.0; any other stored text was produced by
                // Double.toString in setStats.
                MyApp.userScoreStats.bestAverageTimePerWord = Double.parseDouble(savedScore.getString(Storage.BestAverageTimePerWord,"0"));
                MyApp.userScoreStats.best_no_of_wordsfound = savedScore.getInt("best_no_of_wordsfound", 0);
                MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound = savedScore.getFloat("bestpercentage_of_best_no_of_wordsfound", 0);
                MyApp.userScoreStats.bestpercentage_of_words_found = savedScore.getFloat("bestpercentage_of_words_found", 0);
                MyApp.userScoreStats.best_accuracy = savedScore.getFloat("best_accuracy", 0);

                MyApp.userScoreStats.current_level_xp_points = savedScore.getInt("current_level_xp_points",0);
                // The level defaults to 1 here, the same default getCurrentLevel uses, so the two
                // agree when the key is absent.
                MyApp.userScoreStats.current_level = savedScore.getInt("current_level",1);

                // Each mode whose index key is missing gets 300, and getLastPuzzleIndex then
                // carries that value over as its fallback.
                MyApp.userScoreStats.currentGameIndex_Normal = savedScore.getInt("currentGameIndex_Normal", 300);
                MyApp.userScoreStats.currentGameIndex_Double = savedScore.getInt("currentGameIndex_Double", 300);
                MyApp.userScoreStats.currentGameIndex_StartsWith = savedScore.getInt("currentGameIndex_StartsWith", 300);
                MyApp.userScoreStats.currentGameIndex_EndsWith = savedScore.getInt("currentGameIndex_EndsWith", 300);


                // The order of the vector is fixed and callers read it by position: 0 total games,
                // 1 total words, 2 total score, 3 best word score, 4 highest score, 5 best word, 6
                // longest word, 7 its score, 8 highest score time, 9 best average time, 10 best
                // words found, 11 to 13 the two percentages and accuracy, 14 level, 15 XP, 16 to
                // 19 the Normal, Double, StartsWith and EndsWith indexes. That is 20 entries, so
                // inserting one shifts every later position.
                scoresList.add(savedScore.getInt(TOT_GAMES, 0) + "");
                scoresList.add(savedScore.getInt(TOT_WORDS, 0) + "");
                scoresList.add(savedScore.getInt(TOT_SCORE, 0) + "");
                scoresList.add(savedScore.getInt(BEST_WORD_SCORE, 0) + "");
                scoresList.add(savedScore.getInt(HIGHEST_SCORE, 0) + "");

                // Numbers become strings through + "", so the int 12 becomes "12" and a float 0
                // becomes "0.0".
                scoresList.add(savedScore.getString(BEST_WORD, ""));
                scoresList.add(MyApp.userScoreStats.longestWord+"");
                scoresList.add(MyApp.userScoreStats.longestWordScore+"");
                scoresList.add(MyApp.userScoreStats.highestScoreTime+"");
                // The double is turned back into text here; a value parsed from "2.5" appears as
                // "2.5".
                scoresList.add(MyApp.userScoreStats.bestAverageTimePerWord+"");


                scoresList.add(savedScore.getInt("best_no_of_wordsfound", 0) + "");
                scoresList.add(savedScore.getFloat("bestpercentage_of_best_no_of_wordsfound", 0) + "");
                scoresList.add(savedScore.getFloat("bestpercentage_of_words_found", 0) + "");
                scoresList.add(savedScore.getFloat("best_accuracy", 0) + "");


                // Level is added before XP, the reverse of the order in which the two fields were
                // assigned above, so position 14 holds the level and 15 holds the XP.
                scoresList.add(savedScore.getInt("current_level", 1) + "");
                scoresList.add(savedScore.getInt("current_level_xp_points", 0) + "");

                scoresList.add(MyApp.userScoreStats.currentGameIndex_Normal + "");
                scoresList.add(MyApp.userScoreStats.currentGameIndex_Double + "");
                scoresList.add(MyApp.userScoreStats.currentGameIndex_StartsWith + "");
                scoresList.add(MyApp.userScoreStats.currentGameIndex_EndsWith + "");
            }
        }

        return scoresList;
    }



    /**
     * Saves the four last-played indexes from MyApp.userScoreStats under keys separate from the
     * currentGameIndex_* entries that setStats writes. The shared object must be non-null when
     * this runs.
     */
    public static void setLastPuzzleIndex(Context context)
    {
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("last_Played_GameIndex_Normal", MyApp.userScoreStats.last_Played_GameIndex_Normal);
        editor.putInt("last_Played_GameIndex_Double", MyApp.userScoreStats.last_Played_GameIndex_Double);
        editor.putInt("last_Played_GameIndex_StartsWith", MyApp.userScoreStats.last_Played_GameIndex_StartsWith);
        editor.putInt("last_Played_GameIndex_EndsWith", MyApp.userScoreStats.last_Played_GameIndex_EndsWith);

        editor.apply();

        // Only the Normal index is logged, through printLogs.
        printLogs("set last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);
    }
    public static void getLastPuzzleIndex(Context context)
    {
        // Each missing last-played key falls back to the matching currentGameIndex_* value already
        // in MyApp.userScoreStats, so this should run after returnStats has loaded those. For
        // example, with no saved Normal entry and currentGameIndex_Normal at 300,
        // last_Played_GameIndex_Normal becomes 300.
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        MyApp.userScoreStats.last_Played_GameIndex_Normal = savedScore.getInt("last_Played_GameIndex_Normal", MyApp.userScoreStats.currentGameIndex_Normal);
        MyApp.userScoreStats.last_Played_GameIndex_Double = savedScore.getInt("last_Played_GameIndex_Double", MyApp.userScoreStats.currentGameIndex_Double);
        MyApp.userScoreStats.last_Played_GameIndex_StartsWith = savedScore.getInt("last_Played_GameIndex_StartsWith", MyApp.userScoreStats.currentGameIndex_StartsWith);
        MyApp.userScoreStats.last_Played_GameIndex_EndsWith = savedScore.getInt("last_Played_GameIndex_EndsWith", MyApp.userScoreStats.currentGameIndex_EndsWith);
        printLogs("get last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);

    }
    public static void printLogs(String msg) {
        // Logs at error level under the GameIndex tag; prefixing "" turns a null msg into the text
        // "null", so Log.e always receives a string.
        Log.e("GameIndex", "" + msg);
    }
    public static boolean getSound() {

        // Sound counts as on until setSound stores false; a stored true and a missing key give the
        // same result.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean canPlaySound = true;
        if (savedScore.contains(SOUND)) {

            canPlaySound = savedScore.getBoolean(SOUND, true);
        }
        return canPlaySound;
    }

    public static boolean getSwearWordsPopUpStatus() {

        // The swear-words popup counts as due until setSwearWordsPopup stores false under
        // SWEAR_WORDS_POPUP_SHOW.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean showPopUp = true;
        if (savedScore.contains(SWEAR_WORDS_POPUP_SHOW)) {

            showPopUp = savedScore.getBoolean(SWEAR_WORDS_POPUP_SHOW, true);
        }
        return showPopUp;
    }
    public static boolean getParentalControlPopUpStatus() {

        // The parental control popup counts as due until setParentalControlPopup stores false.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean showPopUp = true;
        if (savedScore.contains(PARENTAL_CONTROL_POPUP_SHOW)) {

            showPopUp = savedScore.getBoolean(PARENTAL_CONTROL_POPUP_SHOW, true);
        }
        return showPopUp;
    }

    public static boolean getShowReview() {

        // Reads REVIEW, which setShowReview writes; the result is true until a false is stored.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean canShow = true;
        if (savedScore.contains(REVIEW)) {

            canShow = savedScore.getBoolean(REVIEW, true);
        }

        return canShow;
    }
    public static boolean getChangeName() {
        // The contains check gives the same result as a plain getBoolean with a true default: true
        // while the key is absent.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean canShow = true;
        if (savedScore.contains(CHANGE_NAME_SHOWN)) {
            canShow = savedScore.getBoolean(CHANGE_NAME_SHOWN, true);
        }
        return canShow;
    }

    public static boolean getShowTip() {
        // There is no contains check here; getBoolean with a true default already returns true
        // until setShowTip stores false.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return savedScore.getBoolean(TIP_POPUP_SHOW, true);

    }

    public static void setShowReview(boolean show) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(REVIEW, show);
        editor.apply();
    }

    public static void setShowTip(boolean show) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(TIP_POPUP_SHOW, show);
        editor.apply();
    }

    public static boolean getPlus() {

        // Returns false until a boolean is stored under PLUS; a present key returns the stored
        // value.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean gPlus = false;
        if (savedScore.contains(PLUS)) {

            gPlus = savedScore.getBoolean(PLUS, false);
        }

        return gPlus;
    }
    public static boolean getIsNameUpdated() {
        // Uses the literal key "isNameUpdated", which setIsNameUpdated also uses, and reads true
        // until a false is stored.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return savedScore.getBoolean("isNameUpdated", true);
    }

    public static void setIsNameUpdated(boolean b) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("isNameUpdated", b);
        editor.apply();
    }
    public static String getName() {
        // Returns an empty string until setName runs. setName(null) removes the key through
        // putString, so the result goes back to the empty default.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        String name = "";
        if (savedScore.contains(NAME)) {
            name = savedScore.getString(NAME, "");
        }
        return name;
    }

    public static void setName(String newName) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(NAME, newName);
        editor.apply();
    }

    public static String getAvatar() {

        // Uses the literal key "avatar", shared with setAvatar, with the same empty default and
        // the same null-removes rule as getName.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        String name = "";
        if (savedScore.contains("avatar")) {

            name = savedScore.getString("avatar", "");
        }

        return name;
    }

    public static void setAvatar(String newName) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("avatar", newName);

        editor.apply();
    }

    public static void setSound(boolean b) {
        // Writes the SOUND key that getSound reads.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(SOUND, b);

        editor.apply();
    }

    public static void setParentalControlPopup(boolean flag) {
        // Writes the flag that getParentalControlPopUpStatus reads; storing false is what stops
        // that getter from returning true.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(PARENTAL_CONTROL_POPUP_SHOW, flag);

        editor.apply();
    }
    public static void setSwearWordsPopup(boolean b) {
        // Writes SWEAR_WORDS_POPUP_SHOW, the key getSwearWordsPopUpStatus reads.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(SWEAR_WORDS_POPUP_SHOW, b);

        editor.apply();
    }
    public static void set_Parental_Status(boolean b) {
        // Writes PARENTAL_STATUS, the key is_Parental_Status_On reads.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(PARENTAL_STATUS, b);

        editor.apply();
    }
    public static boolean is_Parental_Status_On() {

        // Parental status reads as on (true) until set_Parental_Status stores false.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean canPlaySound=true;
        if (savedScore.contains(PARENTAL_STATUS)) {

            canPlaySound = savedScore.getBoolean(PARENTAL_STATUS, true);
        }
        return canPlaySound;
    }
    public static void set_Age_Status(boolean b) {
        // Writes the AGE_POPUP key, which getAgePopup_Status reads with a false default.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(AGE_POPUP, b);

        editor.apply();
    }
    public static boolean getAgePopup_Status() {
        // Unlike most popup flags here, this one defaults to false: false until set_Age_Status
        // stores true.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        boolean showPopUp = false;
        if (savedScore.contains(AGE_POPUP)) {
            showPopUp = savedScore.getBoolean(AGE_POPUP, false);
        }
        return showPopUp;
    }



    public static void set_Ob_Status(String b) {
        // Stores a string under OBSCENE_STATUS; is_Ob_Status_On returns it as a String, not a
        // boolean.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(OBSCENE_STATUS, b);

        editor.apply();
    }

    public static String is_Ob_Status_On() {

        // Returns the empty string until set_Ob_Status has stored a value.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        String canPlaySound="";
        if (savedScore.contains(OBSCENE_STATUS)) {

            canPlaySound = savedScore.getString(OBSCENE_STATUS, "");
        }
        return canPlaySound;
    }



    public static void set_Ob_words(String b) {
        // Stores one string under OBSCENE_WORDS, replacing any earlier value as a whole.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(OBSCENE_WORDS, b);

        editor.apply();
    }

    public static String get_Ob_Words() {

        // Returns the empty string until set_Ob_words has stored text.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        String sOb="";
        if (savedScore.contains(OBSCENE_WORDS)) {

            sOb = savedScore.getString(OBSCENE_WORDS, "");
        }
        return sOb;
    }




    public static void set_Session_No(int b) {
        // Stores the int as given, with no range check, under SESSION_NUM.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt(SESSION_NUM, b);

        editor.apply();
    }

    public static int get_Session_No() {

        // Returns 0 before the first set_Session_No call.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        int sOb=0;
        if (savedScore.contains(SESSION_NUM)) {

            sOb = savedScore.getInt(SESSION_NUM, 0);
        }
        return sOb;
    }
    public static void setSortType(String type) {
        // Stores the sort choice that getSortType returns.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(SORT_TYPE, type);

        editor.apply();
    }

    public static String getSortType() {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        // MyConstants has no import, so it resolves to a class in this same package. Its
        // SORT_BY_SCORE is the result until setSortType stores a value.
        String sType = MyConstants.SORT_BY_SCORE;
        if (savedScore.contains(SORT_TYPE)) {


            // sType is passed as the getString default as well, so a missing key can only lead
            // back to SORT_BY_SCORE.
            sType = savedScore.getString(SORT_TYPE, sType);
        }
        return sType;
    }

    public static void setOrderType(String type) {
        // Stores the order string read back by getOrderType.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(ORDER_TYPE, type);

        editor.apply();
    }

    public static String getOrderType() {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        // Falls back to MyConstants.SORT_DESC when ORDER_TYPE has never been written.
        String sOrder = MyConstants.SORT_DESC;
        if (savedScore.contains(ORDER_TYPE)) {

            sOrder = savedScore.getString(ORDER_TYPE, sOrder);
        }
        return sOrder;
    }

    public static void setSpecialGameData(ArrayList<SpecialGameData> data) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();

        // Gson serializes the whole list to one JSON string, so each call replaces the earlier
        // list rather than merging with it; reading it back takes Gson with the
        // ArrayList<SpecialGameData> type.
        String message = new Gson().toJson(data);
        editor.putString(SPECIAL_GAMES_DATA, message);


        editor.apply();
    }



    // one hour in milliseconds
    public static long getAdExpirationTime() {

        // 60 minutes × 60 seconds × 1000 ms gives 3600000; nothing is read from storage, so every
        // call returns the same value.
        long expTime = 3600000L;
        return expTime;
    }

    public static boolean getIsstatsUpdated() {
        Context context = MyApp.getContext();
        // From here on many methods use the second file "com.wordathon"; keys written there cannot
        // be seen through SHARED_PREFS_STORE. This flag reads false until putIsstatsUpdated stores
        // true.
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        boolean updatedStats = savedScore.getBoolean("isStatsUpdate", false);
        return updatedStats;
    }

    public static void putIsstatsUpdated(boolean updatedStats) {
        // Writes "isStatsUpdate" in "com.wordathon", the same file and key getIsstatsUpdated
        // reads.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("isStatsUpdate", updatedStats);
        editor.apply();
    }

    public static boolean getStatsForGuest() {
        Context context = MyApp.getContext();
        // Reads "updatedStats", a key separate from "isStatsUpdate", so this flag and
        // getIsstatsUpdated change independently; the default is false.
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        boolean updatedStats = savedScore.getBoolean("updatedStats", false);
        return updatedStats;
    }

    public static void putGetStatsForGuest(boolean updatedStats) {
        // Writes the "updatedStats" key that getStatsForGuest reads.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("updatedStats", updatedStats);
        editor.apply();
    }

    public static int getGuestID() {
        Context context = MyApp.getContext();
        // Returns 0 until putGuestId stores an id.
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        int guestId = savedScore.getInt("guestId", 0);
        return guestId;
    }

    public static void putGuestId(int guestId) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("guestId", guestId);
        editor.apply();
    }

    public static int getPlayerID() {
        Context context = MyApp.getContext();
        // "playerId" is a separate key from "guestId", so the player and guest ids never overwrite
        // each other; the default is 0.
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        int guestId = savedScore.getInt("playerId", 0);
        return guestId;
    }

    public static void putPlayerId(int playerId) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("playerId", playerId);
        editor.apply();
    }

    public static boolean getIsTodaysCoinsUpdated() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        // setGettingCoinsSuccessfully writes this same "todaysCoinsUpdated" key; it reads true
        // until a false is stored.
        return sharedPreferences.getBoolean("todaysCoinsUpdated",true);
    }

    public static void setGettingCoinsSuccessfully(boolean status) {
        Context context = MyApp.getContext();
        // Writes "todaysCoinsUpdated", the key getIsTodaysCoinsUpdated reads, despite the
        // different method name.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("todaysCoinsUpdated",status);
        editor.apply();
    }

    public static int getTotalNoOfCoins() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        // Returns MyConstants.INITIALCOINS until putTotalNoOfCoins has stored a total.
        return sharedPreferences.getInt("totalCoins", MyConstants.INITIALCOINS);
    }

    public static void putTotalNoOfCoins(int totalCoindId) {
        Context context = MyApp.getContext();
        // Stores the int as given, with no floor at zero, so whatever total the caller computed is
        // kept.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("totalCoins" ,totalCoindId );
        editor.apply();
    }

    public static String getUpdatedCoinsKeys() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        // Returns null until setUpdatedCoinsKeys stores a string, so callers must handle null.
        return sharedPreferences.getString("updatedCoins",null);
    }

    public static void setUpdatedCoinsKeys(String updatedCoins) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.wordathon" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("updatedCoins",updatedCoins);
        editor.apply();
    }

    public static void setNeverAskmeAgain(boolean isCheckboxSelected) {
        Context context = MyApp.getContext();
        // The literal "wordament_store" is SHARED_PREFS_STORE; this flag reads false until set.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("neverAskMeAgain",isCheckboxSelected);
        editor.apply();
    }

    public static boolean getNeverAskmeAgain() {
        Context context = MyApp.getContext();
        // Reads "neverAskMeAgain" with a false default, from the same file the setter writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);

        return sharedPreferences.getBoolean("neverAskMeAgain",false);
    }

    public static int getHomeScreenAdFreq() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);

        // The default comes from MyApp.interstitials_displayed_frequecy_onHomeScreen read at call
        // time, so a change to that field affects the result only while no frequency has been
        // stored.
        return sharedPreferences.getInt("home_screen_ad_freq",MyApp.interstitials_displayed_frequecy_onHomeScreen);
    }

    public static void setHomeScreenAdFreq(int freq) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("home_screen_ad_freq",freq);
        editor.apply();
    }
    public static int getGameScreenAdFreq() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);

        // Same scheme for the game screen: the MyApp field supplies the value until
        // setGameScreenAdFreq stores one.
        return sharedPreferences.getInt("game_screen_ad_freq",MyApp.interstitials_displayed_frequecy_onGameScreen);
    }

    public static void setGameScreenAdFreq(int freq) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("game_screen_ad_freq",freq);
        editor.apply();
    }
    public static int getExitScreenAdFreq() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);

        // Same scheme for the exit screen: the MyApp field supplies the value until
        // setExitScreenAdFreq stores one.
        return sharedPreferences.getInt("exit_screen_ad_freq",MyApp.interstitials_displayed_frequecy_onExitScreen);
    }

    public static void setExitScreenAdFreq(int freq) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("exit_screen_ad_freq",freq);
        editor.apply();
    }

    public static int getShowNew_ReviewPopUp() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        // Returns 1 until setShowNew_ReviewPopUp stores another int. This key is separate from
        // REVIEW and from "isShowReviewPopUp" in the other file.
        return sharedPreferences.getInt("show_new_review_popup",1);
    }

    public static void setShowNew_ReviewPopUp(int freq) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("show_new_review_popup",freq);
        editor.apply();
    }
    public static  boolean getIsWordsInLarge(){
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        // The large-word setting reads false until setIsWordsInLarge stores true.
        return  sharedPreferences.getBoolean("isWordInLarge", false);
    }
    public static void setIsWordsInLarge(boolean status){
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store" , 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isWordInLarge",status);
        editor.apply();
    }

    public static boolean isAllCatPuzzleAvilable_FromFile()
    {
        Context context = MyApp.getContext();
        // Any exception gives false, for example the ClassCastException getBoolean throws when the
        // key holds a non-boolean; an absent key also gives false.
        try {
            SharedPreferences sp = context.getSharedPreferences("wordament_store", 0);
            return sp.getBoolean("isAllCatPuzzleAvilable", false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;

        }
    }
    public static void putAllCatPuzzleAvilable_FromFile(boolean status)
    {
        Context context = MyApp.getContext();
        // Writes the flag that isAllCatPuzzleAvilable_FromFile reads, with no try block around it.
        SharedPreferences sp = context.getSharedPreferences("wordament_store", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isAllCatPuzzleAvilable",status);
        editor.apply();
    }
    public static boolean getGcmIdRegistered() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        // Reads false until setGcmIdRegistered stores true.
        return sharedPreferences.getBoolean("gcmIdReg",false);
    }

    public static void setGcmIdRegistered(boolean isgcmRegistered) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences =  context.getSharedPreferences("wordament_store",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("gcmIdReg",isgcmRegistered);
        editor.apply();
    }

    public static String getGcmId() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        // Returns null until setGcmId stores a value; passing null to setGcmId removes it again.
        return sharedPreferences.getString("gcmId",null);
    }

    public static void setGcmId(String gmIdsRegsitered) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gcmId",gmIdsRegsitered);
        editor.apply();
    }

    public static String getFbFriends() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
       // The list is kept as one string and returns null until setFbFriends has stored text.
       return sharedPreferences.getString("fbFriends",null);
    }

    public static void setFbFriends(String fbfriends) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fbFriends",fbfriends);
        editor.apply();

    }

    public static boolean getFbFriendsUpdated() {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        // Reads false until setFbFriendsUpdated stores true.
        return sharedPreferences.getBoolean("fbFriendsUpdated",false);
    }

    public static void setFbFriendsUpdated(boolean status) {
        Context context = MyApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wordament_store",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("fbFriendsUpdated", status);

        editor.apply();
    }



    public static boolean getIsInstalledRegister() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Lives in "com.wordathon" and reads false until putIsInstalledRegister stores true.
        return savedScore.getBoolean("installationRegistered", false);
    }
    public static void putIsInstalledRegister(boolean status) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("installationRegistered", status);
        editor.apply();

    }
    // set and get what's new popup status in shared pref
    public static String getIsShowWhatsNewPopUp() {

        // Returns the string "firstTime" until setIsShowWhatsNewPopUp stores another value, so
        // callers compare against that literal.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("wordament_store", 0);
        return savedScore.getString("whatsNewPopUpStatus", "firstTime");
    }

    public static void setIsShowWhatsNewPopUp(String status) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("wordament_store",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("whatsNewPopUpStatus",status);
        editor.apply();

    }

    public static String getCurrentAppVersion() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns the empty string until setCurrentAppVersion stores a version string.
        return  savedScore.getString("currentAppVersion","");
    }

    public static void setCurrentAppVersion(String appVersion) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("currentAppVersion", appVersion);

        editor.apply();
    }

    public static void setReviewMessagesFromPref(String reviewMessages) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("reviewMessages", reviewMessages);

        editor.apply();
    }

    public static String getReviewMessagesFromPref() {
        Context context = MyApp.getContext();
        // Returns null until setReviewMessagesFromPref stores text.
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        return savedScore.getString("reviewMessages",null);
    }

    public static void setCurrentGameAfterPowerFeature(int gameIndex) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        // Stores the game index under "currentGameAfterPowerUp", which
        // getCurrentGameAfterPowerFeature reads.
        editor.putInt("currentGameAfterPowerUp", gameIndex);
        editor.apply();
    }

    public static int getCurrentGameAfterPowerFeature() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 1 while no index has been stored.
        return savedScore.getInt("currentGameAfterPowerUp",1);
    }

    public static void setisAnyPowerUpSelected(boolean flag) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("powerUpselected", flag);
        editor.apply();
    }

    public static boolean getisAnyPowerUpSelected() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Reads false until setisAnyPowerUpSelected stores true.
        return savedScore.getBoolean("powerUpselected",false);
    }

    public static boolean getPrefrencesForResume() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // The resume flag reads false until setPrefrencesForResume stores true.
        return  savedScore.getBoolean("isResume",false);
    }
    public static void setPrefrencesForResume(boolean isResume) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("isResume",isResume);
        editor.apply();

    }

    public static boolean getIsShowReviewPop() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Reads false by default, and uses a key separate from REVIEW and "show_new_review_popup".
        return  savedScore.getBoolean("isShowReviewPopUp",false);
    }
    public static void setIsShowReviewPop(boolean isShowReviewPop) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("isShowReviewPopUp",isShowReviewPop);
        editor.apply();

    }
    public static String getInstanceIdFromPrefrences() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Returns the empty string until setInstanceIdToPrefrences stores an id.
        return  savedScore.getString("instanceId","");
    }

    public static void setInstanceIdToPrefrences(String instanceId) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("instanceId",instanceId);
        editor.apply();
    }
    public static int get_WatchVideoInaDay_FromPrefrences() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Returns 5 until set_WatchVideoInaDay_ToPrefrences stores a count.
        return  savedScore.getInt("videoInaDay", 5);
    }

    public static void set_WatchVideoInaDay_ToPrefrences(int noOfTimesWatched) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("videoInaDay", noOfTimesWatched);
        editor.apply();
    }

    public static String get_TodayDate() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Uses the key "get_TodayDate" with a null default. setTodayDate and getTodayDate use
        // "getTodatDate" instead, so the two pairs never share a value.
        return  savedScore.getString("get_TodayDate", null);
    }
    public static void set_TodayDate(String todayDate) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("get_TodayDate", todayDate);
        editor.apply();

    }

    public static String get_TomorrowDate() {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Returns null until set_TomorrowDate stores a string under "get_TomorrowDate".
        return  savedScore.getString("get_TomorrowDate", null);
    }
    public static void set_TomorrowDate(String tomorrowDate) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("get_TomorrowDate", tomorrowDate);
        editor.apply();


    }

    public static int get_CrrentDay() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Returns 0 until set_CrrentDay stores a day.
        return  savedScore.getInt("get_CrrentDay", 0);
    }
    public static void set_CrrentDay(int currentDay) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("get_CrrentDay", currentDay);
        editor.apply();
    }
    public static int getMaxIndexOfPuzzles() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Falls back to MyConstants.DEFAULT_MAX_PUZZLES_ON_SERVER until setMaxIndexOfPuzzles
        // stores a value.
        return  savedScore.getInt("max_index_of_puzzles", MyConstants.DEFAULT_MAX_PUZZLES_ON_SERVER);
    }

    public static void setMaxIndexOfPuzzles(int max_index_of_puzzle) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt("max_index_of_puzzles", max_index_of_puzzle);
        editor.apply();
    }
    public static String getCurrentCountry() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Java evaluates the default argument first, so CommonUtils.getUserCountry runs on every
        // call; its result is returned only while "userCountry" is absent.
        return savedScore.getString("userCountry", CommonUtils.getUserCountry(context));
    }

    public static void setCurrentCountry(String userCurrentCountry) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("userCountry", userCurrentCountry);
        editor.apply();
    }
    public static boolean isCounrtyCodeUpdated() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Reads true until set_isCounrtyCodeUpdated stores false.
        return savedScore.getBoolean("isCounrtyCodeUpdated", true);
    }

    public static void set_isCounrtyCodeUpdated(boolean update) {

        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("isCounrtyCodeUpdated", update);
        editor.apply();
    }

    public static boolean getShowSocialInfo() {
        Context context = MyApp.getContext();
        // Opens the file and reads "socialInfo" in one expression, with true as the default until
        // setShowSocialInfo stores false.
        return context.getSharedPreferences("com.wordathon",0).getBoolean("socialInfo", true);
    }

    public static void setShowSocialInfo(boolean b) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("socialInfo", b);
        editor.apply();
    }

    public static boolean isUnlockedPopVisible() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        // Reads the "unclockePopup" key, spelled the same in the setter, with a false default.
        return savedScore.getBoolean("unclockePopup", false);
    }

    public static void setIsUnlockedPopVisible(boolean isVisible) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon",0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("unclockePopup",isVisible);
        editor.apply();
    }

    public static void setFacebookName(String fbName) {
        Context context = MyApp.getContext();
        // Writes to SHARED_PREFS_STORE, unlike the "com.wordathon" methods around it, so
        // getFacebookName must open the same file.
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("fbName", fbName);
        editor.apply();
    }

    /**
     * this function used to get facebook name from shared pref
     */
    public static  String getFacebookName() {
        // Returns null until setFacebookName has stored a name.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return savedScore.getString("fbName", null);
    }

    public static void setReviewDoneFromSideMenu(boolean status) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean("review_done_from_side_menu",status);
        editor.apply();
    }

    public static boolean getReviewDoneFromSideMenu() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        // Reads false until setReviewDoneFromSideMenu stores true.
        return savedScore.getBoolean("review_done_from_side_menu",false);
    }

    public static String getMovedFromWhichGame() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns MyConstants.CLASSIC_GAME until setMovedFromWhichGame stores another value.
        return savedScore.getString("movedFromWhichGame", MyConstants.CLASSIC_GAME);
    }

    public static void setMovedFromWhichGame(String from) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString("movedFromWhichGame", from);
        editor.apply();
    }

    public static void setTodayDate(String todayDate) {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        // Uses the key "getTodatDate", separate from the "get_TodayDate" key of set_TodayDate.
        editor.putString("getTodatDate", todayDate);
        editor.apply();
    }

    public static String getTodayDate() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns the empty string while "getTodatDate" is absent, where get_TodayDate would give
        // null for its own key.
        return savedScore.getString("getTodatDate", "");
    }

    public static void setValuesForCoins(String key, int coins) {
        // Stores the magnitude, so -15 and 15 both save 15 and 0 stays 0. Integer.MIN_VALUE has no
        // positive int counterpart; negating it overflows back to itself, so it is stored
        // negative. Of the keys written here, this class reads back only the coins_* constants,
        // through the getters below.
        int c = coins;
        if (coins < 0) {
            c = -coins;
        }
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putInt(key, c);
        editor.apply();
    }

    public static int getVideoAdsCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 10 until setValuesForCoins has stored coins_for_videos_ads.
        return savedScore.getInt(Storage.coins_for_videos_ads, Storage.coins_for_videos_ads_default_values);
    }
    public static int getFbShareCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 10 until coins_for_fb_share has been stored.
        return savedScore.getInt(Storage.coins_for_fb_share, Storage.coins_for_fb_share_default_values);
    }
    public static int getFreezePowerupCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 10 until coins_for_freeze_powerup has been stored.
        return savedScore.getInt(Storage.coins_for_freeze_powerup, Storage.coins_for_freeze_powerup_default_values);
    }
    public static int getPeepPowerUpCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 15 until coins_for_peep_powerup has been stored.
        return savedScore.getInt(Storage.coins_for_peep_powerup, Storage.coins_for_peep_powerup_default_values);
    }
    public static int getNorthStarPowerupCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Reads the coins_for_north_powerup key, defaulting to 20.
        return savedScore.getInt(Storage.coins_for_north_powerup, Storage.coins_for_north_powerup_default_values);
    }
    public static int getTripleWordPowerupCoins() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Reads the coins_for_tw_powerup key, defaulting to 20.
        return savedScore.getInt(Storage.coins_for_tw_powerup, Storage.coins_for_tw_powerup_default_values);
    }
    public static int getCoinsForOneMin() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 40 until coins_for_one_min has been stored.
        return savedScore.getInt(Storage.coins_for_one_min, Storage.coins_for_one_min_default_values);
    }
    public static int getCoinsForTwoMin() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 70 until coins_for_two_min has been stored.
        return savedScore.getInt(Storage.coins_for_two_min, Storage.coins_for_two_min_default_values);
    }
    public static int getCoinsForFiveMin() {
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences("com.wordathon", 0);
        // Returns 85 until coins_for_five_min has been stored.
        return savedScore.getInt(Storage.coins_for_five_min, Storage.coins_for_five_min_default_values);
    }
    public static int getCurrentLevel()
    {
        // Reads the "current_level" key that setStats writes, with the same default of 1 that
        // returnStats uses.
        Context context = MyApp.getContext();
        SharedPreferences savedScore = context.getSharedPreferences(Storage.SHARED_PREFS_STORE, 0);
        return savedScore.getInt("current_level", 1);
    }

    //this function used to get boolean values from shared pref
    public static boolean getBooleanValueStatus(final Context context,final String key,final boolean defaultValue)
    {
        // A null context returns false whatever defaultValue is, so a call with default true and
        // no context still gives false. Otherwise an absent key gives defaultValue and a present
        // one gives the stored boolean.
        boolean canShow = false;
        if(context == null)
        {
            return canShow;
        }

        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);

        if (savedScore.contains(key)) {

            canShow = savedScore.getBoolean(key, defaultValue);
        }
        else {
            canShow = defaultValue;
        }
        return  canShow;
    }

    //this function used to set boolean values in shared pref
    public static void setBooleanValueStatus(final Context context,final String key,final boolean value)
    {
        // Writes into SHARED_PREFS_STORE, so any key here can be read by the named getters above
        // that use the same key. Storing a boolean under a key that holds another type makes later
        // typed reads of that key throw ClassCastException.
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //this function used to get string values from shared pref
    public static String getStringValueStatus(final Context context,final String key,final String defaultValue)
    {
        // Returns defaultValue when the key is absent, including a null default; otherwise it
        // returns the stored string.
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        String value =savedScore.getString(key, defaultValue);
        return  value;
    }

    //this function used to set string values in shared pref
    public static void setStringValueStatus(final Context context,final String key,final String value)
    {
        // Passing a null value removes the key through putString, after which getStringValueStatus
        // returns its defaultValue.
        SharedPreferences savedScore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = savedScore.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
