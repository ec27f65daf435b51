/*
 * Static helpers used across the app: analytics reporting to Google Analytics, Firebase, Flurry,
 * Facebook app events and the game's own logging server, plus device, network, time-zone and
 * country queries and Glide image loading. The Firebase helpers log only when handed a
 * MainActivity and read its mFirebaseAnalytics field. The Google Analytics helpers cast the
 * Activity's Application to MyApp to get its Tracker. loggingServerEvents merges Storage ids,
 * getUserCountry and a Storages_For_WordRun gold total into one JSON request sent through
 * GameServerInteraction.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CommonUtils {
    /**
     * Gate for printLogs; while false, printLogs writes nothing.
     */
    public static boolean PRINT_LOGS = false;
    public static String TAG = "Powerup";
    /**
     * Keys of the JSON request that loggingServerEvents builds in its header, user and data
     * objects.
     */
    public static final String APP_NAME = "appNm";
    public static final String VERSION_NAME = "versionName";
    public static final String UNIQUE_ID = "uniqueId";
    public static final String CALLTYPE = "callType";
    public static final String CALLNAME = "callName";
    public static final String EVENTID = "eId";
    public static final String TYPE = "type";
    public static final String PROPERTY1 = "property1";
    public static final String PROPERTY2 = "property2";
    public static final String PROPERTY3 = "property3";
    public static final String PROPERTY4 = "property4";
    public static final String COUNTRY = "country";
    public static final String CALLNAME_EVENT_LOG = "event";



    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    public static String getUrl(String id) {
        // Builds a Graph API profile-picture URL for the given user id, asking for a 150 by 150
        // image.
        return "https://graph.facebook.com/" + id + "/picture?width=150&height=150";
    }

    /**
     * Appends the current version to the server base URL, so version 2.0 gives BASE_URL +
     * whatsNew_2.0.html, and a failed version lookup gives whatsNew_.html.
     */
    public static String getWhatsNewUrl(Context context) {
        return GameServerInteraction.BASE_URL + "whatsNew_" + getAppVersion(context) + ".html";
    }



    /**
     * Maps a MyConstants grid option to its display label; any value not matched gives "-".
     */
    public static String getGridOptionName(int option) {
        if (option == MyConstants.GRID_NORMAL)
            return "Normal";
        else if (option == MyConstants.GRID_STARTSWITH)
            return "Starts-With";
        else if (option == MyConstants.GRID_ENDSSWITH)
            return "Ends-With";
        else if (option == MyConstants.GRID_DIGRAM)
            return "Diagram";
        else if (option == MyConstants.GRID_SPECIAL)
            return "Special";
        return "-";
    }

    /**
     * Sends a prebuilt hit map straight to the app Tracker; unlike the four-argument sendEvent,
     * exceptions here reach the caller.
     */
    public static void sendEcommerceEvent(
            Activity activity, Map<String, String> map) {
        Tracker appTracker = ((MyApp)activity.getApplication()).getAppTracker();
        appTracker.send(map);
    }

    public static void sendEvent(
            Activity activity, String category, String action, String lable) {
        // Any exception, including a failed MyApp cast, is swallowed here so a reporting failure
        // does not reach the caller.
        try {
            Tracker appTracker = ((MyApp) activity.getApplication()).getAppTracker();
            appTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(lable)
                    .build());
        } catch (Exception ex) {
        }

    }

    public static void sendEvent(
            Activity activity, String category, String action, String lable, int value) {
        Tracker appTracker = ((MyApp) activity.getApplication()).getAppTracker();
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(lable)
                .setValue(value)
                .build());
    }


    /**
     * Logs LEVEL_UP with the level string only for a MainActivity whose mFirebaseAnalytics is set;
     * the debug line is written in every case.
     */
    public static void logFirebaseLevelUpEvent(Activity activity,String lvlUped) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL,lvlUped);


        if( activity != null ) {
            if( activity instanceof MainActivity ) {
                MainActivity ma = (MainActivity) activity;
                if( ma.mFirebaseAnalytics != null )
                    ma.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
            }
        }
        Log.d("firebase logging", " level_up"+"bundle "+bundle);


    }

    /**
     * Puts the account string under CONTENT_TYPE and the share mode under ITEM_ID, then logs SHARE
     * for a MainActivity caller.
     */
    public static void logFirebaseShareEvent(Activity activity,String accPass,String modOfShare) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, accPass);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,modOfShare);


        if( activity != null ) {
            if( activity instanceof MainActivity ) {
                ((MainActivity)activity).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

            }
        }
        Log.d("firebase logging", " share"+"bundle "+bundle);


    }

    /**
     * Logs SPEND_VIRTUAL_CURRENCY with item, currency name and integer value; callers other than
     * MainActivity only get the debug line.
     */
    public static void logFirebaseSpendVirtualCurrencyEvent(Activity activity,String itemName, String virtualCurrencyName, int value ) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyName);
        params.putInt(FirebaseAnalytics.Param.VALUE, value);

        if( activity != null ) {
            if( activity instanceof MainActivity ) {
                ((MainActivity)activity).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
            }
        }
        Log.d("firebase logging", " spend_virtual_currency"+"bundle "+params);

    }


    /**
     * Logs a LOGIN event without parameters for a MainActivity caller.
     */
    public static void logFirebaseLoginEvent(Activity activity,String accPass) {
        if( activity != null ) {
            if( activity instanceof MainActivity ) {
                ((MainActivity) activity).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);
            }
        }
        Log.d("firebase logging", " login" + "bundle " + null);
    }

    public static void logFirebaseWrongAttemptEvent(Activity activity,String item_id) {
    }

    public static void logFirebaseRightAttemptEvent(Activity activity,String item_id,String detail) {
    }


    /**
     * Logs EARN_VIRTUAL_CURRENCY with the currency name and value for a MainActivity caller.
     */
    public static void logFirebaseEarnVirtualCurrencyEvent(Activity activity,String currencyName, int value, String page ) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        params.putInt(FirebaseAnalytics.Param.VALUE, value);

        if( activity != null ) {
            if( activity instanceof MainActivity ) {
                ((MainActivity)activity).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, params);
            }
        }

        Log.d("firebase logging", " earn_virtual_currency"+"bundle "+params);

    }

    public static void logFirebaseSelectContentEvent(Activity activity,String item_id,String category) {
    }

    public static void logFlurryEvent(String logThisEvent) {
        FlurryAgent.logEvent(logThisEvent);
    }

    /**
     * Each overload pairs its arguments into map entries in order; a repeated key keeps the later
     * value, so (a, 1, a, 2) sends {a=2}.
     */
    public static void logFlurryEvent(String logThisEvent, String detail1, String detail2) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put(detail1, detail2);
        FlurryAgent.logEvent(logThisEvent, parms);
    }

    public static void logFlurryEvent(String logThisEvent, String detail1, String detail2, String detail3, String detail4) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put(detail1, detail2);
        parms.put(detail3, detail4);
        FlurryAgent.logEvent(logThisEvent, parms);
    }

    public static void logFlurryEvent(String logThisEvent, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put(detail1, detail2);
        parms.put(detail3, detail4);
        parms.put(detail5, detail6);
        FlurryAgent.logEvent(logThisEvent, parms);
    }

    public static void logFlurryEvent(String logThisEvent, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6, String detail7, String detail8) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put(detail1, detail2);
        parms.put(detail3, detail4);
        parms.put(detail5, detail6);
        parms.put(detail7, detail8);
        FlurryAgent.logEvent(logThisEvent, parms);
    }


    public static void loggingServerEvents(final Context context, final String eventType,final String property1,final String property2,final String property3,final String property4) {


        // Does nothing without a context or while the stored show-logs flag is off.
        if ( context == null || !Storages_For_WordRun.getShowLogs(context))
            return;

        int userId = 0;
        String userType = "guest";

        // A positive guest id wins over a player id, so guest 0 and player 42 give id 42 with type
        // player; with neither positive the event is dropped.
        if (Storage.getGuestID() > 0) {
            userId = Storage.getGuestID();
            userType = "guest";
        }
        else if (Storage.getPlayerID() > 0)  {
            userId = Storage.getPlayerID();
            userType = "player";
        }
        if ( userId <= 0)
            return;

        String temp_country1 = getUserCountry( context );

        JsonObject json = new JsonObject();


        JsonObject headerObj= new JsonObject();
        // The header carries a fixed version string, not the value of getAppVersion.
        headerObj.addProperty(VERSION_NAME, "11.7.8");

        JsonObject userObj = new JsonObject();

        userObj.addProperty(UNIQUE_ID, userId);
        userObj.addProperty(TYPE,userType);

        headerObj.addProperty(CALLTYPE,0);
        headerObj.addProperty(CALLNAME,CALLNAME_EVENT_LOG);
        //for data
        JsonObject dataObjForLog=new JsonObject();
        dataObjForLog.addProperty(EVENTID,eventType);
        dataObjForLog.addProperty(APP_NAME,"wordathon");
        dataObjForLog.addProperty(PROPERTY1,property1);
        dataObjForLog.addProperty(PROPERTY2,property2);
        dataObjForLog.addProperty(PROPERTY3,property3);
        // The WordRun gold total is appended to property4 as text, so "score" with 120 gold
        // becomes "score120".
        dataObjForLog.addProperty(PROPERTY4,property4+ Storages_For_WordRun.getTotalGoldsInWordRun());

        // A null country is sent as an empty string, so the country key is always present.
        if( temp_country1==null) {
            dataObjForLog.addProperty(COUNTRY, "");
        }
        else {
            dataObjForLog.addProperty(COUNTRY,temp_country1);
        }
        json.add("header", headerObj);
        json.add("user", userObj);
        json.add("data", dataObjForLog);


        // The request body has header, user and data objects; the server reply is only written to
        // the debug log.
        String jsonData = json.toString();
        Log.d("Request_logging:",""+json.toString());
        GameServerInteraction gameServerInteraction = new GameServerInteraction(context);
        gameServerInteraction.eventsOnLoggingServer(jsonData, new Callback() {
            @Override
            public void responseRecieved(String jsonString) throws Exception {
                Log.d("jsonString_logging:",""+jsonString);
            }
        });



    }

    //for facebook logging
    public static void facebookLogEvents(final Context context,AppEventsLogger logger,String event,Bundle bundle ){


        // Sends to Facebook only when both logger and bundle are non-null; the debug line is
        // written either way.
        if (logger != null && bundle!= null)
            logger.logEvent(event,bundle);

        Log.d("facebook_logging","event"+" "+event+" bundle "+bundle);

    }


    /**
     * Reads the Firebase Messaging token synchronously from its Task; any exception, such as the
     * task not having finished, is logged and null is returned.
     */
    public static String getSerialNumber(Context context) {
        try {
            return FirebaseMessaging.getInstance().getToken().getResult();
        } catch (Exception e) {

            Log.d("AppError", "Error found " + e.getMessage());
            return null;
        }
    }

    /**
     * When the model already starts with the manufacturer it is used alone; otherwise manufacturer
     * "acme" with model "Phone 1" gives "Acme Phone 1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty gives an empty string, and an already
     * capitalized string is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getTimeZone(){
        try{
            // The Calendar's GMT zone does not affect the output, because only its Date instant is
            // formatted and SimpleDateFormat uses the default zone.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("Z", Locale.getDefault());
            String localTime = simpleDateFormat.format(cal.getTime());
            // Splits the "Z" offset, such as +0530, into GMT+05:30; a failure here or above falls
            // back to the default zone's short display name.
            localTime = "GMT" + localTime.substring(0,3)+":"+localTime.substring(3,5);
            return localTime;
        }
        catch (Exception e){
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        }
    }

    /**
     * Prefers the two-letter SIM country, then the network country on phones that are not CDMA,
     * upper-cased; otherwise, or on any exception, returns null.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toUpperCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * On API 21 and up scans every Network for a CONNECTED one, and on older versions scans
     * getAllNetworkInfo; unlike isNetworkAvailable, connecting alone does not count.
     */
    public static boolean isConnectingToInternet(Context context){

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            final Network[] allNetworks = connectivity.getAllNetworks();
            if (allNetworks != null) {
                    for (final Network network : allNetworks) {
                        if (connectivity.getNetworkInfo(network).getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
            }
        } else {
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] != null) {
                            if ((info[i].getState() == NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Skips the load when the activity or view is null; Glide ties the request to the activity's
     * lifecycle.
     */
    public static void loadImage(Activity activity, int id, ImageView imageView){
        if( activity != null && imageView != null ) {
            Glide.with(activity)
                .load(id)
                .into(imageView);
        }
    }

    public static void loadImageWithUrl(final Activity activity, String picUrl, final ImageView imageView, final Drawable ringCircle){

        if(activity==null)
            return;

        // Loads the URL as a Bitmap with a placeholder and center crop; the overridden setResource
        // shows it as a circle, inside the ring drawable when one is given.
        Glide.with(activity)
                .asBitmap()
                .load(picUrl)
                .placeholder(R.drawable.fb_default)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                          @Override
                          protected void setResource(Bitmap resource) {
                              RoundedBitmapDrawable circularBitmapDrawable =
                                      RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                              circularBitmapDrawable.setCircular(true);

                              if(ringCircle != null) {
                                  // The inset dimension, cut to whole pixels, is the gap between
                                  // the ring and the circular photo.
                                  int inset = (int)activity.getResources().getDimension(R.dimen.paddingInImages_andRingCircle);

                                  imageView.setImageDrawable(getLayeredDrawable(
                                          circularBitmapDrawable, ringCircle, inset));
                              }
                              else {
                                  imageView.setImageDrawable(circularBitmapDrawable);
                              }

                          }
                      });
    }

    /**
     * Layer 0, the ring, is drawn underneath; layer 1, the picture, is inset on all four sides so
     * the ring shows around it.
     */
    public static Drawable getLayeredDrawable(Drawable drawable, Drawable ringCircle, int inset){
        Drawable d[] = new Drawable[2];
        d[0] = ringCircle;
        d[1] = drawable ;
        LayerDrawable layerDrawable = new LayerDrawable(d);
        layerDrawable.setLayerInset(1, inset,inset,inset,inset );

        return layerDrawable;
    }

    /**
     * Loads an animated GIF resource into the view; unlike loadImage, no null checks are made
     * first.
     */
    public static void loadGIF(Activity activity, int id, ImageView imageView){
        Glide.with(activity)
                .asGif()
                .load(id)
                .into(imageView);

    }

    /**
     * Writes at error level with the given tag, and only while PRINT_LOGS is true.
     */
    public static void printLogs(String tagg, String msg){
        if(CommonUtils.PRINT_LOGS){
            Log.e(tagg, msg);
        }
    }

    public static String getDeviceId(Context context) {
        return null;
    }


}
