/*
 * Checks that a start registers the installation with the game server, then that
 * MessagingService.onNewToken stores the new token and sends it in an updateToken call. The
 * createInstallation count is taken before the start so that only this start's call is measured.
 */
package com.nortalor.service;

import static org.junit.Assert.assertEquals;

import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.utility.Storage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start registers the installation; a new Firebase token then goes to the game server. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void startRegistersTheInstallAndANewTokenIsSent() throws Exception {
        int installs = FacebookStandIn.sent("createInstallation").size();
        AppHost.start();
        // Waits up to 10 s for the stored install flag, which is set once the registration is
        // done.
        AppHost.waitFor(Storage::getIsInstalledRegister, 10000);
        assertEquals(installs + 1, FacebookStandIn.sent("createInstallation").size());

        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onNewToken("token-2");
        assertEquals("token-2", Storage.getGcmId());
        AppHost.waitFor(Storage::getGcmIdRegistered, 10000);
        List<JSONObject> sent = FacebookStandIn.sent("updateToken");
        // The newest updateToken call must carry the new token.
        assertEquals("token-2", sent.get(sent.size() - 1).getString("tokenId"));
    }
}
