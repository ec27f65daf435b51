/*
 * Holds the action and label names for notification, popup and icon events, and sends each event
 * through the tracker MyApp supplies.
 */
package com.nortalor.wordament.notification;

import com.nortalor.wordament.MyApp;
import com.google.android.gms.analytics.HitBuilders;

public class NotificationUtils
{
	/**
	 * Action names passed to sendNotificationEvent; several share text with the FLURRY_ names.
	 */
	public static String NOTIFICATION_SHOWN = "Notification Shown";
	public static String ICON_CLICKED = "Icon Clicked";
	public static String NOTIFICATION_CLICKED = "Notification Clicked";
	public static String POPUP_SHOWN = "Popup Shown";
	public static String POPUP_CLICKED_YES = "Popup Clicked Yes";
	public static String POPUP_CLICKED_NO = "Popup Clicked No";

	//events
	public static String FLURRY_PROMOTED_URL = "Promoted Url";
	public static String FLURRY_NOTIFICATION_SHOWN = "Notification Shown";
	public static String FLURRY_NOTIFICATION_CLICK = "Notification Clicked";
	public static String FLURRY_POPUP_SHOWN = "Popup Shown";
	public static String FLURRY_POPUP_CLICK = "Popup Clicked";
	public static String FLURRY_ICON_CLICK = "Icon Clicked";
	
	/**
	 * Builds one event from category, action and label; the cast holds only if MyApp.getContext()
	 * returns the MyApp instance.
	 */
	public static void sendNotificationEvent(String category, String action, String label)
	{	
		((MyApp)MyApp.getContext()).getNotificationTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
}
