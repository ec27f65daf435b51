/*
 * Builds NotificationClicked with a url extra and runs it through setup and the main looper. It
 * then checks that the activity starts a view intent for exactly that url and finishes itself.
 */
package com.nortalor.wordament.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the server-driven notification: the url extra is opened with a view intent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickedTest {

    @Test
    public void urlExtraOpensTheUrl() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationClicked.class)
                .putExtra("url", "http://studio.example/new-game");
        NotificationClicked activity = Robolectric.buildActivity(NotificationClicked.class, tap).setup().get();
        // Idling the main looper lets any work posted during setup run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://studio.example/new-game", opened.getDataString());
        // The activity only forwards the tap, so it is expected to close once the intent is sent.
        assertTrue(activity.isFinishing());
    }
}
