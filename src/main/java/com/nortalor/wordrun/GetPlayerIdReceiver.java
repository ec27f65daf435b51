/*
 * Answers a broadcast carrying the request action by broadcasting back the stored user id, tagged
 * as a player or a guest id.
 */
package com.nortalor.wordrun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortalor.wordament.utility.Storage;

public class GetPlayerIdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(context!=null ){

            if(intent!=null && intent.getAction().equalsIgnoreCase("com.nortalor.wordament.playerIdForWordRun")){

                Intent i = new Intent();

                // A positive player id wins over a guest id; if neither is positive, the reply is
                // still sent, with no extras.
                if(Storage.getPlayerID()>0){
                    i.putExtra("userId", Storage.getPlayerID());
                    i.putExtra("userType", "player");
                }
                else if(Storage.getGuestID()>0){
                    i.putExtra("userId", Storage.getGuestID());
                    i.putExtra("userType", "guest");
                }
                // The reply action differs from the request action checked above, so a reply that
                // reaches this receiver skips this branch.
                i.setAction("com.nortalor.wordrun.playerId");

                context.sendBroadcast(i);
            }

        }
    }
}
