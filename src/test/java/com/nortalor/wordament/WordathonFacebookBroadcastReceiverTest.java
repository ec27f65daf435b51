/*
 * Sends Facebook's app-call result broadcast through the Android broadcast path under Robolectric,
 * then reads the log lines written under the tag HelloFacebook. result() builds one broadcast per
 * call id and flushes the main looper, so each receiver run ends before the next broadcast goes
 * out. The test then expects one log line per call, in send order.
 */
package com.nortalor.wordament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Facebook's app-call result broadcast: the receiver logs whether the call succeeded or failed. */
@RunWith(RobolectricTestRunner.class)
public class WordathonFacebookBroadcastReceiverTest {

    private void result(String callId, boolean error) {
        Intent intent = new Intent("com.facebook.platform.AppCallResultBroadcast")
                .putExtra("com.facebook.platform.protocol.CALL_ID", callId)
                .putExtra("com.facebook.platform.protocol.PROTOCOL_ACTION", "com.facebook.platform.action.request.FEED_DIALOG");
        // Only the ERROR_TYPE extra marks a call as failed; without it the receiver is expected to
        // log success.
        if (error) {
            intent.putExtra("com.facebook.platform.status.ERROR_TYPE", "UnknownError");
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logsTheResultOfTheCall() {
        result("call-1", false);
        result("call-2", true);
        assertEquals("Photo uploaded by call call-1 succeeded.", ShadowLog.getLogsForTag("HelloFacebook").get(0).msg);
        assertEquals("Photo uploaded by call call-2 failed.", ShadowLog.getLogsForTag("HelloFacebook").get(1).msg);
    }
}
