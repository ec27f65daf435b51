/*
 * Decides in the background whether to show a server-configured popup, then shows it as an
 * AlertDialog on the UI thread. doInBackground fetches the popup parameters into instance fields
 * and returns 1 only when all of these hold: the device is online, is_on equals "1", the package
 * named by package_check is not installed, and the stored last-shown date differs from today.
 * onPostExecute reads those same fields, so it relies on the AsyncTask order of background work
 * followed by post-execute. The Yes and No buttons report events with url when it is non-empty and
 * with cn otherwise. Yes also saves the message id and opens PopupClicked.
 */
package com.nortalor.wordament.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import com.nortalor.wordament.MyApp;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SetPopUp extends AsyncTask<String, Void, Integer> {
	String message = "";
	/**
	 * Starts as "no", so unless the server supplies is_on the popup stays disabled.
	 */
	String isOn = "no";
	String cn = "";
	String url = "";
	String pckg = "";
	int message_id = 0;
	/**
	 * Held weakly so the task does not keep the caller's context alive; if it has been collected
	 * by post-execute time, nothing is shown.
	 */
	WeakReference<Context> context;
	AlertDialog.Builder alertBuilder;
	/**
	 * Kept so that dismissDialog can close the dialog later.
	 */
	AlertDialog dialog;

	public SetPopUp(Context ctx) {
		context = new WeakReference<Context>(ctx);
	}

	@Override
	protected Integer doInBackground(String... urls) {
		Log.i("Notif", "In doInBg");
		boolean getFromServer = false;
		boolean shown = true;
		boolean packageExists = false;
		String dateToSave = "";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) MyApp
					.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (getPopupParams()) {
					getFromServer = true;
				}
			}
			if (getFromServer && isOn.compareTo("1") == 0) {
				// An empty package_check skips the installed-app scan, leaving packageExists
				// false, which allows the popup.
				if (pckg.length() > 0) {
					packageExists = isPackageExists(pckg);
				}
				Log.i("BsWPopup", "Package Exists : " + packageExists);
				if (!packageExists) {
					// Dates are compared as yyyy-MM-dd strings; for example, a stored "2020-01-05"
					// matches only on that calendar day, which limits the popup to once per day.
					SimpleDateFormat dateformat = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date date = new Date();
					dateToSave = dateformat.format(date);

					String lastShown = ServerInteraction.getPopupDate();
					Log.i("BsWPopup", "Last shown: " + lastShown);
					Log.i("BsWPopup", "Today: " + dateToSave);

					// A match means savePopupDate already ran today, so shown stays true and 0 is
					// returned.
					if (lastShown.compareToIgnoreCase(dateToSave) != 0) {
						shown = false;
					} else {
						Log.i("BsWPopup", "Popup was shown earlier today!");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shown) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	protected void onPostExecute(Integer jank) {
		Log.i("Notif", "In post execute");
		try { 
			final Context ctx = context.get();
			// Only a background result of 1 with a live context leads to a dialog.
			if (jank == 1 && ctx != null) {
				if (url != null && url.length() > 0) {
					NotificationUtils
							.sendNotificationEvent(
									"wordathon",
									NotificationUtils.POPUP_SHOWN, url);
				} else {
					NotificationUtils
							.sendNotificationEvent(
									"wordathon",
									NotificationUtils.POPUP_SHOWN, cn);
				}
				alertBuilder = new AlertDialog.Builder(ctx);
				alertBuilder
						.setMessage(message)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										final Intent intent = new Intent(ctx,
												PopupClicked.class);
										// FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx
										// is not an Activity.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// url takes precedence over cn; if both are empty,
										// PopupClicked starts with neither extra.
										if (url != null && url.length() > 0) {
											NotificationUtils
													.sendNotificationEvent(
															"wordathon",
															NotificationUtils.POPUP_CLICKED_YES,
															url);
											Log.i("BsWPopup", "Url is : " + url);
											intent.putExtra("url", url);
										} else if (cn != null && cn.length() > 0) {
											NotificationUtils.sendNotificationEvent(
															"wordathon",
															NotificationUtils.POPUP_CLICKED_YES,
															cn);
																Log.i("BsWPopup", "classname is : " + cn);
																intent.putExtra("cn",cn);
										}
										// The message id is saved before the activity starts,
										// whichever extra was attached.
										ServerInteraction
												.savePopupMsgId(message_id);
										ctx.startActivity(intent);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										if (url != null && url.length() > 0) {
											NotificationUtils
													.sendNotificationEvent(
															"wordathon",
															NotificationUtils.POPUP_CLICKED_NO,
															url);
										} else if (cn != null && cn.length() > 0) {
											NotificationUtils
													.sendNotificationEvent(
															"wordathon",
															NotificationUtils.POPUP_CLICKED_NO,
															cn);
										}
									}
								}).setTitle("New Game!");
				dialog = alertBuilder.create();
				dialog.show();
				// The date is recorded only after show() returns, so a dialog that failed to
				// appear does not block a later attempt the same day.
				ServerInteraction.savePopupDate();
			}
		}catch(ArrayIndexOutOfBoundsException e){
		}catch(WindowManager.BadTokenException e){}
	}

	/**
	 * Scans every installed application for an exact package-name match. Any exception from the
	 * package manager yields false.
	 */
	public boolean isPackageExists(String pckg) {
		boolean rv = false;
		try {
			List<ApplicationInfo> packages = MyApp.getContext()
					.getPackageManager()
					.getInstalledApplications(0);
			Log.i("BsWPopup", "No of pckgs : " + packages.size());
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo.packageName.equals(pckg)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rv;
	}

	/**
	 * Does nothing when no dialog was created or it is no longer showing.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Fills message, isOn, url, pckg, cn and message_id from the server map and returns true when
	 * they were read. A null map or one with fewer than 6 entries leaves every field at its
	 * default and returns false.
	 */
	boolean getPopupParams() {
		boolean result = false;
		Log.i("BsWPopup", "Getting popup params");
		HashMap<String, String> map = ServerInteraction
				.callServiceToGetPopupParams(getVersion());
		if (map != null) {
			Log.i("BsWPopup", "Got map from server of size " + map.size());
		} else {
			Log.i("BsWPopup", "Got null map");
		}
		if (map != null && map.size() >= 6) {
			String message_id_str = "0";
			try {
				message = map.get("message");
				isOn = map.get("is_on");
				url = map.get("url");
				pckg = map.get("package_check");
				cn = map.get("activity_name");
				message_id_str = map.get("id");
				result = true;
			} catch (Exception e) {
				// message id stays "0"
			}
			// Parsing is separate so a bad id does not undo the other fields: "42" gives 42, while
			// "abc" or a missing key (null) makes parseInt throw, which gives 0.
			try {
				message_id = Integer.parseInt(message_id_str);
			} catch (Exception e) {
				message_id = 0;
			}
			Log.i("BsWPopup", "Parameters rcvd  ");
		}
		return result;
	}

	/**
	 * Same lookup as in SetAlarmTask, with "1.0" when the package is not found.
	 */
	public String getVersion() {
		String version = "1.0";
		try {
			PackageInfo pinfo = MyApp.getContext().getPackageManager()
					.getPackageInfo(MyApp.getContext().getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("BsWPopup", "Err in gettting config file name : "
					+ e.getMessage());
			e.printStackTrace();
		}
		return version;
	}

}
