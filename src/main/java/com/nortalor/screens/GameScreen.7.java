package com.nortalor.screens;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.game.PuzzlesDownloaded;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

	public class GameScreen extends FragamentWithBackPress {
	
	
	static int COLS = 4;
	
	boolean IS_GAMEOVER = false;
	
	
	PowerUp powerUp = null;
	ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();
	
	public Activity mActivity;
	public View rootView;
	
	public int gridType;
	
	public CurrentGame game;
	

	//**************************downloads more puzzles from the server when the local supply runs low************************//
	
	public void getPuzzlesFromServer() {
		if(!CommonUtils.isConnectingToInternet(mActivity))
		{
			showToastIfNoInternet_Connection();
			return;
		}
		// start downloading puzzles
		int lastRowValue_NoramlList = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_NoramlList();
		int lastRowValue_DoubleList = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_DoubleList();
		int lastRowValue_EndsWith = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_EndsWith();
		int lastRowValue_StartsWith = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_StartsWith();
		Storage.printLogs(" last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);
		Storage.printLogs(" lastPuzzleIndex_Normal"+lastRowValue_NoramlList);
		// Refill this list when the player's last played index differs from the current one and is
		// at least 349, or when 10 or fewer stored puzzles remain past the current index. && binds
		// tighter than ||, so either side alone triggers the download.
		if(MyApp.userScoreStats.currentGameIndex_Normal!=MyApp.userScoreStats.last_Played_GameIndex_Normal && MyApp.userScoreStats.last_Played_GameIndex_Normal>=349 || lastRowValue_NoramlList-MyApp.userScoreStats.currentGameIndex_Normal<=10)
		{

			// This return leaves the whole method, so the lists checked below are also skipped.
			// The toast shows only when this list is the one on screen.
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_NORMAL)
				showToastIfNoInternet_Connection();
				return;
			}
			
			
			// Resume from the last played index in the first case; otherwise continue after the
			// newest stored row. For example, last row 400 and current index 392 leave 8 puzzles,
			// so the fetch starts at 401.
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_Normal!=MyApp.userScoreStats.last_Played_GameIndex_Normal && MyApp.userScoreStats.last_Played_GameIndex_Normal>=349) ? MyApp.userScoreStats.last_Played_GameIndex_Normal : lastRowValue_NoramlList+1;
			GetPuzzleFromServer.getInstance(mActivity).getNormalListPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					// The object returned for the new start index is closed at once, so nothing
					// stays held open.
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getNormalListPuzzle(finalFromWhichIndex).close();
					// The current index is read when the download finishes, not when it was
					// requested, so rows are trimmed against the player's progress at that moment.
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_normal_list_puzzles",MyApp.userScoreStats.currentGameIndex_Normal);
					Log.e("NormalList Row",""+GetPuzzleFromServer.getInstance(mActivity).dbHelper.numberOfRows_NormalList());
					
				}
			});
		}
		
		if(MyApp.userScoreStats.currentGameIndex_Double!=MyApp.userScoreStats.last_Played_GameIndex_Double && MyApp.userScoreStats.last_Played_GameIndex_Double>=349 || lastRowValue_DoubleList-MyApp.userScoreStats.currentGameIndex_Double<=10)
		{
			
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_DIGRAM)
				showToastIfNoInternet_Connection();
				return;
			}
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_Double!=MyApp.userScoreStats.last_Played_GameIndex_Double && MyApp.userScoreStats.last_Played_GameIndex_Double>=349) ? MyApp.userScoreStats.last_Played_GameIndex_Double : lastRowValue_DoubleList+1;
			GetPuzzleFromServer.getInstance(mActivity).getDoubleLetterPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getDoubleLetterPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_doubleletter_list_puzzles",MyApp.userScoreStats.currentGameIndex_Double);
				}
			});
		}
		
		if(MyApp.userScoreStats.currentGameIndex_StartsWith!=MyApp.userScoreStats.last_Played_GameIndex_StartsWith && MyApp.userScoreStats.last_Played_GameIndex_StartsWith>=349 || lastRowValue_StartsWith-MyApp.userScoreStats.currentGameIndex_StartsWith<=10)
		{
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_STARTSWITH)
				showToastIfNoInternet_Connection();
				return;
			}
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_StartsWith!=MyApp.userScoreStats.last_Played_GameIndex_StartsWith && MyApp.userScoreStats.last_Played_GameIndex_StartsWith>=349) ? MyApp.userScoreStats.last_Played_GameIndex_StartsWith : lastRowValue_StartsWith+1;
			GetPuzzleFromServer.getInstance(mActivity).getStartsWithPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getStartsWithListPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_startswith_list_puzzles",MyApp.userScoreStats.currentGameIndex_StartsWith);
				}
			});
		}
		
		if(MyApp.userScoreStats.currentGameIndex_EndsWith!=MyApp.userScoreStats.last_Played_GameIndex_EndsWith && MyApp.userScoreStats.last_Played_GameIndex_EndsWith>=349 || lastRowValue_EndsWith-MyApp.userScoreStats.currentGameIndex_EndsWith<=10)
		{
			
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_ENDSSWITH)
				showToastIfNoInternet_Connection();
				return;
			}
			
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_EndsWith!=MyApp.userScoreStats.last_Played_GameIndex_EndsWith && MyApp.userScoreStats.last_Played_GameIndex_EndsWith>=349) ? MyApp.userScoreStats.last_Played_GameIndex_EndsWith : lastRowValue_EndsWith+1;
			GetPuzzleFromServer.getInstance(mActivity).getEndsWithPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getEndsWithPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_endswith_list_puzzles",MyApp.userScoreStats.currentGameIndex_EndsWith);
				}
			});
		}
	
		
		
	}
	
	
	/**
	 * Every power-up follows the same rules. It needs a remaining count, more than one second on
	 * the clock, no game over and no power-up already running. The count is spent before the
	 * power-up starts.
	 */
	private void addListenersOnPowerUp() 
	{

		// freeze powerup
		RelativeLayout freeze_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.freeze_button_layout);
		freeze_button_layout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

				if (Constants_PowerUps.NO_OF_FREEZE > 0
						&& game.seconds > 1
						&& !IS_GAMEOVER) 
				{
					// Only one power-up may run at a time. A tap while another is active does
					// nothing and costs nothing.
					if (powerUp != null && powerUp.isAnyPowerUpRunning) 
					{
						return;
					}
					if (Storage.getSound())
						play_sound(R.raw.freeze_sound);

					Constants_PowerUps.NO_OF_FREEZE--;
					setNoOfPowerups_avilable();

					// The field is replaced here, and the callback reads the field, so it acts on
					// the power-up started by this tap.
					powerUp = new PowerUp(
							GameScreen.this);
					powerUp
							.setWhichPowerUp(Constants_PowerUps.FREEZE_POWERUP);
					powerUp.startPowerUp(new Callback() 
					{
						@Override
						public void responseRecieved(String response)	throws Exception {

							powerUp.startTimer();
						}
					});

				}

			}
		});

		// peep powerup********************************

		RelativeLayout peep_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.peep_button_layout);
		peep_button_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Constants_PowerUps.NO_OF_PEEP > 0
						&& game.seconds > 1
						&& !IS_GAMEOVER) {
					if (powerUp != null && powerUp.isAnyPowerUpRunning) {
						return;
					}
					if (Storage.getSound())
						play_sound(R.raw.peep_sound);

					Constants_PowerUps.NO_OF_PEEP--;
					setNoOfPowerups_avilable();

					powerUp = new PowerUp(
							GameScreen.this);
					powerUp
							.setWhichPowerUp(Constants_PowerUps.PEEP_POWERUP);
					powerUp.startPowerUp(new Callback() {
						@Override
						public void responseRecieved(String response)
								throws Exception {

							// The peep word must be chosen before the animation that shows it and
							// before the timer starts.
							powerUp.setRandomWordForPeep();
							peep_PowerUp_Anim();
							powerUp.startTimer();

						}
					});
				}
			}
		});

		// Tripple word powerup***************************
		RelativeLayout triple_word_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.triple_word_button_layout);
		triple_word_button_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Constants_PowerUps.NO_OF_TW > 0
								&& game.seconds > 1
								&& !IS_GAMEOVER) {
							if (powerUp != null
									&& powerUp.isAnyPowerUpRunning) {
								return;
							}
							if (Storage.getSound())
								play_sound(R.raw.tripleword_sound);

							Constants_PowerUps.NO_OF_TW--;
							setNoOfPowerups_avilable();

							powerUp = new PowerUp(
									GameScreen.this);
							powerUp
									.setWhichPowerUp(Constants_PowerUps.TRIPLE_WORD_POWERUP);
							powerUp.startPowerUp(new Callback() {
								@Override
								public void responseRecieved(String response)
										throws Exception {

									// The flag is set before the animation starts, so the
									// animation code sees it as running.
									powerUp.isTripleWordAnimRunning = true;
									powerUp.startTimer();
									triplePowerUpAnim();

								}
							});
						}

					}
				});

		// North Star powerup

		RelativeLayout north_star_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.north_star_button_layout);
		north_star_button_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Constants_PowerUps.NO_OF_NORTH > 0
								&& game.seconds > 1
								&& !IS_GAMEOVER) {
							if (powerUp != null
									&& powerUp.isAnyPowerUpRunning) {
								return;
							}

							if (Storage.getSound())
								play_sound(R.raw.northstar_sound);

							Constants_PowerUps.NO_OF_NORTH--;
							setNoOfPowerups_avilable();

							powerUp = new PowerUp(GameScreen.this);
							powerUp
									.setWhichPowerUp(Constants_PowerUps.NORTHSTAR_POWERUP);
							powerUp.startPowerUp(new Callback() {
								@Override
								public void responseRecieved(String response)
										throws Exception {

									powerUp.setRandomWordForNorthStar();
									powerUp.startTimer();
									if(arrowsPositionsPowerUps!=null)
										arrowsPositionsPowerUps.clear();

									startSearch_init_arrowsPositionsPowerUps();
									startNorthStarAnimation();
								}
							});
						}
					}
				});

		// Runs once the listeners are attached, so button state, visibility and counts match the
		// current stock.
		enableDisablePowerUps();
		setVisiblityOfPowerUp();
		setNoOfPowerups_avilable();
	
	}
	/**
	 * Builds the arrow path for the North Star word. If no word can be placed, the flag is cleared
	 * and the list ends up empty.
	 */
	public void startSearch_init_arrowsPositionsPowerUps() 
	{
		if(arrowsPositionsPowerUps==null)
			arrowsPositionsPowerUps= new ArrayList<ArrowsPositionsPowerUps>();
		else
			arrowsPositionsPowerUps.clear();
		
		// With no word there is nothing to trace, and the running flag stays unset.
		if (powerUp.northStarWord == null || powerUp.northStarWord.length() <= 0) 
		{
			return;
		}
		else
			powerUp.isNorhtStarAnimationRunning = true;
		boolean wordFound = false;
		// Retries with a fresh random word until one is traced on the board. The loop also ends if
		// no new word is supplied.
		while (!wordFound && powerUp.northStarWord.length() > 0) 
		{
			int i = game
					.is_word_present_on_board(powerUp.northStarWord
							.toLowerCase(Locale.ENGLISH));
			// The word is searched as special only when it is one of the puzzle's words and not
			// yet found. Otherwise it is searched as a plain word.
			if (i >= 0 && !game.wordsInPuzzle[i].isFound)
				wordFound = searchWord(
						powerUp.northStarWord, game.wordsInPuzzle[i].isSpecial);
			else
				wordFound = searchWord(
							powerUp.northStarWord, false);
			if (!wordFound) 
			{
				Toast.makeText(mActivity, "Again Search in while "
						+ powerUp.northStarWord, Toast.LENGTH_LONG)
						.show();
				powerUp.northStarWord = "";
				powerUp.setRandomWordForNorthStar();
			}
		}
		if (!wordFound) 
		{
			Toast.makeText(mActivity, "not found out while "+powerUp.northStarWord,
			Toast.LENGTH_LONG).show();
			powerUp.northStarWord = "";
			powerUp.isNorhtStarAnimationRunning = false;
		}
		// Reversed so that each entry points to the next one along the word, which the arrow
		// direction below relies on.
		if(arrowsPositionsPowerUps!=null)
			Collections.reverse(arrowsPositionsPowerUps);
		for (int i = 0; i < arrowsPositionsPowerUps.size(); i++)
		{
			if (i < arrowsPositionsPowerUps.size() - 1)
			{
				// Tiles are stored row by row. With COLS = 4, row 2 and column 3 give index 2*4+3
				// = 11.
				int id = MyConstants.tile_ids[arrowsPositionsPowerUps.get(i).row
						* COLS + arrowsPositionsPowerUps.get(i).col];
				arrowsPositionsPowerUps.get(i).tilesId=id;
				final TextView tv = (TextView) rootView
						.findViewById(id);
				final int finalI = i;
				// Tile width is known only after layout, so the arrow is sized in a posted
				// runnable rather than straight away.
				tv.post(new Runnable() 
				{
					@Override
					public void run() {
						
						float width = tv.getWidth();
						int id = MyConstants.tw_ids_imageview[arrowsPositionsPowerUps.get(finalI).row
									* COLS + arrowsPositionsPowerUps.get(finalI).col];
						arrowsPositionsPowerUps.get(finalI).arrowImageId=id;
						ImageView arrow = (ImageView) rootView
								.findViewById(id);
							// Only an entry with a successor gets a direction drawable. The last
							// tile of the word has no arrow.
							if (finalI + 1 < arrowsPositionsPowerUps.size())
							{
								// Clears any earlier arrow image before the new direction is set.
								arrow
										.setBackgroundResource(0);
								arrow
										.setBackgroundResource(getArrowDrawble(
																arrowsPositionsPowerUps.get(finalI),
																arrowsPositionsPowerUps.get(finalI).row,
																arrowsPositionsPowerUps.get(finalI).col,
																arrowsPositionsPowerUps
																		.get(finalI + 1).row,
																arrowsPositionsPowerUps
																		.get(finalI + 1).col,
																width));
							}

							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrow
									.getLayoutParams();
							lp.setMargins(
									arrowsPositionsPowerUps.get(finalI).leftMargin,
									arrowsPositionsPowerUps.get(finalI).topMargin,
									arrowsPositionsPowerUps.get(finalI).rightMargin,
									arrowsPositionsPowerUps.get(finalI).bottomMargin);
						arrow.setLayoutParams(lp);
									
					}

				});
			} 
			else 
			{
				// The final letter keeps only its tile id. No arrow view is touched for it.
				int id = MyConstants.tile_ids[arrowsPositionsPowerUps.get(i).row
				                         					* COLS + arrowsPositionsPowerUps.get(i).col];
				arrowsPositionsPowerUps.get(i).tilesId=id;
			}
		}

	
	
	}
	
	
	
	/**
	 * Width of the default display in physical pixels.
	 */
	public int getDeviceWidth() 
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(
				displaymetrics);
		return displaymetrics.widthPixels;
	}
	
	
}
