/*
 * Shows a dictionary page for one word in a full-screen WebView. The word comes from the launching
 * intent's "word" extra and is appended to a fixed site address. onCreate builds a cancelable
 * progress dialog and passes the word to initWebView. The dialog is shown when a page starts
 * loading and dismissed when progress reaches 100 or a load error arrives. Back and destroy also
 * dismiss it, and destroy drops the reference.
 */
package com.nortalor.wordament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nortalor.wordaments.R;

public class DictionaryActivity extends Activity {

	ProgressDialog pd = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features have to be requested before content is set, so this must stay above
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.dictionary);

		pd = new ProgressDialog(this);
		pd.setMessage("Please wait..");
		pd.setCancelable(true);

		String tmp = "";
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			tmp = extra.getString("word");
		}

		initWebView(this, tmp);

	}

	private void initWebView(final Activity activity, final String word) {

		final WebView webView = (WebView) findViewById(R.id.webView);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);

		final String site = "http://www.thefreedictionary.com/" + word;

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				activity.setTitle("Loading...");
				// WebView reports progress from 0 to 100, while the window progress bar runs from
				// 0 to 10000, so 45 becomes 4500.
				activity.setProgress(progress * 100);

				if (progress == 100) {
					activity.setTitle("Meaning of word: " + word);

					// The isFinishing check keeps the callback from touching the dialog while the
					// activity is closing.
					if (!isFinishing() && pd != null) {
						pd.dismiss();
					}
				}
			}

		});

		webView.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Handle the error
				
				Toast.makeText(DictionaryActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
				
				webView.setBackgroundResource(R.color.transparent);

				webView.loadUrl("");
				
				if (!isFinishing() && pd != null) {
					pd.dismiss();
				}
				
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link and redirect loading inside this WebView, so
				// onPageStarted fires for each one and shows the dialog again.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				if (!isFinishing() && pd != null) {
					pd.show();
				}

				super.onPageStarted(view, url, favicon);
			}

		});

		webView.loadUrl(site);
	}

	@Override
	public void onBackPressed() {

		if (!isFinishing() && pd != null) {
			pd.dismiss();
		}

		finish();
	}

	@Override
	protected void onDestroy() {

		// Dismissing a still-visible dialog before destruction keeps its window from leaking past
		// the activity.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = null;

		super.onDestroy();
	}

}
