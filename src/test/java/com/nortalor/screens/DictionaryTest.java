/*
 * Opens the side menu's dics_row screen and taps its write-to-us container, then reads the next
 * started intent. It expects an ACTION_SEND mail intent with the feedback address, a subject built
 * from the app version and a body that carries the guest id, which is why the test waits for a
 * guest id before opening the screen.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side menu's "write to us" screen. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Test
    public void writeToUsSendsTheFeedbackEmail() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        // The body's Player Info line needs a guest id above zero.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        activity.findViewById(R.id.dics_row).performClick();
        AppHost.idle(200);

        activity.findViewById(R.id.write_to_us_container).performClick();
        // 600 ms idle lets the mail intent be started before it is read.
        AppHost.idle(600);

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@wordgame.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins the app name and version with "| Dictionary | Feedback".
        assertEquals("Wordathon " + CommonUtils.getAppVersion(activity) + " | Dictionary | Feedback",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Player Info: G-" + Storage.getGuestID()));
    }
}
