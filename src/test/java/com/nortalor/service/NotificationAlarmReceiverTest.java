/*
 * Tests the daily reminder run by NotificationAlarmReceiver. setUp prepares the app with
 * AppHost.prepare and takes the alarm and notification services, and receive sends the receiver's
 * own action as a broadcast. assertReminderArmed checks that exactly one alarm is pending, aimed
 * back at the receiver with the daily action, at 16:00 today or tomorrow. The stored count of days
 * in a row in Storages_For_WordRun decides whether a reminder is posted and which notification id
 * it uses.
 */
package com.nortalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortalor.AppHost;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** The daily reminder: armed on the first start, posted on the listed days, armed again each time. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmReceiverTest {

    private Context context;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        context = MyApp.getContext();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The next 16:00 whose hour has not begun: today before 16 o'clock, else tomorrow. */
    private void assertReminderArmed() {
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("send_daily_notification", intent.getAction());
        Calendar expected = Calendar.getInstance();
        // From 16:00 on, today's slot is past, so the alarm goes to the next day. For example,
        // 15:59 expects today at 16:00, while 16:30 expects tomorrow at 16:00.
        boolean tomorrow = expected.get(Calendar.HOUR_OF_DAY) >= 16;
        expected.set(Calendar.HOUR_OF_DAY, 16);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        if (tomorrow) {
            expected.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The times are compared to the millisecond, so the armed alarm must have zero minutes,
        // seconds and milliseconds.
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        // getNextScheduledAlarm removes the alarm it returns, so a null here shows that exactly
        // one alarm was set.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    private void receive() {
        context.sendBroadcast(new Intent(context, NotificationAlarmReceiver.class)
                .setAction(NotificationAlarmReceiver.ACTION_DAILY_NOTIFICATION));
    }

    @Test
    public void firstStartArmsTheDailyReminder() throws Exception {
        AppHost.start();
        assertReminderArmed();
    }

    @Test
    public void firstDayPostsTheDailyBonusReminderAndArmsTheNext() throws Exception {
        receive();
        // Posting is waited for, up to 5 s, rather than assumed to happen at once.
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(1) != null, 5000);
        // A first receive with no stored days counts day 1 and posts notification 1, whose intent
        // carries type "1".
        assertEquals(1, Storages_For_WordRun.getContinounsDayToGame(context));
        assertEquals("1", shadowOf(shadowOf(notifications).getNotification(1).contentIntent)
                .getSavedIntent().getStringExtra("notication_type"));
        assertReminderArmed();
    }

    @Test
    public void onlyTheListedDaysPostAReminder() throws Exception {
        // A player id is stored for these receives. From a count of 3 nothing is posted, yet the
        // alarm is still armed again.
        Storage.putPlayerId(7);
        Storages_For_WordRun.setContinounsDayToGame(3);
        receive();
        AppHost.idle(300);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertReminderArmed();

        Storages_For_WordRun.setContinounsDayToGame(12);
        receive();
        // From 12 the receive counts day 13 and posts notification 3.
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(3) != null, 5000);
        assertEquals(13, Storages_For_WordRun.getContinounsDayToGame(context));
        assertReminderArmed();
    }
}
