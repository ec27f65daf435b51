package com.nortalor.wordament.servicehandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * App-wide holder of the one Volley request queue and its image loader. The queue is made on first
 * use, with the application context, so the context passed to getSharedInstance only matters then.
 */
public class VolleyManager {

	private static VolleyManager sharedInstance;

	/**
	 * Bitmaps kept in memory by the image loader, counted per entry.
	 */
	private static final int IMAGE_CACHE_ENTRIES = 20;

	private Context context;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		this.context = context;
	}

	public static synchronized VolleyManager getSharedInstance(Context context) {
		if (sharedInstance == null) {
			sharedInstance = new VolleyManager(context);
		}
		return sharedInstance;
	}

	/**
	 * Same queue as Volley.newRequestQueue builds (disk cache in the "volley" cache folder,
	 * HttpURLConnection stack), started at once.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			Context appContext = context.getApplicationContext();
			File cacheDir = new File(appContext.getCacheDir(), "volley");
			requestQueue = new RequestQueue(new DiskBasedCache(cacheDir),
					new BasicNetwork(new HurlStack()));
			requestQueue.start();
		}
		return requestQueue;
	}

	/**
	 * The tag lets cancelAll(tag) find the request later.
	 */
	public <T> void addToRequestQueue(Request<T> request, String tag) {
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
						IMAGE_CACHE_ENTRIES);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}

	/**
	 * Cancels every pending request, stops the queue's threads and drops the shared instance, so
	 * the next getSharedInstance builds a new one.
	 */
	public void close() {
		if (requestQueue != null) {
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
			requestQueue.stop();
			requestQueue = null;
		}
		imageLoader = null;
		sharedInstance = null;
	}
}
