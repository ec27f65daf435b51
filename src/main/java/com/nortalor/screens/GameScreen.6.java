package com.nortalor.screens;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.InnerCircle;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.customviews.ProgressButton;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

public class GameScreen extends FragamentWithBackPress {

	private float totalScore;
	public int gridType;
	public Activity mActivity;
	public CurrentGame game;
	public View rootView;
	public boolean recordBreakMessageAlreadyShowed = false;
	boolean IS_GAMEOVER = false;

	PowerUp powerUp = null;

	protected InnerCircle cutOut;
	View extendingTimeLayout;
	/**
	 * -1 means the height is not yet known.
	 */
	public static int device_Height = -1;


	/**
	 * Slides the top bar up by its own height and the bottom area down to the height of the center
	 * area, and fades the timer out. It does nothing when the layout has no top bar.
	 */
	void hideGameScreenTopAndBotton(long duration) {
		RelativeLayout top_bar_view = (RelativeLayout) rootView.findViewById(R.id.top_bar_view);
		if(top_bar_view == null)
			return;
		RelativeLayout center_area =  (RelativeLayout) rootView.findViewById(R.id.game_screen);
		RelativeLayout bottom_area = (RelativeLayout) rootView.findViewById(R.id.bottom_area);
		TextView timer = (TextView) rootView.findViewById(R.id.timer);

		ObjectAnimator anim = ObjectAnimator.ofFloat(top_bar_view, "Y",0,-top_bar_view.getHeight());
		anim.setRepeatCount(0);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottom_area, "Y",bottom_area.getTop(),center_area.getHeight());
		anim2.setRepeatCount(0);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(timer, "alpha",1,0);
		anim3.setRepeatCount(0);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim,anim2,anim3);
		set.setDuration(duration);
		set.start();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				Handler handker = new Handler();
				// A zero delay still defers the circle score view to a later pass of the UI
				// thread's message loop, rather than running it inside the end callback.
				handker.postDelayed(new Runnable() {
					@Override
					public void run() {
						createCircleScoreView(true);
					}
				},0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
	}


	/**
	 * Brings the top bar down from above the screen and the bottom area up from just above the ad
	 * area. After 500 ms, matching the animation length, it shows the grid and runs its animation,
	 * which receives cal.
	 */
	private void animation(final Callback cal) {
		final FrameLayout center_area =  (FrameLayout) rootView.findViewById(R.id.center_area);
		final RelativeLayout bottom_area = (RelativeLayout) rootView.findViewById(R.id.bottom_area);
		// With ads removed, the yellow background margins and the bottom padding are cleared.
		if(bottom_area!=null && Storage.isRemoveAds()){
			final ImageView yellowBg = (ImageView)rootView.findViewById(R.id.yellowBg);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yellowBg.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			yellowBg.setLayoutParams(params);
			bottom_area.setPadding(0, 0, 0, 0);
		}

		int top_bar_area = (int)(mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_size)+mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_margin_b)+mActivity.getResources().getDimensionPixelOffset(R.dimen.game_area)+mActivity.getResources().getDimensionPixelOffset(R.dimen.gamecentergridtopMargin));

		RelativeLayout top_bar_view = (RelativeLayout) rootView.findViewById(R.id.top_bar_view);
		int game_center_top_margin = mActivity.getResources().getDimensionPixelOffset(R.dimen.game_center_top_margin);
		int top_margin = (int)(top_bar_area+mActivity.getResources().getDimensionPixelOffset(R.dimen.gamescreen_btmbar_padding_t));

		// The special grid gets an extra top margin. The same amount is added to where the bottom
		// area stops.
		if(gridType== MyConstants.GRID_SPECIAL){
			LinearLayout.LayoutParams centre_area_Param = (LinearLayout.LayoutParams) center_area.getLayoutParams();
			centre_area_Param.setMargins(0, game_center_top_margin, 0, 0);
			center_area.setLayoutParams(centre_area_Param);
			top_margin+=game_center_top_margin;
		}
		int bottom = ((FrameLayout) mActivity.findViewById(R.id.total_screen_area)).getHeight()-mActivity.getResources().getDimensionPixelOffset(R.dimen.ad_area);
		ObjectAnimator anim = ObjectAnimator.ofFloat(top_bar_view, "Y",-mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_size),0);
		anim.setRepeatCount(0);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottom_area, "Y",bottom,top_margin);
		anim2.setRepeatCount(0);
		TextView timer = (TextView) rootView.findViewById(R.id.timer);
		if(timer!=null) timer.setVisibility(View.INVISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim,anim2);
		set.setDuration(500);
		set.start();

		Handler handker = new Handler();
		handker.postDelayed(new Runnable() {
			@Override
			public void run() {
				center_area.setVisibility(View.VISIBLE);
				gridAnimation(0,0, 0,(float) 1, 0 ,(float) 1, 150, 1,cal);
			}
		},500);
	}

	public void visibleTimeExtendingScreen(final View layout){

		// The clock is paused while the extension offer is shown. Each purchase option restarts
		// it.
		stopTimer();
		TextView textView= (TextView) layout.findViewById(R.id.meassageOnGameExtending);
		textView.setText(getGameOverMessages());
		RelativeLayout oneMinLayout=(RelativeLayout) layout.findViewById(R.id.one_min);
		// Swallow clicks so they do not reach the views underneath
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		oneMinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full price must be on hand; an exact balance is enough. On failure nothing
				// is deducted, and the user is sent to the coin shop.
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForOneMin()){
					againPlayGame();
					setIsUsedEver(true);
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForOneMin());
					play_sound(R.raw.coins_reduce);
					// The new balance goes to the server only for a signed-in guest or player.
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_one_min");	 
					// Seconds left and GAME_DURATION are set to the same value so the progress bar
					// starts full. The total keeps growing across extensions.
					ProgressButton.mProgress=0;
					game.seconds=60;
					MyConstants.GAME_DURATION=(60);
					game.totalSecondsUsedInGame+=60;
					initProgressBar();
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					// A running power-up timer is stopped and started again so it runs alongside
					// the new game timer.
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}	
					timeExtensionAnalytics("1 Minute","Successful", Storage.getCoinsForOneMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForOneMin());
				}
				else{
					timeExtensionAnalytics("1 Minute","Unsuccessful Insufficient coins",-1);
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
				}
			}
		});

		RelativeLayout twoMinLayout=(RelativeLayout) layout.findViewById(R.id.two_min);
		twoMinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForTwoMin()){
					setIsUsedEver(true);
					againPlayGame();
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForTwoMin());
					play_sound(R.raw.coins_reduce);
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_two_min");	 
					ProgressButton.mProgress=0;
					game.seconds=120;
					MyConstants.GAME_DURATION=(120);
					game.totalSecondsUsedInGame+=120;
					initProgressBar();
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}
					timeExtensionAnalytics("2 Minute","Successful", Storage.getCoinsForTwoMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForTwoMin());
				}
				else{
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
					timeExtensionAnalytics("2 Minute","Unsuccessful Insufficient coins",-1);
				}
			}
		});

		RelativeLayout threeMinuteLayout=(RelativeLayout) layout.findViewById(R.id.three_min);
		threeMinuteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForFiveMin()){
					setIsUsedEver(true);
					againPlayGame();
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForFiveMin());
					play_sound(R.raw.coins_reduce);
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_five_min");	 
					ProgressButton.mProgress=0;
					game.seconds=180;
					MyConstants.GAME_DURATION=(180);
					game.totalSecondsUsedInGame+=180;
					initProgressBar();
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}	
					timeExtensionAnalytics("3 Minute","Successful", Storage.getCoinsForFiveMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForFiveMin());
				}
				else{
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
					timeExtensionAnalytics("3 Minute","Unsuccessful Insufficient coins",-1);
				}
			}
		});

		// Continue turns down the extension. The game over slider animates open, and its end
		// handler finishes the game.
		View continueButton=layout.findViewById(R.id.cont);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapse(rootView.findViewById(R.id.play_slider_gameOver));
				CheckBox neverAskMeagainCheckBox=(CheckBox) 	rootView.findViewById(R.id.neverAskMeagainCheckBox);
				if(neverAskMeagainCheckBox!=null){
					// The checkbox choice is saved whenever the checkbox exists in the layout.
					Storage.setNeverAskmeAgain(neverAskMeagainCheckBox.isChecked());
					if(neverAskMeagainCheckBox.isChecked()){
						timeExtensionAnalytics("Dont Show Aggain","Off",-1);
					}else timeExtensionAnalytics("Dont Show Aggain","On",-1);
					timeExtensionAnalytics("Continue","Successful",-1);
				}	
			}}
				);
	}
	
	public void inSufficientCoinsToast(){
		CommonUtils.sendEvent(mActivity, "Shop", "From Time Extension",null);
		CoustomToast.coustomToast(mActivity);
		CoustomToast.setMessages(R.string.inSufficientCoins);
	}

	/**
	 * Hides the game over overlays and shows the game again. The extension layout and cut-out are
	 * removed only when the game screen and both views are present.
	 */
	public void againPlayGame(){
		View halfBlankView = rootView.findViewById(R.id.halfBlankView);
		if(halfBlankView!=null)
			halfBlankView.setVisibility(View.GONE);
		if(extendingTimeLayout!=null)extendingTimeLayout.setVisibility(View.GONE);
		if(cutOut!=null)cutOut.setVisibility(View.GONE);

		RelativeLayout game_screen=(RelativeLayout)rootView.findViewById(R.id.game_screen);
		if(game_screen!=null)game_screen.setVisibility(View.VISIBLE);
		LinearLayout inner_game_screen = ((LinearLayout)rootView.findViewById(R.id.inner_game_screen));
		if(inner_game_screen!=null)inner_game_screen.setVisibility(View.VISIBLE);

		if(game_screen!=null&&extendingTimeLayout!=null&&cutOut!=null){
			game_screen.removeView(extendingTimeLayout);
			game_screen.removeView(cutOut);
		}
		IS_GAMEOVER=false;
	}


	/**
	 * Logs the game-complete event, then slides the given view open and
	 * moves to the game over screen when the animation ends.
	 * @param view to be animated
	 */
	private void collapse(final View view) {
		// Float division keeps fractions, so 90 seconds becomes 1.5. IMDONECLICKTIME is subtracted
		// from the total accumulated across all time extensions.
		float minutes_played =(float) (game.totalSecondsUsedInGame-MyConstants.IMDONECLICKTIME)/60;
		String powerUpUsed=getPowerUPStringForFlurry();
		if(powerUpUsed != null && powerUpUsed.length()>0){
			CommonUtils.logFlurryEvent("Game Complete", 
					"Type of game", getGridTypeForFlurry(gridType),
					"Power ups added", powerUpUsed,
					"Words Found",game.words_discovered+"",
					"Time played rounded of to minutes",""+minutes_played
					);
		}
		// The null check comes after logging, so the game-complete event is still logged when
		// there is no view to animate.
		if (view == null)
			return ;
		final int initialWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
		// Set the view to the initial width
		view.measure(initialWidth, ViewGroup.LayoutParams.MATCH_PARENT);

		// Grows the width from 0 to initialWidth. The game only moves to the game over screen when
		// this animation ends.
		ValueAnimator collapseAnimation = slideAnimator(0, initialWidth, view);
		collapseAnimation.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				clickOnCont();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		collapseAnimation.start();
	}

	/**
	 * Resets the shared duration to 300 seconds and marks the game over. The timer stops before
	 * the screen changes.
	 */
	private void clickOnCont() {
		ProgressButton.mProgress=(0);
		MyConstants.GAME_DURATION=(300);
		IS_GAMEOVER=true;
		stopTimer();
		moveToGameOverScreen();
	}

	private ValueAnimator slideAnimator(int start, int end, final View summery_screen) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Update width
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = summery_screen.getLayoutParams();
				layoutParams.width = value;
				summery_screen.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	public String getGameOverMessages(){
		if(checkForUmsusedPowerUps()){
			return "You have unused power left. Play for more minutes to utilise it.";
		}else if(((MyApp.userScoreStats.highest_score_made-totalScore)<200)&&((MyApp.userScoreStats.highest_score_made-totalScore)>0)){
			return "You need just "+((int)(MyApp.userScoreStats.highest_score_made-totalScore)+1)+" points to beat your best. Play for more time to do it! ";
		}
		else if(((MyApp.userScoreStats.highest_score_made-totalScore)<0) && !recordBreakMessageAlreadyShowed && MyApp.userScoreStats.total_games_played>0){
			recordBreakMessageAlreadyShowed = true;
			return "You just break your record.Keep Playing.";
		}else if(game.words_discovered>=(70*game.wordsInPuzzle.length)/(100)){
			return ("You have found 70% of the words. Play more to achieve 100%");	
		}
		else if((500-totalScore%500)<100){
			int denomination=(int)(totalScore/500)+1;
			return ((int)(500-totalScore%500)+" points more to complete a perfect "+(denomination*500)+". Play more to get it!");
		}
		else if(!getIsUsedEver()){
			return "You can use your coins to play more. Worth a try!";
		}	
		else return "Play more and improve your score!";

	}

	/**
	 * True if any of the four power-up counts is still positive.
	 */
	public boolean checkForUmsusedPowerUps(){
		if(Constants_PowerUps.NO_OF_FREEZE>0||Constants_PowerUps.NO_OF_NORTH>0||Constants_PowerUps.NO_OF_TW>0||Constants_PowerUps.NO_OF_PEEP>0){
			return true;
		}else return false;
	}


	/**
	 * A persisted flag: set once coins have been spent on a time extension. A missing value reads
	 * as false.
	 */
	private void setIsUsedEver(boolean value){
		SharedPreferences settings = mActivity.getSharedPreferences("com.wordathon",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("used", value);
		editor.apply();

	}
	private boolean getIsUsedEver(){
		boolean userVal= false;
		SharedPreferences settings = mActivity.getSharedPreferences("com.wordathon",Context.MODE_PRIVATE);
		userVal= settings.getBoolean("used", false);
		return userVal;
	}

	/**
	 * Added to the back stack, so back returns to this screen.
	 */
	public void switchToCoinnsPurchaseScreen(){
		Fragment moreChipsScreen= new MoreChipsScreen();
		FragmentTransaction trnsaction=getFragmentManager().beginTransaction();
		trnsaction.addToBackStack(MyConstants.MORE_CHIPS_SCREEN_TAG);
		trnsaction.replace(R.id.total_screen_area_word_run, moreChipsScreen, MyConstants.MORE_CHIPS_SCREEN_TAG).commit(); 
	}

	private String getTimePlayed(){
		// Whole minutes, truncated. For example, 150 seconds gives 2, which is the 2-3 min bucket.
		// Any value above 5 falls through to null.
		int timePlayed =(MyConstants.GAME_DURATION-game.seconds)/60;
		if(timePlayed < 1)
			return "Played < 1 min";
		if(timePlayed >= 1 && timePlayed < 2)
			return "Played 1-2 min";
		if(timePlayed >= 2 && timePlayed < 3)
			return " Played 2-3 min";
		if(timePlayed >= 3 && timePlayed < 4)
			return "Played 3-4 min";
		if(timePlayed >= 4 && timePlayed <= 5)
			return "Played 4-5 min";
		return null;
	}

	public void saveGamePlayedToServer(String gridType){

		GameServerInteraction game_server_int = new GameServerInteraction(mActivity);
		// The server response is ignored.
		game_server_int.updatePlayer_CurrentGamePlay (new Callback() {

			@Override
			public void responseRecieved(String response) {

			}

		},gridType);

	}


	/**
	 * The spend event is sent only for a positive coin amount. Failed attempts pass -1.
	 */
	private void timeExtensionAnalytics(String Timers,String successStatus,int coins) {
		CommonUtils.sendEvent(mActivity, "Time Extension", Timers, successStatus);
		if(coins>0)
		CommonUtils.sendEvent(getActivity(),"SPEND","TIME EXTENSION","CHIPS",coins);


	}
	
	public int getDeviceHeight(){
		// The cached height is used only when it has been set (above -1) and the API is 19 or
		// newer. Otherwise the current display metrics are read each time.
		if(device_Height>0&&Build.VERSION.SDK_INT>=19)return device_Height;
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

}
