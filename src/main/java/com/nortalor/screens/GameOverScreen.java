/*
 * Shows the end-of-round summary for a 4×4 letter-grid word game. It totals the score from the
 * round's word list, splits the words into common and obscure lists, updates the player's saved
 * statistics and XP level, and animates the results. Setup runs onCreateView → onCurrentScreen →
 * initSortingView → gameOver → calculate_user_stats → showGameSummary; a shared Handler and
 * Runnable then fill four progress bars in turn and finish with record ribbons, a level-up dialog
 * or a review prompt. The public game field must hold the finished round before the view is built,
 * or restoreActiveScreen rebuilds it from a saved Bundle. Flags such as onScroll,
 * isSliderClickable and isPlayAgainAnimationStart block back presses and taps while animations
 * run. Tapping a word traces it on a small copy of the grid with a DFS over two masked letter
 * matrices.
 */
package com.nortalor.screens;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.facebook.util.listeners.ShareListener;
import com.nortalor.wordament.DictionaryActivity;
import com.nortalor.wordament.HorizontalPager;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.Statistics;
import com.nortalor.wordament.adapter.CustomArrayAdapter;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.customviews.LineView;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.GetAllLevelXps;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.game.WordInPuzzle;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.structure.UserXpPoints;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.DfsSearch;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.facebook.FacebookException;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

/**
 * Back presses arrive through onBackPressedFromFragment, which defers to onBackPressed; the int
 * that method returns is -1 while an animation or page scroll is still running.
 */
public class GameOverScreen extends FragamentWithBackPress {

	/**
	 * Set once a back press has popped this screen, so later back presses do nothing.
	 */
	private boolean isMoveOtherScreen;

	/**
	 * Host activity, taken in onCreateView; many methods cast it to MainActivity, so the screen
	 * relies on being hosted there.
	 */
	private FragmentActivity mActivity = null;
	/**
	 * Cached inflated layout; onCreateView returns it unchanged when the fragment view is
	 * requested again, so the setup runs once per instance.
	 */
	View rootView;
	/**
	 * True while the sort spinner is closed; expand clears it, the end of collapse sets it again,
	 * and onBackPressed uses it to choose between closing the spinner and leaving.
	 */
	protected boolean isSliderClickable = true;
	/**
	 * onScroll is true while paging or the progress-bar animation runs and makes onBackPressed
	 * return -1; isScrolled records that the user reached page 1, which cancels the automatic
	 * scroll; isScrollingAnimationComplete is set after the last bar fills.
	 */
	boolean isLeaderBoardVisible = false, onScroll = true, isScrollingAnimationComplete = false, isScrolled = false;
	/**
	 * Set by calculate_user_stats when this round beat the stored best accuracy, longest word or
	 * best word; each is cleared as its ribbon is shown.
	 */
	boolean isBesttAccuracy = false, isLongestWordRibbon = false, isBesttWordRibbon = false;
	/**
	 * Drives the staggered progress-bar chain: handler() posts the first step after 2000 ms and
	 * each expandForeGround posts the next one after 200 ms.
	 */
	Handler handlerSeekbar = new Handler();
	/**
	 * Highest single-word score found this round, tripled when the word used the triple-word
	 * power-up.
	 */
	int bestwordsScore = 0;
	/**
	 * XP inputs for this round, built in calculate_user_stats or read back in onViewStateRestored,
	 * and written out in onSaveInstanceState.
	 */
	UserXpPoints userXpPoints;
	/**
	 * Static flag cleared in expandForeGround whenever a bar ends without taking the final-summary
	 * path.
	 */
	public static boolean isAnimationComplete;
	/**
	 * Whether the best word uses a special tile; serachWord needs it to choose the masking rule
	 * when the word is traced.
	 */
	boolean IsBestWordSpecial = false;
	/**
	 * Set by showGameSummary when this round's XP reaches the level threshold; it makes the fourth
	 * bar open the level-up dialog instead of finishing the summary.
	 */
	boolean isLevelUp = false;
	/**
	 * Fill percentages of the four bars, read by expandAllProgressBar when each bar's turn comes.
	 */
	int accuracy_Progress_Percent, totalXP_Progress_Percent,bestWord_Progress_Percent, longestWord_Progress_Percent;
	/**
	 * Guards the claim-button slide in the level-up dialog so a second tap during the slide is
	 * ignored.
	 */
	private boolean collapseAnimationStart;
	/**
	 * Toggle between small and large word text in the lists; the active one has the blue
	 * background.
	 */
	TextView small_text, large_text;
	private ListView listViewCommonWords, listViewObscureWords;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		// Returning the cached view keeps the score calculation, stats update and entry animations
		// from running a second time.
		if (rootView != null) {
			return rootView;
		}
		mActivity = getActivity();
		// The static power-up counters are reset to zero once this summary is created.
		Constants_PowerUps.NO_OF_FREEZE = 0;
		Constants_PowerUps.NO_OF_PEEP = 0;
		Constants_PowerUps.NO_OF_TW = 0;
		Constants_PowerUps.NO_OF_NORTH = 0;
		rootView = inflater.inflate(R.layout.game_over_layout, container, false);

		// Clears the "parcel" entry in the shared preferences file; apply writes it
		// asynchronously.
		SharedPreferences prefrences = mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefrences.edit();
		e.putString("parcel", "");
		e.apply();

		// The resume preference is set false here, before any saved state is read.
		Storage.setPrefrencesForResume(false);
		boolean isRestored = false;
		// On re-creation the stored stats are reloaded and game is rebuilt from the Bundle first,
		// because onCurrentScreen → gameOver reads game.wordsInPuzzle.
		if (savedInstanceState != null) {
			Storage.returnStats(mActivity);
			restoreActiveScreen(savedInstanceState);
			isRestored = true;
		}
		// isRestored tells the later steps not to add stats, XP or session counts a second time.
		onCurrentScreen(isRestored);
		return rootView;
	}

	public void onCurrentScreen(boolean isRestored) {
		isPlayAgainAnimationStart = false;
		// The root stays invisible until the delayed runnable starts the slide-in, so the views do
		// not appear at their final place first.
		rootView.setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.playagain_container).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.bottom_gray_bar).setVisibility(View.INVISIBLE);

		// Must run before the delayed animation, since it computes userScore, which the brag check
		// reads.
		initSortingView(isRestored);
		final LinearLayout brag_view = (LinearLayout) rootView.findViewById(R.id.brag_view);
		brag_view.setVisibility(View.GONE);
		brag_view.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Logs the tap, then shareit asks for the screenshot permission before sharing.
				CommonUtils.sendEvent(mActivity, "Clicked", "Brag", null);
				shareit();
			}
		});

		// Page 0 is shown first; the pager may later be scrolled right automatically once the
		// progress bars finish.
		final HorizontalPager listview_parent = (HorizontalPager) rootView.findViewById(R.id.listview_parent);
		listview_parent.setCurrentPage(0);

		Handler handler = new Handler();
		// Posted with a 2 ms delay so it runs after this call returns; rootView.getHeight() read
		// inside is the pager's start Y, so the list rises from the bottom edge.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					rootView.setVisibility(View.VISIBLE);

					final RelativeLayout layout1 = (RelativeLayout) rootView.findViewById(R.id.top_view_section);

					// Tracks paging for the back-press lock: any scroll sets onScroll, a finished
					// scroll clears it, and landing on page 1 sets isScrolled so the automatic
					// right scroll is skipped.
					listview_parent.addOnScrollListener(new HorizontalPager.OnScrollListener() {
						@Override
						public void onScroll(final int scrollX) {
							onScroll = true;
						}

						@Override
						public void onViewScrollFinished(final int currentPage) {
							onScroll = false;
							if (currentPage == 1) {
								isScrolled = true;
							}
						}
					});
					listview_parent.setCurrentPage(0);
					// Height of the top bar plus its margin; the top section starts this far above
					// the screen and the pager stops just below it. With a 56 px bar and an 8 px
					// margin this is 64 px.
					int topBarHeight = (int) mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_h) + (int) mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_margin);
					int vsHeight = rootView.getHeight();
					// "Y" animates the view's y property, moving the top section from fully above
					// the screen to its margin position while the pager moves up at the same time
					// over 600 ms.
					ObjectAnimator mover1 = ObjectAnimator.ofFloat(layout1, "Y", -topBarHeight, (int) mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_margin));
					mover1.setRepeatCount(0);
					final ObjectAnimator mover2 = ObjectAnimator.ofFloat(listview_parent, "Y", vsHeight,
							topBarHeight + (int) mActivity.getResources().getDimensionPixelOffset(R.dimen.gameover_list_margin));
					mover2.setRepeatCount(0);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(mover1, mover2);
					set.setDuration(600);
					set.addListener(new AnimatorListener() {
						@Override
						public void onAnimationStart(final Animator animation) {
						}

						@Override
						public void onAnimationRepeat(final Animator animation) {
						}

						@Override
						public void onAnimationEnd(final Animator animation) {
							// After a 250 ms pause the play-again bar and the bottom bar appear
							// and the brag banner is decided.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										rootView.findViewById(R.id.playagain_container).setVisibility(View.VISIBLE);
										rootView.findViewById(R.id.bottom_gray_bar).setVisibility(View.VISIBLE);
										// The banner shows only for a score of 500 or more; below
										// 499 it is made invisible, and exactly 499 leaves it GONE
										// from the earlier setup.
										if (userScore < 499)
											brag_view.setVisibility(View.INVISIBLE);
										else if (userScore > 499) {
											if (Storage.getSound()) {
												try {
													((MainActivity) mActivity).play_sound(R.raw.gong);
												} catch (TimeoutException e) {
												}
											}

											brag_view.setVisibility(View.VISIBLE);
											int bragheight = mActivity.getResources().getDimensionPixelOffset(R.dimen.brag_h);
											// Drops the banner from its own height above the
											// screen to y 0, then starts the bounce animation when
											// the drop ends.
											final ObjectAnimator mover3 = ObjectAnimator.ofFloat(brag_view, "Y", -bragheight, 0);
											mover3.setRepeatCount(0);
											mover3.start();
											mover3.addListener(new AnimatorListener() {
												@Override
												public void onAnimationStart(final Animator animation) {
												}

												@Override
												public void onAnimationRepeat(final Animator animation) {
												}

												@Override
												public void onAnimationEnd(final Animator animation) {

													try {
														Animation bounceAnimation = AnimationUtils.loadAnimation(mActivity,
																R.anim.bounce_gameover);
														brag_view.startAnimation(bounceAnimation);
													} catch (NullPointerException e) {
														e.printStackTrace();
													}

												}

												@Override
												public void onAnimationCancel(final Animator animation) {
												}
											});
										}

									} catch (final NullPointerException e) {
										e.printStackTrace();
									}
								}
							}, 250);

						}

						@Override
						public void onAnimationCancel(final Animator animation) {
						}

					});
					set.start();
				} catch (Resources.NotFoundException | NullPointerException e) {
				}
			}
		}, 2);
		// Taps are ignored while the play-again slide is running, so the next screen opens once.
		rootView.findViewById(R.id.playagain_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (isPlayAgainAnimationStart) {
					return;
				}
				onClickPlayAgain();
			}
		});
		((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_GAMEOVER);

		final RelativeLayout small_canvas_bg = (RelativeLayout) rootView.findViewById(R.id.small_canvas_bg);
		small_canvas_bg.post(new Runnable() {

			@Override
			public void run() {
				int totalWidth = (int) mActivity.getResources().getDimension(R.dimen.small_board_dimens);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) small_canvas_bg.getLayoutParams();
				// Makes the mini-grid background a square one eleventh larger than the board
				// dimension, with integer division; 330 px gives 330 + 30 = 360 px on both sides.
				params.height = params.width = totalWidth + totalWidth / 11;
				small_canvas_bg.setLayoutParams(params);
			}
		});
		final ImageView topScores = (ImageView) rootView.findViewById(R.id.topScores);
		final Animation bounceAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_amin_topscore);
		// Posted so the layout params exist when the margin is set: top bar height + top bar
		// margin + twice the list margin − the special pack height; the trophy then bounces.
		topScores.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topScores.getLayoutParams();
				layoutParams.setMargins(0, (int) (mActivity.getResources().getDimension(R.dimen.top_bar_h)
						+ mActivity.getResources().getDimension(R.dimen.top_bar_margin)
						+ mActivity.getResources().getDimension(R.dimen.gameover_list_margin) * 2 - mActivity.getResources().getDimension(R.dimen.special_pack_h)), 0, 0);
				topScores.setLayoutParams(layoutParams);
				topScores.startAnimation(bounceAnim);
			}
		});

		topScores.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (isPlayAgainAnimationStart) {
					return;
				}
				moveToLeaderBoardScreen();
			}
		});
	}

	/**
	 * Repeats the mini-grid sizing and trophy margin of onCurrentScreen without the bounce or the
	 * play-again guard; restore_GameOverScreen uses it.
	 */
	public void topScoreTopMArgin() {
		final RelativeLayout small_canvas_bg = (RelativeLayout) rootView.findViewById(R.id.small_canvas_bg);
		small_canvas_bg.post(new Runnable() {

			@Override
			public void run() {
				int totalWidth = (int) mActivity.getResources().getDimension(R.dimen.small_board_dimens);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) small_canvas_bg.getLayoutParams();
				params.height = params.width = totalWidth + totalWidth / 11;
				small_canvas_bg.setLayoutParams(params);
			}
		});
		final ImageView topScores = (ImageView) rootView.findViewById(R.id.topScores);
		topScores.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topScores.getLayoutParams();
				layoutParams.setMargins(0, (int) (mActivity.getResources().getDimension(R.dimen.top_bar_h)
						+ mActivity.getResources().getDimension(R.dimen.top_bar_margin)
						+ mActivity.getResources().getDimension(R.dimen.gameover_list_margin) * 2 - mActivity.getResources().getDimension(R.dimen.special_pack_h)), 0, 0);
				topScores.setLayoutParams(layoutParams);
			}
		});
		topScores.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				moveToLeaderBoardScreen();
			}
		});
	}

	/**
	 * Reads the word size and sort preferences, builds the lists through gameOver and wires the
	 * four sort rows; each row saves its sort and order, closes the spinner and rebuilds with
	 * gameOver(true) so statistics are not counted again.
	 */
	private void initSortingView(final boolean isRestored) {
		small_text = (TextView) rootView.findViewById(R.id.small_text);
		large_text = (TextView) rootView.findViewById(R.id.large_text);

		// Whichever text size is active gets the blue background and the other one gray.
		if (Storage.getIsWordsInLarge()) {
			small_text.setBackgroundColor(getColor(R.color.gray));
			large_text.setBackgroundColor(getColor(R.color.blue_normal));
		} else {
			small_text.setBackgroundColor(getColor(R.color.blue_normal));
			large_text.setBackgroundColor(getColor(R.color.gray));
		}

		// Fills both word lists and, on a fresh round, records the stats before the sort labels
		// are set.
		gameOver(isRestored);

		((TextView) rootView.findViewById(R.id.current_sort))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mActivity.getResources().getDimension(R.dimen.name_screen_text_size)) * 80 / 100);
		((TextView) rootView.findViewById(R.id.sort_by_text))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mActivity.getResources().getDimension(R.dimen.name_screen_text_size)) * 80 / 100);

		if (Storage.getSortType().equals(MyConstants.SORT_BY_SCORE)) {
			((TextView) rootView.findViewById(R.id.current_sort)).setText("Score");
		} else {
			((TextView) rootView.findViewById(R.id.current_sort)).setText("Word ");
		}

		// arrow2 marks descending order and arrow1 ascending, matching what the sort rows below
		// set.
		if (Storage.getOrderType().equals(MyConstants.SORT_DESC)) {
			((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow2);
		} else {
			((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow1);
		}

		highlightRow();

		rootView.findViewById(R.id.sort_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The flag blocks a second expand while the spinner is open; only the end of
				// collapse sets it true again.
				if (isSliderClickable) {
					isSliderClickable = false;
					int h = rootView.findViewById(R.id.sort_container).getHeight();
					// Opens the spinner to four times the sort bar height, one bar height per sort
					// row; a 48 px bar gives 192 px.
					expand(rootView.findViewById(R.id.spinner_view), h * 4, rootView.findViewById(R.id.sort_slider));
				}
			}
		});
		rootView.findViewById(R.id.sort_type_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CommonUtils.sendEvent(mActivity, "Clicked", "score by ascending", null);
				// Order and type are saved before gameOver(true) because the comparators read the
				// order from Storage while sorting.
				Storage.setOrderType(MyConstants.SORT_ASC);
				Storage.setSortType(MyConstants.SORT_BY_SCORE);
				((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow1);
				((TextView) rootView.findViewById(R.id.current_sort)).setText("Score");
				collapse(rootView.findViewById(R.id.spinner_view));
				gameOver(true);
				highlightRow();
			}
		});
		rootView.findViewById(R.id.sort_type_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CommonUtils.sendEvent(mActivity, "Clicked", "score by descending", null);
				Storage.setOrderType(MyConstants.SORT_DESC);
				Storage.setSortType(MyConstants.SORT_BY_SCORE);
				((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow2);
				((TextView) rootView.findViewById(R.id.current_sort)).setText("Score");
				collapse(rootView.findViewById(R.id.spinner_view));
				gameOver(true);
				highlightRow();
			}
		});
		rootView.findViewById(R.id.sort_type_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CommonUtils.sendEvent(mActivity, "Clicked", "word by ascending", null);
				Storage.setOrderType(MyConstants.SORT_ASC);
				Storage.setSortType(MyConstants.SORT_BY_WORD);
				((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow1);
				((TextView) rootView.findViewById(R.id.current_sort)).setText("Word ");
				collapse(rootView.findViewById(R.id.spinner_view));
				gameOver(true);
				highlightRow();
			}
		});
		rootView.findViewById(R.id.sort_type_4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CommonUtils.sendEvent(mActivity, "Clicked", "word by descending", null);
				Storage.setOrderType(MyConstants.SORT_DESC);
				Storage.setSortType(MyConstants.SORT_BY_WORD);
				((ImageView) rootView.findViewById(R.id.order_type)).setImageResource(R.drawable.arrow2);
				((TextView) rootView.findViewById(R.id.current_sort)).setText("Word ");
				collapse(rootView.findViewById(R.id.spinner_view));
				gameOver(true);
				highlightRow();
			}
		});
	}

	/**
	 * Colors the row matching the current setting blue and the others white: row 1 is score
	 * ascending, 2 score descending, 3 word ascending, 4 word descending. The highlighted row gets
	 * arrow3 or arrow4 and the others keep arrow1 or arrow2 by their order.
	 */
	private void highlightRow() {
		if (Storage.getSortType().equals(MyConstants.SORT_BY_SCORE)) {
			if (Storage.getOrderType().equals(MyConstants.SORT_DESC)) {
				((TextView) rootView.findViewById(R.id.sort_text_2)).setTextColor(getColor(R.color.blue_color));
				((TextView) rootView.findViewById(R.id.sort_text_1)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_3)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_4)).setTextColor(getColor(R.color.white));

				((ImageView) rootView.findViewById(R.id.sort_img_2)).setImageResource(R.drawable.arrow4);
				((ImageView) rootView.findViewById(R.id.sort_img_1)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_3)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_4)).setImageResource(R.drawable.arrow2);

			} else {
				((TextView) rootView.findViewById(R.id.sort_text_2)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_1)).setTextColor(getColor(R.color.blue_color));
				((TextView) rootView.findViewById(R.id.sort_text_3)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_4)).setTextColor(getColor(R.color.white));

				((ImageView) rootView.findViewById(R.id.sort_img_2)).setImageResource(R.drawable.arrow2);
				((ImageView) rootView.findViewById(R.id.sort_img_1)).setImageResource(R.drawable.arrow3);
				((ImageView) rootView.findViewById(R.id.sort_img_3)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_4)).setImageResource(R.drawable.arrow2);

			}
		} else {
			// For word sort any order other than ascending takes the descending branch.
			if (Storage.getOrderType().equals(MyConstants.SORT_ASC)) {
				((TextView) rootView.findViewById(R.id.sort_text_1)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_2)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_3)).setTextColor(getColor(R.color.blue_color));
				((TextView) rootView.findViewById(R.id.sort_text_4)).setTextColor(getColor(R.color.white));

				((ImageView) rootView.findViewById(R.id.sort_img_2)).setImageResource(R.drawable.arrow2);
				((ImageView) rootView.findViewById(R.id.sort_img_1)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_3)).setImageResource(R.drawable.arrow3);
				((ImageView) rootView.findViewById(R.id.sort_img_4)).setImageResource(R.drawable.arrow2);

			} else {
				((TextView) rootView.findViewById(R.id.sort_text_1)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_2)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_3)).setTextColor(getColor(R.color.white));
				((TextView) rootView.findViewById(R.id.sort_text_4)).setTextColor(getColor(R.color.blue_color));

				((ImageView) rootView.findViewById(R.id.sort_img_2)).setImageResource(R.drawable.arrow2);
				((ImageView) rootView.findViewById(R.id.sort_img_1)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_3)).setImageResource(R.drawable.arrow1);
				((ImageView) rootView.findViewById(R.id.sort_img_4)).setImageResource(R.drawable.arrow4);

			}
		}
	}

	/**
	 * Returns -1 while onScroll is set so the press is not acted on mid-animation; otherwise it
	 * closes an open sort spinner or pops this screen, and returns SCREEN_NONE.
	 */
	public int onBackPressed() {
		if (onScroll) {
			return -1;
		}

		if (!isSliderClickable) {
			collapse(rootView.findViewById(R.id.spinner_view));
		} else {
			moveToHomeScreen();
		}
		return MyConstants.SCREEN_NONE;
	}

	@Override
	public void onBackPressedFromFragment() {
		onBackPressed();
	}

	/**
	 * Rebuilds both word lists from game.wordsInPuzzle in the saved sort and fills the score
	 * panel; with isRestored false it also records the round in stats and events, so every rebuild
	 * after the first passes true.
	 */
	void gameOver(final boolean isRestored) {
		// A fresh round locks back presses until the summary animation ends; a rebuild leaves the
		// lock as it is.
		if (!isRestored) {
			onScroll = true;
		}
		// The tile texts set here feed the two letter matrices built next, so this call must come
		// first.
		init_small_grid();
		final List<WordInPuzzle> listofCommonData = new ArrayList<WordInPuzzle>();
		final List<WordInPuzzle> listofObscoue = new ArrayList<WordInPuzzle>();
		FrameLayout smallCanvas = (FrameLayout) rootView.findViewById(R.id.small_canvas);
		// The line overlay is added once and reused by later rebuilds.
		if (lineView == null) {
			lineView = new LineView(mActivity);
			smallCanvas.addView(lineView);
		}
		makeMatrixForNotQU();
		makeMatrixForQU();

		// The comparators sort opposite to the shown order because the loop below walks the array
		// from its end. For ascending score with scores 5, 7 and a tripled 3 worth 9, the array
		// becomes 9, 7, 5 and the list shows 5, 7, 9.
		if (Storage.getSortType().equals(MyConstants.SORT_BY_SCORE)) {
			Arrays.sort(game.wordsInPuzzle, new ScoreComparator());
		} else if (Storage.getSortType().equals(MyConstants.SORT_BY_WORD)) {
			Arrays.sort(game.wordsInPuzzle, new WordComparator());
		}

		// userScore is recomputed on every call, while bestwordsScore keeps its value between
		// calls, so bestWord changes only when a word beats it.
		userScore = 0;
		String bestWord = "";
		int commonCount = 0, obscureCount = 0, points = 0;

		final String common_str = "Common", obscure_str = "Obscure";
		// Pass 0 collects the common words and pass 1 the obscure ones.
		for (int k = 0; k <= 1; k++) {
			String header = "";
			if (k == 0)
				header = common_str;
			else if (k == 1)
				header = obscure_str;

			TextView t = new TextView(mActivity);

			if (k == 0)
				t.setText(header + " (" + game.common_words + ")");
			else
				t.setText(header + " (" + game.obscure_words + ")");

			for (int i = game.wordsInPuzzle.length - 1; i >= 0; i--) {
				WordInPuzzle wpzl = game.wordsInPuzzle[i];
				// Every word of the current pass goes into its list and adds its base score to the
				// possible total; only found words add to the score and the counts.
				if (k == 0 && wpzl.isCommon || k == 1 && !wpzl.isCommon) {
					if (wpzl.isFound) {
						if (wpzl.isUsingTripleWord) {
							// A triple-word word counts three times its base score in both the
							// total and the best-word check; on equal scores the word met first
							// stays, since the comparison is strict.
							if (bestwordsScore < wpzl.score * 3) {
								IsBestWordSpecial = wpzl.isSpecial;
								bestWord = wpzl.word;
								bestwordsScore = wpzl.score * 3;
							}
							userScore += wpzl.score * 3;

						} else {
							if (bestwordsScore < wpzl.score) {
								IsBestWordSpecial = wpzl.isSpecial;
								bestWord = wpzl.word;
								bestwordsScore = wpzl.score;
							}
							userScore += wpzl.score;
						}

						if (wpzl.isCommon) {
							commonCount++;
						} else {
							obscureCount++;
						}
					}

					if (wpzl.isCommon) {
						listofCommonData.add(wpzl);
					} else {
						listofObscoue.add(wpzl);
					}
					// points sums the base scores of all words in the puzzle, found or not,
					// without the triple bonus.
					points += wpzl.score;
				}
			}
		}

		// Header text such as "Common (12 / 40)": words found over the puzzle's total for that
		// group.
		final String commonhead = common_str + " (" + commonCount + " / " + game.common_words + ")";
		final String obscurehead = obscure_str + " (" + obscureCount + " / " + game.obscure_words + ")";

		final CustomArrayAdapter gameOverWordListAdapter = new CustomArrayAdapter(mActivity,
				listofCommonData);
		listViewCommonWords = (ListView) rootView.findViewById(R.id.listViewCommonWords);
		listViewCommonWords.setAdapter(gameOverWordListAdapter);

		final CustomArrayAdapter gameOverObscureListAdapter = new CustomArrayAdapter(mActivity,
				listofObscoue);
		listViewObscureWords = (ListView) rootView.findViewById(R.id.listViewObscure);
		listViewObscureWords.setAdapter(gameOverObscureListAdapter);

		// Saving the choice and notifying both adapters redraws the rows; the adapters are
		// captured from this call, and each rebuild binds the listeners again to the new ones.
		small_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Storage.setIsWordsInLarge(false);
				gameOverWordListAdapter.notifyDataSetChanged();
				gameOverObscureListAdapter.notifyDataSetChanged();

				small_text.setBackgroundColor(getColor(R.color.blue_normal));
				large_text.setBackgroundColor(getColor(R.color.gray));

			}
		});
		large_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Storage.setIsWordsInLarge(true);
				gameOverWordListAdapter.notifyDataSetChanged();
				gameOverObscureListAdapter.notifyDataSetChanged();

				large_text.setBackgroundColor(getColor(R.color.blue_normal));
				small_text.setBackgroundColor(getColor(R.color.gray));

			}
		});
		// A tap traces the word on the mini grid; the position indexes the list captured for this
		// adapter.
		listViewObscureWords.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
				try {

					WordInPuzzle wpzl_1 = listofObscoue.get(position);
					serachWord(wpzl_1.word, wpzl_1.isSpecial);
				} catch (final Exception e) {

				}

			}
		});

		listViewCommonWords.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
				try {

					WordInPuzzle wpzl = listofCommonData.get(position);
					serachWord(wpzl.word, wpzl.isSpecial);
				} catch (final Exception e) {

				}
			}
		});
		// A long press on a non-empty word opens the dictionary screen for it; without a network
		// only a toast appears. Returning true consumes the press, while an empty word returns
		// false.
		listViewObscureWords.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3) {
				WordInPuzzle wpzl = listofObscoue.get(position);
				if (!wpzl.word.equals("")) {
					if (!CommonUtils.isNetworkAvailable(mActivity)) {
						CoustomToast.coustomToast(mActivity);
						CoustomToast.setMessages("You need to be connected to internet to check the meaning");
						return true;
					}
					// Using the dictionary clears the first-install and tip flags, so the tip
					// dialog does not appear afterwards.
					Storage.setIsFirstTimeInstall(false);
					try {
						final Intent intent = new Intent(mActivity, DictionaryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("word", wpzl.word);
						if (mActivity != null) {
							mActivity.startActivity(intent);
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}
					MyApp.showTip = false;
					Storage.setShowTip(false);
					CommonUtils.sendEvent(mActivity, "Dictionary", "Clicked", null);
					return true;
				}

				return false;
			}
		});
		listViewCommonWords.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3) {
				WordInPuzzle wpzl = listofCommonData.get(position);
				if (!wpzl.word.equals("")) {
					if (!CommonUtils.isNetworkAvailable(mActivity)) {
						CoustomToast.coustomToast(mActivity);
						CoustomToast.setMessages("You need to be connected to internet to check the meaning");
						return true;

					}
					Storage.setIsFirstTimeInstall(false);
					try {
						final Intent intent = new Intent(mActivity, DictionaryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("word", wpzl.word);
						if (mActivity != null) {
							mActivity.startActivity(intent);
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}
					MyApp.showTip = false;
					Storage.setShowTip(false);
					CommonUtils.sendEvent(mActivity, "Dictionary", "Clicked", null);
					return true;
				}
				return false;
			}
		});
		// Scroll listeners are attached only while the tip is enabled; the callback checks the
		// flag again, since it may be cleared before the user scrolls.
		if (Storage.getShowTip()) {
			listViewCommonWords.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (Storage.getShowTip())
						showTipPopUP();
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});

			listViewObscureWords.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (Storage.getShowTip())
						showTipPopUP();
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
		}
		((TextView) rootView.findViewById(R.id.obscure_header)).setText(obscurehead);
		((TextView) rootView.findViewById(R.id.common_header)).setText(commonhead);
		((TextView) rootView.findViewById(R.id.finalScore))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((double) mActivity.getResources().getDimension(R.dimen.gameover_start_textsize) * 1.75));
		((TextView) rootView.findViewById(R.id.finalScore)).setText("" + (int) userScore);
		((TextView) rootView.findViewById(R.id.totalPoints)).setText(" / " + points + " points");
		((TextView) rootView.findViewById(R.id.finalWordsFound)).setText("" + (obscureCount + commonCount));
		// Share of the puzzle's words found; 30 of 120 gives 25 and "(25%)", and "##.##" keeps up
		// to two decimals, so 33.333 shows as 33.33.
		try {
			float perFoundWords = (float) game.words_discovered / game.wordsInPuzzle.length * 100;
			((TextView) rootView.findViewById(R.id.percentage_finalWordsFound))
					.setText("(" + new DecimalFormat("##.##").format(perFoundWords) + "%" + ")");
		} catch (final Exception e) {
			((TextView) rootView.findViewById(R.id.percentage_finalWordsFound)).setText("(0%)");
		}
		// Per-word figures are computed only with a nonzero score, which needs at least one found
		// word, so the divisor is at least 1.
		double seconds = 0;
		TextView time = (TextView) rootView.findViewById(R.id.time_per_word);
		TextView score = (TextView) rootView.findViewById(R.id.score_per_word);
		if (userScore == 0) {
			time.setText("0.00s");
			score.setText("0.00");
		} else {
			DecimalFormat df = new DecimalFormat("#.00");
			if (!isRestored) {
				// A positive IMDONECLICKTIME is subtracted from the round's seconds before
				// averaging; 90 s over 8 words gives "11.25s".
				if (MyConstants.IMDONECLICKTIME > 0) {
					seconds = (game.totalSecondsUsedInGame - MyConstants.IMDONECLICKTIME);
				} else {
					seconds = game.totalSecondsUsedInGame;
				}
				tpw = df.format((seconds) / (commonCount + obscureCount));
				time.setText(tpw + "s");
			} else {
				// On a rebuild tpw comes from the first pass or from the Bundle, since the seconds
				// are not recomputed.
				if (tpw != null)
					time.setText(tpw + "s");
			}
			// Average score per found word with two decimals; 120 points over 8 words gives
			// "15.00".
			score.setText("" + df.format(userScore / (commonCount + obscureCount)));

		}

		// Stats, the session game count, the played grid types, the score submission and the
		// game-end event happen only on the first pass of a fresh round.
		if (!isRestored) {
			calculate_user_stats(isRestored, commonCount + obscureCount, userScore, bestWord, bestwordsScore, seconds, points);
			MyApp.gamecompleted_count_in_this_session++;
			try {
				if (((MainActivity) mActivity).cells != null) {
					for (int i = 0; i < ((MainActivity) mActivity).cells.length; i++) {
						if (!((MainActivity) mActivity).cells[i].isUsed) {
							break;
						}
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// gridsPlayed keeps each grid type once.
			if (!((MainActivity) mActivity).gridsPlayed.contains(game.gridType)) {
				((MainActivity) mActivity).gridsPlayed.add(game.gridType);
			}
			Statistics.submit_score(mActivity);
			CommonUtils.sendEvent(mActivity, "Grid Option", "Game End", CommonUtils.getGridOptionName(game.gridType),
					game.words_discovered);
			((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_GAMEOVER);
		}
	}

	/**
	 * Updates the saved best and total statistics from this round, sets the ribbon flags for new
	 * records, fills the best and longest word panels, builds userXpPoints and passes it to
	 * showGameSummary; stats are written to Storage only when not restoring.
	 */
	void calculate_user_stats(final boolean isRestored, final int wordsfound, final float score, final String best_word, final int best_words_score, final double time, final int points) {
		isBesttAccuracy = false;
		isLongestWordRibbon = false;
		isBesttWordRibbon = false;
		// Ribbons start hidden; the ribbon methods show them after the progress bars finish.
		rootView.findViewById(R.id.bestWord_best_Ribbon).setVisibility(RelativeLayout.GONE);
		rootView.findViewById(R.id.longestWord_best_Ribbon).setVisibility(RelativeLayout.GONE);
		rootView.findViewById(R.id.accuracy_best_Ribbon).setVisibility(RelativeLayout.GONE);
		float percentage_of_words_found = (float) game.words_discovered / game.wordsInPuzzle.length * 100;

		// A new best word count also records the percentage it represented; the best percentage is
		// tracked separately and may come from a different round.
		if (MyApp.userScoreStats.best_no_of_wordsfound < game.words_discovered) {
			MyApp.userScoreStats.best_no_of_wordsfound = game.words_discovered;
			MyApp.userScoreStats.bestpercentage_of_best_no_of_wordsfound = percentage_of_words_found;
		}
		if (MyApp.userScoreStats.bestpercentage_of_words_found < percentage_of_words_found) {
			MyApp.userScoreStats.bestpercentage_of_words_found = percentage_of_words_found;
		}

		// Moves to the next puzzle for this grid type before the totals are added.
		incPuzzleIndex();
		MyApp.userScoreStats.total_games_played++;
		MyApp.userScoreStats.total_words_found += wordsfound;
		MyApp.userScoreStats.total_score_made += score;

		// The best word and its ribbon change only on a strictly higher score.
		if (MyApp.userScoreStats.best_words_score < best_words_score) {
			MyApp.userScoreStats.best_word_made = best_word;
			MyApp.userScoreStats.best_words_score = best_words_score;
			isBesttWordRibbon = true;
		}
		// A new highest score also stores the round's time, cut to whole seconds.
		if (MyApp.userScoreStats.highest_score_made < score) {
			MyApp.userScoreStats.highest_score_made = (int) score;
			MyApp.userScoreStats.highestScoreTime = (int) time;
		}
		// With no words found this is NaN (0/0) or infinity; the first stored average is the first
		// one that is not NaN, and after that a lower non-zero value replaces it. A best of 4.5 s
		// and a round of 3.2 s give Double.compare > 0, so 3.2 is stored.
		double avg_time_per_word = time / wordsfound;
		if ((MyApp.userScoreStats.bestAverageTimePerWord == 0) && (!Double.isNaN(avg_time_per_word))) {
			MyApp.userScoreStats.bestAverageTimePerWord = avg_time_per_word;
		} else {
			if (Double.compare(MyApp.userScoreStats.bestAverageTimePerWord, avg_time_per_word) > 0) {
				if (avg_time_per_word != 0.0)
					MyApp.userScoreStats.bestAverageTimePerWord = avg_time_per_word;
			}
		}
		// Compared only when both the stored and the round's longest word exist: a longer word
		// replaces it, and a word of equal length replaces it only with a higher score.
		if ((MyApp.userScoreStats.longestWord != null) && (game.longestWord != null)) {
			int len1 = MyApp.userScoreStats.longestWord.length();
			int len2 = game.longestWord.length();
			if (len1 < len2) {
				MyApp.userScoreStats.longestWord = game.longestWord;
				MyApp.userScoreStats.longestWordScore = game.longestWordScore;
				isLongestWordRibbon = true;
			} else if (len2 == len1) {
				if (MyApp.userScoreStats.longestWordScore < game.longestWordScore) {
					MyApp.userScoreStats.longestWord = game.longestWord;
					MyApp.userScoreStats.longestWordScore = game.longestWordScore;
					isLongestWordRibbon = true;
				}
			}
		}
		String val;
		if (game.longestWord != null) {
			val = "" + game.longestWord;
			((TextView) rootView.findViewById(R.id.longestWord_gameSummary)).setText(val);
		}
		if (best_word != null) {
			val = "" + best_word;
			((TextView) rootView.findViewById(R.id.bestWord_gameSummary)).setText(val);
		}
		((LinearLayout) rootView.findViewById(R.id.bestWordLayout_gameOver)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Words shorter than three letters are not traced.
				if ((best_word != null) && (best_word.length() >= 3)) {
					serachWord(best_word, IsBestWordSpecial);
				}
			}
		});
		((LinearLayout) rootView.findViewById(R.id.longesWordLayout_gameOver)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((game.longestWord != null) && (game.longestWord.length() >= 3)) {
					serachWord(game.longestWord, game.longestWordIsSpecial);
				}
			}
		});
		// Each share comes from getPerCentage: words found of all words, score of possible points,
		// right taps of all taps, longest found length of the puzzle's longest, and best word
		// score of the puzzle's best.
		userXpPoints = new UserXpPoints();

		userXpPoints.wordsFoundPercetage = getPerCentage(game.words_discovered, game.wordsInPuzzle.length);
		userXpPoints.scoreMadePercetage = getPerCentage((int) score, points);
		userXpPoints.accuracyPercentage = getPerCentage(game.rightWordTap, game.rightWordTap + game.wrongWordTap);
		if (game.longestWord != null) {
			userXpPoints.longestWordLenghtPercentage = getPerCentage(game.longestWord.length(), game.longestWordLegth);
		}
		userXpPoints.bestWordScorePercentage = getPerCentage(best_words_score, game.bestWordScore);
		userXpPoints.speed = avg_time_per_word;

		// Best accuracy changes only when beaten strictly, and that also sets the ribbon flag.
		if (MyApp.userScoreStats.best_accuracy < userXpPoints.accuracyPercentage) {
			isBesttAccuracy = true;
			MyApp.userScoreStats.best_accuracy = userXpPoints.accuracyPercentage;
		}

		if (userXpPoints != null) {
			showGameSummary(userXpPoints, isRestored);
		}
		// A restore shows the summary but does not save stats, so the round is not stored twice.
		if (!isRestored) {
			Storage.setStats();
			MyApp.hasStatsChanged = true;
		}
	}

	/**
	 * Offers a review dialog when the second round of the session ends, only while the review has
	 * not been marked handled and this screen is the visible one; a stored switch picks the new or
	 * the old layout.
	 */
	void showPopupsOnGameOver() {
		final FragmentActivity activity = mActivity;
		if (activity == null) {
			return;
		}
		if (!Storage.getIsShowReviewPop() && MyApp.gamecompleted_count_in_this_session == 2) {
			if (ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
				if (Storage.getShowNew_ReviewPopUp() == 1) {
					showReviewPopUp_New();
				} else
					showReviewPopUp();
				MyApp.isReviewShownOnce = true;
			}
		}
	}

	/**
	 * The tip dialog appears only on the first round of the session after a first install while
	 * the tip flag is set; clearing the in-memory flag afterwards limits it to once per process.
	 */
	public void showTipPopUP() {
		if (mActivity != null) {
			if (MyApp.showTip) {
				if (Storage.getIsFirstTimeInstall()) {
					if (MyApp.gamecompleted_count_in_this_session == 1) {
						showNotifyPopUp();
						MyApp.showTip = false;
					}
				}
			}
		}
	}

	/**
	 * Rating dialog: both buttons mark the review as handled, the positive one opens the store
	 * page and the negative one starts a feedback email. The "Displayed" event is sent even when
	 * the activity is finishing and the dialog is not shown.
	 */
	void showReviewPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Rate Us!");
		String rating = mActivity.getResources().getString(R.string.rating);
		builder.setMessage(rating);
		builder.setPositiveButton(mActivity.getResources().getString(R.string.now), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				CommonUtils.sendEvent(mActivity, "Review", "Clicked Positive", "Popup");
				MyApp.showReview = false;
				Storage.setShowReview(false);
				Storage.setIsShowReviewPop(true);
				((MainActivity) mActivity).launchMarket();
			}
		});
		builder.setNegativeButton(mActivity.getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				CommonUtils.sendEvent(mActivity, "Review", "Clicked Negative", "Popup");
				MyApp.showReview = false;
				Storage.setShowReview(false);
				Storage.setIsShowReviewPop(true);
				final String versionName = CommonUtils.getAppVersion(mActivity);
				String body = "Wordathon " + versionName + " | Feedback";
				((MainActivity) mActivity).sendEmail(body);
			}
		});
		final AlertDialog alert = builder.create();
		if (mActivity != null && !mActivity.isFinishing()) {
			((MainActivity) mActivity).colorAlertDialogTitle(alert);
			alert.show();
			// The cancel listener is attached only when the dialog is shown.
			alert.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					CommonUtils.sendEvent(mActivity, "Review", "Dismiss", "Popup");
				}
			});
		}
		CommonUtils.sendEvent(mActivity, "Review", "Displayed", "Popup");
	}

	/**
	 * Custom rating dialog with five rows whose text may come from stored review messages: rows
	 * 1–3 copy their text and open the store, row 4 starts a feedback email, and row 5 only
	 * dismisses.
	 */
	void showReviewPopUp_New() {
		setReviewMessages();
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// Not cancelable, so the five rows are the only ways out.
		builder.setCancelable(false);
		final View view = ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.review_popup_new, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(view);
		CommonUtils.sendEvent(mActivity, "ASO review popup", "Displayed", "");
		if (!mActivity.isFinishing())
			dialog.show();

		// Views are looked up after show(), when the dialog content exists; each lookup is
		// null-checked.
		TextView msg = (TextView) dialog.findViewById(R.id.messageReviewPopup);
		if (msg != null)
			msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mActivity.getResources().getDimension(R.dimen.score_text_size)) * 80 / 100);
		final TextView text_1_review = (TextView) dialog.findViewById(R.id.text_1_review);
		if (text_1_review != null) {
			setMessages("message_1", text_1_review);
			changeButtonTextColor(text_1_review);
			text_1_review.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Storage.setIsShowReviewPop(true);
					copyTextIntoClipBoard(text_1_review.getText().toString());
					dialog.dismiss();
				}
			});
		}

		final TextView text_2_review = (TextView) dialog.findViewById(R.id.text_2_review);
		if (text_2_review != null) {
			setMessages("message_2", text_2_review);
			changeButtonTextColor(text_2_review);
			text_2_review.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Storage.setIsShowReviewPop(true);
					copyTextIntoClipBoard(text_2_review.getText().toString());
					dialog.dismiss();
				}
			});
		}

		final TextView text_3_review = (TextView) dialog.findViewById(R.id.text_3_review);
		if (text_3_review != null) {
			setMessages("message_3", text_3_review);
			changeButtonTextColor(text_3_review);
			text_3_review.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Storage.setIsShowReviewPop(true);
					copyTextIntoClipBoard(text_3_review.getText().toString());
					dialog.dismiss();
				}
			});
		}

		final TextView text_4_review = (TextView) dialog.findViewById(R.id.text_4_review);
		if (text_4_review != null) {
			setMessages("message_4", text_4_review);

			changeButtonTextColor(text_4_review);
			text_4_review.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Storage.setIsShowReviewPop(true);

					CommonUtils.sendEvent(mActivity, "ASO review popup", "" + (text_4_review.getText().toString()), "");
					MyApp.showReview = false;
					Storage.setShowReview(false);
					dialog.dismiss();
					final String versionName = CommonUtils.getAppVersion(mActivity);
					String body = "Wordathon " + versionName + " | Feedback";
					CoustomToast.coustomToast(mActivity);
					CoustomToast.setMessages("Please share your suggestions.");
					((MainActivity) mActivity).sendEmail(body);
				}
			});
		}

		final TextView text_5_review = (TextView) dialog.findViewById(R.id.text_5_review);
		if (text_5_review != null) {
			setMessages("message_5", text_5_review);
			changeButtonTextColor(text_5_review);
			text_5_review.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other rows this stores false, so showPopupsOnGameOver may offer
					// the dialog again in a later session; the in-memory showReview is still
					// cleared.
					Storage.setIsShowReviewPop(false);

					CommonUtils.sendEvent(mActivity, "ASO review popup", "" + (text_5_review.getText().toString()), "");
					MyApp.showReview = false;
					Storage.setShowReview(false);
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * Marks the review as handled, logs the chosen text, puts it on the clipboard and opens the
	 * store page.
	 */
	public void copyTextIntoClipBoard(String str) {
		MyApp.showReview = false;
		Storage.setShowReview(false);

		CommonUtils.sendEvent(mActivity, "ASO review popup", str, "");

		// Below API 11 only the text-based android.text.ClipboardManager exists; newer versions
		// use ClipData with the content clipboard.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(str);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text label", str);
			clipboard.setPrimaryClip(clip);
		}
		CoustomToast.coustomToast(mActivity);
		CoustomToast.setMessages("Your review is copied. Simply paste it and give 5 stars rating.");
		((MainActivity) mActivity).launchMarket();
	}

	/**
	 * State sets for a ColorStateList, not pressed first and pressed second; the first matching
	 * set wins, so the order matters.
	 */
	int[][] states = new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed }, };

	/**
	 * Text uses the review color normally and white while pressed.
	 */
	private void changeButtonTextColor(final TextView btn) {

		int[] colors = new int[] { getColor(R.color.textColor_ReviewPopUp), Color.WHITE };
		ColorStateList myList = new ColorStateList(states, colors);
		btn.setTextColor(myList);

	}

	/**
	 * Plain dialog with the tap tip and an Ok button that only closes it.
	 */
	void showNotifyPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setIcon(R.drawable.ic_launcher);
		String rating = mActivity.getResources().getString(R.string.tap);
		builder.setMessage(rating);
		builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
			}
		});
		final AlertDialog alert = builder.create();
		if (mActivity != null && !mActivity.isFinishing()) {
			((MainActivity) mActivity).colorAlertDialogTitle(alert);
			alert.show();
		}
	}

	/**
	 * Checks that a puzzle exists at the current index for this grid type, then widens the
	 * play-again slider and opens the power-up chooser when the slide ends. An unmatched grid type
	 * counts as available; with no puzzle available nothing happens.
	 */
	public void onClickPlayAgain() {
		boolean pack_available = true;
		if (game.gridType == MyConstants.GRID_NORMAL) {
			pack_available = GetPuzzleFromServer.getInstance(mActivity).checkPuzzlesAvilable(game.gridType,
					MyApp.userScoreStats.currentGameIndex_Normal);
		} else if (game.gridType == MyConstants.GRID_DIGRAM) {
			pack_available = GetPuzzleFromServer.getInstance(mActivity).checkPuzzlesAvilable(game.gridType,
					MyApp.userScoreStats.currentGameIndex_Double);
		} else if (game.gridType == MyConstants.GRID_STARTSWITH) {
			pack_available = GetPuzzleFromServer.getInstance(mActivity).checkPuzzlesAvilable(game.gridType,
					MyApp.userScoreStats.currentGameIndex_StartsWith);
		} else if (game.gridType == MyConstants.GRID_ENDSSWITH) {
			pack_available = GetPuzzleFromServer.getInstance(mActivity).checkPuzzlesAvilable(game.gridType,
					MyApp.userScoreStats.currentGameIndex_EndsWith);
		}
		if (pack_available) {
			// An open sort spinner is closed at the same time.
			if (!isSliderClickable) {
				collapse(rootView.findViewById(R.id.spinner_view));
			}
			final int curWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.play_slider_w);
			final ValueAnimator valueAnimator = slideAnimator_PlayAgain(curWidth,
					mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width), rootView.findViewById(R.id.playagain_slider));
			valueAnimator.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(final Animator animation) {
					// Set at the start so taps on play again and top scores are ignored from here
					// on; onCurrentScreen resets it.
					isPlayAgainAnimationStart = true;

				}

				@Override
				public void onAnimationRepeat(final Animator animation) {
				}

				@Override
				public void onAnimationEnd(final Animator animation) {
					try {
						View summary = rootView.findViewById(R.id.playagain_slider);
						ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
						// The slider width is restored before leaving, so the view starts narrow
						// if it is shown again.
						layoutParams.width = curWidth;
						summary.setLayoutParams(layoutParams);
						moveToPowerUpChooseScreen(game.gridType);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAnimationCancel(final Animator animation) {
				}
			});
			valueAnimator.setStartDelay(0);
			valueAnimator.start();
		}
	}

	/**
	 * Animates only the width of the given view; with no duration set, ValueAnimator's default of
	 * 300 ms applies.
	 */
	private ValueAnimator slideAnimator_PlayAgain(final int start, final int end, final View summary) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator) {
				final int value = (Integer) valueAnimator.getAnimatedValue();
				final ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
				layoutParams.width = value;
				summary.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	/**
	 * Overlay on the mini grid that draws a traced word path.
	 */
	private LineView lineView;
	/**
	 * Grid size of both letter matrices; the 16-tile loops in serachWord match 4 × 4.
	 */
	static int COLS = 4, ROWS = 4;
	/**
	 * Copies of the mini grid for the DFS, with some multi-letter tiles replaced by "$" so each
	 * cell stands for one character of the search string.
	 */
	private String alphaMatrixWithQU[][], alphaMatrixWithoutQU[][];

	/**
	 * Keeps "QU" tiles as their text and turns every other tile of two or more letters into "$";
	 * tiles "a", "qu", "th" become "a", "qu", "$".
	 */
	void makeMatrixForNotQU() {
		alphaMatrixWithoutQU = new String[ROWS][COLS];
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				String str = ((TextView) rootView.findViewById(MyConstants.small_tile_ids_matrix[row][col])).getText().toString();
				if (str.length() >= 2) {
					if (!str.equalsIgnoreCase("QU")) {
						str = "$";
					}
				}
				alphaMatrixWithoutQU[row][col] = str;
			}
		}
	}

	/**
	 * The reverse rule: "QU" tiles become "$" and other multi-letter tiles keep their text; "a",
	 * "qu", "th" become "a", "$", "th".
	 */
	void makeMatrixForQU() {
		alphaMatrixWithQU = new String[ROWS][COLS];
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				String str = ((TextView) rootView.findViewById(MyConstants.small_tile_ids_matrix[row][col])).getText().toString();
				if (str.length() >= 2) {
					if (str.equalsIgnoreCase("QU")) {
						str = "$";
					}
				}
				alphaMatrixWithQU[row][col] = str;
			}
		}
	}

	/**
	 * Copies the round's grid letters into the mini-grid tiles, upper-cased with the English
	 * locale so "i" becomes "I" on every device, and resets them to gray light text; grid and
	 * small_tile_ids are indexed up to tile_ids' length.
	 */
	void init_small_grid() {

		for (int i = 0; i < MyConstants.tile_ids.length; i++) {
			String ss = game.completeGameObj.grid[i];
			TextView t = (TextView) rootView.findViewById(MyConstants.small_tile_ids[i]);
			t.setTextColor(getColor(R.color.text_gray));
			t.setTypeface(MyApp.roboto_light, Typeface.NORMAL);
			t.setText(ss.toUpperCase(Locale.ENGLISH));
		}
	}

	/**
	 * Rebuilds game from the saved word lists and counters with its seconds set to zero, then runs
	 * the list setup, mini-grid layout and brag banner without the entry animations.
	 */
	void restore_GameOverScreen(int corve, int index, int wordsfound, String longestWord, boolean longestIsSppical, ArrayList<String> wordsInPuzzle,
								ArrayList<String> usingTripleWord, ArrayList<String> usingFreezePowerUp, ArrayList<String> usingPeepPowerUp,
								ArrayList<String> usingNorthStar, boolean isTripleWordChoose) throws Exception {
		game = new CurrentGame(index, corve, null, true, mActivity, wordsInPuzzle, usingTripleWord, usingFreezePowerUp, usingPeepPowerUp, usingNorthStar,
				isTripleWordChoose);
		game.seconds = 0;
		game.words_discovered = wordsfound;
		game.longestWord = longestWord;
		game.longestWordIsSpecial = longestIsSppical;

		rootView.findViewById(R.id.playagain_container).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				onClickPlayAgain();
			}
		});
		// Builds the lists and computes userScore before the brag check below reads it.
		initSortingView(true);
		topScoreTopMArgin();
		final LinearLayout bragView = (LinearLayout) rootView.findViewById(R.id.brag_view);

		// Same threshold as the entry animation: 500 or more shows the banner with a bounce.
		if (userScore > 499) {
			bragView.setVisibility(View.VISIBLE);
			bragView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.bounce_gameover));

			bragView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					shareit();
				}
			});
		} else {
			bragView.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the mini grid, masks the special tile inside the word with "$", runs the DFS against
	 * the matching matrix and, on success, hands MainActivity.solutionPath to the line overlay.
	 */
	void serachWord(final String str, final boolean isSpecial) {
		init_small_grid();
		// In a plain grid with a "QU" tile, "QUIET" becomes "quiet" and then "$iet", which is
		// searched in alphaMatrixWithQU where that cell holds "$".
		String replaceStr = str.toLowerCase();
		// Special words in a starts-with grid mask only the first multi-letter tile that is not
		// "QU", and search the matrix where "QU" stays as text.
		if (game.gridType == MyConstants.GRID_STARTSWITH && isSpecial) {
			for (int i = 0; i < 16; i++) {
				String aa = ((TextView) rootView.findViewById(MyConstants.small_tile_ids[i])).getText().toString();
				if (aa.length() >= 2) {
					if (!aa.equalsIgnoreCase("QU")) {
						replaceStr = replaceStr.replace(aa.toLowerCase(), "$");
						break;
					}
				}
			}
			DfsSearch dfs = new DfsSearch();
			boolean isValid = dfs.exist(mActivity, alphaMatrixWithoutQU, replaceStr);
			if (isValid) {
				try {
					// The path is read from the activity after the search and then set to null so
					// the next trace does not reuse it.
					if (lineView != null && mActivity != null && ((MainActivity) mActivity).solutionPath != null) {
						lineView.setPath(((MainActivity) mActivity).solutionPath);
						lineView.invalidate();
					}
					((MainActivity) mActivity).solutionPath = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (game.gridType == MyConstants.GRID_ENDSSWITH && isSpecial) {
			// Special words in an ends-with grid mask the first multi-letter tile found, whether
			// or not it is "QU".
			for (int i = 0; i < 16; i++) {
				String aa = ((TextView) rootView.findViewById(MyConstants.small_tile_ids[i])).getText().toString();
				if (aa.length() >= 2) {
					replaceStr = replaceStr.replace(aa.toLowerCase(), "$");
					break;
				}
			}
			DfsSearch dfs = new DfsSearch();
			boolean isValid = dfs.exist(mActivity, alphaMatrixWithoutQU, replaceStr);
			if (isValid) {
				try {
					if (lineView != null && mActivity != null && ((MainActivity) mActivity).solutionPath != null) {
						lineView.setPath(((MainActivity) mActivity).solutionPath);
						lineView.invalidate();
					}
					((MainActivity) mActivity).solutionPath = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (game.gridType == MyConstants.GRID_DIGRAM && isSpecial) {
			// Special words in a digram grid use the same rule: the first multi-letter tile found
			// is masked.
			for (int i = 0; i < 16; i++) {
				String aa = ((TextView) rootView.findViewById(MyConstants.small_tile_ids[i])).getText().toString();
				if (aa.length() >= 2) {
					replaceStr = replaceStr.replace(aa.toLowerCase(), "$");
					break;
				}
			}
			DfsSearch dfs = new DfsSearch();
			boolean isValid = dfs.exist(mActivity, alphaMatrixWithoutQU, replaceStr);
			if (isValid) {
				try {
					if (lineView != null && mActivity != null && ((MainActivity) mActivity).solutionPath != null) {
						lineView.setPath(((MainActivity) mActivity).solutionPath);
						lineView.invalidate();
					}
					((MainActivity) mActivity).solutionPath = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Any other word masks every "QU" occurrence and searches the matrix where only "QU"
			// is "$", leaving other multi-letter tiles as text.
			for (int i = 0; i < 16; i++) {
				String aa = ((TextView) rootView.findViewById(MyConstants.small_tile_ids[i])).getText().toString();
				if (aa.length() >= 2) {
					if (aa.equalsIgnoreCase("QU")) {
						replaceStr = replaceStr.replace(aa.toLowerCase(), "$");
					}
				}
			}
			DfsSearch dfs = new DfsSearch();
			boolean isValid = dfs.exist(mActivity, alphaMatrixWithQU, replaceStr);
			if (isValid) {
				try {
					if (lineView != null && mActivity != null && ((MainActivity) mActivity).solutionPath != null) {
						lineView.setPath(((MainActivity) mActivity).solutionPath);
						lineView.invalidate();
					}
					((MainActivity) mActivity).solutionPath = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Time-per-word text, kept across rebuilds and saved in the Bundle because the round time is
	 * not rebuilt on restore.
	 */
	private String tpw;

	/**
	 * Saves what restore needs: found words with their power-up use, grid type, puzzle index,
	 * counts, longest and best word and the XP inputs; game and userXpPoints must already be set.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		outState.putBoolean(MyConstants.BUNDLE_REVIEW_IS_SHOWN, MyApp.isReviewShownOnce);
		ArrayList<String> arrayList = new ArrayList<String>();
		ArrayList<String> usingTripleWord = new ArrayList<String>();
		ArrayList<String> usingFreezePowerUp = new ArrayList<String>();
		ArrayList<String> usingPeepPowerUp = new ArrayList<String>();
		ArrayList<String> usingNorthStarPowerUp = new ArrayList<String>();
		for (int i = 0; i < game.wordsInPuzzle.length; i++) {
			if (game.wordsInPuzzle[i].isFound) {
				arrayList.add(game.wordsInPuzzle[i].word);
				if (game.wordsInPuzzle[i].isUsingTripleWord)
					usingTripleWord.add(game.wordsInPuzzle[i].word);
				if (game.wordsInPuzzle[i].isUsingFreezePowerUP)
					usingFreezePowerUp.add(game.wordsInPuzzle[i].word);
				if (game.wordsInPuzzle[i].isUsingPeepPowerUp)
					usingPeepPowerUp.add(game.wordsInPuzzle[i].word);
				if (game.wordsInPuzzle[i].isUsingNorthStarPowerUp)
					usingNorthStarPowerUp.add(game.wordsInPuzzle[i].word);

			}
		}

		outState.putString("tpw", tpw);
		outState.putBoolean("isTripleWordChoose", game.isTripleWordChoose);
		outState.putStringArrayList("usingTripleWord", usingTripleWord);

		outState.putStringArrayList("usingFreezePowerUp", usingFreezePowerUp);
		outState.putStringArrayList("usingPeepPowerUp", usingPeepPowerUp);
		outState.putStringArrayList("usingNorthStar", usingNorthStarPowerUp);

		outState.putStringArrayList("WordsFoundArrayList", arrayList);
		outState.putInt(MyConstants.BUNDLE_GRID_TYPE, game.gridType);
		outState.putInt(MyConstants.BUNDLE_GAME_INDEX, game.puzzleIndex);
		outState.putInt(MyConstants.BUNDLE_WORDS_FOUND, game.words_discovered);
		outState.putString("longestWord", game.longestWord);
		outState.putBoolean("longestWordIsSpecial", game.longestWordIsSpecial);
		// The best word is read back from its panel text, since bestWord is a local of gameOver.
		String best_word = "";
		TextView tv = (TextView) rootView.findViewById(R.id.bestWord_gameSummary);
		if (tv != null) {
			best_word = tv.getText().toString();
		}
		if (best_word != null) {
			outState.putString("best_word", best_word);
		}
		outState.putBoolean("IsBestWordSpecial", IsBestWordSpecial);
		outState.putInt("bestwordsScore", bestwordsScore);

		outState.putFloat("wordsFoundPercetage", userXpPoints.wordsFoundPercetage);
		outState.putFloat("scoreMadePercetage", userXpPoints.scoreMadePercetage);
		outState.putFloat("accuracyPercentage", userXpPoints.accuracyPercentage);
		outState.putFloat("longestWordLenghtPercentage", userXpPoints.longestWordLenghtPercentage);
		outState.putFloat("bestWordScorePercentage", userXpPoints.bestWordScorePercentage);
		outState.putDouble("speed", userXpPoints.speed);
	}

	/**
	 * Restores the XP inputs, best values and panel clicks, then replays the summary with
	 * isRestored true so no XP is added; onScroll is cleared first so back works straight away.
	 */
	@Override
	public void onViewStateRestored(final Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState == null)
			return;

		onScroll = false;

		MyApp.isReviewShownOnce = savedInstanceState.getBoolean(MyConstants.BUNDLE_REVIEW_IS_SHOWN, false);
		userXpPoints = new UserXpPoints();
		userXpPoints.wordsFoundPercetage = savedInstanceState.getFloat("wordsFoundPercetage");
		userXpPoints.scoreMadePercetage = savedInstanceState.getFloat("scoreMadePercetage");
		userXpPoints.accuracyPercentage = savedInstanceState.getFloat("accuracyPercentage");
		userXpPoints.longestWordLenghtPercentage = savedInstanceState.getFloat("longestWordLenghtPercentage");
		userXpPoints.bestWordScorePercentage = savedInstanceState.getFloat("bestWordScorePercentage");
		userXpPoints.speed = savedInstanceState.getDouble("speed");
		bestwordsScore = savedInstanceState.getInt("bestwordsScore", 0);
		if (game.longestWord != null) {
			String val = "" + game.longestWord;
			((TextView) rootView.findViewById(R.id.longestWord_gameSummary)).setText(val);
		}
		((LinearLayout) rootView.findViewById(R.id.longesWordLayout_gameOver)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((game.longestWord != null) && (game.longestWord.length() >= 3)) {
					serachWord(game.longestWord, game.longestWordIsSpecial);
				}
			}
		});
		final String best_word = savedInstanceState.getString("best_word");

		IsBestWordSpecial = savedInstanceState.getBoolean("IsBestWordSpecial", false);
		if (best_word != null) {
			String val = "" + best_word;
			((TextView) rootView.findViewById(R.id.bestWord_gameSummary)).setText(val);
		}
		((LinearLayout) rootView.findViewById(R.id.bestWordLayout_gameOver)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if ((best_word != null) && (best_word.length() >= 3)) {
					serachWord(best_word, IsBestWordSpecial);
				}
			}
		});
		showGameSummary(userXpPoints, true);
	}

	/**
	 * Reads the Bundle with defaults (index 0, normal grid, no words found) and rebuilds the
	 * screen; an exception is only printed, leaving game as it was.
	 */
	public void restoreActiveScreen(final Bundle savedInstanceState) {
		int index = savedInstanceState.getInt(MyConstants.BUNDLE_GAME_INDEX, 0);
		int corve = savedInstanceState.getInt(MyConstants.BUNDLE_GRID_TYPE, MyConstants.GRID_NORMAL);
		int wordsfound = savedInstanceState.getInt(MyConstants.BUNDLE_WORDS_FOUND, 0);
		String longestWord = savedInstanceState.getString("longestWord");
		boolean longestIsSppical = savedInstanceState.getBoolean("longestWordIsSpecial");
		tpw = savedInstanceState.getString("tpw");
		ArrayList<String> arrayList = savedInstanceState.getStringArrayList("WordsFoundArrayList");
		ArrayList<String> usingTripleWord = savedInstanceState.getStringArrayList("usingTripleWord");
		ArrayList<String> usingFreezePowerUp = savedInstanceState.getStringArrayList("usingFreezePowerUp");
		ArrayList<String> usingPeepPowerUp = savedInstanceState.getStringArrayList("usingPeepPowerUp");
		ArrayList<String> usingNorthStarPowerUp = savedInstanceState.getStringArrayList("usingNorthStar");
		boolean isTripleWordChoose = savedInstanceState.getBoolean("isTripleWordChoose", false);
		try {
			restore_GameOverScreen(corve, index, wordsfound, longestWord, longestIsSppical, arrayList, usingTripleWord, usingFreezePowerUp,
					usingPeepPowerUp, usingNorthStarPowerUp, isTripleWordChoose);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks MainActivity for the screenshot permission and shares once the callback fires.
	 */
	public void shareit() {
		((MainActivity) mActivity).appPermissionForScreenShot(new Callback() {
			@Override
			public void responseRecieved(String responseStrng) throws Exception {
				shareitAfterPermission();
			}
		});

	}

	/**
	 * Draws the whole screen into an RGB_565 bitmap (no alpha, two bytes per pixel), saves it to
	 * the media store and shares it with a challenge text built from the stored highest score;
	 * when insertImage returns no path only the text is shared.
	 */
	public void shareitAfterPermission() {
		CommonUtils.sendEvent(mActivity, "Clicked", "Brag", null);
		CommonUtils.sendEvent(mActivity, "Shared", "Generic", "Gameover brag");
		CommonUtils.logFlurryEvent("Share Initiated", "From where", "Game over");
		try {
			Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvasInner = new Canvas(bitmap);
			rootView.draw(canvasInner);
			String getPath = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, "wordathon", null);

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra(Intent.EXTRA_SUBJECT, "Come beat my Score!");

			if (getPath != null && !getPath.equals("")) {
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse(getPath));
				share.putExtra(
						Intent.EXTRA_TEXT,
						"I am challenging you now with my Boggle score:" + MyApp.userScoreStats.highest_score_made
								+ ". Come beat it!"
								+ "Here is the link: " + MyConstants.GOOGLE_GENERIC_SHARE + " \n\n#Boggle");
				share.setType("image/*");
			} else {
				share.putExtra(
						Intent.EXTRA_TEXT,
						"I am challenging you now with my Boggle score:" + MyApp.userScoreStats.highest_score_made
								+ ". Come beat it!"
								+ "Here is the link: " + MyConstants.GOOGLE_GENERIC_SHARE + " \n\n#Boggle");
				share.setType("text/plain");
			}
			if (mActivity != null)
				mActivity.startActivity(Intent.createChooser(share, "Share your score via:"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the sort spinner: its height animates from four sort bar heights to 0 while the
	 * slider narrows from the spinner width to the play slider width; at the end the "sort by"
	 * label hides and the spinner may open again.
	 */
	private void collapse(final View v) {
		final int slideHeightDown = rootView.findViewById(R.id.sort_container).getHeight();
		final int curWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.play_slider_w);
		v.measure(LayoutParams.MATCH_PARENT, 0);
		rootView.findViewById(R.id.sort_slider).measure(mActivity.getResources().getDimensionPixelSize(R.dimen.spinner_width), LayoutParams.MATCH_PARENT);
		final ValueAnimator sliderAnimator = slideAnimator(mActivity.getResources().getDimensionPixelSize(R.dimen.spinner_width), curWidth,
				rootView.findViewById(R.id.sort_slider));
		final ValueAnimator valueAnimator = slideAnimator(slideHeightDown * 4, 0, v);
		valueAnimator.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
			}

			@Override
			public void onAnimationRepeat(final Animator animation) {
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				try {
					rootView.findViewById(R.id.sort_by_text).setVisibility(View.GONE);
					isSliderClickable = true;
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(final Animator animation) {
			}
		});
		valueAnimator.setStartDelay(0);
		sliderAnimator.setStartDelay(0);
		valueAnimator.start();
		sliderAnimator.start();
	}

	/**
	 * Opens the spinner from 0 to slideHeightDown and widens the slider from 10 px to the spinner
	 * width; the "sort by" label appears as the height animation starts.
	 */
	private void expand(final View v, final int slideHeightDown, final View summary) {
		v.setVisibility(View.VISIBLE);
		v.measure(LayoutParams.MATCH_PARENT, slideHeightDown);
		summary.measure(mActivity.getResources().getDimensionPixelSize(R.dimen.spinner_width), LayoutParams.MATCH_PARENT);
		final ValueAnimator valueAnimator = slideAnimator(0, slideHeightDown, v);
		final ValueAnimator sliderAnimator = slideAnimator(10, mActivity.getResources().getDimensionPixelSize(R.dimen.spinner_width), summary);

		valueAnimator.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
				rootView.findViewById(R.id.sort_by_text).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(final Animator animation) {
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
			}

			@Override
			public void onAnimationCancel(final Animator animation) {
			}
		});
		valueAnimator.start();
		sliderAnimator.start();
	}

	/**
	 * Picks the dimension by id: the sort slider animates its width and any other view its height.
	 */
	private ValueAnimator slideAnimator(final int start, final int end, final View summary) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator) {
				final int value = (Integer) valueAnimator.getAnimatedValue();
				final ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
				if (summary.getId() == R.id.sort_slider) {
					layoutParams.width = value;
				} else {
					layoutParams.height = value;
				}
				summary.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	/**
	 * Returns points as a float percentage of maxPoints; 3 of 4 gives 75. A maxPoints of 0 gives
	 * NaN for 0 points and infinity otherwise, without an exception.
	 */
	public float getPerCentage(int points, int maxPoints) {
		float per = ((float) points / maxPoints) * 100;
		return per;
	}

	/**
	 * XP for average seconds per word: 1–3 s gives 10, 3–5 gives 5, 5–7 gives 2, 7–10 gives 1, and
	 * 10 or more, under 1 or NaN gives 0; 4.2 s gives 5.
	 */
	public int getSpeedPoint(Double time) {

		if (time >= 1 && time < 3)
			return 10;
		else if (time >= 3 && time < 5)
			return 5;
		else if (time >= 5 && time < 7)
			return 2;
		else if (time >= 7 && time < 10)
			return 1;
		else if (time >= 10) {
			return 0;
		}
		return 0;
	}

	/**
	 * Resets the four bars, sums the seven XP parts, adds them to the level total on a fresh round
	 * and checks the threshold, then sets each bar's percentage and starts the chain. Accuracy 80
	 * (6), score 35% (10), longest 100% (10), best word 85% (5), speed 4 s (5), words 30% (6) and
	 * 45 words (8) make +50 XP.
	 */
	public void showGameSummary(UserXpPoints userXpPoints, boolean isRestored) {
		isScrolled = false;
		isScrollingAnimationComplete = false;
		// The chain counter restarts at 1 so the XP bar fills first.
		expandOneByOne = 1;
		resetProgressBar((ImageView) rootView.findViewById(R.id.exp_progress_bar));
		resetProgressBar((ImageView) rootView.findViewById(R.id.accuaracy_progress_bar));
		resetProgressBar((ImageView) rootView.findViewById(R.id.longestWord_progress_bar));
		resetProgressBar((ImageView) rootView.findViewById(R.id.bestWord_progress_bar));

		int totalXp_Progress_Point = getAccurracyPoint(userXpPoints.accuracyPercentage) + getScoreMadePoint(userXpPoints.scoreMadePercetage)
				+ getLongestWordLengthPoint(userXpPoints.longestWordLenghtPercentage) + getbestWordScorePoint(userXpPoints.bestWordScorePercentage)
				+ getSpeedPoint(userXpPoints.speed) + getWordsPoint(userXpPoints.wordsFoundPercetage) + getNo_Of_WordsFound_Point(game.words_discovered);

		((TextView) rootView.findViewById(R.id.got_totalXP)).setText("+" + totalXp_Progress_Point + " XP");
		// Buckets the XP for the event; 0 or more than 100 gives null and no event is sent.
		String msg = getXPPointsInBetweeen(totalXp_Progress_Point);
		if (msg != null) {
			CommonUtils.sendEvent(mActivity, "XP gained", "" + msg, "");
		}
		// A restore skips the addition, but the level check below still runs against the stored
		// total.
		if (!isRestored) {
			MyApp.userScoreStats.current_level_xp_points += totalXp_Progress_Point;
		}
		// On level-up the labels show the threshold and the full total, the remainder carries over
		// and the level rises; 180 + 50 XP against a 200 threshold leaves 30 on the next level,
		// and the XP bar fills to 100.
		if (MyApp.userScoreStats.current_level_xp_points >= GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level)) {
			((TextView) rootView.findViewById(R.id.totalXP))
					.setText(GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level) + " XP");
			((TextView) rootView.findViewById(R.id.currentLevelXp)).setText(MyApp.userScoreStats.current_level_xp_points + " XP");
			MyApp.userScoreStats.current_level_xp_points = MyApp.userScoreStats.current_level_xp_points
					- GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level);
			MyApp.userScoreStats.current_level += 1;
			totalXP_Progress_Percent = 100;
			isLevelUp = true;
		} else {
			isLevelUp = false;
			((TextView) rootView.findViewById(R.id.totalXP))
					.setText(GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level) + " XP");
			((TextView) rootView.findViewById(R.id.currentLevelXp)).setText(MyApp.userScoreStats.current_level_xp_points + " XP");
			// Otherwise the bar shows the share of the threshold; 90 of 200 gives 45.
			float div = (float) MyApp.userScoreStats.current_level_xp_points
					/ GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level);
			totalXP_Progress_Percent = (int) (div * 100);
		}
		// Percentages are cut to whole numbers for the bars and the accuracy label.
		accuracy_Progress_Percent = (int) userXpPoints.accuracyPercentage;
		((TextView) rootView.findViewById(R.id.got_accuracyXP)).setText(accuracy_Progress_Percent + "%");
		try {
			((TextView) rootView.findViewById(R.id.longest_totalXP)).setText("" + game.longestWordLegth);
			((TextView) rootView.findViewById(R.id.got_longets_XP)).setText("" + (game.longestWord != null ? game.longestWord.length() : 0));
			longestWord_Progress_Percent = (int) userXpPoints.longestWordLenghtPercentage;

			((TextView) rootView.findViewById(R.id.best_totalXP)).setText("" + game.bestWordScore);
			((TextView) rootView.findViewById(R.id.got_best_XP)).setText("" + bestwordsScore);

		} catch (final NullPointerException e) {
		}
		bestWord_Progress_Percent = (int) userXpPoints.bestWordScorePercentage;
		handler();
	}

	/**
	 * Step n of the chain: 1 is the XP bar, 2 accuracy, 3 longest word, 4 best word, and step 4
	 * also opens the level-up dialog when isLevelUp is set. Any other value does nothing, which
	 * ends the chain.
	 */
	public void expandAllProgressBar(final int expandOneByOne) {
		switch (expandOneByOne) {
			case 1:
				expandForeGround((ImageView) rootView.findViewById(R.id.exp_progress_bar), totalXP_Progress_Percent, false, 1);
				break;
			case 2:
				expandForeGround((ImageView) rootView.findViewById(R.id.accuaracy_progress_bar), accuracy_Progress_Percent, false, 2);
				break;
			case 3:
				expandForeGround((ImageView) rootView.findViewById(R.id.longestWord_progress_bar), longestWord_Progress_Percent, false, 3);
				break;
			case 4:
				ImageView view = (ImageView) rootView.findViewById(R.id.bestWord_progress_bar);

				if (isLevelUp) {
					expandForeGround(view, bestWord_Progress_Percent, true, 4);
				} else {
					expandForeGround(view, bestWord_Progress_Percent, false, 4);
				}
				break;
		}
	}

	/**
	 * Width 0 is set in a posted runnable so it applies after the view has its layout params.
	 */
	public void resetProgressBar(final View progressBarHeadView) {
		progressBarHeadView.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBarHeadView.getLayoutParams();
				layoutParams.width = 0;
				progressBarHeadView.setLayoutParams(layoutParams);
			}
		});
	}

	/**
	 * Grows the bar to maxWidthPer percent of the background width over 1400 ms; 600 px at 75
	 * gives 450 px. When the fill ends it may open the level-up dialog, and the last step without
	 * it shows ribbons, the review popup and the automatic scroll.
	 */
	private void expandForeGround(final View view, final int maxWidthPer, final boolean showLevelUpPopUp, final int killAllProgressBar) {
		// Back presses stay blocked until the final step clears this flag.
		onScroll = true;
		final ImageView progress_background = (ImageView) rootView.findViewById(R.id.progress_background);

		// Each step posts the next one, so bars start 200 ms apart while every fill takes 1400 ms,
		// and they overlap.
		handlerSeekbar.postDelayed(runnable, 200);

		progress_background.post(new Runnable() {
			@Override
			public void run() {
				// Read inside post so the background has its laid-out width.
				final int maxWidth = (int) progress_background.getWidth();
				final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, maxWidth * maxWidthPer / 100);
				valueAnimator.setDuration(1400);
				valueAnimator.setInterpolator(new AccelerateInterpolator());
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animation) {
						if (showLevelUpPopUp) {
							try {
								showLevelUpPopUp();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// Final summary path: ribbons after 400 ms, the review popup, and after
						// 3000 ms a right scroll of the pager unless the user has already paged
						// over.
						if (killAllProgressBar == 4 && !showLevelUpPopUp) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										if (isBesttAccuracy) {
											showBestAccuracy_BestRibbon();
										} else if (isLongestWordRibbon) {
											showLongestWord_BestRibbon();
										} else if (isBesttWordRibbon) {
											showBestWord_BestRibbon();
										}
									} catch (final NullPointerException e) {
										e.printStackTrace();
									}
								}
							}, 400);
							showPopupsOnGameOver();
							if (killAllProgressBar == 4) {
								isScrollingAnimationComplete = true;

								if (!isScrolled) {
									Handler handler_new = new Handler();
									handler_new.postDelayed(new Runnable() {
										@Override
										public void run() {
											HorizontalPager horizontalPager = (HorizontalPager) rootView.findViewById(R.id.listview_parent);
											if (horizontalPager != null)
												horizontalPager.scrollRight();
										}
									}, 3000);
								}
							}
							// Releases the back-press lock once the final bar has finished.
							if (onScroll && killAllProgressBar == 4) {
								onScroll = false;
							}
						} else {
							// Any other end clears the static isAnimationComplete flag.
							isAnimationComplete = false;
						}
					}

					@Override
					public void onAnimationStart(final Animator animation) {
					}
				});
				valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(final ValueAnimator valueAnimator) {
						final int widthAnimationValue = (Integer) valueAnimator.getAnimatedValue();
						final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
						layoutParams.width = widthAnimationValue;
						view.requestLayout();
					}
				});
				valueAnimator.start();
			}
		});

	}

	/**
	 * Shows the level-up dialog only while this screen is visible: plays a sound if enabled, shows
	 * the new level and the chip reward of the level just completed (current_level − 1, since the
	 * level was already raised), and the claim button credits them.
	 */
	private void showLevelUpPopUp() throws Exception {
		final FragmentActivity activity = mActivity;
		if (activity == null) {
			return;
		}

		if (!ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
			return;
		}
		CommonUtils.sendEvent(mActivity, "Level Up", "" + MyApp.userScoreStats.current_level, "");

		if (Storage.getSound())
			try {
				((MainActivity) mActivity).play_sound(R.raw.level_complete_sound);
			} catch (TimeoutException e) {
				e.printStackTrace();
			}

		final int maxSize = (int) mActivity.getResources().getDimension(R.dimen.home_logo_w);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setCancelable(false);
		final View view = ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.level_up_popup, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(view);
		if (!mActivity.isFinishing()) {
			dialog.show();
		}

		// Dismissal by any route continues the summary through animationForNextLevel.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				try {
					animationForNextLevel();
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(final DialogInterface dialog1, final int keyCode, final KeyEvent event) {
				// Back on key up dismisses the dialog; returning false lets the dialog handle the
				// key too.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					dialog.dismiss();
				}
				return false;
			}
		});

		final View levelUp_PopBottomView = dialog.findViewById(R.id.levelUp_PopBottomView);
		if (levelUp_PopBottomView != null)
			levelUp_PopBottomView.setVisibility(View.VISIBLE);
		final View levelUp_PopBottomView_fb = dialog.findViewById(R.id.levelUp_PopBottomView_fb);
		// Once laid out, the share bottom view takes the plain bottom view's height; it stays
		// hidden until the chips are claimed.
		if (levelUp_PopBottomView_fb != null)
			levelUp_PopBottomView.post(new Runnable() {
				@Override
				public void run() {
					int height = levelUp_PopBottomView.getHeight();
					final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) levelUp_PopBottomView_fb.getLayoutParams();
					layoutParams.height = height;
					levelUp_PopBottomView_fb.setLayoutParams(layoutParams);
				}
			});
		if (levelUp_PopBottomView_fb != null)
			levelUp_PopBottomView_fb.setVisibility(View.GONE);

		TextView coins = (TextView) dialog.findViewById(R.id.noOfCoins_Gifted_coins_levelUpPopUp);
		coins.setText("" + GetAllLevelXps.getInstance(mActivity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1));

		final TextView current_level_up = ((TextView) dialog.findViewById(R.id.current_level_up));
		current_level_up.setText("" + MyApp.userScoreStats.current_level);
		final ImageView fo = (ImageView) dialog.findViewById(R.id.rays);
		((MainActivity) mActivity).rotate(fo);
		final RelativeLayout medalLayout = (RelativeLayout) dialog.findViewById(R.id.medalLayout);
		if (medalLayout != null) {
			medalLayout.post(new Runnable() {
				@Override
				public void run() {
					final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) medalLayout.getLayoutParams();
					// The medal is sized to 95% of the logo dimension on both sides; 200 px gives
					// 190 px.
					layoutParams.width = maxSize * 95 / 100;
					layoutParams.height = maxSize * 95 / 100;

				}
			});
		}

		final ImageView ribbon = (ImageView) dialog.findViewById(R.id.medal_Ribbon);
		if (ribbon != null) {
			ribbon.post(new Runnable() {
				@Override
				public void run() {
					int marginTop = (int) mActivity.getResources().getDimension(R.dimen.ribbonTopMargin);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ribbon.getLayoutParams();
					layoutParams.setMargins(0, marginTop, 0, 0);
					ribbon.setLayoutParams(layoutParams);
				}
			});
		}
		((TextView) current_level_up).setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.time_up_textsize) * 2);
		((TextView) dialog.findViewById(R.id.levelUptext)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.time_up_textsize));

		// Claim slides the button fill and credits the chips; passing the reward as totalCoins
		// makes the share prompt follow.
		dialog.findViewById(R.id.levelUp_ClaimButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				collapse(dialog.findViewById(R.id.play_slider_gifted_levelUp), dialog,
						GetAllLevelXps.getInstance(mActivity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1));
			}
		});

	}

	/**
	 * Swaps the dialog's bottom to the share prompt with the same chip count and a chip icon; its
	 * button slides, dismisses the dialog (-1 credits nothing) and opens the share dialog.
	 */
	private void showFbPopUp_AfterLevelPopUp(final AlertDialog dialog) {
		View bottomView = dialog.findViewById(R.id.levelUp_PopBottomView);
		if (bottomView != null)
			bottomView.setVisibility(View.GONE);

		View fbBottomView = dialog.findViewById(R.id.levelUp_PopBottomView_fb);
		if (fbBottomView != null)
			fbBottomView.setVisibility(View.VISIBLE);

		TextView coins = (TextView) dialog.findViewById(R.id.noOfCoins_Gifted_facebook_levelUpPopUp);
		coins.setText("" + GetAllLevelXps.getInstance(mActivity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1));
		TextView claimText = (TextView) dialog.findViewById(R.id.gettinglevelCoins);
		claimText.setText("GET " + GetAllLevelXps.getInstance(mActivity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1));

		Drawable img = mActivity.getResources().getDrawable(R.drawable.chip);
		img.setBounds(0, 0, (int) mActivity.getResources().getDimension(R.dimen.fb_btn_dimen), (int) mActivity.getResources().getDimension(R.dimen.fb_btn_dimen));
		claimText.setCompoundDrawables(null, null, img, null);
		dialog.findViewById(R.id.levelUp_ClaimButton_fb).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				collapse(dialog.findViewById(R.id.play_slider_gifted_levelUp_fb), dialog, -1);
				shareOnFb_MultiplyCoins(GetAllLevelXps.getInstance(mActivity).getCurrentlevelXpCoin(MyApp.userScoreStats.current_level - 1));
			}
		});

	}

	/**
	 * Shares a deep link through the Facebook share dialog; on success it toasts the reward and,
	 * for a guest or signed-in player, calls updateCoins with a key such as "level5_coins" when
	 * current_level is 6. Chips are not added to Storage here.
	 */
	private void shareOnFb_MultiplyCoins(final int coins) {
		CommonUtils.logFlurryEvent("Share Initiated", "From where", "Level Up");
		ShareListener shareListener = new ShareListener() {
			@Override
			public void onShareSuccess() {
				CommonUtils.logFlurryEvent("Share Success", "From where", "Level Up");
				CommonUtils.sendEvent(mActivity, "Facebook Share", "Level Up", "Success");
				CoustomToast.coustomToast(mActivity);
				if (coins == 1) {
					CoustomToast.setMessages("You got " + coins + " chip!");
				} else {
					CoustomToast.setMessages("You got " + coins + " chips!");
				}
				if (Storage.getGuestID() > 0 || Storage.getPlayerID() > 0) {
					String key = "level" + (MyApp.userScoreStats.current_level - 1) + "_coins";
					((MainActivity) mActivity).updateCoins(key);
				}
			}

			@Override
			public void onShareCancel() {
				CommonUtils.sendEvent(mActivity, "Facebook Share", "Level Up", "CANCEL");
			}

			@Override
			public void onShareException(FacebookException exp) {
				if (exp != null) {
					CommonUtils.logFlurryEvent("Share Failed", "From where", "Level Up", "Error name", exp.toString());
				}
				CommonUtils.sendEvent(mActivity, "Facebook Share", "Level Up", "FacebookException " + exp.toString());
			}
		};
		if (getActivity() != null) {
			String link = ((MainActivity) getActivity()).buildDeepLink("Come play the most loved word game.",
					"Wordathon: Boggle Word game", "http://media.example:8080/docs/Android/app/levelup.png", -1, -1);
			((MainActivity) getActivity()).shareLinkByDialog(shareListener, link);
		}
	}

	/**
	 * Slides the claim fill from 0 to the start-button width; with totalCoins ≥ 0 it adds the
	 * chips to the stored total at once, syncs them for a known player, plays a sound and toasts,
	 * and when the slide ends it shows the share prompt; with -1 it dismisses the dialog instead.
	 */
	private void collapse(final View v, final AlertDialog dialog, final int totalCoins) {
		// Extra taps during the slide return here; the flag is cleared when the slide ends.
		if (collapseAnimationStart) {
			return;
		}
		collapseAnimationStart = true;
		final int curWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
		v.measure(curWidth, LayoutParams.MATCH_PARENT);
		final ValueAnimator valueAnimator = slideAnimator_CalimButton(0, curWidth, v);
		if (totalCoins >= 0) {
			// 120 stored chips and a reward of 25 store 145, which the coin label then shows.
			Storage.putTotalNoOfCoins(Storage
					.getTotalNoOfCoins() + totalCoins);
			TextView coins = (TextView) rootView.findViewById(R.id.totalNoOfCoins);
			if (coins != null) {
				coins.setText("" + Integer.toString(Storage.getTotalNoOfCoins()));
			}
			if (Storage.getGuestID() > 0 || Storage.getPlayerID() > 0) {
				String key = "level" + (MyApp.userScoreStats.current_level - 1) + "_coins";
				((MainActivity) mActivity).updateCoins(key);
			}
			try {
				((MainActivity) mActivity).play_sound(R.raw.coins_collect);
				CoustomToast.coustomToast(mActivity);
				if (totalCoins == 1) {
					CoustomToast.setMessages("You got " + totalCoins + " chip!");
				} else {
					CoustomToast.setMessages("You got " + totalCoins + " chips!");
				}
			} catch (TimeoutException e) {
				e.printStackTrace();
			}
		}
		valueAnimator.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(final Animator animation) {
				collapseAnimationStart = true;
			}

			@Override
			public void onAnimationRepeat(final Animator animation) {
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				collapseAnimationStart = false;
				if (totalCoins >= 0) {
					showFbPopUp_AfterLevelPopUp(dialog);
				} else {
					dialog.dismiss();
				}
			}

			@Override
			public void onAnimationCancel(final Animator animation) {
			}
		});
		valueAnimator.start();
	}

	/**
	 * Width-only animator for the claim fill, with the default duration.
	 */
	private ValueAnimator slideAnimator_CalimButton(final int start, final int end, final View summary) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator) {
				final int value = (Integer) valueAnimator.getAnimatedValue();
				final ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
				layoutParams.width = value;
				summary.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	/**
	 * Shows the accuracy ribbon at 70% of the accuracy label size (200 × 60 px gives 140 × 42)
	 * with a sound if enabled, and 400 ms later the longest-word or best-word ribbon, so records
	 * appear one after another.
	 */
	public void showBestAccuracy_BestRibbon() {
		final TextView view = (TextView) rootView.findViewById(R.id.accuracyText);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				try {
					if (isLongestWordRibbon) {
						showLongestWord_BestRibbon();
					} else if (isBesttWordRibbon) {
						showBestWord_BestRibbon();
					}
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		}, 400);
		view.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (Storage.getSound() && ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
						if (ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
							if (ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
								try {
									((MainActivity) mActivity).play_sound(R.raw.final_best_sound);
								} catch (TimeoutException e) {
								}
							}
						}
					}
					isBesttAccuracy = false;
					final RelativeLayout layout1 = (RelativeLayout) rootView.findViewById(R.id.accuracy_best_Ribbon);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
					layoutParams.height = (view.getHeight() * 70 / 100);
					layoutParams.width = (view.getWidth() * 70 / 100);
					layout1.setVisibility(View.VISIBLE);
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same for the longest-word ribbon, followed by the best-word ribbon if set; it is also sized
	 * from the accuracy label.
	 */
	public void showLongestWord_BestRibbon() {
		final TextView view = (TextView) rootView.findViewById(R.id.accuracyText);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (isBesttWordRibbon) {
						showBestWord_BestRibbon();
					}
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		}, 400);
		view.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (Storage.getSound() && ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
						try {
							((MainActivity) mActivity).play_sound(R.raw.final_best_sound);
						} catch (TimeoutException e) {
						}
					}
					isLongestWordRibbon = false;
					final RelativeLayout layout1 = (RelativeLayout) rootView.findViewById(R.id.longestWord_best_Ribbon);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
					layoutParams.height = (view.getHeight() * 70 / 100);
					layoutParams.width = (view.getWidth() * 70 / 100);
					layout1.setVisibility(View.VISIBLE);
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Last ribbon of the chain; the sound plays only when enabled and this screen is visible.
	 */
	public void showBestWord_BestRibbon() {
		final TextView view = (TextView) rootView.findViewById(R.id.accuracyText);
		view.post(new Runnable() {
			@Override
			public void run() {

				if (Storage.getSound() && ScreenSwitchHandler.checkCurrentFragmentIsVisibleOrNot(mActivity, MyConstants.WORDATHON_GAMEOVER_SCREEN_TAG)) {
					try {
						((MainActivity) mActivity).play_sound(R.raw.final_best_sound);
					} catch (TimeoutException e) {
					}
				}
				isBesttWordRibbon = false;
				final RelativeLayout layout1 = (RelativeLayout) rootView.findViewById(R.id.bestWord_best_Ribbon);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
				layoutParams.height = (view.getHeight() * 70 / 100);
				layoutParams.width = (view.getWidth() * 70 / 100);
				layout1.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * After the level-up dialog, shows the new level's threshold and the carried-over XP and
	 * refills the XP bar; it runs as step 4, so the final summary steps follow. 30 of 250 gives
	 * 12.
	 */
	public void animationForNextLevel() {
		((TextView) rootView.findViewById(R.id.totalXP)).setText(GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level)
				+ " XP");
		((TextView) rootView.findViewById(R.id.currentLevelXp)).setText(MyApp.userScoreStats.current_level_xp_points + " XP");
		float div = (float) MyApp.userScoreStats.current_level_xp_points
				/ GetAllLevelXps.getInstance(mActivity).getCurrentlevelXp(MyApp.userScoreStats.current_level);
		totalXP_Progress_Percent = (int) (div * 100);
		expandForeGround((ImageView) rootView.findViewById(R.id.exp_progress_bar), totalXP_Progress_Percent, false, 4);
	}

	/**
	 * Accuracy XP: below 25% gives 0, 25–40 gives 2, 40–50 gives 4, 50–75 gives 5, 75–90 gives 6
	 * and 90–100 gives 10; anything outside 0–100 gives 0.
	 */
	public int getAccurracyPoint(float accuracyP) {
		int accuracy = 0;
		if (accuracyP >= 0 && accuracyP < 25) {
			accuracy = 0;
		} else if (accuracyP >= 25 && accuracyP < 40) {
			accuracy = 2;
		} else if (accuracyP >= 40 && accuracyP < 50) {
			accuracy = 4;
		} else if (accuracyP >= 50 && accuracyP < 75) {
			accuracy = 5;
		} else if (accuracyP >= 75 && accuracyP < 90) {
			accuracy = 6;
		} else if (accuracyP >= 90 && accuracyP <= 100) {
			accuracy = 10;
		}
		return accuracy;
	}

	/**
	 * Longest-word XP by found length as a share of the puzzle's longest: below 60 gives 0, 60–80
	 * gives 2, 80–99 gives 5, and 100 or more gives 10.
	 */
	public int getLongestWordLengthPoint(float longestWordPer) {
		int longestWord = 0;
		if (longestWordPer >= 0 && longestWordPer < 60) {
			longestWord = 0;
		} else if (longestWordPer >= 60 && longestWordPer < 80) {
			longestWord = 2;
		} else if (longestWordPer >= 80 && longestWordPer < 99) {
			longestWord = 5;
		} else if (longestWordPer >= 100) {
			longestWord = 10;
		}
		return longestWord;
	}

	/**
	 * XP by number of words found: under 10 gives 0, 10–39 gives 2, 40–59 gives 8, 60–79 gives 12,
	 * 80–99 gives 16, 100–149 gives 20 and 150 or more gives 30.
	 */
	public int getNo_Of_WordsFound_Point(int no_of_wordsFound) {
		int xpPoint = 0;
		if (no_of_wordsFound >= 0 && no_of_wordsFound < 10) {
			xpPoint = 0;
		} else if (no_of_wordsFound >= 10 && no_of_wordsFound < 40) {
			xpPoint = 2;
		} else if (no_of_wordsFound >= 40 && no_of_wordsFound < 60) {
			xpPoint = 8;
		} else if (no_of_wordsFound >= 60 && no_of_wordsFound < 80) {
			xpPoint = 12;
		} else if (no_of_wordsFound >= 80 && no_of_wordsFound < 100) {
			xpPoint = 16;
		} else if (no_of_wordsFound >= 100 && no_of_wordsFound < 150) {
			xpPoint = 20;
		} else if (no_of_wordsFound >= 150) {
			xpPoint = 30;
		}
		return xpPoint;
	}

	/**
	 * Score-share XP: under 5 gives 0, 5–10 gives 2, 10–20 gives 4, 20–30 gives 7, 30–60 gives 10,
	 * 60–80 gives 12 and 80 or more gives 15.
	 */
	public int getScoreMadePoint(float scorePercentage) {
		int scoreMade = 0;
		if (scorePercentage >= 0 && scorePercentage < 5) {
			scoreMade = 0;
		} else if (scorePercentage >= 5 && scorePercentage < 10) {
			scoreMade = 2;
		} else if (scorePercentage >= 10 && scorePercentage < 20) {
			scoreMade = 4;
		} else if (scorePercentage >= 20 && scorePercentage < 30) {
			scoreMade = 7;
		} else if (scorePercentage >= 30 && scorePercentage < 60) {
			scoreMade = 10;
		} else if (scorePercentage >= 60 && scorePercentage < 80) {
			scoreMade = 12;
		} else if (scorePercentage >= 80) {
			scoreMade = 15;
		}
		return scoreMade;
	}

	/**
	 * Words-found-share XP: under 5 gives 0, 5–15 gives 2, 15–25 gives 3, 25–45 gives 6, 45–65
	 * gives 10, 65–85 gives 12 and 85–100 gives 15.
	 */
	public int getWordsPoint(float wordsPercetage) {
		int words = 0;
		if (wordsPercetage >= 0 && wordsPercetage < 5) {
			words = 0;
		} else if (wordsPercetage >= 5 && wordsPercetage < 15) {
			words = 2;
		} else if (wordsPercetage >= 15 && wordsPercetage < 25) {
			words = 3;
		} else if (wordsPercetage >= 25 && wordsPercetage < 45) {
			words = 6;
		} else if (wordsPercetage >= 45 && wordsPercetage < 65) {
			words = 10;
		} else if (wordsPercetage >= 65 && wordsPercetage < 85) {
			words = 12;
		} else if (wordsPercetage >= 85 && wordsPercetage <= 100) {
			words = 15;
		}
		return words;
	}

	/**
	 * Label for the XP event; 24 gives "1- 25", 50 gives "50-75" and 100 gives "100".
	 */
	public String getXPPointsInBetweeen(int point) {
		if (point >= 1 && point < 25) {
			return "1- 25";
		} else if (point >= 25 && point < 50) {
			return "25-50";
		} else if (point >= 50 && point < 75) {
			return "50-75";
		} else if (point >= 75 && point <= 99) {
			return "75-99";
		} else if (point == 100) {
			return "100";
		}
		return null;
	}

	/**
	 * Best-word-score XP: under 60 gives 0, 60–80 gives 2, 80–99 gives 5 and 99 or more gives 10.
	 */
	public int getbestWordScorePoint(float bestScorePercetage) {
		int bestWordScore = 0;
		if (bestScorePercetage >= 0 && bestScorePercetage < 60) {
			bestWordScore = 0;
		} else if (bestScorePercetage >= 60 && bestScorePercetage < 80) {
			bestWordScore = 2;
		} else if (bestScorePercetage >= 80 && bestScorePercetage < 99) {
			bestWordScore = 5;
		} else if (bestScorePercetage >= 99) {
			bestWordScore = 10;
		}
		return bestWordScore;
	}

	/**
	 * The first chain step runs 2 s after the summary is prepared.
	 */
	public void handler() {
		handlerSeekbar.postDelayed(runnable, 2000);
	}

	/**
	 * Next chain step; showGameSummary resets it to 1.
	 */
	int expandOneByOne = 1;
	// Each run fills the next progress bar in turn (1 to 4).
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			expandAllProgressBar(expandOneByOne++);
		}
	};

	/**
	 * Removes a pending chain step so no further bars start; a fill already running continues.
	 */
	public void removeOnLeave() {
		if (handlerSeekbar != null) {
			handlerSeekbar.removeCallbacks(runnable);
		}
	}

	/**
	 * Moves to the next puzzle for this grid type and saves it; the last-played index moves only
	 * when the player was on the newest one. Current 5 and last 5 become 6 and 6; replaying 3 with
	 * last 7 gives current 4 and last 7.
	 */
	void incPuzzleIndex() {
		if (game.gridType == MyConstants.GRID_NORMAL) {
			if (MyApp.userScoreStats.currentGameIndex_Normal == MyApp.userScoreStats.last_Played_GameIndex_Normal) {
				MyApp.userScoreStats.last_Played_GameIndex_Normal++;
			}
			MyApp.userScoreStats.currentGameIndex_Normal++;
		} else if (game.gridType == MyConstants.GRID_DIGRAM) {
			if (MyApp.userScoreStats.currentGameIndex_Double == MyApp.userScoreStats.last_Played_GameIndex_Double) {
				MyApp.userScoreStats.last_Played_GameIndex_Double++;
			}
			MyApp.userScoreStats.currentGameIndex_Double++;
		} else if (game.gridType == MyConstants.GRID_STARTSWITH) {
			if (MyApp.userScoreStats.currentGameIndex_StartsWith == MyApp.userScoreStats.last_Played_GameIndex_StartsWith) {
				MyApp.userScoreStats.last_Played_GameIndex_StartsWith++;
			}
			MyApp.userScoreStats.currentGameIndex_StartsWith++;
		} else if (game.gridType == MyConstants.GRID_ENDSSWITH) {
			if (MyApp.userScoreStats.currentGameIndex_EndsWith == MyApp.userScoreStats.last_Played_GameIndex_EndsWith) {
				MyApp.userScoreStats.last_Played_GameIndex_EndsWith++;
			}
			MyApp.userScoreStats.currentGameIndex_EndsWith++;
		}
		Storage.setLastPuzzleIndex(mActivity);
	}

	/**
	 * Parses the stored review-message JSON into a Hashtable with Gson once; with nothing stored
	 * it stays null and the layout texts remain.
	 */
	private void setReviewMessages() {
		if (reviewMsg == null) {

			String memInfoString = Storage.getReviewMessagesFromPref();
			if (memInfoString != null) {
				Gson gson = new Gson();
				reviewMsg = gson.fromJson(memInfoString, Hashtable.class);
			}
		}
	}

	Hashtable<String, String> reviewMsg = null;

	/**
	 * Sets the row text only when the key is present.
	 */
	private void setMessages(String keyValue, TextView valueTxt) {
		if (reviewMsg != null) {
			if (reviewMsg.containsKey(keyValue)) {
				if (valueTxt != null) {
					valueTxt.setText(reviewMsg.get(keyValue));
				}
			}
		}
	}

	/**
	 * Pops this screen and replaces the container with the power-up chooser for the same grid
	 * type, added to the back stack under its tag.
	 */
	private void moveToPowerUpChooseScreen(int gridType) {
		getFragmentManager().popBackStack();
		PowerUpChooseScreen powerUpChooseScreen = new PowerUpChooseScreen();
		powerUpChooseScreen.fromWhichScreen = null;
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putInt("gridType", gridType);
		powerUpChooseScreen.setArguments(bundle);
		fragmentTransaction.addToBackStack(MyConstants.POWER_CHOOSE_SCREEN_TAG);
		fragmentTransaction.replace(R.id.total_screen_area_word_run, powerUpChooseScreen, MyConstants.POWER_CHOOSE_SCREEN_TAG).commit();
	}

	/**
	 * Pops this screen at most once, and only while it is visible; an IllegalStateException from
	 * the fragment manager is ignored.
	 */
	private void moveToHomeScreen() {
		try {
			if (isMoveOtherScreen) {
				return;
			}

			if (!isVisible()) {
				return;
			}

			getFragmentManager().popBackStack();
			isMoveOtherScreen = true;

		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Adds the leaderboard on top instead of replacing, so this screen stays beneath and shows
	 * again on back.
	 */
	private void moveToLeaderBoardScreen() {
		try {
			LeaderBoardScreen leaderBoard = new LeaderBoardScreen();
			leaderBoard.isLeftMargin = true;
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.addToBackStack(MyConstants.LEADER_BOARD_SCREEN_TAG);
			fragmentTransaction.add(R.id.total_screen_area_word_run, leaderBoard, MyConstants.LEADER_BOARD_SCREEN_TAG).commit();
		} catch (IllegalStateException e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Resolves a color resource through ContextCompat; needs mActivity, which onCreateView sets.
	 */
	public int getColor(int id) {
		return ContextCompat.getColor(mActivity, id);
	}

	/**
	 * Set when the play-again slide starts and reset by onCurrentScreen.
	 */
	private boolean isPlayAgainAnimationStart = false;

	/**
	 * Sum of found word scores, with triple-word words counted three times, recomputed by each
	 * gameOver.
	 */
	private float userScore;

	/**
	 * Orders by effective score (×3 for triple word): the ascending setting sorts high to low and
	 * descending low to high, opposite to the display, because gameOver reads the array from the
	 * end.
	 */
	private class ScoreComparator implements Comparator<WordInPuzzle> {
		@Override
		public int compare(final WordInPuzzle wpzl_a, final WordInPuzzle wpzl_b) {
			if (Storage.getOrderType().equals(MyConstants.SORT_ASC)) {
				Integer score_a = wpzl_a.score;
				Integer score_b = wpzl_b.score;
				if (wpzl_a.isUsingTripleWord) {
					score_a = wpzl_a.score * 3;
				}
				if (wpzl_b.isUsingTripleWord) {
					score_b = wpzl_b.score * 3;
				}
				return score_b.compareTo(score_a);
			} else {
				Integer score_a = wpzl_a.score;
				Integer score_b = wpzl_b.score;
				if (wpzl_a.isUsingTripleWord) {
					score_a = wpzl_a.score * 3;
				}
				if (wpzl_b.isUsingTripleWord) {
					score_b = wpzl_b.score * 3;
				}
				return score_a.compareTo(score_b);
			}
		}
	}

	/**
	 * Same inversion for words: descending sorts A to Z and ascending Z to A; String.compareTo is
	 * case sensitive, so uppercase letters sort before lowercase.
	 */
	public class WordComparator implements Comparator<WordInPuzzle> {
		@Override
		public int compare(final WordInPuzzle wpzl_a, final WordInPuzzle wpzl_b) {
			if (Storage.getOrderType().equals(MyConstants.SORT_DESC)) {
				return wpzl_a.word.compareTo(wpzl_b.word);
			} else {
				return wpzl_b.word.compareTo(wpzl_a.word);
			}
		}
	}

	/**
	 * Round being summarised; it must be set before onCreateView for a fresh screen, and
	 * restore_GameOverScreen rebuilds it after re-creation.
	 */
	public CurrentGame game;
}
