/*
 * Handles a tap on the notification posted by MyAlarm. It reads the optional url and cn extras,
 * then after _splashTime milliseconds opens a target and closes itself. A url opens a view intent
 * for that address. Otherwise cn is loaded as a class name and started directly; with neither, or
 * when the class cannot be loaded, a fixed developer-page URL opens. The chosen target is reported
 * as a clicked event just before launch.
 */
package com.nortalor.wordament.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

public class NotificationClicked extends Activity {

	/**
	 * Zero, so the runnable runs on the next pass of the main looper.
	 */
	protected int _splashTime = 0; // time to display the splash screen in ms

	String url = "", cn="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.e("BsWNotification","In notification clicked");
		// Extras may be absent, and the fields then stay empty strings.
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null)
		{
	        if (bundle.containsKey("url"))
	        	url = bundle.getString("url");
	        if (bundle.containsKey("cn"))
	        	cn = bundle.getString("cn");
	    }
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i= null;
				// Label for the clicked event; it becomes url or cn when one of those is used.
				String uURL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
				HashMap<String, String> v = new HashMap<String, String>();
				try
				{
					i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
					Log.e("BsWNotification","In run: close()");
					v.put(NotificationUtils.FLURRY_PROMOTED_URL, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
					if (url.length()>0)
					{
						uURL = url;
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						v.put(NotificationUtils.FLURRY_PROMOTED_URL, url);
					}
					else if(cn.length()>0)
					{
						try
						{
							// Class.forName must find the class, or the catch below swaps in the
							// developer-page intent.
							i = new Intent(getApplicationContext(), Class.forName(cn));
							uURL = cn;
							v.put(NotificationUtils.FLURRY_PROMOTED_URL, cn);
						}
						catch(Exception e)
						{
							i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
							uURL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
							v.put(NotificationUtils.FLURRY_PROMOTED_URL, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
						}
					}
			    }
			    catch(Exception e)
			    {
			    	i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
					v.put(NotificationUtils.FLURRY_PROMOTED_URL, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
			    }
				
				// setFlags replaces the intent's flags instead of adding to them.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try
				{
			    
						NotificationUtils.sendNotificationEvent("wordathon", NotificationUtils.NOTIFICATION_CLICKED, uURL);
						
					
			        
					// The clicked event is already sent even if this launch fails because no
					// activity handles the intent.
					startActivity(i);
				}
				catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Log.e("BsWNotification","Exception:"+e.getMessage());
				}
			    
				// Runs after success or failure, so the activity never stays open.
				NotificationClicked.this.finish();
			}
		}, _splashTime);
	}

}
