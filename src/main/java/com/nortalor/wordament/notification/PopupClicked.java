package com.nortalor.wordament.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Started by SetPopUp when "Yes" is tapped on the server popup. Extra "url" is opened with a view
 * intent; otherwise extra "cn", the class name of an activity of this app, is started. Then it
 * finishes. SetPopUp has already recorded the click, so nothing is recorded here.
 */
public class PopupClicked extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		String cn = getIntent().getStringExtra("cn");
		Intent i = null;
		if (url != null && url.length() > 0) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else if (cn != null && cn.length() > 0) {
			try {
				i = new Intent(getApplicationContext(), Class.forName(cn));
			} catch (ClassNotFoundException e) {
				Log.e("BsWPopup", "No class " + cn);
			}
		}
		if (i != null) {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Log.e("BsWPopup", "Exception:" + e.getMessage());
			}
		}
		finish();
	}

}
