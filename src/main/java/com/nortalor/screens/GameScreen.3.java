package com.nortalor.screens;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.EFStrokeTextView;
import com.nortalor.wordament.customviews.TextViewForGameGrid;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.util.Locale;
import java.util.Vector;

public class GameScreen extends FragamentWithBackPress {

    public View rootView;
    public Activity mActivity;
    public Boolean IS_GAMECLOSE_VISIBLE = false;
    /**
     * Tiles are addressed row-major: index = row * COLS + col, so row 2, col 3 gives 11 in
     * tile_ids and tile_ids_overlay.
     */
    static int COLS = 4;
    public CurrentGame game;
    public int gridType;
    RelativeLayout grid;
    boolean IS_GAMEOVER = false;
    Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    Handler timeHandler;
    private float totalScore = 0;
    int noShuffle = 0;
    public boolean isPaused = false;
    boolean isMOveToGameOverScreen = false;

    /**
     * Posted so that the scroll happens after the pending layout pass, when tv.getTop() is known.
     * getTop is measured from tv's own parent.
     */
    private void scrollToBottom(final TextView tv) {
        final ScrollView mScrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (tv != null && mScrollView != null) {

                    mScrollView.scrollBy(0, 0);
                    mScrollView.smoothScrollTo(0, tv.getTop());

                }

            }
        });
    }

    void init_top_bar()
    {

        setTimeInTextView();
        TextView status_tv = (TextView) rootView.findViewById(R.id.timer);
        status_tv.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
        // INVISIBLE keeps the timer's space in the bar, while the word counters below are set to
        // GONE and give up theirs.
        if(gridType== MyConstants.GRID_SPECIAL){
            status_tv.setVisibility(View.INVISIBLE);
        }
        TextView n1 = (TextView)rootView.findViewById(R.id.no_of_words_found);
        TextView n2 = (TextView)rootView.findViewById(R.id.no_of_words);
        n1.setText(game.words_discovered+"");
        n1.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
        n2.setText(game.wordsInPuzzle.length + "");
        n2.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);

        TextView wordsFoundLabel = (TextView) rootView.findViewById(R.id.wordsFoundLabel);
        if (wordsFoundLabel != null) {
            wordsFoundLabel.setTypeface(MyApp.roboto_Medium, 0);
        }

        if(gridType==MyConstants.GRID_SPECIAL){
            n2.setVisibility(View.GONE);
            n1.setVisibility(View.GONE);
        }
    }

    void show_word(int score)
    {
      // The same int is used both as a view id here and as an index into wordsInPuzzle on the next
      // line.
      TextView tv =  (TextView)rootView.findViewById(score);
        String str= game.wordsInPuzzle[score].word;
      // Capitalises only the first letter, e.g. "cart" becomes "Cart"; an empty word would throw
      // at charAt(0).
      String word = String.valueOf(str.charAt(0)).toUpperCase(Locale.ENGLISH)+str.substring(1,str.length());
        if(tv != null){
            tv.setText(word);
        }
        // The count goes up even when no view matches the id, so the counters change whether or
        // not the word was shown.
        game.words_discovered+=1;
        TextView n1 = (TextView)rootView.findViewById(R.id.no_of_words_found);
        TextView n2 = (TextView)rootView.findViewById(R.id.no_of_words);
        if(n2 != null){
            n2.setText(game.wordsInPuzzle.length + "");
            n2.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
            n1.setText(game.words_discovered+"");
            n1.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
        }

        TextView wordsFoundLabel = (TextView) rootView.findViewById(R.id.wordsFoundLabel);
        if (wordsFoundLabel != null) {
            wordsFoundLabel.setTypeface(MyApp.roboto_light, 0);
        }

    }


    Vector<Integer> getPossibleMatches(Vector<Integer> allPossibleWords,String match)
    {
        Vector<Integer> possible_matches = new Vector<Integer>();
        for(int i=0;i<allPossibleWords.size();i++)
        {
            int index = allPossibleWords.elementAt(i);
            String aword = game.wordsInPuzzle[index].word;


            if(aword.length() < match.length())
                continue;
            // Safe from out-of-range errors only because shorter words are skipped above. An empty
            // match returns every index, in input order.
            String aword_marked = ""+aword.subSequence(0, match.length());

            // The prefix test ignores case, so "CA" matches "cart".
            if(aword_marked.compareToIgnoreCase(match)==0)
                possible_matches.add(index);
        }

        return possible_matches;
    }

    void updateToast() {
        // Update the toast with all the letters of the word being formed
        try {
            TextView toast = (TextView) rootView.findViewById(R.id.word_discovered);
            // The special grid never shows the word being formed.
            if (gridType == MyConstants.GRID_SPECIAL) {
                toast.setVisibility(View.INVISIBLE);
                return;
            } else {
                toast.clearAnimation();
                toast.setText("");
                toast.setVisibility(View.VISIBLE);
            }
            String str = "";
            try {
                for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                    str += list_of_current_hit_cells.elementAt(i).alphabet.toUpperCase(Locale.ENGLISH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toast.setText(str);
            // game_exit stays hidden while a word is being formed; showToast makes it visible
            // again.
            rootView.findViewById(R.id.game_exit).setVisibility(View.INVISIBLE);
        }catch (Exception ex){ex.printStackTrace();}
    }

    void showToast(String msg,int score)
    {

        // msg and score are not used; this only clears the word and shows game_exit again.
        TextView tv = (TextView) rootView.findViewById(R.id.word_discovered);
        tv.setText("");
        rootView.findViewById(R.id.game_exit).setVisibility(View.VISIBLE);
    }




    void shake()
    {
        // One Animation instance is shared by every selected overlay tile, so they all shake in
        // step.
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        for(int i=0;i<list_of_current_hit_cells.size();i++)
        {
            Cell c = list_of_current_hit_cells.elementAt(i);
            int row = c.row_index;
            int col = c.col_index;
            int index = (row*COLS)+col;
            int id = MyConstants.tile_ids_overlay[index];
            rootView.findViewById(id).startAnimation(anim);
        }

    }

    void scaleAnimation(final int score)
    {

             new Handler().post(new Runnable() {
                 @Override
                 public void run() {
                     Vector<Cell> list_of_hits = new Vector<Cell>();
                     // This is the same Vector as list_of_current_hit_cells, not a copy, so it
                     // holds whatever cells are in the list when the posted task runs, not when
                     // scaleAnimation was called.
                     list_of_hits = list_of_current_hit_cells;

                     Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.zoom);
                     float scale = 0.8f;
                    // Score bands: 0-9 gives 0.7, 10-19 gives 1.1, 20-99 gives 1.25 and 100 or
                    // more gives 1.2. A negative score keeps 0.8, plays no sound and is shown as
                    // "Already Made".
                    if (score >= 0 && score < 10) {
                        scale = 0.7f;
                        if(Storage.getSound()) {
                            SoundHandling.getInstance().playLowScoreSound();
                        }
                    } else if (score >= 10 && score < 20) {
                        scale = 1.1f;
                        if(Storage.getSound()) {
                            SoundHandling.getInstance().playMedScoreSound();
                        }
                    } else if (score >= 20 && score < 100) {
                        scale = 1.25f;
                        if(Storage.getSound()) {
                            SoundHandling.getInstance().playHighScoreSound();
                        }
                    } else if (score >= 100) {
                        scale = 1.2f;
                        if(Storage.getSound()) {
                            SoundHandling.getInstance().playHighScoreSound();
                        }
                    }
                     for (int i = 0; i < list_of_hits.size(); i++) {
                         // Errors are caught per tile, so one failing tile does not stop the
                         // animation of the others.
                         try {
                             Cell c = list_of_hits.elementAt(i);
                             int row = c.row_index;
                             int col = c.col_index;
                             int index = (row * COLS) + col;
                             final int id = MyConstants.tile_ids_overlay[index];
                             rootView.findViewById(id).startAnimation(anim);
                             // Only the last selected tile gets the floating score label, placed
                             // at that tile's left and top inside center_area.
                             if (i == list_of_hits.size() - 1) {
                                 FrameLayout rl = (FrameLayout) rootView.findViewById(R.id.center_area);
                                 int widthOfTv = rootView.findViewById(id).getWidth();
                                 int heightOfView = rootView.findViewById(id).getTop();
                                 int xOfView = rootView.findViewById(id).getLeft();
                                 final EFStrokeTextView tv = new EFStrokeTextView(mActivity);
                                 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                 params.setMargins(xOfView, heightOfView, 0, 0);
                                 tv.setLayoutParams(params);
                                 tv.setId((int) System.currentTimeMillis());
                                 if (score >= 0) {
                                     tv.setText("+" + score);
                                 } else {
                                     tv.setText("Already Made");
                                 }
                                 tv.setTextColor(getColor(mActivity, R.color.white));
                                 tv.setStrokeColor(getColor(mActivity, R.color.majenta_color));
                                 tv.setStrokeWidth(6);
                                 tv.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
                                 tv.setGravity(Gravity.CENTER);

                                 // The label is turned to match the board's rotation so that it
                                 // reads upright for the player.
                                 if (noShuffle == 0) {
                                     tv.setRotation(0);
                                 } else if (noShuffle == 1) {
                                     tv.setRotation(-90);
                                 } else if (noShuffle == 2) {
                                     tv.setRotation(-180);
                                 } else if (noShuffle == 3) {
                                     tv.setRotation(-270);
                                 }

                                 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize) * scale);
                                 ((FrameLayout) rootView.findViewById(R.id.center_area)).addView(tv, params);

                                 tv.clearAnimation();
                                 AnimationSet fade = new AnimationSet(true);
                                 TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -170);
                                 // Each translate runs 170 px toward the player's "up" for that
                                 // rotation, e.g. noShuffle 1 moves along -x to pair with the -90
                                 // degree turn.
                                 if (noShuffle == 1) {
                                     translate = new TranslateAnimation(0, -170, 0, 0);
                                 } else if (noShuffle == 2) {
                                     translate = new TranslateAnimation(0, 0, 0, 170);
                                 } else if (noShuffle == 3) {
                                     translate = new TranslateAnimation(0, 170, 0, 0);
                                 }
                                 AlphaAnimation fadeOut = new AlphaAnimation(1, 0.5f);
                                 fade.addAnimation(translate);
                                 fade.addAnimation(fadeOut);
                                 // Applies to both the 170 px move and the fade from full to half
                                 // alpha.
                                 fade.setDuration(800);
                                 fade.setRepeatCount(0);
                                 tv.startAnimation(fade);
                                 fade.setAnimationListener(new Animation.AnimationListener() {
                                     @Override
                                     public void onAnimationStart(Animation animation) {
                                     }

                                     @Override
                                     public void onAnimationEnd(final Animation animation) {
                                         if (tv != null) {
                                             Handler h = new Handler();
                                             // The removal is posted rather than done inside
                                             // onAnimationEnd, so it runs after the current
                                             // callback returns.
                                             h.post(new Runnable() {

                                                 @Override
                                                 public void run() {
                                                     if (rootView.findViewById(R.id.center_area) != null) {
                                                         if (tv != null) {
                                                             ((FrameLayout) rootView.findViewById(R.id.center_area)).removeView(tv);
                                                         }
                                                     }
                                                 }
                                             });
                                         }
                                     }

                                     @Override
                                     public void onAnimationRepeat(Animation animation) {

                                     }
                                 });
                             }
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }

                 }
             });

    }



    private int getRelativeLeft(View myView) {
        // Sums the left offsets up the parent chain, stopping at the view whose parent is the root
        // view; e.g. 10 within a parent at 40 gives 50.
        if (myView.getParent() == myView.getRootView()) return myView.getLeft();
        else return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView()) return myView.getTop();
        else return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    void set_textviews_to_green() throws Exception
    {
        for(int i=0;i<list_of_current_hit_cells.size();i++)
        {
            Cell c = list_of_current_hit_cells.elementAt(i);
            int row = c.row_index;
            int col = c.col_index;
            int index = (row*COLS)+col;
            int id = MyConstants.tile_ids[index];
            // There is no null check here, unlike in set_textviews_to_default, so a missing tile
            // view throws to the caller.
            TextViewForGameGrid tv = (TextViewForGameGrid)rootView.findViewById(id);
            tv.setmSelect(true);
            tv.setmRight_Wrong(true);
            tv.setTextColor(Color.WHITE);
        }

    }
    void set_textviews_to_default()
    {
        for(int i=0;i<list_of_current_hit_cells.size();i++)
        {
            Cell c = list_of_current_hit_cells.elementAt(i);
            int row = c.row_index;
            int col = c.col_index;
            int index = (row*COLS)+col;
            int id = MyConstants.tile_ids[index];
            TextViewForGameGrid tv = (TextViewForGameGrid)rootView.findViewById(id);
            if(tv != null) {
                tv.setmSelect(false);
                tv.setmRight_Wrong(false);
                tv.setTextColor(getColor(mActivity, R.color.white));
            }
        }

    }

    void set_textviews_to_default(Cell c)
    {
        try {

            int row = c.row_index;
            int col = c.col_index;
            int index = (row * COLS) + col;
            int id = MyConstants.tile_ids[index];
            TextViewForGameGrid tv = (TextViewForGameGrid) rootView.findViewById(id);
            if (tv != null) {
                tv.setmSelect(false);
                tv.setmRight_Wrong(false);
                tv.setTextColor(getColor(mActivity, R.color.white));
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

    }

    boolean all_words_discovered()
    {
        // This is true only on an exact match, so a count above the puzzle size also returns
        // false.
        if(game.words_discovered == game.wordsInPuzzle.length)
        {
            return true;
        }
        return false;
    }

    void gameOver(final boolean askForExtention) {

        IS_GAMEOVER = true;

        if(Storage.getSound()) {
            play_sound(R.raw.game_over);
        }
        int score = (int)totalScore;
        String scoreMeter = "Time Up";
        // A truncated score of 100 or less keeps "Time Up"; for example 100 gives "Time Up" and
        // 101 gives "Good Start!".
        if (score > 100 && score <= 499) {
            scoreMeter = "Good Start!";
        } else if (score > 499 && score < 1000) {
            scoreMeter = "Fantastic!";
        } else if (score >= 1000 && score < 1500) {
            scoreMeter = "Amazing!";
        } else if (score >= 1500 && score < 2000) {
            scoreMeter = "Brilliant!";
        } else if (score >= 2000 && score < 3000) {
            scoreMeter = "Awesome!";
        } else if (score >= 3000 && score < 4000) {
            scoreMeter = "Superawsome!";
        }
        if (score >= 4000) {
            scoreMeter = "!!Champion!!";
        }

        if (mActivity != null) {
            if(mActivity!=null && rootView.findViewById(R.id.timeup_screen)!=null) {
                rootView.findViewById(R.id.timeup_screen).setVisibility(View.VISIBLE);
                final TextView timeup_text = (TextView) rootView.findViewById(R.id.time_up_text);
                RelativeLayout gs = (RelativeLayout) rootView.findViewById(R.id.game_screen);
                if (gs != null) {
                    // The text drops from the top to mid, which centres it vertically: a height of
                    // 1000 and text of 100 gives 450.
                    final int mid = (gs.getHeight() - timeup_text.getHeight()) / 2;
                    final int bottom = gs.getHeight();
                    timeup_text.setText(scoreMeter);
                    final ObjectAnimator animation1 = ObjectAnimator.ofFloat(timeup_text, "Y", 0f, mid);
                    animation1.setRepeatCount(0);
                    animation1.setDuration(600);
                    animation1.start();
                    // A listener added after start() still gets onAnimationEnd; only its empty
                    // onAnimationStart could be missed.
                    animation1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // The second drop starts 1000 ms after the first ends and carries the
                            // text from the centre down to the bottom edge.
                            final ObjectAnimator animation2 = ObjectAnimator.ofFloat(timeup_text, "Y", mid, bottom);
                            animation2.setRepeatCount(0);
                            animation2.setDuration(600);
                            animation2.setStartDelay(1000);
                            animation2.start();
                            animation2.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Handler handler = new Handler();
                                    // A delay of 0 still defers hiding timeup_screen until after
                                    // this callback finishes.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity != null && rootView.findViewById(R.id.timeup_screen) != null) {
                                                rootView.findViewById(R.id.timeup_screen).setVisibility(View.GONE);
                                            }
                                        }
                                    }, 00);

                                    if (askForExtention)
                                    {

                                        // When an extension is offered, the grid is hidden and the
                                        // score circle is shown instead of the grid animation.
                                        LinearLayout screen = (LinearLayout) rootView.findViewById(R.id.inner_game_screen);
                                        if (screen != null) {
                                            screen.setVisibility(View.GONE);
                                            IS_GAMEOVER = true;
                                            stopTimer();
                                            createCircleScoreView(false);
                                            return;
                                        }
                                        return;


                                    }
                                    else
                                    {
                                        float timeInMins = (game.totalSecondsUsedInGame - MyConstants.IMDONECLICKTIME) / 60f;
                                        String powerUpsUsedStr = getPowerUPStringForFlurry();
                                        if(powerUpsUsedStr != null && powerUpsUsedStr.length() > 0) {
                                            CommonUtils.logFlurryEvent("Game Complete", "Type of game", getGridTypeForFlurry(gridType) , "Power ups added" , powerUpsUsedStr, "Words Found", "" + game.words_discovered, "Time played rounded of to minutes", "" + timeInMins);
                                        }
                                        percentagofMadeWordsUsingPowerUPAnalytics(game.gridType);
                                        unused_powerAnalytics(game.gridType);
                                        imDoneWhilePowerUp();
                                        gridAnimation(1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 150, 2, null);
                                        return;
                                    }





                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }
            // This runs right away, while the time-up animation is still playing, so the clock
            // stops before the overlay appears.
            stopTimer();
        }
        else
        {
            timeHandler.removeCallbacks(reduceTime);
            gridAnimation(1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 150, 2, null);

        }




    }

    void startTimer()
    {
        // This schedules a single tick one second ahead. It is skipped while paused, on the
        // special grid, while the close screen is shown, or before timeHandler exists.
        if(!isPaused) {
            if (gridType != MyConstants.GRID_SPECIAL) {
                if (!IS_GAMECLOSE_VISIBLE) {
                    if (timeHandler != null)
                        timeHandler.postDelayed(reduceTime, 1000);
                }
            }
        }
    }
    void stopTimer()
    {
        // Besides cancelling the pending tick, this resets the timer's animation and colour to
        // white.
        if(timeHandler != null && reduceTime!= null) {
            timeHandler.removeCallbacks(reduceTime);
            if(rootView.findViewById(R.id.timer)!=null) {
                rootView.findViewById(R.id.timer).clearAnimation();
            }
            TextView tv =  (TextView)rootView.findViewById(R.id.timer);
            if(tv != null) {
                tv.setTextColor(getColor(mActivity, R.color.white));
            }
        }
    }

    void onClickGameCloseYes() {
        // Both close-screen handlers act only while IS_GAMECLOSE_VISIBLE is set.
        if (IS_GAMECLOSE_VISIBLE) {
            String powerUpsUsedStr = getPowerUPStringForFlurry();
            if(powerUpsUsedStr != null && powerUpsUsedStr.length() > 0) {
                CommonUtils.logFlurryEvent("Game Paused", "Type of game", getGridTypeForFlurry(gridType) , "Power ups added" , powerUpsUsedStr);
            }
            CommonUtils.sendEvent(mActivity,"Paused","Game Saved",getTimePlayed());
            isMOveToGameOverScreen = true;
            // State is saved while the close screen is still shown and before the timer and
            // fragment are torn down.
            saveStateForResume();
            hideGameCloseScreen();
            CommonUtils.sendEvent(mActivity, "Game Left", CommonUtils.getGridOptionName(game.gridType), "" + game.words_discovered, game.seconds);
            stopTimer();
            if(getFragmentManager().findFragmentByTag(MyConstants.POWER_CHOOSE_SCREEN_TAG) != null) {
                // A flag of 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the power-choose
                // entry itself is popped along with everything above it.
                getFragmentManager().popBackStack(MyConstants.POWER_CHOOSE_SCREEN_TAG, 1);
            }
            else
            {
                getFragmentManager().popBackStack();
            }

        }
    }
    void onClickGameCloseNo()
    {
        if(IS_GAMECLOSE_VISIBLE){
            CommonUtils.sendEvent(mActivity, "Paused", "Submit Score", getTimePlayed());
            hideGameCloseScreen();
            MyConstants.GAME_DURATION = 300;
            // Must be set before gameOver(false), which subtracts IMDONECLICKTIME when it works
            // out the minutes played.
            MyConstants.IMDONECLICKTIME = game.seconds;
            isMOveToGameOverScreen=true;
            gameOver(false);
        }
    }

}
