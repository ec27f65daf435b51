/*
 * Stores and reads the word-run game's settings and progress in Android SharedPreferences, as
 * static getters and setters so callers never hold a preferences object. Two private files are
 * used: "wordament_store" holds tunable popup probabilities, gold rewards, daily limits, file
 * versions and one-off UI flags, while "com.wordathon" holds player progress, saved dates,
 * server-sync values and subscription flags. Each getter opens its file on every call and returns
 * a fixed default when the key is absent. Each setter writes one key through apply(). The key and
 * default constants at the top link the generic setters to their getters, so both sides must pass
 * the same constant.
 */
package com.nortalor.wordrun.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordaments.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has only static members. Each method looks up its file by name, and the platform hands back one
 * cached instance per name within the process, so these repeated lookups reach the same in-memory
 * map. A value written through apply() is visible to the next getter at once, while the disk write
 * finishes in the background.
 */
public class Storages_For_WordRun {


    /**
     * Key for the daily video-reward cap that getLimitOfVideoAdsInWordRun reads. It yields 2 until
     * setAllLimits stores another value under this key in wordament_store.
     */
    public static final String adColonyVideoRewardAdsInADay = "adColonyVideoRewardAdsInADay";
    public final static int adColonyVideoRewardAdsInADay_defaultValue = 2;

    /**
     * Key and default for the daily request cap. setAllLimits writes it and
     * getMaxReqSendToFacebookFriends reads it, falling back to 2 when it was never stored.
     */
    public final static String sendMaximumRequestToFacebookFriendsInOneDay = "sendMaximumRequestToFacebookFriendsInOneDay";
    public final static int sendMaximumRequestToFacebookFriendsInOneDay_defaultValue = 2;
    /**
     * No setter here is dedicated to this key. Any of the generic int setters can write it,
     * because they all target wordament_store. getTimeForDailyNotification returns 16 when the key
     * is absent or its context is null.
     */
    public static final String timeForLocalNotification = "timeForLocalNotification";
    public final static int timeForLocalNotification_defaultValue = 16;
    /**
     * Fallbacks for the probability and gold keys declared below, each paired with one getter. For
     * example, getProbabilityForOpenShopScreen reads open_shop_screen and yields 60 until a value
     * is stored. Editing a default here changes only devices where that key was never written.
     */
    public final static int showStageCompletionPopup_defaultValue = 60;
    public final static int open_shop_screen_defaultValue = 60;
    public final static int push_ask_a_friends_on_game_screen_defaultValue = 10;
    public final static int stageCompletionGolds_defaultValue = 5;
    public final static int rewardedVideoGolds_defaultValue = 5;
    public final static int askAFriendsBonus_defaultValue = 5;
    public final static int goldsForHints_defaultValue = 15;
    public final static int watch_video_popup_if_buyer_defaultValue = 15;
    public final static int invite_friends_popup_if_buyer_defaultValue = 10;
    public final static int ask_for_friends_popup_if_buyer_defaultValue = 15;
    public final static int watch_video_popup_if_not_a_buyer_defaultValue = 15;
    public final static int invite_friends_popup_if_not_a_buyer_defaultValue = 15;
    public final static int ask_for_friends_popup_if_not_a_buyer_defaultValue = 20;
    public final static int referralBonus_defaultValue = 50;
    public final static int push_users_to_take_hint_on_game_screen_defaultValue = 30;
    public final static int show_publish_permission_when_share_on_fb_defaultValue = 60;
    public final static int message_animation_on_gameScreen_defaultValue = 60;
    public final static int sale_shop_popup_screen_defaultValue = 50;
    public final static int show_fb_login_button_onStageScreen_defaultValue = 70;
    public final static int share_game_solved_on_game_screen_defaultValue = 50;
    /**
     * Each key string equals its field name and names an entry in wordament_store. Changing a
     * string leaves values already saved on devices under the old name, so readers fall back to
     * the defaults.
     */
    public final static String showStageCompletionPopup = "showStageCompletionPopup";
    public final static String open_shop_screen = "open_shop_screen";
    public final static String push_ask_a_friends_on_game_screen = "push_ask_a_friends_on_game_screen";

    /**
     * Key and default for the game-screen interstitial frequency. getGameScreenInterstitialAdsFreq
     * returns 4 until a generic setter stores another int under it.
     */
    public final static String game_screen_ad_freq = "game_screen_ad_freq";
    public final static int game_screen_ad_freq_defaultValue = 4;

    /**
     * The remaining key strings. Their defaults are declared above, and the getters below pair
     * each key with its own default.
     */
    public final static String show_fb_login_button_onStageScreen = "show_fb_login_button_onStageScreen";
    public final static String share_game_solved_on_game_screen = "share_game_solved_on_game_screen";
    public final static String message_animation_on_gameScreen = "message_animation_on_gameScreen";
    public final static String sale_shop_popup_screen = "sale_shop_popup_screen";
    public final static String push_users_to_take_hint_on_game_screen = "push_users_to_take_hint_on_game_screen";
    public final static String stageCompletionGolds = "stageCompletionGolds";
    public final static String rewardedVideoGolds = "rewardedVideoGolds";
    public final static String watch_video_popup_if_buyer = "watch_video_popup_if_buyer";
    public final static String invite_friends_popup_if_buyer = "invite_friends_popup_if_buyer";
    public final static String ask_for_friends_popup_if_buyer = "ask_for_friends_popup_if_buyer";
    public final static String watch_video_popup_if_not_a_buyer = "watch_video_popup_if_not_a_buyer";
    public final static String invite_friends_popup_if_not_a_buyer = "invite_friends_popup_if_not_a_buyer";
    public final static String ask_for_friends_popup_if_not_a_buyer = "ask_for_friends_popup_if_not_a_buyer";
    public final static String show_publish_permission_when_share_on_fb = "show_publish_permission_when_share_on_fb";
    public final static String referralBonus = "referralBonus";
    public final static String goldsForHints = "goldsForHints";
    public final static String askAFriendsBonus = "askAFriendsBonus";

    /**
     * Writes any int under any key in wordament_store, with no range check, so the value is stored
     * exactly as given. Writing under a key that holds another type replaces it. A key left
     * holding a non-int makes the matching getInt call throw ClassCastException.
     */
    public static void setAllPopupsProbability(String key, int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns the stored int unclamped, or 30 when unset. This method and the other probability
     * getters attach no range or meaning to the number.
     */
    public static int getProbabilityForPushToTakeHintOnGameScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(push_users_to_take_hint_on_game_screen, push_users_to_take_hint_on_game_screen_defaultValue);
    }

    /**
     * Reads push_ask_a_friends_on_game_screen. It returns 10 when nothing was stored, the lowest
     * of the probability defaults here.
     */
    public static int getProbabilityForAskFriendsPopUpsOnGameScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(push_ask_a_friends_on_game_screen, push_ask_a_friends_on_game_screen_defaultValue);
    }

    /**
     * Reads showStageCompletionPopup, which yields 60 by default. The value changes only through
     * setAllPopupsProbability or another generic int setter given this key.
     */
    public static int getProbabilityToShowStageCompletionPopup() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(showStageCompletionPopup, showStageCompletionPopup_defaultValue);
    }

    /**
     * Reads show_publish_permission_when_share_on_fb and returns 60 when unset.
     */
    public static int getProbabilityForPublishPermissionPopupOnStageCompletionScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(show_publish_permission_when_share_on_fb, show_publish_permission_when_share_on_fb_defaultValue);
    }

    /**
     * Reads share_game_solved_on_game_screen and returns 50 when unset.
     */
    public static int getProbabilityForShareGameSolvedOnGamecreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(share_game_solved_on_game_screen, share_game_solved_on_game_screen_defaultValue);
    }

    /**
     * Reads show_fb_login_button_onStageScreen. Its default of 70 is the highest fallback among
     * the probability keys.
     */
    public static int getProbabilityToShowFbLoginOnStageScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(show_fb_login_button_onStageScreen, show_fb_login_button_onStageScreen_defaultValue);
    }

    /**
     * Reads message_animation_on_gameScreen and returns 60 when unset.
     */
    public static int getProbabilityToShowMessagesOnGameScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(message_animation_on_gameScreen, message_animation_on_gameScreen_defaultValue);
    }

    /**
     * Reads open_shop_screen and returns 60 when unset.
     */
    public static int getProbabilityForOpenShopScreen() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(open_shop_screen, open_shop_screen_defaultValue);
    }

    /**
     * The "if buyer" and "if not a buyer" getters come in pairs with separate keys and defaults:
     * watch video 15 and 15, ask for friends 15 and 20, invite friends 10 and 15. The buyer flag
     * itself is kept separately by getAlreadyABuyer, and nothing here picks between the two sets.
     */
    public static int getProbabilityForWatchVideoPopupIfBuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(watch_video_popup_if_buyer, watch_video_popup_if_buyer_defaultValue);
    }

    public static int getProbabilityForAskForFriendsPopupIfBuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(ask_for_friends_popup_if_buyer, ask_for_friends_popup_if_buyer_defaultValue);
    }

    public static int getProbabilityForInviteFriendsPopupIfBuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(invite_friends_popup_if_buyer, invite_friends_popup_if_buyer_defaultValue);
    }

    /**
     * Reads sale_shop_popup_screen and returns 50 when unset.
     */
    public static int getProbabilityForOpenSaleShopPopup() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(sale_shop_popup_screen, sale_shop_popup_screen_defaultValue);
    }

    public static int getProbabilityForWatchVideoPopupIfNotABuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(watch_video_popup_if_not_a_buyer, watch_video_popup_if_not_a_buyer_defaultValue);
    }

    public static int getProbabilityForAskForFriendsPopupIfNotABuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(ask_for_friends_popup_if_not_a_buyer, ask_for_friends_popup_if_not_a_buyer_defaultValue);
    }

    public static int getProbabilityForInviteFriendsPopupIfNotABuyer() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(invite_friends_popup_if_not_a_buyer, invite_friends_popup_if_not_a_buyer_defaultValue);
    }

    /**
     * Stores the absolute value of gold, so -5 is saved as 5 and 5 as 5. Integer.MIN_VALUE stays
     * negative, because its negation overflows back to itself. Callers pass one of the gold keys,
     * such as stageCompletionGolds or referralBonus, which the gold getters below read.
     */
    public static void setValuesForGolds(String key, int gold) {

        // The sign flip runs before the write, so a gold getter never sees a negative value
        // written through this method, apart from the overflow case.
        if (gold < 0) {
            gold = -gold;
        }

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, gold);
        editor.apply();
    }

    /**
     * Reads referralBonus and returns 50 when unset, the largest gold default.
     */
    public static int getReferralBonusGoldValue() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(referralBonus, referralBonus_defaultValue);
    }

    /**
     * Reads askAFriendsBonus and returns 5 when unset.
     */
    public static int getAskAFriendsGoldValue() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(askAFriendsBonus, askAFriendsBonus_defaultValue);
    }

    /**
     * Reads rewardedVideoGolds and returns 5 when unset.
     */
    public static int getRewardedVideoGoldValue() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(rewardedVideoGolds, rewardedVideoGolds_defaultValue);
    }

    /**
     * Reads stageCompletionGolds and returns 5 when unset.
     */
    public static int getStageCompletionGoldValue() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(stageCompletionGolds, stageCompletionGolds_defaultValue);
    }

    /**
     * Reads goldsForHints and returns 15 when unset.
     */
    public static int getTakeHintsGoldValue() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(goldsForHints, goldsForHints_defaultValue);
    }

    /**
     * Its body matches setAllPopupsProbability: an unchecked putInt into wordament_store. The two
     * names only separate limit keys from probability keys at the call site.
     */
    public static void setAllLimits(String key, int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Reads the video-ad cap key and returns 2 when unset.
     */
    public static int getLimitOfVideoAdsInWordRun() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(adColonyVideoRewardAdsInADay, adColonyVideoRewardAdsInADay_defaultValue);
    }

    /**
     * Reads the request cap key and returns 2 when unset.
     */
    public static int getMaxReqSendToFacebookFriends() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(sendMaximumRequestToFacebookFriendsInOneDay, sendMaximumRequestToFacebookFriendsInOneDay_defaultValue);
    }

    public static int getGameScreenInterstitialAdsFreq() {

        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(game_screen_ad_freq, game_screen_ad_freq_defaultValue);
    }

    /**
     * Takes a Context, unlike most getters, which use MyApp.getContext(). A null context returns
     * 16 without touching storage, and a missing key also gives 16.
     */
    public static int getTimeForDailyNotification(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
            return prefs.getInt(timeForLocalNotification, timeForLocalNotification_defaultValue);
        } else {
            return timeForLocalNotification_defaultValue;
        }
    }

    /**
     * Player progress lives in com.wordathon, apart from the tuning values. This count and the
     * words-found count start at 0.
     */
    public static int getPuzzleSovedWordRun() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("puzzleSolvedWordRun", 0);
    }

    public static void setPuzzleSovedWordRun(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("puzzleSolvedWordRun", value);
        editor.apply();
    }

    /**
     * Returns 0 until setWordsFoundWordRun stores a count.
     */
    public static int getWordsFoundWordRun() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("wordsFoundWordRun", 0);
    }

    public static void setWordsFoundWordRun(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("wordsFoundWordRun", value);
        editor.apply();
    }

    /**
     * Returns 20 when no total was ever saved, so the player's balance reads as 20 until the first
     * write.
     */
    public static int getTotalGoldsInWordRun() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("totalGold", 20);
    }

    /**
     * Stores the total unchanged. Unlike setValuesForGolds, it does no sign correction, so a
     * negative total is kept as given.
     */
    public static void setTotalGoldsInWordRun(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("totalGold", value);
        editor.apply();
    }

    /**
     * A one-time flag in wordament_store that reads false until it is set.
     */
    public static boolean getValidButWrongWordAlreadyShow() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("validButWrongWordAlreadyShow", false);
    }

    public static void setValidButWrongWordAlreadyShow(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("validButWrongWordAlreadyShow", value);
        editor.apply();
    }

    /**
     * The stored key is "isWordUserIdUpdated", not the method name, and any other accessor must
     * use that exact string.
     */
    public static boolean isWordRunUserIdUpdated() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getBoolean("isWordUserIdUpdated", false);
    }

    public static void set_isWordRunUserIdUpdated(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isWordUserIdUpdated", value);
        editor.apply();
    }

    /**
     * Reads false until setIsWordRunGameSaved(true) is called.
     */
    public static boolean getIsWordRunGameSaved() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getBoolean("isWordRunGameSaved", false);
    }

    public static void setIsWordRunGameSaved(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isWordRunGameSaved", value);
        editor.apply();
    }

    /**
     * currentStage and currentStageGame are two independent ints, each defaulting to 0. Writing
     * one leaves the other unchanged.
     */
    public static int getCurrentStage() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("currentStage", 0);
    }

    public static void setCurrentStage(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("currentStage", value);
        editor.apply();
    }

    /**
     * Reads "currentStageGame" and returns 0 when unset.
     */
    public static int getCurrentStageGame() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("currentStageGame", 0);
    }

    public static void setCurrentStageGame(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("currentStageGame", value);
        editor.apply();
    }

    /**
     * Returns null when nothing was stored, so callers receive either a saved string or null.
     */
    public static String getRamainingGoldsOnServer() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("updateGolds", null);
    }

    /**
     * Saves the string as given. Storing null through putString removes the key, and the getter
     * then returns null again.
     */
    public static void setRamainingGoldsOnServer(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("updateGolds", value);
        editor.apply();
    }

    /**
     * Writes "getTodatDateWordRun", which getTodayDate reads. The invite-popup date and the
     * video-ad date use separate keys, so each is tracked on its own.
     */
    public static void setTodayDate(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("getTodatDateWordRun", value);
        editor.apply();
    }

    /**
     * Returns "" when no date was ever stored.
     */
    public static String getTodayDate() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("getTodatDateWordRun", "");
    }

    /**
     * Reads the same key that setGettingCoinsSuccessfully writes, "todaysCoinsUpdatedWordRun". It
     * returns false until that setter stores true.
     */
    public static boolean getIsTodaysCoinsUpdated() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getBoolean("todaysCoinsUpdatedWordRun", false);

    }

    public static void setGettingCoinsSuccessfully(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("todaysCoinsUpdatedWordRun", value);
        editor.apply();
    }

    /**
     * The flags from here through setSucessfullyWriteDataInDB live in wordament_store and default
     * to false.
     */
    public static boolean getMoveToToughPopUpVisible() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("moveToToughpopupVisible", false);
    }

    public static void setMoveToToughPopUpVisible(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("moveToToughpopupVisible", value);
        editor.apply();
    }

    public static boolean getWeHaveThreeFbFriends() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("weThreeFbFriends", false);
    }

    public static void setWeHaveThreeFbFriends(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("weThreeFbFriends", value);
        editor.apply();
    }

    /**
     * The buyer flag stays false until setAlreadyABuyer(true). Which set of buyer popup
     * probabilities applies depends on this value.
     */
    public static boolean getAlreadyABuyer() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("alreadyABuyer", false);
    }

    public static void setAlreadyABuyer(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("alreadyABuyer", value);
        editor.apply();
    }

    public static boolean getSucessfullyWriteDataInDB() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("sucessfullyWriteDataInDB", false);
    }

    public static void setSucessfullyWriteDataInDB(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sucessfullyWriteDataInDB", value);
        editor.apply();
    }

    /**
     * Writes an int version under a caller-chosen key in wordament_store. It shares that file with
     * the probability and gold keys, so a name clash would overwrite one of them.
     */
    public static void setFilesCurrentVersions(String key, int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns 1 for any key never written, so version numbers read from 1 upward until a version
     * is stored.
     */
    public static int getFilesCurrentVersions(String key) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getInt(key, 1);
    }

    /**
     * The video-ad date and the count below are kept in com.wordathon. The date reads "" until
     * set.
     */
    public static String getTodayDate_VideoAds() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("todayVideoAdsDate", "");
    }

    public static void setTodayDate_VideoAds(String date) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("todayVideoAdsDate", date);
        editor.apply();
    }

    /**
     * Defaults to 1, not 0. The key "colonyAdsShownToday" is written by setTodayCoins_VideoAds.
     */
    public static int getVideoAdsShownToday() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getInt("colonyAdsShownToday", 1);
    }

    /**
     * Writes the count that getVideoAdsShownToday reads, despite the different method name.
     */
    public static void setTodayCoins_VideoAds(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("colonyAdsShownToday", value);
        editor.apply();
    }

    /**
     * Defaults to true, the only boolean in wordament_store that does. It reads true until
     * setWordRunopenFirstTime(false) is stored.
     */
    public static boolean getWordRunopenFirstTime() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("wordRunOpenFirstTime", true);
    }

    public static void setWordRunopenFirstTime(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("wordRunOpenFirstTime", value);
        editor.apply();
    }

    /**
     * The stored key is "showBotMessage", and it reads false until set.
     */
    public static boolean getAlreadyShowMessage() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        return prefs.getBoolean("showBotMessage", false);
    }

    public static void setAlreadyShowMessage(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("wordament_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showBotMessage", value);
        editor.apply();
    }

    /**
     * Uses its own key, "getTodatDateWordRunForInvitepopup", so updating it leaves getTodayDate's
     * value unchanged.
     */
    public static void setTodayDateForInvitepopup(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("getTodatDateWordRunForInvitepopup", value);
        editor.apply();
    }

    public static String getTodayDateForInvitepopup() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("getTodatDateWordRunForInvitepopup", "");
    }

    public static void setCurrentStageName(String name) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("currentStageName", name);
        editor.apply();
    }

    /**
     * Returns "Air" when no stage name was saved.
     */
    public static String getCurrentStageName() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("currentStageName", "Air");
    }

    /**
     * The flags for subscribing with and without a country are independent keys, each defaulting
     * to false.
     */
    public static void setIsTopicSubscribeWithCountry(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("topicSubscribedWithCountry", value);
        editor.apply();
    }

    public static boolean getIsTopicSubscribeWithCountry() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getBoolean("topicSubscribedWithCountry", false);

    }

    public static void setIsTopicSubscribeWithOutCountry(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("topicSubscribedWithOutCountry", value);
        editor.apply();
    }

    public static boolean getIsTopicSubscribeWithOutCountry() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getBoolean("topicSubscribedWithOutCountry", false);

    }


    public static void setIp(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ip", value);
        editor.apply();
    }

    /**
     * Returns the stored string, or a fixed literal when nothing was saved.
     */
    public static String getIp() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("ip", "192.168.1.21:8080");
    }

    public static void setBetaProgramOver(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("betaOver", value);
        editor.apply();
    }

    /**
     * A null context returns 0 without reading storage, which gives the same result as a missing
     * key.
     */
    public static int getBetaProgramOver(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getInt("betaOver", 0);
        } else {
            return 0;
        }
    }

    public static void setBetaProgramMessage(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("betaPerogramMsg", value);
        editor.apply();
    }

    /**
     * The resource string is looked up on every call, even when a stored message exists, because
     * Java evaluates the default argument before getString runs.
     */
    public static String getBetaProgramMessage() {
        Context context = MyApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("betaPerogramMsg", context.getResources().getString(R.string.beta_program_default_msg));
    }

    public static void setBetaProgramUrl(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("betaPerogramUrl", value);
        editor.apply();
    }

    /**
     * Returns null when no URL was stored.
     */
    public static String getBetaProgramUrl() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("betaPerogramUrl", null);
    }

    public static void setContinounsDayToGame(int value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("contDays", value);
        editor.apply();
    }

    /**
     * A null context returns 0, the same as a missing key.
     */
    public static int getContinounsDayToGame(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getInt("contDays", 0);
        } else {
            return 0;
        }
    }

    public static void setTodayForDailyNotifications(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("todayDateForDailyNotifications", value);
        editor.apply();
    }

    /**
     * Returns null both when the context is null and when the key is unset, so callers cannot tell
     * these cases apart.
     */
    public static String getTodayForDailyNotifications(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getString("todayDateForDailyNotifications", null);
        } else {
            return null;
        }
    }

    /**
     * Formats the current moment as eight digits, year then month then day, zero-padded, in the
     * default time zone. Two such strings from four-digit years sort in date order.
     */
    public static String getTodayDateFormat() {
        Date date = new Date();
        // A new SimpleDateFormat is built on each call. The class is not thread-safe, so sharing
        // one instance across threads could corrupt its output.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(date);
    }

    public static void setAvtaarAndUpdated(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("updatedNameAndAvtaar", value);
        editor.apply();
    }

    /**
     * A null context gives false, the same as an unset flag.
     */
    public static boolean getAvtaarAndUpdated(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getBoolean("updatedNameAndAvtaar", false);
        } else {
            return false;
        }
    }

    public static void setShowGeneratedCode(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_gen_row", value);
        editor.apply();
    }

    /**
     * A null context gives false. Otherwise it reads "show_gen_row" and returns false when the key
     * is unset.
     */
    public static boolean getShowGeneratedCode(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getBoolean("show_gen_row", false);
        } else {
            return false;
        }
    }

    public static void setEndDateForSyncing(String value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("end_date", value);
        editor.apply();
    }

    /**
     * Returns "_" when no end date was stored. Unlike the other date getters, the default is
     * neither "" nor null.
     */
    public static String getEndDateForSyncing() {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return prefs.getString("end_date", "_");
    }

    public static void setShowLogs(boolean value) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showLogs", value);
        editor.apply();
    }

    /**
     * Defaults to true for both a null context and an unset key, so logging stays on until
     * setShowLogs(false) is stored.
     */
    public static boolean getShowLogs(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
            return prefs.getBoolean("showLogs", true);
        } else {
            return true;
        }
    }

}
