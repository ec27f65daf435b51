/*
 * Runs a repeating remote-notification cycle. When the alarm broadcast arrives, a background task
 * asks the server for notification parameters; if they arrive and are switched on, it posts a
 * notification that opens NotificationClicked. getNotificationParams stores the parameters in this
 * receiver's fields, and the inner task reads them from there. Whether or not anything was shown,
 * the task re-arms the alarm for the server's hour and a per-device minute, so each ring schedules
 * the next one. A shown notification saves its server id, and the next request sends that id plus
 * one.
 */
package com.nortalor.wordament.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordaments.R;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyAlarm extends BroadcastReceiver
{
	/**
	 * Filled by getNotificationParams and read by SetNotification; if no parameters arrive, hour
	 * stays "17" and the next alarm uses it.
	 */
	String from = "", message = "", isOn = "no", hour ="17", cn = "", url = "", pckg = "";
	/**
	 * Server id of the current message; it stays 0 when the "id" entry is missing or is not a
	 * number.
	 */
	int message_id = 0;
	
	/**
	 * Used whenever hour cannot be parsed as an integer.
	 */
	public static final int DEFAULT_HOUR = 17;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("BsWNotification","On alarm ring tring tring");
		// The network and server work runs on the AsyncTask's background thread, and onReceive
		// returns as soon as the task starts.
		new SetNotification().execute();

	}
	
	//check if an app is installed scenario
	public boolean isPackageExists(String targetPackage)
	{
		Context context = MyApp.getContext();
		boolean res = false;
	       List<ApplicationInfo> packages;
	       PackageManager pm;
	       pm = context.getPackageManager();
	       // Checks every installed application for an exact package-name match and returns false
	       // when none matches.
	       packages = pm.getInstalledApplications(0);
	       for (ApplicationInfo packageInfo : packages) 
	       		if(packageInfo.packageName.equals(targetPackage)) 
	       		{
	       			res = true;
	       			break;
	       		}
	       
	       return res;
	 }
	

/** notification implmentation starts **/
	public String getVersion()
	{
		// "1.0" is returned only when the package lookup throws; the result is sent to the server
		// as the version query parameter.
		String res = "1.0";
		try {
			Context ctx = MyApp.getContext();
			PackageManager manager = ctx.getPackageManager();
			  PackageInfo info = manager.getPackageInfo(
			    ctx.getPackageName(), 0);
			 res = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			  e.printStackTrace();
			}
		return res;
	}
	
	boolean getNotificationParams()
	{
		Log.i("BsWNotification","Getting notification params");
		boolean result = false;
		// Null here means the network call or the response format failed.
		HashMap<String, String> map = ServerInteraction.callServiceToGetNotificationParams(getVersion());
		if (map!=null)
			Log.i("BsWNotification", "Got map from server of size "+map.size());
		else
			Log.i("BsWNotification", "Got null map");
		
		// A map with fewer than eight entries counts as a failed fetch: every field stays
		// unchanged and the method returns false.
		if (map!=null && map.size()>=8)
		{
			String k = "0";
			try{
				from = map.get("title");
				message = map.get("message");
				isOn = map.get("is_on");
				hour = map.get("time");
				url = map.get("url");
				pckg = map.get("package_check");
				cn = map.get("activity_name");
				k = map.get("id");
			
				result = true;
			}
			catch(Exception e)
			{
				result = false;
				
			}
			
			try{
				// A missing or non-numeric id gives 0. For example, "42" gives 42, which is saved
				// after showing, so the next request sends id=43.
				message_id = (k==null) ? 0 : Integer.parseInt(k);
			}
			catch(Exception e)
			{
				message_id = 0;
			}
				Log.i("BsWNotification","Parameters rcvd  ");	
		}
		
		
		return result;
	}

	
	//fetches the notification parameters, shows the notification and schedules the next alarm
	public class SetNotification extends AsyncTask<URL, Integer, Long>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			Log.i("BsWNotification","0.0000");
		}
		
		@Override
		protected Long doInBackground(URL... urls)
		{
			Context context = MyApp.getContext();
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// With no connected network the fetch is skipped entirely, but the alarm is still
			// re-armed below.
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
			if (isConnected && getNotificationParams())
			{
					Log.i("BsWNotification","3");
				// Only the exact string "1" turns showing on.
				if(isOn.compareTo("1")==0)
				{

					boolean packageInstalled = false;
					// An empty package_check means no check, so the notification shows; a match
					// with an installed app suppresses it.
					if (pckg.length()>0)
						packageInstalled = isPackageExists(pckg);
					
					if (!packageInstalled)//if the app is not installed make the notification pop up
					{
						Intent notIntent = new Intent(context, NotificationClicked.class);
						// The two flags are distinct bits, so adding them is the same as OR-ing
						// them: the tap starts NotificationClicked in a fresh task and clears any
						// old one.
						notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
						// When both url and cn are present, both extras are sent, and
						// NotificationClicked uses url first.
						if (url.length()>0)
						{
							Log.i("BsWNotification", "Url is : "+url);
							notIntent.putExtra("url", url);
						}
						if (cn.length()>0)
						{
							Log.i("BsWNotification", "classname is : "+cn);
							notIntent.putExtra("cn", cn);
						}
						
						// FLAG_UPDATE_CURRENT puts this run's extras into any existing matching
						// PendingIntent; FLAG_IMMUTABLE is added from Android M upward.
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT
								| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
  
	
						NotificationCompat.Builder mBuilder = 
								new NotificationCompat.Builder(context, "default")
								.setSmallIcon(R.drawable.ic_launcher)
								.setContentTitle(from)
								.setContentText(message)
								.setAutoCancel(true);
						mBuilder.setContentIntent(contentIntent);
						NotificationManager mNotificationManager =
									    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						// mId allows you to update the notification later on.
						int mId = 0;

						// From Android O a notification needs an existing channel; creating
						// "default" again on a later run does not duplicate it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							NotificationChannel channel = new NotificationChannel("default",
									"Channel name",
									NotificationManager.IMPORTANCE_DEFAULT);
							channel.setDescription("Channel description");
							mNotificationManager.createNotificationChannel(channel);
						}
						// Because the id is always 0, each new notification replaces the previous
						// one instead of stacking.
						mNotificationManager.notify(mId, mBuilder.build());
						
						Log.i("BsWNotification","Notification shown!!!");
						// The id is saved only after posting, so a run that is suppressed or fails
						// sends the same id again next time.
						ServerInteraction.saveMsgId(message_id);

						// One shown event is sent per non-empty target, so two events fire when
						// both url and cn are set.
						if (url.length()>0)
							NotificationUtils.sendNotificationEvent("wordathon", NotificationUtils.NOTIFICATION_SHOWN, url);
						if (cn.length()>0)
							NotificationUtils.sendNotificationEvent("wordathon", NotificationUtils.NOTIFICATION_SHOWN, cn);

					}
				}
			}
			// This runs on every path, including no network or a failed fetch, so the alarm chain
			// continues; an unparsable hour falls back to 17.
			int hr = DEFAULT_HOUR;
			try
			{
				hr = Integer.parseInt(hour);
			}
			catch(Exception e)
			{
				hr = DEFAULT_HOUR;
			}
			SetAlarm(hr, false);
			return null;
		}
	}
    
	/**
	 * Schedules one wake-up broadcast to this receiver at hr:min today. When rst is false and that
	 * time has passed, it moves to tomorrow; when rst is true, today's date is kept even if the
	 * time is past.
	 */
	public void SetAlarm(int hr, boolean rst)
	{
		Log.i("BsWNotification", "Set alarm at "+hr);
		Context context = MyApp.getContext();
		// Random 0–59 on first use, then the same minute on every run.
		int min = ServerInteraction.getMins();
		AlarmManager am =( AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

			        Intent i = new Intent(context, MyAlarm.class);
			        // CancelAlarm builds the same explicit intent with request code 0, so both
			        // refer to one PendingIntent; setting again replaces the pending alarm instead
			        // of adding a second one.
			        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

		Date date = new Date();
		Calendar cal_alarm = Calendar.getInstance();
		Calendar cal_now = Calendar.getInstance();
		cal_now.setTime(date);
		cal_alarm.setTime(date);
		cal_alarm.set(Calendar.HOUR_OF_DAY, hr);
		cal_alarm.set(Calendar.MINUTE, min);
		cal_alarm.set(Calendar.SECOND, 0);
		cal_alarm.set(Calendar.MILLISECOND, 0);
			        
		// Example: hr 17, min 23 and now 18:05 give 17:23 today, which is before now, so the alarm
		// moves to 17:23 tomorrow. The lenient Calendar rolls day 366 or 367 into the next year.
		if(! rst)
			if(cal_alarm.before(cal_now))//if its in the past increment the date
			{
	        	cal_alarm.set(Calendar.DAY_OF_YEAR, cal_alarm.get(Calendar.DAY_OF_YEAR)+1);
	        	Log.i("BsWNotification","Alarm time before current time");
			}
		
			    
			        //Set the alarm
			        am.set(AlarmManager.RTC_WAKEUP,cal_alarm.getTimeInMillis(),pi);
				
		        Log.i("BsWNotification","Alarm Set at "+cal_alarm.get(Calendar.HOUR_OF_DAY)+":"+cal_alarm.get(Calendar.MINUTE));
	}

    public void CancelAlarm(Context context)
    {
	        Intent intent = new Intent(context, MyAlarm.class);
	        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
	        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	        // This PendingIntent equals the one SetAlarm registered, so the cancel removes that
	        // alarm.
	        alarmManager.cancel(sender);
    }

}
