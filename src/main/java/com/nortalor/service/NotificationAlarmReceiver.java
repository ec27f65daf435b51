/*
 * On each alarm broadcast, counts a new day of play when the stored date differs from today, posts
 * a notification on certain day counts, and then schedules the next alarm at the stored hour. The
 * received context is kept in a field, which checkForBonusCoins also needs, so that method returns
 * false until onReceive has run.
 */
package com.nortalor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nortalor.notifications.SendNotifications;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NotificationAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_DAILY_NOTIFICATION = "send_daily_notification";
    Context context;
    private PendingIntent sender;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NOTIFICATION", "onReceive");
        this.context = context;

        checkForDailyNotfication();
    }

    private void checkForDailyNotfication() {
        // Returning here also skips setAlarm, so once the flag is 1 this receiver schedules no
        // further alarm.
        if (Storages_For_WordRun.getBetaProgramOver(context) == 1)// for beta_program over don't show any notification
            return;

        int day = Storages_For_WordRun.getContinounsDayToGame(context);

        // The counter advances only when the stored date is missing or differs from today's
        // formatted date.
        if (Storages_For_WordRun.getTodayForDailyNotifications(context) == null || !Storages_For_WordRun.getTodayForDailyNotifications(context).equalsIgnoreCase(Storages_For_WordRun.getTodayDateFormat())) {
            day++;
            Storages_For_WordRun.setContinounsDayToGame(day);
            // Days 1–3 send type "1" with no action, 7–9 send type "2", and 13–15 send type "3".
            // Other counts, such as 4 or 16, advance the counter but send nothing.
            if (day == 1 || day == 2 || day == 3)/// days 1 to 3: notification type 1
                setDailyNotification(context, "1", null);
            else if (day == 7 || day == 8 || day == 9)/// days 7 to 9: reveal letter hint notification
                setDailyNotification(context, "2", "REVEAL_LETTER");
            else if (day == 13 || day == 14 || day == 15)/// days 13 to 15: invite popup notification
                setDailyNotification(context, "3", "OPEN_INVITE_POPUP");
        }
        Log.d("NOTIFICATION", "checkForDailyNotfication  Day : " + day);
        setAlarm(context);
    }

    private void setDailyNotification(final Context context, String key, String value) {
        Map<String, String> data = new HashMap<>();
        data.put("notication_type", key);
        // For type "1" the value is null, which HashMap accepts.
        data.put("actions", value);
        data.put("priority_flag", "1");
        SendNotifications.sendNotification(context, data);
        Log.d("NOTIFICATION", "setDailyNotification  data : " + data);
    }

    private void setAlarm(Context context) {
        Intent myIntent = new Intent(context, NotificationAlarmReceiver.class);
        myIntent.setAction(ACTION_DAILY_NOTIFICATION);
        // The same component, action and request code 0 give the same PendingIntent each time, so
        // each set replaces the pending alarm rather than adding another.
        sender = PendingIntent.getBroadcast(context, 0, myIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Storages_For_WordRun.getTimeForDailyNotification(context));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If the hour has been reached or passed, the alarm moves to tomorrow. With a stored hour
        // of 10, a run at 10:30 (or at exactly 10:00) schedules tomorrow at 10:00, and a run at
        // 9:59 schedules today at 10:00.
        if (Storages_For_WordRun.getTimeForDailyNotification(context) <= Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC fires on wall-clock time but does not wake a sleeping device; the alarm is delivered
        // once the device is next awake.
        alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
        Log.d("NOTIFICATION", "setAlarm again  time  : " + Storages_For_WordRun.getTimeForDailyNotification(context));
    }

    /**
     * Check if app should show dialog popup for updating bonus Coins.
     *
     * @return true if should show bonus coins popup.
     */
    public boolean checkForBonusCoins() {
        if (context == null)
            return false;
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String todayDate = formatter.format(date);
        // Returns true when the date stored in preferences is not today's yyyyMMdd string, or when
        // today's coins are not yet marked as updated.
        return !todayDate.equals(getTodayDate()) || !Storage.getIsTodaysCoinsUpdated();
    }

    /**
     * Get today's date stored in shared preferences.
     *
     * @return string value of current date
     */
    private String getTodayDate() {
        return context.getSharedPreferences("com.wordathon", 0).getString("getTodatDate", "");
    }
}
