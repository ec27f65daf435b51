/*
 * Builds JSON requests for the game server and sends each one through a single shared path. Each
 * request method fills a RequestObject with four values: an action string, a fixed app tag, the
 * app version and the device serial number. It then attaches a map of extra parameters, serializes
 * the whole thing with Gson and passes it to makeRequest. makeRequest takes a SHA-1 hex checksum
 * of that JSON with applyCheckSum, wraps the JSON and the checksum together, and hands the
 * wrapper, the caller's Callback and this instance to a RequestData. Most methods read the current
 * identity from Storage, preferring a positive guest ID over a positive player ID, and several
 * return early without touching the callback when no usable identity or input exists.
 */
package com.nortalor.wordament.servicehandler;

import android.content.Context;
import android.util.Log;

import com.nortalor.facebook.util.listeners.FbFriends;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.Guest;
import com.nortalor.wordament.structure.MsdWithRequestObject;
import com.nortalor.wordament.structure.MsdWithRequestObject_1;
import com.nortalor.wordament.structure.Player;
import com.nortalor.wordament.structure.PlayerStats;
import com.nortalor.wordament.structure.RequestObject;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.bsw_shop_sdk.billing.Purchase;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Instances hold only the Android Context, so any number can be created; the URLs are static and
 * shared by all of them.
 */
public class GameServerInteraction {
	/**
	 * Built once when the class loads, from the IP that Storages_For_WordRun.getIp() returns at
	 * that moment, so a later IP change reaches neither this string nor the URLs derived from it.
	 */
	public static String BASE_URL = "http://" + Storages_For_WordRun.getIp() + "/WordathonSService/";
	/**
	 * Base for serviceUrl_https; like BASE_URL it is fixed when the class loads.
	 */
	public static String BASE_URL_HTTPS = "http://" + Storages_For_WordRun.getIp() + "/WordathonSService/";
	/**
	 * Target of eventsOnLoggingServer only; every other request goes to one of the two
	 * PlayerRecordClientInteraction URLs below.
	 */
	public static final String SERVICE_URL_LOG_EVENTS = "http://" + Storages_For_WordRun.getIp() + "/LoggingService/Logger";
	
	
	/**
	 * Static initializers run in textual order, so this reads BASE_URL after it is set;
	 * reassigning the public BASE_URL afterwards leaves this value unchanged.
	 */
	static String serviceUrl = BASE_URL + "PlayerRecordClientInteraction";
	/**
	 * Used by createGuest, getGuestStats, updatePlayerStats, createPlayer, updateCoins and
	 * checkForValidPurchase; all other server calls except logging use serviceUrl.
	 */
	static String serviceUrl_https = BASE_URL_HTTPS + "PlayerRecordClientInteraction";
	/**
	 * Passed to CommonUtils for device data and to each RequestData; getLeaderBoardInfoOfFriends
	 * also casts it to MainActivity, and eventsOnLoggingServer does nothing while it is null.
	 */
	Context context = null;
	
	public GameServerInteraction(Context context){
		this.context = context;
	}

	/**
	 * Registers the device: the extra map carries only the shared device block of model, the fixed
	 * Android type, device ID and timezone, with no user identity.
	 */
	public void createInstallation(Callback callback) {
		// The first argument is the action string; the other three are the fixed app tag, the app
		// version and the device serial number, the same four slots every request here fills.
		RequestObject requestObject = new RequestObject("createInstallation", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		// Serialized before makeRequest so that the checksum is computed over exactly this string.
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Same device block as createInstallation plus the caller's country code, which is put without
	 * any null check.
	 */
	public void updateInstallation(Callback callback,String countryCode) {
		RequestObject requestObject = new RequestObject("updateInstallation", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		extraParams.put("country", countryCode);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Same device block under the updateToken action, with the caller's tokenId added as given.
	 */
	public void updateTokenId(Callback callback,String tokenId) {
		RequestObject requestObject = new RequestObject("updateToken", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		extraParams.put("tokenId", tokenId);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Country comes from Storage and is added only when non-null, unlike updateInstallation, which
	 * puts its argument unconditionally.
	 */
	public void createGuest(Callback callback){
		String country = Storage.getCurrentCountry();
		RequestObject requestObject = new RequestObject("createGuest",
				"wordathon", CommonUtils.getAppVersion(context),
				CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		if (country != null) {
			extraParams.put("country", country);
		}
		
		String name = Storage.getName();
		// The guest is built with ID 0, the device serial number, the stored name and an empty
		// fourth field; unlike most calls, this one goes to serviceUrl_https.
		Guest guest = new Guest(0,CommonUtils.getSerialNumber(context), name, "");
		extraParams.put("guest", guest);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl_https);
	}
	
	/**
	 * Unlike createGuest, sends only the device ID and a Guest that takes its guest ID and avatar
	 * from Storage and only the new name from the caller, with no model or timezone.
	 */
	public void updateGuestName(Callback callback,String userName){
		RequestObject requestObject = new RequestObject("updateGuestName",
				"wordathon", CommonUtils.getAppVersion(context),
				CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();

		Guest guest = new Guest(Storage.getGuestID(),CommonUtils.getSerialNumber(context), userName, Storage.getAvatar());
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("guest", guest);

		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	
	/**
	 * Sends a full stats record, either parsed from userOlderRecord or a starting record when it
	 * is null, with the user identity resolved from Storage in both branches.
	 */
	public void createPlayerStats(Callback callback,Object userOlderRecord){
		RequestObject requestObject = new RequestObject("playerStats", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		PlayerStats userStatus = new PlayerStats();
		// userOlderRecord must be a Vector<String> of at least 20 entries in the fixed order read
		// below; the generic cast is unchecked, so a non-String element fails only when it is
		// used.
		if(userOlderRecord!=null){
			
			// Any exception from the cast, a short vector or an unparsable number is caught and
			// dropped, and the request is still sent. It then carries the fields set before the
			// failure, PlayerStats defaults for the rest, and no identity, because identity is set
			// at the end of this block.
			try{
			Vector<String> vec = (Vector<String>)userOlderRecord;
			// Indices 0 to 13 hold the score and word records. Integer fields go through
			// Integer.parseInt and indices 11 to 13 through Float.parseFloat, while best word (5),
			// longest word (6) and average time per word (9) stay strings.
			userStatus.setTotalGamesPlayed(Integer.parseInt(vec.get(0)));
			userStatus.setTotalWordsFound(Integer.parseInt(vec.get(1)));
			userStatus.setTotalScoreMade(Integer.parseInt(vec.get(2)));
			userStatus.setBestWordsScore(Integer.parseInt(vec.get(3)));
			userStatus.setHighestScore(Integer.parseInt(vec.get(4)));
			userStatus.setBestWordMade(vec.get(5));
			userStatus.setLongestWord(vec.get(6));
			userStatus.setLongestWordScore(Integer.parseInt(vec.get(7)));
			userStatus.setHighestScoreTime(Integer.parseInt(vec.get(8)));
			userStatus.setBestAverageTimePerWord(vec.get(9));
			userStatus.setBest_no_of_wordsfound(Integer.parseInt(vec.get(10)));
			userStatus.setBestpercentage_of_best_no_of_wordsfound(Float.parseFloat(vec.get(11)));
			userStatus.setBestpercentage_of_words_found(Float.parseFloat(vec.get(12)));
			userStatus.setBest_accuracy(Float.parseFloat(vec.get(13)));
			
			// Indices 14 and 15 hold level and XP; indices 16 to 19 hold the current game index
			// for Normal, Double, StartsWith and EndsWith, in that order. updatePlayerStats reads
			// the same layout.
			userStatus.setCurrent_level(Integer.parseInt(vec.get(14)));
			userStatus.setCurrent_level_xp_points(Integer.parseInt(vec.get(15)));
			
			userStatus.setCurrentGameIndex_Normal(Integer.parseInt(vec.get(16)));
			userStatus.setCurrentGameIndex_Double(Integer.parseInt(vec.get(17)));
			userStatus.setCurrentGameIndex_StartsWith(Integer.parseInt(vec.get(18)));
			userStatus.setCurrentGameIndex_EndsWith(Integer.parseInt(vec.get(19)));
			
			// A positive guest ID wins even when a player ID is also stored; with neither, the
			// stats carry no identity.
			if(Storage.getGuestID()>0){
				userStatus.setUserType("guest");
				userStatus.setUserId(Storage.getGuestID());
			}else if(Storage.getPlayerID() > 0){
				userStatus.setUserType("player");
				userStatus.setUserId(Storage.getPlayerID());
			}
			
			}catch(Exception e){
				
			}
		}else{
			
			// Starting record: all counters and scores are zero, both words are empty, the average
			// time is the string 0, and the level is 1 with no XP.
			userStatus.setTotalGamesPlayed(0);
			userStatus.setTotalWordsFound(0);
			userStatus.setTotalScoreMade(0);
			userStatus.setBestWordsScore(0);
			userStatus.setHighestScore(0);
			userStatus.setBestWordMade("");
			userStatus.setLongestWord("");
			userStatus.setLongestWordScore(0);
			userStatus.setHighestScoreTime(0);
			userStatus.setBestAverageTimePerWord("0");
			userStatus.setBest_no_of_wordsfound(0);
			userStatus.setBestpercentage_of_best_no_of_wordsfound((float)0.0);
			userStatus.setBestpercentage_of_words_found((float)0.0);
			userStatus.setBest_accuracy((float)0.0);
			
			userStatus.setCurrent_level(1);
			userStatus.setCurrent_level_xp_points(0);
			
			
			// Each of the four game indices starts at 300 rather than 0.
			userStatus.setCurrentGameIndex_Normal(300);
			userStatus.setCurrentGameIndex_Double(300);
			userStatus.setCurrentGameIndex_StartsWith(300);
			userStatus.setCurrentGameIndex_EndsWith(300);
			
			// Identity is resolved exactly as in the parse branch, so both branches send the same
			// userType and userId for the same stored IDs.
			if(Storage.getGuestID()>0){
				userStatus.setUserType("guest");
				userStatus.setUserId(Storage.getGuestID());
			}else if(Storage.getPlayerID() > 0){
				userStatus.setUserType("player");
				userStatus.setUserId(Storage.getPlayerID());
			}

		}
		extraParams.put("playerStats", userStatus);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Asks for the current user's record, sending the caller's friendsIds string under fbId along
	 * with the timezone.
	 */
	public void getPlayerStats(Callback callback,String friendsIds){
		RequestObject requestObject = new RequestObject("getPlayer", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		// Starts as the guest ID with type guest, so when neither ID is positive the request still
		// goes out carrying that non-positive guest ID.
		int userId = Storage.getGuestID();
		String userType = "guest";

		if(Storage.getGuestID()>0){
			userId = Storage.getGuestID();
			userType = "guest";
		}else if(Storage.getPlayerID() > 0){
			userId = Storage.getPlayerID();
			userType = "player";
		}

		// A fresh PlayerStats carrying only ID and type; every other stats field keeps its
		// default.
		PlayerStats userStatus = new PlayerStats();
		userStatus.setUserId(userId);
		userStatus.setUserType(userType);

		extraParams.put("playerStats", userStatus);
		extraParams.put("fbId", friendsIds);
		extraParams.put("timezone", CommonUtils.getTimeZone());
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * Always identifies as guest with whatever guest ID is stored, without checking that it is
	 * positive, and goes to serviceUrl_https.
	 */
	public void getGuestStats(Callback callback){
		RequestObject requestObject = new RequestObject("getGuestStats",
				"wordathon", CommonUtils.getAppVersion(context),
				CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("userId", Storage.getGuestID());
		extraParams.put("userType", "guest");
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl_https);
	}
	
	/**
	 * Same 20-entry layout as createPlayerStats, but with no catch: a short vector or an
	 * unparsable number throws to the caller before anything is sent.
	 */
	public void updatePlayerStats(Callback callback,Vector<String> vec){
		RequestObject requestObject = new RequestObject("updatePlayerStats", "wordathon", CommonUtils.getAppVersion(context),
				CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		int userId = 0;
		String userType = null;
		if(Storage.getGuestID()>0){
			userId = Storage.getGuestID();
			userType = "guest";
		}else if(Storage.getPlayerID() > 0){
			userId = Storage.getPlayerID();
			userType = "player";
		}else{
			// With no positive guest or player ID the method returns before reading vec, so the
			// callback is never invoked and vec may even be null.
			return;
		}
		
		PlayerStats userStatus = new PlayerStats();
		userStatus.setUserId(userId);
		userStatus.setUserType(userType);
		
		userStatus.setTotalGamesPlayed(Integer.parseInt(vec.get(0)));
		userStatus.setTotalWordsFound(Integer.parseInt(vec.get(1)));
		userStatus.setTotalScoreMade(Integer.parseInt(vec.get(2)));
		userStatus.setBestWordsScore(Integer.parseInt(vec.get(3)));
		userStatus.setHighestScore(Integer.parseInt(vec.get(4)));
		userStatus.setBestWordMade(vec.get(5));
		userStatus.setLongestWord(vec.get(6));
		userStatus.setLongestWordScore(Integer.parseInt(vec.get(7)));
		userStatus.setHighestScoreTime(Integer.parseInt(vec.get(8)));
		userStatus.setBestAverageTimePerWord(vec.get(9));
		userStatus.setBest_no_of_wordsfound(Integer.parseInt(vec.get(10)));
		userStatus.setBestpercentage_of_best_no_of_wordsfound(Float.parseFloat(vec.get(11)));
		userStatus.setBestpercentage_of_words_found(Float.parseFloat(vec.get(12)));
		userStatus.setBest_accuracy(Float.parseFloat(vec.get(13)));
		
		userStatus.setCurrent_level(Integer.parseInt(vec.get(14)));
		userStatus.setCurrent_level_xp_points(Integer.parseInt(vec.get(15)));
		
		userStatus.setCurrentGameIndex_Normal(Integer.parseInt(vec.get(16)));
		userStatus.setCurrentGameIndex_Double(Integer.parseInt(vec.get(17)));
		userStatus.setCurrentGameIndex_StartsWith(Integer.parseInt(vec.get(18)));
		userStatus.setCurrentGameIndex_EndsWith(Integer.parseInt(vec.get(19)));
		
		extraParams.put("playerStats", userStatus);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl_https);
	}
	
	/**
	 * type is used as the action string, so the caller chooses the request. countryToBeUpdate and
	 * country are sent as given, alongside the highest score read from MyApp.userScoreStats at
	 * call time.
	 */
	public void getLeaderBoardInfo(Callback callback,String type,String countryCode,boolean updateCountry){
		RequestObject requestObject = new RequestObject(type, "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("countryToBeUpdate", updateCountry);
		extraParams.put("country", countryCode);
		extraParams.put("highestScore", MyApp.userScoreStats.highest_score_made);
		// Identity is optional here: with no positive ID, neither userId nor userType is put and
		// the request is still sent.
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}

		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * The caller's Player is serialized whole under player, after the same device block and
	 * optional stored country as createGuest, and sent to serviceUrl_https.
	 */
	public void createPlayer(Player player,Callback callback) {
		String country = Storage.getCurrentCountry();
		RequestObject requestObject = new RequestObject("createPlayer", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		if (country != null) {
			extraParams.put("country", country);
		}

		extraParams.put("player", player);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl_https);
	}
	
	public void updatePlayerName(Callback callback,String userName) {
		RequestObject requestObject = new RequestObject("updatePlayerName",
				"wordathon", CommonUtils.getAppVersion(context),
				CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		// Only userId, name and avtaar are set on a fresh Player; other Player fields keep their
		// defaults.
		Player player = new Player();
		player.userId = Storage.getPlayerID();
		player.name = userName;
		player.avtaar = Storage.getAvatar();
		extraParams.put("player", player);
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// fbId is added only while a Facebook access token is current; concatenating with the
		// empty string makes the user ID a String.
		if(accessToken != null){
			extraParams.put("fbId", ""+accessToken.getUserId());
		}
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Returns before sending, and without calling back, when neither ID is positive.
	 */
	public void getDailyBonusCoins(Callback callback){
		RequestObject requestObject = new RequestObject("getDailyBonusCoinsUpdated", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}else{
			return;
		}
		
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}


	/**
	 * Sends a friends leaderboard request whose friends field is a comma-separated ID list, ending
	 * with the user's own Facebook ID when a token exists. When no friend list is stored, it first
	 * fetches one through MainActivity and sends from that listener.
	 */
	public void getLeaderBoardInfoOfFriends(final Callback callback){
		// Declared final so the anonymous FbFriends listener can later finish filling and sending
		// this same request and map.
		final RequestObject request_ob = new RequestObject("getNewFriendsLeaderBoard", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// highestScore is read now, before any asynchronous friend fetch, so the value sent is the
		// one current at call time.
		params.put("highestScore", MyApp.userScoreStats.highest_score_made);
		
		if(Storage.getGuestID()>0){
			params.put("userId", Storage.getGuestID());
			params.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			params.put("userId", Storage.getPlayerID());
			params.put("userType", "player");
		}

		// A stored list that is blank after trimming counts as missing and takes the fetch path.
		if(Storage.getFbFriends() != null && Storage.getFbFriends().trim().length()>0){
			String fbFriends = Storage.getFbFriends().trim();
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if(accessToken != null){
				// Example: stored "11,22" with token user 33 gives friends "11,22,33".
				fbFriends += "," + accessToken.getUserId();
			}
			params.put("friends", fbFriends);
			request_ob.setExtraParams(params);
			Gson gson = new Gson();
			String jsonString = gson.toJson(request_ob);

			makeRequest(callback, context, jsonString, serviceUrl);
		}else{
			// Precondition: on this path context must be a MainActivity, or the cast throws
			// ClassCastException.
			MainActivity mainActivity = (MainActivity)context;
			mainActivity.getFbFriends(new FbFriends() {
				
				@Override
				public void onSucces(String ids) {
					AccessToken accessToken = AccessToken.getCurrentAccessToken();
					if(accessToken != null){
						// A null or empty result with a token leaves just the user's own ID; with
						// no token, ids is sent unchanged, null or empty included.
						if(ids != null && ids.length()>0){
							ids = ids + "," + accessToken.getUserId();
						}else{
							ids = accessToken.getUserId();
						}
					}
					
					params.put("friends", ids);
					request_ob.setExtraParams(params);
					Gson gson = new Gson();
					String jsonString = gson.toJson(request_ob);
					makeRequest(callback, context, jsonString, serviceUrl);
				}
				
				@Override
				public void onFail() {
					// Answered as a failed request is, with an empty response.
					try {
						// An exception thrown by the callback is printed here and not passed on.
						callback.responseRecieved("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Needs a non-null ids and a positive player ID, so guests are never sent; either missing
	 * value returns without invoking the callback.
	 */
	public void updateFbFrieds(Callback callback,String ids){
		if(ids == null){
			return;
		}
		RequestObject request_ob = new RequestObject("updateFbFriends", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(Storage.getPlayerID() > 0){
			params.put("userId", Storage.getPlayerID());
		}else{
			return;
		}
		params.put("fbFriends", ids);
		request_ob.setExtraParams(params);
		Gson gson = new Gson();
		String jsonString = gson.toJson(request_ob);

		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * Same preconditions as updateFbFrieds, and it also sends the stored name plus the user's own
	 * Facebook ID when a token is current.
	 */
	public void sendPushNotofication(Callback callback,String fbIds){
		if(fbIds == null){
			return;
		}
		RequestObject request_ob = new RequestObject("sendPushNotificationFCM", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(Storage.getPlayerID() > 0){
			params.put("userId", Storage.getPlayerID());
		}else{
			return;
		}
		params.put("fbFriends", fbIds);
		params.put("name", Storage.getName());
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken != null){
			params.put("fbId", accessToken.getUserId());
		}
		request_ob.setExtraParams(params);
		Gson gson = new Gson();
		String jsonString = gson.toJson(request_ob);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Identity is optional and apkName is the fixed value A; this request goes to
	 * serviceUrl_https.
	 */
	public void updateCoins(Callback callback,String keys){
		RequestObject requestObject = new RequestObject("udpateCoins", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		extraParams.put("apkName", "A");
		// keys is split on commas into an array that Gson writes as a JSON array, so "a,b" becomes
		// ["a","b"]; a null keys throws before anything is sent.
		extraParams.put("update_coins_keys", keys.split(","));
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl_https);
	}

	/**
	 * Only the player ID is consulted: for a guest or no user the stats carry ID 0 and a null
	 * userType, and the request is still sent.
	 */
	public void updatePlayer_CurrentGamePlay(Callback callback,
			String gameType) {
		RequestObject requestObject = new RequestObject("updatePlayerCurrentGamePlay", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		int playerId = 0;
		String userType = null;
		if(Storage.getPlayerID() > 0){
			playerId = Storage.getPlayerID();
			userType = "player";
		}
		PlayerStats userStats = new PlayerStats();
		userStats.setUserId(playerId);
		userStats.setUserType(userType);
		extraParams.put("playerStats", userStats);
		extraParams.put("currentGame", gameType);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	/**
	 * friend_id is passed as uniqueId with no identity or device data.
	 */
	public void getPlayerStatsOnLeaderBoard(Callback callback,
			String friend_id) {
		RequestObject requestObject = new RequestObject("getPlayerStats_LeaderBoard", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("uniqueId", friend_id);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
		
	}
	
	/**
	 * toPlayerIds is serialized as a JSON array next to the given fbId; identity is included only
	 * when one of the stored IDs is positive.
	 */
	public void update_to_fbId(Callback callback,List<String> toPlayerIds,
			String fbId) {
		RequestObject requestObject = new RequestObject("updateToFbIdList", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		extraParams.put("toPlayerIds", toPlayerIds);
		extraParams.put("fbId", fbId);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl);
		
	}

	/**
	 * Sends the bare RequestObject; no extra-params map is set at all.
	 */
	public void getAllLevelXPS(Callback callback){
		RequestObject requestObject = new RequestObject("getAllLevelXps", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * gameIndex goes out as currentIndex; getEndsWithPuzzles, getStartsWithPuzzles and
	 * getDoubleLetterPuzzles build the same request with their own action string.
	 */
	public void getNormalListPuzzles(Callback callback,int gameIndex){
		RequestObject requestObject = new RequestObject("get_NoramlList_Puzzles", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("currentIndex", gameIndex);
		requestObject.setExtraParams(extraParams);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	public void getEndsWithPuzzles(Callback callback,int gameIndex){
		RequestObject requestObject = new RequestObject("get_EndsWith_Puzzles", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("currentIndex", gameIndex);
		requestObject.setExtraParams(extraParams);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	public void getStartsWithPuzzles(Callback callback,int gameIndex){
		RequestObject requestObject = new RequestObject("get_StartsWith_Puzzles", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("currentIndex", gameIndex);
		requestObject.setExtraParams(extraParams);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * Like the other puzzle requests, plus the caller's category number, sent as given.
	 */
	public void getPausePuzzle(Callback callback,int gameIndex,int category){
		RequestObject requestObject = new RequestObject("get_Pause_Puzzles", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("currentIndex", gameIndex);
		extraParams.put("category", category);
		requestObject.setExtraParams(extraParams);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	public void getDoubleLetterPuzzles(Callback callback,int gameIndex){
		RequestObject requestObject = new RequestObject("get_DoubleLetter_Puzzles", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("currentIndex", gameIndex);
		requestObject.setExtraParams(extraParams);
		
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Shared sending path: the checksum is taken over jsonString before it is wrapped, so callers
	 * must pass the exact serialized request.
	 */
	private void makeRequest(Callback callback, Context context, String jsonString,String urlService) {
		RequestData requestData = new RequestData(context);
		// Server calls here are not cached, unlike eventsOnLoggingServer, which sets this to true.
		requestData.shouldCache = false;
		requestData.requestUrl = urlService;
		
		MsdWithRequestObject msdWithRequestObject = new MsdWithRequestObject();
		msdWithRequestObject.setJson(jsonString);
		String msd = applyCheckSum(jsonString);
		msdWithRequestObject.setMsd(msd);
		
		Gson gson = new Gson(); 
		// The wrapper holding the JSON and its checksum is serialized again; this outer string is
		// what RequestData receives as its data.
		String jsonReq = gson.toJson(msdWithRequestObject);
		requestData.dataInString = jsonReq;
		// requestType is 1 both here and in eventsOnLoggingServer, and the callback and this
		// instance travel with the request.
		requestData.requestType = 1;
		requestData.callback = callback;
		requestData.targetObject = this;
		requestData.makeRequestForJsonObjResponse("json_obj_request");
	}

	// SHA-1 of the request JSON as lowercase hex, sent along with it as "msd"
	public String applyCheckSum(String txt) {
		MessageDigest md;
		try {
			// The digest is looked up by the name SHA1; a SHA-1 digest is 20 bytes, which the loop
			// turns into 40 hex characters.
			md = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			md = null;
		}
		// getBytes() uses the platform default charset, so for non-ASCII text the checksum depends
		// on that charset.
		byte[] txtBytes = txt.getBytes();
		md.update(txtBytes, 0, txtBytes.length);
		byte[] sha1hash = md.digest();
		StringBuilder hexString = new StringBuilder("");
		for (int i = 0; i < sha1hash.length; i++) {
			// Adding 256 forces three hex digits, so dropping the first keeps a leading zero. For
			// example, byte 0x0f gives 15+256=271, "10f", then "0f"; byte -1 masks to 255, 511 is
			// "1ff", then "ff".
			String hex = Integer.toString((sha1hash[i] & 0xff) + 256, 16);
			hex = hex.substring(1);
			hexString.append(hex);
		}

		String hashtext = hexString.toString();
		Log.e("CHECK SUM", "CheckSum:: " + hashtext);
		return hashtext;
	}
	
	/**
	 * Device block plus optional identity, with apkName fixed to GOOGLE; the app version itself
	 * travels in the RequestObject.
	 */
	public void updateAppVesrion_ApkName(Callback callback) {
		RequestObject requestObject = new RequestObject("updateApkNameAppVersion", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		extraParams.put("apkName", "GOOGLE");
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * Sends the device block and optional identity with no other data, so both the serial number
	 * in the RequestObject and the device ID in the map go out.
	 */
	public void updateSerialNumberToInstanceId(Callback callback) {
		RequestObject requestObject = new RequestObject("updateSerialNumberToInstanceId", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("model", CommonUtils.getDeviceName());
		extraParams.put("deviceType", "Android");
		
		extraParams.put("deviceId", CommonUtils.getDeviceId(context));
		extraParams.put("timezone", CommonUtils.getTimeZone());
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * country_code is sent as given; identity is optional and no device block is added.
	 */
	public void updateCountryCode(Callback callback, String country_code) {
		RequestObject requestObject = new RequestObject("updateCountryCode", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		
		extraParams.put("country", country_code);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}

	/**
	 * friendsAskDetails is serialized as a JSON array; fbName is the first whitespace-separated
	 * word of the stored name, so "Ann Lee" gives "Ann".
	 */
	public void ask_for_coins_and_send_gift(Callback callback, SendRequestToFacebookFriends[] friendsAskDetails){
		RequestObject requestObject = new RequestObject("ask_for_coins_and_send_gift", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("timezone", CommonUtils.getTimeZone());
		extraParams.put("friendsData", friendsAskDetails);
		extraParams.put("fbName", Storage.getName().split("\\s+")[0]);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Same friends array and first-name field as ask_for_coins_and_send_gift, plus the message id
	 * and the caller's status under whichTypeOfEvent.
	 */
	public void changeFaceBookMessagesStatusOnServer(Callback callback,SendRequestToFacebookFriends[] frinedsAskList,int id,String status) {
		RequestObject requestObject = new RequestObject("changeFbStatusOnServer", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		extraParams.put("timezone", CommonUtils.getTimeZone());
		extraParams.put("friendsData", frinedsAskList);
		extraParams.put("fbName", Storage.getName().split("\\s+")[0]);
		extraParams.put("msgId", id);
		extraParams.put("whichTypeOfEvent", status);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
		
	}
	

	public void getAllCoinsValuesForWordathon(Callback callback){
		RequestObject requestObject = new RequestObject("getAllCoinsValueForWordathon", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);
		
		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Unlike makeRequest, the caller supplies JSON that is already serialized, the wrapper type is
	 * MsdWithRequestObject_1, caching is on, and the target is SERVICE_URL_LOG_EVENTS.
	 */
	public void eventsOnLoggingServer(String jsonString,Callback callback){
		// With no context there is nothing to build a RequestData from, so the event is dropped
		// and the callback is not invoked.
		if(context==null){
			return ;
		}
		MsdWithRequestObject_1 msdWithRequestObject = new MsdWithRequestObject_1();
		msdWithRequestObject.setJson(jsonString);
		String msd = applyCheckSum(jsonString);
		msdWithRequestObject.setMsd(msd);
		RequestData requestData = new RequestData(context);
		requestData.shouldCache = true;
		requestData.requestUrl = SERVICE_URL_LOG_EVENTS;
		Gson gson = new Gson(); 
		String jsonReq = gson.toJson(msdWithRequestObject);
		requestData.dataInString = jsonReq;
		requestData.requestType = 1;
		requestData.callback = callback;
		requestData.targetObject = this;
		requestData.makeRequestForJsonObjResponse("json_obj_request");
	}
	
	
	/**
	 * Same guards as updateFbFrieds: a null email or no positive player ID returns without
	 * sending.
	 */
	public void updateFbEmail(Callback callback,String fbEmail){
		if(fbEmail == null){
			return;
		}
		RequestObject request_ob = new RequestObject("updateFbEmail", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(Storage.getPlayerID() > 0){
			params.put("userId", Storage.getPlayerID());
		}else{
			return;
		}
		params.put("fbEmail", fbEmail);
		request_ob.setExtraParams(params);
		Gson gson = new Gson();
		String jsonString = gson.toJson(request_ob);

		makeRequest(callback, context, jsonString, serviceUrl);
	}
	
	/**
	 * Gson serializes the Purchase field by field under purchase, with optional identity and
	 * apkName A, and the request goes to serviceUrl_https.
	 */
	public void checkForValidPurchase(Callback callback , Purchase purchase) {
		RequestObject requestObject = new RequestObject("checkPurchase", "wordathon",
				CommonUtils.getAppVersion(context), CommonUtils.getSerialNumber(context));
		HashMap<String, Object> extraParams = new HashMap<String, Object>();
		if(Storage.getGuestID()>0){
			extraParams.put("userId", Storage.getGuestID());
			extraParams.put("userType", "guest");
		}else if(Storage.getPlayerID()>0){
			extraParams.put("userId", Storage.getPlayerID());
			extraParams.put("userType", "player");
		}
		extraParams.put("apkName", "A");
		extraParams.put("purchase", purchase);
		requestObject.setExtraParams(extraParams);
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestObject);

		makeRequest(callback, context, jsonString, serviceUrl_https);
	}
}
