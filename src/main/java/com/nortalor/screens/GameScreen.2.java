package com.nortalor.screens;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.HelveticaFontTextView;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.TextViewForGameGrid;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.Row;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordaments.R;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Game screen for a ROWS by COLS letter grid whose tile views are found through
 * MyConstants.tile_ids in row-major order.
 */
public class GameScreen extends FragamentWithBackPress
{

	public View rootView;
	RelativeLayout grid;

	public Activity mActivity;

	
	public int gridType;

	
	
	
	ProgressBar progressBar;

	boolean not_showTripleWordPower, not_showPeepPowerUp, not_showFreezePowerUp,
			not_showNorthStarPowerUp;

	boolean IS_GAMEOVER = false;

	int text_view_width = 0, text_view_height = 0;
	Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();

	Vector<Integer> possible_word_matches = new Vector<Integer>();

	Row rows[] = new Row[ROWS];
	Column cols[] = new Column[COLS];

	private TextView score_value;

	private float totalScore = 0;
	
	
	private boolean isTickTock=false;
	

	public CurrentGame game;

	ArrayList<String> completeWordWithScore = new ArrayList<String>();

	String currentColor_OnTimerProgress = "green";

	
	PowerUp powerUp = null;

	/**
	 * These are static and not final, and the rows and cols arrays are sized from them when an
	 * instance is created.
	 */
	static int ROWS = 4;
	static int COLS = 4;

	boolean isShowAnimForResume = false;

	int totalWordsUsingPowerUps = 0;
	public void restoreActiveScreen(final Bundle savedInstanceState)
	{

		// A missing time entry restores a full game duration.
		int index = savedInstanceState.getInt(MyConstants.BUNDLE_GAME_INDEX, 0);
		int time = savedInstanceState.getInt(
				MyConstants.BUNDLE_TIME,
				MyConstants.GAME_DURATION);
		int words_found = savedInstanceState.getInt(
				MyConstants.BUNDLE_WORDS_FOUND,
				0);
		boolean b2[]=savedInstanceState.getBooleanArray(MyConstants.BUNDLE_WORDSFOUND_INDEX_ARRAY);


		int[] tops = savedInstanceState
				.getIntArray(MyConstants.BUNDLE_TOPS);
		int[] bottoms = savedInstanceState
				.getIntArray(MyConstants.BUNDLE_BOTTOMS);
		int[] lefts = savedInstanceState
				.getIntArray(MyConstants.BUNDLE_LEFTS);
		int[] rights = savedInstanceState
				.getIntArray(MyConstants.BUNDLE_RIGHTS);
		this.text_view_width = savedInstanceState.getInt(
				MyConstants.BUNDLE_TV_WIDTH,
				0);
		this.text_view_height = savedInstanceState.getInt(
				MyConstants.BUNDLE_TV_HEIGHT,
				0);
		int gameGridType = savedInstanceState.getInt(
				MyConstants.BUNDLE_GRID_TYPE,
				MyConstants.GRID_NORMAL);

		boolean[] b = savedInstanceState
				.getBooleanArray(MyConstants.BUNDLE_TILES_USED);
		boolean[] triplePositions = savedInstanceState
				.getBooleanArray(MyConstants.BUNDLE_TRIPLEWORDCELL);

		String[] grid = null;
		if (savedInstanceState
				.containsKey(MyConstants.BUNDLE_GAME_GRID)) grid = savedInstanceState
				.getStringArray(MyConstants.BUNDLE_GAME_GRID);

		// The score is kept in the bundle as an int, so any fractional part of totalScore is lost
		// on restore.
		this.totalScore = (float) (savedInstanceState.getInt(MyConstants.BUNDLE_SCORE));
		int t = savedInstanceState.getInt("TOTAL_SECONDS_USED_IN_GAME");
		
		
		ArrayList<String> commonWordsForPowerUps = savedInstanceState
				.getStringArrayList("commonWords_For_PowerUps");
		ArrayList<String> obscuereWordsForPowerUps = savedInstanceState
				.getStringArrayList("obscuereWords_For_PowerUps");
		ArrayList<String> otherWordsPowerUps = savedInstanceState
				.getStringArrayList("otherWordsForPowerUps");
		int wrongWordT = savedInstanceState.getInt("wrongWordTap", 0);
		int rightWordT = savedInstanceState.getInt("rightWordTap", 0);
		
		ArrayList<String> tripleW = savedInstanceState
				.getStringArrayList("usingTripleWord");
		ArrayList<String> freezePowerUp = savedInstanceState
				.getStringArrayList("usingFreezePowerUp");
		ArrayList<String> peepw = savedInstanceState
				.getStringArrayList("usingPeepPowerUp");
		ArrayList<String> Nwords = savedInstanceState
				.getStringArrayList("usingNorthStar");
		
		
		restore_GameScreen(
				grid,
				gameGridType,
				index,
				time,
				t,
				words_found,
				b2,
				tops,
				bottoms,
				lefts,
				rights,
				b,
				triplePositions,
				savedInstanceState
						.getBoolean(
								"isTripleWordChoose",
								false),commonWordsForPowerUps,
				obscuereWordsForPowerUps,otherWordsPowerUps,savedInstanceState.getString("longestWord"),savedInstanceState.getInt("longestWordScore"),wrongWordT,rightWordT,tripleW,freezePowerUp,peepw,Nwords);
		
		if(completeWordWithScore!=null)
		{
		
			completeWordWithScore=(ArrayList<String>)savedInstanceState.getStringArrayList("completeWordWithScore");
		}
		
		not_showFreezePowerUp=savedInstanceState.getBoolean("not_showFreezePowerUp",false);
		not_showPeepPowerUp=savedInstanceState.getBoolean("not_showPeepPowerUp",false);
		not_showNorthStarPowerUp=savedInstanceState.getBoolean("not_showNorthStarPowerUp",false);
		not_showTripleWordPower=savedInstanceState.getBoolean("not_showTripleWordPower",false);
		
		// These counts are static and shared, and they are overwritten here from the bundle,
		// defaulting to 0.
		Constants_PowerUps.NO_OF_FREEZE=savedInstanceState.getInt(Constants_PowerUps.FREEZE_POWERUP,0);
		Constants_PowerUps.NO_OF_PEEP=savedInstanceState.getInt(Constants_PowerUps.PEEP_POWERUP,0);
		Constants_PowerUps.NO_OF_TW=savedInstanceState.getInt(Constants_PowerUps.TRIPLE_WORD_POWERUP,0);
		Constants_PowerUps.NO_OF_NORTH=savedInstanceState.getInt(Constants_PowerUps.NORTHSTAR_POWERUP,0);
		
		
		
		this.totalWordsUsingPowerUps=savedInstanceState.getInt("totalWordsUsingPowerUps",0);
		
		setMarginFromTop();

		setTypeFaceOnBottomBox();

		displayCompleteWors();


		allwords_found(0);
		
		addListenersOnPowerUp();
		
		// When the resume animation is shown, power-ups come back and game over is checked only
		// after the animation callback fires.
		if(isShowAnimForResume)
		{
			
			String powerUps=getPowerUPStringForFlurry();
			
			if(powerUps!=null && powerUps.length()>0)
			{
				CommonUtils.logFlurryEvent("Game Resume", "Type of game", getGridTypeForFlurry(gridType), "Power ups added", powerUps);

			}
		animation(new Callback()
		{

			@Override
			public void responseRecieved(String response)throws Exception
			{
				showPowerUpForResume(savedInstanceState);
				
				if (IS_GAMEOVER)
				{
					// With no time left the game ended on the clock; any other game-over state
					// passes false.
					if (game.seconds <= 0)
					{

						
						gameOver(true);

					} else
					{

					
					
						gameOver(false);
					}

					return;
				}
				
			}

		});
		}
		else
		{
			
			showPowerUpForResume(savedInstanceState);
		}
		
	}
	
	
	public void showPowerUpForResume(final Bundle savedInstanceState)
	{
		
		final int row_hit_index1 = savedInstanceState.getInt("rowhitIndex",0);
		final int col_hit_index1 = savedInstanceState.getInt("colhitIndex",0);
		
		if(savedInstanceState.getBoolean("isTripleWordAnimRunning",false))
		{
			powerUp=new PowerUp(this);
			// The triple-word animation resumes in the callback. Once it runs, the static resume
			// bundle and the stored "parcel" preference are emptied.
			powerUp.startPowerUp(new Callback()
			{
				
				@Override
				public void responseRecieved(String response) throws Exception
				{
					powerUp.setWhichPowerUp(com.nortalor.wordament.utility.Constants_PowerUps.TRIPLE_WORD_POWERUP);
					powerUp.isTripleWordAnimRunning=true;
					stopTimer();
					startTimer();
					powerUp.startTimer();
					triplePowerUpAnim();
					
					if(MyConstants.resumeBundle!=null)
					{
						MyConstants.resumeBundle=null;
						
						SharedPreferences prefs=mActivity.getSharedPreferences("com.wordathon",0);
						prefs.edit().putString("parcel", "").apply();
					}
					
				}
			});
		}
		else if(savedInstanceState.getInt("movingTimeCurrentPowerUp")>0)
		{
			powerUp=new PowerUp(this);
			powerUp.startPowerUp(new Callback()
			{
				
				@Override
				public void responseRecieved(String response) throws Exception
				{
					// The restored power-up type is applied before the peep, triple-word and
					// north-star flags below are read.
					powerUp.wordMadeUsingPowerUp=savedInstanceState.getInt("wordMadeUsingPowerUp");
					if(savedInstanceState.getString("whichpowerup")!=null)
					{
						powerUp.setWhichPowerUp(savedInstanceState.getString("whichpowerup"));
					}
					
					
					
					if(powerUp.peep_Selected)
					{
						powerUp.peepWord=savedInstanceState.getString("peepWord");
						peep_PowerUp_Anim();
					}
					if(powerUp.tripleWord_Selected)
					{
						
						tripleWordPowerUpAnim(row_hit_index1, col_hit_index1);
					}
					
					if(powerUp.northStar_Selected)
					{
						powerUp.northStarWord=savedInstanceState.getString("northStarWord");
						startSearch_init_arrowsPositionsPowerUps();
						startNorthStarAnimation();
					}
					// The remaining power-up time is set before the game and power-up timers
					// restart.
					powerUp.setMovingTimeCurrentPowerUp(savedInstanceState.getInt("movingTimeCurrentPowerUp"));
					stopTimer();
					startTimer();
					powerUp.startTimer();
					
					// The stored resume state is cleared only on the resume-animation path in this
					// branch.
					if(isShowAnimForResume)
					{
						MyConstants.resumeBundle=null;
						
						SharedPreferences prefs=mActivity.getSharedPreferences("com.wordathon",0);
						prefs.edit().putString("parcel", "").apply();
					}
				}
			});
			
			
		}
		else
		{
			// With no power-up to resume, only the game timer restarts, after any pending resume
			// state is cleared.
			if(MyConstants.resumeBundle!=null)
			{
				MyConstants.resumeBundle=null;
			mActivity.getSharedPreferences("com.wordathon",0).edit().putString("parcel", "").apply();
			}
			stopTimer();
			startTimer();
		}
		
		
	
		
	}

	void set_textviews_to_red()
	{
		for (int i = 0; i < list_of_current_hit_cells.size(); i++)
		{
			Cell c = list_of_current_hit_cells.elementAt(i);
			int row_index = c.row_index;
			int col_index = c.col_index;

			// Tiles are stored row-major, so the view id sits at row * COLS + col; for example,
			// row 2, column 1 gives index 9.
			int id = MyConstants.tile_ids[row_index * COLS + col_index];

			TextViewForGameGrid tv = (TextViewForGameGrid) rootView
					.findViewById(id);
			if (tv != null)
			{

				// Selected but not right marks the tile as part of a wrong word.
				tv.setmSelect(true);

				tv.setmRight_Wrong(false);
				tv.setTextColor(Color.WHITE);
			}

		}

	}
	
	

	void set_textView_to_blue(Cell c)
	{

	
					int row_index = c.row_index;
		int col_index = c.col_index;
		int id = MyConstants.tile_ids[row_index * COLS + col_index];

		TextView tv = (TextView) rootView.findViewById(id);

		tv.refreshDrawableState();

		tv.setBackgroundResource(0);

		tv.setBackgroundResource(R.drawable.blue_tile);
		
		// On the special grid the tile ends up with no background at all.
		if(gridType==MyConstants.GRID_SPECIAL)
		{
			
			tv.setBackgroundResource(0);
			
		}

	}
	void set_textviews_to_yellow()
	{
		
		for (int i = 0; i < list_of_current_hit_cells.size(); i++)
		{
			Cell c = list_of_current_hit_cells.elementAt(i);
			int row_index = c.row_index;
			int col_index = c.col_index;
			int id = MyConstants.tile_ids[row_index * COLS + col_index];

			TextView tv = (TextView) rootView.findViewById(id);
			
			
			
			
					
			tv.setBackgroundResource(0);
			
			
			
			if(gridType==MyConstants.GRID_SPECIAL)
			{
				
				
				tv.setBackgroundResource(0);
				((TransitionDrawable)tv.getBackground()).startTransition(300);
			}
			tv.setTextColor(Color.WHITE);
			

		}

	}

	void set_textview_to_blue()
	{

		for (int i = 0; i < list_of_current_hit_cells.size(); i++)
		{
			Cell c = list_of_current_hit_cells.elementAt(i);
			int row_index = c.row_index;
			int col_index = c.col_index;

			int id = MyConstants.tile_ids[row_index * COLS + col_index];

			TextViewForGameGrid tv = (TextViewForGameGrid) rootView
					.findViewById(id);
			if (tv != null)
			{

				// Here the flags are the reverse of set_textviews_to_red: not selected, and marked
				// right.
				tv.setmSelect(false);

				tv.setmRight_Wrong(true);
				tv.setTextColor(getColor(mActivity,R.color.white));
			}

		}

	}

	void init_word_toast()
	{

		TextView word_discovered = (TextView) rootView
				.findViewById(R.id.word_discovered);

		
		
		
		
		word_discovered.setTypeface(MyApp.robotoCondensed_regular);

		word_discovered.setText("");
		word_discovered.setVisibility(TextView.INVISIBLE);
	}

	void init_score_word()
	{

		TextView score_lable = (TextView) rootView
				.findViewById(R.id.score_lable);

		score_value = (TextView) rootView.findViewById(R.id.score_value);
		score_value.setText(""+(int) totalScore);
		
		
		
		score_lable.setTypeface(MyApp.roboto_Medium,0);
		score_value.setTypeface(MyApp.robotoCondensed_regular,Typeface.BOLD);

		if(gridType==MyConstants.GRID_SPECIAL)
		{
			
			score_lable.setVisibility(TextView.INVISIBLE);
			score_value.setVisibility(TextView.INVISIBLE);
		}
		
	}

	void init_row_col()
	{

		for (int i = 0; i < GameScreen.ROWS; i++)
		{
			LinearLayout l = (LinearLayout) rootView
					.findViewById(MyConstants.gridrow_ids[i]);

		
			Row r = new Row(l, 0, 0);

			rows[i] = r;
		}

		// Column views are taken from the first COLS tile ids, which are the tiles of the first
		// row.
		for (int i = 0; i < GameScreen.COLS; i++)
		{

			TextView tv = (TextView) rootView
					.findViewById(MyConstants.tile_ids[i]);

			

			

			Column r = new Column(tv, 0, 0);
			cols[i] = r;
		}

		

	}

	void init_cells(boolean[] tilesUsed, boolean[] triplePositions)
	{

		Cell[] cells = ((MainActivity) mActivity).cells;
		for (int i = 0; i < (ROWS * COLS); i++)
		{

			// The flat index splits back into row and column; for example, i = 6 gives row 1,
			// column 2.
			int row_index = (i / COLS);
			int col_index = (i % COLS);

			String str = game.completeGameObj.grid[i];

			Cell c;
			if (tilesUsed == null)
			{
				c = new Cell(row_index, col_index, str, false, false);
			} else
			{
				// Used and triple flags are restored only when both arrays are present; otherwise
				// every cell starts unused and without triple. Both arrays must hold at least ROWS
				// * COLS entries.
				if (triplePositions == null)
				{
					c = new Cell(row_index, col_index, str, false, false);
				} else
				{
					c = new Cell(row_index, col_index, str, tilesUsed[i],
							triplePositions[i]);
				}
			}

			cells[i] = c;
		}


		

	}
	
	void init_cells_after_rotation(String[] grid, boolean[] tilesUsed, boolean[] triplePositions)
	{

		Cell[] cells = ((MainActivity) mActivity).cells;
		// The loop length comes from the saved grid, so tilesUsed, triplePositions and the cells
		// array must be at least as long as grid.
		for (int i = 0; i < (grid.length); i++)
		{

			int row_index = (i / COLS);
			int col_index = (i % COLS);

			String str =grid[i];

			Cell c;
			if (tilesUsed == null)
			{
				c = new Cell(row_index, col_index, str, false, false);
			} else
			{
				if (triplePositions == null)
				{
					c = new Cell(row_index, col_index, str, false, false);
				} else
				{
					c = new Cell(row_index, col_index, str, tilesUsed[i],
							triplePositions[i]);
				}
			}

			cells[i] = c;
		}


		

	}
	void init_game_grid()
	{
		try{

		for (int i = 0; i < MyConstants.tile_ids.length; i++)
		{

			TextView tvs= (TextView) rootView
					.findViewById(MyConstants.tile_ids_overlay[i]);
			// Letters are written to the overlay views, while the tile views beneath only have
			// their select and right/wrong state reset.
			tvs.setVisibility(View.INVISIBLE);

			TextViewForGameGrid tv = (TextViewForGameGrid) rootView
					.findViewById(MyConstants.tile_ids[i]);

			tv.setmSelect(false);
			tv.setmRight_Wrong(false);
			tvs.setTextColor(getColor(mActivity,R.color.white));


			Cell c = ((MainActivity) mActivity).cells[i];
			String str = c.alphabet.toUpperCase(Locale.ENGLISH);
			String copy_str = game.completeGameObj.grid[i];

			// multi-letter tiles get a dash marking where the rest of the word goes
			if (game.gridType == MyConstants.GRID_STARTSWITH)
			{
				if (str.length() > 1)
				{

					// A "QU" tile keeps no dash here, while the ends-with branch below prefixes a
					// dash to every multi-letter tile, "QU" included; for example, "ING" becomes
					// "ING-".
					if ((str + "-").equals("QU-"))
					{

						
					} else
					{
						str = str + "-";
					}
				} else
				{
					if (copy_str.length() == 1)
					{
					}
				}

			} else if (game.gridType == MyConstants.GRID_ENDSSWITH)
			{
				if (str.length() > 1)
				{
					str = "-" + str;
				} else
				{
					if (copy_str.length() == 1)
					{
					}
				}

			}
			
				tvs.setTypeface(MyApp.robotoCondensed_regular,Typeface.BOLD);
			tvs.setText(str);


		}
		}
		catch(NullPointerException n)
		{
			
			// The first missing view ends the whole loop, so the tiles after it keep their
			// previous text.
			System.out.print(n.toString());
		}
	}

	void setTimeInTextView()
	{

		int seconds = game.seconds;

		// the clock stands still while freeze or a power-up animation is running
		if (seconds > 0)
		{
			if (powerUp != null && powerUp.isAnyPowerUpRunning)
			{

				if (!powerUp.freeze_Selected && !powerUp.isPeepAnimRunning && !powerUp.isTripleWordAnimRunning
						&& !powerUp.isNorhtStarAnimationRunning)
				{

					game.seconds--;
				}
			}
			else
			{
				game.seconds--;
			}
		}

		// Because the countdown pauses while frozen, the same value of 60 or 30 can be seen on
		// several calls in a row, and the unused power-up check then runs each time.
		if (game.seconds == 60 || game.seconds == 30)
		{

			checkisAnyUnusedPowerUp(game.seconds);
		}

		// Seconds are zero-padded; for example, 75 shows as "1:15" and 65 as "1:05".
		int minutes = game.seconds / 60;
		seconds = game.seconds % 60;
		String s = "";
		TextView timer = (TextView) rootView.findViewById(R.id.timer);

		if (seconds < 10)
		{
			s = minutes + ":0" + seconds;
		} else
		{
			s = minutes + ":" + seconds;
		}
		if (timer != null)
		{
			timer.setText(s);
		}

		if (progressBar != null)
		{
			progressBar.setProgress(game.seconds);
			// The colour string guards the switch, so the bar turns red only once while it reads
			// "green".
			if (game.seconds <= 10 && currentColor_OnTimerProgress.equalsIgnoreCase("green"))
			{
				changeProgressBarColorToRed();
			}

		}
		if (game.seconds <= 10)
		{
			// The final-seconds zoom and sound are skipped only while a running power-up has
			// freeze selected.
			if (powerUp == null || !powerUp.isAnyPowerUpRunning || !powerUp.freeze_Selected)
			{
				final Animation zoom_in = AnimationUtils.loadAnimation(
						mActivity,
						R.anim.zoom_in);

				if (timer != null)
				{
					timer.startAnimation(zoom_in);
				}

				if (isTickTock)
				{
					play_sound(R.raw.tick);
				} else
				{
					play_sound(R.raw.tock);
				}
			}
		}
	}

	void init_possible_word_matches()
	{

		// Holds indices into wordsInPuzzle for words not yet found, rebuilt from scratch on each
		// call.
		possible_word_matches.clear();

		for (int i = 0; i < game.wordsInPuzzle.length; i++)
		{

			if (game.wordsInPuzzle[i].isFound)
			{
				continue;
			}

			possible_word_matches.add(i);

		}

	}

	void init_words_found()
	{

		for (int i = 0; i < MyConstants.word_col_ids.length; i++)
		{

			LinearLayout ll = (LinearLayout) rootView
					.findViewById(MyConstants.word_col_ids[i]);
			// Columns are emptied first so that repeated calls do not duplicate the list.
			ll.removeAllViews();

		}

		for (int i = 0; i < game.wordsInPuzzle.length; i++)
		{
			String word = game.wordsInPuzzle[i].word;
			String str = "";

			if (game.wordsInPuzzle[i].isFound)
			{
				// A found word is capitalized; for example, "cat" becomes "Cat". Found words must
				// be non-empty for charAt(0).
				str = String.valueOf(word.charAt(0)).toUpperCase(
						Locale.ENGLISH)
						+ word.substring(1, word.length());

			} else
			{
				// unfound words are shown as one dash per letter
				for (int j = 0; j < word.length(); j++)
				{
					str += "-";
				}
			}

			str += "  ";

			// Words are dealt round-robin across four columns; for example, word 5 goes to column
			// 1. word_col_ids needs at least four entries.
			int col_position = i % 4;
			

			LinearLayout ll = (LinearLayout) rootView
					.findViewById(MyConstants.word_col_ids[col_position]);

			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			HelveticaFontTextView tv = new HelveticaFontTextView(mActivity);
			tv.setGravity(Gravity.CENTER);
			// The view id equals the word's index in wordsInPuzzle.
			tv.setId(i);

			tv.setText(str);

			tv.setLayoutParams(lp);
			
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.game_words_text));
			tv.setTextColor(getColor(mActivity,R.color.text_gray));
			
			if(gridType==MyConstants.GRID_SPECIAL)
			{
				tv.setTextColor(getColor(mActivity,R.color.white));
			}

			
			
			

			int h=mActivity.getResources().getDimensionPixelSize(R.dimen.word_list_row_h);

			
			// This changes lp, the params object set just above, so it has to come after
			// setLayoutParams.
			tv.getLayoutParams().height = h;
			
			ll.addView(tv);

		}

	}

	
	
	
}
