/*
 * Supplies the XP and coin amounts for a player level from two static tables parsed with Gson from
 * JSON, backed by built-in defaults in MyConstants. The first getInstance call fills the tables
 * from JSON saved in SharedPreferences; the FromServer methods save new JSON there and then
 * replace a table. Lookups clamp the level into range, build a key such as "level7" or
 * "level7_coins", and fall back from the parsed table to the default tables, sending an event when
 * a key is in neither keyed table.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.google.gson.Gson;

import java.util.Hashtable;

public class GetAllLevelXps {
    private static GetAllLevelXps getAllLevelXps;
    /**
     * The tables are static, so every instance and the static init methods share them; Gson fills
     * a raw Hashtable with Double values for JSON numbers.
     */
    public static Hashtable<String, Double> levelXp = new Hashtable<String, Double>();
    public static Hashtable<String, Double> levelCoins = new Hashtable<String, Double>();
    Context context;

    /**
     * Only the first call stores its context and loads the saved tables; later contexts are
     * ignored.
     */
    public static GetAllLevelXps getInstance(Context context) {
        if (getAllLevelXps == null) {
            getAllLevelXps = new GetAllLevelXps(context);
            initLevelXpFromClient();
            initLevelCoinsFromClient();
        }

        return getAllLevelXps;
    }

    /**
     * A null context is left unset, which turns off event reporting in the lookups.
     */
    private GetAllLevelXps(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void initLevelXpFromServer(String allLevelXps) {
        if (allLevelXps != null) {
            // The raw JSON is saved before parsing, so it is kept even if parsing then throws.
            setLevelXpsToPref(allLevelXps);
            levelXp = new Gson().fromJson(allLevelXps, Hashtable.class);
        }

    }

    public void initLevelCoinsFromServer(String allLevelXpsCoins) {
        if (allLevelXpsCoins != null) {
            setLevelCoinsToPref(allLevelXpsCoins);
            levelCoins = new Gson().fromJson(allLevelXpsCoins, Hashtable.class);
        }
    }

    public static void initLevelXpFromClient() {

        String myAllLevelXps = getLevelXpsToPref();
        // With nothing saved the table keeps its current contents.
        if (myAllLevelXps != null) {
            levelXp = new Gson().fromJson(myAllLevelXps, Hashtable.class);
        }
    }

    public static void initLevelCoinsFromClient() {

        String myAllLevelCoins = getLevelCoinsToPref();
        if (myAllLevelCoins != null) {
            levelCoins = new Gson().fromJson(myAllLevelCoins, Hashtable.class);
        }
    }

    /**
     * get conditions ,levelarray will be empty when no data from server
     */
    public int getCurrentlevelXp(
            int userlevel) {
        String keyLevel;
        // With a non-empty server table, levels below 1 become 1, and a level at or past both
        // table sizes becomes the server table's size: with 50 server and 40 default entries,
        // level 60 reads "level50", while level 45 stays 45.
        if (levelXp != null && levelXp.size() > 0) {
            if (userlevel <= 0) {
                userlevel = 1;
            }
            if (userlevel >= levelXp.size() && userlevel >= MyConstants.DEFAULT_XPS.size()) {
                userlevel = levelXp.size();
            }

            keyLevel = "level" + userlevel;

            if (levelXp.containsKey(keyLevel)) {
                // JSON numbers arrive as Double, so intValue truncates, e.g. 1500.0 gives 1500.
                return levelXp.get(keyLevel).intValue();
            }
            // A key in neither keyed table is reported, when a context exists, and then looked up
            // by level number.
            if (!MyConstants.DEFAULT_XPS.containsKey(keyLevel) && !levelXp.containsKey(keyLevel)) {
                if (context != null) {
                    CommonUtils.sendEvent((Activity) context, "Current Level", keyLevel, "");

                }
                if (MyConstants.DEFAULT_XPS_FROM_LEVELNUMBER.containsKey(userlevel)) {
                    return MyConstants.DEFAULT_XPS_FROM_LEVELNUMBER.get(userlevel).intValue();
                }
            }
            // Otherwise the built-in keyed table answers.
            return MyConstants.DEFAULT_XPS.get(keyLevel).intValue();


        } else {

            if (userlevel <= 0) {
                userlevel = 1;
            }
            // Here the server table is null (parsed from an empty string) or empty, so only the
            // built-in table counts. A level at or past its last level is read as that last level,
            // as the server table's last level is in the branch above.
            if (userlevel >= MyConstants.DEFAULT_XPS.size()) {
                userlevel = MyConstants.DEFAULT_XPS.size();
            }

            keyLevel = "level" + userlevel;


            if (!MyConstants.DEFAULT_XPS.containsKey(keyLevel)) {

                if (context != null) {
                    CommonUtils.sendEvent((Activity) context, "Current Level", keyLevel, "");
                }

                if (MyConstants.DEFAULT_XPS_FROM_LEVELNUMBER.containsKey(userlevel)) {
                    return MyConstants.DEFAULT_XPS_FROM_LEVELNUMBER.get(userlevel).intValue();
                }
            }
            return MyConstants.DEFAULT_XPS.get(keyLevel).intValue();

        }

    }

    public int getCurrentlevelXpCoin(
            int userlevel) {
        String keyLevel;
        if (levelCoins != null && levelCoins.size() > 0) {
            if (userlevel <= 0) {
                userlevel = 1;
            }
            // Same clamp as the XP lookup, measured against the coin tables, with level 3 becoming
            // the key "level3_coins".
            if (userlevel >= levelCoins.size() && userlevel >= MyConstants.DEFAULT_COINS.size()) {
                userlevel = levelCoins.size();
            }

            keyLevel = "level" + userlevel + "_coins";

            if (levelCoins.containsKey(keyLevel)) {
                return levelCoins.get(keyLevel).intValue();
            }
            // A coin key missing from both keyed tables is reported under its own event name and
            // then looked up by level number.
            if (!MyConstants.DEFAULT_COINS.containsKey(keyLevel) && !levelCoins.containsKey(keyLevel)) {

                if (context != null) {
                    CommonUtils.sendEvent((Activity) context, "Current Level Coins", keyLevel, "");

                }

                if (MyConstants.DEFAULT_COINS_FROM_LEVELNUMBER.containsKey(userlevel)) {
                    return MyConstants.DEFAULT_COINS_FROM_LEVELNUMBER.get(userlevel).intValue();
                }
            }
            return MyConstants.DEFAULT_COINS.get(keyLevel).intValue();


        } else {

            if (userlevel <= 0) {
                userlevel = 1;
            }
            if (userlevel >= MyConstants.DEFAULT_COINS.size()) {
                // With no server data a level at or past the default table's last level is read as
                // that last level.
                userlevel = MyConstants.DEFAULT_COINS.size();
            }

            keyLevel = "level" + userlevel + "_coins";


            if (!MyConstants.DEFAULT_COINS.containsKey(keyLevel)) {

                if (context != null) {
                    CommonUtils.sendEvent((Activity) context, "Current Level Coins", keyLevel, "");

                }
                if (MyConstants.DEFAULT_COINS_FROM_LEVELNUMBER.containsKey(userlevel)) {
                    return MyConstants.DEFAULT_COINS_FROM_LEVELNUMBER.get(userlevel).intValue();
                }
            }
            return MyConstants.DEFAULT_COINS.get(keyLevel).intValue();

        }
    }

    /*
  for storing all level xps to preference
   */
    public static void setLevelXpsToPref(String levelxps) {
        // Both tables live in the "com.wordathon" preferences file; apply writes to disk in the
        // background, but a read in the same process sees the new value at once.
        SharedPreferences pref = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("allLevelXps", levelxps);
        editor.apply();
    }

    public static String getLevelXpsToPref() {
        SharedPreferences pref = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        // Returns null when nothing has been saved, which the init methods treat as no data.
        return pref.getString("allLevelXps", null);

    }

    public static void setLevelCoinsToPref(String levelCoins) {
        SharedPreferences pref = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("allLevelCoins", levelCoins);
        editor.apply();
    }

    public static String getLevelCoinsToPref() {
        SharedPreferences pref = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
        return pref.getString("allLevelCoins", null);

    }
}
