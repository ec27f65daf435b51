/*
 * Shows three leaderboards (global, country and Facebook friends) as tabs in one fragment. Each
 * tab has its own cached row list, RecyclerView, adapter, player rank and in-progress flag. A tab
 * click shows the cached rows, or fetches them through GameServerInteraction; the JSON reply is
 * parsed with Gson and appended to that tab's list. A changeColorTo* method must run first: it
 * sets currentScreen and currentColorCode, which setListViewVisiblity then uses to pick the list
 * to show and to colour a new adapter. isLeftMargin switches between a popup that slides in from
 * the left and a full screen, and it changes back handling and analytics labels.
 */
package com.nortalor.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.facebook.util.listeners.ChangeInUI;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.adapter.LeaderBoardAdapterRecyclerView;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.CsvReader;
import com.nortalor.wordament.game.ReadCountryCodes;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.LeaderboardRow;
import com.nortalor.wordament.structure.ResponseObject;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class LeaderBoardScreen extends FragamentWithBackPress {

	/**
	 * Host activity, captured in onCreateView. Many calls cast it to MainActivity, so the fragment
	 * assumes it is hosted there.
	 */
	Activity mActivity;
	View rootView;
	/**
	 * The loading dialog most recently opened by initLoader. show_LeaderBoards_Screen,
	 * errorMessage and onDetach dismiss whichever dialog is current.
	 */
	private ProgressDialog pd = null;
	/**
	 * isLeftMargin selects the slide-in popup mode and survives recreation through
	 * onSaveInstanceState. isTipPopUpShow is set once the tip dialog is dismissed and is kept only
	 * in memory.
	 */
	boolean isLeftMargin = false,isTipPopUpShow;
	HashMap<String, Integer> profileImagesIds;
	/**
	 * Holds "Global", "Country" or "Friends". Only the changeColorTo* methods assign it; the click
	 * handlers and setListViewVisiblity compare against it.
	 */
	String currentScreen = "Global";
	/**
	 * Resolved colour int of the active tab, handed to each adapter when it is created.
	 */
	int currentColorCode;
	/**
	 * Per-tab row caches. A non-empty list means the tab is already loaded, so a click shows it
	 * without a request; server replies append to these lists.
	 */
	ArrayList<LeaderboardRow> friendsLeaderboardRows = new ArrayList<LeaderboardRow>();
	ArrayList<LeaderboardRow> globalLeaderboardRows = new ArrayList<LeaderboardRow>();
	ArrayList<LeaderboardRow> countryLeaderboardRows = new ArrayList<LeaderboardRow>();
	/**
	 * One adapter per tab. Null means the next show for that tab builds a new adapter around the
	 * tab's row list.
	 */
	LeaderBoardAdapterRecyclerView friendsKeaderBoardAdapter,globalLeaderBoardAdapter,countryLeaderBoardAdapter;
	RecyclerView countryRecyclerView,globalRecyclerView,friendsRecyclerView;
	int top_progress_bar_top_mar;
	/**
	 * Set while a friends request is pending, so repeated taps send only one request. It is
	 * cleared when a reply arrives or when there is no connection.
	 */
	boolean friendsLeaderBoradInProgress;
	/**
	 * Guards both the global and the country request. While either one is pending, a call for the
	 * other returns without doing anything.
	 */
	boolean globalLeaderBoardIsProgress;
	boolean countryLeaderBoardInProgress;
	/**
	 * The player's own rank on each board, read from the reply's "rank" extra. Values above zero
	 * show the player bar at the bottom; zero or less hides it.
	 */
	int globalLeaderBoardRank;
	int countryLeaderBoardRank;
	int friendsLeaderBoardRank;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuses the inflated view when the fragment returns from the back stack, so the loaded
		// lists and adapters are kept instead of being fetched again.
		if(rootView !=null ){
			return rootView;
		}

		if(savedInstanceState!=null)
			isLeftMargin = savedInstanceState.getBoolean("isLeftMargin",false);

		mActivity = getActivity();
		rootView = inflater.inflate(R.layout.leaderboards_screen, container,false);
		initViews();
		return rootView;
	}




	@Override
	public void onDetach() {
		super.onDetach();
		if (this.pd != null) {
			this.pd.dismiss();
			this.pd = null;
		}
	}

	/**
	 * Back handling works in three levels: it first closes an open player-stats overlay, then
	 * slides the popup out in popup mode, and otherwise pops the back stack.
	 */
	public void onBackPressed() {
		final View v = rootView.findViewById(R.id.statsScreenLeaderBoard);

		if(v.getVisibility() == View.VISIBLE){
			rootView.findViewById(R.id.blankView_TransparentView).setVisibility(View.GONE);
			v.setVisibility(View.GONE);
		}
		else{
			if(isLeftMargin) {
				LeaderBoardScreen.this.inVisibleLeaderBoard();
			}
			else {
				getFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Wires the tab buttons and the three RecyclerViews, then starts the first global load either
	 * at once or after the slide-in animation. Layout managers are set here before any adapter is
	 * attached.
	 */
	private void initViews() {
		Button globalLeaderBoard = (Button) rootView
				.findViewById(R.id.globalLeaderBoard);



        countryRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.countryLeaderBoardListView);
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));



        friendsRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.friendsLeaderBoardListview);
        friendsRecyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));

        globalRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.globalLeaderBoardListView);
        globalRecyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));

		// Styles the Global tab and sets currentScreen before any data arrives, so the first reply
		// is shown in the global list.
		changeColorToGlobalLeaderBoard();

		Button friendsLeaderBoard = (Button) rootView
				.findViewById(R.id.friendsLeaderBoard);
		friendsLeaderBoard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Friends tab: cached rows are shown again only when the tab is not already
				// active. Otherwise a fetch needs both a Facebook access token and a positive
				// player id; without them every list is hidden and the login prompt is shown.
				if(friendsLeaderboardRows !=null && friendsLeaderboardRows.size() > 0){
					if(!(currentScreen.equals("Friends"))){
						changeColorToFriendsLeaderBoard();
						final View inviteLayout = rootView.findViewById(R.id.inviteFriendsLayout);
						inviteLayout.setVisibility(View.VISIBLE);
						LeaderBoardScreen.this.listenerOnFriendsInviteButton(inviteLayout);
						show_LeaderBoards_Screen(friendsLeaderboardRows);
					}
				}
				else {
					if(AccessToken.getCurrentAccessToken() !=null
							&& Storage.getPlayerID() > 0 ){
						initLoader();
						friendsLeaderBoardCall();
					}
					else{
						changeColorToFriendsLeaderBoard();
						friendsRecyclerView.setVisibility(View.GONE);
						countryRecyclerView.setVisibility(View.GONE);
						globalRecyclerView.setVisibility(View.GONE);
						rootView.findViewById(R.id.inviteFriendsLayout).setVisibility(View.GONE);
						View fbLoginLayOut = rootView.findViewById(R.id.ifnotLogin);
						fbLoginLayOut.setVisibility(View.VISIBLE);
						LeaderBoardScreen.this.listenerOnLogInButton(fbLoginLayOut);
					}
				}
			}
		});

		Button localLeaderBoard = (Button) rootView
				.findViewById(R.id.countryLeaderBoard);
		localLeaderBoard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rootView.findViewById(R.id.ifnotLogin).setVisibility(View.GONE);
				rootView.findViewById(R.id.inviteFriendsLayout).setVisibility(View.GONE);
				// Country tab: a fetch needs a non-empty stored country. Without one, the user is
				// asked to pick a country, and that picker starts the request itself.
				if(countryLeaderboardRows!=null && countryLeaderboardRows.size() > 0) {

					if (!(currentScreen.equals("Country"))) {
						changeColorToCountry();
						show_LeaderBoards_Screen(countryLeaderboardRows);
					}
				}
				else {
					if(Storage.getCurrentCountry()!=null && Storage.getCurrentCountry().length() >0) {
						initLoader();
						globalAndCountryLeaderBoardCall(countryLeaderboardRows,"getNewCountryeLeaderBoard",Storage.getCurrentCountry(),false);
					}
					else{
						LeaderBoardScreen.this.showGetCountryPopUp();
					}
				}
			}
		});

		globalLeaderBoard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                rootView.findViewById(R.id.ifnotLogin).setVisibility(View.GONE);
                rootView.findViewById(R.id.inviteFriendsLayout).setVisibility(View.GONE);
				// Global tab: the same pattern as the other tabs, except that no precondition is
				// needed before fetching.
				if(globalLeaderboardRows!=null && globalLeaderboardRows.size() > 0) {
					if (!(currentScreen.equals("Global"))) {
						changeColorToGlobalLeaderBoard();
						show_LeaderBoards_Screen(globalLeaderboardRows);
					}
				}
				else {
					initLoader();
					globalAndCountryLeaderBoardCall(globalLeaderboardRows,"getNewGlobaleLeaderBoard",null,false);
				}
			}
		});

		// Popup mode: the blank area and the top-scores image both close the panel, and loading
		// waits until the slide-in has finished.
		if (isLeftMargin) {

			final View blankView = rootView.findViewById(R.id.blankView);
			blankView.setVisibility(View.VISIBLE);
			blankView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LeaderBoardScreen.this.inVisibleLeaderBoard();
				}
			});
			// Top margin for the top-scores area: top bar height plus top bar margin plus twice
			// the list margin, minus the special pack height, truncated to an int. For example
			// 48+8+2*4-40 gives 24 px.
			int top_progress_bar_bottom_mar = (int) (mActivity.getResources().getDimension(R.dimen.top_bar_h)
					+ mActivity.getResources().getDimension(R.dimen.top_bar_margin) + mActivity.getResources().getDimension(R.dimen.gameover_list_margin) * 2
					- mActivity.getResources().getDimension(R.dimen.special_pack_h));

			RelativeLayout.LayoutParams topScoresLayoutparam = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.topScoresOnLeaderBoardLayout)
					.getLayoutParams();
			topScoresLayoutparam.setMargins(0, top_progress_bar_bottom_mar, 0, 0);
			ImageView topScores = (ImageView) rootView.findViewById(R.id.topScoresOnLeaderBoard);
			topScores.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LeaderBoardScreen.this.inVisibleLeaderBoard();
				}
			});

			// The right margin leaves a strip as wide as endssoon_circle_size uncovered on the
			// right side of the panel.
			int marginRight = (int) mActivity.getResources().getDimension(R.dimen.endssoon_circle_size);
			RelativeLayout.LayoutParams rootViewLayoutparam = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.inner_leaderboard_screen)
					.getLayoutParams();
			rootViewLayoutparam.setMargins(0, 0, marginRight, 0);

			// The animation is attached with setAnimation, so it runs when the view is next drawn.
			// The 300 ms duration overrides the one in the resource.
			Animation animation = AnimationUtils.loadAnimation(mActivity,
					R.anim.slide_in_from_left);
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Any exception from the first load is reported as the generic server message,
					// because code -1 falls through to it.
					try {
						showLeaderBoard(false);
					} catch (Exception e) {
						errorMessage(-1);
					}
				}
			});
			rootView.setAnimation(animation);
		} else {

			// Full-screen mode: the popup-only close image and shadow are hidden, and the global
			// board loads at once.
			ImageView topScores = (ImageView) rootView.findViewById(R.id.topScoresOnLeaderBoard);
			topScores.setVisibility(View.GONE);
			LinearLayout shadowLayer = (LinearLayout) rootView.findViewById(R.id.shadow_layer_LeaderBoard);
			shadowLayer.setVisibility(View.GONE);
			try {
				showLeaderBoard(false);
			} catch (Exception e) {
				errorMessage(-1);
			}
		}
	}




	/**
	 * Login prompt handler. With no Facebook token it logs in first; with a token but no positive
	 * player id it creates the player first; when both are present a tap does nothing. Either
	 * success path hides the prompt and fetches the friends board.
	 */
	public void listenerOnLogInButton(View fbLoginLayOut) {


		LinearLayout login = (LinearLayout) fbLoginLayOut.findViewById(R.id.fbLoginButtonOnLeaderBoardScreen);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				if(AccessToken.getCurrentAccessToken() == null){
					String location = isLeftMargin ? "Leaderboard popup" : "Leaderboard Screen";
					((MainActivity)(mActivity)).logInWithFaceBookWordathonPopup(new ChangeInUI() {
						@Override
						public void onSucces() {
							// The analytics event is sent before the visibility check, so it is
							// recorded even when the screen is no longer shown.
							LeaderBoardScreen.this.leaderBoardClicked("Friends Login to Facebook");
							if(!(isVisible()))return;

								// After login the global and country caches and adapters are
								// dropped, so those tabs fetch again when next opened.
								globalLeaderboardRows.clear();
								countryLeaderboardRows.clear();
							globalRecyclerView.setAdapter(null);
							countryRecyclerView.setAdapter(null);
								globalLeaderBoardAdapter = null;
								countryLeaderBoardAdapter = null;
								fbLoginLayOut.setVisibility(View.GONE);
								initLoader();
								friendsLeaderBoardCall();

						}
						@Override
						public void onFail() {

						}
					},"Friends Leaderboard",location);

				}
				else{
					if(Storage.getPlayerID() <= 0){
						((MainActivity)(mActivity)).getPlayerInfoForCreatePlayer(new ChangeInUI() {
							@Override
							public void onSucces() {
								fbLoginLayOut.setVisibility(View.GONE);
								initLoader();
								friendsLeaderBoardCall();
							}
							@Override
							public void onFail() {

							}
						});

					}

				}
			}
		});
	}




	/**
	 * Opens the loading dialog only when a connection exists. Offline, no dialog appears and the
	 * request that follows shows errorMessage(1) instead.
	 */
	public void initLoader() {


		if (CommonUtils.isConnectingToInternet(mActivity)) {

			pd = new ProgressDialog(mActivity);
			// A transparent background lets the custom layout supply the visible loader.
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			pd.setMessage("Please wait....");
			pd.setCancelable(true);
			pd.show();

			// Set after show(), so the custom layout replaces the dialog's default content once
			// the dialog window exists.
			pd.setContentView(R.layout.progress_dialog_view);

			((MainActivity)mActivity).rotate(pd.findViewById(R.id.loadingImage));


		}

	}

	/**
	 * Shows the cached global rows, or requests them, then opens the loader and logs the screen
	 * view unless frndLboardhide is true. The loader is closed when a reply reaches
	 * show_LeaderBoards_Screen or errorMessage.
	 */
	void showLeaderBoard(boolean frndLboardhide) throws Exception {
		if(globalLeaderboardRows !=null && globalLeaderboardRows.size() > 0) {
			show_LeaderBoards_Screen(globalLeaderboardRows);
		}
		else{
			globalAndCountryLeaderBoardCall(globalLeaderboardRows,"getNewGlobaleLeaderBoard",null,false);
		}

		initLoader();
		if(!frndLboardhide) {
			((MainActivity)mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_LEADERBOARD);
		}
	}

	/**
	 * Code 1 (no connection) uses the string resource. Every other code the class passes (2 for a
	 * non-zero server error code, 4 for an unparseable reply, -1 for an exception) shows the
	 * generic server message. The toast is posted to the UI thread because this can be reached
	 * from network callbacks.
	 */
	private void errorMessage(int code) {
		if(pd!=null)pd.dismiss();
		final String msg;
		if(code == 1){
			msg = mActivity.getResources().getString(R.string.unableToFetchLeaderBord);
		}
		else {
			msg = "Server is not responding. Please try later.";
		}
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CoustomToast.coustomToast(mActivity);
				CoustomToast.setMessages(msg);
			}
		});
	}

	/**
	 * Final step of every successful load: closes the loader, shows the one-time tip, then shows
	 * the list that matches currentScreen.
	 */
	void show_LeaderBoards_Screen(ArrayList<LeaderboardRow> boardList) {

		if(pd!=null)pd.dismiss();
		if(mActivity == null || boardList == null ){
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CoustomToast.coustomToast(mActivity);
					CoustomToast.setMessages("Sorry! There is some problem on server. Please try again later.");
				}
			});
			return ;
		}
		// The tip is skipped when the stored preference flag is set, once it has been dismissed in
		// this fragment instance, or when the list is empty.
		if(!getPopUpAlreadyShow() &&  !isTipPopUpShow && boardList.size() > 0)
			showPopUpForClick();


			setListViewVisiblity(boardList);
		}


	/**
	 * Both "Got it!" and cancelling mark the tip as seen, so it is not shown again by this
	 * fragment instance.
	 */
	public void showPopUpForClick(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		String POPUPmESSAGE = "Tip: Tap on a player to check the stats.";

		builder.setMessage(POPUPmESSAGE)
				.setNegativeButton("Got it!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								isTipPopUpShow  = true;
							}
						});
		AlertDialog alertDialog = builder.create();
		((MainActivity)(mActivity)).colorAlertDialogTitle(alertDialog);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isTipPopUpShow  = true;
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	/**
	 * Fetches the friends board. On error code 0 it switches to the Friends style, updates the
	 * player bar from "rank", appends the rows, shows the invite section and displays the list.
	 */
	public void friendsLeaderBoardCall(){
		if(friendsLeaderBoradInProgress)return;
		friendsLeaderBoradInProgress = true;
		if (CommonUtils.isConnectingToInternet(mActivity)) {
			new GameServerInteraction(mActivity)
					.getLeaderBoardInfoOfFriends(new Callback() {
						@Override
						public void responseRecieved(String response) {
							friendsLeaderBoradInProgress = false;
							Log.e("Err",response);
							Gson gson = new Gson();
							ResponseObject object;
							try {
								// A parse failure leaves object null, which is reported as code 4.
								object = gson .fromJson(response, ResponseObject.class);
							} catch (Exception e) {
								object = null;
							}
							if(object !=null ){
								try {
									if(object.getErrorCode() == 0){
										LeaderBoardScreen.this.changeColorToFriendsLeaderBoard();
										HashMap<String,Object> returnParamMap = object.getExtra_params();

										if(returnParamMap.containsKey("rank")){
											// Gson turns JSON numbers inside an Object-valued map
											// into Double, hence the cast. For example 12.0
											// becomes rank 12.
											Double rank = (Double)returnParamMap.get("rank");
											friendsLeaderBoardRank = rank.intValue();
											if(friendsLeaderBoardRank>0) {
												View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

												// If the player bar is hidden it is filled in
												// completely; if it is visible only the rank text
												// changes. The INVISIBLE check works because every
												// branch in this class hides the bar with INVISIBLE,
												// not GONE.
												if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
													setVisibilityBottomView(friendsLeaderBoardRank);
												} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
													setRank(friendsLeaderBoardRank);
												}
											} else {
												View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

												if (currentPlayerStatsView != null) {
													currentPlayerStatsView.setVisibility(View.INVISIBLE);
												}
											}
										}
										// The "leaderBoard" entry arrives as generic maps and
										// lists, so it is written back to JSON and parsed again as
										// typed LeaderboardRow objects.
										String leaderboard = new Gson().toJson(returnParamMap.get("leaderBoard"));
										System.out.print(leaderboard);
										Gson gson2 = new Gson();
										LeaderboardRow  leaderBoardIRow[]= gson2.fromJson(leaderboard, LeaderboardRow[].class);
										// Rows are appended, not replaced, so the list must be
										// cleared before a refetch to avoid duplicates.
										for (int i = 0; i < leaderBoardIRow.length; i++) {
											friendsLeaderboardRows
											.add(leaderBoardIRow[i]);
										}
										final View inviteLayout = rootView.findViewById(R.id.inviteFriendsLayout);
										inviteLayout.setVisibility(View.VISIBLE);
										LeaderBoardScreen.this.listenerOnFriendsInviteButton(inviteLayout);
                                        show_LeaderBoards_Screen(friendsLeaderboardRows);

									} else {
										errorMessage(2);
									}
								} catch (Exception e1) {
									e1.printStackTrace();
									errorMessage(-1);
								}
							} else {
								errorMessage(4);
							}
						}
					});

		} else {
			friendsLeaderBoradInProgress = false;
			errorMessage(1);
		}
	}

	/**
	 * Fetches the global or country board. calling selects both the server call and which style
	 * and rank branch runs; board is the list the rows are appended to; country and sendTrue are
	 * passed straight to the server call.
	 */
	public void globalAndCountryLeaderBoardCall(final ArrayList<LeaderboardRow> board, final String calling,final String country,boolean sendTrue) {

		if(CommonUtils.isConnectingToInternet(mActivity)){
			// The flag is checked only when a connection exists, and the offline branch leaves it
			// untouched.
			if(globalLeaderBoardIsProgress)return;
			globalLeaderBoardIsProgress = true;
			new GameServerInteraction(mActivity).getLeaderBoardInfo(
					new Callback() {
						@Override
						public void responseRecieved(String response) {

							globalLeaderBoardIsProgress = false;
							Log.e("Response", response);
							Gson gson = new Gson();
							ResponseObject object;
							try {
								object = gson .fromJson(response, ResponseObject.class);
							} catch (Exception e) {
								object = null;
							}
							if (object != null) {
								try {
									if (object.getErrorCode() == 0) {
										HashMap<String,Object> returnParamMap = object.getExtra_params();

										// Only the two known calling values switch tab style and
										// update a stored rank. Any other value skips to the row
										// handling below.
										if(calling.equals("getNewCountryeLeaderBoard")){
											LeaderBoardScreen.this.changeColorToCountry();

											if(returnParamMap.containsKey("rank")){
												Double rank = (Double)returnParamMap.get("rank");
												countryLeaderBoardRank = rank.intValue();

												if(countryLeaderBoardRank > 0) {
													View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

													if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
														setVisibilityBottomView(countryLeaderBoardRank);
													} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
														setRank(countryLeaderBoardRank);
													}
												} else {
													View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

													if (currentPlayerStatsView != null) {
														currentPlayerStatsView.setVisibility(View.INVISIBLE);
													}
												}

											}
										}
										else if(calling.equals("getNewGlobaleLeaderBoard")){
											LeaderBoardScreen.this.changeColorToGlobalLeaderBoard();
											if(returnParamMap.containsKey("rank")){
												Double rank = (Double)returnParamMap.get("rank");
												globalLeaderBoardRank = rank.intValue();

												if(globalLeaderBoardRank > 0) {
													View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

													if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
														setVisibilityBottomView(globalLeaderBoardRank);
													} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
														setRank(globalLeaderBoardRank);
													}
												} else {
													View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);

													if (currentPlayerStatsView != null) {
														currentPlayerStatsView.setVisibility(View.INVISIBLE);
													}
												}
											}
										}

										// A country change invalidates every cached leaderboard
										if(country !=null && calling.equals("updateCountryForLeaderBorad")){
											friendsLeaderboardRows.clear();
											globalLeaderboardRows.clear();
											countryLeaderboardRows.clear();
											globalRecyclerView.setAdapter(null);
											countryRecyclerView.setAdapter(null);
											friendsRecyclerView.setAdapter(null);
											globalLeaderBoardAdapter = null;
											friendsKeaderBoardAdapter = null;
											countryLeaderBoardAdapter = null;
										}
										// Same two-step conversion as the friends reply: generic
										// map to JSON, then to a typed LeaderboardRow array.
										String leaderboard = new Gson().toJson(returnParamMap.get("leaderBoard"));
										System.out.print(leaderboard);
										Gson gson2 = new Gson();
										LeaderboardRow  leaderBoardIRow[]= gson2.fromJson(leaderboard, LeaderboardRow[].class);
										for (int i = 0; i < leaderBoardIRow.length; i++) {
											board.add(leaderBoardIRow[i]);
										}
										// Shown in whichever list currentScreen selects, which the
										// style switch above has just set.
										show_LeaderBoards_Screen(board);
									} else {
										errorMessage(2);
									}
								} catch (Exception e) {
									Log.e("Exception", e.toString());
									errorMessage(-1);

								}
							} else {
								errorMessage(4);
							}
						}
					},calling,country,sendTrue);
		}
		else {
			errorMessage(1);
			}
	}




	/**
	 * Binds the invite button inside the layout that is passed in; it is bound again each time the
	 * friends list is shown.
	 */
	public void listenerOnFriendsInviteButton(View view) {
		LinearLayout login = (LinearLayout) view.findViewById(R.id.inviteMoreFrinedsButtonOnLeaderBoardScreen);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LeaderBoardScreen.this.onAppRequestOrInviteFriendsFacebook();
			}
		});
	}

	/**
	 * The source label sent with the friend request differs between popup and full-screen mode.
	 */
	protected void onAppRequestOrInviteFriendsFacebook() {
		if(isLeftMargin){
			((MainActivity) mActivity).lifeRequestForFbFreinds("from Leaderboard popup");
		}
		else{
			((MainActivity) mActivity).lifeRequestForFbFreinds("from Leaderboard");
		}

	}




	/**
	 * Asks for a country with a spinner in a dialog, stores the chosen code and fetches the
	 * country board.
	 */
	public void showGetCountryPopUp()
	{
		Spinner spinner = new Spinner(mActivity);
		LinkedList<String> country = ReadCountryCodes.getInstance().country;
		LinkedList<String> country_code = ReadCountryCodes.getInstance().country_code;
		// Loads the country lists from the CSV when the shared ReadCountryCodes instance has none
		// yet.
		if(country == null || country_code == null || country.size() <= 0 || country_code.size() <= 0)
		{
			CsvReader.readCsv(MyConstants.COUNTRY_CODE_FILES_PATH, MyConstants.COUNTRYCODES);
			country = ReadCountryCodes.getInstance().country;
			country_code = ReadCountryCodes.getInstance().country_code;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, country);
		spinner.setAdapter(adapter);

		// A one-element array, because the listener and button classes below can only capture
		// effectively final locals, yet the choice must change.
		final String [] selectCountry = {""};
		final LinkedList<String> finalCountry_code = country_code;
		final LinkedList<String> finalCountry = country;
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem = parent.getItemAtPosition(position).toString();
				// Maps a display name to its code by position, so both lists must have the same
				// order and length. If a name appears twice, indexOf returns the first match.
				selectCountry[0] = finalCountry_code.get(finalCountry.indexOf(selectedItem));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The ad_area dimension is reused as the top and bottom margin around the spinner.
		int dpValue = (int) mActivity.getResources().getDimension(R.dimen.ad_area);
		checkBoxParam.setMargins(mActivity.getResources().getDimensionPixelOffset(R.dimen.userstats_margin_l_r),
				dpValue,
				mActivity.getResources().getDimensionPixelOffset(R.dimen.userstats_margin_l_r),
				dpValue);

		final LinearLayout ll = new LinearLayout(mActivity);
		ll.setGravity(Gravity.CENTER);
		ll.setId(R.id.chechBoxId);
		ll.addView(spinner, checkBoxParam);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		String POPUPmESSAGE = "We're unable to locate your country. Please select one:";
		builder.setTitle("Select Country").setMessage(POPUPmESSAGE)
				.setNegativeButton("PROCEED",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The choice is stored before the request, so later country clicks
								// use it without asking again.
								Storage.setCurrentCountry(selectCountry[0]);
								initLoader();
								globalAndCountryLeaderBoardCall(countryLeaderboardRows,"getNewCountryeLeaderBoard",selectCountry[0],true);
							}
						});
		AlertDialog alert = builder.create();
		alert.setView(ll);
		ll.setBackgroundColor(getColor(R.color.bgColorPopUp));
		((MainActivity)(mActivity)).colorAlertDialogTitle(alert);
		alert.show();
	}



	/**
	 * Makes Country the active tab: records the analytics event, sets currentScreen and
	 * currentColorCode, then recolours tabs, header and player bar. Must run before
	 * setListViewVisiblity so the right list is shown.
	 */
	public void changeColorToCountry(){
		leaderBoardClicked("Country");
		currentScreen = "Country";
		currentColorCode = getColor(R.color.countryLeaderBoardColor);
		Button globalLeaderBoard = (Button) rootView.findViewById(R.id.globalLeaderBoard);
		Button localLeaderBoard = (Button) rootView.findViewById(R.id.countryLeaderBoard);
		Button friendsLeaderBoard = (Button) rootView
				.findViewById(R.id.friendsLeaderBoard);
		globalLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		localLeaderBoard.setBackgroundColor(getColor(R.color.countryLeaderBoardColor));
		friendsLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		globalLeaderBoard.setTypeface(MyApp.roboto_light);
		localLeaderBoard.setTypeface(MyApp.roboto_Medium);
		friendsLeaderBoard.setTypeface(MyApp.roboto_light);
		globalLeaderBoard.setAlpha(0.5f);
		localLeaderBoard.setAlpha(1.0f);
		friendsLeaderBoard.setAlpha(0.5f);
		rootView.findViewById(R.id.divider).setBackgroundColor(getColor(R.color.countryLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.scoreText)).setTextColor(getColor(R.color.countryLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.nameText)).setTextColor(getColor(R.color.countryLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.rankText)).setTextColor(getColor(R.color.countryLeaderBoardColor));
		((ImageView) rootView.findViewById(R.id.earth)).setBackgroundResource(R.drawable.earth_yellow);
		View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);
		LinearLayout bottomListLayout = (LinearLayout) currentPlayerStatsView.findViewById(R.id.listItems);
		if(bottomListLayout != null)
		{
			bottomListLayout.setBackgroundColor(getColor(R.color.countryLeaderBoardColor));
		}
		// Uses the country rank cached from an earlier reply, so switching tabs shows the rank for
		// that board without a request.
		if(countryLeaderBoardRank >0) {

			if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
				setVisibilityBottomView(countryLeaderBoardRank);
			} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
				setRank(countryLeaderBoardRank);
			}
		} else {
			if (currentPlayerStatsView != null) {
				currentPlayerStatsView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Friends counterpart of changeColorToCountry, using the Facebook colour, the friends rank and
	 * the blue earth icon.
	 */
	public void changeColorToFriendsLeaderBoard(){
		leaderBoardClicked("Friends");
		currentScreen = "Friends";
		currentColorCode = getColor(R.color.facebookLeaderBoardColor);
		Button globalLeaderBoard = (Button) rootView.findViewById(R.id.globalLeaderBoard);
		Button localLeaderBoard = (Button) rootView.findViewById(R.id.countryLeaderBoard);
		Button friendsLeaderBoard = (Button) rootView
				.findViewById(R.id.friendsLeaderBoard);
		globalLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		localLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		friendsLeaderBoard.setBackgroundColor(getColor(R.color.facebookLeaderBoardColor));
		globalLeaderBoard.setTypeface(MyApp.roboto_light);
		localLeaderBoard.setTypeface(MyApp.roboto_light);
		friendsLeaderBoard.setTypeface(MyApp.roboto_Medium);
		globalLeaderBoard.setAlpha(0.5f);
		localLeaderBoard.setAlpha(0.5f);
		friendsLeaderBoard.setAlpha(1.0f);
		rootView.findViewById(R.id.divider).setBackgroundColor(getColor(R.color.facebookLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.scoreText)).setTextColor(getColor(R.color.facebookLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.nameText)).setTextColor(getColor(R.color.facebookLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.rankText)).setTextColor(getColor(R.color.facebookLeaderBoardColor));
		View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);
		LinearLayout bottomListLayout = (LinearLayout) currentPlayerStatsView.findViewById(R.id.listItems);
		if(bottomListLayout != null)
		{
			bottomListLayout.setBackgroundColor(getColor(R.color.facebookLeaderBoardColor));
		}
		if(friendsLeaderBoardRank >0) {

			if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
				setVisibilityBottomView(friendsLeaderBoardRank);
			} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
				setRank(friendsLeaderBoardRank);
			}
		} else {
			if (currentPlayerStatsView != null) {
				currentPlayerStatsView.setVisibility(View.INVISIBLE);
			}
		}
		((ImageView) rootView.findViewById(R.id.earth)).setBackgroundResource(R.drawable.earth_blue);

	}

	/**
	 * Global counterpart, using the global colour, the global rank and the green earth icon.
	 * initViews calls it first, which sets the starting state.
	 */
	public void changeColorToGlobalLeaderBoard() {
		leaderBoardClicked("Global");
		currentScreen = "Global";
		currentColorCode = getColor(R.color.globalLeaderBoardColor);
		Button globalLeaderBoard = (Button) rootView.findViewById(R.id.globalLeaderBoard);
		Button localLeaderBoard = (Button) rootView.findViewById(R.id.countryLeaderBoard);
		Button friendsLeaderBoard = (Button) rootView
				.findViewById(R.id.friendsLeaderBoard);
		globalLeaderBoard.setBackgroundColor(getColor(R.color.globalLeaderBoardColor));
		localLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		friendsLeaderBoard.setBackgroundColor(getColor(R.color.transparent));
		globalLeaderBoard.setTypeface(MyApp.roboto_Medium);
		localLeaderBoard.setTypeface(MyApp.roboto_light);
		friendsLeaderBoard.setTypeface(MyApp.roboto_light);
		globalLeaderBoard.setAlpha(1.0f);
		localLeaderBoard.setAlpha(0.5f);
		friendsLeaderBoard.setAlpha(0.5f);
		rootView.findViewById(R.id.divider).setBackgroundColor(getColor(R.color.globalLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.scoreText)).setTextColor(getColor(R.color.globalLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.nameText)).setTextColor(getColor(R.color.globalLeaderBoardColor));
		((TextView)rootView.findViewById(R.id.rankText)).setTextColor(getColor(R.color.globalLeaderBoardColor));
		View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);
		LinearLayout bottomListLayout = (LinearLayout) currentPlayerStatsView.findViewById(R.id.listItems);
		if(bottomListLayout != null)
		{
			bottomListLayout.setBackgroundColor(getColor(R.color.globalLeaderBoardColor));
		}
		if(globalLeaderBoardRank >0) {

			if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.INVISIBLE) {
				setVisibilityBottomView(globalLeaderBoardRank);
			} else if (currentPlayerStatsView != null && currentPlayerStatsView.getVisibility() == View.VISIBLE) {
				setRank(globalLeaderBoardRank);
			}
		} else {
			if (currentPlayerStatsView != null) {
				currentPlayerStatsView.setVisibility(View.INVISIBLE);
			}
		}
		((ImageView) rootView.findViewById(R.id.earth)).setBackgroundResource(R.drawable.earth_green);
	}

	/**
	 * Shows only the RecyclerView that matches currentScreen; any value other than "Country" or
	 * "Friends" falls to the global list.
	 */
	private void setListViewVisiblity(ArrayList<LeaderboardRow> boardList)
	{
		if(currentScreen.equals("Country")){

			friendsRecyclerView.setVisibility(View.GONE);
			globalRecyclerView.setVisibility(View.GONE);
			countryRecyclerView.setVisibility(View.VISIBLE);
			// An adapter is built only when neither the view nor the field has one. Later calls
			// change visibility only and neither replace nor notify the adapter.
			if(countryRecyclerView.getAdapter() == null && countryLeaderBoardAdapter == null && countryRecyclerView!= null){
				countryLeaderBoardAdapter = new LeaderBoardAdapterRecyclerView(mActivity, boardList,0,currentColorCode, isLeftMargin);
				countryRecyclerView.setAdapter(countryLeaderBoardAdapter);
			}
		}
		else if(currentScreen.equals("Friends")){

			friendsRecyclerView.setVisibility(View.VISIBLE);
			countryRecyclerView.setVisibility(View.GONE);
			globalRecyclerView.setVisibility(View.GONE);

			if(friendsRecyclerView.getAdapter() == null && friendsKeaderBoardAdapter == null && friendsRecyclerView!= null){
				friendsKeaderBoardAdapter = new LeaderBoardAdapterRecyclerView(mActivity, boardList,0,currentColorCode, isLeftMargin);
				friendsRecyclerView.setAdapter(friendsKeaderBoardAdapter);
			}
		}
		else {
			friendsRecyclerView.setVisibility(View.GONE);
			countryRecyclerView.setVisibility(View.GONE);
			globalRecyclerView.setVisibility(View.VISIBLE);
			if(globalRecyclerView.getAdapter() == null && globalLeaderBoardAdapter == null && globalRecyclerView!= null){
				globalLeaderBoardAdapter = new LeaderBoardAdapterRecyclerView(mActivity, boardList,0,currentColorCode, isLeftMargin);
				globalRecyclerView.setAdapter(globalLeaderBoardAdapter);
			}
		}
	}

	/**
	 * Reads the tip-suppression flag from the "com.wordathon" preferences, defaulting to false.
	 */
	private boolean getPopUpAlreadyShow() {
		if (currentScreen == null)
			return false;
		SharedPreferences pref = mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
		return pref.getBoolean("isStatasShowAlreay", false);

	}

	/**
	 * The analytics category tells the game-over popup apart from the home screen.
	 */
	private void leaderBoardClicked(String action){
		if(isLeftMargin){
			CommonUtils.sendEvent(mActivity, "Clicked", "GameOver Leaderboard", action);
		}
		else {
			CommonUtils.sendEvent(mActivity, "Clicked", "Home Leaderboard", action);
		}
	}

	/**
	 * Slides the panel out over 300 ms, then pops the back stack. Any exception from popping is
	 * printed, not rethrown.
	 */
	public void inVisibleLeaderBoard() {

		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_to_left);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					getFragmentManager().popBackStack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Without an inflated view the animation never starts, so the back stack is not popped.
		if (rootView != null)
			rootView.startAnimation(animation);
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the popup mode across recreation; onCreateView reads it back.
		outState.putBoolean("isLeftMargin", isLeftMargin);
	}


	/**
	 * Routes a hardware back key release to onBackPressed and consumes it. The view must be
	 * focusable in touch mode and focused to receive key events.
	 */
	private void setListenerOnView(){
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Log.e("Tag","BAck");
					LeaderBoardScreen.this.onBackPressed();
					return true;
				}
				return false;
			}
		});
	}


	/**
	 * Sizes the medal from two dimensions using integer percentages. With an exit size of 55 px
	 * the left margin is 55*36/100 = 19 (truncated) and the top margin 23; with a home size of 100
	 * px the medal is 40 px and the level icon 25 px.
	 */
	private void setPosition(View view){
		final int byDefaultHomeButttonSize = (int) getActivity().getResources().getDimension(R.dimen.home_start_dimen);
		final int byDefailtExitSize = (int) getActivity().getResources().getDimension(R.dimen.exit_start_dimen);

		RelativeLayout medeseParentLayout = (RelativeLayout) view.findViewById(R.id.medal_parent_layout_leaderBoard);
		RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams)medeseParentLayout.getLayoutParams();
		parms.setMargins(byDefailtExitSize * 36 / 100, byDefailtExitSize * 42 / 100, 0, 0);

		ImageView smallMedeseView = (ImageView) view.findViewById(R.id.current_level_medal_leaderBoard);
		RelativeLayout.LayoutParams relayParms = (RelativeLayout.LayoutParams)smallMedeseView.getLayoutParams();
		relayParms.width = relayParms.height = byDefaultHomeButttonSize * 40 / 100;

		ImageView ImageViewOnMedeseView = (ImageView) view.findViewById(R.id.current_level_leaderBoard);
		RelativeLayout.LayoutParams relayParmsImage = (RelativeLayout.LayoutParams)ImageViewOnMedeseView.getLayoutParams();
		relayParmsImage.width = relayParmsImage.height = byDefaultHomeButttonSize * 25 / 100;
	}




	/**
	 * Fills the whole player bar from stored data: rank, name, level, best score, its time with "
	 * s", country and avatar. It is used when the bar becomes visible.
	 */
	private void setVisibilityBottomView(int rank ){

		View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);
		currentPlayerStatsView.setVisibility(View.VISIBLE);
		setPosition(currentPlayerStatsView);
		TextView rankTextView = (TextView) currentPlayerStatsView.findViewById(R.id.rank);
		rankTextView.setText(""+rank);

		TextView nametextview = (TextView) currentPlayerStatsView.findViewById(R.id.name);
		if(Storage.getName()!=null)
			nametextview.setText(""+Storage.getName());

		TextView topIndicator = (TextView) currentPlayerStatsView.findViewById(R.id.current_level_onsmall_medal_leaderBoard);

		topIndicator.setText(""+MyApp.userScoreStats.current_level);

		TextView score = (TextView) currentPlayerStatsView.findViewById(R.id.score);
		score.setText(""+MyApp.userScoreStats.highest_score_made);
		TextView time = (TextView) currentPlayerStatsView.findViewById(R.id.heighestScoreTime);
		time.setText(MyApp.userScoreStats.highestScoreTime+" s");

		TextView countryTextView = (TextView) currentPlayerStatsView.findViewById(R.id.country);
		if(Storage.getCurrentCountry()!=null)
			countryTextView.setText(""+Storage.getCurrentCountry());


		ImageView profileImage = (ImageView)currentPlayerStatsView.findViewById(R.id.profileImageInLIst);
		if(Storage.getAvatar() != null){
			// The avatar value "fb" loads the current Facebook user's picture by user id; any
			// other value is mapped to a bundled image.
			if(Storage.getAvatar().equalsIgnoreCase("fb")) {

				AccessToken token = AccessToken.getCurrentAccessToken();
				((MainActivity)mActivity).requestData.setBitmapInImageViewFromURL(profileImage, CommonUtils.getUrl(token.getUserId()),0,0,0,true);
			}
			else {
				profileImage.setImageResource(Statistics.getProfileImage(Storage.getAvatar()));
			}
		}
	}





	/**
	 * Updates only the rank text, for a bar that is already filled and visible.
	 */
	private void setRank(int rank ){

		View currentPlayerStatsView = rootView.findViewById(R.id.currentPlayerStatsView);
		TextView rankTextView = (TextView) currentPlayerStatsView.findViewById(R.id.rank);
		rankTextView.setText(""+rank);
	}
	/**
	 * Resolves a colour resource through ContextCompat, so mActivity must already be set.
	 */
	private int getColor(int id){
		return ContextCompat.getColor(mActivity,id);
	}

	/**
	 * Back presses forwarded by the host activity follow the same three-level handling.
	 */
	@Override
	public void onBackPressedFromFragment() {
			onBackPressed();
	}
}
