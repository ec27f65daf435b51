package com.nortalor.screens;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordaments.R;
import java.util.ArrayList;

public class GameScreen extends FragamentWithBackPress {

	static int COLS = 4;

	BottomGridBaseAdapter bottomGridBaseAdapter;

	protected Handler handler;

	public Activity mActivity;

	public View rootView;

	PowerUp powerUp = null;

	ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps=new ArrayList<>();

	public void startNorthStarAnimation() {
		try {
			if (arrowsPositionsPowerUps != null) {
				for (int i = 0; i < arrowsPositionsPowerUps.size(); i++) {
					// The loop counter is copied into a final local because the runnable and
					// listener run later and need this tile's position.
					final int index = i;
					// new Handler() binds to the calling thread's Looper, so this method must run
					// on a thread that has one, normally the UI thread.
					Handler h = new Handler();
					Runnable r = new Runnable() {
						public void run() {
							try {
								final ImageView arrow = (ImageView) rootView
										.findViewById(arrowsPositionsPowerUps.get(index).arrowImageId);
								final TextView tileView = (TextView) rootView
										.findViewById(arrowsPositionsPowerUps.get(index).tilesId);

								// Grows the tile to 110% about its centre; without fill-after it
								// returns to normal size when the pulse ends.
								ScaleAnimation scale = new ScaleAnimation(1f,
										1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								scale.setDuration(200);

								tileView.startAnimation(scale);
								// The listener still gets onAnimationStart even though it is set
								// after startAnimation, because the animation begins on the next
								// draw pass.
								scale.setAnimationListener(new Animation.AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation animation) {
										
										// The arrow shows only if North Star is still selected
										// when this tile's pulse starts, so deselecting
										// mid-sequence stops the remaining arrows from appearing.
										if (arrow != null && powerUp.northStar_Selected) {
											arrow.setVisibility(View.VISIBLE);
										}
									}
									
									@Override
									public void onAnimationRepeat(Animation animation) {
										
										
									}
									
									@Override
									public void onAnimationEnd(Animation animation) {
										// The last tile's animation ends the whole North Star sequence
										if (index == (arrowsPositionsPowerUps.size() - 1)) {
											// With an empty list nothing is scheduled, so this
											// flag is not reset here.
											powerUp.isNorhtStarAnimationRunning = false;
									 }
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};

					// Tiles pulse one after another: each runnable waits 200 ms more than the
					// previous one, matching the 200 ms pulse, so with three tiles they start at
					// 200, 400 and 600 ms.
					h.postDelayed(r, (200 * (i + 1)));

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void clearAllArrows() {

		if (arrowsPositionsPowerUps != null) {

			try {
				for (int i = 0; i < (arrowsPositionsPowerUps.size() - 1); i++) {
					// Same row-major index as the overlay ids, e.g. row 1, col 3 is index 7.
					int idOfTile = MyConstants.tw_ids_imageview[arrowsPositionsPowerUps.get(i).row
							* (COLS) + arrowsPositionsPowerUps.get(i).col];
					ImageView arrow = (ImageView) rootView
							.findViewById(idOfTile);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow
							.getLayoutParams();
					// Margins go back to zero so the next placement starts from the tile's own
					// origin.
					params.setMargins(0, 0, 0, 0);

					arrow.setLayoutParams(params);
					arrow.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Chooses the arrow for a step from the current cell to one of its eight neighbours. It also
	 * writes the arrow's margins into cell, offset from the current tile's left/top by fractions
	 * of size. With size 100, tile left 50 and a step to the right, leftMargin is 50 + 72 = 122
	 * and topMargin is top + 20.
	 */
	public int getArrowDrawble(ArrowsPositionsPowerUps cell, int curr_row,
			int curr_col, int new_row, int new_col, float size
	) {

		if ((curr_row + 1) == new_row && (curr_col == new_col)) {

			// Next tile is below
			cell.topMargin = getTopMargin(curr_row, curr_col)
					+ ((int) (size * 0.72));
			cell.leftMargin = getLegtMargin(curr_row, curr_col)
					+ (int) (size * 0.23);
			return R.drawable.bottom_arrow;

		} else if ((curr_row) == new_row && (curr_col + 1 == new_col)) {

			// Next tile is to the right
			cell.topMargin = getTopMargin(curr_row, curr_col)
					+ ((int) (size * 0.2));
			cell.leftMargin = getLegtMargin(curr_row, curr_col)
					+ ((int) (size * 0.72));
			return R.drawable.right_arrow;

		} else if ((curr_row) == new_row && (curr_col - 1 == new_col)) {

			// Next tile is to the left
			cell.topMargin = getTopMargin(curr_row, curr_col)
					+ (int) (size * 0.23);
			// The cast comes after the subtraction, so the result is truncated once, e.g. left 50
			// and size 100 gives (int)(50 - 32.0) = 18.
			cell.leftMargin = (int) (getLegtMargin(curr_row, curr_col)
					- size * 0.32);

			return R.drawable.light_arrow;

		} else if ((curr_row - 1) == new_row && (curr_col == new_col)) {

			// Next tile is above
			cell.topMargin = (int) (getTopMargin(curr_row, curr_col)
					- size * 0.34);
			cell.leftMargin = getLegtMargin(curr_row, curr_col)
					+ (int) (size * 0.2);
			return R.drawable.top_arrow;

		} else if ((curr_row + 1 == new_row) && (curr_col + 1 == new_col)) {
			// Next tile is below and to the right
			cell.topMargin = getTopMargin(curr_row, curr_col)
					+ ((int) (size * 0.70));
			cell.leftMargin = getLegtMargin(curr_row, curr_col)
					+ ((int) (size * 0.70));
			return R.drawable.bottom_right_corner;

		} else if ((curr_row + 1 == new_row) && (curr_col - 1 == new_col)) {

			// Next tile is below and to the left
			cell.topMargin = getTopMargin(curr_row, curr_col)
					+ ((int) (size * 0.70));
			cell.leftMargin = (int) (getLegtMargin(curr_row, curr_col)
					- size * 0.27);
			return R.drawable.bottom_left_corner;

		} else if ((curr_row - 1 == new_row) && (curr_col + 1 == new_col)) {
			// Next tile is above and to the right
			cell.topMargin = (int) (getTopMargin(curr_row, curr_col)
					- size * 0.3);
			cell.leftMargin = getLegtMargin(curr_row, curr_col)
					+ ((int) (size * 0.75));

			return R.drawable.top_right_corner;

		} else if ((curr_row - 1 == new_row) && (curr_col - 1 == new_col)) {
			// Next tile is above and to the left
			double offset = size * 0.30;
			cell.topMargin = (int) (getTopMargin(curr_row, curr_col)
					- offset);
			cell.leftMargin = (int) (getLegtMargin(curr_row, curr_col)
					- offset);

			return R.drawable.top_left_corner;

		}

		// For a non-adjacent or identical cell the margins are left untouched and the down arrow
		// is returned.
		return R.drawable.bottom_arrow;
	}

	public int getLegtMargin(int curr_row, int curr_col) {

		// Cells are flattened row-major with COLS per row, e.g. row 2, col 1 is index 9.
		int idOfTile = MyConstants.tile_ids_overlay[curr_row * (COLS)
				+ curr_col];

		TextView tile_tv = (TextView) rootView.findViewById(idOfTile);

		// getLeft is relative to the parent and is 0 until the tile has been laid out.
		return tile_tv.getLeft();

	}

	public int getTopMargin(int curr_row, int curr_col) {

		int idOfTile = MyConstants.tile_ids_overlay[curr_row * (COLS)
				+ curr_col];

		TextView tile_tv = (TextView) rootView.findViewById(idOfTile);
		return tile_tv.getTop();

	}

	public void changeBgToPurple(final com.nortalor.wordament.structure.Callback callback) {
		final View circular_purple_bg = rootView
				.findViewById(R.id.circular_purple_bg);
		final View circular_dark_purple_bg_topbar = get_circular_dark_purple_bg_topbar();
		final View yellow_dark_bottom_right = rootView
				.findViewById(R.id.yellow_dark_bottom_right);
		final View yellow_dark_bottom_left = rootView
				.findViewById(R.id.yellow_dark_bottom_left);

		int deviceHeight = this.getDeviceHeight();
		this.getDeviceWidth();

		// The circle's side is a quarter of the device height, e.g. 1920 px gives 480 px.
		int width = (int) (deviceHeight / 4);
		int height = (int) (deviceHeight / 4);

		ViewGroup.LayoutParams lp = circular_purple_bg.getLayoutParams();

		lp.height = height;
		lp.width = width;
		circular_purple_bg.setLayoutParams(lp);

		circular_purple_bg.setAlpha(1.0f);
		circular_dark_purple_bg_topbar.setAlpha(1.0f);

		// additional dark bg

		float density = getDensity();
		// Scale factor grows with density, e.g. density 3 gives 300 times, so the top-bar circle
		// expands from a point to well past the screen.
		float scaleY = ((density) * 100);
		float scaleX = ((density) * 100);

		ScaleAnimation scale_4 = new ScaleAnimation(0, scaleX, 0, scaleY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale_4.setDuration(200);
		scale_4.setRepeatCount(0);
		// Fill-after with fill enabled keeps the enlarged size after the 200 ms run instead of
		// snapping back.
		scale_4.setFillAfter(true);
		scale_4.setFillEnabled(true);

		// Animation Bigger

		ScaleAnimation scale_3 = new ScaleAnimation(1, 5.0f, 1, 5.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scale_3.setDuration(200);
		scale_3.setRepeatCount(0);
		scale_3.setFillAfter(true);
		scale_3.setFillEnabled(true);

		AlphaAnimation alph_anim = new AlphaAnimation(0.0f, 1.0f);
		alph_anim.setDuration(200);
		alph_anim.setFillAfter(true);

		circular_purple_bg.startAnimation(alph_anim);
		circular_purple_bg.startAnimation(scale_3);
		circular_dark_purple_bg_topbar.startAnimation(alph_anim);
		circular_dark_purple_bg_topbar.startAnimation(scale_4);

		// scale_3 drives the sequence: at its start the bottom areas and text switch to purple
		// styling; at its end the circles give way to rectangles and the callback fires.
		scale_3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

				// Change Bg of yellow_dark_bottom left and right
				yellow_dark_bottom_right.setBackgroundResource(0);
				yellow_dark_bottom_left.setBackgroundResource(0);

				yellow_dark_bottom_right
						.setBackgroundResource(R.drawable.game_screen_bottom_area_bg_purple_color);
				yellow_dark_bottom_left
						.setBackgroundResource(R.drawable.game_screen_bottom_area_bg_purple_color);

				yellow_dark_bottom_right.startAnimation(alph_anim);
				yellow_dark_bottom_left.startAnimation(alph_anim);

				changetextColor_ToWhite_For_Purple_Bg();
				scaleAnimationOnPowerUpButtons();

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				try {

					View rect_purple_bg = rootView
							.findViewById(R.id.rect_purple_bg);
					rect_purple_bg.setAlpha(1.0f);
					rect_purple_bg.setVisibility(View.VISIBLE);

					View rectangular_dark_purple_bg_topbar = rootView
							.findViewById(R.id.rectangular_dark_purple_bg_topbar);
					rectangular_dark_purple_bg_topbar.setAlpha(1.0f);
					rectangular_dark_purple_bg_topbar
							.setVisibility(View.VISIBLE);

					// The circles are hidden only after the rectangular backgrounds are visible,
					// so the purple area never disappears in between.
					circular_purple_bg.setAlpha(0.0f);
					circular_dark_purple_bg_topbar.setAlpha(0.0f);

					// The callback gets null; an exception in any earlier step skips it.
					callback.responseRecieved(null);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	private View get_circular_dark_purple_bg_topbar() {

		View circular_dark_purple_bg_topbar = rootView
				.findViewById(R.id.circular_dark_purple_bg_topbar);

		return circular_dark_purple_bg_topbar;
	}

	/**
	 * Each view is null-checked, so a layout without one of these labels is still handled.
	 */
	private void changetextColor_ToWhite_For_Purple_Bg() {
		TextView wordsFoundLabel = (TextView) rootView
				.findViewById(R.id.wordsFoundLabel);
		TextView no_of_words_found = (TextView) rootView
				.findViewById(R.id.no_of_words_found);
		TextView slash = (TextView) rootView.findViewById(R.id.slash);
		TextView no_of_words = (TextView) rootView
				.findViewById(R.id.no_of_words);
		TextView score_lable = (TextView) rootView
				.findViewById(R.id.score_lable);
		TextView score_value = (TextView) rootView
				.findViewById(R.id.score_value);
		TextView word_discovered = (TextView) rootView
				.findViewById(R.id.word_discovered);
		View dividerBetween = rootView.findViewById(R.id.dividerBetween);

		if (wordsFoundLabel != null) {
			wordsFoundLabel.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (no_of_words_found != null) {
			no_of_words_found.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (slash != null) {
			slash.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (no_of_words != null) {
			no_of_words.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (score_lable != null) {
			score_lable.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (score_value != null) {
			score_value.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (dividerBetween != null) {
			dividerBetween.setBackgroundResource(0);
			dividerBetween.setBackgroundColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}
		if (word_discovered != null) {
			word_discovered.setTextColor(getColor(mActivity,
					R.color.purple_bg_text_color));
		}

		// The adapter flag makes the bottom grid redraw its text in white.
		if (bottomGridBaseAdapter != null) {
			bottomGridBaseAdapter.isWhiteColor = true;
			bottomGridBaseAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Undoes the purple styling; the divider goes back to black and the discovered word uses
	 * text_gray1 rather than text_gray.
	 */
	private void changetextColor_ToGreyText_For_Normal_Bg() {
		TextView wordsFoundLabel = (TextView) rootView
				.findViewById(R.id.wordsFoundLabel);
		TextView no_of_words_found = (TextView) rootView
				.findViewById(R.id.no_of_words_found);
		TextView slash = (TextView) rootView.findViewById(R.id.slash);
		TextView no_of_words = (TextView) rootView
				.findViewById(R.id.no_of_words);
		TextView score_lable = (TextView) rootView
				.findViewById(R.id.score_lable);
		TextView score_value = (TextView) rootView
				.findViewById(R.id.score_value);
		TextView word_discovered = (TextView) rootView
				.findViewById(R.id.word_discovered);
		View dividerBetween = rootView.findViewById(R.id.dividerBetween);

		if (wordsFoundLabel != null) {
			wordsFoundLabel.setTextColor(getColor(mActivity,
					R.color.text_gray));
		}
		if (no_of_words_found != null) {
			no_of_words_found.setTextColor(getColor(mActivity,
					R.color.text_gray));
		}
		if (slash != null) {
			slash.setTextColor(getColor(mActivity, R.color.text_gray));
		}
		if (no_of_words != null) {
			no_of_words.setTextColor(getColor(mActivity, R.color.text_gray));
		}
		if (score_lable != null) {
			score_lable.setTextColor(getColor(mActivity, R.color.text_gray));
		}
		if (score_value != null) {
			score_value.setTextColor(getColor(mActivity, R.color.text_gray));
		}
		if (dividerBetween != null) {
			dividerBetween.setBackgroundResource(0);
			dividerBetween.setBackgroundColor(getColor(mActivity,
					R.color.black));
		}
		if (word_discovered != null) {
			word_discovered.setTextColor(getColor(mActivity,
					R.color.text_gray1));
		}

		if (bottomGridBaseAdapter != null) {
			bottomGridBaseAdapter.isWhiteColor = false;
			bottomGridBaseAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * All buttons go back to full alpha first; enableDisablePowerUps then applies the per-button
	 * state.
	 */
	private void setAplhaToPowerUpButtonsFor_NormalBg() {

		ImageView freezeButton = (ImageView) rootView
				.findViewById(R.id.freezeButton);
		ImageView tripleWordButton = (ImageView) rootView
				.findViewById(R.id.tripleWordButton);
		ImageView peepButton = (ImageView) rootView
				.findViewById(R.id.peepButton);
		ImageView northStarButton = (ImageView) rootView
				.findViewById(R.id.northStarButton);

		freezeButton.setAlpha(1.0f);
		tripleWordButton.setAlpha(1.0f);
		peepButton.setAlpha(1.0f);
		northStarButton.setAlpha(1.0f);

		enableDisablePowerUps();

	}

	private void scaleAnimationOnPowerUpButtons() {

		ImageView freezeButton = (ImageView) rootView
				.findViewById(R.id.freezeButton);
		ImageView tripleWordButton = (ImageView) rootView
				.findViewById(R.id.tripleWordButton);
		ImageView peepButton = (ImageView) rootView
				.findViewById(R.id.peepButton);
		ImageView northStarButton = (ImageView) rootView
				.findViewById(R.id.northStarButton);

		// Different durations make the buttons bounce back at different times: north star after
		// 100 ms, triple and peep after 200, freeze after 300.
		ScaleAnimation scale_freezeButton = getScaleAnimObjectForButton(300);
		ScaleAnimation scale_tripleWordButton = getScaleAnimObjectForButton(200);
		ScaleAnimation scale_peepButton = getScaleAnimObjectForButton(200);
		ScaleAnimation scale_northStarButton = getScaleAnimObjectForButton(100);



		freezeButton.startAnimation(scale_freezeButton);
		tripleWordButton.startAnimation(scale_tripleWordButton);
		peepButton.startAnimation(scale_peepButton);
		northStarButton.startAnimation(scale_northStarButton);

		// Highlight the active power-up button and dim the others
		if (powerUp != null) {

			// Matching ignores case; a null or unmatched power-up leaves every alpha as it was.
			if (powerUp.whichPowerUp != null
					&& powerUp.whichPowerUp
							.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP)) {
				freezeButton.setAlpha(1.0f);
				tripleWordButton.setAlpha(0.5f);
				peepButton.setAlpha(0.5f);
				northStarButton.setAlpha(0.5f);
			} else if (powerUp.whichPowerUp != null
					&& powerUp.whichPowerUp
							.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP)) {
				peepButton.setAlpha(1.0f);
				tripleWordButton.setAlpha(0.5f);
				freezeButton.setAlpha(0.5f);
				northStarButton.setAlpha(0.5f);
			} else if (powerUp.whichPowerUp != null
					&& powerUp.whichPowerUp
							.equalsIgnoreCase(Constants_PowerUps.TRIPLE_WORD_POWERUP)) {

				tripleWordButton.setAlpha(1.0f);
				freezeButton.setAlpha(0.5f);
				peepButton.setAlpha(0.5f);
				northStarButton.setAlpha(0.5f);
			} else if (powerUp.whichPowerUp != null
					&& powerUp.whichPowerUp
							.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP)) {
				northStarButton.setAlpha(1.0f);
				tripleWordButton.setAlpha(0.5f);
				peepButton.setAlpha(0.5f);
				freezeButton.setAlpha(0.5f);

			}

		}

	}

	/**
	 * Shrinks to 70% about the centre; without fill-after the button returns to full size at the
	 * end.
	 */
	private ScaleAnimation getScaleAnimObjectForButton(int duration) {

		ScaleAnimation scale = new ScaleAnimation(1, 0.7f, 1, 0.7f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(duration);
		scale.setRepeatCount(0);

		return scale;
	}

	/**
	 * Chains zoom-in then zoom-out on the timer; if the timer view is missing, nothing runs.
	 */
	public void freeze_PowerUp_Anim() {

		final TextView timer_tv = (TextView) rootView.findViewById(R.id.timer);

		Animation freeze_anim_zoom_in = AnimationUtils.loadAnimation(mActivity,
				R.anim.freeze_anim_zoon_in);
		final Animation freeze_anim_zoom_out = AnimationUtils.loadAnimation(
				mActivity, R.anim.freeze_anim_zoom_out);

		freeze_anim_zoom_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (timer_tv != null) {
					timer_tv.startAnimation(freeze_anim_zoom_out);
				}

			}
		});

		freeze_anim_zoom_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		});

		if (timer_tv != null) {
			timer_tv.startAnimation(freeze_anim_zoom_in);
		}
	}

	public void end_Freeze_PowerUp_Anim() {

		Animation freeze_anim_end = AnimationUtils.loadAnimation(mActivity,
				R.anim.freeze_anim_end);

		TextView timer_tv = (TextView) rootView.findViewById(R.id.timer);

		if (timer_tv != null) {
			timer_tv.startAnimation(freeze_anim_end);
		}

	}

	public void triplePowerUpAnim() {

		Animation anim_tv = AnimationUtils.loadAnimation(mActivity,
				R.anim.peep_bg_anim_translate_anim_in);
		final LinearLayout tripleWordDisplayLayout = (LinearLayout) rootView
				.findViewById(R.id.tripleWordDisplayLayout);
		tripleWordDisplayLayout.setVisibility(View.VISIBLE);

		tripleWordDisplayLayout.startAnimation(anim_tv);
		anim_tv.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				// The layout stays visible while the triple-word flag is still set, and is hidden
				// only once it has cleared.
				if (!powerUp.isTripleWordAnimRunning) {
					tripleWordDisplayLayout.setVisibility(View.GONE);
				}
			}
		});

	}
}
