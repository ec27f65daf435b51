package com.nortalor.screens;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordaments.R;
import java.util.ArrayList;

public class GameScreen extends FragamentWithBackPress {
	

	public CurrentGame game;
	
	boolean not_showPeepPowerUp;
	boolean not_showTripleWordPower;
	boolean not_showNorthStarPowerUp;
	boolean not_showFreezePowerUp;

	ArrayList<String> completeWordWithScore=new ArrayList<>();

	public Activity mActivity;
	public View rootView;
	PowerUp powerUp=null;
	
	int totalWordsUsingPowerUps=0;
	boolean isMOveToGameOverScreen = false;
	boolean isStop=false,isCallMoveToGameScreen=false;

	/**
	 * This does nothing when no power-up is active. The icon and banner lookups tolerate layouts
	 * that lack those views.
	 */
	public void imDoneWhilePowerUp(){
		if(powerUp!=null){
			powerUp.stopTimer();
			if(powerUp.northStar_Selected){
				clearAllArrows();
			}
			if(powerUp.tripleWord_Selected){
				ImageView icn=(ImageView)rootView.findViewById(R.id.triple_Word_icon);
				if(icn!=null){
					icn.setVisibility(View.GONE);
				}
			}
			if(powerUp.isTripleWordAnimRunning){
				LinearLayout tripleWord=(LinearLayout)rootView.findViewById(R.id.tripleWordDisplayLayout);
				if(tripleWord!=null){
					tripleWord.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Each power-up button layout is optional, so a missing one is skipped.
	 */
	private void removeListener() {
		RelativeLayout power_icon_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.freeze_button_layout);
		if (power_icon_button_layout != null) {
			power_icon_button_layout.setOnClickListener(null);
		}
		power_icon_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.peep_button_layout);
		if (power_icon_button_layout != null) {
			power_icon_button_layout.setOnClickListener(null);
		}
		power_icon_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.triple_word_button_layout);
		if (power_icon_button_layout != null) {
			power_icon_button_layout.setOnClickListener(null);
		}
		power_icon_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.north_star_button_layout);
		if (power_icon_button_layout != null) {
			power_icon_button_layout.setOnClickListener(null);
		}
	}
	
	/**
	 * The counter is read and then reset, so each batch of words is reported once. The log line
	 * joins name and count with no separator.
	 */
	public void wordMadeUsingPowerAnalytics(String whichPowerUp){
		if(powerUp!=null){
			int count = powerUp.wordMadeUsingPowerUp;
			powerUp.wordMadeUsingPowerUp=0;
			CommonUtils.printLogs(CommonUtils.TAG,"whichPowerUp " +whichPowerUp + count);
			CommonUtils.sendEvent(mActivity, "Words Made with PU", whichPowerUp, ""+count);
		}
	}

	/**
	 * One event is sent per power-up kind with a positive count. A grid type matching none of the
	 * constants keeps the "PUS Normal" name.
	 */
	public void unused_powerAnalytics(int gridtype) {
		String event_name = "PUS Normal";
		if (gridtype != MyConstants.GRID_NORMAL) {
			if (gridtype == MyConstants.GRID_DIGRAM) {
				event_name = "PUS Diagram";
			} else if (gridtype == MyConstants.GRID_STARTSWITH) {
				event_name = "PUS Starts-With";
			} else if (gridtype == MyConstants.GRID_ENDSSWITH) {
				event_name = "PUS Ends-With";
			}
		}

		if(Constants_PowerUps.NO_OF_FREEZE > 0)
			CommonUtils.sendEvent(mActivity,event_name, "Unused", "Freeze");

		if( Constants_PowerUps.NO_OF_PEEP > 0)
			CommonUtils.sendEvent(mActivity,event_name, "Unused", "Peep");

		if( Constants_PowerUps.NO_OF_TW > 0)
			CommonUtils.sendEvent(mActivity,event_name, "Unused", "Triple Word");

		if( Constants_PowerUps.NO_OF_NORTH > 0)
			CommonUtils.sendEvent(mActivity,event_name, "Unused", "North Star");
	}

	/**
	 * Each included name adds a leading space. The result is empty when every power-up is hidden.
	 */
	public String getPowerUPStringForFlurry() {
		String string="";
		if(!not_showFreezePowerUp) {
			string += "" + " Freeze";
		}
		if(!not_showPeepPowerUp) {
			string += " Peep";
		}
		if(!not_showTripleWordPower) {
			string += " TW";
		}
		if(!not_showNorthStarPowerUp) {
			string += " NorthStar";
		}
		return string;
	}

	public String getGridTypeForFlurry(int gridtype) {
		String event_name = "Normal";
		if (gridtype != MyConstants.GRID_NORMAL) {
			if (gridtype == MyConstants.GRID_DIGRAM) {
				event_name = "Double";
			} else if (gridtype == MyConstants.GRID_STARTSWITH) {
				event_name = "Starts With";
			} else if (gridtype == MyConstants.GRID_ENDSSWITH) {
				event_name = "Ends With";
			}
		}
		return event_name;
	}

	public void percentagofMadeWordsUsingPowerUPAnalytics(int gridtype) {
		String event_name = "PUS Normal";
		if (gridtype != MyConstants.GRID_NORMAL) {
			if (gridtype == MyConstants.GRID_DIGRAM) {
				event_name = "PUS Diagram";
			} else if (gridtype == MyConstants.GRID_STARTSWITH) {
				event_name = "PUS Starts-With";
			} else if (gridtype == MyConstants.GRID_ENDSSWITH) {
				event_name = "PUS Ends-With";
			}
		}
		// Both counts must be positive, which avoids dividing by zero and skips games without
		// power-up words. The cast truncates: 2 of 3 words gives 66.66, which becomes 66 and
		// reports "61-70".
		if ((totalWordsUsingPowerUps > 0) && (game.words_discovered > 0)) {
			int percentage = (int) (((float) totalWordsUsingPowerUps / (float) game.words_discovered) * 100);
			CommonUtils.sendEvent(mActivity, event_name, "Percentage Score",
					""+getPercentageCriteria(percentage));
		}
	}

	/**
	 * Buttons are staggered by position among the unused ones, not by a fixed slot. The Freeze
	 * literal 100 equals diff * 100 because diff is still 1 there.
	 */
	public void checkisAnyUnusedPowerUp(final int timer) {
		// each unused power-up button jumps 100 ms after the previous one
		int diff = 1;
			if (Constants_PowerUps.NO_OF_FREEZE > 0) {
				ImageView img = (ImageView) rootView
						.findViewById(R.id.freezeButton);
				translatePowerUpButtons(img, 100 , 0);
				diff++;
			}

		if ( Constants_PowerUps.NO_OF_TW > 0) {
			ImageView img = (ImageView) rootView
					.findViewById(R.id.tripleWordButton);
			translatePowerUpButtons(img, diff * 100,0);
			diff++;
		}
		
		if (Constants_PowerUps.NO_OF_NORTH> 0) {
			ImageView img = (ImageView) rootView
					.findViewById(R.id.northStarButton);
			translatePowerUpButtons(img, diff * 100,0 );
		diff++;
		}
		
		if ( Constants_PowerUps.NO_OF_PEEP > 0) {
			ImageView img = (ImageView) rootView
					.findViewById(R.id.peepButton);
			translatePowerUpButtons(img, diff * 100,0);
			diff++;
		}
		
		
		// With timer 30 and at least one button animated, a hidden extra view jumps last, and its
		// landing calls this method again with -1, so every unused button jumps a second time. The
		// -1 stops a third pass. Example: with Freeze and Peep unused, the delays are 100, 200 and
		// then 300 ms for the extra view.
		if (timer == 30) {
			if(diff >1) {
				ImageView img = (ImageView) rootView
						.findViewById(R.id.extraForJumpAnimation);
				translatePowerUpButtons(img, diff * 100, timer);
			}
		}
	}


	/**
	 * Each jump rises by 13% of the top bar height over 400 ms, holds there through fillAfter,
	 * then drops back with an overshoot. The Handler binds to the calling thread's looper, so this
	 * must run on a thread that has one.
	 */
	private void translatePowerUpButtons(final ImageView img,int offset,final int timer) {
		double height = mActivity.getResources()
				.getDimensionPixelSize(R.dimen.top_bar_size);
		float shift = (float) -(height*0.13);

		
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, shift);
		
		TranslateAnimation anim1 = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, shift,
				TranslateAnimation.ABSOLUTE, 0);
		
		anim.setFillAfter(true);
		anim.setDuration(400);
		final TranslateAnimation anim2 = anim;

		Handler handler =  new Handler();
		handler.postDelayed(new Runnable() {
		
			@Override
			public void run() {
				img.startAnimation(anim2);
			}
		}, offset);
		anim1.setFillAfter(true);
		anim1.setDuration(400);
		anim1.setInterpolator(new OvershootInterpolator());
		final TranslateAnimation anim3 = anim1;
		// The listener is attached after postDelayed but still takes effect, because the posted
		// start runs no earlier than the next loop pass.
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				img.startAnimation(anim3);
			}
		});
		
		anim1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the extra view's animation carries timer >= 30. Button animations get 0 and
				// never restart the pass.
				if(timer >= 30)
					checkisAnyUnusedPowerUp(-1);
			}
		});
	}

	class ViewHolder {
		TextView word, score;
	}
	
	class BottomGridBaseAdapter extends BaseAdapter {
		ViewHolder holder = null;
		boolean isWhiteColor = false;
		@Override
		public int getCount() {
			// A null list is treated as empty.
			if(completeWordWithScore!=null){
				return completeWordWithScore.size();
			}else{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.row_view_gamescreen_listview, parent, false);
				holder = new ViewHolder();
				holder.word = (TextView) convertView.findViewById(R.id.completeWord);
				holder.score = (TextView) convertView.findViewById(R.id.completeWord_score);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String wordAndScore=completeWordWithScore.get(position);
			setText(holder,wordAndScore);
			return convertView;
		}
		
		// entries are "<score> <word>"
		public void setText(ViewHolder holder,String strr){
			
			// Only the first two space-separated tokens are shown. An entry with no space makes
			// arrr[1] throw ArrayIndexOutOfBoundsException.
			String arrr[]=strr.split(" ");

			holder.word.setText(arrr[1]);
			holder.score.setText(arrr[0]);
			if(isWhiteColor){
				holder.word.setTextColor(getColor(mActivity,R.color.purple_bg_text_color));
				holder.score.setTextColor(getColor(mActivity,R.color.purple_bg_text_color));
			}else{
				holder.word.setTextColor(getColor(mActivity,R.color.text_gray1));
				holder.score.setTextColor(getColor(mActivity,R.color.text_gray1));
			}
		}
	}

	public int getColor(Context context, int id) {
		  return ContextCompat.getColor(context, id);
	}

	private void showToastIfNoInternet_Connection(){
		 mActivity.runOnUiThread(new Runnable() {

			 @Override
			 public void run() {
				 CoustomToast.coustomToast(mActivity);
				 CoustomToast.setMessages("Please connect to internet to get fresh puzzles.");
			 }
		 });
			
	}
	
	/**
	 * While stopped, the move is only recorded in isCallMoveToGameScreen and is left for later. If
	 * the fragment manager throws IllegalStateException, the move is dropped with no retry.
	 */
	private void moveToGameOverScreen(){
		try{
			if(isStop){
				isCallMoveToGameScreen=true;
				return;
			}
			isMOveToGameOverScreen = true;
			// When the power chooser is on the back stack, everything down to and including it is
			// popped. Otherwise only the top entry is popped, before the game-over screen replaces
			// the area.
			if (getFragmentManager().findFragmentByTag(
					MyConstants.POWER_CHOOSE_SCREEN_TAG) != null) {
				getFragmentManager().popBackStack(
						MyConstants.POWER_CHOOSE_SCREEN_TAG,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} else {
				getFragmentManager().popBackStack();
			}

			Fragment frag1 = new GameOverScreen();
			((GameOverScreen) frag1).game = game;
			
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.addToBackStack(MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG);
			fragmentTransaction.replace(R.id.total_screen_area_word_run, frag1,MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG).commit();
		}catch(IllegalStateException e1){
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
	}
	
	private void setMarginFromTop() {
	}
	
	/**
	 * Anything outside 11..100, including negatives and values above 100, falls into "00-10". The
	 * bands are inclusive at both ends.
	 */
	public String getPercentageCriteria(int percentage){
		if((percentage >= 91) && (percentage <= 100)){
			return "91-100";
		} else if((percentage >= 81) && (percentage <= 90)){
			return "81-90";
		} else if((percentage >= 71) && (percentage <= 80)){
			return "71-80";
		} else if((percentage >= 61) && (percentage <= 70)){
			return "61-70";
		} else if((percentage >= 51) && (percentage <= 60)){
			return "51-60";
		} else if((percentage >= 41) && (percentage <= 50)){
			return "41-50";
		} else if((percentage >= 31) && (percentage <= 40)){
			return "31-40";
		} else if((percentage >= 21) && (percentage <= 30)){
			return "21-30";
		} else if((percentage >= 11) && (percentage <= 20)){
			return "11-20";
		} else {
			return "00-10";
		}
	}
}
