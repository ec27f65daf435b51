package com.nortalor.wordament;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.nortalor.facebook.util.facebookdemo.InitFacebook;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.ScreenSwitchHandler;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.CallbackAfterMessageStatuUpdate;
import com.nortalor.wordament.structure.PlayerStats;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.structure.SendRequestToFacebookFriends;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.JSONTOBundle;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;
import com.nortalor.wordrun.structure.WordathonFriendList;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;

@SuppressWarnings("deprecation")
public abstract class MainActivity extends AppCompatActivity implements View.OnClickListener {

	GameRequestDialog requestDialog;
	ProgressDialog pd;
	public InitFacebook initFaceBook;
	public CallbackManager callbackManager;
	// A string to get the way the user invited friends to the app
	public String fromWhere_ForInvitingFriends;

	// show or hide loader
	public void startLoader(String s, boolean cancelable) {
		// Any failure here, such as showing while the activity is going away, is swallowed so a
		// loader never breaks the caller.
		try {
			// Dismisses any loader already showing, so pd only ever refers to one dialog and an
			// earlier one is never left on screen.
			stopLoader();
			pd = new ProgressDialog(this, R.style.progressDialogBg);
			// A ColorDrawable of 0 is fully transparent, so only the custom layout is drawn and
			// not the default dialog frame.
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			pd.setCancelable(cancelable);
			pd.show();
			// The layout is set after show(), because the dialog builds its own content when first
			// shown and would replace a layout set earlier.
			pd.setContentView(R.layout.progress_dialog_view);
			TextView tv = (TextView) pd.findViewById(R.id.progress_dialog_msg);
			// The message is optional. With a null string the layout's own text stays.
			if (tv != null && s != null) {
				tv.setText(s);
			}
			rotate(pd.findViewById(R.id.loadingImage));
		} catch (Exception e) {
		}
	}

	/**
	 * This can be called repeatedly. Clearing pd means the next start finds nothing to dismiss.
	 */
	public void stopLoader() {
		try {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
		} catch (Exception e) {
		}
	}

	// restore from preferences.
	private void restoreFromPreferences(String restoreFromParcelableBundle) {
		// Visibility is read before the resume flag is cleared, and it decides whether stale
		// resume state is dropped below.
		boolean isLatestFragmentIsHomeScreen = ScreenSwitchHandler
				.checkCurrentFragmentIsVisibleOrNot(this,
						MyConstants.HOMESCREEN_TAG);
		setPrefrencesForResume(false);
		// A null input while a resume bundle is held and home is showing discards the saved game:
		// the resume view is hidden, the bundle is dropped and the stored parcel is blanked.
		if (restoreFromParcelableBundle == null && MyConstants.resumeBundle != null && isLatestFragmentIsHomeScreen) {
			// screen
			Fragment fragmentByTag = ScreenSwitchHandler.getFragmentInstance(
					MainActivity.this, MyConstants.HOMESCREEN_TAG);
			if (fragmentByTag != null && fragmentByTag instanceof HomeScreen) {
				((HomeScreen) fragmentByTag).viewWithoutResume();
			}
			MyConstants.resumeBundle = null;
			setPrefrencesForResume(false);
			// prefs
			SharedPreferences sp = getSharedPreferences(
					"com.wordathon", Context.MODE_PRIVATE);
			sp.edit().putString("parcel", "").apply();
		}
		// Null means there is nothing new to save. The resume flag was already set to false above.
		if(restoreFromParcelableBundle == null)
		return ;
		Bundle bundle = new Bundle();
		try {
			// Converts the JSON text into a Bundle. On JSONException nothing is saved and the flag
			// stays false.
			Bundle parcelableBundle = JSONTOBundle.onSaveInstanceState(bundle,
					restoreFromParcelableBundle);
			saveToPreferences(parcelableBundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// saves bundle to preferences.
	private void saveToPreferences(Bundle b) {
		// A null bundle leaves the stored preferences unchanged.
		if (b == null)
			return;
		/**
		 * Setting prefs for resume to available.
		 */
		if (b != null)
			setPrefrencesForResume(true);

		// The Parcel comes from a pool and is recycled in finally, even if writing fails.
		Parcel parcel = Parcel.obtain();
		String encoded = null;
		try {
			b.writeToParcel(parcel, 0);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byteArrayOutputStream.write(parcel.marshall());
			// Flag 0 is Base64.DEFAULT, which inserts line breaks, so the reader must decode with
			// a matching mode.
			encoded = Base64.encodeToString(
					byteArrayOutputStream.toByteArray(), 0);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), e.toString(), e);
		} finally {
			parcel.recycle();
		}
		// The value stays null only if writing failed. In that case the earlier "parcel" value is
		// kept.
		if (encoded != null) {
			SharedPreferences sp = this.getSharedPreferences(
					"com.wordathon", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("parcel", encoded);
			editor.apply();
		}
		FragmentManager fm = getSupportFragmentManager();
		Fragment findFragmentByTag = fm.findFragmentByTag("homeScreen");
		// The bundle is reloaded and the server queried only while the home screen is visible.
		// Game index defaults to 0 and grid type to GRID_NORMAL.
		if (findFragmentByTag != null && findFragmentByTag.isVisible()) {
			if (findFragmentByTag instanceof HomeScreen) {
				MyConstants.resumeBundle = restoreFromPreferences();
				// to check if puzzles available or not.
				if (MyConstants.resumeBundle != null) {
					int selectedGameNumber = MyConstants.resumeBundle.getInt(
							MyConstants.BUNDLE_GAME_INDEX, 0);
					int selectedGameType = MyConstants.resumeBundle.getInt(
							MyConstants.BUNDLE_GRID_TYPE,
							MyConstants.GRID_NORMAL);
					GetPuzzleFromServer.getInstance(MainActivity.this)
							.checkPause_PuzzlesAvilable(selectedGameType,
									selectedGameNumber);
				}
			}
		}

	}

	// show and hide resume.
	private void setPrefrencesForResume(boolean b) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment findFragmentByTag = fm.findFragmentByTag("homeScreen");
		if (findFragmentByTag != null && findFragmentByTag.isVisible()) {
			// Only true shows the resume view here. Hiding it is done through viewWithoutResume in
			// restoreFromPreferences.
			if (findFragmentByTag instanceof HomeScreen && b == true) {
				((HomeScreen) findFragmentByTag).viewIfResume();
			}
		}
		SharedPreferences sp = this.getSharedPreferences(
				"com.wordathon", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The flag is written whether or not the home screen is visible.
		editor.putBoolean("isResume", b);
		editor.apply();
	}

	/**
	 * Styling runs in an OnShowListener because the dialog's views exist only once it is shown, so
	 * this must be called before alert.show().
	 */
	public void colorAlertDialogTitle(final AlertDialog alert) {
		try {
			alert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					((AlertDialog) dialogInterface).getWindow();
					View titleDivider;
					String alertTitleId = "android:id/alertTitle";
					Resources resources = alert.getContext().getResources();
					// The title is looked up by name. If no id matches, getIdentifier returns 0
					// and findViewById gives null, so styling is skipped.
					int titleId = resources.getIdentifier(alertTitleId, null,
							null);
					TextView title = (TextView) alert.findViewById(titleId);
					View alertTitleView = null;
					if (title != null) {
						title.setTypeface(MyApp.roboto_Medium);
						title.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.popUpTittleColor));
						title.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.bgColorPopUp));
					}

					if (title != null) {
						// The background is coloured two levels above the title so the whole title
						// panel matches, not just the text.
						alertTitleView = (View) title.getParent();
					}

					if (alertTitleView != null) {
						alertTitleView = (View) alertTitleView.getParent();
					}

					if (alertTitleView != null) {
						alertTitleView.setBackgroundColor(ContextCompat
								.getColor(MainActivity.this,
										R.color.bgColorPopUp));
					}

					TextView message = (TextView) alert
							.findViewById(android.R.id.message);
					if (message != null) {
						message.setTypeface(MyApp.roboto_light);

						message.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.popUpTittleColor));

						titleDivider = (View) message.getParent();

						if (titleDivider != null) {
							titleDivider = (View) titleDivider.getParent();
						}
						if (titleDivider != null){
							titleDivider.setBackgroundColor(ContextCompat
									.getColor(MainActivity.this,
											R.color.bgColorPopUp));
						}
					}
					// Despite its name, posButton holds the negative button. The positive one is
					// styled below as neutralButton.
					Button posButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

					if (posButton != null) {
						posButton.setTypeface(MyApp.roboto_Medium);
						posButton.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.white));
						posButton.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.transparent));
					}

					View contolView = (View) posButton.getParent();
					titleDivider = (View) contolView.getParent();

					if (titleDivider != null){
						titleDivider.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.bgColorPopUp));
					}

					// The divider is made transparent after the panels are coloured, so no line
					// shows between title and body.
					int titleDividerId = alert.getContext().getResources()
							.getIdentifier("android:id/titleDivider", null,
									null);
					titleDivider = alert.findViewById(titleDividerId);
					if (titleDivider != null)
						titleDivider.setBackgroundColor(ContextCompat.getColor(
								MainActivity.this, R.color.transparent));

					// OK button
					Button neutralButton = alert
							.getButton(DialogInterface.BUTTON_POSITIVE);

					if (neutralButton != null) {
						neutralButton.setTypeface(MyApp.roboto_Medium);
						neutralButton.setTextColor(ContextCompat.getColor(
								MainActivity.this, R.color.white));
						neutralButton.setBackgroundColor(ContextCompat
								.getColor(MainActivity.this,
										R.color.transparent));
					}

					// here's check box
					View checkBox = alert.findViewById(R.id.chechBoxId);
					// The checkbox's grandparent is coloured so a custom checkbox row blends with
					// the dialog body.
					if (checkBox != null) {
						View checkBoxParent = (View) checkBox.getParent();
						if (checkBoxParent != null)
							checkBoxParent = (View) checkBoxParent.getParent();
						if (checkBoxParent != null)
							checkBoxParent.setBackgroundColor(ContextCompat
									.getColor(MainActivity.this,
											R.color.bgColorPopUp));
					}

				}
			});
		} catch (Exception e) {
		}
	}



	public void getGuestStats() {
		// The loader is cancelable and is stopped as soon as a response arrives.
		startLoader("Loading your progress...", true);
		new GameServerInteraction(this).getGuestStats(new Callback() {
			@Override
			public void responseRecieved(String successStr) throws Exception {
				stopLoader();
				Gson gson = new Gson();
				ResponseObject statsObject = gson.fromJson(successStr,
						ResponseObject.class);
				if (statsObject != null) {
					int errorCode = statsObject.getErrorCode();
					if (errorCode == 0) {
						HashMap<String, Object> extra_params = statsObject
								.getExtra_params();
						if (extra_params.containsKey("playerStats")) {
							Storage.putGetStatsForGuest(true);
							Storage.returnStats(MyApp.getContext());
							gson = new Gson();
							// Gson decoded extra_params into generic maps, so the entry is
							// serialised again and parsed into the typed PlayerStats.
							String initPlayerStats = gson.toJson(extra_params
									.get("playerStats"));
							PlayerStats playerStats = gson.fromJson(
									initPlayerStats, PlayerStats.class);

							// Server data is adopted if any one counter is higher, not only when
							// all of them are.
							if (playerStats.getTotalGamesPlayed() > MyApp.userScoreStats.total_games_played
									|| playerStats.getTotalWordsFound() > MyApp.userScoreStats.total_words_found
									|| playerStats.getTotalScoreMade() > MyApp.userScoreStats.total_score_made
									|| playerStats.getCurrent_level() > MyApp.userScoreStats.current_level) {
								// This runs only on errorCode 0 with a "playerStats" entry, after
								// Storage.returnStats has been called.
								Statistics.initStatsFromNewServerData(
										extra_params, MainActivity.this, true);
							}	
						}
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * Facebook Functionality...
	 * 
	 */

	public void lifeRequestForFbFreinds(String fromWhere) {

		CommonUtils.logFlurryEvent("Invite Friends Initiated", "From where",
				fromWhere);

		// save the string in a variable for the success, failure and cancel
		// events
		this.fromWhere_ForInvitingFriends = fromWhere;

		// flurry events
		invitedFriendsEvent(fromWhere, "");

		showInviteFriendsPopUp();

	}

	

	/**
	 * send invites to friends of facebook
	 * 
	 * @param IdOfFriendTobeSelected
	 *            : recipient(s) of the game request
	 */
	
	public void sendInvitaionToFbFriends(String IdOfFriendTobeSelected) {

		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null
				|| !GameRequestDialog.canShow()) {
			return;
		}
		// The field dialog is rebuilt on every call, so its callback is always registered with the
		// current callbackManager.
		initGameRequestDialog();
		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();

		requestDialog.show(gameRequestContent);
	}

	public void sendCoinsAndRequestForCoins(final String type,
											String IdOfFriendTobeSelected, final int stageNo, final int gameNo) {
		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null
				|| !GameRequestDialog.canShow()) {
			return;
		}

		// This is a local dialog. The requestDialog field and its invite callback are left
		// untouched.
		GameRequestDialog requestDialog = new GameRequestDialog(this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {
						// Only the "Help" type, compared ignoring case, is logged as a server
						// event.
						if (type.equalsIgnoreCase("Help")) {
							CommonUtils
									.loggingServerEvents(MyApp.getContext(),
											"Asked for Help",
											"Stage" + stageNo + ".Game" + gameNo,
											"Success", "", "");
						}
						String id = result.getRequestId();
						List<String> ids = result.getRequestRecipients();
						// One entry per recipient, each carrying the same request id and the type
						// as its message.
						SendRequestToFacebookFriends[] sendRequestToFriendsArray = new SendRequestToFacebookFriends[ids
								.size()];
						String userId = AccessToken.getCurrentAccessToken()
								.getUserId();
						int counter = 0;
						for (String recipientIds : ids) {
							SendRequestToFacebookFriends sendRequestToFacebook = new SendRequestToFacebookFriends();
							sendRequestToFacebook.setFromIds(userId);
							sendRequestToFacebook.setRequestId(id);
							sendRequestToFacebook.setToIds(recipientIds);
							sendRequestToFacebook.setMessage(type);
							sendRequestToFriendsArray[counter] = sendRequestToFacebook;
							counter++;
						}

						GameServerInteraction interaction = new GameServerInteraction(
								MainActivity.this);

						interaction.ask_for_coins_and_send_gift(
								new Callback() {
									@Override
									public void responseRecieved(
											String successStr) throws Exception {
										Gson gson = new Gson();
										ResponseObject registerUserObject = gson
												.fromJson(successStr,
														ResponseObject.class);
										if (registerUserObject != null) {
											int errorCode = registerUserObject.getErrorCode();
											if (errorCode == 0) {
												HashMap<String, Object> extra_params = registerUserObject
														.getExtra_params();
												if (extra_params
														.containsKey("sendRequestToFacebookFriends")) {
													String properties = gson
															.toJson(extra_params
																	.get("sendRequestToFacebookFriends"));
													SendRequestToFacebookFriends[] messagesFromFriends = gson
															.fromJson(
																	properties,
																	SendRequestToFacebookFriends[].class);

													DBHelper.getInstance(
													MainActivity.this).insertInAskForFriendsAndSendGift(
															messagesFromFriends);

												}
											}
										}
									}
								}, sendRequestToFriendsArray);

					}

					@Override
					public void onCancel() {

					}

					public void onError(FacebookException e) {

					}

				});

		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();
		requestDialog.show(gameRequestContent);

	}

	public void changeFbFriendsMessageStatus(String IdOfFriendTobeSelected,
											int msgId, String type, final String fbFriendsMsgId,
											final CallbackAfterMessageStatuUpdate cAMS_U) {
		// gaurd against call when user is not authorized
		if (AccessToken.getCurrentAccessToken() == null) {
			return;
		}

		// With no dialog available or no recipient, the status is still changed on the server,
		// with a null request array.
		if (!GameRequestDialog.canShow() || IdOfFriendTobeSelected == null) {
			changeMessageStatusOnServer(fbFriendsMsgId, null, msgId, type,
					cAMS_U);
			return;
		}
		
		GameRequestDialog requestDialog = new GameRequestDialog(this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {

						List<String> recipientIds = result
								.getRequestRecipients();
						String requestId = result.getRequestId();
						SendRequestToFacebookFriends[] sendRequestToFriendsArray = new SendRequestToFacebookFriends[recipientIds
								.size()];
						String userId = AccessToken.getCurrentAccessToken()
								.getUserId();
						int counter = 0;
						for (String recipientIds1 : recipientIds) {
							SendRequestToFacebookFriends sendRequestToFacebook = new SendRequestToFacebookFriends();
							sendRequestToFacebook.setFromIds(userId);
							sendRequestToFacebook.setToIds(recipientIds1);
							sendRequestToFacebook
									.setMessage("Gift");
							sendRequestToFacebook.setRequestId(requestId);
							sendRequestToFriendsArray[counter] = sendRequestToFacebook;
							counter++;
						}
						changeMessageStatusOnServer(fbFriendsMsgId,
								sendRequestToFriendsArray, msgId, type, cAMS_U);
					}

					@Override
					public void onCancel() {
					}

					public void onError(FacebookException e) {
					}

				});

		String gameRequestTitle = "Wordathon: Boggle Word game";
		String gameRequestMsg = "Come play the most loved word game.";
		String gameRequestObjectId = getString(R.string.objectName);
		String gameRequestData = "0";
		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setMessage(gameRequestMsg).setTitle(gameRequestTitle)
				.setObjectId(gameRequestObjectId)
				.setData(gameRequestData)
				.setActionType(GameRequestContent.ActionType.SEND)
				.setTo(IdOfFriendTobeSelected).build();
		requestDialog.show(gameRequestContent);
	}

	private void changeMessageStatusOnServer(
			final String fbFriendsMsgId,
			SendRequestToFacebookFriends[] sendRequestToFriendsArray,
			int msgId, String type, final CallbackAfterMessageStatuUpdate cAMS_U) {
		// The loader is not cancelable, so the user waits for the server reply.
		startLoader("Please Wait...", false);
		GameServerInteraction interaction = new GameServerInteraction(
				MainActivity.this);
		interaction.changeFaceBookMessagesStatusOnServer(new Callback() {
			@Override
			public void responseRecieved(String successStr) throws Exception {
				Gson gson = new Gson();
				ResponseObject statsObject = gson.fromJson(successStr,
						ResponseObject.class);
				if (statsObject != null) {
					int errorCode = statsObject.getErrorCode();
					if (errorCode == 0) {
						HashMap<String, Object> extra_params = statsObject
								.getExtra_params();
						String friendId = null;
						if (extra_params
								.containsKey("sendRequestToFacebookFriends")) {
							gson = new Gson();
							String properties = gson.toJson(extra_params
									.get("sendRequestToFacebookFriends"));
							SendRequestToFacebookFriends[] messagesFromFriends = gson
									.fromJson(properties,
											SendRequestToFacebookFriends[].class);
							// The first recipient becomes friendId. friendId stays null when the
							// response has no "sendRequestToFacebookFriends" entry.
							friendId = sendRequestToFriendsArray[0].getToIds();

							DBHelper.getInstance(MainActivity.this)
									.insertInAskForFriendsAndSendGift(messagesFromFriends);

						}
						if (extra_params.containsKey("msgId")) {
							// Gson reads JSON numbers in a map as Double, hence the cast. For
							// example, 42 arrives as 42.0 and becomes 42.
							int msgId = ((Double) extra_params.get("msgId"))
									.intValue();
							DBHelper.getInstance(MainActivity.this)
									.deleteMessageFromMessageList(msgId);
							// The caller is notified only when the response carries a msgId.
							cAMS_U.responseRecieved(friendId, msgId);

						}
						if (extra_params.containsKey("whichTypeOfEvent")) {
							String eventType = (String) extra_params
									.get("whichTypeOfEvent");
							if (eventType
									.equalsIgnoreCase("Accept")
									|| eventType
											.equalsIgnoreCase("Accept And Return")) {
								// Both "Accept" and "Accept And Return" add the bonus. For
								// example, a total of 100 with a bonus of 20 becomes 120.
								Storages_For_WordRun
										.setTotalGoldsInWordRun(Storages_For_WordRun
												.getTotalGoldsInWordRun()
												+ Storages_For_WordRun
														.getAskAFriendsGoldValue());
								updateGolds(
										"askAFriendsBonus",
										"Gift",
										Storages_For_WordRun
												.getAskAFriendsGoldValue());

								showCustomToast(""
										+ Storages_For_WordRun
												.getAskAFriendsGoldValue()
										+ " Golds added!");

							}
						}
						// The stored message is removed only on errorCode 0.
						deleteFromFb(fbFriendsMsgId);
					}
				}
				// Reached for every response that does not throw, successful or not.
				stopLoader();
			}
		}, sendRequestToFriendsArray, msgId, type);
	}

	public void initGameRequestDialog() {

		requestDialog = new GameRequestDialog(MainActivity.this);

		requestDialog.registerCallback(callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {
					public void onSuccess(GameRequestDialog.Result result) {
						
						String id = result.getRequestId();
						List<String> ids = result.getRequestRecipients();
						// Recipients may be null. Logging is then skipped, but update_to_fbId
						// still runs with null ids.
						if (ids != null) {
							invitedFriendsEvent("Success", ids.size()
									+ " friends invited");

							if (fromWhere_ForInvitingFriends != null
									&& fromWhere_ForInvitingFriends.length() > 0)
								CommonUtils.logFlurryEvent(
										"Invite Friends Success", "From where",
										fromWhere_ForInvitingFriends,
										"how many", "" + ids.size());
							// The cached friend list is cleared so it is rebuilt after invites are
							// sent.
							WordathonFriendList.getInstance()
									.getFacebookFriendsInfos().clear();
							
						}
						
						String fb_Id = null;
						
						if (AccessToken.getCurrentAccessToken() != null) {
							fb_Id = AccessToken.getCurrentAccessToken()
									.getUserId();
						}
						// The loader started here is not stopped in this callback.
						startLoader("Loading your progress...", true);
						update_to_fbId(ids,fb_Id);
					}

					public void onCancel() {
						invitedFriendsEvent("Cancel", "");
					}

					public void onError(FacebookException error) {
						invitedFriendsEvent("Unsuccessful", "");
						if (fromWhere_ForInvitingFriends != null
								&& fromWhere_ForInvitingFriends.length() > 0
								&& error != null)
							CommonUtils.logFlurryEvent(
									"Invite Friends Success", "From where",
									fromWhere_ForInvitingFriends, "Error name",
									"" + error.toString());
					}
				});

	}
	
	public void shareLinkByDialog(ShareListener shareListener,String link){
		// initFaceBook must be set before this is called.
		initFaceBook.sharelinkByDialog(shareListener, link);
	}
}
