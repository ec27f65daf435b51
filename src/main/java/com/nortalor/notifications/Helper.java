package com.nortalor.notifications;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image download for notifications.
 */
public class Helper {

    /**
     * Downloads the image at the URL and decodes it. This blocks, so call it off the main thread
     * (SendNotifications does, from its own thread). Returns null when the URL cannot be read or
     * the data is not an image.
     */
    public static Bitmap loadBitmapFromUri(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            Log.e("Helper", "Image not loaded: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
