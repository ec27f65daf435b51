/*
 * Wraps Volley requests, image loads and cache access through the queue that VolleyManager
 * provides. A caller sets the public fields (requestUrl, requestType, header, data, dataInString,
 * and either callback or targetObject with method names) and then calls one of the makeRequest
 * methods. The JSON request sends dataInString gzip-compressed and gives callback the response
 * text, or an empty string on error. The string request sends data as form parameters and reports
 * back by reflection to the methods named onSuccessCallback and onErrorCallback on targetObject.
 * Static helpers mask bitmaps to circles, and the remaining methods invalidate, remove, clear or
 * cancel entries in that same queue.
 */
package com.nortalor.wordament.servicehandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordaments.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class RequestData {

	private void showDialog(boolean shouldShow) {

	}

	/**
	 * Copied onto each request just before it is queued.
	 */
	public boolean shouldCache = true;
	public String requestUrl;
	public int requestType = Method.GET;
	/**
	 * Form parameters, used only by makeRequestForStringResponse.
	 */
	public Map<String, String> data;
	/**
	 * Created by the constructor with JSON and gzip headers, and returned unchanged by the JSON
	 * request's getHeaders.
	 */
	public Map<String, String> header;
	public boolean showLoader = true;
	public String loaderText = "Loading...";
	/**
	 * Captured once in the constructor; the cache methods return early when it is null.
	 */
	private Cache cache;
	/**
	 * When non-empty, it becomes the gzip-compressed body of the JSON request.
	 */
	public String dataInString = "";

	/**
	 * Callback of the JSON data
	 */
	public Callback callback;

	/**
	 * Keeps any existing entries and overwrites only Content-Type and Content-Encoding.
	 */
	private void setContentHeader() {
		if (header == null) {
			header = new HashMap<String, String>();
		}
		header.put("Content-Type", "application/json");
		header.put("Content-Encoding", "gzip");
	}

	public static void sendHttpRequest(String url, String jsonData)
			throws IOException {

		byte[] toBeSent = jsonData.getBytes();
		// compressed output is discarded
		OutputStream os = new GZIPOutputStream(new OutputStream() {

			@Override
			public void write(int b) throws IOException {
			}
		});

		os.write(toBeSent);
	}

	/**
	 * mContext must be assigned first, because the cache lookup goes through VolleyManager with
	 * that context.
	 */
	public RequestData(Context context) {
		mContext = context;
		setContentHeader();
		cache = VolleyManager.getSharedInstance(mContext).getRequestQueue()
				.getCache();
	}

	/**
	 * The JSON body argument is null, so the getBody override alone decides what is sent. callback
	 * must be set before a response arrives; exceptions it throws are printed and swallowed.
	 */
	public void makeRequestForJsonObjResponse(String tag) {
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType,
				requestUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						showDialog(false);
						try {
							RequestData.this.callback
									.responseRecieved(response.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("TAG", "Error: " + error.getMessage());
						try {
							showDialog(false);
							// Every Volley error, including a timeout, reaches the callback as an
							// empty string.
							RequestData.this.callback.responseRecieved("");

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return header;
			}

			@Override
			public byte[] getBody() {

				// Closing the GZIPOutputStream before toByteArray writes the remaining deflate
				// data and the gzip trailer; reading the buffer earlier would give an incomplete
				// stream.
				if (dataInString != null && dataInString.length() > 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					GZIPOutputStream gzos = null;
					try {
						gzos = new GZIPOutputStream(baos);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					try {
						gzos.write(dataInString.getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						gzos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					byte[] compressed = baos.toByteArray();

					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return compressed;
				} else {
					// With no string data, Volley's own body for this request is used.
					return super.getBody();
				}

			}
		};
		jsonObjReq.setShouldCache(shouldCache);
		// A 10000 ms timeout, 0 retries and a backoff multiplier of 1.0 give a single attempt
		// lasting at most 10 seconds.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				0,
				1.0f));

		// Adding request to request queue
		VolleyManager.getSharedInstance(mContext).addToRequestQueue(
				jsonObjReq, tag);
	}

	/**
	 * Callback to main activity on success
	 * 
	 * @param result
	 *            data received on server
	 */
	protected void sendSuccessCallback(Object result) {
		// getDeclaredMethod finds only a method declared on targetObject's own class with exactly
		// one Object parameter. A missing method or a null target is printed and ignored.
		try {
			targetObject.getClass()
					.getDeclaredMethod(onSuccessCallback, Object.class)
					.invoke(targetObject, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback to main activity on error
	 * 
	 * @param error
	 *            error encountered during the server call
	 */
	protected void sendErrorCallback(VolleyError error) {
		try {
			// The named error method must take exactly one VolleyError parameter.
			targetObject.getClass()
					.getDeclaredMethod(onErrorCallback, VolleyError.class)
					.invoke(targetObject, error);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String onSuccessCallback;
	public String onErrorCallback;
	public Object targetObject;
	private Context mContext;

	/**
	 * Call this method for string response server call. The result is passed
	 * to onSuccessCallback or onErrorCallback on targetObject.
	 * 
	 * @param tag
	 *            - request queue tag
	 */
	public void makeRequestForStringResponse(String tag) {

		showDialog(showLoader);
		StringRequest sr = new StringRequest(requestType,
				requestUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The success callback runs before the loader is hidden.
						sendSuccessCallback(response);
						showDialog(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						sendErrorCallback(error);
						VolleyLog.d("TAG", "Error: " + error.getMessage());
						showDialog(false);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return data;
			}

		};
		sr.setShouldCache(shouldCache);
		VolleyManager.getSharedInstance(mContext).addToRequestQueue(sr, tag);
	}

	/**
	 * dim limits both width and height of the decoded image. Load errors go through
	 * sendErrorCallback, so targetObject and onErrorCallback must be set for them to be reported.
	 */
	public void setBitmapInImageViewFromURL(final ImageView imgView,
			String url, int dim, int radius) {
		// ImageLoader class instance
		ImageLoader imgLoader = VolleyManager.getSharedInstance(mContext)
				.getImageLoader();
		imgLoader.get(url, new ImageListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				sendErrorCallback(error);
				Log.e("TAG", "Image Load Error: " + error.getMessage());
			}

			@Override
			public void onResponse(ImageContainer response, boolean arg1) {
				// ImageLoader can call back with a null bitmap before the load finishes; such
				// calls are ignored.
				if (response.getBitmap() != null) {
					imgView.setImageBitmap(response.getBitmap());
				}
			}
		}, dim, dim);
	}

	/**
	 * On error, and on any callback whose bitmap is null, the view shows fb_default, so the
	 * placeholder appears while the image loads. With shouldRound set, the loaded bitmap is passed
	 * through draw.
	 */
	public void setBitmapInImageViewFromURL(final ImageView imgView,
			String url, int width, int height, int radius,
			final boolean shouldRound) {
		// ImageLoader class instance
		ImageLoader imgLoader = VolleyManager.getSharedInstance(mContext)
				.getImageLoader();
		try {
			imgLoader.get(url, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (R.drawable.fb_default != 0) {
						imgView.setImageResource(R.drawable.fb_default);
					}
				}

				@Override
				public void onResponse(ImageContainer response, boolean arg1) {
					if (response.getBitmap() != null) {

						imgView.setImageBitmap(shouldRound ? draw(response
								.getBitmap()) : response.getBitmap());

					} else {
						if (R.drawable.fb_default != 0) {
							imgView.setImageResource(R.drawable.fb_default);
						}
					}
				}
			}, width, height);
		} catch (Exception e) {
		}
	}

	/**
	 * Masks the bitmap to the oval inscribed in its bounds, so a 100x60 image becomes an ellipse
	 * rather than a circle. A null input is returned as is; if any step throws, the result is
	 * null.
	 */
	public static Bitmap draw(Bitmap bitmap) {
		if (bitmap == null) {
			return bitmap;
		}
		Bitmap output = null;
		try {

			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(output);

			// Only this colour's full alpha matters: with SRC_IN the bitmap's pixels replace the
			// colour and are kept only where the oval was drawn.
			final int color = 0xFF424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			// Clears to transparent so that pixels outside the oval stay transparent.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawOval(rectF, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

		} catch (Exception e) {
		}

		return output;
	}

	/**
	 * Returns bitmap scaled to the given width and cropped to a circle
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap, int width) {
		if (bitmap.getWidth() != width || bitmap.getHeight() != width) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, width, false);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor("#D3D3D3"));
		// Integer halves plus offsets give, for width 81, a centre of 40.7 and a radius of 40.1.
		canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f, bitmap.getHeight() / 2
				+ 0.7f, bitmap.getWidth() / 2 + 0.1f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Paints the bitmap through a clamped shader as a rectangle with 10-pixel corner radii, in the
	 * source's config, and sets the result on imageView.
	 */
	protected void setRounderRectangle(Bitmap bitmap, ImageView imageView) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, bitmap.getConfig());

		BitmapShader bitmapShader = new BitmapShader(bitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// create canvas
		Canvas canvas = new Canvas(output);
		// create paint
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(bitmapShader);
		// draw rounded rectangle having given bitmap on canvas
		RectF rect = new RectF(0.0f, 0.0f, width, height);
		float rx = 10;
		float ry = 10;
		canvas.drawRoundRect(rect, rx, ry, paint);
		imageView.setImageBitmap(output);
	}

	/**
	 * Log data from cache
	 */
	public void getCachedData(String key) {
		// Reads from the queue's cache directly, not the captured field, and logs the entry as
		// UTF-8 text.
		Cache.Entry ent = VolleyManager.getSharedInstance(mContext)
				.getRequestQueue().getCache().get(key);
		if (ent != null) {
			try {
				String s = new String(ent.data, "UTF-8");
				Log.d("", s);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Invalidate the cache entry for the key
	 */
	public void invalidateCache(String key) {
		if (cache == null) {
			return;
		}
		// With fullExpire true, Volley treats the entry as fully expired, so the next request goes
		// to the network instead of serving it.
		cache.invalidate(key, true);
	}

	/**
	 * Remove the cache entry for the key
	 */
	public void removeCache(String key) {
		if (cache == null) {
			return;
		}
		cache.remove(key);
	}

	/**
	 * Clear all cached responses
	 */
	public void clearCache() {
		if (cache == null) {
			return;
		}
		cache.clear();
	}

	/**
	 * Cancel the request queue with particular tag name
	 */
	public void cancelAllRequestsWithTag(String tag) {
		// Only requests queued with an equal tag are cancelled.
		VolleyManager.getSharedInstance(mContext).getRequestQueue()
				.cancelAll(tag);
	}

	/**
	 * Cancels all outstanding requests
	 */
	public void cancelAllRequests() {
		VolleyManager.getSharedInstance(mContext).getRequestQueue()
				.cancelAll(new RequestQueue.RequestFilter() {
					@Override
					public boolean apply(Request<?> request) {
						return true;
					}
				});
	}
}
