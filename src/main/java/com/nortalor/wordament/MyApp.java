/*
 * Runs once per process start, before any activity. It resets the session counters, loads four
 * typefaces from assets into static fields, creates the shared Statistics object and starts Flurry
 * analytics. The static fields act as process-wide state that other classes read; the custom text
 * views, for example, take their typeface from here, so onCreate must run before they are built.
 * The two Google Analytics trackers are created lazily on first request and then cached, and
 * getContext hands out the application context stored in onCreate.
 */
package com.nortalor.wordament;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApp extends Application {

    /**
     * Application context, set in onCreate; it stays null until then.
     */
    private static Context context;

    /* Tracker variable */
    private Tracker ga_app_tracker = null;					// Tracker for App's Data
    private Tracker ga_notification_tracker = null;			// Tracker for PUSH Notifications

    /*Fonts Typeface*/
    public static Typeface roboto_Medium;
    public static Typeface roboto_light;
    public static Typeface keepCalmMedium;
    public static Typeface robotoCondensed_regular;

    /*Loads*/
    public static Statistics userScoreStats;
    public static boolean hasStatsChanged;

    /*Settings*/
    public static boolean sound=true;
    public static boolean showTip=true;
    public static boolean showReview=true;
    public static boolean showChangeName=true;

    /*Ads*/
    public static boolean consentRemoveAds;
    public static int game_count_in_this_session;
    public static int gamecompleted_count_in_this_session;
    public static int home_count_in_this_session;
    /**
     * These defaults are set when the class loads, and onCreate does not reset them, unlike the
     * counters it clears.
     */
    public static int interstitials_displayed_frequecy_onExitScreen=1;
    public static int interstitials_displayed_frequecy_onHomeScreen=3;
    public static int interstitials_displayed_frequecy_onGameScreen=2;
    public static int total_interstitials_displayed;
    public static boolean isReviewShownOnce;

    @Override
    public void onCreate() {
        super.onCreate();

        // The per-session counters and the review flag are cleared on every process start.
        game_count_in_this_session=0;
        gamecompleted_count_in_this_session=0;
        home_count_in_this_session=0;
        total_interstitials_displayed=0;
        isReviewShownOnce=false;
        context = getApplicationContext();

        /*Fonts Mapping*/
        try {

            // All four loads share one try block, so a failure leaves that typeface and every one
            // after it null.
            robotoCondensed_regular = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
            roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            roboto_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            keepCalmMedium = Typeface.createFromAsset(context.getAssets(), "fonts/KeepCalm-Medium.ttf");
        } catch (Exception e) {
        }

        /*Init Statistics obj*/
        userScoreStats = new Statistics();

        //Initializing Flurry
        new FlurryAgent.Builder()
                .withListener(new FlurryAgentListener() {
                    // The listener does nothing when a session starts. The builder keeps a session
                    // alive if the app returns within 5000 ms, logs at INFO, leaves uncaught
                    // exceptions uncaptured, and takes its key from the flurryApiKey string
                    // resource.
                    @Override
                    public void onSessionStarted() {

                    }
                })
                .withLogEnabled(true)
                .withLogLevel(Log.INFO)
                .withContinueSessionMillis(5000)
                .withCaptureUncaughtExceptions(false)
                .withPulseEnabled(true)
                .build(context, getString(R.string.flurryApiKey));

    }

    /**
     * Gets the default {@link Tracker} for this {@link MyApp}.
     * @return tracker
     */
    synchronized public Tracker getAppTracker() {
        // Built once on the first call; the synchronized method stops two threads from creating
        // separate trackers.
        if (ga_app_tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            ga_app_tracker = analytics.newTracker(R.xml.app_tracker);
            ga_app_tracker.enableAdvertisingIdCollection(true);

            // A guest id takes priority over a player id, so guest 42 gives client id "G42". If
            // neither id is positive, the tracker keeps its own default client id.
            if(Storage.getGuestID()>0)
                ga_app_tracker.setClientId("G"+Storage.getGuestID());
            else if(Storage.getPlayerID()>0)
                ga_app_tracker.setClientId("P"+ Storage.getPlayerID());
        }

        return ga_app_tracker;
    }

    /**
     * Gets the {@link Tracker} for push notifications.
     * @return tracker
     */
    synchronized public Tracker getNotificationTracker() {
        if (ga_notification_tracker == null) {
            // Uses the static application context, which is the same application as this instance
            // once onCreate has run.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getContext());

            ga_notification_tracker = analytics.newTracker(R.xml.notification_tracker);
        }

        return ga_notification_tracker;
    }

    public static Context getContext(){
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
