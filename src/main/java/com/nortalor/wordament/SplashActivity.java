package com.nortalor.wordament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;

import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.JSONTOBundle;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.helper.JsontoBundleForWordRun;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

/**
 * Splash screen that makes sure the puzzle set is available, restores any paused game, then opens
 * FullGameActivity.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {

	Handler handler;
	ConsentForm consentForm;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		Intent intent = getIntent();

		if (intent != null) {

			// Campaign parameters are sent only when the app is opened through a URI.
			if (intent.getData() != null) {
				Uri data = intent.getData();

				Tracker tracker = ((MyApp) getApplication()).getAppTracker();
				tracker.setScreenName("SplashScreen");
				tracker.send(new HitBuilders.ScreenViewBuilder()
						.setCampaignParamsFromUrl(data.toString()).build());

			}
		}


		
		// Records older than seven days are pruned only for a signed-in player, meaning an ID
		// above zero.
		if (Storage.getPlayerID() > 0)
			DBHelper.getInstance(this).deleteDataOlderthanSevendays();
		
		
		// This handler is built on the main thread, and any message it receives starts the launch
		// sequence. That work runs on a new thread because launchMainActivity reads preferences
		// and checks puzzles before it posts back to the UI.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				new Thread(new Runnable() {
					@Override
					public void run() {
					getPuzzles();
					launchMainActivity();
					}
				}).start();
			}
		};

		moveToNext();	
	}

	private void getPuzzles() {
	}

	private void moveToNext() {
	    
		// When the puzzles are not yet on file, the handler is passed to the loader. Otherwise it
		// is triggered at once.
		if (!Storage.isAllCatPuzzleAvilable_FromFile()) {
			GetPuzzleFromServer.getInstance(SplashActivity.this).getAll_Cat_Puzzles_FromFile(handler);
			
		} else {
			handler.sendMessage(new Message());
		}

	}

	/*
	 * Restores a paused game, converting a saved JSON game into a parcelled
	 * bundle first if one exists
	 */

	private Bundle restoreFromPreferences() {

		// A JSON save takes priority. It is converted once, its key is cleared, and it is stored
		// again as a Base64 parcelled Bundle under "parcel". Without JSON, the "parcel" entry is
		// decoded instead. Returns null when neither entry exists.
		Bundle restoredBundle = null;
		SharedPreferences pausedGame = getSharedPreferences("com.wordathon",
				Context.MODE_PRIVATE);

		try {


			String savedJsonPausedGame=pausedGame.getString("savedJsonPausedGame", null);
			

			if(savedJsonPausedGame!=null){
			MyConstants.resumeBundle=JSONTOBundle.onSaveInstanceState(MyConstants.resumeBundle,savedJsonPausedGame);
			SharedPreferences pausedGame1 = getSharedPreferences("com.wordathon",
					Context.MODE_PRIVATE);
			pausedGame1.edit().putString("savedJsonPausedGame", null).commit();
		
			Parcel obtain = null;
			try{	
				obtain= Parcel.obtain();
				MyConstants.resumeBundle.writeToParcel(obtain, 0);
	 
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write(obtain.marshall());
	 
				String bundlemap = Base64.encodeToString(baos.toByteArray(), 0);
	 
				if (bundlemap != null) {
					SharedPreferences preferenceManager = getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
	 
					SharedPreferences.Editor editor = preferenceManager.edit();
					editor.putString("parcel", bundlemap);
					editor.apply();
				}
			}catch(Exception e){
				Log.e(getClass().getSimpleName(), e.toString(), e);
			}finally{
				if (obtain != null)
					obtain.recycle();
			}
			return MyConstants.resumeBundle;
		}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String bundlemap = pausedGame.getString("parcel", null);
		 
		if (bundlemap != null) {
 
			Parcel obtain = Parcel.obtain();
			try {
				byte[] data = Base64.decode(bundlemap, 0);
				obtain.unmarshall(data, 0, data.length);
				// After unmarshall the read position sits at the end of the data, so it must be
				// rewound before readBundle.
				obtain.setDataPosition(0);
				restoredBundle = obtain.readBundle();
 
			} finally {
				obtain.recycle();
			}
		}
 
	
		
		return restoredBundle;
	}

	@SuppressWarnings("unused")
	private class ReadFilesExceptPuzzles extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			getPuzzles();
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

			launchMainActivity();
		}

	}

	public void launchMainActivity() {
		try {		
			if (Storage.getPrefrencesForResume()) {
				MyConstants.resumeBundle = restoreFromPreferences();
				
				if(MyConstants.resumeBundle!=null ){
				// A bundle without these keys resumes game 0 on the normal grid.
				int gameIndex = MyConstants.resumeBundle.getInt(MyConstants.BUNDLE_GAME_INDEX, 0);
				int gridType = MyConstants.resumeBundle.getInt(MyConstants.BUNDLE_GRID_TYPE, MyConstants.GRID_NORMAL);
				
				GetPuzzleFromServer.getInstance(SplashActivity.this).checkPause_PuzzlesAvilable(
						gridType, gameIndex);
				}
			}
		} catch (Exception e) {
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Created inside runOnUiThread, so the delayed launch runs on the main looper.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Intent mainActivityIntent = new Intent(
								getApplicationContext(), FullGameActivity.class);
						mainActivityIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(mainActivityIntent);
						// Finishing here keeps the splash screen out of the back stack.
						finish();
					}
				}, 500);

			}
		});
	
	}

	/*
	 * Converts a saved WordRun game from JSON and stores it in preferences
	 */

	@SuppressWarnings("unused")
	private void restoreFromPreferencesForWordRun(String savedGame_infos) {
		
		if(savedGame_infos == null)
			return;
		
		Bundle savedBundle = null;
		try {
			savedBundle = JsontoBundleForWordRun
					.onSaveInstanceState(savedGame_infos);
			saveToPreferencesForWordRun(savedBundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The saved flag is set before serialization. The Base64 string is written only when encoding
	 * succeeded.
	 */
	private void saveToPreferencesForWordRun(Bundle bundle) {

		Storages_For_WordRun.setIsWordRunGameSaved(true);
		Parcel obtain = null;
		String bundlemap = null;
		try {
			obtain = Parcel.obtain();
			bundle.writeToParcel(obtain, 0);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(obtain.marshall());

			bundlemap = Base64.encodeToString(baos.toByteArray(), 0);

		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.toString(), e);
		} finally {
			obtain.recycle();
		}

		if (bundlemap != null) {
			SharedPreferences preferenceManager = MyApp.getContext().getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferenceManager.edit();
			editor.putString("saveGameOfWordRun", bundlemap);
			editor.apply();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
