package com.nortalor.wordament.customviews;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Single toast for the whole app. A caller first calls coustomToast(activity) and then
 * setMessages; a new message replaces the toast still on screen instead of queueing behind it.
 */
public class CoustomToast {

    private static Context mContext;
    private static Toast mToast;

    /**
     * Keeps the context the next messages are shown with. The application context is kept, so
     * the activity is not held after it is gone.
     */
    public static void coustomToast(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public static void setMessages(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Shows a string resource.
     */
    public static void setMessages(int resId) {
        setMessages(mContext.getString(resId));
    }
}
