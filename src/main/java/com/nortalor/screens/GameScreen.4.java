package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.Row;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class GameScreen extends FragamentWithBackPress {
	public int gridType;
	public CurrentGame game;
	public Activity mActivity;
	public View rootView;
	MyView myView;
	Handler timeHandler;
	RelativeLayout grid;
	boolean IS_GAMEOVER = false;
	String current_word = "";

	Random r;
	Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
	Row[] rows = new Row[ROWS];
	Column[] cols = new Column[COLS];

	boolean isTouchDown;
	boolean isTripleWordChoose;
	public Boolean IS_GAMECLOSE_VISIBLE = false;
	int noShuffle = 0;
	float startDegree = 0;

	PowerUp powerUp = null;

	private void setListeners() {

		// The special grid has no exit button.
		if (gridType == MyConstants.GRID_SPECIAL)
			rootView.findViewById(R.id.game_exit).setVisibility(View.INVISIBLE);

		// gameclose screen
		LinearLayout game_exit = (LinearLayout) rootView
				.findViewById(R.id.game_exit);
		LinearLayout gameclose_no_btn = (LinearLayout) rootView
				.findViewById(R.id.gameclose_no_btn);
		LinearLayout gameclose_yes_btn = (LinearLayout) rootView
				.findViewById(R.id.gameclose_yes_btn);
		LinearLayout gameclose_done_btn = (LinearLayout) rootView
				.findViewById(R.id.gameclose_done_btn);
		final ImageView rotateBtn = (ImageView) rootView
				.findViewById(R.id.rotate_btn);

		// Done ends the game at once instead of resuming it.
		gameclose_done_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View game_close_screen = rootView
						.findViewById(R.id.game_close_screen);
				View game_screen_overlay = rootView
						.findViewById(R.id.game_screen_overlay);
				View grid_overlay = rootView.findViewById(R.id.grid_overlay);
				IS_GAMECLOSE_VISIBLE = false;
				game_close_screen.setVisibility(View.GONE);
				game_screen_overlay.setVisibility(View.GONE);
				grid_overlay.setVisibility(View.VISIBLE);
				gameOver(false);
			}
		});

		gameclose_no_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickGameCloseNo();
			}
		});

		gameclose_yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickGameCloseYes();
			}
		});

		rotateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Rotation is refused after game over, while the close panel is open, and while a
				// finger is down, so a word trace is never cut by a moving grid.
				if (!IS_GAMEOVER && !IS_GAMECLOSE_VISIBLE && !isTouchDown) {
					rotate(arg0);

					CommonUtils.sendEvent(mActivity, "Clicked", "Rotate", null);
				}
			}

		});

	}

	/**
	 * Pauses the game: the main timer and any running power-up timer stop before the panel slides
	 * in.
	 */
	public void showGameCloseScreen() {
		final ImageView rotateBtn = (ImageView) rootView
				.findViewById(R.id.rotate_btn);
		if (rotateBtn != null)
			rotateBtn.setEnabled(false);

		stopTimer();

		if (powerUp != null && (powerUp.isAnyPowerUpRunning))
			powerUp.stopTimer();

		IS_GAMECLOSE_VISIBLE = true;
		View ll = rootView.findViewById(R.id.game_close_screen);
		View game_screen_overlay = rootView
				.findViewById(R.id.game_screen_overlay);
		View grid_overlay = rootView.findViewById(R.id.grid_overlay);

		if (game_screen_overlay != null) {
			// tapping outside the close panel resumes the game
			game_screen_overlay
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (Storage.getSound())
								play_sound(R.raw.pause_resume);

							IS_GAMECLOSE_VISIBLE = false;
							// stopTimer comes before startTimer so that resuming never leaves two
							// timers running.
							hideGameCloseScreen();
							stopTimer();
							startTimer();

							// Only a power-up that was running before the pause is restarted.
							if (powerUp != null
									&& (powerUp.isAnyPowerUpRunning)) {
								powerUp.stopTimer();
								powerUp.startTimer();
							}

						}
					});

			game_screen_overlay.setVisibility(View.VISIBLE);
		}

		if (ll != null) {
			ll.setVisibility(View.VISIBLE);

			// Slides the panel from one panel height above into place over 250 ms; if it has not
			// been laid out yet its height is 0 and it appears without sliding.
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(ll, "y",
					-ll.getHeight(), 0);
			anim1.setRepeatCount(0);
			anim1.setDuration(250);
			anim1.start();
		}
		if (Storage.getSound())
			play_sound(R.raw.pause_resume);

	}

	/**
	 * Reverses showGameCloseScreen and re-enables the rotate button; any exception, such as a
	 * missing view, is printed and ignored.
	 */
	public void hideGameCloseScreen() {
		try {
			rootView.findViewById(R.id.rotate_btn).setEnabled(true);

			View ll = rootView.findViewById(R.id.game_close_screen);
			View game_screen_overlay = rootView
					.findViewById(R.id.game_screen_overlay);
			View grid_overlay = rootView.findViewById(R.id.grid_overlay);

			IS_GAMECLOSE_VISIBLE = false;
			game_screen_overlay.setVisibility(View.GONE);

			int h = game_screen_overlay.getHeight();
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(ll, "y", 0,
					-ll.getHeight());
			anim1.setRepeatCount(0);
			anim1.setDuration(250);
			anim1.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void gridAnimation(float fromXScale, float toXScale, float fromYScale,
			float toYScale, float pivotXValue, float pivotYValue,
			long animationDuration, final int callType,
			final com.nortalor.wordament.structure.Callback callBack) {
		if (mActivity == null)
			mActivity = (Activity) MyApp.getContext();

		// On the closing wave the letters are hidden first so only blank tiles shrink.
		if (callType == 2)
		{
			for (int i = 0; i < MyConstants.tile_ids.length; i++) {
				TextView tv = ((TextView) rootView
						.findViewById(MyConstants.tile_ids_overlay[i]));
				if (tv != null)
					tv.setVisibility(View.INVISIBLE);
			}
		}

		// tiles are scaled diagonal by diagonal, each one half a duration later
		TextView tileid1 = ((TextView) rootView.findViewById(R.id.tv_1));
		Animation anim1 = null;
		anim1 = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim1.setDuration(animationDuration);
		// Tiles keep their final scale after the wave instead of springing back.
		anim1.setFillAfter(true);
		if (tileid1 != null)
			tileid1.startAnimation(anim1);

		long offSet = (animationDuration / 2);
		TextView tileid2 = ((TextView) rootView.findViewById(R.id.tv_2));
		Animation anim21 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim21.setStartOffset(offSet);
		anim21.setDuration(animationDuration);
		anim21.setFillAfter(true);

		TextView tileid5 = ((TextView) rootView.findViewById(R.id.tv_5));
		if (tileid2 != null) {

			tileid2.startAnimation(anim21);
			tileid5.startAnimation(anim21);
		}

		Animation anim3 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim3.setStartOffset(offSet * 2);
		anim3.setDuration(animationDuration);
		anim3.setFillAfter(true);
		TextView tileid3 = ((TextView) rootView.findViewById(R.id.tv_3));
		TextView tileid6 = ((TextView) rootView.findViewById(R.id.tv_6));
		TextView tileid9 = ((TextView) rootView.findViewById(R.id.tv_9));
		if (tileid3 != null) {
			tileid3.startAnimation(anim3);
			tileid6.startAnimation(anim3);
			tileid9.startAnimation(anim3);
		}

		Animation anim4 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim4.setStartOffset(offSet * 3);
		anim4.setDuration(animationDuration);
		anim4.setFillAfter(true);
		TextView tileid4 = ((TextView) rootView.findViewById(R.id.tv_4));
		TextView tileid7 = ((TextView) rootView.findViewById(R.id.tv_7));
		TextView tileid10 = ((TextView) rootView.findViewById(R.id.tv_10));
		TextView tileid13 = ((TextView) rootView.findViewById(R.id.tv_13));
		if (tileid4 != null) {
			tileid4.startAnimation(anim4);
			tileid7.startAnimation(anim4);
			tileid10.startAnimation(anim4);
			tileid13.startAnimation(anim4);
		}

		Animation anim5 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim5.setStartOffset(offSet * 4);
		anim5.setDuration(animationDuration);
		anim5.setFillAfter(true);

		TextView tileid8 = ((TextView) rootView.findViewById(R.id.tv_8));
		TextView tileid11 = ((TextView) rootView.findViewById(R.id.tv_11));
		TextView tileid14 = ((TextView) rootView.findViewById(R.id.tv_14));
		if (tileid8 != null) {
			tileid8.startAnimation(anim5);
			tileid11.startAnimation(anim5);
			tileid14.startAnimation(anim5);
		}

		Animation anim6 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim6.setStartOffset(offSet * 5);
		anim6.setDuration(animationDuration);
		anim6.setFillAfter(true);
		TextView tileid12 = ((TextView) rootView.findViewById(R.id.tv_12));
		TextView tileid15 = ((TextView) rootView.findViewById(R.id.tv_15));
		if (tileid12 != null) {
			tileid12.startAnimation(anim6);
			tileid15.startAnimation(anim6);
		}

		Animation anim7 = new ScaleAnimation(fromXScale, toXScale, fromYScale,
				toYScale, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		anim7.setStartOffset(offSet * 6);
		anim7.setDuration(animationDuration);
		anim7.setFillAfter(true);
		TextView tileid16 = ((TextView) rootView.findViewById(R.id.tv_16));
		if (tileid16 != null) {
			tileid16.startAnimation(anim7);
		}

		// Only the last group (tv_16) gets a listener because its animation starts latest and so
		// ends last; whatever follows the wave hangs on it.
		anim7.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// callType 2 is the closing wave, whose letters were already hidden above;
				// callType 1 is the opening wave, which shows letters and timer and then restarts
				// play.
				if (callType == 2)
					hideGameScreenTopAndBotton(250);
				else if (callType == 1) {

					(new Handler()).postDelayed(new Runnable() {

						@Override
						public void run() {
							{
								for (int i = 0; i < MyConstants.tile_ids.length; i++) {
									TextView v = (TextView) rootView
											.findViewById(MyConstants.tile_ids_overlay[i]);
									if (v != null)
										v.setVisibility(View.VISIBLE);
								}

								if (gridType == MyConstants.GRID_SPECIAL) {
									TextView tv = (TextView) rootView
											.findViewById(R.id.timer);
									if (tv != null)
										tv.setVisibility(View.INVISIBLE);
								} else {
									TextView tv = (TextView) rootView
											.findViewById(R.id.timer);
									if (tv != null)
										tv.setVisibility(View.VISIBLE);
								}

								showIntAds();
							}
						}
					}, 0);

					rootView.findViewById(R.id.grid_overlay).setVisibility(
							View.VISIBLE);
					// A supplied callback takes over what happens next; only without one does the
					// game clock restart here.
					try {
						if (callBack != null)
							callBack.responseRecieved("");
						else {
							stopTimer();
							startTimer();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

	}

	/**
	 * Starts a new game of the given grid type; only the normal, digram, starts-with and ends-with
	 * types keep their own game counters, and any other type uses index 0.
	 */
	void show_GameScreen(int gridType) {
		animation(null);

		int gameIndex = 0;
		if (gridType == MyConstants.GRID_NORMAL) {

			gameIndex = MyApp.userScoreStats.currentGameIndex_Normal;

		} else if (gridType == MyConstants.GRID_DIGRAM) {
			gameIndex = MyApp.userScoreStats.currentGameIndex_Double;

		} else if (gridType == MyConstants.GRID_STARTSWITH) {
			gameIndex = MyApp.userScoreStats.currentGameIndex_StartsWith;

		} else if (gridType == MyConstants.GRID_ENDSSWITH) {
			gameIndex = MyApp.userScoreStats.currentGameIndex_EndsWith;

		}

		game = new CurrentGame(gameIndex, gridType, mActivity, isTripleWordChoose);

		initProgressBar();

		CommonUtils.sendEvent(mActivity, "Grid Option", "Game Start",
				CommonUtils.getGridOptionName(gridType));

		myView = new MyView(mActivity);

		LinearLayout view = (LinearLayout) rootView
				.findViewById(R.id.my_canvas_layout);
		if (view != null)
			view.addView(myView);
		grid = (RelativeLayout) rootView.findViewById(R.id.grid);

		// Rows and columns are set up before the cells that are placed in them.
		init_row_col();
		init_cells(null, null);
		init_top_bar();
		init_game_grid();
		init_word_toast();
		init_possible_word_matches();
		init_score_word();

		// Clears any trace left from an earlier game so the first touch starts an empty word.
		if (list_of_current_hit_cells != null) {
			list_of_current_hit_cells.clear();
			current_word = "";
		}

		myView.getPositions();

		timeHandler = new Handler();
		((MainActivity) mActivity)
				.sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_GAME);

	}

	/**
	 * Rebuilds the game from saved state. A null tiletext means the letters are laid out fresh;
	 * otherwise the saved, already-rotated letters are put back.
	 */
	void restore_GameScreen(String[] tiletext, int gridType, int gameIndex,
			int time, int timeRequiredFinish, int words_discovered,
			boolean[] wordSearchedInPuzzle, int[] topRow, int[] bottomRow,
			int[] leftCol, int[] rightCol, boolean[] useCell,
			boolean[] forTiles, boolean isTripleWordChoose,
			ArrayList<String> commonWords_For_PowerUps,
			ArrayList<String> obscuereWords_For_PowerUps,
			ArrayList<String> otherWordsForPowerUps, String longestWord,
			int longestWordScore, int wrongWordTap, int rightWordTap,
			ArrayList<String> words, ArrayList<String> wordsFound,
			ArrayList<String> powerUpCommon, ArrayList<String> otherWordForPower) {

		game = new CurrentGame(gameIndex, gridType, wordSearchedInPuzzle,
				false, mActivity, null, words, wordsFound, powerUpCommon,
				otherWordForPower, isTripleWordChoose);
		game.seconds = time;
		game.words_discovered = words_discovered;
		game.totalSecondsUsedInGame = timeRequiredFinish;
		game.longestWord = longestWord;
		game.longestWordScore = longestWordScore;
		game.wrongWordTap = wrongWordTap;
		game.rightWordTap = rightWordTap;

		game.commonWords_For_PowerUps = commonWords_For_PowerUps;
		game.obscuereWords_For_PowerUps = obscuereWords_For_PowerUps;
		game.otherWordsForPowerUps = otherWordsForPowerUps;

		FrameLayout center_area = (FrameLayout) rootView
				.findViewById(R.id.center_area);

		// With the resume preference set, the grid stays hidden while the board is being rebuilt.
		if (Storage.getPrefrencesForResume()) {

			center_area.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.grid_overlay).setVisibility(
					View.INVISIBLE);
		} else {
			center_area.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.grid_overlay)
					.setVisibility(View.VISIBLE);
		}

		rootView.findViewById(R.id.game_screen).setVisibility(View.VISIBLE);

		initProgressBar();

		r = new Random(System.currentTimeMillis());

		LinearLayout view = (LinearLayout) rootView
				.findViewById(R.id.my_canvas_layout);
		view.removeAllViews();

		myView = new MyView(mActivity);
		myView.setBackgroundColor(Color.TRANSPARENT);

		((LinearLayout) rootView.findViewById(R.id.my_canvas_layout))
				.addView(myView);

		grid = (RelativeLayout) rootView.findViewById(R.id.grid);

		init_row_col();
		if (tiletext == null)
			init_cells(useCell, forTiles);
		else
			init_cells_after_rotation(tiletext, useCell, forTiles);
		init_top_bar();
		init_game_grid();
		init_possible_word_matches();
		init_score_word();

		// Positions are read after layout, because before it the view has no size.
		myView.post(new Runnable() {

			@Override
			public void run() {
				myView.getPositions();

			}
		});

		for (int i = 0; i < MyConstants.tile_ids.length; i++) {
			((TextView) rootView.findViewById(MyConstants.tile_ids_overlay[i]))
					.setVisibility(View.VISIBLE);
		}
		timeHandler = new Handler();

		setListeners();

		// A game saved with the close panel open reopens paused with the panel showing.
		if (!IS_GAMECLOSE_VISIBLE)
			hideGameCloseScreen();
		else {
			stopTimer();
			showGameCloseScreen();
		}

	}

	/**
	 * Each array must hold at least as many entries as rows or cols, or indexing throws.
	 */
	void retrievePositions(int[] topRow, int[] bottomRow, int[] leftCol,
			int[] rightCol) {
		for (int i = 0; i < rows.length; i++) {
			rows[i].top = topRow[i];
			rows[i].bottom = bottomRow[i];
		}

		for (int i = 0; i < cols.length; i++) {
			cols[i].left = leftCol[i];
			cols[i].right = rightCol[i];
		}

	}

	/**
	 * Only when every puzzle word has been found: the clock stops at once so the delay before game
	 * over costs no time.
	 */
	void allwords_found(int delay) {
		if (game.words_discovered == game.wordsInPuzzle.length) {

			if (Storage.getSound())
				play_sound(R.raw.win);

			stopTimer();

			(new Handler()).postDelayed(new Runnable() {

				@Override
				public void run() {

					gameOver(false);

				}
			}, delay);
		}
	}

	/**
	 * Each press turns the grid a quarter turn, 600 ms per animation. startDegree holds the total
	 * so far (0, 90, 180, ...), and every animation runs from that total to total + 90 so
	 * consecutive turns join up.
	 */
	public void rotate(View v) {

		// noShuffle counts quarter turns modulo 4: 0, 1, 2, 3, then back to 0.
		if (noShuffle == 3)
			noShuffle = 0;
		else
			noShuffle++;

		if (Storage.getSound()) {

			play_sound(R.raw.shuffle);

		}

		FrameLayout center_area = (FrameLayout) rootView
				.findViewById(R.id.center_area);

		// tiles turn against the grid so their letters stay upright
		for (int i = 0; i < MyConstants.tile_ids.length; i++) {

			View view = rootView.findViewById(MyConstants.tile_ids_overlay[i]);
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "rotation",
					-startDegree, -(startDegree + 90));
			anim1.setDuration(600);
			anim1.setRepeatCount(0);
			anim1.setInterpolator(new AccelerateDecelerateInterpolator());
			anim1.start();

			View mainTileView = rootView.findViewById(MyConstants.tile_ids[i]);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(mainTileView,
					"rotation", -startDegree, -(startDegree + 90));
			anim2.setDuration(600);
			anim2.setRepeatCount(0);
			anim2.setInterpolator(new AccelerateDecelerateInterpolator());
			anim2.start();

		}

		// The area turns by +90 while every tile and the triple-word icon turn by -90, so on
		// screen their letters keep the same orientation.
		ObjectAnimator areaAnim = ObjectAnimator.ofFloat(center_area,
				"rotation", startDegree, startDegree + 90);
		areaAnim.setDuration(600);
		areaAnim.setRepeatCount(0);
		areaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		areaAnim.start();

		ImageView view = (ImageView) rootView.findViewById(R.id.triple_Word_icon);
		if (view != null) {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "rotation",
					-startDegree, -(startDegree + 90));
			anim1.setDuration(600);
			anim1.setRepeatCount(0);
			anim1.setInterpolator(new AccelerateDecelerateInterpolator());
			anim1.start();
		}

		areaAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// The rotate button itself spins by the same quarter turn.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "rotation",
				startDegree, startDegree + 90);
		anim1.setDuration(600);
		anim1.setRepeatCount(0);
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		anim1.start();
		startDegree = (float) (startDegree + 90);

	}

}
