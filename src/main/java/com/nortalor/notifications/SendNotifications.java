/*
 * Turns an incoming key-value message into a custom system notification for the game, or drops it.
 * The public sendNotification logs receipt, stops if the beta-program flag is set, applies an
 * optional once-per-day priority gate kept in shared preferences, and then moves to a new thread.
 * On that thread the message type selects a builder, which fills small and expanded RemoteViews
 * layouts with the message's images and texts, or with built-in defaults where they are missing or
 * blank. buildAndNotify then posts the result under an id parsed from the type, so a newer
 * notification of the same type replaces the older one.
 */
package com.nortalor.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.R;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.MyConstants_WordRun;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public class SendNotifications {

    /**
     * Keys read from the incoming data map; every entry of that map is also copied into the tap
     * intent as an extra.
     */
    public static final String NOTIFY_TYPE = "notication_type";
    public static final String OPEN_URL = "OPEN_URL";
    public static final String OPEN_POPUP = "OPEN_POPUP";
    public static final String ACTION = "actions";
    public static final String URL = "url";
    public static final String TEXT = "text";
    public static final String BIG_TEXT = "big_text";
    public static final String BUTTON_TEXT = "button_text";
    public static final String BIG_BUTTON_TEXT = "big_button_text";
    public static final String SMALL_IMAGE_URL = "image_url";
    public static final String BIG_IMAGE_URL = "big_image_url";
    /**
     * Type codes compared against the NOTIFY_TYPE value; each is also parsed as an int and used as
     * the notification id.
     */
    public static final String DAILY_BONUS_REMINDER = "1";
    public static final String LETTER_REVEALED_NOTIFICATION = "2";
    public static final String INVITE_FRIENDS_NOTIFICATION = "3";
    public static final String FRIEND_HAS_JOINED_NOTIFICATION = "4";
    public static final String GENERIC_NOTIFICATION = "5";
    /**
     * Optional key whose value must parse as an int; 1 and 0 pass the daily gate under different
     * rules, and any other value is always blocked.
     */
    public static final String priority_flag = "priority_flag";

    /**
     * Popup keys are copied only by getDataForIntent, and only when the action is OPEN_POPUP.
     */
    public static final String POPUP_TITLE = "popupTitle";
    public static final String POPUP_MSG = "popupMessage";
    public static final String POPUP_POSITIVE_BUTTON = "positiveButtonText";
    public static final String POPUP_ACTION = "popupAction";

    /**
     * Entry point for a received message; the type is logged before the beta check, so drops are
     * counted as received too.
     */
    public static void sendNotification(Context context, Map<String, String> data){
        if (data!=null && data.containsKey(NOTIFY_TYPE)){
            CommonUtils.loggingServerEvents(context, "NOTIFICATION RECIEVED", "NOTIFY_TYPE:" + data.get(NOTIFY_TYPE), "", "", "");
        }
        // A stored value of 1 suppresses every notification, whatever its type or priority.
        if (Storages_For_WordRun.getBetaProgramOver(context) == 1) {
            return;

        }
        else{
            Log.d("NOTIFICATION DISPLAYED","data:"+ data);

            // The gate runs on the calling thread, before any image work, so a blocked message
            // costs no thread. It also records today's date as it passes, which limits later
            // messages.
            if(data.containsKey(priority_flag)){
                int priorityFlag = Integer.parseInt(data.get(priority_flag));
               if (context==null || isAlreadyShowAnyNotification(context, priorityFlag)){
                    Log.d("NOTIFICATION ","priorityFlag:"+ priorityFlag);
                    return;
               }
            }


            // Building runs on a new thread so the caller returns at once while bitmaps for the
            // views are loaded.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    String notifyType=data.get(NOTIFY_TYPE);
                    Log.d("NOTIFICATION ","notifyType:"+ notifyType);
                    if(notifyType!=null && notifyType.equalsIgnoreCase(DAILY_BONUS_REMINDER)){
                        sendNotification(context, data, DAILY_BONUS_REMINDER);
                    } else if(notifyType!=null && notifyType.equalsIgnoreCase(LETTER_REVEALED_NOTIFICATION)){
                        // Letter-revealed messages are shown only once the stored level reaches
                        // the constant threshold; below it they are silently skipped.
                        if(Storage.getCurrentLevel() >= MyConstants_WordRun.NO_OF_LEVEL_CROSSED_FOR_PLAYING_WORDRUN) {
                            sendNotification(context, data, LETTER_REVEALED_NOTIFICATION);
                        }
                    } else if(notifyType!=null && notifyType.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)
                            && Storage.getPlayerID() > 0){
                        sendNotification(context, data, FRIEND_HAS_JOINED_NOTIFICATION);
                    
                    } else if(notifyType!=null && notifyType.equalsIgnoreCase(INVITE_FRIENDS_NOTIFICATION)
                            && Storage.getPlayerID() > 0){
                        inviteFriendsNotification(context, data, INVITE_FRIENDS_NOTIFICATION);
                    
                    } else if(notifyType!=null && notifyType.equalsIgnoreCase(GENERIC_NOTIFICATION)){
                        sendNotification(context, data, GENERIC_NOTIFICATION);
                    }

                    // Logged after the dispatch, even when no branch matched or a condition
                    // blocked display, so this event counts attempts rather than posted
                    // notifications.
                    CommonUtils.loggingServerEvents(context, "NOTIFICATION DISPLAYED", "NOTIFY_TYPE:" + notifyType, "", "", "");
                }
            };
            new Thread(task).start();
        }
    }


    /**
     * Allows at most one priority-1 and at most one priority-0 notification per calendar day,
     * compared as "yyyyMMdd" strings in local time. A priority-0 message is also blocked once any
     * priority-1 message passed that day. So after a priority-1 passes in the morning, a later
     * priority-0 returns true and is dropped, while a priority-0 that came first does not block a
     * later priority-1. Returns false to allow, and stores today's date for that priority before
     * returning.
     */
    public static boolean isAlreadyShowAnyNotification(Context context, int priorityFlag) {
        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        String todayDate = dateFormatter.format(date);

        // When no date has been stored yet, the default read value cannot equal today's formatted
        // date, so the first message of each priority passes.
        if (priorityFlag == 1 && !(todayDate.equals(getTodayDateForProrityOneNotifications(context)))){
            setTodayDateForProrityOneNotifications(todayDate, context);
            return false;
        }
        if (priorityFlag == 0 && !(todayDate.equals(getTodayDateForProrityZeroNotifications(context))) && !(todayDate.equals(getTodayDateForProrityOneNotifications(context)))){
            setTodayDateForProrityZeroNotifications(todayDate, context);
            return false;
        }
        // Reached for a repeat on the same day, and for every flag value other than 0 or 1.
        return true;
    }

    public static void setTodayDateForProrityOneNotifications(String todayDate, Context context) {
        // apply() writes asynchronously, but the in-memory preferences update at once, so a second
        // message arriving right after sees the new date.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit();
        editor.putString("priorityOneNotificationShow", todayDate);
        editor.apply();
    }

    public static String getTodayDateForProrityOneNotifications(Context context) {
       return context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).getString("priorityOneNotificationShow", "");
    }

    public static void setTodayDateForProrityZeroNotifications(String todayDate, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit();
        editor.putString("priorityZeroNotificationShow", todayDate);
        editor.apply();

    }

    public static String getTodayDateForProrityZeroNotifications(Context context) {
        return context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).getString("priorityZeroNotificationShow", "");
    }

    /**
     * Builds the invite notification. With an image_url, that image fills the small view and no
     * friend list is loaded, so the expanded view's four friend slots keep their layout defaults.
     * Without one, the invitable friends are read from the database and shuffled, so each post
     * shows a random first friend and up to three more. Default texts always use index 0.
     */
    private static void inviteFriendsNotification(Context context, Map<String, String> data, String type){

        Bitmap smallImage = null;
        Vector<String> friendsList = null;

        if(getImageUrl(data)!=null){
            smallImage = Helper.loadBitmapFromUri(getImageUrl(data));
        }else{
            friendsList = DBHelper.getInstance(context).getAllInvitableFriendsList();
        }

        if(friendsList!=null){
            // Shuffling in place picks random friends; the small view and the first expanded slot
            // both use element 0, so they show the same friend.
            Collections.shuffle(friendsList);
        }

        NotificationCompat.Builder builder = buildBasicNotif(context, data);

        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.small_generic_notification);

        if(smallImage!=null){
            smallRemoteView.setImageViewBitmap(R.id.smallImage_notification, smallImage);
        }else{
            if(friendsList!=null && friendsList.size() > 0){
                smallRemoteView.setImageViewBitmap(R.id.smallImage_notification,
                        Helper.loadBitmapFromUri(friendsList.get(0)));
            }
        }

        // getText has already set the view when the key is present; the default is written only
        // when the value is missing or blank.
        String text = getText(data, smallRemoteView);
        if(text==null){
            smallRemoteView.setTextViewText(R.id.smallText_notification, getDefaultSmallText(type, 0));
        }

        String button_text = getButtonText(data, smallRemoteView);
        if(button_text==null){
            smallRemoteView.setTextViewText(R.id.smallButton_notification, getDefaultSmallButtonText(type,0));
        }

        builder.setCustomContentView(smallRemoteView);

        // The expanded layout is attached only on API 16 and above; older devices show only the
        // collapsed view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteViews bigRemoteView = new RemoteViews(context.getPackageName(),R.layout.big_generic_notification_for_invite_friends);

            Bitmap big_friend_1 = null;
            Bitmap big_friend_2 = null;
            Bitmap big_friend_3 = null;
            Bitmap big_friend_4 = null;
            // Each slot is filled only when the list has that many entries. A list of two fills
            // friend_1 and friend_2, and the other two slots keep their layout images.
            if(friendsList!=null){
                if(friendsList.size() > 0) {
                    big_friend_1 = Helper.loadBitmapFromUri(friendsList.get(0));
                }
                if(friendsList.size() > 1) {
                    big_friend_2 = Helper.loadBitmapFromUri(friendsList.get(1));
                }
                if(friendsList.size() > 2) {
                    big_friend_3 = Helper.loadBitmapFromUri(friendsList.get(2));
                }
                if(friendsList.size() > 3) {
                    big_friend_4 = Helper.loadBitmapFromUri(friendsList.get(3));
                }
            }

            if(big_friend_1!=null){
                bigRemoteView.setImageViewBitmap(R.id.friend_1, big_friend_1);
            }
            if(big_friend_2!=null){
                bigRemoteView.setImageViewBitmap(R.id.friend_2, big_friend_2);
            }
            if(big_friend_3!=null){
                bigRemoteView.setImageViewBitmap(R.id.friend_3, big_friend_3);
            }
            if(big_friend_4!=null){
                bigRemoteView.setImageViewBitmap(R.id.friend_4, big_friend_4);
            }

            String bigText = getBigText(data, bigRemoteView);
            if(bigText==null){
                bigRemoteView.setTextViewText(R.id.bigText_notification, getDefaultBigText(type, 0));
            }

            String big_button_text = getBigButtonText(data, bigRemoteView);
            if(big_button_text==null){
                bigRemoteView.setTextViewText(R.id.bigButton_notification, getDefaultBigButtonText(type, 0));
            }

            builder.setCustomBigContentView(bigRemoteView);
        }

        Notification notification = builder.build();

        // The type "3" becomes id 3, so a new invite notification replaces one already shown.
        buildAndNotify(context, Integer.parseInt(type), notification);
    }

    /**
     * Shared builder for the daily bonus, letter-revealed, friend-joined and generic types. One
     * random index chooses the default small text, big text and both button labels from parallel
     * arrays, so the defaults stay a matching set. The small image comes from image_url and the
     * big image from big_image_url, with per-type drawables used where a URL is absent.
     */
    private static void sendNotification(Context context, Map<String, String> data, String type) {

        Bitmap smallImage = null;
        Bitmap bigImage = null;
        // Stays 0 for the generic type, whose default texts do not read this index.
        int pos = 0;

        if(type.equalsIgnoreCase(DAILY_BONUS_REMINDER)){
            // The daily arrays all have four entries. For example, pos 1 gives "Did you
            // play…today?" with "PLAY", and the big view gets the second big text with "PLAY
            // NOW!".
            pos = getRandomNo(defaultSmallTextForDailyNoti.length);
      
        } else if(type.equalsIgnoreCase(LETTER_REVEALED_NOTIFICATION)){
            // The small and big letter-revealed arrays both have three entries, so the same index
            // is valid for both.
            pos = getRandomNo(defaultSmallTextForRevealAletter.length);
       
        }else if(type.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)){
            // This array has one entry, so pos is always 0 here; the friend-joined defaults are
            // fixed strings anyway.
            pos = getRandomNo(defaultSmallTextForInviteFriends.length);
   
        }

        if(getImageUrl(data)!=null){
            smallImage = Helper.loadBitmapFromUri(getImageUrl(data));
        }
 

        NotificationCompat.Builder builder = buildBasicNotif(context, data);

        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.small_generic_notification);

        if(smallImage!=null) {
            // Friend-joined images are profile pictures, so they are clipped to a circle; the
            // other types show the image uncropped.
            if(type.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)) {
                smallRemoteView.setImageViewBitmap(R.id.smallImage_notification, getCroppedBitmap(smallImage));
            }else {
                smallRemoteView.setImageViewBitmap(R.id.smallImage_notification, smallImage);
            }
        }else{
            // For the generic type no default image is set, so the layout's own image stays.
            setDefaultSmallImage(context, smallRemoteView, type);
        }

        String text = getText(data, smallRemoteView);
        if(text==null){
            // For the generic type the default small text is the empty string, so a message
            // without text shows an empty line.
            smallRemoteView.setTextViewText(R.id.smallText_notification, getDefaultSmallText(type, pos));
        }

        String button_text = getButtonText(data, smallRemoteView);
        if(button_text==null){
            smallRemoteView.setTextViewText(R.id.smallButton_notification, getDefaultSmallButtonText(type,pos));
        }

        builder.setCustomContentView(smallRemoteView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The big image is loaded only inside the API check, so older devices never fetch it.
            if(getBigImageUrl(data)!=null){
                bigImage = Helper.loadBitmapFromUri(getBigImageUrl(data));
            }

            RemoteViews bigRemoteView = new RemoteViews(context.getPackageName(),R.layout.big_generic_notification);

            if(bigImage!=null){
                if(type.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)) {
                    bigRemoteView.setImageViewBitmap(R.id.bigImage_notification, getCroppedBitmap(bigImage));
                }else {
                    bigRemoteView.setImageViewBitmap(R.id.bigImage_notification, bigImage);
                }
            }else{
                setDefaultBigImage(context, bigRemoteView, type);
            }

            String bigText = getBigText(data, bigRemoteView);
            if(bigText==null){
                bigRemoteView.setTextViewText(R.id.bigText_notification, getDefaultBigText(type, pos));
            }

            String big_button_text = getBigButtonText(data, bigRemoteView);
            if(big_button_text==null){
                bigRemoteView.setTextViewText(R.id.bigButton_notification, getDefaultBigButtonText(type, pos));
            }

            builder.setCustomBigContentView(bigRemoteView);
        }

        Notification notification = builder.build();

        buildAndNotify(context, Integer.parseInt(type), notification);

    }

    /**
     * On Android 8.0 and later the system shows this only in a channel with this id, which
     * buildAndNotify creates. The sound points at a raw resource in this package.
     */
    public static NotificationCompat.Builder buildBasicNotif(Context context, Map<String, String> data){
        // The channel id must match the one buildAndNotify registers, because that method reads it
        // back from the built notification.
        String CHANNEL_ID = "channel_id";
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(context.getResources().getString(com.bsw_shop_sdk.R.string.app_name))
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.whoop))
                .setContentIntent(getPendingIntent(context, data));
    }

    /**
     * Opens FullGameActivity with every data entry as a string extra, which is how the activity
     * learns the notification type and action.
     */
    public static PendingIntent getPendingIntent(Context context, Map<String, String> data){
        Intent intent = new Intent(context, FullGameActivity.class);
        if (data != null) {
            for (String key : data.keySet()) {
                intent.putExtra(key, data.get(key));
            }
        }
        // The request code is the current time cut to an int, so each notification gets its own
        // PendingIntent and does not reuse or overwrite the extras of an earlier one.
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE is added where the
        // platform supports it.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /**
     * id comes from the type code, so at most one notification per type is visible at a time.
     */
    public static void buildAndNotify(Context context, int id, Notification notification){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 8 and later drop notifications without a channel, and there the channel's sound
        // is played. Creating the same channel again on later calls is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notification.getChannelId(),
                    context.getString(com.bsw_shop_sdk.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // The channel takes the sound set on the builder, so the custom sound keeps playing on
            // devices that ignore per-notification sounds.
            channel.setSound(notification.sound, notification.audioAttributes);
            mNotificationManager.createNotificationChannel(channel);
        }

        // The id allows the notification to be updated later on.
        mNotificationManager.notify(id, notification);
    }

    /**
     * Reduces the message to the type and action plus the fields that action needs: url for
     * OPEN_URL, and any present popup fields and url for OPEN_POPUP. Returns null when the data is
     * null or has no action key.
     */
    private static Map<String, String> getDataForIntent(Map<String, String> data){

        Map<String, String> intentData = null;

        if (data!=null && data.containsKey(ACTION)) {
            intentData = new HashMap<>();
            String action = data.get(ACTION);
            intentData.put(NOTIFY_TYPE, data.get(NOTIFY_TYPE));
            intentData.put(ACTION, action);
            if (action!=null && action.equalsIgnoreCase(OPEN_URL)) {
                intentData.put(URL, data.get(URL));
            }
            if (action!=null && action.equalsIgnoreCase(OPEN_POPUP)) {
                if(data.containsKey(POPUP_TITLE)) {
                    intentData.put(POPUP_TITLE, data.get(POPUP_TITLE));
                }
                if(data.containsKey(POPUP_MSG)) {
                    intentData.put(POPUP_MSG, data.get(POPUP_MSG));
                }
                if(data.containsKey(POPUP_POSITIVE_BUTTON)) {
                    intentData.put(POPUP_POSITIVE_BUTTON, data.get(POPUP_POSITIVE_BUTTON));
                }
                if(data.containsKey(POPUP_ACTION)) {
                    intentData.put(POPUP_ACTION, data.get(POPUP_ACTION));
                }
                if(data.containsKey(URL)) {
                    intentData.put(URL, data.get(URL));
                }
            }
        }

        return intentData;
    }

    /**
     * Returns null when the data is null, when the key is absent, or when the key maps to null;
     * callers treat null as "use the default image".
     */
    private static String getImageUrl(Map<String, String> data){

        String imageUrlSmall = null;

        if(data!=null && data.containsKey(SMALL_IMAGE_URL)){
            imageUrlSmall = data.get(SMALL_IMAGE_URL);
        }

        return imageUrlSmall;
    }

    private static String getBigImageUrl(Map<String, String> data){
        String bigImage = null;

        if(data!=null && data.containsKey(BIG_IMAGE_URL)){
            bigImage = data.get(BIG_IMAGE_URL);
        }

        return bigImage;
    }

    /**
     * Writes the message text into the small view whenever the key exists, even when it is blank.
     * It returns the text only if it has non-whitespace characters, so for a value like "  " the
     * caller overwrites the view with the default. getBigText, getButtonText and getBigButtonText
     * follow the same rule for their own keys and view ids.
     */
    private static String getText(Map<String, String> data, RemoteViews remoteViews){

        String text = null;

        if(data!=null && data.containsKey(TEXT)){
            remoteViews.setTextViewText(R.id.smallText_notification, data.get(TEXT));
            if(data.get(TEXT)!=null && data.get(TEXT).trim().length() > 0){
                text = data.get(TEXT);
            }
        }

        return text;
    }

    private static String getBigText(Map<String, String> data, RemoteViews remoteViews){

        String bigText = null;

        if(data!=null && data.containsKey(BIG_TEXT)){
            remoteViews.setTextViewText(R.id.bigText_notification, data.get(BIG_TEXT));
            if(data.get(BIG_TEXT)!=null && data.get(BIG_TEXT).trim().length() > 0){
                bigText = data.get(BIG_TEXT);
            }
        }

        return bigText;
    }

    private static String getButtonText(Map<String, String> data, RemoteViews remoteViews){

        String button_text = null;

        if(data!=null && data.containsKey(BUTTON_TEXT)){
            remoteViews.setTextViewText(R.id.smallButton_notification, data.get(BUTTON_TEXT));
            if(data.get(BUTTON_TEXT)!=null && data.get(BUTTON_TEXT).trim().length() > 0){
                button_text = data.get(BUTTON_TEXT);
            }
        }

        return button_text;
    }

    private static String getBigButtonText(Map<String, String> data, RemoteViews remoteViews){

        String big_button_text = null;

        if(data!=null && data.containsKey(BIG_BUTTON_TEXT)){
            remoteViews.setTextViewText(R.id.bigButton_notification, data.get(BIG_BUTTON_TEXT));
            if(data.get(BIG_BUTTON_TEXT)!=null && data.get(BIG_BUTTON_TEXT).trim().length() > 0){
                big_button_text = data.get(BIG_BUTTON_TEXT);
            }
        }

        return big_button_text;
    }

    private static void setDefaultSmallImage(Context context, RemoteViews remoteViews, String type){

        if(type!=null && type.equalsIgnoreCase(DAILY_BONUS_REMINDER)) {
            remoteViews.setImageViewResource(R.id.smallImage_notification,
                    R.drawable.small_daily_notify_icon);
        }else if(type!=null && type.equalsIgnoreCase(LETTER_REVEALED_NOTIFICATION)) {
            // The letter-revealed image is a drawable named after the current stage. If no
            // drawable matches, the lookup yields 0, or -1 after an exception.
            remoteViews.setImageViewResource(R.id.smallImage_notification,
                    getDrawableByName(context, Storages_For_WordRun.getCurrentStageName()));
        } else if(type!=null && type.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)) {
            remoteViews.setImageViewResource(R.id.smallImage_notification,
                    R.drawable.default_prifile_pic_on_notification);
        }
    }


    private static void setDefaultBigImage(Context context, RemoteViews remoteViews, String type){
        if(type!=null && type.equalsIgnoreCase(DAILY_BONUS_REMINDER)) {
            remoteViews.setImageViewResource(R.id.bigImage_notification,
                    R.drawable.big_daily_notify_icon);
        }else if(type!=null && type.equalsIgnoreCase(LETTER_REVEALED_NOTIFICATION)) {
            remoteViews.setImageViewResource(R.id.bigImage_notification,
                    getDrawableByName(context, Storages_For_WordRun.getCurrentStageName()));
        } else if(type!=null && type.equalsIgnoreCase(FRIEND_HAS_JOINED_NOTIFICATION)) {
            remoteViews.setImageViewResource(R.id.bigImage_notification,
                    R.drawable.default_prifile_pic_on_notification);
        }
    }

    /**
     * Public and mutable. Each index of a small array pairs with the same index of its big and
     * button arrays, so changing one array's length requires changing the others to match, or the
     * shared random index can run past the shorter array.
     */
    public static String[] defaultSmallTextForDailyNoti = {"Come & Claim your Daily Bonus!",
            "Did you play Word Alchemy today?",
            "Long time we haven’t seen you. We miss you!",
            "Tring! Tring! Your daily bonus is ready."};
    public static String[] defaultBigTextForDailyNoti = {"Your Daily Bonus is about to expire. Claim it fast!",
            "Play Word Alchemy daily to get Free Gold!",
            "Come and discover new elements with us.",
            "Play Word Alchemy and Claim your bonus before it expires!"};
    public static String[] defaultSmallButtonTextForDailyNoti = {"CLAIM", "PLAY", "PLAY", "CLAIM"};
    public static String[] defaultBigButtonTextForDailyNoti = {"CLAIM BONUS", "PLAY NOW!", "PLAY NOW!", "CLAIM BONUS"};

    public static String[] defaultSmallTextForRevealAletter = {"A letter has been revealed.",
            "Hint! Hint! Hint! Grab a Free hint.",
            "We just revealed a letter for you!"};
    public static String[] defaultBigTextForRevealAletter = {"You just got a Free Hint. Enjoy playing!",
            "Who doesn’t like free hint? Get yours now!",
            "Come back to complete exciting challenges!"};

    /**
     * Only index 0 of the invite arrays is ever read, since invite and friend-joined both use pos
     * 0.
     */
    public static String[] defaultSmallTextForInviteFriends = {"It’s fun to play with friends!"};
    public static String[] defaultBigTextForInviteFriends = {"Invite your friends to Word Alchemy!",
            "It’s more fun with friends! Invite them today."};

    private static String getDefaultSmallText(String type, int pos){

        String text = "";

        // A switch on a null String throws, but every caller passes one of the type constants.
        // Types without a case, such as the generic one, get the empty-string default.
        switch (type){
            case DAILY_BONUS_REMINDER :
                text = defaultSmallTextForDailyNoti[pos];
                break;
            case LETTER_REVEALED_NOTIFICATION:
                text = defaultSmallTextForRevealAletter[pos];
                break;
            case FRIEND_HAS_JOINED_NOTIFICATION:
                text = "I have started playing Word Alchemy.";
                break;
            case INVITE_FRIENDS_NOTIFICATION:
                text = defaultSmallTextForInviteFriends[pos];
                break;
        }

        return text;
    }

    private static String getDefaultSmallButtonText(String type, int pos){

        // Letter-revealed and generic types fall back to "PLAY", because only daily and invite
        // have their own cases.
        String button_text = "PLAY";

        switch (type){
            case DAILY_BONUS_REMINDER :
                button_text = defaultSmallButtonTextForDailyNoti[pos];
                break;
            case FRIEND_HAS_JOINED_NOTIFICATION:
                button_text = "PLAY";
                break;
            case INVITE_FRIENDS_NOTIFICATION:
                button_text = "INVITE";
                break;
        }

        return button_text;
    }

    private static String getDefaultBigText(String type, int pos){

        String text = "";

        switch (type){
            case DAILY_BONUS_REMINDER :
                text = defaultBigTextForDailyNoti[pos];
                break;
            case LETTER_REVEALED_NOTIFICATION:
                text = defaultBigTextForRevealAletter[pos];
                break;
            case FRIEND_HAS_JOINED_NOTIFICATION:
                text = "Thanks for inviting me to Word alchemy. Let’s play!";
                break;
            case INVITE_FRIENDS_NOTIFICATION:
                text = defaultBigTextForInviteFriends[pos];
                break;
        }

        return text;
    }

    private static String getDefaultBigButtonText(String type, int pos){

        // Only daily and invite override this default, so letter-revealed, friend-joined and
        // generic show "PLAY NOW".
        String text = "PLAY NOW";

        switch (type){
            case DAILY_BONUS_REMINDER :
                text = defaultBigButtonTextForDailyNoti[pos];
                break;
            case INVITE_FRIENDS_NOTIFICATION:
                text = "INVITE FRIENDS";
                break;
        }

        return text;
    }

    /**
     * Returns a value from 0 to size − 1; size must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomNo(int size){
        return new Random().nextInt(size);
    }

    /**
     * Maps a stage name to a drawable resource by lowercasing it and removing all whitespace, so
     * "Green Forest" looks up "greenforest". getIdentifier returns 0 when no such drawable exists,
     * and a null name throws inside the try, which gives -1.
     */
    public static int getDrawableByName(Context context, String currentStage) {
        int drawableId = 0;
        try {
            currentStage = currentStage.toLowerCase();
            currentStage = currentStage.replaceAll("\\s+","");
            drawableId = context.getResources().getIdentifier(currentStage,
                    "drawable", context.getPackageName());
            return drawableId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns a new ARGB bitmap of the same size in which only a circular area of the source stays
     * visible and the corners are transparent. The circle is sized from the width alone, so for a
     * non-square bitmap it may not fit the height.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears the canvas to fully transparent, so the area outside the circle has zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#D3D3D3"));
        // Integer halves plus float offsets; for a 100×100 bitmap the centre is (50.7, 50.7) and
        // the radius 50.1. The grey colour only provides opaque alpha for the mask.
        canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f, bitmap.getHeight() / 2 + 0.7f,
                bitmap.getWidth() / 2 + 0.1f, paint);
        // SRC_IN draws source pixels only where the canvas already has alpha, so the bitmap shows
        // only inside the circle drawn before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
