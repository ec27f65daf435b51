package com.nortalor.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.InnerCircle;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.Row;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeoutException;

/**
 * Main game screen with all features of the game.
 */
public class GameScreen extends FragamentWithBackPress
{
    static int COLS = 4;
    static int ROWS = 4;
    public int gridType;
    public static int device_Height = -1;
    public Boolean IS_GAMECLOSE_VISIBLE = false;
    boolean IS_GAMEOVER = false;
    protected InnerCircle cutOut;
    Activity activity;
    public Activity mActivity;
    public View rootView;
    View extendingTimeLayout;
    protected Handler handler;
    RelativeLayout grid;
    Row[] rows = new Row[GameScreen.ROWS];
    Column[] cols = new Column[GameScreen.COLS];
    LinearLayout circle_view;
    MyView myView;
    ListView completeWordListView;
    BottomGridBaseAdapter bottomGridBaseAdapter;
    protected TextView scoreTitletv;
    protected TextView score_valuetv;
    Random r;
    android.os.Handler timeHandler;
    private float totalScore = 0;
    private boolean isTickTock = false;
    int noShuffle = 0;
    Double scoreOffset;
    float startDegree = 0;
    private TextView score_value;
    public boolean IS_PURCHASE_COINS_VISIBLE = false;
    ProgressBar progressBar;
    String current_word = "";
    int addWordOnwhichIndex;
    int text_view_width = 0;
    int text_view_height = 0;
    private String[][] alphaMatrixWithQU;
    private String[][] alphaMatrixWithoutQU;
    private long scoreLoopDelay;
    private int specialGameCount;
    boolean isTouchDown;
    public boolean isPaused = false;
    public boolean recordBreakMessageAlreadyShowed = false;
    Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    Vector<Integer> possible_word_matches = new Vector<Integer>();
    String currentColor_OnTimerProgress = "green";
    PowerUp powerUp = null;
    int count = 0;
    ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();
    boolean isShowAnimForResume = false;
    int totalWordsUsingPowerUps = 0;
    boolean isClickOnResume = false;
    boolean isStop = false;
    boolean isCallMoveToGameScreen = false;


    public CurrentGame game;

    ArrayList<String> completeWordWithScore = new ArrayList<String>();

    boolean not_showFreezePowerUp, not_showPeepPowerUp, not_showNorthStarPowerUp, not_showTripleWordPower;


    // Score currently shown while the score counts up to totalScore
    private double preScore;


    boolean isTripleWordChoose;

    // Ticks the game clock; ends the game when no seconds are left
    Runnable reduceTime = new Runnable()
    {
        @Override
        public void run()
        {
            // Once the screen is hidden the tick simply returns without rescheduling, so the clock
            // stays stopped until something calls startTimer again.
            if (!isVisible())
            {
                return;
            }
            // The clock only advances while each tick calls startTimer; reaching zero ends the
            // chain and hands over to gameOver.
            if (game.seconds <= 0)
            {
                // MyConstants.IMDONECLICKTIME is cleared, and any running power-up timer is
                // stopped, before the game ends.
                MyConstants.IMDONECLICKTIME = 0;
                if (powerUp != null && powerUp.isAnyPowerUpRunning)
                {
                    powerUp.stopTimer();
                }
                // The flag passed to gameOver depends only on the never-ask-me-again setting.
                if (Storage.getNeverAskmeAgain())
                {
                    gameOver(false);
                }
                else if (!Storage.getNeverAskmeAgain())
                {
                    gameOver(true);
                }
            }
            else
            {
                setTimeInTextView();
                startTimer();
            }
        }
    };

    int loops = 0;

    // Counts the displayed score up to totalScore in steps of scoreOffset
    Runnable scoreLoop = new Runnable()
    {
        @Override
        public void run()
        {
            loops++;
            // The loop ends only once preScore reaches totalScore, so scoreOffset must be non-null
            // and positive.
            preScore = preScore + scoreOffset;
            score_valuetv.setText("" + (int) preScore);
            // preScore can overshoot, so the exact total is written last. For example, totalScore
            // 250 with scoreOffset 60 shows 60, 120, 180, 240, then 250 on the fifth pass rather
            // than 300.
            if (preScore >= totalScore)
            {
                score_valuetv.setText("" + (int) totalScore);
                // An empty message tells the handler that the count-up has finished.
                Message message = Message.obtain();
                handler.sendMessage(message);
                handler.removeCallbacks(scoreLoop);
            }
            else
            {
                handler.postDelayed(scoreLoop, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Storage.setMovedFromWhichGame(MyConstants.CLASSIC_GAME);
        // A view kept from an earlier onCreateView is returned as it is, so setup below runs once
        // per instance; a finished game only replays the cut-out slide.
        if (rootView != null)
        {
            if (IS_GAMEOVER)
            {
                if (cutOut != null)
                {
                    translateAnimation(cutOut, getDeviceHeight() / 3, 0);
                }

            }
            return rootView;
        }
        Log.e("tag", "GameScreen");

        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.game_screen_layout, container, false);
        // The view stays invisible until the delayed post in onCurrentScreen shows it along with
        // the grid.
        rootView.setVisibility(View.INVISIBLE);

        // A saved state means the system recreated the screen, so the game is rebuilt from the
        // bundle instead of starting a new one.
        if (savedInstanceState != null)
        {
            isShowAnimForResume = true;
            onViewRestored(savedInstanceState);
        }
        else
        {
            onCurrentScreen();

        }
        addListenersOnPowerUp();
        return rootView;
    }

    public void onCurrentScreen()
    {
        Log.e("tag", "onCurrentScreen");
        // A pending resume with a positive player id is reported to the server before the game
        // starts.
        if (Storage.getPrefrencesForResume())
        {
            if (Storage.getPlayerID() > 0)
            {
                saveGamePlayedToServer(null);
            }
        }
        if (Storage.getSound())
            play_sound(R.raw.gamestart);
        isTouchDown = false;


        if (Storage.getPrefrencesForResume() && isClickOnResume)
        {
            restoreForResume();

        }
        else
        {

            // Triple word is offered only while at least one is owned.
            if (Constants_PowerUps.NO_OF_TW > 0)
            {
                isTripleWordChoose = true;
            }
            else
            {
                isTripleWordChoose = false;
            }

            // Puzzles are fetched off the main thread so the screen setup below is not blocked.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    getPuzzlesFromServer();
                }
            }).start();
            checkWhichPowerUpShow();

            String str = getPowerUPStringForFlurry();
            if (str != null && str.length() > 0)
            {
                CommonUtils.logFlurryEvent("Game Start",
                        "Type of game", getGridTypeForFlurry(gridType),
                        "Power ups added", str);
            }
            MyConstants.GAME_DURATION = 300;
            // Starting a fresh game discards any saved resume state.
            if (Storage.getPrefrencesForResume())
            {
                if (MyConstants.resumeBundle != null)
                {
                    MyConstants.resumeBundle = null;
                }

                Storage.setPrefrencesForResume(false);
                mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
            }
            // Seeded from the clock, so each game gets a different sequence.
            r = new Random(System.currentTimeMillis());
            setListeners();


            MyApp.game_count_in_this_session++;
            handler = new Handler();
            // Shown after a 10 ms delay on the new handler rather than during view creation.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    rootView.setVisibility(View.VISIBLE);
                    show_GameScreen(gridType);
                }
            }, 10);
            ((MainActivity) mActivity).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_GAME);
            setMarginFromTop();

            setTypeFaceOnBottomBox();

            displayCompleteWors();
        }
    }

    public void showIntAds()
    {
        if (!Storage.isRemoveAds())
        {

            ((MainActivity) mActivity).interstitials_displayed_gameScreenVisible++;
            if (((MainActivity) mActivity).interstitials_displayed_gameScreenVisible == Storage.getGameScreenAdFreq())
            {
                MyApp.total_interstitials_displayed++;
                ((MainActivity) mActivity).interstitials_displayed_gameScreenVisible = 0;
                ((MainActivity) mActivity).showInterstitialAd();

            }
        }
    }

    private void play_sound(int resources_id)
    {
        {

            // A timed-out sound is ignored so play carries on without it.
            try
            {

                if (Storage.getSound())
                    ((MainActivity) mActivity).play_sound(resources_id);

            }
            catch (TimeoutException e)
            {
            }

        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // If the move to the game-over screen was requested while the screen was stopped, resuming
        // performs that move and skips the timer restart.
        if (isCallMoveToGameScreen && isStop)
        {
            isStop = false;
            moveToGameOverScreen();
            return;
        }
        isStop = false;

        /**
         * Restart timer and powerup if game time is running off if is not
         * gameover and game close layout showing
         *
         * *******************************************************************************
         */
        if (!IS_GAMECLOSE_VISIBLE && !IS_GAMEOVER && !isClickOnResume)
        {
            isPaused = false;
            stopTimer();
            startTimer();

            if (powerUp != null && powerUp.isAnyPowerUpRunning)
            {
                powerUp.stopTimer();
                powerUp.startTimer();
            }
        }
        // Once a normal resume happens, any stored resume data is discarded: the shared bundle,
        // the saved parcel string and the resume flag.
        if (Storage.getPrefrencesForResume() && !isClickOnResume)
        {
            if (MyConstants.resumeBundle != null)
            {
                MyConstants.resumeBundle = null;
            }
            mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
        }

        if (Storage.getPrefrencesForResume() && Storage.getPlayerID() > 0 && !isClickOnResume)
        {
            Storage.setPrefrencesForResume(false);
            saveGamePlayedToServer(null);
        }

        // isClickOnResume only applies to the first onResume after it is set.
        isClickOnResume = false;

    }

    /**
     * On back pressed event it shows the options to end the current running gameScreen
     */
    public int onBackPressed()
    {

        // After game over, back acts like a tap on the visible continue control and does nothing
        // otherwise.
        if (IS_GAMEOVER)
        {
            if (extendingTimeLayout != null)
            {
                View cont = extendingTimeLayout.findViewById(R.id.cont);

                if (cont != null && cont.getVisibility() == View.VISIBLE)
                {
                    cont.performClick();
                }
            }
            return -1;
        }

        // Special grids close at once with no confirmation screen.
        if (gridType == MyConstants.GRID_SPECIAL)
        {
            IS_GAMECLOSE_VISIBLE = true;
            onClickGameCloseYes();
        }
        else if (!IS_GAMECLOSE_VISIBLE)
        {
            showGameCloseScreen();
        }
        else
        {
            if (Storage.getSound())
                play_sound(R.raw.pause_resume);
            IS_GAMECLOSE_VISIBLE = false;
            hideGameCloseScreen();
            stopTimer();
            startTimer();
            if (powerUp != null && powerUp.isAnyPowerUpRunning)
            {
                powerUp.stopTimer();
                powerUp.startTimer();
            }
        }

        // Every path returns -1.
        return -1;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        /**
         * Stop timer and powerup if game time is running off if is not
         * gameover and game close layout showing
         *
         * *******************************************************************************
         */
        if (!IS_GAMECLOSE_VISIBLE && !IS_GAMEOVER)
        {

            isPaused = true;
            stopTimer();

            if (powerUp != null && powerUp.isAnyPowerUpRunning)
            {
                powerUp.stopTimer();
            }
        }

    }

    @Override
    public void onStop()
    {
        super.onStop();
        // onResume reads isStop to know whether the screen came back from being stopped.
        isStop = true;
        // State is kept for a later resume unless the screen is leaving for the game-over screen.
        if (!isMOveToGameOverScreen)
        {
            saveStateForResume();

        }
    }

    boolean isMOveToGameOverScreen = false;

    /**
     * Saves the game state so it can be restored when the system recreates the screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        Log.e("onSaveInstanceState", " onSaveInstanceState");
        // IS_GAMECLOSE_VISIBLE is a Boolean object, so it is checked for null before unboxing.
        if (IS_GAMECLOSE_VISIBLE != null)
        {
            // The close-screen flag is left out when a resume is pending.
            if (!Storage.getPrefrencesForResume())
            {
                outState.putBoolean(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE, IS_GAMECLOSE_VISIBLE);
            }

            // Without a loaded puzzle, nothing below is saved.
            if (game != null)
                if (game.wordsInPuzzle != null)
                {
                    ArrayList<String> usingTripleWord = new ArrayList<String>();
                    ArrayList<String> usingFreezePowerUp = new ArrayList<String>();
                    ArrayList<String> usingPeepPowerUp = new ArrayList<String>();
                    ArrayList<String> usingNorthStar = new ArrayList<String>();

                    boolean wordsFoundIndexArray[] = new boolean[game.wordsInPuzzle.length];

                    for (int i = 0; i < game.wordsInPuzzle.length; i++)
                    {
                        wordsFoundIndexArray[i] = game.wordsInPuzzle[i].isFound;
                        if (game.wordsInPuzzle[i].isFound)
                        {
                            if (game.wordsInPuzzle[i].isUsingFreezePowerUP)
                            {
                                usingFreezePowerUp.add(game.wordsInPuzzle[i].word);
                            }
                            if (game.wordsInPuzzle[i].isUsingTripleWord)
                            {
                                usingTripleWord.add(game.wordsInPuzzle[i].word);
                            }
                            if (game.wordsInPuzzle[i].isUsingPeepPowerUp)
                            {
                                usingPeepPowerUp.add(game.wordsInPuzzle[i].word);
                            }
                            if (game.wordsInPuzzle[i].isUsingNorthStarPowerUp)
                            {
                                usingNorthStar.add(game.wordsInPuzzle[i].word);
                            }
                        }

                    }

                    outState.putInt(Constants_PowerUps.FREEZE_POWERUP, Constants_PowerUps.NO_OF_FREEZE);
                    outState.putInt(Constants_PowerUps.PEEP_POWERUP, Constants_PowerUps.NO_OF_PEEP);
                    outState.putInt(Constants_PowerUps.TRIPLE_WORD_POWERUP, Constants_PowerUps.NO_OF_TW);
                    outState.putInt(Constants_PowerUps.NORTHSTAR_POWERUP, Constants_PowerUps.NO_OF_NORTH);

                    outState.putBoolean("not_showFreezePowerUp", not_showFreezePowerUp);
                    outState.putBoolean("not_showPeepPowerUp", not_showPeepPowerUp);
                    outState.putBoolean("not_showNorthStarPowerUp", not_showNorthStarPowerUp);
                    outState.putBoolean("not_showTripleWordPower", not_showTripleWordPower);

                    outState.putStringArrayList("usingTripleWord", usingTripleWord);
                    outState.putStringArrayList("usingFreezePowerUp", usingFreezePowerUp);
                    outState.putStringArrayList("usingPeepPowerUp", usingPeepPowerUp);
                    outState.putStringArrayList("usingNorthStar", usingNorthStar);

                    outState.putInt(MyConstants.BUNDLE_GAME_INDEX, game.puzzleIndex);
                    outState.putInt(MyConstants.BUNDLE_GRID_TYPE, game.gridType);

                    // A positive time is saved one second higher, so 42 seconds left is stored as
                    // 43; zero or less is stored unchanged.
                    if (game.seconds > 0)
                        outState.putInt(MyConstants.BUNDLE_TIME, game.seconds + 1);
                    else
                        outState.putInt(MyConstants.BUNDLE_TIME, game.seconds);

                    outState.putInt(MyConstants.BUNDLE_WORDS_FOUND, game.words_discovered);
                    outState.putInt(MyConstants.BUNDLE_SCORE, (int) totalScore);
                    outState.putInt("TOTAL_SECONDS_USED_IN_GAME", game.totalSecondsUsedInGame);

                    // The grid, used and triple-word arrays are parallel and indexed like
                    // MainActivity.cells.
                    String grid[] = new String[((MainActivity) mActivity).cells.length];
                    boolean cells_used[] = new boolean[((MainActivity) mActivity).cells.length];
                    boolean tripleWordCell[] = new boolean[((MainActivity) mActivity).cells.length];

                    for (int i = 0; i < ((MainActivity) mActivity).cells.length; i++)
                    {
                        grid[i] = ((MainActivity) mActivity).cells[i].alphabet;
                        cells_used[i] = ((MainActivity) mActivity).cells[i].isUsed;
                        tripleWordCell[i] = ((MainActivity) mActivity).cells[i].isTripleWordCell;

                        // If several cells were marked triple-word, the last one's row and column
                        // overwrite earlier ones.
                        if (tripleWordCell[i])
                        {
                            outState.putInt("rowhitIndex", ((MainActivity) mActivity).cells[i].row_index);
                            outState.putInt("colhitIndex", ((MainActivity) mActivity).cells[i].col_index);
                        }
                    }
                    outState.putStringArray(MyConstants.BUNDLE_GAME_GRID, grid);
                    outState.putBooleanArray(MyConstants.BUNDLE_WORDSFOUND_INDEX_ARRAY, wordsFoundIndexArray);
                    outState.putBooleanArray(MyConstants.BUNDLE_TILES_USED, cells_used);
                    outState.putBooleanArray(MyConstants.BUNDLE_TRIPLEWORDCELL, tripleWordCell);
                    outState.putStringArrayList("completeWordWithScore", completeWordWithScore);

                    outState.putStringArrayList("commonWords_For_PowerUps", game.commonWords_For_PowerUps);
                    outState.putStringArrayList("obscuereWords_For_PowerUps", game.obscuereWords_For_PowerUps);
                    outState.putStringArrayList("otherWordsForPowerUps", game.otherWordsForPowerUps);
                    outState.putBoolean("isTripleWordChoose", game.isTripleWordChoose);

                    outState.putString("longestWord", game.longestWord);
                    outState.putInt("longestWordScore", game.longestWordScore);
                    outState.putInt("wrongWordTap", game.wrongWordTap);
                    outState.putInt("rightWordTap", game.rightWordTap);
                    outState.putInt("totalWordsUsingPowerUps", totalWordsUsingPowerUps);
                    outState.putBoolean("IS_GAMEOVER", IS_GAMEOVER);
                    if (powerUp != null)
                    {
                        outState.putBoolean("isTripleWordAnimRunning", powerUp.isTripleWordAnimRunning);
                        outState.putInt("wordMadeUsingPowerUp", powerUp.wordMadeUsingPowerUp);
                        // A running power-up whose moving time is still 0 is bumped to 1 so it
                        // passes the greater-than-zero check below and gets saved.
                        if (powerUp.isAnyPowerUpRunning && powerUp.getMovingTimeCurrentPowerUp() == 0)
                            powerUp.setMovingTimeCurrentPowerUp(1);

                        // Power-up progress is saved only while its moving time lies strictly
                        // between 0 and the power-up's full time; a running power-up outside that
                        // range writes none of these keys.
                        if (powerUp.isAnyPowerUpRunning && powerUp.getMovingTimeCurrentPowerUp() > 0 &&
                                powerUp.getMovingTimeCurrentPowerUp() < powerUp.getCurrentPowerUpTime())
                        {

                            outState.putInt("movingTimeCurrentPowerUp", powerUp.getMovingTimeCurrentPowerUp());
                            outState.putString("whichpowerup", powerUp.whichPowerUp);
                            // Peep and north-star words are saved only when selected and
                            // non-empty; otherwise null is stored.
                            if (powerUp.peep_Selected && powerUp.peepWord != null && powerUp.peepWord.length() > 0)
                            {
                                outState.putString("peepWord", powerUp.peepWord);
                            }
                            else
                            {
                                outState.putString("peepWord", null);
                            }

                            if (powerUp.northStar_Selected && powerUp.northStarWord != null && powerUp.northStarWord.length() > 0)
                            {
                                outState.putString("northStarWord", powerUp.northStarWord);
                            }
                            else
                            {
                                outState.putString("northStarWord", null);
                            }
                        }
                    }
                    else
                    {
                        outState.putInt("movingTimeCurrentPowerUp", 0);
                        outState.putString("whichpowerup", null);
                    }

                    savePositions(outState);
                }
        }
    }

    void savePositions(Bundle outState)
    {
        // Arrays are sized by ROWS and COLS, matching the rows and cols arrays; every entry must
        // already be set, or reading top and bottom fails.
        int[] top_array = new int[ROWS];
        int[] bottom_array = new int[ROWS];
        int[] left_array = new int[COLS];
        int[] right_array = new int[COLS];

        for (int i = 0; i < rows.length; i++)
        {
            top_array[i] = rows[i].top;
            bottom_array[i] = rows[i].bottom;

        }
        for (int i = 0; i < cols.length; i++)
        {
            left_array[i] = cols[i].left;
            right_array[i] = cols[i].right;
        }

        outState.putIntArray(MyConstants.BUNDLE_TOPS, top_array);
        outState.putIntArray(MyConstants.BUNDLE_BOTTOMS, bottom_array);
        outState.putIntArray(MyConstants.BUNDLE_LEFTS, left_array);
        outState.putIntArray(MyConstants.BUNDLE_RIGHTS, right_array);
        outState.putInt(MyConstants.BUNDLE_TV_WIDTH, text_view_width);
        outState.putInt(MyConstants.BUNDLE_TV_HEIGHT, text_view_height);
    }

    public void onViewRestored(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
            return;
        // Flags change only when their key is present; missing keys keep the current values.
        if (savedInstanceState.containsKey("IS_GAMEOVER"))
        {
            IS_GAMEOVER = savedInstanceState.getBoolean("IS_GAMEOVER", false);
        }
        if (savedInstanceState.containsKey(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE))
            IS_GAMECLOSE_VISIBLE = savedInstanceState.getBoolean(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE, false);

        restoreActiveScreen(savedInstanceState);


    }


}
