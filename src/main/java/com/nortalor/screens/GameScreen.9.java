package com.nortalor.screens;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.DfsSearchForPowerUp;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordaments.R;
import java.util.ArrayList;

public class GameScreen extends FragamentWithBackPress {
	
	/**
	 * The grid is fixed at 4x4. The loops in searchWord hard-code its 16 cells.
	 */
	static int ROWS = 4;
	static int COLS = 4;
	
	
	//===========================================================
	// Fields
	//===========================================================
	
	public View rootView;
	public Activity mActivity;
	protected Handler handler;
	
	
	public CurrentGame game;
	
	//For Power Ups
	private String[][] alphaMatrixWithQU;
	private String[][] alphaMatrixWithoutQU;
	PowerUp powerUp = null;
	
	//For TimeOut ProgressBar 
	ProgressBar progressBar;
	String currentColor_OnTimerProgress ="green";
	

	public void peep_PowerUp_Anim(){
		
		// One-element array so the anonymous listeners below can clear the handler; null
		// afterwards means the peep was already dismissed by a tap.
		final Handler[] handler = {new Handler()};
		
		 
		  final Animation anim1 = AnimationUtils.loadAnimation(mActivity, R.anim.peep_bg_anim_translate_anim_in);
		  
		  //Code to Remove Above Animation (anim1)
		  Animation peep_bg_anim_translate_anim_out = AnimationUtils.loadAnimation(mActivity, R.anim.peep_bg_anim_translate_anim_out);
		  
		  final RelativeLayout peepLayout = (RelativeLayout) rootView.findViewById(R.id.peepLayout);
		  peepLayout.setVisibility(View.VISIBLE);
		  
		  final LinearLayout peep_clickable_bg = (LinearLayout) rootView.findViewById(R.id.peep_clickable_bg);
		  peep_clickable_bg.setVisibility(View.VISIBLE);
		  
		  //Code to Clear anim1
		  final Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				peepLayout.startAnimation(peep_bg_anim_translate_anim_out);
				
			}
		  };
		  
		  peep_clickable_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only the first tap acts. It cancels the pending auto-dismiss and slides the peep
				// out. Clearing the handler stops later taps from restarting the out animation and
				// stops onAnimationEnd from scheduling a second dismissal.
				if(handler[0] != null){
					handler[0].removeCallbacks(runnable);
					
					peepLayout.startAnimation(peep_bg_anim_translate_anim_out);
					
					handler[0] = null;
					
				}
			}
		});
		 
		  TextView peepWordView = (TextView) rootView.findViewById(R.id.peep_word);
		  if(peepWordView != null && powerUp != null){
			  if(powerUp.peepWord != null){
				  peepWordView.setText(""+powerUp.peepWord);
			  }			  
		  }
		  
		  peepLayout.startAnimation(anim1);
		  
		  anim1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(powerUp != null){
					powerUp.isPeepAnimRunning = true;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
				// The handler is cleared when the user already dismissed the peep by tapping
				if(handler[0] != null){
					// After sliding in, the peep word stays on screen for 1200 ms before the out
					// animation starts.
					handler[0].postDelayed(runnable, 1200);
				}
				
			}
			
		});
		  
		  peep_bg_anim_translate_anim_out.setAnimationListener(new Animation.AnimationListener() {
			
			
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The running flag is cleared and both layouts are hidden only when the out
				// animation finishes, whether it was started by the timer or by a tap.
				if(powerUp != null){
					powerUp.isPeepAnimRunning = false;
				}
				
				peepLayout.setVisibility(View.GONE);
				peep_clickable_bg.setVisibility(View.GONE);	
				
			}
		});
		
	}

	/**
	 * With toAlpha 0 the purple backgrounds fade out and are then removed, and the bottom panels
	 * are restyled instead of faded. With any other value, every view dims to toAlpha over 500 ms.
	 * deactivateAnimTodark then brings them back to full opacity, giving a 1000 ms
	 * dim-and-restore.
	 */
	public void deactivateAnim(final float toAlpha) throws Exception{
		
		
		final  View rect_purple_bg_view = rootView.findViewById(R.id.rect_purple_bg);
		 final  View rectangular_dark_purple_bg_topbar_view = rootView.findViewById(R.id.rectangular_dark_purple_bg_topbar);
		
		 final  View yellow_dark_bottom_right = rootView.findViewById(R.id.yellow_dark_bottom_right);
		 final  View yellow_dark_bottom_left = rootView.findViewById(R.id.yellow_dark_bottom_left);
		
       
		 
		 // set the animation type to AlphaAnimation
       AlphaAnimation alpha = new AlphaAnimation(1.0f, toAlpha);

       // set animation duration
       alpha.setDuration(500);

       // keep the final alpha after the animation ends
       alpha.setFillAfter(true);

       // Start animation
       rect_purple_bg_view.startAnimation(alpha);
       rectangular_dark_purple_bg_topbar_view.startAnimation(alpha);
       
       if(toAlpha != 0.0f){
    	   yellow_dark_bottom_right.startAnimation(alpha);
           yellow_dark_bottom_left.startAnimation(alpha);
       }
       
       
       alpha.setAnimationListener(new Animation.AnimationListener() {
           public void onAnimationStart(Animation animation) {
           
        	   
        	   // The bottom panels are set to a fixed alpha of 0.7 and a new background as the
        	   // fade begins. This happens only for the full-fade case.
        	   if(toAlpha == 0.0f){
        		 try {
					 yellow_dark_bottom_right.setBackgroundResource(0);
				     yellow_dark_bottom_left.setBackgroundResource(0);
				     
				     yellow_dark_bottom_right.setAlpha(0.7f);
				     yellow_dark_bottom_left.setAlpha(0.7f);
				     
				     yellow_dark_bottom_right.setBackgroundResource(R.drawable.game_screen_bottom_area_bg);
				     yellow_dark_bottom_left.setBackgroundResource(R.drawable.game_screen_bottom_area_bg);
				     
				     changetextColor_ToGreyText_For_Normal_Bg();
				     setAplhaToPowerUpButtonsFor_NormalBg();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
       			
        		
        	   } 
           }



        public void onAnimationEnd(Animation animation) {
        	
        	try {
        		if(toAlpha == 0.0f){
           	         
            		// The animation is cleared before hiding, so the fill-after alpha no longer
            		// applies to these views.
            		rect_purple_bg_view.clearAnimation();
                    rect_purple_bg_view.setVisibility(View.GONE);
                   
                    
                    rectangular_dark_purple_bg_topbar_view.clearAnimation();
                    rectangular_dark_purple_bg_topbar_view.setVisibility(View.GONE);        
               }
            
				if(toAlpha != 0.0f){
					deactivateAnimTodark(toAlpha);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
       	}

        public void onAnimationRepeat(Animation animation) {
         }
       });

}
	
	/**
	 * Reverses deactivateAnim: fades the same four views from fromAlpha back to 1.0 over 500 ms
	 * and keeps the result.
	 */
	public void deactivateAnimTodark(float fromAlpha){
		
		 final  View rect_purple_bg_view = rootView.findViewById(R.id.rect_purple_bg);
		 final  View rectangular_dark_purple_bg_topbar_view = rootView.findViewById(R.id.rectangular_dark_purple_bg_topbar);
		
		 final  View yellow_dark_bottom_right = rootView.findViewById(R.id.yellow_dark_bottom_right);
		 final  View yellow_dark_bottom_left = rootView.findViewById(R.id.yellow_dark_bottom_left);
		
       
		 
		 // set the animation type to AlphaAnimation
       AlphaAnimation alpha = new AlphaAnimation(fromAlpha, 1.0f);

       // set animation duration
       alpha.setDuration(500);

       // keep the final alpha after the animation ends
       alpha.setFillAfter(true);

       // Start animation
       rect_purple_bg_view.startAnimation(alpha);
       rectangular_dark_purple_bg_topbar_view.startAnimation(alpha);
       yellow_dark_bottom_right.startAnimation(alpha);
       yellow_dark_bottom_left.startAnimation(alpha);
       
       
       alpha.setAnimationListener(new Animation.AnimationListener() {
           public void onAnimationStart(Animation animation) {
        	   
           }



        public void onAnimationEnd(Animation animation) {
       	}

        public void onAnimationRepeat(Animation animation) {
         }
       });
       
	}
	
	public void tripleWordPowerUpAnim(int row,int col){
		
		final ImageView triple_Word_icon = (ImageView) rootView.findViewById(R.id.triple_Word_icon);
		
		if(triple_Word_icon != null){
			
			// Tiles are stored row-major, so row and col must each be 0..3. For example, row 2,
			// col 1 gives index 9.
			int tileId = MyConstants.tile_ids_overlay[row * COLS + col];
			
			TextView tv = (TextView) rootView.findViewById(tileId);
			
			final TextView tile_view = tv;
			
			
			// Posted so the tile's width and position are read after layout, not as zeros.
			tv.post(new Runnable() {
				
				@Override
				public void run() {
					
					int width 		= tile_view.getWidth();
			        int tile_top 	= tile_view.getTop();
	                
			        
			       // The icon is offset up and left by 8% of the tile width, truncated by integer
			       // division. For example, a width of 150 gives 12 px.
			       int relative_triple_word_height_width =(int) width * 8 / 100;
			        
			        
			        int tile_left	= tile_view.getLeft();
			        
			        int translateWith_In_Left_direction = 0;
			        int translateWith_In_topDirection = 0;
			        
			        translateWith_In_Left_direction = relative_triple_word_height_width;
			        translateWith_In_topDirection = relative_triple_word_height_width;
			        
			        
			        tile_top = tile_top - translateWith_In_topDirection;
			        tile_left = tile_left - translateWith_In_Left_direction;
			        
			        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) triple_Word_icon.getLayoutParams();
			        
			        params.setMargins(0, 0, 0, 0);
			        triple_Word_icon.setLayoutParams(params);
			
			        
			        params.setMargins(tile_left, tile_top, 0, 0); 
			        triple_Word_icon.setLayoutParams(params);
			        
			        triple_Word_icon.setVisibility(View.VISIBLE);
			        
					 Animation scalingAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_tw_icon);
				     triple_Word_icon.startAnimation(scalingAnimation);
				     
				     powerUp.isTripleWordAnimRunning = false;
				     
				     LinearLayout triple_word_layout = (LinearLayout) rootView.findViewById(R.id.tripleWordDisplayLayout);
				     triple_word_layout.setVisibility(View.GONE);
				     
				}
			});		
			
		}
	}
	
	public void tripleWordPowerUpAnim_End(){
		
		ImageView triple_Word_icon = (ImageView) rootView.findViewById(R.id.triple_Word_icon);
		
		if(triple_Word_icon != null){
			
			triple_Word_icon.setVisibility(View.INVISIBLE);  
			       
		}

	}
	
	
	//================================================
	//     Utilities For Power Ups
	//================================================
	
	void makeMatrixForNotQU() {

		alphaMatrixWithoutQU = new String[ROWS][COLS];

		String alphabetEntry = null;
		int matrixIndx = 0;

		for (int cols = 0; cols < ROWS; cols++) { // Making the matrix based upon
										// how user enters the word
			for (int i = 0; i < COLS; i++) {

				TextView tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[matrixIndx]);
				// For digram
				alphabetEntry = tv.getText().toString();

				if (alphabetEntry.length() >= 2
						&& !alphabetEntry.equalsIgnoreCase("QU")) {
					alphabetEntry = "$";
				}

				matrixIndx++;

				alphaMatrixWithoutQU[cols][i] = alphabetEntry;
			}
		}

	}
	
	/**
	 * Mirror of makeMatrixForNotQU: only a QU tile becomes "$", and other multi-letter tiles keep
	 * their text.
	 */
	void makeMatrixForQU() {

		alphaMatrixWithQU = new String[ROWS][COLS];

		String alphabetEntry = null;
		int matrixIndx = 0;

		for (int cols = 0; cols < ROWS; cols++) { // Making the matrix based upon
										// how user enters the word
			for (int i = 0; i < COLS; i++) {

				TextView tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[matrixIndx]);
				// For digram
				alphabetEntry = tv.getText().toString();

				if (alphabetEntry.length() >= 2
						&& alphabetEntry.equalsIgnoreCase("QU")) {
					alphabetEntry = "$";
				}

				matrixIndx++;

				alphaMatrixWithQU[cols][i] = alphabetEntry;

			}
		}

	}
	
	/**
	 * Both matrices are rebuilt from the current tile text on every call. The word is then
	 * rewritten so that a multi-letter tile's letters become the same "$" placeholder used in the
	 * matrix. For example, with tile "AB-" the word "cabs" becomes "c$s". String.replace
	 * substitutes every occurrence in the word.
	 */
	boolean searchWord(String word, boolean isToMatchGridRules) {

		
		makeMatrixForNotQU();
		
		makeMatrixForQU();

		String preEnteredWord = word.toLowerCase();

		TextView tv = null;
		String mtv;
		int i;
		if (game.gridType == MyConstants.GRID_STARTSWITH && isToMatchGridRules) {

			// The tile text has its hyphens removed. Only the first multi-letter tile that is not
			// QU is used, and the loop stops there.
			for (i = 0; i < 16; i++) {
				tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[i]);
				mtv = tv.getText().toString().replaceAll("-", "");

				if (mtv.length() >= 2 && !mtv.equalsIgnoreCase("QU")) {
					preEnteredWord = preEnteredWord.replace(mtv.toLowerCase(),
							"$");
					break;
				}
			}

			return DfsSearchForPowerUp.exist(this, alphaMatrixWithoutQU,
					preEnteredWord);
		} else if (game.gridType == MyConstants.GRID_ENDSSWITH && isToMatchGridRules) {

			// Unlike the starts-with case, this accepts any tile of two or more characters after
			// hyphen removal, QU included, and stops at the first one.
			for (i = 0; i < 16; i++) {
				tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[i]);
				mtv = tv.getText().toString().replaceAll("-", "");

				if (mtv.length() >= 2) {
					preEnteredWord = preEnteredWord.replace(mtv.toLowerCase(),
							"$");
					break;
				}
			}

			return DfsSearchForPowerUp.exist(this, alphaMatrixWithoutQU,
					preEnteredWord);
		} else if (game.gridType == MyConstants.GRID_DIGRAM && isToMatchGridRules) {

			// Digram tiles are compared as shown, without stripping hyphens.
			for (i = 0; i < 16; i++) {
				tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[i]);
				mtv = tv.getText().toString();
				if (mtv.length() >= 2) {
					preEnteredWord = preEnteredWord.replace(mtv.toLowerCase(),
							"$");
					break;
				}
			}
			return DfsSearchForPowerUp.exist(this, alphaMatrixWithoutQU,
					preEnteredWord);
		} else {

			// With no grid rule in force, every QU tile is folded into "$" with no break, and the
			// search runs on the matrix where only QU is "$".
			for (i = 0; i < 16; i++) {
				tv = (TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[i]);
				mtv = tv.getText().toString();
				if (mtv.length() >= 2 && mtv.equalsIgnoreCase("QU")) {
					preEnteredWord = preEnteredWord.replace(mtv.toLowerCase(),
							"$");
				}
			}
			return DfsSearchForPowerUp.exist(this, alphaMatrixWithQU,
					preEnteredWord);
		}
	}
	
	//==========================================================================
	// Public Utilities Method For PowerUps 
	//==========================================================================
	
	public void setSolutionPath_PowerUp(int  i,int j){
		CommonUtils.printLogs(CommonUtils.TAG, "X " + i);
		CommonUtils.printLogs(CommonUtils.TAG, "Y " + j);

		// Cells are appended in call order, so the list holds the solution path from first to last
		// cell. A null list is recreated on demand.
		if (arrowsPositionsPowerUps != null) {
			ArrowsPositionsPowerUps obj = new ArrowsPositionsPowerUps();
			obj.row = i;
			obj.col = j;

			arrowsPositionsPowerUps.add(obj);
		} else if (arrowsPositionsPowerUps == null) {

			arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();
			ArrowsPositionsPowerUps obj = new ArrowsPositionsPowerUps();
			obj.row = i;
			obj.col = j;

			arrowsPositionsPowerUps.add(obj);
		}
	}
	 
		
	//Arrows Positions
	ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();
	
	
	//==========================================================================
	// PowerUps ---> Availability, Visibility  &
	//               Enable-Disable, No Of Power Ups, Visibility
	//==========================================================================
	
	public void enableDisablePowerUps(){
		
		 // Each power-up with a count of zero or less is dimmed to half alpha and loses its click
		 // listener. Positive counts are left untouched here, so nothing is re-enabled.
		 ImageView freezeButton   = (ImageView)    rootView.findViewById(R.id.freezeButton);
		 ImageView tripleWordButton = (ImageView) rootView.findViewById(R.id.tripleWordButton);
		 ImageView peepButton 		  = (ImageView) rootView.findViewById(R.id.peepButton);
		 ImageView northStarButton  = (ImageView)  rootView.findViewById(R.id.northStarButton);		
							
		 if(Constants_PowerUps.NO_OF_FREEZE <= 0){
			
			 freezeButton.setAlpha(0.5f);
			 freezeButton.setOnClickListener(null);
		 } 
		 
		 if(Constants_PowerUps.NO_OF_PEEP <= 0){
			 
			 peepButton.setAlpha(0.5f);
			 peepButton.setOnClickListener(null);
		 }
		 
		 if(Constants_PowerUps.NO_OF_NORTH <= 0){
			 
			 northStarButton.setAlpha(0.5f);
			 northStarButton.setOnClickListener(null);
		 }
		 
		 if(Constants_PowerUps.NO_OF_TW <= 0){
			 
			 tripleWordButton.setAlpha(0.5f);
			 tripleWordButton.setOnClickListener(null);
		 }
	}
	
	
	/**
	 * Hides a power-up's whole button layout when its flag is set. A missing layout is skipped.
	 */
	public void setVisiblityOfPowerUp(){
		
		RelativeLayout freeze_button_layout   = (RelativeLayout)    rootView.findViewById(R.id.freeze_button_layout);
		if(freeze_button_layout != null){
			if(not_showFreezePowerUp){
				freeze_button_layout.setVisibility(View.GONE);
			}
		}
		
		RelativeLayout peep_button_layout 	= (RelativeLayout)    rootView.findViewById(R.id.peep_button_layout);
		if(peep_button_layout != null){
			if(not_showPeepPowerUp){
				peep_button_layout.setVisibility(View.GONE);
			}
		}
		
		RelativeLayout triple_word_button_layout  = (RelativeLayout)    rootView.findViewById(R.id.triple_word_button_layout);
			if(triple_word_button_layout != null){
				if(not_showTripleWordPower){
					triple_word_button_layout.setVisibility(View.GONE);
				}
			}
			
		RelativeLayout north_star_button_layout  = (RelativeLayout)    rootView.findViewById(R.id.north_star_button_layout);
		if(north_star_button_layout != null){
			if(not_showNorthStarPowerUp){
				north_star_button_layout.setVisibility(View.GONE);
			}
		}
		
	}
	
	boolean not_showFreezePowerUp;
	boolean not_showPeepPowerUp;
	boolean not_showTripleWordPower;
	boolean not_showNorthStarPowerUp;
	
	/**
	 * Flags are only ever set to true here, never reset. This must run before
	 * setVisiblityOfPowerUp, which reads them.
	 */
	public void checkWhichPowerUpShow(){
		
		if(Constants_PowerUps.NO_OF_FREEZE <= 0){
			not_showFreezePowerUp = true;
		} 
		
		if(Constants_PowerUps.NO_OF_PEEP <= 0){
			not_showPeepPowerUp = true;
		}
		
		if(Constants_PowerUps.NO_OF_NORTH <= 0){
			not_showNorthStarPowerUp = true;
		}
		
		if(Constants_PowerUps.NO_OF_TW <= 0){
			not_showTripleWordPower = true;
		}
	}
	
	/**
	 * A count badge is shown with its number only when the count is positive; otherwise it is
	 * hidden.
	 */
	public void setNoOfPowerups_avilable(){ 
		
		 RelativeLayout circle_layout_for_freeze   = (RelativeLayout)    rootView.findViewById(R.id.circle_layout_for_freeze);
		 RelativeLayout circle_layout_for_triple_word = (RelativeLayout) rootView.findViewById(R.id.circle_layout_for_triple_word);
		 RelativeLayout circle_layout_for_north_star  = (RelativeLayout) rootView.findViewById(R.id.circle_layout_for_north_star);
		 RelativeLayout circle_layout_for_peep 		  = (RelativeLayout) rootView.findViewById(R.id.circle_layout_for_peep);
		
		 
		 TextView freeze_powerup_count   = (TextView)    rootView.findViewById(R.id.no_of_freeze_powerup);
		 TextView triple_powerup_count = (TextView) 	rootView.findViewById(R.id.no_of_triple_powerup);
		 TextView north_star_powerup_count  = (TextView) 	rootView.findViewById(R.id.no_of_north_star_powerup);
		 TextView peep_powerup_count 		  = (TextView)   rootView.findViewById(R.id.no_of_peep_powerup);
		 

		 
		 if(Constants_PowerUps.NO_OF_FREEZE <= 0){
			 circle_layout_for_freeze.setVisibility(View.GONE);
		 } 
		 else{
			 circle_layout_for_freeze.setVisibility(View.VISIBLE);
			 freeze_powerup_count.setText(""+Constants_PowerUps.NO_OF_FREEZE);
		 }
		 
		 if(Constants_PowerUps.NO_OF_PEEP <= 0){
			 circle_layout_for_peep.setVisibility(View.GONE);
		 }
		 else{
			 circle_layout_for_peep.setVisibility(View.VISIBLE);
			 peep_powerup_count.setText(""+Constants_PowerUps.NO_OF_PEEP);
		 }
		 
		 if(Constants_PowerUps.NO_OF_NORTH <= 0){
			 circle_layout_for_north_star.setVisibility(View.GONE);
		 }
		 else{
			 circle_layout_for_north_star.setVisibility(View.VISIBLE);
			 north_star_powerup_count.setText(""+Constants_PowerUps.NO_OF_NORTH);
		 }
		 
		 if(Constants_PowerUps.NO_OF_TW <= 0){
			 circle_layout_for_triple_word.setVisibility(View.GONE);
		 }
		 else{
			 circle_layout_for_triple_word.setVisibility(View.VISIBLE);
			 triple_powerup_count.setText(""+Constants_PowerUps.NO_OF_TW);
		 }
	}
	
	//========================================================
	// Utilities For TimerProgressbar
	//========================================================
	
	public void initProgressBar(){
		
		// A missing progress bar or game is caught here, and the timer bar is then left unset.
		try {
			progressBar 		= (ProgressBar) rootView.findViewById(R.id.progressBar);
			
			// The bar fills in seconds out of the full game duration.
			progressBar.setMax(MyConstants.GAME_DURATION);
			progressBar.setProgress(game.seconds);
			
			
			changeProgressBarColorToGreen();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
	public void changeProgressBarColorToRed(){
		if(progressBar != null){
			// Records which drawable is applied, so the current timer colour can be read without
			// inspecting the bar.
			currentColor_OnTimerProgress = "red";
			
			// Lollipop and later resolve the drawable through ResourcesCompat with no theme. Older
			// versions use the single-argument getDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				 progressBar.setProgressDrawable(
					       ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.timer_progress_red, null));
			}
			else{
				progressBar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.timer_progress_red));
			}
			
			
		}
		
	}
		
	public void changeProgressBarColorToGreen(){
		
		if(progressBar != null){
			
			currentColor_OnTimerProgress = "green";
		
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				
				 progressBar.setProgressDrawable(
					       ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.timer_progress_bg, null));
			}
			else{
				progressBar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.timer_progress_bg));
			}
			
		}
		
	}
	
	
	/**
	 * The word is removed from the first list that contains it: common, then obscure, then other.
	 * If it appears in several lists, the later ones keep it.
	 */
	public void remove_WordFrom_Common_Obscure_List(String word){
		
		if(game != null && game.commonWords_For_PowerUps != null && game.commonWords_For_PowerUps.size() > 0 && game.commonWords_For_PowerUps.contains(word)){
			game.commonWords_For_PowerUps.remove(word);
			
		}else if(game != null && game.obscuereWords_For_PowerUps != null && game.obscuereWords_For_PowerUps.size() > 0 && game.obscuereWords_For_PowerUps.contains(word)){
			game.obscuereWords_For_PowerUps.remove(word);
			
		}else if(game != null && game.otherWordsForPowerUps != null && game.otherWordsForPowerUps.size() > 0 && game.otherWordsForPowerUps.contains(word)){
			game.otherWordsForPowerUps.remove(word);
			
		}
		
	}
	
	/**
	 * Despite the name, this returns 5 dp converted to pixels. For example, a density of 2.0 gives
	 * 10.0.
	 */
	public float getDensity(){
		
		float density = mActivity.getResources().getDisplayMetrics().density;
		
		float cutter_size = 5 * density;
		return cutter_size;
		
	}
	
}
