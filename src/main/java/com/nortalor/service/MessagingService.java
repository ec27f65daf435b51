/*
 * Handles Firebase messaging callbacks. A non-empty new token is stored, and if the install is
 * already registered it is sent to the game server, with the registered flag set from the server's
 * reply. Messages with a data payload are handed to SendNotifications to be shown.
 */
package com.nortalor.service;

import android.util.Log;

import com.nortalor.notifications.SendNotifications;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.Storage;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Called when a new token is generated; register it with the server.
        if (token != null && !token.isEmpty())
            sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("NOTIFICATION DISPLAYED", "onMessageReceived:");
        // Check if message contains a data payload.
        if (message.getData() != null && message.getData().size() > 0)
            SendNotifications.sendNotification(this, message.getData());
    }

    private void sendRegistrationToServer(String token) {
        // The flag is cleared first, so the new token counts as unregistered until the server
        // replies with error code 0. If the install isn't registered, or no reply arrives, the
        // flag stays false.
        Storage.setGcmIdRegistered(false);
        Storage.setGcmId(token);
        if (Storage.getIsInstalledRegister()) {
            new GameServerInteraction(this).updateTokenId(new Callback() {
                @Override
                public void responseRecieved(String response) throws Exception {
                    Gson gson = new Gson();
                    // The reply is parsed as a ResponseObject; if parsing yields null, the flag is
                    // left false.
                    ResponseObject responseObj = gson.fromJson(response, ResponseObject.class);
                    if (responseObj != null)
                        Storage.setGcmIdRegistered(responseObj.getErrorCode() == 0);
                }
            }, token);
        }
    }
}
