/*
 * Receives a broadcast, records its "referrer" extra in a static field, logs it, and then passes
 * the same context and intent to the Google Analytics CampaignTrackingReceiver. Every exception,
 * including one from the forwarded receiver, is swallowed.
 */
package com.nortalor.wordament.referrercatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.util.HashMap;

public class ReferrerCatcher extends BroadcastReceiver {

	private static String referrer = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Reset on each broadcast, so the field holds only the latest value. It holds a fixed
			// message when the intent has no extras.
			referrer = "";
			Bundle extras = intent.getExtras();
			if (extras != null) {
				referrer = extras.getString("referrer");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Referrer", referrer);
			} else {
				referrer = "Broadcast recived but no extras";
			}
			Log.e("Test", "BsW Campaign Tracking. Referrrer is: " + referrer);
			// Forwarded so campaign data still reaches Analytics after it has been captured here.
			new CampaignTrackingReceiver().onReceive(context, intent);
		} catch (Exception e) {
		}

	}

}
