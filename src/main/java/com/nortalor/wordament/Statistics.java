package com.nortalor.wordament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.PowerUpChooseScreen;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.PlayerStats;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * Player statistics held in MyApp.userScoreStats. The four currentGameIndex fields never go below
 * 300 when they are loaded from the server.
 */
public class Statistics implements Serializable {

	public int total_games_played = 0;
	public int total_words_found = 0;
	public int total_score_made = 0;
	public String best_word_made = "";
	public int highest_score_made = 0;
	public int best_words_score=0;
	public String longestWord="";
	public int highestScoreTime=0;
	public int longestWordScore=0;
	public double bestAverageTimePerWord=0.0;
	public int best_no_of_wordsfound = 0;
	public float bestpercentage_of_best_no_of_wordsfound=0;
	public float bestpercentage_of_words_found = 0;
	public float best_accuracy = 0;
	public int last_Played_GameIndex_Normal;
	public int last_Played_GameIndex_Double ;
	public int last_Played_GameIndex_StartsWith;
	public int last_Played_GameIndex_EndsWith;
	public int current_level = 1;
	public int current_level_xp_points = 0;
	public int currentGameIndex_EndsWith=300;
	public int currentGameIndex_StartsWith=300;
	public int currentGameIndex_Double = 300;
	public int currentGameIndex_Normal = 300;
	private static final long serialVersionUID = 1L;

	/**
	 * Built lazily on the first getProfileImage call.
	 */
	static HashMap<String, Integer> profileImagesIds;
	static Bitmap blankBitmap;
	static final String tag = "stats";

	
	/*
	 * Pushes pending name, stats and country code changes to the server
	 */

	public static void setUserStatsOnServer(Context context,
			Vector<String> statsAsStrings) {	

		// Each sync step runs only if its own flag says it is pending. The casts require the
		// context to be a MainActivity.
		if (!Storage.getIsNameUpdated()) {
			((MainActivity)context).changeNameInHighScoreBoard(Storage.getName(), Storage.getAvatar());
		}

		if (MyApp.hasStatsChanged) {
			updatePlayerStats(context, statsAsStrings);
		}

		if (!Storage.isCounrtyCodeUpdated()) {
			((MainActivity)context).updateCountryCode(Storage.getCurrentCountry());
		}
	}

	public static void createPlayerStats(Context context, Object object) {
		GameServerInteraction gameServerInteraction = new GameServerInteraction(
				context);
		gameServerInteraction.createPlayerStats(new Callback() {

			@Override
			public void responseRecieved(String response) {
				// A null or empty response gives a null object, which leaves the stats-created
				// flag unchanged. Error code 0 marks the stats as created, and any other code
				// marks them as not created.
				ResponseObject responseObject = new Gson().fromJson(response,
						ResponseObject.class);
				System.out.print(responseObject);
				if (responseObject != null) {
					if (responseObject.getErrorCode() == 0) {
						Storage.putIsstatsUpdated(true);
					} else {
						Storage.putIsstatsUpdated(false);
					}

				}
			}
		}, object);
	}

	public static void updatePlayerStats(Context context, Vector<String> statsAsStrings) {
		
		// Offline, nothing is queued. A toast appears only when the game-over screen is visible,
		// and this cast requires a FragmentActivity.
		if(CommonUtils.isConnectingToInternet(context)){
		GameServerInteraction gameServerInteraction = new GameServerInteraction(
				context);
		gameServerInteraction.updatePlayerStats(new Callback() {

			@Override
			public void responseRecieved(String response) {
				ResponseObject responseObject = new Gson().fromJson(response,
						ResponseObject.class);
				if (responseObject != null) {
					if (responseObject.getErrorCode() == 0) {
						
						// The changed flag is cleared only on error code 0. After a failed upload,
						// the next submit_score sends the stats again.
						MyApp.hasStatsChanged =false;
					}

				}
			}
		}, statsAsStrings);
		}else{
			if(ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot((FragmentActivity) context, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)){
				
				CoustomToast.coustomToast((Activity)context);
				CoustomToast.setMessages(context.getResources().getString(com.nortalor.wordaments.R.string.unableToUpdateStats));
				
			}
		}
	}

	public static void initStatsFromNewServerData(
			HashMap<String, Object> updatedData, MainActivity activity,boolean playScreenChangeAnimation) {
		
		// Round-tripping through Gson turns the generic map entry into a typed PlayerStats.
		String statString=new Gson().toJson(updatedData.get("playerStats"));
		PlayerStats playerStats=new Gson().fromJson(statString,PlayerStats.class);	

		if (playerStats != null) {

			MyApp.userScoreStats.total_games_played = playerStats.getTotalGamesPlayed();
			MyApp.userScoreStats.total_words_found = playerStats.getTotalWordsFound();
			MyApp.userScoreStats.total_score_made = playerStats.getTotalScoreMade();
			MyApp.userScoreStats.best_words_score=playerStats.getBestWordsScore();
			MyApp.userScoreStats.highest_score_made = playerStats.getHighestScore();
			MyApp.userScoreStats.best_word_made = playerStats.getBestWordMade();
			MyApp.userScoreStats.best_no_of_wordsfound=playerStats.getBest_no_of_wordsfound();
			MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound=playerStats.getBestpercentage_of_best_no_of_wordsfound();
			MyApp.userScoreStats.bestpercentage_of_words_found=playerStats.getBestpercentage_of_words_found();
			MyApp.userScoreStats.best_accuracy=playerStats.getBest_accuracy();

			if(playerStats.getLongestWord()!=null){
				MyApp.userScoreStats.longestWord = playerStats.getLongestWord();
			}else{
				MyApp.userScoreStats.longestWord="";
			}
			MyApp.userScoreStats.highestScoreTime=playerStats.getHighestScoreTime();
			MyApp.userScoreStats.longestWordScore=playerStats.getLongestWordScore();
			// A null or empty server value is read as 0. parseDouble throws when the value is not
			// numeric, which stops the rest of this method.
			String bestAverage = playerStats.getBestAverageTimePerWord();
			MyApp.userScoreStats.bestAverageTimePerWord=(bestAverage == null || bestAverage.trim().isEmpty()) ? 0.0 : Double.parseDouble(bestAverage);
			Storage.putTotalNoOfCoins(playerStats.gettotalNoOfCoins());
			
			// Other components learn about the new coin total through the "SYNC_COINS" broadcast.
			Intent intent = new Intent();
			intent.setAction("SYNC_COINS");
			activity.sendBroadcast(intent);

			MyApp.userScoreStats.current_level = playerStats.getCurrent_level();
			MyApp.userScoreStats.current_level_xp_points = playerStats.getCurrent_level_xp_points();


			// A server index below 300 is raised to 300. For example, 120 becomes 300, while 412
			// is kept as is.
			if (playerStats.getCurrentGameIndex_Normal() < 300) {
				MyApp.userScoreStats.currentGameIndex_Normal = 300;
			} else {
				MyApp.userScoreStats.currentGameIndex_Normal = playerStats.getCurrentGameIndex_Normal();
			}

			if (playerStats.getCurrentGameIndex_Double() < 300) {
				MyApp.userScoreStats.currentGameIndex_Double = 300;
			} else {
				MyApp.userScoreStats.currentGameIndex_Double = playerStats.getCurrentGameIndex_Double();
			}

			
			if (playerStats.getCurrentGameIndex_StartsWith() < 300) {
				MyApp.userScoreStats.currentGameIndex_StartsWith = 300;
			} else {
				MyApp.userScoreStats.currentGameIndex_StartsWith = playerStats.getCurrentGameIndex_StartsWith();
			}
			
			if (playerStats.getCurrentGameIndex_EndsWith() < 300) {
				MyApp.userScoreStats.currentGameIndex_EndsWith = 300;
			} else {
				MyApp.userScoreStats.currentGameIndex_EndsWith = playerStats.getCurrentGameIndex_EndsWith();
			}

			
			
			Storage.getLastPuzzleIndex(activity);
			PowerUpChooseScreen.checkForlastPlayedPuzzle(activity);	
			
			MyApp.userScoreStats.best_no_of_wordsfound=playerStats.getBest_no_of_wordsfound();
			MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound=playerStats.getBestpercentage_of_best_no_of_wordsfound();
			MyApp.userScoreStats.bestpercentage_of_words_found=playerStats.getBestpercentage_of_words_found();
			MyApp.userScoreStats.best_accuracy=playerStats.getBest_accuracy();
			
			MyApp.userScoreStats.current_level = playerStats.getCurrent_level();
			MyApp.userScoreStats.current_level_xp_points = playerStats.getCurrent_level_xp_points();


		}
		// This runs even when no player stats came back. The home screen is refreshed only when it
		// is the visible fragment.
		Storage.setStats();
		Fragment homeScreenFragment = activity.getSupportFragmentManager().findFragmentByTag(MyConstants.HOMESCREEN_TAG);
		if (homeScreenFragment!=null && homeScreenFragment.isVisible() && (homeScreenFragment instanceof HomeScreen)) {
			
			((HomeScreen)homeScreenFragment).showUserStats(playScreenChangeAnimation);
		}
	}

	public static void loadOnStart(Context context) {
		Vector<String> statsAsStrings = Storage.returnStats(context);

		// Because && binds tighter than ||, an empty stats vector leads to creating stats whatever
		// the IDs are.
		if ((Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) && statsAsStrings == null || statsAsStrings.size() == 0) {
			createPlayerStats(context, null);
		} else if (((Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) && !Storage.getIsstatsUpdated())
				&& statsAsStrings != null && statsAsStrings.size() > 0) {
			// Stats exist locally but the server has not confirmed creation, so they are sent as
			// the initial record.
			createPlayerStats(context, statsAsStrings);

		} else if ((Storage.getPlayerID() > 0 || Storage.getGuestID() > 0) && Storage.getIsstatsUpdated()
				&& statsAsStrings != null && statsAsStrings.size() > 0) {
			// The server record already exists, so only pending changes are pushed.
			setUserStatsOnServer(context, statsAsStrings);

		}

	}

	public static void submit_score(Context context) {

		Vector<String> statsAsStrings = Storage.returnStats(context);

		if (MyApp.hasStatsChanged) {
			updatePlayerStats(context, statsAsStrings);
		}
	}


	public static int getProfileImage(String name) {
		try{
		if (profileImagesIds == null) {
			profileImagesIds = initProfileImage();
		}
		// An unknown name makes get return null, and unboxing it throws. The catch then returns
		// pic_1, which is also the result for a null name.
		if(name!=null)
		    return profileImagesIds.get(name);
		return com.nortalor.wordaments.R.drawable.pic_1;
		}
		catch(Exception e){				
			return com.nortalor.wordaments.R.drawable.pic_1;
		}
	}

	public static HashMap<String, Integer> initProfileImage() {
		HashMap<String, Integer> profileImages = new HashMap<String, Integer>();
		// Keys are file names, "pic_1.png" through "pic_12.png".
		profileImages.put("pic_1.png", com.nortalor.wordaments.R.drawable.pic_1);
		profileImages.put("pic_2.png", com.nortalor.wordaments.R.drawable.pic_2);
		profileImages.put("pic_3.png", com.nortalor.wordaments.R.drawable.pic_3);
		profileImages.put("pic_4.png", com.nortalor.wordaments.R.drawable.pic_4);
		profileImages.put("pic_5.png", com.nortalor.wordaments.R.drawable.pic_5);
		profileImages.put("pic_6.png", com.nortalor.wordaments.R.drawable.pic_6);
		profileImages.put("pic_7.png", com.nortalor.wordaments.R.drawable.pic_7);
		profileImages.put("pic_8.png", com.nortalor.wordaments.R.drawable.pic_8);
		profileImages.put("pic_9.png", com.nortalor.wordaments.R.drawable.pic_9);
		profileImages.put("pic_10.png", com.nortalor.wordaments.R.drawable.pic_10);
		profileImages.put("pic_11.png", com.nortalor.wordaments.R.drawable.pic_11);
		profileImages.put("pic_12.png", com.nortalor.wordaments.R.drawable.pic_12);
		return profileImages;

	}
	
		/*
		 * 
		 * for getting blank user drawable
		 */
		public static Bitmap getBlankProfilePictureView(Context mContext) {

			// Cached after the first load. A null context before then returns null.
			if (blankBitmap == null && mContext != null) {
				blankBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext,
						com.facebook.R.drawable.com_facebook_profile_picture_blank_square))
						.getBitmap();
			}
			return blankBitmap;
		}

}
