package com.nortalor.wordament;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

public class WordathonFacebookBroadcastReceiver extends
		FacebookBroadcastReceiver {

	/**
	 * Only logs the result of the app call. The action and extras are not read.
	 */
	@Override
	protected void onSuccessfulAppCall(String appCallId, String action,
			Bundle extras) {
		Log.d("HelloFacebook", String
				.format("Photo uploaded by call " + appCallId + " succeeded."));
	}

	@Override
	protected void onFailedAppCall(String appCallId, String action,
			Bundle extras) {
		Log.d("HelloFacebook",
				String.format("Photo uploaded by call " + appCallId + " failed."));
	}
}
