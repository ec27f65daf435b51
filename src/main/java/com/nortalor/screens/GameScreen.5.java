package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.InnerCircle;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.utility.BundleToJSON;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GameScreen extends FragamentWithBackPress {
	protected TextView scoreTitletv;
	public View rootView;
	public CurrentGame game;
	public Activity mActivity;
	BottomGridBaseAdapter bottomGridBaseAdapter;

	protected Handler handler;
	LinearLayout circle_view;
	protected TextView score_valuetv;
	protected com.nortalor.wordament.InnerCircle cutOut;
	private float totalScore = 0;
	private double preScore;
	Double scoreOffset;
	View extendingTimeLayout;
	ArrayList<String> completeWordWithScore = new ArrayList<String>();
	ListView completeWordListView;
	int addWordOnwhichIndex;
	PowerUp powerUp = null;

	/**
	 * True only while the game screen and grid overlay are shown and none of the start overlay,
	 * time-up screen or all-found screen is visible.
	 */
	public boolean isGameVisible() {
		int visibility_gamescreen = rootView.findViewById(R.id.game_screen)
				.getVisibility();
		int visibility_gamescreen_overlay = rootView.findViewById(
				R.id.game_screen_overlay).getVisibility();
		int visibility_gridscreen_overlay = rootView.findViewById(
				R.id.grid_overlay).getVisibility();
		if ((visibility_gamescreen == View.VISIBLE)
				&& (visibility_gamescreen_overlay != View.VISIBLE)
				&& (visibility_gridscreen_overlay == View.VISIBLE)) {
			int visibility_timeup_overlay = rootView.findViewById(
					R.id.timeup_screen).getVisibility();
			int visibility_allfound_overlay = rootView.findViewById(
					R.id.allfound_screen).getVisibility();
			if ((visibility_timeup_overlay != View.VISIBLE)
					&& (visibility_allfound_overlay != View.VISIBLE)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressedFromFragment() {
		onBackPressed();
	}

	/**
	 * Builds the score circle. The title and value start invisible and circle_view is not attached
	 * yet; both appear when the scale-down ends. The text turns purple only while a power-up is
	 * running and either its moving time is positive or the triple-word animation is on.
	 */
	void createCircleScoreView(boolean isGameOver) {
		RelativeLayout mainview = (RelativeLayout) rootView
				.findViewById(R.id.game_screen);
		if (mainview != null) {
			circle_view = new LinearLayout(mActivity);
			circle_view.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			circle_view.setLayoutParams(params_1);
			circle_view.setGravity(Gravity.CENTER);
			circle_view.setId(R.id.circle_view_id);

			cutOut = new InnerCircle(mActivity, R.color.gray_bg);
			cutOut.setOrientation(LinearLayout.VERTICAL);
			cutOut.setGravity(Gravity.CENTER);
			cutOut.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			scoreTitletv = new TextView(mActivity);
			scoreTitletv.setGravity(Gravity.CENTER);
			scoreTitletv.setText("SCORE");
			scoreTitletv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(float) (0.95 * mActivity.getResources().getDimension(
							R.dimen.gameover_start_textsize)));
			// This condition is repeated for the value text below; keep both in step.
			if (powerUp != null
					&& powerUp.isAnyPowerUpRunning
					&& (powerUp.movingTimeCurrentPowerUp > 0 || powerUp.isTripleWordAnimRunning)) {
				scoreTitletv.setTextColor(getColor(mActivity,
						R.color.purple_bg_text_color));
			} else {
				scoreTitletv
						.setTextColor(getColor(mActivity, R.color.gray_bg));
			}
			scoreTitletv.setTypeface(MyApp.roboto_Medium);

			score_valuetv = new TextView(mActivity);
			score_valuetv.setGravity(Gravity.CENTER);
			score_valuetv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(float) (2.15 * mActivity.getResources().getDimension(
							R.dimen.gameover_start_textsize)));
			if (powerUp != null
					&& powerUp.isAnyPowerUpRunning
					&& (powerUp.movingTimeCurrentPowerUp > 0 || powerUp.isTripleWordAnimRunning)) {
				score_valuetv.setTextColor(getColor(mActivity,
						R.color.purple_bg_text_color));
			} else {
				score_valuetv.setTextColor(getColor(mActivity,
						R.color.gray_bg));
			}
			score_valuetv.setTypeface(MyApp.robotoCondensed_regular);

			circle_view.addView(scoreTitletv);
			circle_view.addView(score_valuetv);
			circle_view.setVisibility(View.VISIBLE);

			mainview.addView(cutOut, params);
			scoreTitletv.setVisibility(View.INVISIBLE);
			score_valuetv.setVisibility(View.INVISIBLE);

			scaleDownCircleAnim(isGameOver);
		}
	}

	private void scaleDownCircleAnim(final boolean isGameOver) {
		// The circle shrinks from 5x to normal size about its centre over 500 ms, and fillAfter
		// keeps the final frame.
		Double scale_from = 5.0;
		Double scale_to = 1.0;
		ScaleAnimation scaleAnim = new ScaleAnimation(
				scale_from.floatValue(), scale_to.floatValue(),
				scale_from.floatValue(), scale_to.floatValue(),
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(500);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setFillAfter(true);
		cutOut.startAnimation(scaleAnim);

		scaleAnim.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The score animation starts only if the title view was built.
				if (scoreTitletv != null)
					scoreIncreamentAnimation(isGameOver);
			}
		});
	}

	protected void scoreIncreamentAnimation(final boolean isGameOver) {

		try {
			// circle_view is added to cutOut only once the scale-down has ended. When it already
			// has a parent, addView throws IllegalStateException, which is ignored here so a
			// repeat call still shows the score.
			cutOut.addView(circle_view);
		} catch (IllegalStateException e) {
		}

		scoreTitletv.setVisibility(View.VISIBLE);
		score_valuetv.setVisibility(View.VISIBLE);
		// With a zero total, no count-up runs. 0 is shown and the finish step waits 2000 ms
		// instead of the 1500 ms used by handleMessage.
		preScore = 0;
		handler = new Handler() {
			public void handleMessage(Message msg) {
				scoreAnimationFinished(isGameOver, 1500);
			}

		};
		if (totalScore == 0) {
			score_valuetv.setText("" + (int) preScore);
			scoreAnimationFinished(isGameOver, 2000);
		} else {
			// The count-up runs in about 18 steps (ceil(1.5 * 12) = 18), so each step adds
			// totalScore / 18; a total of 90 adds 5 per step.
			scoreOffset = Math.ceil(1.5 * 12);
			scoreOffset = totalScore / (double) scoreOffset;
			if (scoreOffset == 0)
				scoreOffset = 1.0;
			handler.post(scoreLoop);
		}
		if (Storage.getSound()) {
			play_sound(R.raw.score_counter);
		}

	}

	private void scoreIncreamentAnimation() {
		// Unlike the overload above, this throws if circle_view already has a parent.
		cutOut.addView(circle_view);
		scoreTitletv.setVisibility(View.VISIBLE);
		score_valuetv.setVisibility(View.VISIBLE);
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(0, totalScore);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Integer integer = (Integer) animator.getAnimatedValue();
				score_valuetv.setText("" + integer);
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
		valueAnimator.start();
		if (Storage.getSound()) {
			play_sound(R.raw.score_counter);
		}

	}

	/**
	 * Runs after timeToDo ms, and only if the handler from scoreIncreamentAnimation(boolean)
	 * exists. It stops the scoreLoop count first, so the final text shows the exact total rather
	 * than a partial step.
	 */
	public void scoreAnimationFinished(final boolean isGameOver,
			int timeToDo) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (handler != null) {
					handler.removeCallbacks(scoreLoop);
					if (isGameOver) {
						score_valuetv.setText("" + (int) totalScore);
						scaleUpCircleAnim(isGameOver);
					} else {
						final View halfBlankView = rootView
								.findViewById(R.id.halfBlankView);
						if (halfBlankView != null) {
							halfBlankView.setVisibility(View.VISIBLE);
							// Posting defers the resize and slide until the now-visible
							// halfBlankView has been attached and laid out.
							halfBlankView.post(new Runnable() {

								@Override
								public void run() {
									score_valuetv.setText("" + (int) totalScore);

									LayoutParams params = (LayoutParams) halfBlankView
											.getLayoutParams();
									// Both the blank view and the upward slide of the circle use
									// one third of the screen height; a 1920 px screen gives 640.
									params.height = getDeviceHeight() / 3;
									halfBlankView.setLayoutParams(params);
									translateAnimation(cutOut,
											getDeviceHeight() / 3, 500);
								}
							});
						}

					}
				}

			}
		}, timeToDo);

	}

	private void translateAnimation(final View cutOut, final int height,
			final int duration) {
		TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0,
				-height);

		translateAnim.setFillAfter(true);
		translateAnim.setDuration(duration);
		translateAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A zero duration skips the time-extension panel.
				if (duration > 0)
					translateExtendingScreenDown(height*5);
			}
		});
		cutOut.startAnimation(translateAnim);
	}

	public void translateExtendingScreenDown(final int height) {
		RelativeLayout mainview = (RelativeLayout) rootView
				.findViewById(R.id.game_screen);
		// attachToRoot is false so the inflated view gets RelativeLayout params from mainview
		// without being added yet; it is added on the next lines.
		extendingTimeLayout = LayoutInflater.from(mActivity).inflate(
				R.layout.extend_time_screen, mainview, false);
		final LayoutParams params = (LayoutParams) extendingTimeLayout
				.getLayoutParams();
		params.setMargins(0, height / 5, 0, 0);
		extendingTimeLayout.setLayoutParams(params);
		mainview.addView(extendingTimeLayout);
		extendingTimeLayout.setVisibility(View.GONE);

		TranslateAnimation translateAnim = new TranslateAnimation(0, 0, height,
				0);
		translateAnim.setFillAfter(true);
		translateAnim.setDuration(500);
		translateAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				visibleTimeExtendingScreen(extendingTimeLayout);
				translateExtendingScreenUP(extendingTimeLayout, height);
			}
		});
		extendingTimeLayout.startAnimation(translateAnim);
	}

	public void translateExtendingScreenUP(View extendingTimeLayout,
			float height) {
		// The message, the continue button and the checkbox row are hidden here so that the fade
		// chain can reveal them in order. The message fades in over 2000 ms, then the button and
		// checkbox over 1500 ms.
		extendingTimeLayout.setVisibility(View.VISIBLE);
		extendingTimeLayout.findViewById(R.id.meassageOnGameExtending)
				.setVisibility(View.INVISIBLE);
		extendingTimeLayout.findViewById(R.id.cont).setVisibility(
				View.INVISIBLE);
		extendingTimeLayout.findViewById(R.id.neverAskMeagainCheckBox_layout)
				.setVisibility(View.INVISIBLE);
		TranslateAnimation translateAnim = new TranslateAnimation(0, 0, height,
				0);
		translateAnim.setFillAfter(true);
		translateAnim.setDuration(500);
		translateAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				alphaAnimationOnMeassage();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		extendingTimeLayout.startAnimation(translateAnim);
	}

	public void alphaAnimationOnMeassage() {
		final TextView meassageOnGameExtending = (TextView) extendingTimeLayout
				.findViewById(R.id.meassageOnGameExtending);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(2000);
		alphaAnim.setFillAfter(true);
		alphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				meassageOnGameExtending.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				alphaAnimationOnContButton();
			}
		});
		meassageOnGameExtending.startAnimation(alphaAnim);
	}

	public void alphaAnimationOnContButton() {
		final View contButton = extendingTimeLayout.findViewById(R.id.cont);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(1500);
		alphaAnim.setFillAfter(true);
		final View neverAskMeagainCheckBox_layout = extendingTimeLayout
				.findViewById(R.id.neverAskMeagainCheckBox_layout);
		alphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				contButton.setVisibility(View.VISIBLE);
				neverAskMeagainCheckBox_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		contButton.startAnimation(alphaAnim);
	}

	/**
	 * The reverse of the scale-down: the circle grows to 5x while the score texts fade out over
	 * 400 ms. The screen moves on to game over only when the growth ends and isGameOver is set.
	 */
	protected void scaleUpCircleAnim(final boolean isGameOver) {
		if (cutOut != null) {
			Double scale_from = 1.0;
			Double scale_to = 5.0;
			ScaleAnimation scaleAnim = new ScaleAnimation(
					scale_from.floatValue(), scale_to.floatValue(),
					scale_from.floatValue(), scale_to.floatValue(),
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(500);
			scaleAnim.setRepeatCount(0);
			scaleAnim.setFillAfter(true);
			cutOut.startAnimation(scaleAnim);
			RelativeLayout mainview = (RelativeLayout) rootView
					.findViewById(R.id.game_screen);

			View circleView = cutOut.findViewById(R.id.circle_view_id);
			if (circleView != null) {
				circleView = cutOut.findViewById(R.id.circle_view_id);
				// The score views are removed, so a later scoreIncreamentAnimation can add
				// circle_view again.
				cutOut.removeAllViews();
			}
			if (score_valuetv != null) {
				AlphaAnimation alphaOut = new AlphaAnimation(1f, 0.0f);
				alphaOut.setDuration(400);
				alphaOut.setFillAfter(true);
				score_valuetv.startAnimation(alphaOut);
				scoreTitletv.startAnimation(alphaOut);
			}
			scaleAnim.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					if (isGameOver) {
						moveToGameOverScreen();
					}

				}
			});
		}
	}

	private void alreadyMadeAnimation() {
		if (Storage.getSound()) {
			play_sound(R.raw.alreadymade_sound);
		}
	}

	private void setTypeFaceOnBottomBox() {
		forBottomLayout();
	}

	private void forBottomLayout() {
		float width = mActivity.getResources().getDimension(
				R.dimen.gamescreen_shuffle_w);
		// The top padding is half the shuffle button width. The bottom padding is the link text
		// size plus the margin below the icons.
		int positiveValuePadding = (int) ((float) width / (float) 2);
		rootView.findViewById(R.id.bottomWordCompletion).setPadding(0,//left
				positiveValuePadding,// top
				0,//right
				(int) (mActivity.getResources().getDimension(
						R.dimen.link_text_size) + mActivity.getResources()
						.getDimension(R.dimen.margin_below_icons)));//bottom
	}

	/**
	 * Updates the game's longest word and appends "score word" to the completed list, with the
	 * score tripled when isWithTripleScore is set. Score 4 tripled gives "12 CAT".
	 */
	private void addToCompleteWords(int index, boolean isWithTripleScore) {
		if (completeWordWithScore != null) {
			if (isWithTripleScore) {
				// The longest word is tracked only when both the stored stats and the game already
				// hold a longest word. A longer word replaces it. At equal length, only a strictly
				// higher score replaces it, so ties keep the earlier word.
				if (MyApp.userScoreStats.longestWord != null) {
					if (game.longestWord != null) {
						if (game.longestWord.length() < game.wordsInPuzzle[index].word
								.length()) {
							game.longestWord = game.wordsInPuzzle[index].word;
							game.longestWordIsSpecial = game.wordsInPuzzle[index].isSpecial;
							game.longestWordScore = game.wordsInPuzzle[index].score * 3;
						} else if (game.longestWord.length() == game.wordsInPuzzle[index].word
								.length()
								&& game.longestWordScore < game.wordsInPuzzle[index].score * 3) {
							game.longestWord = game.wordsInPuzzle[index].word;
							game.longestWordIsSpecial = game.wordsInPuzzle[index].isSpecial;
							game.longestWordScore = game.wordsInPuzzle[index].score * 3;
						}
					}
				}
				// addWordOnwhichIndex must lie between 0 and the list size, or add throws
				// IndexOutOfBoundsException.
				completeWordWithScore.add(addWordOnwhichIndex,
						game.wordsInPuzzle[index].score * 3 + " "
								+ game.wordsInPuzzle[index].word);
			} else {
				if (MyApp.userScoreStats.longestWord != null) {
					if (game.longestWord != null) {

						if (game.longestWord.length() < game.wordsInPuzzle[index].word
								.length()) {
							game.longestWord = game.wordsInPuzzle[index].word;
							game.longestWordIsSpecial = game.wordsInPuzzle[index].isSpecial;
							game.longestWordScore = game.wordsInPuzzle[index].score;
						} else if (game.longestWord.length() == game.wordsInPuzzle[index].word
								.length()
								&& game.longestWordScore < game.wordsInPuzzle[index].score) {
							game.longestWord = game.wordsInPuzzle[index].word;
							game.longestWordIsSpecial = game.wordsInPuzzle[index].isSpecial;
							game.longestWordScore = game.wordsInPuzzle[index].score;
						}
					}
				}
				completeWordWithScore.add(addWordOnwhichIndex,
						game.wordsInPuzzle[index].score + " "
								+ game.wordsInPuzzle[index].word);
			}
			remove_WordFrom_Common_Obscure_List(game.wordsInPuzzle[index].word);
			// bottomGridBaseAdapter is only set by displayCompleteWors, which must have run first.
			bottomGridBaseAdapter.notifyDataSetChanged();
		}
	}

	private void displayCompleteWors() {
		completeWordListView = (ListView) rootView
				.findViewById(R.id.completeWordListView);
		if (completeWordWithScore != null) {
			bottomGridBaseAdapter = new BottomGridBaseAdapter();
			completeWordListView.setAdapter(bottomGridBaseAdapter);

		}
	}

	boolean isShowAnimForResume = false;
	boolean isMOveToGameOverScreen = false;

	/**
	 * Does nothing unless the fragment is visible. It marks a resume as pending, captures state
	 * into the shared bundle and persists it. It then clears the bundle, so restoreForResume in
	 * this process finds nothing.
	 */
	private void saveStateForResume() {
		if (!isVisible()) {
			return;
		}
		Log.e("saveStateForResume", " saveStateForResume "
				+ isMOveToGameOverScreen);
		Storage.setPrefrencesForResume(true);
		if (MyConstants.resumeBundle == null) {
			MyConstants.resumeBundle = new Bundle();
		}
		onSaveInstanceState(MyConstants.resumeBundle);
		saveToPreferences(MyConstants.resumeBundle);
		MyConstants.resumeBundle = null;
	}

	/**
	 * Restores only when a bundle is still held in memory; isShowAnimForResume marks that the view
	 * came from a resume.
	 */
	private void restoreForResume() {
		if (MyConstants.resumeBundle != null) {
			isShowAnimForResume = true;
			onViewRestored(MyConstants.resumeBundle);
		}
	}

	/**
	 * The bundle is flattened through a Parcel, Base64-encoded with default flags, and stored
	 * under "parcel". On any failure nothing is stored, but the server upload below still runs for
	 * a player id above zero.
	 */
	private void saveToPreferences(Bundle bundle) {
		final Parcel parcel = Parcel.obtain();
		String string_enc = null;
		OutputStream os = null;
		try {
			bundle.writeToParcel(parcel, 0);

			os = new ByteArrayOutputStream();
			os.write(parcel.marshall());
			string_enc = Base64.encodeToString(
					((ByteArrayOutputStream) os).toByteArray(), 0);
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), ex.toString(), ex);
			string_enc = null;
		} finally {
			// The Parcel is taken from a pool and must be recycled even when writing fails.
			parcel.recycle();
		}
		if (string_enc != null) {
			SharedPreferences prefs = mActivity.getSharedPreferences(
					"com.wordathon", Context.MODE_PRIVATE);
			Editor prefsEditor = prefs.edit();
			prefsEditor.putString("parcel", string_enc);
			prefsEditor.apply();
		}
		if (Storage.getPlayerID() > 0) {
			saveGamePlayedToServer(BundleToJSON.toString(bundle));
		}
	}

}
