/*
 * Chooses a time value and hands it to MyAlarm.SetAlarm on a background thread. When a connected
 * network is available, the value comes from ServerInteraction.callServiceToGetTime, which is
 * given the installed app version. Otherwise DEFAULT_HOUR is used. The String arguments passed to
 * execute are ignored, and the task always returns null.
 */
package com.nortalor.wordament.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.nortalor.wordament.MyApp;

public class SetAlarmTask extends
AsyncTask<String, Integer, Long> {

	protected Long doInBackground(String... urls) {
		MyAlarm myAlarm = new MyAlarm();
		int time = DEFAULT_HOUR;
		ConnectivityManager connMgr = (ConnectivityManager) MyApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Offline, or with no active network, time keeps DEFAULT_HOUR, so SetAlarm receives 17.
		if (networkInfo != null && networkInfo.isConnected()) {
			time = ServerInteraction.callServiceToGetTime(getVersion());
		}
		Log.i("BsWNotification", "Setting Alarm: In AlarmTask");
		myAlarm.SetAlarm(time,false);
		return null;
	}

	/**
	 * Reads versionName of this app's own package. It falls back to "1.0" when the package lookup
	 * throws NameNotFoundException.
	 */
	public String getVersion() {
		String version = "1.0";
		try {
			PackageInfo pinfo = MyApp.getContext().getPackageManager()
					.getPackageInfo(MyApp.getContext().getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("BsWNotification", "Err in gettting config file name : "
					+ e.getMessage());
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Value passed to SetAlarm whenever the server is not consulted.
	 */
	public static final int DEFAULT_HOUR = 17;
}
