/*
 * Sends the install referrer broadcast with a referrer extra and flushes the main looper so
 * ReferrerCatcher runs. It then looks for a log line under the tag Test that ends with the
 * referrer text.
 */
package com.nortalor.wordament.referrercatcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The install referrer broadcast reaches ReferrerCatcher, which reads its referrer and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerCatcherTest {

    @Test
    public void installReferrerIsRead() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friends"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the end of the line is matched, so any prefix the receiver writes before the
        // referrer is allowed.
        assertTrue(ShadowLog.getLogsForTag("Test").stream()
                .anyMatch(log -> log.msg.endsWith("Referrrer is: utm_source=friends")));
    }
}
