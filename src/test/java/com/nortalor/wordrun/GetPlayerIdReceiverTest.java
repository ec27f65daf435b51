/*
 * Checks that the sister game's player-id request is answered with a reply broadcast carrying the
 * stored id and user type. ask sends the request, lets the receiver run, and returns the last
 * broadcast the app sent. The test first stores only a guest id and expects that id as "guest". It
 * then stores a player id and expects that id as "player".
 */
package com.nortalor.wordrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nortalor.wordament.utility.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The sister game asks for the player id; the answer is a broadcast with the stored guest or player. */
@RunWith(RobolectricTestRunner.class)
public class GetPlayerIdReceiverTest {

    private Intent ask(Application app) {
        app.sendBroadcast(new Intent("com.nortalor.wordament.playerIdForWordRun"));
        // The broadcast is only queued until the main looper is idled; without this the receiver
        // would not have replied when the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The recorded broadcasts include the request itself, so the answer is the newest entry,
        // not the first.
        Intent reply = sent.get(sent.size() - 1);
        assertEquals("com.nortalor.wordrun.playerId", reply.getAction());
        return reply;
    }

    @Test
    public void answersWithTheStoredGuestAndThenThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        Storage.putGuestId(42);
        Intent reply = ask(app);
        assertEquals(42, reply.getIntExtra("userId", 0));
        assertEquals("guest", reply.getStringExtra("userType"));

        // The guest id is not cleared, so this reply shows that a stored player id wins over a
        // stored guest id.
        Storage.putPlayerId(9);
        reply = ask(app);
        assertEquals(9, reply.getIntExtra("userId", 0));
        assertEquals("player", reply.getStringExtra("userType"));
    }
}
