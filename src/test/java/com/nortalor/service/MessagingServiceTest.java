package com.nortalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nortalor.AppHost;
import com.nortalor.wordament.utility.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new Firebase token: stored, and sent to the game server once the install is registered. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void newTokenIsStoredAndSentOnceTheInstallIsRegistered() throws Exception {
        AppHost.prepare();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        service.onNewToken("token-1");
        AppHost.idle(500);
        assertEquals("token-1", Storage.getGcmId());
        assertFalse(Storage.getGcmIdRegistered());

        Storage.putIsInstalledRegister(true);
        service.onNewToken("token-2");
        assertEquals("token-2", Storage.getGcmId());
        AppHost.waitFor(Storage::getGcmIdRegistered, 10000);
    }
}
