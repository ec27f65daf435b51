/*
 * Runs the alarm chain end to end. SetAlarmTask schedules the first MyAlarm, the test fires it
 * through Robolectric's alarm manager shadow, and MyAlarm is expected to schedule the next ring
 * itself. nextMyAlarm waits until a newly scheduled alarm replaces the previous one and checks
 * that it targets MyAlarm. The fired ring must post no notification, and the next one must fall on
 * MyAlarm.DEFAULT_HOUR at the minute ServerInteraction.getMins() gives.
 */
package com.nortalor.wordament.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.nortalor.AppHost;
import com.nortalor.wordament.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/**
 * The server-driven notification: SetAlarmTask arms MyAlarm, and each ring asks the notification
 * service and arms the next. With nothing to send from the service (its stand-in), nothing is shown
 * and the ring is armed again at the default hour.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlarmTest {

    private ScheduledAlarm nextMyAlarm(ShadowAlarmManager alarms, ScheduledAlarm previous) throws Exception {
        // Comparing by identity with the previous alarm is what tells the newly armed ring from
        // the one just fired. The 20 second limit leaves room for the background work of the task
        // and the ring.
        AppHost.waitFor(() -> alarms.peekNextScheduledAlarm() != null && alarms.peekNextScheduledAlarm() != previous, 20000);
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(MyAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void serviceWithNothingToSendShowsNothingAndArmsTheNextRingAtTheDefaultHour() throws Exception {
        AppHost.prepare();
        Context context = MyApp.getContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        new SetAlarmTask().execute();
        ScheduledAlarm first = nextMyAlarm(alarms, null);

        // Firing runs MyAlarm as the system would at the trigger time. The ring itself must then
        // arm the following alarm.
        alarms.fireAlarm(first);
        ScheduledAlarm next = nextMyAlarm(alarms, first);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(MyAlarm.DEFAULT_HOUR, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(ServerInteraction.getMins(), at.get(Calendar.MINUTE));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
