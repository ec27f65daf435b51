/*
 * Runs one gzip-compressed JSON POST off the UI thread and hands the reply to a callback.
 * doInBackground unpacks the HttpRequestObject, keeps its callback in a field and calls
 * sendHttpRequest, which posts the body and joins the reply lines. onPostExecute then passes that
 * string to the stored callback.
 */
package com.nortalor.wordament.servicehandler;

import android.os.AsyncTask;
import android.util.Log;

import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.HttpRequestObject;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.apache.http.conn.ConnectTimeoutException;

public class SendHttpRequestTask extends AsyncTask<HttpRequestObject, Void, String> {

	Callback callback = null;

	@Override
	protected String doInBackground(HttpRequestObject... objects) {

		String data = null;

		HttpRequestObject requestObject = objects[0];
		String url = requestObject.url;
		String newUrl = url;
		String jsonString = requestObject.jsonParams;
		// Kept in a field because onPostExecute runs later and receives only the result string.
		this.callback = requestObject.callback;
		try {
			data = sendHttpRequest(newUrl, jsonString);
		} catch (Exception e) {
			data = null;
			System.out.println("Exception on sendHttpRequest = " + e);
		}

		Log.e("Wordament", "Data recieved: " + data);

		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		try {
			callback.responseRecieved(data);
		} catch (Exception e) {
			Log.e("Exception", data);
		}
	}

	/**
	 * Static and synchronized, so requests from every task wait on one class lock and run one at a
	 * time. Failures are caught and printed here, and the method returns whatever was read so far,
	 * usually the empty string, instead of throwing.
	 */
	public static synchronized String sendHttpRequest(String serverUrl,
			String jsonParams) throws IOException {
		String result = "";

		URL theUrl;
		HttpURLConnection urlConnection = null;
		try {
			theUrl = new URL(serverUrl);

			urlConnection = (HttpURLConnection) theUrl.openConnection();

			urlConnection.setConnectTimeout(7000);
			urlConnection.setReadTimeout(7000);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Content-Encoding", "gzip");

			// the JSON body is sent gzip-compressed
			OutputStream out = urlConnection.getOutputStream();
			byte[] send_byte = jsonParams.getBytes();
			GZIPOutputStream zipstream = new GZIPOutputStream(
					new BufferedOutputStream(out));
			// Closing writes the gzip trailer, and the body is incomplete until then, so this must
			// finish before the response is read.
			try {
				zipstream.write(send_byte);
			} finally {
				zipstream.close();
			}
			out.flush();

			urlConnection.connect();

			// read the output from the server
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so the reply lines '{' and '}' come back as '{}'.
				result += line;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return result;
	}
}
