/*
 * Talks to the notification server and keeps the small state the schedule needs. Each fetch sends
 * an HTTPS GET carrying the app name, a call name, the app version and the last saved id plus one.
 * It reads back one Java-serialized HashMap through a stream limited to HashMap and String.
 * Failures are logged and become null, or a fallback value for the time call. The remaining
 * methods read and write ids, the alarm minute and dates in the private "notif_prefs" preferences,
 * returning 0 or an empty string for keys never stored.
 */
package com.nortalor.wordament.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nortalor.wordament.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ServerInteraction{
	/**
	 * Resolves only HashMap and String during deserialization. Any other class, or any dynamic
	 * proxy, throws InvalidClassException before it is loaded, and callers treat that as a failed
	 * fetch.
	 */
	private static ObjectInputStream openMapStream(InputStream stream) throws IOException
	{
		return new ObjectInputStream(stream) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName()))
					throw new InvalidClassException(name, "Unexpected class in server response");
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException("Unexpected proxy class in server response");
			}
		};
	}

	public static HashMap<String,String> callServiceToGetNotificationParams(String app_ver)
	{
		URL url;
		// With no saved id this sends id=1; after saveMsgId(42) it sends id=43.
		int id = getMsgId()+1;
		HashMap<String,String> result = null;
		String query = "https://notify.example:8443/NotificationService1/"+
				   "NotificationClientInteraction?appName="+
				   "wordathon"+
				   "&callName=notification&version="+app_ver
				   +"&id="+id;
		HttpURLConnection urlConnection = null;
		try{
			Log.i("BsWNotification", "***MessageId :"+id);
			url = new URL(query);
		    urlConnection = (HttpURLConnection) url.openConnection();
		    // Seven seconds each for connecting and for reading.
		    urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);
		    urlConnection.setDoOutput(false);
		    urlConnection.setRequestMethod("GET");

	        ObjectInputStream in = openMapStream(urlConnection.getInputStream());
	        try
	        {
	        	// Unchecked cast; a serialized null makes result.size() throw, and the catch turns
	        	// that back into null.
	        	result = (HashMap<String, String>)in.readObject();
	        	Log.i("BsWNotification", "***Map Size "+result.size());
	        }
	        catch(Exception e)
	        {
	        	result = null;
	        	Log.i("BsWNotification", "***Map is null");
	        }
		    
		} catch (Exception e) {
		    // Connection and HTTP errors also leave result null.
		    e.printStackTrace();
		}
		finally{
			if (urlConnection!=null)
				urlConnection.disconnect();
		}
		return result;
	}
	
	public static HashMap<String,String> callServiceToGetPopupParams(String app_ver)
	{
		URL url;
		// Same request shape as the notification call, but with callName=popup and the popup id
		// counter; read errors leave result null.
		int id = getPopupMsgId()+1;
		HashMap<String,String> result = null;
		String query = "https://notify.example:8443/NotificationService1/"+
				   "NotificationClientInteraction?appName="+
				   "wordathon"+
				   "&callName=popup&version="+app_ver
				   +"&id="+id;
		HttpURLConnection urlConnection = null;
		try{
			url = new URL(query);
		    urlConnection = (HttpURLConnection) url.openConnection();
		    urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);
		    urlConnection.setDoOutput(false);
		    urlConnection.setRequestMethod("GET");

	        ObjectInputStream in = openMapStream(urlConnection.getInputStream());
	        try
	        {
	        	result = (HashMap<String, String>)in.readObject();
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
		    
		} catch (Exception e) {
		    e.printStackTrace();
		}
		finally{
			if (urlConnection!=null)
				urlConnection.disconnect();
		}
		return result;
	}
	
	public static HashMap<String,String> callServiceToGetIconParams(String app_ver)
	{
		return null;
	}
	
public static HashMap<String,String> callServiceToGetExitPopupParams(String app_ver)
	{
		return null;
	}
	
	public static int callServiceToGetTime(String app_ver)
	{
		URL url;
		// Sends the notification id counter, not a separate time counter.
		int id = getMsgId()+1;
		int res = 0;
		String query = "https://notify.example:8443/NotificationService1/"+
				   "NotificationClientInteraction?appName="+
				   "wordathon"+
				   "&callName=time&version="+app_ver+
				   "&id="+id;
		HttpURLConnection urlConnection = null;
		try{
			Log.e("Volley output", " url is "+ query);
			url = new URL(query);
		    urlConnection = (HttpURLConnection) url.openConnection();
		    urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);
		    urlConnection.setDoOutput(false);
		    urlConnection.setRequestMethod("GET");

	        ObjectInputStream in = openMapStream(urlConnection.getInputStream());
	        try
	        {
	        	
	        	HashMap<String, String> map = (HashMap<String, String>)in.readObject();
	        	
	        	res = 0;
	        	// A missing time key and a null value both give 17; a non-numeric value throws,
	        	// and the catch also gives 17.
	        	if (map.containsKey("time"))
	        	{
	        		String rs = map.get("time");
	        		rs = (rs==null) ? "17" : rs;
	        		res = Integer.parseInt(rs);
	        	}
	        	else
	        	{
	        		res = 17;
	        	}
		        Log.e("Volley output", " map is "+(String)map.get("time"));
	        	
	        }
	        catch(Exception e)
	        {
	        	res = 17;
	        }
		} catch (Exception e) {
		    // A failure before the map is read leaves res at 0, not 17.
		    e.printStackTrace();
		}
		finally{
			if (urlConnection!=null)
				urlConnection.disconnect();
		}
		return res;
	}
	///------- Utility methods to store/retrieve message id
	//id methods
	public static final String SHARED_PREFS = "notif_prefs";
	/**
	 * Keys inside notif_prefs; the matching save and get methods fix each value's type.
	 */
	public static final String PREFS_MSG = "msgId";
	public static final String PREFS_MINS = "minute";
	
	public static final String PREFS_POPUP_ID = "popup_msgId";
	public static final String PREFS_EXIT_POPUP_ID = "exit_popup_msgId";
	public static final String PREFS_ICON_ID = "icon_id";
	
	public static final String PREFS_EXIT_POPUP_DATE = "exit_popup_date";

	//date methods
	public static final String PREFS_POPUP_DATE = "popup_date";
	/**
	 * Stores the id of the notification just shown; apply() writes asynchronously.
	 */
	public static void saveMsgId(int msgId)
	{
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt(PREFS_MSG, msgId);
		Log.i("BsWNotification", "***"+msgId+" msgid saved!");
		edt.apply();
	}

	public static int getMins()
	{
		int mins;
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		// The first call draws a minute from 0–59 and stores it, and every later call returns that
		// same minute, for example 23 on every alarm.
		if (pref.contains(PREFS_MINS))
			mins = pref.getInt(PREFS_MINS, 0);
		else
		{
			Random generator = new Random();
			mins = generator.nextInt(60);
			
			SharedPreferences.Editor edt = pref.edit();
			edt.putInt(PREFS_MINS, mins);
			edt.apply();
		}
		return mins;
	}

	/**
	 * Popup, exit-popup and icon ids are stored like the message id, each under its own key.
	 */
	public static void savePopupMsgId(int msgId)
	{
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt(PREFS_POPUP_ID, msgId);
		Log.i("BsWPopup", msgId+" popid saved!");
		edt.apply();
	}

	public static void saveExitPopupMsgId(int msgId)
	{
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt(PREFS_EXIT_POPUP_ID, msgId);
		Log.i("BsWExitPopup", msgId+" popid saved!");
		edt.apply();
	}

	public static void saveIconId(int msgId)
	{
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putInt(PREFS_ICON_ID, msgId);
		edt.apply();
	}

	public static void savePopupDate()
	{
		// Formats today as year-month-day in the device's default time zone.
		String date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putString(PREFS_POPUP_DATE, date);
		Log.i("BsWPopup", date+" date saved!");
		edt.apply();
	}
	
	public static void saveExitPopupDate()
	{
		String date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = pref.edit();
		edt.putString(PREFS_EXIT_POPUP_DATE, date);
		Log.i("BsWExitPopup", date+" date saved!");
		edt.apply();
	}

	/**
	 * Returns 0 when nothing was saved yet, which makes the first request id 1.
	 */
	public static int getMsgId()
	{
		int msgId = 0;
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_MSG))
			msgId = pref.getInt(PREFS_MSG, 0);
		Log.i("BsWNotification", "***"+msgId+" msgid returned!");
		return msgId;
	}

	public static int getPopupMsgId()
	{
		int msgId = 0;
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_POPUP_ID))
			msgId = pref.getInt(PREFS_POPUP_ID, 0);
		Log.i("BsWPopup", msgId+" popupid returned!");
		return msgId;
	}

	/**
	 * Returns 0 when no icon id was stored.
	 */
	public static int getIconId()
	{
		int msgId = 0;
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_ICON_ID))
			msgId = pref.getInt(PREFS_ICON_ID, 0);
		return msgId;
	}

	public static int getExitPopupMsgId()
	{
		int msgId = 0;
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_EXIT_POPUP_ID))
			msgId = pref.getInt(PREFS_EXIT_POPUP_ID, 0);
		Log.i("BsWExitPopup", msgId+" popupid returned!");
		return msgId;
	}

	/**
	 * Returns an empty string when no popup date was saved.
	 */
	public static String getPopupDate()
	{
		String date = "";
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_POPUP_DATE))
			date = pref.getString(PREFS_POPUP_DATE, "");
		Log.i("BsWPopup", date+" date returned!");
		return date;
	}

	/**
	 * Returns an empty string when no exit-popup date was saved.
	 */
	public static String getExitPopupDate()
	{
		String date = "";
		SharedPreferences pref = MyApp.getContext().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
		if (pref.contains(PREFS_EXIT_POPUP_DATE))
			date = pref.getString(PREFS_EXIT_POPUP_DATE, "");
		Log.i("BsWExitPopup", date+" date returned!");
		return date;
	}
	
}
