/*
 * Runs one timed word-grid game as a fragment. It builds a 4x4 tile grid from a CurrentGame, turns
 * finger drags over the tiles into letter paths through the inner MyView, and scores each path
 * that spells an unfound word. A Handler posts reduceTime once a second while startTimer's
 * conditions hold; pausing, the pause panel, freeze and the power-up animations all hold the clock
 * still. Game state goes into a Bundle both when the system recreates the screen and for a later
 * resume, where it is also marshalled into shared preferences. Four power-ups share one PowerUp
 * object and the static counters in Constants_PowerUps. The end of a round runs a chain of
 * animations that may sell extra minutes before handing the CurrentGame to GameOverScreen.
 */
package com.nortalor.screens;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortalor.FragamentWithBackPress;
import com.nortalor.wordament.HelveticaFontTextView;
import com.nortalor.wordament.InnerCircle;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.CoustomToast;
import com.nortalor.wordament.customviews.EFStrokeTextView;
import com.nortalor.wordament.customviews.ProgressButton;
import com.nortalor.wordament.customviews.TextViewForGameGrid;
import com.nortalor.wordament.game.Cell;
import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.CurrentGame;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.game.PuzzlesDownloaded;
import com.nortalor.wordament.game.Row;
import com.nortalor.wordament.game.SpecialGameData;
import com.nortalor.wordament.servicehandler.GameServerInteraction;
import com.nortalor.wordament.structure.Callback;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.BundleToJSON;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.DfsSearchForPowerUp;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.PowerUp;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeoutException;

/**
 * Main game screen with all features of the game.
 * Game screen for a ROWS by COLS letter grid whose tile views are found through
 * MyConstants.tile_ids in row-major order.
 */
public class GameScreen extends FragamentWithBackPress
{
    /**
     * A tile index i converts to row i / COLS and column i % COLS, and back as row * COLS +
     * column. With 4 columns, index 6 is row 1, column 2, and row 3, column 3 is index 15.
     * MyConstants.tile_ids, tile_ids_overlay and tw_ids_imageview, and MainActivity.cells, are all
     * indexed this way.
     */
    static int COLS = 4;
	/**
	 * These are static and not final, and the rows and cols arrays are sized from them when an
	 * instance is created.
	 * The grid is fixed at 4x4. The loops in searchWord hard-code its 16 cells.
	 */
    static int ROWS = 4;
    /**
     * Game variant, compared with the MyConstants.GRID_* values. GRID_SPECIAL changes the most:
     * the clock, score, word counters and exit button are hidden, startTimer posts no ticks, found
     * words go into the special-game data, and tiles turn blue rather than green or red.
     * GRID_STARTSWITH, GRID_ENDSSWITH and GRID_DIGRAM change how multi-letter tiles are drawn and
     * how searchWord treats them.
     */
    public int gridType;
    /**
     * Cached screen height in pixels. getDeviceHeight returns it instead of measuring when it is
     * positive and the SDK level is 19 or higher. At its initial -1, the display is measured on
     * every call.
     */
    public static int device_Height = -1;
    /**
     * True while the pause panel is on screen. While it is set, startTimer posts nothing, and
     * onPause and onResume leave the clock and the power-up timer alone, so the panel's own
     * buttons decide when the game continues. The type is a boxed Boolean, which is why
     * onSaveInstanceState tests it against null.
     */
    public Boolean IS_GAMECLOSE_VISIBLE = false;
    /**
     * Set by gameOver and clickOnCont; cleared by againPlayGame when extra minutes are bought, or
     * read back from a saved bundle. While it is set, MyView ignores touches, power-up buttons do
     * nothing, the rotate button is refused, and a back press only presses the extension panel's
     * continue button.
     */
    boolean IS_GAMEOVER = false;
    /**
     * The circular score panel built by createCircleScoreView. It shrinks in, then either slides
     * up to make room for the extension panel or grows away on the route to GameOverScreen.
     * againPlayGame hides it and removes it.
     */
    protected InnerCircle cutOut;
    Activity activity;
    /**
     * Host activity, taken in onCreateView. It is cast to MainActivity for the shared cells array,
     * sounds, ads, coin updates and the special-game list, so the host has to be a MainActivity.
     */
    public Activity mActivity;
	//===========================================================
	// Fields
	//===========================================================
    public View rootView;
    /**
     * The buy-more-time panel, inflated by translateExtendingScreenDown and added to the game
     * screen. onBackPressed presses its continue button, and againPlayGame hides it and removes
     * it.
     */
    View extendingTimeLayout;
    /**
     * Runs scoreLoop. scoreIncreamentAnimation replaces it with a Handler whose handleMessage
     * calls scoreAnimationFinished. scoreLoop sends that Handler an empty message when the count
     * reaches the total, and scoreAnimationFinished goes on only while the Handler is non-null.
     */
    protected Handler handler;
    RelativeLayout grid;
    /**
     * One Row per grid row and one Column per grid column, sized from ROWS and COLS when the
     * instance is created. init_row_col fills them with views, and MyView.getPositions fills in
     * the pixel bounds that hit testing compares touch points with.
     */
    Row[] rows = new Row[GameScreen.ROWS];
    Column[] cols = new Column[GameScreen.COLS];
    LinearLayout circle_view;
    /**
     * Transparent view added to my_canvas_layout. It receives the touches and builds the tile
     * path, and a new one is created on each show or restore.
     */
    MyView myView;
    ListView completeWordListView;
    /**
     * Shows completeWordWithScore. Its isWhiteColor flag switches the row text colour between the
     * normal background and the purple power-up background.
     */
    BottomGridBaseAdapter bottomGridBaseAdapter;
    protected TextView scoreTitletv;
    protected TextView score_valuetv;
    Random r;
    /**
     * Posts reduceTime. It is created at the end of show_GameScreen and of restore_GameScreen, and
     * startTimer skips posting while it is null, so no tick can run before a game is set up.
     */
    android.os.Handler timeHandler;
    /**
     * Running score. Each found word adds its score, or three times its score when the path
     * crossed the triple-word tile. It is saved and shown as an int.
     */
    private float totalScore = 0;
    /**
     * Flips on every tick of the last ten seconds, so the tick and tock sounds alternate.
     */
    private boolean isTickTock = false;
    /**
     * Number of quarter turns applied by rotate, cycling 0, 1, 2, 3, 0. scaleAnimation reads it to
     * counter-rotate the floating score text and to choose the axis it moves along.
     */
    int noShuffle = 0;
    /**
     * Amount added to the shown score on each scoreLoop step; scoreIncreamentAnimation sets it to
     * totalScore / 18.
     */
    Double scoreOffset;
    /**
     * Total rotation of the grid in degrees. rotate animates from this value to 90 more and then
     * stores the new value, so it runs 90, 180, 270, 360 and on without wrapping, and each
     * animation starts where the last one ended.
     */
    float startDegree = 0;
    private TextView score_value;
    public boolean IS_PURCHASE_COINS_VISIBLE = false;
	//For TimeOut ProgressBar 
    ProgressBar progressBar;
    /**
     * Letters of the tiles in list_of_current_hit_cells, joined in path order. cell_hit_done
     * appends to it, backtrack rebuilds it from the tiles that remain, and resetAll empties it.
     * touch_up looks this string up on the board.
     */
    String current_word = "";
    /**
     * Position at which addToCompleteWords inserts into completeWordWithScore. No code in this
     * class assigns it, so at its default of 0 each new word appears at the top of the list.
     */
    int addWordOnwhichIndex;
    /**
     * Width and height of one tile, measured from the first column's view by getPositions. The hit
     * tests shrink each row band and each column band by an eighth of these on each side.
     */
    int text_view_width = 0;
    int text_view_height = 0;
	//For Power Ups
    private String[][] alphaMatrixWithQU;
    private String[][] alphaMatrixWithoutQU;
    private long scoreLoopDelay;
    /**
     * Index of the entry in MainActivity.storedSpecialGameDataList that touch_up updates on
     * special grids. No code in this class changes it from 0.
     */
    private int specialGameCount;
    /**
     * True from an ACTION_DOWN that starts a path until its ACTION_UP. ACTION_MOVE and ACTION_UP
     * do nothing while it is false, which is why a DOWN used to pick the triple-word tile starts
     * no path. The rotate button is refused while it is true.
     */
    boolean isTouchDown;
    /**
     * Set in onPause and cleared in onResume; startTimer posts no tick while it is set.
     */
    public boolean isPaused = false;
    /**
     * Makes getGameOverMessages show the new-record message at most once per screen instance.
     */
    public boolean recordBreakMessageAlreadyShowed = false;
    /**
     * Tiles of the current drag, in order. The next tile must be adjacent to the last element, and
     * touching a tile that is already in the list cuts the list back to that tile.
     */
    Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    /**
     * Indexes into game.wordsInPuzzle of unfound words that begin with current_word. Each new tile
     * narrows the list through getPossibleMatches; backtrack and touch_up refill it from all
     * unfound words.
     */
    Vector<Integer> possible_word_matches = new Vector<Integer>();
    /**
     * Either "green" or "red". setTimeInTextView switches the bar to red only while this says
     * green, so the red drawable is loaded once rather than on every tick of the last ten seconds.
     */
    String currentColor_OnTimerProgress = "green";
    /**
     * The power-up in use, or null before any is chosen. Each activation builds a new PowerUp. Its
     * isAnyPowerUpRunning flag makes every power-up button refuse to start another, and its freeze
     * and animation flags stop the clock in setTimeInTextView.
     */
    PowerUp powerUp = null;
    int count = 0;
	//Arrows Positions
    ArrayList<ArrowsPositionsPowerUps> arrowsPositionsPowerUps = new ArrayList<ArrowsPositionsPowerUps>();
    /**
     * Set when the game is rebuilt from a bundle. restoreActiveScreen then plays the intro
     * animation and logs a resume event before restarting power-ups. The moving-time branch of
     * showPowerUpForResume clears the stored resume data only when this is set.
     */
    boolean isShowAnimForResume = false;
    /**
     * Count of found words credited to a power-up. It is saved with the game and turned into the
     * percentage reported at game end.
     */
    int totalWordsUsingPowerUps = 0;
    /**
     * When it is set before onCurrentScreen runs, the game is rebuilt from
     * MyConstants.resumeBundle instead of starting a new puzzle. It also makes onResume skip its
     * clock restart and its resume cleanup, and onResume sets it back to false at its end.
     */
    boolean isClickOnResume = false;
    /**
     * True from onStop until the next onResume. onResume checks it together with
     * isCallMoveToGameScreen to decide whether to move to the game-over screen first.
     */
    boolean isStop = false;
    boolean isCallMoveToGameScreen = false;


    /**
     * The puzzle being played: its words with their found and power-up flags, the seconds left,
     * and the counters reported at the end. It is created in show_GameScreen or restore_GameScreen
     * and handed to GameOverScreen.
     */
    public CurrentGame game;

    /**
     * Found words for the bottom list, each stored as "score word", for example "36 cats". The
     * adapter splits each entry at the space.
     */
    ArrayList<String> completeWordWithScore = new ArrayList<String>();

    /**
     * Each flag is true when that power-up's counter was zero or less at game start. They hide
     * that button for the rest of the game and are saved in the bundle. getPowerUPStringForFlurry
     * lists only the power-ups whose flag is false.
     */
    boolean not_showFreezePowerUp, not_showPeepPowerUp, not_showNorthStarPowerUp, not_showTripleWordPower;


    // Score currently shown while the score counts up to totalScore
    private double preScore;


    /**
     * True when at least one triple-word power-up is owned at the start of a new game; it is
     * passed to the CurrentGame constructor.
     */
    boolean isTripleWordChoose;

    // Ticks the game clock; ends the game when no seconds are left
    Runnable reduceTime = new Runnable()
    {
        @Override
        public void run()
        {
            // When the fragment is not visible, the tick ends without re-posting. The clock runs
            // again only after a later startTimer call, such as the one in onResume.
            if (!isVisible())
            {
                return;
            }
            if (game.seconds <= 0)
            {
                // Zeroed so the played-time figure in the game-complete event uses the whole of
                // totalSecondsUsedInGame. onClickGameCloseNo is the only code here that sets it to
                // the seconds left.
                MyConstants.IMDONECLICKTIME = 0;
                if (powerUp != null && powerUp.isAnyPowerUpRunning)
                {
                    powerUp.stopTimer();
                }
                // With never-ask-again set, the game ends at once with no extension offer.
                // Otherwise gameOver(true) leads to the buy-more-time panel.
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
                // Each tick schedules the next one, so the clock runs as a chain of one-second
                // posts. stopTimer breaks the chain by removing the pending post.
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
            // Example: a total of 900 gives a scoreOffset of 50. The value shown goes 50, 100, 150
            // and reaches 900 on the eighteenth step, with the steps 100 ms apart.
            preScore = preScore + scoreOffset;
            score_valuetv.setText("" + (int) preScore);
            // The last step can pass the total, so the exact total is written. The empty message
            // makes the Handler installed by scoreIncreamentAnimation call scoreAnimationFinished.
            if (preScore >= totalScore)
            {
                score_valuetv.setText("" + (int) totalScore);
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
        // Runs on every call, including when the existing view is reused.
        Storage.setMovedFromWhichGame(MyConstants.CLASSIC_GAME);
        // Later calls reuse the first view. If the game had ended, the score circle is moved up by
        // a third of the screen height with zero duration. That puts it straight at its end
        // position, and because translateAnimation goes on only for a positive duration, the
        // extension panel is not opened a second time.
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
        // Hidden at first. The new-game path makes it visible 10 ms later, just before
        // show_GameScreen builds the grid.
        rootView.setVisibility(View.INVISIBLE);

        // A bundle means the system recreated the fragment. The saved game is rebuilt and the
        // intro animation replays instead of a new puzzle starting.
        if (savedInstanceState != null)
        {
            isShowAnimForResume = true;
            onViewRestored(savedInstanceState);
        }
        else
        {
            onCurrentScreen();

        }
        // Runs on both paths. The click handlers read game only when a button is pressed, by which
        // time show_GameScreen or the restore has created it.
        addListenersOnPowerUp();
        return rootView;
    }

    public void onCurrentScreen()
    {
        Log.e("tag", "onCurrentScreen");
        // A resume flag left over from an earlier session is reported to the server for signed-in
        // players, those with a positive player id, with a null payload.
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


        // Restores only when a resume is pending and the player chose resume. Otherwise a new game
        // is set up in the branch below.
        if (Storage.getPrefrencesForResume() && isClickOnResume)
        {
            restoreForResume();

        }
        else
        {

            if (Constants_PowerUps.NO_OF_TW > 0)
            {
                isTripleWordChoose = true;
            }
            else
            {
                isTripleWordChoose = false;
            }

            // Puzzle top-up runs on its own thread, off the main thread. Its toast is posted back
            // through runOnUiThread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    getPuzzlesFromServer();
                }
            }).start();
            // Has to come before the analytics string, which names only the power-ups these flags
            // leave visible.
            checkWhichPowerUpShow();

            String str = getPowerUPStringForFlurry();
            if (str != null && str.length() > 0)
            {
                CommonUtils.logFlurryEvent("Game Start",
                        "Type of game", getGridTypeForFlurry(gridType),
                        "Power ups added", str);
            }
            // Resets a duration that a bought extension changed during an earlier game.
            // initProgressBar uses this value as the bar's maximum.
            MyConstants.GAME_DURATION = 300;
            // The "no" of the pause screen of an earlier game set it; this game's results must not
            // subtract it.
            MyConstants.IMDONECLICKTIME = 0;
            // Starting fresh discards any saved resumable game: the in-memory bundle, the "parcel"
            // preference and the pending-resume flag.
            if (Storage.getPrefrencesForResume())
            {
                if (MyConstants.resumeBundle != null)
                {
                    MyConstants.resumeBundle = null;
                }

                Storage.setPrefrencesForResume(false);
                mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
            }
            r = new Random(System.currentTimeMillis());
            setListeners();


            MyApp.game_count_in_this_session++;
            handler = new Handler();
            // show_GameScreen runs in a 10 ms post, after onCreateView has returned the view,
            // rather than inline.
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

    /**
     * Counts grid reveals and shows an interstitial when the count reaches
     * Storage.getGameScreenAdFreq, then starts counting again from zero. With a frequency of 3,
     * the third, sixth and ninth reveals show one. Nothing is counted when ads were removed.
     */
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

    /**
     * Forwards to MainActivity when sound is on. A TimeoutException from playback is caught and
     * ignored, so game flow continues without the sound.
     */
    private void play_sound(int resources_id)
    {
        {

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

        // A move to the game-over screen that was requested while stopped is carried out now, and
        // the rest of resume handling is skipped.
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
            // Removing the pending tick before posting leaves at most one reduceTime queued, so
            // resuming never makes the clock take two seconds per second. The same stop-then-start
            // pair appears wherever the clock is restarted.
            stopTimer();
            startTimer();

            if (powerUp != null && powerUp.isAnyPowerUpRunning)
            {
                powerUp.stopTimer();
                powerUp.startTimer();
            }
        }
        // Returning to a live game makes the saved resume copy out of date, so it is cleared from
        // memory and from the "parcel" preference.
        if (Storage.getPrefrencesForResume() && !isClickOnResume)
        {
            if (MyConstants.resumeBundle != null)
            {
                MyConstants.resumeBundle = null;
            }
            mActivity.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit().putString("parcel", "").apply();
        }

        // For signed-in players the server is told as well, and the pending-resume flag is
        // cleared.
        if (Storage.getPrefrencesForResume() && Storage.getPlayerID() > 0 && !isClickOnResume)
        {
            Storage.setPrefrencesForResume(false);
            saveGamePlayedToServer(null);
        }

        // One-shot: a resume choice affects only the next onCurrentScreen and onResume.
        isClickOnResume = false;

    }

    /**
     * On back pressed event it shows the options to end the current running gameScreen
     */
    public int onBackPressed()
    {

        // After game over, back presses the extension panel's continue button when that button is
        // showing, and otherwise does nothing.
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

        // Special grids have no pause panel. Back saves the game and leaves straight away through
        // onClickGameCloseYes, which acts only when the flag is set, hence the assignment first.
        if (gridType == MyConstants.GRID_SPECIAL)
        {
            IS_GAMECLOSE_VISIBLE = true;
            onClickGameCloseYes();
        }
        else if (!IS_GAMECLOSE_VISIBLE)
        {
            // A first press opens the pause panel, which also stops the clock.
            showGameCloseScreen();
        }
        else
        {
            // A second press closes the panel and restarts the clock and any running power-up
            // timer.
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

            // isPaused stops startTimer from posting until onResume clears it, so no code path can
            // restart the clock while the fragment is paused.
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
        isStop = true;
        // Leaving without heading to the game-over screen saves the game for a later resume. The
        // exit and finish paths set isMOveToGameOverScreen first, so they are not saved a second
        // time here.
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
        // The field starts false and is only ever given boolean values, so this test passes. The
        // state below is written only once a game with a word list exists.
        if (IS_GAMECLOSE_VISIBLE != null)
        {
            // Left out when saving for a resume, because saveStateForResume sets the resume flag
            // before calling this method. A resumed game therefore keeps whatever pause-panel
            // state it already has.
            if (!Storage.getPrefrencesForResume())
            {
                outState.putBoolean(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE, IS_GAMECLOSE_VISIBLE);
            }

            if (game != null)
                if (game.wordsInPuzzle != null)
                {
                    ArrayList<String> usingTripleWord = new ArrayList<String>();
                    ArrayList<String> usingFreezePowerUp = new ArrayList<String>();
                    ArrayList<String> usingPeepPowerUp = new ArrayList<String>();
                    ArrayList<String> usingNorthStar = new ArrayList<String>();

                    // Found flags are saved by position, so the restore relies on CurrentGame
                    // rebuilding the same word order from the saved puzzle index and grid type.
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

                    // The power-up counters are static and shared. Saving them lets the restore
                    // put back exactly what was left.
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

                    // One second is added because the restore calls init_top_bar, whose
                    // setTimeInTextView takes a second off straight away. 120 seconds left is
                    // saved as 121 and shown as 120 again. Zero or less is saved as it is.
                    if (game.seconds > 0)
                        outState.putInt(MyConstants.BUNDLE_TIME, game.seconds + 1);
                    else
                        outState.putInt(MyConstants.BUNDLE_TIME, game.seconds);

                    outState.putInt(MyConstants.BUNDLE_WORDS_FOUND, game.words_discovered);
                    outState.putInt(MyConstants.BUNDLE_SCORE, (int) totalScore);
                    outState.putInt("TOTAL_SECONDS_USED_IN_GAME", game.totalSecondsUsedInGame);

                    // Letters, used flags and triple-word flags come from MainActivity.cells in
                    // row-major order. The row and column of the triple-word tile are saved as
                    // well, so its icon can be placed again.
                    String grid[] = new String[((MainActivity) mActivity).cells.length];
                    boolean cells_used[] = new boolean[((MainActivity) mActivity).cells.length];
                    boolean tripleWordCell[] = new boolean[((MainActivity) mActivity).cells.length];

                    for (int i = 0; i < ((MainActivity) mActivity).cells.length; i++)
                    {
                        grid[i] = ((MainActivity) mActivity).cells[i].alphabet;
                        cells_used[i] = ((MainActivity) mActivity).cells[i].isUsed;
                        tripleWordCell[i] = ((MainActivity) mActivity).cells[i].isTripleWordCell;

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
                        // A running power-up whose moving time is still 0 is raised to 1 so the
                        // check below keeps it. showPowerUpForResume restarts a power-up only when
                        // the saved moving time is positive.
                        if (powerUp.isAnyPowerUpRunning && powerUp.getMovingTimeCurrentPowerUp() == 0)
                            powerUp.setMovingTimeCurrentPowerUp(1);

                        // Only a power-up partway through its time is written. One that has
                        // reached its full time is left out and is not restored.
                        if (powerUp.isAnyPowerUpRunning && powerUp.getMovingTimeCurrentPowerUp() > 0 &&
                                powerUp.getMovingTimeCurrentPowerUp() < powerUp.getCurrentPowerUpTime())
                        {

                            outState.putInt("movingTimeCurrentPowerUp", powerUp.getMovingTimeCurrentPowerUp());
                            outState.putString("whichpowerup", powerUp.whichPowerUp);
                            // The peep word and the North Star word are each saved only for the
                            // power-up that is selected; the other key holds null.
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
        // The arrays are sized from ROWS and COLS, and the loops run over rows and cols, which are
        // sized from the same values.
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
        // These flags are read before restoreActiveScreen, because restore_GameScreen branches on
        // IS_GAMECLOSE_VISIBLE and the resume callback branches on IS_GAMEOVER.
        if (savedInstanceState.containsKey("IS_GAMEOVER"))
        {
            IS_GAMEOVER = savedInstanceState.getBoolean("IS_GAMEOVER", false);
        }
        if (savedInstanceState.containsKey(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE))
            IS_GAMECLOSE_VISIBLE = savedInstanceState.getBoolean(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE, false);

        restoreActiveScreen(savedInstanceState);


    }

	public void restoreActiveScreen(final Bundle savedInstanceState)
	{

		// Missing keys give puzzle 0, the full GAME_DURATION, the normal grid and no words found,
		// which are the values of an unplayed game.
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

		// A null grid makes restore_GameScreen take the letters from the puzzle itself.
		String[] grid = null;
		if (savedInstanceState
				.containsKey(MyConstants.BUNDLE_GAME_GRID)) grid = savedInstanceState
				.getStringArray(MyConstants.BUNDLE_GAME_GRID);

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
		
		
		// Rebuilds the CurrentGame and the grid first. The word list, power-up flags and counters
		// are applied after this call returns.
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
		
		// The test is on the current list. The saved list, which may be null, then replaces it.
		if(completeWordWithScore!=null)
		{
		
			completeWordWithScore=(ArrayList<String>)savedInstanceState.getStringArrayList("completeWordWithScore");
		}
		
		not_showFreezePowerUp=savedInstanceState.getBoolean("not_showFreezePowerUp",false);
		not_showPeepPowerUp=savedInstanceState.getBoolean("not_showPeepPowerUp",false);
		not_showNorthStarPowerUp=savedInstanceState.getBoolean("not_showNorthStarPowerUp",false);
		not_showTripleWordPower=savedInstanceState.getBoolean("not_showTripleWordPower",false);
		
		// The static counters are overwritten from the bundle, so a missing key sets that
		// power-up's count to zero.
		Constants_PowerUps.NO_OF_FREEZE=savedInstanceState.getInt(Constants_PowerUps.FREEZE_POWERUP,0);
		Constants_PowerUps.NO_OF_PEEP=savedInstanceState.getInt(Constants_PowerUps.PEEP_POWERUP,0);
		Constants_PowerUps.NO_OF_TW=savedInstanceState.getInt(Constants_PowerUps.TRIPLE_WORD_POWERUP,0);
		Constants_PowerUps.NO_OF_NORTH=savedInstanceState.getInt(Constants_PowerUps.NORTHSTAR_POWERUP,0);
		
		
		
		this.totalWordsUsingPowerUps=savedInstanceState.getInt("totalWordsUsingPowerUps",0);
		
		// These rebuild the bottom area, the found-word list from the restored entries, and the
		// power-up buttons from the restored counters.
		setMarginFromTop();

		setTypeFaceOnBottomBox();

		displayCompleteWors();


		// A zero delay ends a restored game at once when all its words were already found.
		allwords_found(0);
		
		addListenersOnPowerUp();
		
		// On a resume, the intro animation plays first and power-ups restart in its callback. A
		// game saved after game over ends again there: with the extension offer when the clock had
		// run out, and without it when time remained, as after an early submit.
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
			
			// After a system recreation the intro is skipped, so power-ups and the clock restart
			// at once.
			showPowerUpForResume(savedInstanceState);
		}
		
	}
	
	
	public void showPowerUpForResume(final Bundle savedInstanceState)
	{
		
		// The default of 0 and 0 is the top-left tile; it is used when no triple-word tile was
		// saved.
		final int row_hit_index1 = savedInstanceState.getInt("rowhitIndex",0);
		final int col_hit_index1 = savedInstanceState.getInt("colhitIndex",0);
		
		// The triple-word power-up was started but no tile was chosen yet. The prompt is shown
		// again, and the next tap goes to tap_for_triple_word.
		if(savedInstanceState.getBoolean("isTripleWordAnimRunning",false))
		{
			powerUp=new PowerUp(this);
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
					
					// The resume copy has now been used, so it is cleared from memory and from
					// preferences; the same game cannot then be restored twice.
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
					// The kind of power-up is set from the bundle before the peep, triple-word and
					// North Star checks below.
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
						
						// Puts the triple-word icon back on the saved tile.
						tripleWordPowerUpAnim(row_hit_index1, col_hit_index1);
					}
					
					if(powerUp.northStar_Selected)
					{
						powerUp.northStarWord=savedInstanceState.getString("northStarWord");
						// North Star searches for the saved word again, so the arrows are rebuilt
						// from the tiles as they are now.
						startSearch_init_arrowsPositionsPowerUps();
						startNorthStarAnimation();
					}
					// The saved progress is applied after the animations start and before the
					// power-up timer starts again.
					powerUp.setMovingTimeCurrentPowerUp(savedInstanceState.getInt("movingTimeCurrentPowerUp"));
					stopTimer();
					startTimer();
					powerUp.startTimer();
					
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
			// With nothing to restart, only stale resume data is cleared and the clock restarts.
			if(MyConstants.resumeBundle!=null)
			{
				MyConstants.resumeBundle=null;
			mActivity.getSharedPreferences("com.wordathon",0).edit().putString("parcel", "").apply();
			}
			stopTimer();
			startTimer();
		}
		
		
	
		
	}

	/**
	 * Marks every tile on the path as selected and wrong, the red look for a path that no unfound
	 * word starts with. Missing views are skipped.
	 */
	void set_textviews_to_red()
	{
		for (int i = 0; i < list_of_current_hit_cells.size(); i++)
		{
			Cell c = list_of_current_hit_cells.elementAt(i);
			int row_index = c.row_index;
			int col_index = c.col_index;

			// Example: the tile at row 2, column 1 has index 2 * 4 + 1 = 9.
			int id = MyConstants.tile_ids[row_index * COLS + col_index];

			TextViewForGameGrid tv = (TextViewForGameGrid) rootView
					.findViewById(id);
			if (tv != null)
			{

				tv.setmSelect(true);

				tv.setmRight_Wrong(false);
				tv.setTextColor(Color.WHITE);
			}

		}

	}
	
	

	/**
	 * Gives one base tile the blue tile background, then removes that background again on special
	 * grids.
	 */
	void set_textView_to_blue(Cell c)
	{

	
					int row_index = c.row_index;
		int col_index = c.col_index;
		int id = MyConstants.tile_ids[row_index * COLS + col_index];

		TextView tv = (TextView) rootView.findViewById(id);

		tv.refreshDrawableState();

		tv.setBackgroundResource(0);

		tv.setBackgroundResource(R.drawable.blue_tile);
		
		if(gridType==MyConstants.GRID_SPECIAL)
		{
			
			tv.setBackgroundResource(0);
			
		}

	}
	/**
	 * Clears the background of each path tile and sets its text to white. touch_up uses this on
	 * special grids when a word already found is traced again.
	 */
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
			}
			tv.setTextColor(Color.WHITE);
			

		}

	}

	/**
	 * Marks each path tile as not selected and right, with white text. cell_hit_done and backtrack
	 * use it while the path is still the start of an unfound word, and for every path on special
	 * grids.
	 */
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

				tv.setmSelect(false);

				tv.setmRight_Wrong(true);
				tv.setTextColor(getColor(mActivity,R.color.white));
			}

		}

	}

	/**
	 * Clears and hides the banner that spells the path.
	 */
	void init_word_toast()
	{

		TextView word_discovered = (TextView) rootView
				.findViewById(R.id.word_discovered);

		
		
		
		
		word_discovered.setTypeface(MyApp.robotoCondensed_regular);

		word_discovered.setText("");
		word_discovered.setVisibility(TextView.INVISIBLE);
	}

	/**
	 * Writes the current score into the score view. On special grids the score and its label are
	 * hidden.
	 */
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

	/**
	 * Each Row wraps one row container. Each Column wraps one tile of the first row, because the
	 * tiles of every row share the same horizontal bounds.
	 */
	void init_row_col()
	{

		for (int i = 0; i < GameScreen.ROWS; i++)
		{
			LinearLayout l = (LinearLayout) rootView
					.findViewById(MyConstants.gridrow_ids[i]);

		
			Row r = new Row(l, 0, 0);

			rows[i] = r;
		}

		for (int i = 0; i < GameScreen.COLS; i++)
		{

			TextView tv = (TextView) rootView
					.findViewById(MyConstants.tile_ids[i]);

			

			

			Column r = new Column(tv, 0, 0);
			cols[i] = r;
		}

		

	}

	/**
	 * Fills MainActivity.cells from the puzzle grid in row-major order, so index 5 becomes row 1,
	 * column 1. The used flags and triple flags are applied only when both arrays are given; if
	 * either is null, the cells start fresh.
	 */
	void init_cells(boolean[] tilesUsed, boolean[] triplePositions)
	{

		Cell[] cells = ((MainActivity) mActivity).cells;
		for (int i = 0; i < (ROWS * COLS); i++)
		{

			int row_index = (i / COLS);
			int col_index = (i % COLS);

			String str = game.completeGameObj.grid[i];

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
	
	/**
	 * Works like init_cells, but the letters come from the saved grid array, and the length of
	 * that array sets how many cells are written.
	 */
	void init_cells_after_rotation(String[] grid, boolean[] tilesUsed, boolean[] triplePositions)
	{

		Cell[] cells = ((MainActivity) mActivity).cells;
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
	/**
	 * Writes each tile's letters into the overlay views and hides them until the intro reveal
	 * shows them. It also clears the selection state of the base tiles. A missing view ends the
	 * loop at that tile through the caught NullPointerException.
	 */
	void init_game_grid()
	{
		try{

		for (int i = 0; i < MyConstants.tile_ids.length; i++)
		{

			TextView tvs= (TextView) rootView
					.findViewById(MyConstants.tile_ids_overlay[i]);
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
				// A multi-letter tile gets a trailing dash, so "AB" shows as "AB-". "QU" is the
				// exception and stays as it is.
				if (str.length() > 1)
				{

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
				// Here a multi-letter tile gets a leading dash, so "AB" shows as "-AB". QU is not
				// excepted on this grid type.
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
			
			System.out.print(n.toString());
		}
	}

	void setTimeInTextView()
	{

		int seconds = game.seconds;

		// the clock stands still while freeze or a power-up animation is running
		if (seconds > 0)
		{
			// The second is taken only when the running power-up has none of the four flags set.
			// With no power-up running, it is always taken.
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

		// At exactly 60 and at 30 seconds, the owned power-up buttons bounce as a reminder. The
		// test uses the value after the decrement, so while the clock is frozen on 60 or 30 it
		// fires on every tick.
		if (game.seconds == 60 || game.seconds == 30)
		{

			checkisAnyUnusedPowerUp(game.seconds);
		}

		// Example: 125 seconds left becomes 124 and shows "2:04"; 9 shows "0:09".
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

		// The bar counts down from its maximum, GAME_DURATION. It turns red once at ten seconds,
		// and only initProgressBar turns it green again.
		if (progressBar != null)
		{
			progressBar.setProgress(game.seconds);
			if (game.seconds <= 10 && currentColor_OnTimerProgress.equalsIgnoreCase("green"))
			{
				changeProgressBarColorToRed();
			}

		}
		// In the last ten seconds each tick zooms the clock and alternates tick and tock, unless
		// freeze is running.
		if (game.seconds <= 10)
		{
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
				isTickTock = !isTickTock;
			}
		}
	}

	void init_possible_word_matches()
	{

		// Refills the candidate list with the index of every unfound word, which is the starting
		// point for a new path.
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

		// Rebuilds the word panel. Found words get a capital first letter, every entry gets two
		// trailing spaces, and entries are dealt into four columns by index modulo 4, so index 6
		// goes to column 2. Each view's id is its word index, which is how show_word finds it.
		for (int i = 0; i < MyConstants.word_col_ids.length; i++)
		{

			LinearLayout ll = (LinearLayout) rootView
					.findViewById(MyConstants.word_col_ids[i]);
			ll.removeAllViews();

		}

		for (int i = 0; i < game.wordsInPuzzle.length; i++)
		{
			String word = game.wordsInPuzzle[i].word;
			String str = "";

			if (game.wordsInPuzzle[i].isFound)
			{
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

			int col_position = i % 4;
			

			LinearLayout ll = (LinearLayout) rootView
					.findViewById(MyConstants.word_col_ids[col_position]);

			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			HelveticaFontTextView tv = new HelveticaFontTextView(mActivity);
			tv.setGravity(Gravity.CENTER);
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

			
			tv.getLayoutParams().height = h;
			
			ll.addView(tv);

		}

	}

    /**
     * Waits until the view is laid out, then scrolls so the given view's top comes into view;
     * scrollBy(0, 0) moves nothing.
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

        // Called first, so during setup a running clock loses one second at once.
        // onSaveInstanceState adds that second back when saving.
        setTimeInTextView();
        TextView status_tv = (TextView) rootView.findViewById(R.id.timer);
        status_tv.setTypeface(MyApp.robotoCondensed_regular, Typeface.BOLD);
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

    /**
     * The argument is a word index. It is used both as the id of the word's view from
     * init_words_found and as the index into wordsInPuzzle. Each call adds one to words_discovered
     * and refreshes the found and total counters.
     */
    void show_word(int score)
    {
      TextView tv =  (TextView)rootView.findViewById(score);
        String str= game.wordsInPuzzle[score].word;
      String word = String.valueOf(str.charAt(0)).toUpperCase(Locale.ENGLISH)+str.substring(1,str.length());
        if(tv != null){
            tv.setText(word);
        }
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


    /**
     * Keeps the indexes whose word starts with match, ignoring case, and skips words shorter than
     * match. Example: the match "ca" keeps "cat" and "CART" and drops "c" and "dog".
     */
    Vector<Integer> getPossibleMatches(Vector<Integer> allPossibleWords,String match)
    {
        Vector<Integer> possible_matches = new Vector<Integer>();
        for(int i=0;i<allPossibleWords.size();i++)
        {
            int index = allPossibleWords.elementAt(i);
            String aword = game.wordsInPuzzle[index].word;


            if(aword.length() < match.length())
                continue;
            String aword_marked = ""+aword.subSequence(0, match.length());

            if(aword_marked.compareToIgnoreCase(match)==0)
                possible_matches.add(index);
        }

        return possible_matches;
    }

    /**
     * Shows the path's letters in capitals in the banner and hides the exit button during the
     * drag. Special grids keep the banner hidden.
     */
    void updateToast() {
        // Update the toast with all the letters of the word being formed
        try {
            TextView toast = (TextView) rootView.findViewById(R.id.word_discovered);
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
            rootView.findViewById(R.id.game_exit).setVisibility(View.INVISIBLE);
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Clears the banner and shows the exit button again after a word is scored.
     */
    void showToast(String msg,int score)
    {

        TextView tv = (TextView) rootView.findViewById(R.id.word_discovered);
        tv.setText("");
        rootView.findViewById(R.id.game_exit).setVisibility(View.VISIBLE);
    }




    /**
     * One Animation object shakes the overlay view of every tile on the path.
     */
    void shake()
    {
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

             // Posted, so it runs after the current touch handling. The score band picks the text
             // scale and sound: 0 to 9 small with the low sound, 10 to 19 medium, 20 to 99
             // largest, 100 and more slightly smaller with the high sound. A negative score keeps
             // scale 0.8, plays nothing and shows "Already Made".
             new Handler().post(new Runnable() {
                 @Override
                 public void run() {
                     Vector<Cell> list_of_hits = new Vector<Cell>();
                     // This is the live path list, not a copy. The post runs before touch_up's
                     // reset 100 ms later, so the path is still there.
                     list_of_hits = list_of_current_hit_cells;

                     Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.zoom);
                     float scale = 0.8f;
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
                         try {
                             Cell c = list_of_hits.elementAt(i);
                             int row = c.row_index;
                             int col = c.col_index;
                             int index = (row * COLS) + col;
                             final int id = MyConstants.tile_ids_overlay[index];
                             rootView.findViewById(id).startAnimation(anim);
                             // Only the last tile of the path gets the floating score, placed at
                             // that tile's left and top.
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

                                 // Counter-rotates by the grid's quarter turns, so the text reads
                                 // upright inside the rotated center_area.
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
                                 // Each case moves the text 170 pixels toward the top of the
                                 // screen. After one clockwise quarter turn the local x axis
                                 // points down the screen, so -170 on x moves it up. After two
                                 // turns the local y axis points up, so +170 on y does.
                                 TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -170);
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



    /**
     * Adds up left offsets along the parent chain until the parent is the root view.
     * getRelativeTop does the same with top offsets.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView()) return myView.getLeft();
        else return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView()) return myView.getTop();
        else return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    /**
     * Marks every path tile as selected and right, the green look for a complete unfound word. A
     * missing view throws, so callers catch Exception.
     */
    void set_textviews_to_green() throws Exception
    {
        for(int i=0;i<list_of_current_hit_cells.size();i++)
        {
            Cell c = list_of_current_hit_cells.elementAt(i);
            int row = c.row_index;
            int col = c.col_index;
            int index = (row*COLS)+col;
            int id = MyConstants.tile_ids[index];
            TextViewForGameGrid tv = (TextViewForGameGrid)rootView.findViewById(id);
            tv.setmSelect(true);
            tv.setmRight_Wrong(true);
            tv.setTextColor(Color.WHITE);
        }

    }
    /**
     * Clears the selection state of every path tile. touch_up runs it after its colour delay,
     * before resetAll empties the path.
     */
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

    /**
     * Clears one tile. backtrack calls it for each tile cut off the path.
     */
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

    /**
     * True once the discovered count equals the number of puzzle words.
     */
    boolean all_words_discovered()
    {
        if(game.words_discovered == game.wordsInPuzzle.length)
        {
            return true;
        }
        return false;
    }

    /**
     * Ends a round. A rating line chosen from the score drops to mid-screen and then off the
     * bottom. After that, either the score circle is built on the way to the extension panel
     * (askForExtention), or the result is logged and the closing grid animation leads to
     * GameOverScreen.
     */
    void gameOver(final boolean askForExtention) {

        IS_GAMEOVER = true;

        if(Storage.getSound()) {
            play_sound(R.raw.game_over);
        }
        int score = (int)totalScore;
        String scoreMeter = "Time Up";
        // Ratings by score: up to 100 is "Time Up", 101 to 499 "Good Start!", 500 to 999
        // "Fantastic!", and so on up to "!!Champion!!" from 4000. Example: 750 gives "Fantastic!".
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

        // With an activity, the clock stops now and the rest happens in animation callbacks.
        // Without one, the tick is removed and the closing animation starts directly.
        if (mActivity != null) {
            if(mActivity!=null && rootView.findViewById(R.id.timeup_screen)!=null) {
                rootView.findViewById(R.id.timeup_screen).setVisibility(View.VISIBLE);
                final TextView timeup_text = (TextView) rootView.findViewById(R.id.time_up_text);
                RelativeLayout gs = (RelativeLayout) rootView.findViewById(R.id.game_screen);
                if (gs != null) {
                    // mid centres the text vertically: a 1200 px screen with 100 px of text gives
                    // 550.
                    final int mid = (gs.getHeight() - timeup_text.getHeight()) / 2;
                    final int bottom = gs.getHeight();
                    timeup_text.setText(scoreMeter);
                    final ObjectAnimator animation1 = ObjectAnimator.ofFloat(timeup_text, "Y", 0f, mid);
                    animation1.setRepeatCount(0);
                    animation1.setDuration(600);
                    animation1.start();
                    animation1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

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
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity != null && rootView.findViewById(R.id.timeup_screen) != null) {
                                                rootView.findViewById(R.id.timeup_screen).setVisibility(View.GONE);
                                            }
                                        }
                                    }, 00);

                                    // Extension path: hides the inner screen and builds the score
                                    // circle with isGameOver false. That chain ends in the
                                    // buy-more-time panel instead of GameOverScreen.
                                    if (askForExtention)
                                    {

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
                                        // Played minutes leave out IMDONECLICKTIME, the seconds
                                        // left when the player submitted early: 300 seconds used
                                        // with 120 left gives 3.0.
                                        float timeInMins = (game.totalSecondsUsedInGame - MyConstants.IMDONECLICKTIME) / 60f;
                                        String powerUpsUsedStr = getPowerUPStringForFlurry();
                                        if(powerUpsUsedStr != null && powerUpsUsedStr.length() > 0) {
                                            CommonUtils.logFlurryEvent("Game Complete", "Type of game", getGridTypeForFlurry(gridType) , "Power ups added" , powerUpsUsedStr, "Words Found", "" + game.words_discovered, "Time played rounded of to minutes", "" + timeInMins);
                                        }
                                        percentagofMadeWordsUsingPowerUPAnalytics(game.gridType);
                                        unused_powerAnalytics(game.gridType);
                                        imDoneWhilePowerUp();
                                        // callType 2 hides the letters first. When the last tile
                                        // finishes, the bars slide away and the final score circle
                                        // is built.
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
            stopTimer();
        }
        else
        {
            timeHandler.removeCallbacks(reduceTime);
            gridAnimation(1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 150, 2, null);

        }




    }

    /**
     * Posts one tick a second ahead, but only when not paused, not on a special grid, with no
     * pause panel, and once a tick handler exists. Callers remove any pending tick first with
     * stopTimer.
     */
    void startTimer()
    {
        if(!isPaused) {
            if (gridType != MyConstants.GRID_SPECIAL) {
                if (!IS_GAMECLOSE_VISIBLE) {
                    if (timeHandler != null)
                        timeHandler.postDelayed(reduceTime, 1000);
                }
            }
        }
    }
    /**
     * Removes the pending tick, stops the last-ten-seconds zoom on the clock and sets the clock
     * text back to white. It does nothing before timeHandler exists.
     */
    void stopTimer()
    {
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

    /**
     * Exit with save: logs the event, stores the game for a later resume, and pops the back stack,
     * including the power-up selection screen when that is on it (flag 1 is the inclusive pop).
     * isMOveToGameOverScreen is set first so onStop does not save again.
     */
    void onClickGameCloseYes() {
        if (IS_GAMECLOSE_VISIBLE) {
            String powerUpsUsedStr = getPowerUPStringForFlurry();
            if(powerUpsUsedStr != null && powerUpsUsedStr.length() > 0) {
                CommonUtils.logFlurryEvent("Game Paused", "Type of game", getGridTypeForFlurry(gridType) , "Power ups added" , powerUpsUsedStr);
            }
            CommonUtils.sendEvent(mActivity,"Paused","Game Saved",getTimePlayed());
            isMOveToGameOverScreen = true;
            saveStateForResume();
            hideGameCloseScreen();
            CommonUtils.sendEvent(mActivity, "Game Left", CommonUtils.getGridOptionName(game.gridType), "" + game.words_discovered, game.seconds);
            stopTimer();
            if(getFragmentManager().findFragmentByTag(MyConstants.POWER_CHOOSE_SCREEN_TAG) != null) {
                getFragmentManager().popBackStack(MyConstants.POWER_CHOOSE_SCREEN_TAG, 1);
            }
            else
            {
                getFragmentManager().popBackStack();
            }

        }
    }
    /**
     * Submit now: records the seconds left in IMDONECLICKTIME so played-time figures count only
     * the time used, restores the 300 s duration, and ends the game with no extension offer.
     */
    void onClickGameCloseNo()
    {
        if(IS_GAMECLOSE_VISIBLE){
            CommonUtils.sendEvent(mActivity, "Paused", "Submit Score", getTimePlayed());
            hideGameCloseScreen();
            MyConstants.GAME_DURATION = 300;
            MyConstants.IMDONECLICKTIME = game.seconds;
            isMOveToGameOverScreen=true;
            gameOver(false);
        }
    }

	private void setListeners() {

		// On special grids the exit button is hidden before its listeners are attached.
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

		// The done button closes the panel and ends the game at once with no extension offer.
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

				// Rotation is refused after game over, while the pause panel is open, or during a
				// drag.
				if (!IS_GAMEOVER && !IS_GAMECLOSE_VISIBLE && !isTouchDown) {
					rotate(arg0);

					CommonUtils.sendEvent(mActivity, "Clicked", "Rotate", null);
				}
			}

		});

	}

	/**
	 * Pauses the clock and any power-up timer, shows the overlay and slides the panel in. Tapping
	 * the overlay resumes the game.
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
							hideGameCloseScreen();
							stopTimer();
							startTimer();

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

			// Starts one panel height above the top, so the panel slides down into place over 250
			// ms.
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
	 * Re-enables rotation, hides the overlay and slides the panel up by its own height. Any
	 * exception, such as one from a missing view, is printed and ignored.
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

	/**
	 * Scales all 16 tiles in seven groups: tv_1; tv_2 and tv_5; tv_3, tv_6 and tv_9; tv_4, tv_7,
	 * tv_10 and tv_13; tv_8, tv_11 and tv_14; tv_12 and tv_15; tv_16. callType 1 is the opening
	 * reveal and callType 2 the closing collapse. Only the last group's listener decides what
	 * follows.
	 */
	void gridAnimation(float fromXScale, float toXScale, float fromYScale,
			float toYScale, float pivotXValue, float pivotYValue,
			long animationDuration, final int callType,
			final com.nortalor.wordament.structure.Callback callBack) {
		// gameOver's path without an activity reaches this method, so a context from MyApp is used
		// instead.
		if (mActivity == null)
			mActivity = (Activity) MyApp.getContext();

		// The closing animation hides the overlay letters first, so only the base tiles shrink.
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
		anim1.setFillAfter(true);
		if (tileid1 != null)
			tileid1.startAnimation(anim1);

		// With 150 ms, the groups start at 0, 75, 150, 225, 300, 375 and 450 ms, and the last one
		// finishes at 600 ms.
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

		anim7.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// Closing: the top and bottom bars slide away next, followed by the final score
				// circle.
				if (callType == 2)
					hideGameScreenTopAndBotton(250);
				else if (callType == 1) {

					(new Handler()).postDelayed(new Runnable() {

						@Override
						public void run() {
							{
								// Opening: once the tiles finish, the letters become visible, the
								// clock shows except on special grids, and an interstitial may
								// appear.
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
					try {
						// A callback replaces the plain clock start. The resume path uses it to
						// restart power-ups or to end a finished game.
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
	 * New-game setup: picks the puzzle index stored for this grid type, builds the CurrentGame,
	 * then builds the views in order.
	 */
	void show_GameScreen(int gridType) {
		// The intro starts before the game exists. Its reveal is posted 500 ms later, after this
		// method has finished building everything.
		animation(null);

		int gameIndex = 0;
		// GRID_SPECIAL and any other type keep puzzle index 0.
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

		// Order matters: rows and columns come first, then cells, which init_game_grid reads to
		// draw the letters.
		init_row_col();
		init_cells(null, null);
		init_top_bar();
		init_game_grid();
		init_word_toast();
		init_possible_word_matches();
		init_score_word();

		if (list_of_current_hit_cells != null) {
			list_of_current_hit_cells.clear();
			current_word = "";
		}

		// Measures the row and column bounds used for hit testing.
		myView.getPositions();

		// Created last, so startTimer posts nothing until setup is done. The first tick comes from
		// the reveal at the end of the intro.
		timeHandler = new Handler();
		((MainActivity) mActivity)
				.sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_GAME);

	}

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

		// The saved values set below overwrite what the constructor set.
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

		// For a resume, the grid stays hidden for the intro reveal. After a recreation it is shown
		// at once.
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
		// The old touch view is removed before a new one is added.
		view.removeAllViews();

		myView = new MyView(mActivity);
		myView.setBackgroundColor(Color.TRANSPARENT);

		((LinearLayout) rootView.findViewById(R.id.my_canvas_layout))
				.addView(myView);

		grid = (RelativeLayout) rootView.findViewById(R.id.grid);

		init_row_col();
		// Without saved letters, the letters come from the puzzle; with them, the saved letters
		// are used.
		if (tiletext == null)
			init_cells(useCell, forTiles);
		else
			init_cells_after_rotation(tiletext, useCell, forTiles);
		init_top_bar();
		init_game_grid();
		init_possible_word_matches();
		init_score_word();

		// Measured in a post, after layout has given the rows and tiles their positions.
		myView.post(new Runnable() {

			@Override
			public void run() {
				myView.getPositions();

			}
		});

		// The letters are shown at once here, unlike a new game, where the intro reveals them.
		for (int i = 0; i < MyConstants.tile_ids.length; i++) {
			((TextView) rootView.findViewById(MyConstants.tile_ids_overlay[i]))
					.setVisibility(View.VISIBLE);
		}
		timeHandler = new Handler();

		setListeners();

		// Reopens the pause panel if it was showing when the game was saved, which keeps the clock
		// stopped.
		if (!IS_GAMECLOSE_VISIBLE)
			hideGameCloseScreen();
		else {
			stopTimer();
			showGameCloseScreen();
		}

	}

	/**
	 * Copies saved bounds into rows and cols. Each array must hold at least as many entries as
	 * rows or cols.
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
	 * Ends the game with no extension offer once every word is found, after delay ms. touch_up
	 * passes 1000, which gives the last word's animation a second.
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
	 * Each press turns the grid a quarter turn clockwise and the tiles and the triple-word icon a
	 * quarter turn back.
	 */
	public void rotate(View v) {

		// noShuffle counts turns modulo 4, so 3 goes back to 0.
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

		// The grid area turns clockwise by 90 degrees over 600 ms, the same time as the tiles'
		// opposite turn.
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

		// The button itself spins by the same quarter turn.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "rotation",
				startDegree, startDegree + 90);
		anim1.setDuration(600);
		anim1.setRepeatCount(0);
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		anim1.start();
		// Example: after four presses startDegree is 360 and noShuffle is 0.
		startDegree = (float) (startDegree + 90);

	}

	/**
	 * True only when the game screen and grid overlay are showing and no pause overlay, time-up
	 * panel or all-found panel covers them. Otherwise MyView consumes touches without acting on
	 * them.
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
	 * Builds the grey circle with a "SCORE" title and a value, coloured purple when a power-up
	 * with time left or a pending triple-word choice is active. The circle is added with its text
	 * hidden, and then it shrinks in.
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

	/**
	 * Shrinks from five times its size to normal around the centre over 500 ms, then counts the
	 * score up.
	 */
	private void scaleDownCircleAnim(final boolean isGameOver) {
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
				if (scoreTitletv != null)
					scoreIncreamentAnimation(isGameOver);
			}
		});
	}

	/**
	 * Adds the text column to the circle, ignoring the error if it is already attached, and
	 * installs a Handler whose message finishes the animation. A zero score finishes at once after
	 * 2 s; any other score starts scoreLoop, whose finish waits 1.5 s.
	 */
	protected void scoreIncreamentAnimation(final boolean isGameOver) {

		try {
			cutOut.addView(circle_view);
		} catch (IllegalStateException e) {
		}

		scoreTitletv.setVisibility(View.VISIBLE);
		score_valuetv.setVisibility(View.VISIBLE);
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
			// The step is the total divided by 18, so a 90-point total goes up by 5 per step.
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

	/**
	 * Counts from 0 to totalScore over one second with a ValueAnimator, instead of using
	 * scoreLoop.
	 */
	private void scoreIncreamentAnimation() {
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
	 * After timeToDo ms: at game end the circle grows away and leads to GameOverScreen. Otherwise
	 * a spacer a third of the screen high is shown, and the circle slides up by that much, which
	 * then opens the extension panel. Nothing happens when handler is null.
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
							halfBlankView.post(new Runnable() {

								@Override
								public void run() {
									score_valuetv.setText("" + (int) totalScore);

									LayoutParams params = (LayoutParams) halfBlankView
											.getLayoutParams();
									// On an 1800 px screen, the spacer height and the slide are
									// both 600 px.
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

	/**
	 * Slides a view up by height over duration ms and keeps it there. Only a positive duration
	 * goes on to the extension panel, with five times the height: for a height of 600, the panel
	 * gets a 600 px top margin and slides up from 3000 px below.
	 */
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
				if (duration > 0)
					translateExtendingScreenDown(height*5);
			}
		});
		cutOut.startAnimation(translateAnim);
	}

	/**
	 * Inflates the extension panel, adds it hidden and slides it up from height pixels below. At
	 * the end the panel is filled in and slides up once more, with its contents revealed.
	 */
	public void translateExtendingScreenDown(final int height) {
		RelativeLayout mainview = (RelativeLayout) rootView
				.findViewById(R.id.game_screen);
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

	/**
	 * Shows the panel with its message, continue button and checkbox hidden. When the slide
	 * starts, the message fades in, and the button follows.
	 */
	public void translateExtendingScreenUP(View extendingTimeLayout,
			float height) {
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

	/**
	 * The message fades in over 2 s, then the continue button fades in.
	 */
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

	/**
	 * The continue button fades in over 1.5 s; it and the never-ask checkbox become visible as the
	 * fade starts.
	 */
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
	 * Grows the circle from normal to five times its size while fading out the score text. The
	 * circle's children are removed at once. With isGameOver, the end of the animation moves to
	 * GameOverScreen.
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

	/**
	 * Top padding is half the shuffle button width, so 80 px gives 40 px. Bottom padding is the
	 * link text size plus the margin below icons.
	 */
	private void forBottomLayout() {
		float width = mActivity.getResources().getDimension(
				R.dimen.gamescreen_shuffle_w);
		int positiveValuePadding = (int) ((float) width / (float) 2);
		rootView.findViewById(R.id.bottomWordCompletion).setPadding(0,//left
				positiveValuePadding,// top
				0,//right
				(int) (mActivity.getResources().getDimension(
						R.dimen.link_text_size) + mActivity.getResources()
						.getDimension(R.dimen.margin_below_icons)));//bottom
	}

	/**
	 * Adds the word to the bottom list and updates the game's longest word. A longer word always
	 * wins; an equal-length one wins only with a higher score. Example: the longest is "cart" at
	 * 12; "cats" at 15 replaces it, "cats" at 9 does not. Triple-word finds count at three times
	 * their score.
	 */
	private void addToCompleteWords(int index, boolean isWithTripleScore) {
		if (completeWordWithScore != null) {
			if (isWithTripleScore) {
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
				// Stored as "score word", for example "36 cats", at addWordOnwhichIndex.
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
			// The word is removed from the game's power-up word lists before the list view
			// refreshes.
			remove_WordFrom_Common_Obscure_List(game.wordsInPuzzle[index].word);
			bottomGridBaseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The adapter is attached only when the list exists.
	 */
	private void displayCompleteWors() {
		completeWordListView = (ListView) rootView
				.findViewById(R.id.completeWordListView);
		if (completeWordWithScore != null) {
			bottomGridBaseAdapter = new BottomGridBaseAdapter();
			completeWordListView.setAdapter(bottomGridBaseAdapter);

		}
	}

	/**
	 * Runs only while the fragment is visible. It flags a pending resume, fills a bundle through
	 * onSaveInstanceState (which leaves out the pause-panel flag because of this order), stores
	 * the bundle, and drops the in-memory copy.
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
	 * Rebuilds from the in-memory resume bundle when there is one, with the intro animation.
	 */
	private void restoreForResume() {
		if (MyConstants.resumeBundle != null) {
			isShowAnimForResume = true;
			onViewRestored(MyConstants.resumeBundle);
		}
	}

	/**
	 * Marshals the bundle to a Parcel, Base64-encodes the bytes and stores them under "parcel" in
	 * the "com.wordathon" preferences. On any exception nothing is stored, and the parcel is
	 * recycled in every case. Signed-in players also get the bundle sent as JSON.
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

	/**
	 * Slides the top bar up by its height and the bottom area down to the game screen's height,
	 * and fades out the clock, all over duration ms. It then builds the final score circle.
	 */
	void hideGameScreenTopAndBotton(long duration) {
		RelativeLayout top_bar_view = (RelativeLayout) rootView.findViewById(R.id.top_bar_view);
		if(top_bar_view == null)
			return;
		RelativeLayout center_area =  (RelativeLayout) rootView.findViewById(R.id.game_screen);
		RelativeLayout bottom_area = (RelativeLayout) rootView.findViewById(R.id.bottom_area);
		TextView timer = (TextView) rootView.findViewById(R.id.timer);

		ObjectAnimator anim = ObjectAnimator.ofFloat(top_bar_view, "Y",0,-top_bar_view.getHeight());
		anim.setRepeatCount(0);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottom_area, "Y",bottom_area.getTop(),center_area.getHeight());
		anim2.setRepeatCount(0);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(timer, "alpha",1,0);
		anim3.setRepeatCount(0);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim,anim2,anim3);
		set.setDuration(duration);
		set.start();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				Handler handker = new Handler();
				handker.postDelayed(new Runnable() {
					@Override
					public void run() {
						createCircleScoreView(true);
					}
				},0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
	}


	/**
	 * Intro: the top bar slides down and the bottom area slides up over 500 ms, and the clock is
	 * hidden. After 500 ms, gridAnimation with callType 1 reveals the grid and then runs the given
	 * callback.
	 */
	private void animation(final Callback cal) {
		final FrameLayout center_area =  (FrameLayout) rootView.findViewById(R.id.center_area);
		final RelativeLayout bottom_area = (RelativeLayout) rootView.findViewById(R.id.bottom_area);
		// With ads removed, the margin and padding kept free for the ad are dropped.
		if(bottom_area!=null && Storage.isRemoveAds()){
			final ImageView yellowBg = (ImageView)rootView.findViewById(R.id.yellowBg);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yellowBg.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			yellowBg.setLayoutParams(params);
			bottom_area.setPadding(0, 0, 0, 0);
		}

		// top_margin is the sum of the top-bar, margin, game-area and grid-margin dimensions plus
		// the bottom bar's top padding; it is where the bottom area stops. Special grids add the
		// centre top margin both to the grid and to this stop.
		int top_bar_area = (int)(mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_size)+mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_margin_b)+mActivity.getResources().getDimensionPixelOffset(R.dimen.game_area)+mActivity.getResources().getDimensionPixelOffset(R.dimen.gamecentergridtopMargin));

		RelativeLayout top_bar_view = (RelativeLayout) rootView.findViewById(R.id.top_bar_view);
		int game_center_top_margin = mActivity.getResources().getDimensionPixelOffset(R.dimen.game_center_top_margin);
		int top_margin = (int)(top_bar_area+mActivity.getResources().getDimensionPixelOffset(R.dimen.gamescreen_btmbar_padding_t));

		if(gridType== MyConstants.GRID_SPECIAL){
			LinearLayout.LayoutParams centre_area_Param = (LinearLayout.LayoutParams) center_area.getLayoutParams();
			centre_area_Param.setMargins(0, game_center_top_margin, 0, 0);
			center_area.setLayoutParams(centre_area_Param);
			top_margin+=game_center_top_margin;
		}
		// The bottom area's slide starts from the full screen area height less the ad area.
		int bottom = ((FrameLayout) mActivity.findViewById(R.id.total_screen_area)).getHeight()-mActivity.getResources().getDimensionPixelOffset(R.dimen.ad_area);
		ObjectAnimator anim = ObjectAnimator.ofFloat(top_bar_view, "Y",-mActivity.getResources().getDimensionPixelOffset(R.dimen.top_bar_size),0);
		anim.setRepeatCount(0);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottom_area, "Y",bottom,top_margin);
		anim2.setRepeatCount(0);
		TextView timer = (TextView) rootView.findViewById(R.id.timer);
		if(timer!=null) timer.setVisibility(View.INVISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim,anim2);
		set.setDuration(500);
		set.start();

		Handler handker = new Handler();
		handker.postDelayed(new Runnable() {
			@Override
			public void run() {
				center_area.setVisibility(View.VISIBLE);
				gridAnimation(0,0, 0,(float) 1, 0 ,(float) 1, 150, 1,cal);
			}
		},500);
	}

	/**
	 * Stops the clock, writes the end message and wires the panel. Three paid options set 60, 120
	 * or 180 seconds when the player has enough coins, and otherwise open the coin shop; continue
	 * ends the game. Clicks on the panel's background are swallowed.
	 */
	public void visibleTimeExtendingScreen(final View layout){

		stopTimer();
		TextView textView= (TextView) layout.findViewById(R.id.meassageOnGameExtending);
		textView.setText(getGameOverMessages());
		RelativeLayout oneMinLayout=(RelativeLayout) layout.findViewById(R.id.one_min);
		// Swallow clicks so they do not reach the views underneath
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		oneMinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With enough coins, in order: leave game over, record that time was bought, take
				// the price, sync coins for signed-in or guest players, and set the clock to 60 s
				// with GAME_DURATION 60 so the bar's maximum matches; the minute also counts as
				// played. Example: 500 coins and a price of 200 leave 300.
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForOneMin()){
					againPlayGame();
					setIsUsedEver(true);
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForOneMin());
					play_sound(R.raw.coins_reduce);
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_one_min");	 
					ProgressButton.mProgress=0;
					game.seconds=60;
					MyConstants.GAME_DURATION=(60);
					game.totalSecondsUsedInGame+=60;
					initProgressBar();
					// In the usual case setTimeInTextView takes a second off at once, so the clock
					// shows 0:59 as the panel closes.
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}	
					timeExtensionAnalytics("1 Minute","Successful", Storage.getCoinsForOneMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForOneMin());
				}
				else{
					timeExtensionAnalytics("1 Minute","Unsuccessful Insufficient coins",-1);
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
				}
			}
		});

		RelativeLayout twoMinLayout=(RelativeLayout) layout.findViewById(R.id.two_min);
		twoMinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the one-minute option, with 120 seconds.
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForTwoMin()){
					setIsUsedEver(true);
					againPlayGame();
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForTwoMin());
					play_sound(R.raw.coins_reduce);
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_two_min");	 
					ProgressButton.mProgress=0;
					game.seconds=120;
					MyConstants.GAME_DURATION=(120);
					game.totalSecondsUsedInGame+=120;
					initProgressBar();
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}
					timeExtensionAnalytics("2 Minute","Successful", Storage.getCoinsForTwoMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForTwoMin());
				}
				else{
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
					timeExtensionAnalytics("2 Minute","Unsuccessful Insufficient coins",-1);
				}
			}
		});

		RelativeLayout threeMinuteLayout=(RelativeLayout) layout.findViewById(R.id.three_min);
		threeMinuteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps again with 180 seconds, priced by getCoinsForFiveMin.
				if(Storage.getTotalNoOfCoins()>=Storage.getCoinsForFiveMin()){
					setIsUsedEver(true);
					againPlayGame();
					Storage.putTotalNoOfCoins(Storage.getTotalNoOfCoins()-Storage.getCoinsForFiveMin());
					play_sound(R.raw.coins_reduce);
					if(Storage.getGuestID()>0||Storage.getPlayerID()>0)((MainActivity)mActivity).updateCoins("coins_for_five_min");	 
					ProgressButton.mProgress=0;
					game.seconds=180;
					MyConstants.GAME_DURATION=(180);
					game.totalSecondsUsedInGame+=180;
					initProgressBar();
					setTimeInTextView();
					layout.setVisibility(View.GONE);
					startTimer();
					if(powerUp!=null&&powerUp.isAnyPowerUpRunning){powerUp.stopTimer();powerUp.startTimer();}	
					timeExtensionAnalytics("3 Minute","Successful", Storage.getCoinsForFiveMin());
					CommonUtils.logFirebaseSpendVirtualCurrencyEvent(getActivity(),"Time Extension","Chips",Storage.getCoinsForFiveMin());
				}
				else{
					inSufficientCoinsToast();
					switchToCoinnsPurchaseScreen();
					timeExtensionAnalytics("3 Minute","Unsuccessful Insufficient coins",-1);
				}
			}
		});

		View continueButton=layout.findViewById(R.id.cont);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides the game-over view open and then goes to GameOverScreen. The checkbox
				// state is stored as the never-ask-again setting for the next time the clock runs
				// out.
				collapse(rootView.findViewById(R.id.play_slider_gameOver));
				CheckBox neverAskMeagainCheckBox=(CheckBox) 	rootView.findViewById(R.id.neverAskMeagainCheckBox);
				if(neverAskMeagainCheckBox!=null){
					Storage.setNeverAskmeAgain(neverAskMeagainCheckBox.isChecked());
					if(neverAskMeagainCheckBox.isChecked()){
						timeExtensionAnalytics("Dont Show Aggain","Off",-1);
					}else timeExtensionAnalytics("Dont Show Aggain","On",-1);
					timeExtensionAnalytics("Continue","Successful",-1);
				}	
			}}
				);
	}
	
	/**
	 * Logs the shop event and shows the not-enough-coins toast; the callers then open the coin
	 * shop.
	 */
	public void inSufficientCoinsToast(){
		CommonUtils.sendEvent(mActivity, "Shop", "From Time Extension",null);
		CoustomToast.coustomToast(mActivity);
		CoustomToast.setMessages(R.string.inSufficientCoins);
	}

	/**
	 * Undoes the end screens: hides the spacer, panel and circle, shows the game again, removes
	 * the panel and circle views when all three exist, and clears IS_GAMEOVER so touches and
	 * power-ups work again.
	 */
	public void againPlayGame(){
		View halfBlankView = rootView.findViewById(R.id.halfBlankView);
		if(halfBlankView!=null)
			halfBlankView.setVisibility(View.GONE);
		if(extendingTimeLayout!=null)extendingTimeLayout.setVisibility(View.GONE);
		if(cutOut!=null)cutOut.setVisibility(View.GONE);

		RelativeLayout game_screen=(RelativeLayout)rootView.findViewById(R.id.game_screen);
		if(game_screen!=null)game_screen.setVisibility(View.VISIBLE);
		LinearLayout inner_game_screen = ((LinearLayout)rootView.findViewById(R.id.inner_game_screen));
		if(inner_game_screen!=null)inner_game_screen.setVisibility(View.VISIBLE);

		if(game_screen!=null&&extendingTimeLayout!=null&&cutOut!=null){
			game_screen.removeView(extendingTimeLayout);
			game_screen.removeView(cutOut);
		}
		IS_GAMEOVER=false;
	}


	/**
	 * Logs the game-complete event, then slides the given view open and
	 * moves to the game over screen when the animation ends.
	 * @param view to be animated
	 */
	private void collapse(final View view) {
		// Played minutes subtract the early-submit seconds: 360 seconds used with none left gives
		// 6.0.
		float minutes_played =(float) (game.totalSecondsUsedInGame-MyConstants.IMDONECLICKTIME)/60;
		String powerUpUsed=getPowerUPStringForFlurry();
		if(powerUpUsed != null && powerUpUsed.length()>0){
			CommonUtils.logFlurryEvent("Game Complete", 
					"Type of game", getGridTypeForFlurry(gridType),
					"Power ups added", powerUpUsed,
					"Words Found",game.words_discovered+"",
					"Time played rounded of to minutes",""+minutes_played
					);
		}
		if (view == null)
			return ;
		final int initialWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.gameover_start_width);
		// Set the view to the initial width
		view.measure(initialWidth, ViewGroup.LayoutParams.MATCH_PARENT);

		// The width runs from 0 to the game-over width, and the end moves on through clickOnCont.
		ValueAnimator collapseAnimation = slideAnimator(0, initialWidth, view);
		collapseAnimation.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				clickOnCont();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		collapseAnimation.start();
	}

	/**
	 * Resets the duration to 300 s and leaves for GameOverScreen.
	 */
	private void clickOnCont() {
		ProgressButton.mProgress=(0);
		MyConstants.GAME_DURATION=(300);
		IS_GAMEOVER=true;
		stopTimer();
		moveToGameOverScreen();
	}

	/**
	 * Sets the view's layout width to each animated value.
	 */
	private ValueAnimator slideAnimator(int start, int end, final View summery_screen) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Update width
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = summery_screen.getLayoutParams();
				layoutParams.width = value;
				summery_screen.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	/**
	 * The first matching rule wins: unused power-ups; 1 to 199 points below the best score (best
	 * 1000 with score 850 gives "151 points"); above the best, once per screen and only after at
	 * least one game played; 70% of words found by integer division (20 words need 14); within 99
	 * points of the next multiple of 500 (930 gives "70 points more to complete a perfect 1000");
	 * time never bought; a general line.
	 */
	public String getGameOverMessages(){
		if(checkForUmsusedPowerUps()){
			return "You have unused power left. Play for more minutes to utilise it.";
		}else if(((MyApp.userScoreStats.highest_score_made-totalScore)<200)&&((MyApp.userScoreStats.highest_score_made-totalScore)>0)){
			return "You need just "+((int)(MyApp.userScoreStats.highest_score_made-totalScore)+1)+" points to beat your best. Play for more time to do it! ";
		}
		else if(((MyApp.userScoreStats.highest_score_made-totalScore)<0) && !recordBreakMessageAlreadyShowed && MyApp.userScoreStats.total_games_played>0){
			recordBreakMessageAlreadyShowed = true;
			return "You just break your record.Keep Playing.";
		}else if(game.words_discovered>=(70*game.wordsInPuzzle.length)/(100)){
			return ("You have found 70% of the words. Play more to achieve 100%");	
		}
		else if((500-totalScore%500)<100){
			int denomination=(int)(totalScore/500)+1;
			return ((int)(500-totalScore%500)+" points more to complete a perfect "+(denomination*500)+". Play more to get it!");
		}
		else if(!getIsUsedEver()){
			return "You can use your coins to play more. Worth a try!";
		}	
		else return "Play more and improve your score!";

	}

	/**
	 * True when any of the four counters is above zero.
	 */
	public boolean checkForUmsusedPowerUps(){
		if(Constants_PowerUps.NO_OF_FREEZE>0||Constants_PowerUps.NO_OF_NORTH>0||Constants_PowerUps.NO_OF_TW>0||Constants_PowerUps.NO_OF_PEEP>0){
			return true;
		}else return false;
	}


	/**
	 * Stores under "used" whether time was ever bought. getIsUsedEver reads it back, with false as
	 * the default.
	 */
	private void setIsUsedEver(boolean value){
		SharedPreferences settings = mActivity.getSharedPreferences("com.wordathon",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("used", value);
		editor.apply();

	}
	private boolean getIsUsedEver(){
		boolean userVal= false;
		SharedPreferences settings = mActivity.getSharedPreferences("com.wordathon",Context.MODE_PRIVATE);
		userVal= settings.getBoolean("used", false);
		return userVal;
	}

	/**
	 * Replaces the screen with the coin shop and puts it on the back stack, so back returns to
	 * this game.
	 */
	public void switchToCoinnsPurchaseScreen(){
		Fragment moreChipsScreen= new MoreChipsScreen();
		FragmentTransaction trnsaction=getFragmentManager().beginTransaction();
		trnsaction.addToBackStack(MyConstants.MORE_CHIPS_SCREEN_TAG);
		trnsaction.replace(R.id.total_screen_area_word_run, moreChipsScreen, MyConstants.MORE_CHIPS_SCREEN_TAG).commit(); 
	}

	/**
	 * Buckets the whole minutes played, GAME_DURATION minus the seconds left, divided by 60 with
	 * integer division. Example: 300 - 170 = 130 s gives 2, "Played 2-3 min". More than five
	 * minutes gives null.
	 */
	private String getTimePlayed(){
		int timePlayed =(MyConstants.GAME_DURATION-game.seconds)/60;
		if(timePlayed < 1)
			return "Played < 1 min";
		if(timePlayed >= 1 && timePlayed < 2)
			return "Played 1-2 min";
		if(timePlayed >= 2 && timePlayed < 3)
			return " Played 2-3 min";
		if(timePlayed >= 3 && timePlayed < 4)
			return "Played 3-4 min";
		if(timePlayed >= 4 && timePlayed <= 5)
			return "Played 4-5 min";
		return null;
	}

	/**
	 * Sends the string, which is the bundle as JSON or null, to the server; the reply is ignored.
	 */
	public void saveGamePlayedToServer(String gridType){

		GameServerInteraction game_server_int = new GameServerInteraction(mActivity);
		game_server_int.updatePlayer_CurrentGamePlay (new Callback() {

			@Override
			public void responseRecieved(String response) {

			}

		},gridType);

	}


	/**
	 * The spend event is sent only for a positive coin count; failed purchases pass -1.
	 */
	private void timeExtensionAnalytics(String Timers,String successStatus,int coins) {
		CommonUtils.sendEvent(mActivity, "Time Extension", Timers, successStatus);
		if(coins>0)
		CommonUtils.sendEvent(getActivity(),"SPEND","TIME EXTENSION","CHIPS",coins);


	}
	
	public int getDeviceHeight(){
		if(device_Height>0&&Build.VERSION.SDK_INT>=19)return device_Height;
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	//**************************downloads more puzzles from the server when the local supply runs low************************//
	
	public void getPuzzlesFromServer() {
		// Runs on the thread started by onCurrentScreen. Without a connection, it shows a toast
		// through the UI thread and fetches nothing.
		if(!CommonUtils.isConnectingToInternet(mActivity))
		{
			showToastIfNoInternet_Connection();
			return;
		}
		// start downloading puzzles
		int lastRowValue_NoramlList = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_NoramlList();
		// The highest stored puzzle index of each list is compared below with the player's current
		// index for that list.
		int lastRowValue_DoubleList = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_DoubleList();
		int lastRowValue_EndsWith = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_EndsWith();
		int lastRowValue_StartsWith = GetPuzzleFromServer.getInstance(mActivity).dbHelper.getLastRowValue_StartsWith();
		Storage.printLogs(" last_Played_GameIndex_Normal"+MyApp.userScoreStats.last_Played_GameIndex_Normal);
		Storage.printLogs(" lastPuzzleIndex_Normal"+lastRowValue_NoramlList);
		// Fetches more when ten or fewer puzzles remain past the current index; with 120 stored
		// and current 112, it fetches from 121. It also fetches when the last played index is past
		// the bundled puzzles and differs from the current one, and fetching then starts at that
		// last played index. Because && binds tighter than ||, these are the two alternatives.
		if(MyApp.userScoreStats.currentGameIndex_Normal!=MyApp.userScoreStats.last_Played_GameIndex_Normal && MyApp.userScoreStats.last_Played_GameIndex_Normal>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE || lastRowValue_NoramlList-MyApp.userScoreStats.currentGameIndex_Normal<=10)
		{

			// Returning here also skips the checks for the lists below.
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_NORMAL)
				showToastIfNoInternet_Connection();
				return;
			}
			
			
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_Normal!=MyApp.userScoreStats.last_Played_GameIndex_Normal && MyApp.userScoreStats.last_Played_GameIndex_Normal>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE) ? MyApp.userScoreStats.last_Played_GameIndex_Normal : lastRowValue_NoramlList+1;
			// On success, the new rows are read and closed, and deletePuzzles is called for the
			// normal table with the current index.
			GetPuzzleFromServer.getInstance(mActivity).getNormalListPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getNormalListPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_normal_list_puzzles",MyApp.userScoreStats.currentGameIndex_Normal);
					Log.e("NormalList Row",""+GetPuzzleFromServer.getInstance(mActivity).dbHelper.numberOfRows_NormalList());
					
				}
			});
		}
		
		// Same rule and steps for the double-letter list.
		if(MyApp.userScoreStats.currentGameIndex_Double!=MyApp.userScoreStats.last_Played_GameIndex_Double && MyApp.userScoreStats.last_Played_GameIndex_Double>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE || lastRowValue_DoubleList-MyApp.userScoreStats.currentGameIndex_Double<=10)
		{
			
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_DIGRAM)
				showToastIfNoInternet_Connection();
				return;
			}
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_Double!=MyApp.userScoreStats.last_Played_GameIndex_Double && MyApp.userScoreStats.last_Played_GameIndex_Double>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE) ? MyApp.userScoreStats.last_Played_GameIndex_Double : lastRowValue_DoubleList+1;
			GetPuzzleFromServer.getInstance(mActivity).getDoubleLetterPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getDoubleLetterPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_doubleletter_list_puzzles",MyApp.userScoreStats.currentGameIndex_Double);
				}
			});
		}
		
		// Same rule and steps for the starts-with list.
		if(MyApp.userScoreStats.currentGameIndex_StartsWith!=MyApp.userScoreStats.last_Played_GameIndex_StartsWith && MyApp.userScoreStats.last_Played_GameIndex_StartsWith>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE || lastRowValue_StartsWith-MyApp.userScoreStats.currentGameIndex_StartsWith<=10)
		{
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_STARTSWITH)
				showToastIfNoInternet_Connection();
				return;
			}
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_StartsWith!=MyApp.userScoreStats.last_Played_GameIndex_StartsWith && MyApp.userScoreStats.last_Played_GameIndex_StartsWith>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE) ? MyApp.userScoreStats.last_Played_GameIndex_StartsWith : lastRowValue_StartsWith+1;
			GetPuzzleFromServer.getInstance(mActivity).getStartsWithPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getStartsWithListPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_startswith_list_puzzles",MyApp.userScoreStats.currentGameIndex_StartsWith);
				}
			});
		}
		
		// Same rule and steps for the ends-with list.
		if(MyApp.userScoreStats.currentGameIndex_EndsWith!=MyApp.userScoreStats.last_Played_GameIndex_EndsWith && MyApp.userScoreStats.last_Played_GameIndex_EndsWith>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE || lastRowValue_EndsWith-MyApp.userScoreStats.currentGameIndex_EndsWith<=10)
		{
			
			if(!CommonUtils.isConnectingToInternet(mActivity))
			{
				if(gridType==MyConstants.GRID_ENDSSWITH)
				showToastIfNoInternet_Connection();
				return;
			}
			
			int finalFromWhichIndex = (MyApp.userScoreStats.currentGameIndex_EndsWith!=MyApp.userScoreStats.last_Played_GameIndex_EndsWith && MyApp.userScoreStats.last_Played_GameIndex_EndsWith>=MyConstants.MAX_PUZZLE_INDEX_IN_FILE) ? MyApp.userScoreStats.last_Played_GameIndex_EndsWith : lastRowValue_EndsWith+1;
			GetPuzzleFromServer.getInstance(mActivity).getEndsWithPuzzle_FromServer(finalFromWhichIndex,new PuzzlesDownloaded() {
				@Override
				public void successFullDownoaded() {
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.getEndsWithPuzzle(finalFromWhichIndex).close();
					GetPuzzleFromServer.getInstance(mActivity).dbHelper.deletePuzzles("wordathon_endswith_list_puzzles",MyApp.userScoreStats.currentGameIndex_EndsWith);
				}
			});
		}
	
		
		
	}
	
	
	private void addListenersOnPowerUp() 
	{

		// freeze powerup
		RelativeLayout freeze_button_layout = (RelativeLayout) rootView
				.findViewById(R.id.freeze_button_layout);
		// Freeze needs one left, more than one second on the clock, no game over, and no other
		// power-up running.
		freeze_button_layout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{

				if (Constants_PowerUps.NO_OF_FREEZE > 0
						&& game.seconds > 1
						&& !IS_GAMEOVER) 
				{
					if (powerUp != null && powerUp.isAnyPowerUpRunning) 
					{
						return;
					}
					if (Storage.getSound())
						play_sound(R.raw.freeze_sound);

					// One is spent and the badge refreshed before the power-up starts.
					Constants_PowerUps.NO_OF_FREEZE--;
					setNoOfPowerups_avilable();

					powerUp = new PowerUp(
							GameScreen.this);
					powerUp
							.setWhichPowerUp(Constants_PowerUps.FREEZE_POWERUP);
					// startPowerUp's callback starts the timer. While freeze_Selected is set,
					// setTimeInTextView takes no seconds off.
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
					// Peep picks a word, shows it and starts the timer. isPeepAnimRunning stops
					// the clock while the word is on screen.
					powerUp.startPowerUp(new Callback() {
						@Override
						public void responseRecieved(String response)
								throws Exception {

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
							// Triple word marks its prompt as running, so the next tap picks the
							// tile through tap_for_triple_word.
							powerUp.startPowerUp(new Callback() {
								@Override
								public void responseRecieved(String response)
										throws Exception {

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
							// North Star picks a word, clears the previous arrow path, searches
							// for the new one and animates it.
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

		// These run last, so buttons are dimmed, hidden and badged from the current counters.
		enableDisablePowerUps();
		setVisiblityOfPowerUp();
		setNoOfPowerups_avilable();
	
	}
	public void startSearch_init_arrowsPositionsPowerUps() 
	{
		// Starts from an empty path, because the search appends to it.
		if(arrowsPositionsPowerUps==null)
			arrowsPositionsPowerUps= new ArrayList<ArrowsPositionsPowerUps>();
		else
			arrowsPositionsPowerUps.clear();
		
		// Without a word nothing is shown. Otherwise the arrow animation flag is set, which stops
		// the clock until the last arrow's pulse ends.
		if (powerUp.northStarWord == null || powerUp.northStarWord.length() <= 0) 
		{
			return;
		}
		else
			powerUp.isNorhtStarAnimationRunning = true;
		boolean wordFound = false;
		// A word that cannot be traced is replaced by another random one, which is then tried. The
		// loop ends when a path is found or the new word is empty.
		while (!wordFound && powerUp.northStarWord.length() > 0) 
		{
			int i = game
					.is_word_present_on_board(powerUp.northStarWord
							.toLowerCase(Locale.ENGLISH));
			// A puzzle word that is still unfound is searched with the grid's multi-letter rules
			// and its special flag. Anything else is searched on the plain QU matrix.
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
		// When no word could be traced, the flag is cleared so the clock can run.
		if (!wordFound) 
		{
			Toast.makeText(mActivity, "not found out while "+powerUp.northStarWord,
			Toast.LENGTH_LONG).show();
			powerUp.northStarWord = "";
			powerUp.isNorhtStarAnimationRunning = false;
		}
		// The path is reversed before the arrows are placed.
		if(arrowsPositionsPowerUps!=null)
			Collections.reverse(arrowsPositionsPowerUps);
		// Every tile but the last gets an arrow toward the next tile. The arrow is placed in a
		// post after the tile is laid out, so its width is known. The last tile only records its
		// tile id.
		for (int i = 0; i < arrowsPositionsPowerUps.size(); i++)
		{
			if (i < arrowsPositionsPowerUps.size() - 1)
			{
				int id = MyConstants.tile_ids[arrowsPositionsPowerUps.get(i).row
						* COLS + arrowsPositionsPowerUps.get(i).col];
				arrowsPositionsPowerUps.get(i).tilesId=id;
				final TextView tv = (TextView) rootView
						.findViewById(id);
				final int finalI = i;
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
							if (finalI + 1 < arrowsPositionsPowerUps.size())
							{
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
				int id = MyConstants.tile_ids[arrowsPositionsPowerUps.get(i).row
				                         					* COLS + arrowsPositionsPowerUps.get(i).col];
				arrowsPositionsPowerUps.get(i).tilesId=id;
			}
		}

	
	
	}
	
	
	
	public int getDeviceWidth() 
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(
				displaymetrics);
		return displaymetrics.widthPixels;
	}

	/**
	 * Pulses the path tiles in order, 200 ms apart with the first at 200 ms, so a five-tile path
	 * has started all its pulses by 1000 ms. Each arrow appears as its tile's pulse starts, if
	 * North Star is still selected.
	 */
	public void startNorthStarAnimation() {
		try {
			if (arrowsPositionsPowerUps != null) {
				for (int i = 0; i < arrowsPositionsPowerUps.size(); i++) {
					final int index = i;
					Handler h = new Handler();
					Runnable r = new Runnable() {
						public void run() {
							try {
								final ImageView arrow = (ImageView) rootView
										.findViewById(arrowsPositionsPowerUps.get(index).arrowImageId);
								final TextView tileView = (TextView) rootView
										.findViewById(arrowsPositionsPowerUps.get(index).tilesId);

								ScaleAnimation scale = new ScaleAnimation(1f,
										1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								scale.setDuration(200);

								tileView.startAnimation(scale);
								scale.setAnimationListener(new Animation.AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation animation) {
										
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
											// Clearing this lets setTimeInTextView count the clock
											// down again.
											powerUp.isNorhtStarAnimationRunning = false;
									 }
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};

					h.postDelayed(r, (200 * (i + 1)));

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the arrows of all path entries except the last, which has none, and zeroes their
	 * margins.
	 */
	public void clearAllArrows() {

		if (arrowsPositionsPowerUps != null) {

			try {
				for (int i = 0; i < (arrowsPositionsPowerUps.size() - 1); i++) {
					int idOfTile = MyConstants.tw_ids_imageview[arrowsPositionsPowerUps.get(i).row
							* (COLS) + arrowsPositionsPowerUps.get(i).col];
					ImageView arrow = (ImageView) rootView
							.findViewById(idOfTile);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow
							.getLayoutParams();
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
	 * Picks the arrow from the current tile toward whichever of its eight neighbours is next, and
	 * stores margins from the current overlay tile's position as fractions of the tile width.
	 * Example: tile at left 100, top 200, width 100, with the next tile to the right, gives top
	 * 220, left 172 and right_arrow. A pair that is not neighbours gets bottom_arrow and no
	 * margins.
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

		return R.drawable.bottom_arrow;
	}

	/**
	 * Left of the overlay tile inside its parent; getTopMargin gives its top.
	 */
	public int getLegtMargin(int curr_row, int curr_col) {

		int idOfTile = MyConstants.tile_ids_overlay[curr_row * (COLS)
				+ curr_col];

		TextView tile_tv = (TextView) rootView.findViewById(idOfTile);

		return tile_tv.getLeft();

	}

	public int getTopMargin(int curr_row, int curr_col) {

		int idOfTile = MyConstants.tile_ids_overlay[curr_row * (COLS)
				+ curr_col];

		TextView tile_tv = (TextView) rootView.findViewById(idOfTile);
		return tile_tv.getTop();

	}

	/**
	 * Switches to the purple power-up look. A circle a quarter of the screen height across scales
	 * up fivefold over 200 ms, and a top-bar circle scales by 500 times the density, which is 1000
	 * on a density-2 screen. Solid rectangles then replace both circles and the callback runs.
	 */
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
		float scaleY = ((density) * 100);
		float scaleX = ((density) * 100);

		ScaleAnimation scale_4 = new ScaleAnimation(0, scaleX, 0, scaleY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale_4.setDuration(200);
		scale_4.setRepeatCount(0);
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

		// When the growth starts, the bottom corners switch to the purple background, the text
		// takes the purple-background colour and the power-up buttons pulse. When it ends, the
		// rectangles take over, the circles go transparent and the callback runs; an exception
		// from the callback is printed.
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

					circular_purple_bg.setAlpha(0.0f);
					circular_dark_purple_bg_topbar.setAlpha(0.0f);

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
	 * Recolours the counters, score, banner and divider for the purple background, and makes the
	 * list redraw its rows in that colour.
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

		if (bottomGridBaseAdapter != null) {
			bottomGridBaseAdapter.isWhiteColor = true;
			bottomGridBaseAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Puts back the normal grey text and the black divider, and makes the list redraw its rows in
	 * grey.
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
	 * Restores full opacity, then dims again any power-up with none left.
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

	/**
	 * Pulses the four buttons with durations of 300, 200, 200 and 100 ms.
	 */
	private void scaleAnimationOnPowerUpButtons() {

		ImageView freezeButton = (ImageView) rootView
				.findViewById(R.id.freezeButton);
		ImageView tripleWordButton = (ImageView) rootView
				.findViewById(R.id.tripleWordButton);
		ImageView peepButton = (ImageView) rootView
				.findViewById(R.id.peepButton);
		ImageView northStarButton = (ImageView) rootView
				.findViewById(R.id.northStarButton);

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
	 * Shrinks to 70% around the centre. fillAfter is not set, so the button returns to full size
	 * when the animation ends.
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
	 * Zooms the clock in, then zooms it out once the first animation ends.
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

	/**
	 * Slides in the triple-word prompt. At the end it is hidden only if the tile was already
	 * chosen; otherwise tripleWordPowerUpAnim hides it later.
	 */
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

				if (!powerUp.isTripleWordAnimRunning) {
					tripleWordDisplayLayout.setVisibility(View.GONE);
				}
			}
		});

	}

	public void peep_PowerUp_Anim(){
		
		// Slides in the peep word, keeps it for 1.2 s after it arrives, then slides it out. A tap
		// on the background slides it out early. The Handler sits in a one-element array so the
		// tap listener can set it to null.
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
				// isPeepAnimRunning stops the clock from the start of the slide-in to the end of
				// the slide-out.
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
				if(powerUp != null){
					powerUp.isPeepAnimRunning = false;
				}
				
				peepLayout.setVisibility(View.GONE);
				peep_clickable_bg.setVisibility(View.GONE);	
				
			}
		});
		
	}

	/**
	 * Fades the purple rectangles from full to toAlpha over 500 ms. With 0, the bottom corners get
	 * their normal background and the text and buttons are reset as the fade starts, and the
	 * rectangles go away at the end. With any other value, the corners fade too, and
	 * deactivateAnimTodark then brings everything back to full.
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
	 * Fades the rectangles and bottom corners from fromAlpha back to full over 500 ms and keeps
	 * them there.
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
	
	/**
	 * Places the triple-word icon over the chosen tile, shifted up and left by 8% of the tile
	 * width: a 100 px tile at left 50, top 300 puts it at 42, 292. In the same post it clears
	 * isTripleWordAnimRunning, so the clock runs and taps spell words again, and it hides the
	 * prompt.
	 */
	public void tripleWordPowerUpAnim(int row,int col){
		
		final ImageView triple_Word_icon = (ImageView) rootView.findViewById(R.id.triple_Word_icon);
		
		if(triple_Word_icon != null){
			
			int tileId = MyConstants.tile_ids_overlay[row * COLS + col];
			
			TextView tv = (TextView) rootView.findViewById(tileId);
			
			final TextView tile_view = tv;
			
			
			tv.post(new Runnable() {
				
				@Override
				public void run() {
					
					int width 		= tile_view.getWidth();
			        int tile_top 	= tile_view.getTop();
	                
			        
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
	
	/**
	 * Hides the triple-word icon.
	 */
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

		// Copies the overlay texts row by row into a ROWS by COLS matrix, writing "$" for any text
		// of two or more characters other than QU; the outer loop counts rows. Tile texts with
		// dashes, such as "AB-", count as multi-letter.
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
	
	void makeMatrixForQU() {

		// Same copy, with "$" only for QU tiles.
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
	
	boolean searchWord(String word, boolean isToMatchGridRules) {

		
		// Both matrices are rebuilt from the tiles on every call.
		makeMatrixForNotQU();
		
		makeMatrixForQU();

		String preEnteredWord = word.toLowerCase();

		TextView tv = null;
		String mtv;
		int i;
		// The word is rewritten so its multi-letter tile becomes "$". Starts-with grids use the
		// first multi-letter tile other than QU with dashes removed, so with "ST-" on the grid,
		// "stone" becomes "$one". Ends-with grids use the first multi-letter tile, QU included.
		// Digram grids use the first multi-letter tile. Everything else replaces each QU, so
		// "queen" becomes "$een".
		if (game.gridType == MyConstants.GRID_STARTSWITH && isToMatchGridRules) {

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
		// Called by the search for each tile of the path, at row i and column j. The list is
		// created if it is null.
		CommonUtils.printLogs(CommonUtils.TAG, "X " + i);
		CommonUtils.printLogs(CommonUtils.TAG, "Y " + j);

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
	
	
	//==========================================================================
	// PowerUps ---> Availability, Visibility  &
	//               Enable-Disable, No Of Power Ups, Visibility
	//==========================================================================
	
	public void enableDisablePowerUps(){
		
		 // Dims each power-up image with none left and clears the image's own click listener.
		 // Presses still reach the enclosing layouts, whose listeners check the counters
		 // themselves.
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
	 * Hides each power-up whose not_show flag is set.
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
	
	/**
	 * Only sets flags and never clears them, so a hidden power-up stays hidden for the rest of the
	 * game.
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
	 * Shows each count badge with its number, or hides it at zero or less.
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
		
		// The maximum is GAME_DURATION, which is 300 normally or the bought seconds. The progress
		// is the seconds left, and the colour is reset to green.
		try {
			progressBar 		= (ProgressBar) rootView.findViewById(R.id.progressBar);
			
			progressBar.setMax(MyConstants.GAME_DURATION);
			progressBar.setProgress(game.seconds);
			
			
			changeProgressBarColorToGreen();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Records the colour so that setTimeInTextView switches only once.
	 */
	public void changeProgressBarColorToRed(){
		if(progressBar != null){
			currentColor_OnTimerProgress = "red";
			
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
	 * Removes the word from the first of the three lists that contains it.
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
	 * Returns five times the display density: 10 on a density-2 screen.
	 */
	public float getDensity(){
		
		float density = mActivity.getResources().getDisplayMetrics().density;
		
		float cutter_size = 5 * density;
		return cutter_size;
		
	}

	/**
	 * Stops the power-up timer and removes any North Star arrows, the triple-word icon and its
	 * prompt.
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
	 * Clears the click listeners of whichever of the four power-up layouts exist.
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
	 * Reports how many words were made with the power-up, then resets that count to 0.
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
	 * Sends one event per power-up left unused, named by grid type.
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
	 * Lists the power-ups that were on offer this game. Freeze and triple word give " Freeze TW"
	 * with a leading space; none gives "", and callers then skip their event.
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

	/**
	 * Example: 3 of 12 found words made with power-ups gives 25, reported as "21-30". Nothing is
	 * sent when either count is zero.
	 */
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
		if ((totalWordsUsingPowerUps > 0) && (game.words_discovered > 0)) {
			int percentage = (int) (((float) totalWordsUsingPowerUps / (float) game.words_discovered) * 100);
			CommonUtils.sendEvent(mActivity, event_name, "Percentage Score",
					""+getPercentageCriteria(percentage));
		}
	}

	public void checkisAnyUnusedPowerUp(final int timer) {
		// each unused power-up button jumps 100 ms after the previous one
		int diff = 1;
			// Order: freeze, triple word, North Star, peep. With freeze and peep owned, they start
			// at 100 and 200 ms and diff ends at 3. At 30 seconds, if any button bounced, a hidden
			// extra view bounces last with timer 30, and its end calls this method again with -1
			// for one more round without the extra view.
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
		
		
		if (timer == 30) {
			if(diff >1) {
				ImageView img = (ImageView) rootView
						.findViewById(R.id.extraForJumpAnimation);
				translatePowerUpButtons(img, diff * 100, timer);
			}
		}
	}


	/**
	 * Moves the image up by 13% of the top-bar height over 400 ms after offset ms, then back down
	 * with an overshoot; a 100 px bar gives a 13 px hop.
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
				// Only the extra view's call passes 30, so only that call starts a second round.
				if(timer >= 30)
					checkisAnyUnusedPowerUp(-1);
			}
		});
	}

	class ViewHolder {
		TextView word, score;
	}
	
	/**
	 * Rows of the found-word list. isWhiteColor selects the purple-background text colour.
	 */
	class BottomGridBaseAdapter extends BaseAdapter {
		ViewHolder holder = null;
		boolean isWhiteColor = false;
		@Override
		public int getCount() {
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
			
			// Recycled rows reuse the ViewHolder stored in their tag.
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
			
			// Index 0 is the score and index 1 is the word, so "15 cats" shows "cats" and "15".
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

	/**
	 * Posted to the UI thread because it is called from the download thread.
	 */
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
	 * the fragment manager throws IllegalStateException, the move is recorded the same way and
	 * retried on resume.
	 */
	private void moveToGameOverScreen(){
		try{
			if(isStop){
				isCallMoveToGameScreen=true;
				return;
			}
			// Marks the leave as intended, so onStop does not save a resume copy.
			isMOveToGameOverScreen = true;
			// Pops this game, and the power-up chooser beneath it when it is present, before
			// pushing GameOverScreen with the finished CurrentGame.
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
			isCallMoveToGameScreen=true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the tick, so no reduceTime runs after the fragment is destroyed.
		stopTimer();
	}
	
	private void setMarginFromTop() {
	}
	
	/**
	 * Ten-point buckets. 10 or less, and anything outside 0 to 100, gives "00-10".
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

	/**
	 * Touch surface over the grid. It maps touch points to tiles using the row and column bounds
	 * from getPositions, and keeps the path in the fragment's list_of_current_hit_cells and
	 * current_word.
	 */
	public class MyView extends View
	{
		public MyView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		/**
		 * Bounds are the positions of the rows and tiles plus the grid's own offset; the size of
		 * the first tile stands for all tiles.
		 */
		void getPositions()
		{
			int grid_top = grid.getTop();
			int grid_left = grid.getLeft();

			for(int i=0;i<rows.length;i++)
			{
				LinearLayout row = rows[i].row;

				int row_top = row.getTop()+grid_top;
				int row_bottom = row.getBottom()+grid_top;

				rows[i].top = row_top;
				rows[i].bottom = row_bottom;
			}
			
			for(int i=0;i<cols.length;i++)
			{
				TextView col = cols[i].col;
				
				int col_left = col.getLeft()+grid_left;
				int col_right = col.getRight()+grid_left;

				cols[i].left = col_left;
				cols[i].right = col_right;
			}

			TextView col = cols[0].col;
			text_view_height = col.getHeight();
			text_view_width = col.getWidth();
		}

		/**
		 * Returns the first row whose band contains y, with each band shrunk by an eighth of the
		 * tile height at top and bottom, or -1 if none does. Example: top 100, bottom 200 and tile
		 * height 96 give a band of 112 to 188, so y 110 selects no row.
		 */
		public int getRowHit(float y)
		{
			int row_hit = 0;

			for(row_hit=0;row_hit<rows.length;row_hit++)
			{
				Row row = rows[row_hit];
				
				if(y>=row.top+text_view_height/8 && y<=row.bottom-text_view_height/8)
				{
					break;
				}
			}

			if(row_hit>=ROWS)
			{
				row_hit = -1;
			}

			return row_hit;
		}

		/**
		 * Same test on x against the column bounds.
		 */
		public int getColHit(float x)
		{
			int col_hit = 0;

			for(col_hit=0;col_hit<cols.length;col_hit++)
			{
				Column col = cols[col_hit];
				
				if(x>=col.left+text_view_width/8 && x<=col.right-text_view_width/8)
				{
					break;
				}
			}

			if(col_hit>=COLS)
			{
				col_hit = -1;
			}

			return col_hit;
		}

		/**
		 * Returns null when either coordinate falls outside every band.
		 */
		Cell detect_current_cell_hit(float x, float y)
		{
			int row_hit = getRowHit(y);
			int col_hit = getColHit(x);

			Cell cell = null;

			if(row_hit!=-1 && col_hit!=-1)
			{
				cell = ((MainActivity) mActivity).cells[row_hit*COLS+col_hit];
			}

			return cell;
		}

		/**
		 * A first tile is always valid; later ones must touch the last tile of the path.
		 */
		boolean is_cell_hit_valid(Cell cell)
		{
			/* check if the current cell is adjacent to the previously selected cell */
			boolean is_adjacent;

			if(list_of_current_hit_cells.size()>0)
			{
				is_adjacent = isAdjacent(cell,list_of_current_hit_cells.elementAt(list_of_current_hit_cells.size()-1));
			}
			else
			{
				return true;
			}

			return is_adjacent;
		}

		/**
		 * Eight-neighbour test: the rows and the columns each differ by at most one, and not both
		 * by zero. (1,1) and (2,2) are neighbours; (1,1) and (1,3) are not.
		 */
		boolean isAdjacent(Cell cell1,Cell cell2)
		{
			int row_diff = cell1.row_index - cell2.row_index;
			int col_diff = cell1.col_index - cell2.col_index;

			if(row_diff >=-1 && row_diff<=1)
			{
				if(col_diff >=-1 && col_diff<=1)
				{
					if(col_diff==0 && row_diff==0)
					{
						return false;
					}

					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}

		void no_word_pos()
		{
			set_textviews_to_red();
		}

		void word_found()
		{
			try {
				set_textviews_to_green();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Adds the tile, narrows the candidates and colours the path: green for a complete unfound
		 * word, blue for the start of one, red when no unfound word starts this way. Special grids
		 * show blue throughout. Example with "cat" and "cart" unfound: "ca" is blue, "cat" green
		 * and "cax" red.
		 */
		void cell_hit_done(Cell cell)
		{
			/* check if current word is also a word that can be formed */
			boolean is_word_available = false;

			current_word += cell.alphabet;
			list_of_current_hit_cells.add(cell);
			possible_word_matches = getPossibleMatches(possible_word_matches,current_word);

			if(possible_word_matches.size()!=0)
			{
				/* check if the exact word is present */
				is_word_available = false;
				for(int i=0;i<possible_word_matches.size();i++)
				{
					// check if the words match exactly
					if(game.wordsInPuzzle[possible_word_matches.elementAt(i)].word.compareToIgnoreCase(current_word)==0)
					{
						is_word_available = true;
						break;
					}
				}
				
				if(is_word_available)
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						word_found();
					} else {
						set_textview_to_blue();
					}
				}
				else
				{
					set_textview_to_blue();
				}
				if (Storage.getSound()) {
					SoundHandling.getInstance().playBlueTileSound();
				}

			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					no_word_pos();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playRedTileSound();
					}
				} else {
					set_textview_to_blue();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playBlueTileSound();
					}
				}
			}			
		}

		/* removes the cells delta to the point of last cell recognized */
		void backtrack(Cell last_known_valid_hit_cell)
		{
			// starting from the back
			// kill all events upto the last_known_valid_hit_cell
			// reset the colors for the cells being killed to default
			int list_size = list_of_current_hit_cells.size();
			boolean is_word_available = false;

			for(int i=list_size-1;i>=0;i--)
			{
				if(list_of_current_hit_cells.elementAt(i)== last_known_valid_hit_cell)
				{
					break;
				}

				// reset color of item being killed
				set_textviews_to_default(list_of_current_hit_cells.elementAt(i));

				// kill the item
				list_of_current_hit_cells.remove(i);
			}

			// reset
			current_word = "";

			// Candidates are rebuilt from all unfound words, because the narrowed list has lost
			// words that fit the shorter path. After "cax" emptied it, going back to "ca" has to
			// find "cat" and "cart" again.
			for(int i=0;i<list_of_current_hit_cells.size();i++)
			{
				current_word += list_of_current_hit_cells.elementAt(i).alphabet;
			}

			init_possible_word_matches();
			possible_word_matches = getPossibleMatches(possible_word_matches,current_word);

			if(possible_word_matches.size()!=0)
			{
				// check if the exact word is present
				
				// check if any of the returned results is a 100% hit
				is_word_available = false;
				for(int i=0;i<possible_word_matches.size();i++)
				{
					if(game.wordsInPuzzle[possible_word_matches.elementAt(i)].word.compareToIgnoreCase(current_word)==0)
					{
						is_word_available = true;
						break;
					}
				}
				
				if(is_word_available)
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						word_found();
					} else {
						set_textview_to_blue();
					}
				}
				else
				{
					set_textview_to_blue();
				}
				if (Storage.getSound()) {
					SoundHandling.getInstance().playBlueTileSound();
				}

			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					no_word_pos();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playRedTileSound();
					}
				} else {
					set_textview_to_blue();
					if (Storage.getSound()) {
						SoundHandling.getInstance().playBlueTileSound();
					}
				}
				}
		}

		/**
		 * Touches outside the tile bands or on non-neighbours are ignored. A tile already on the
		 * path cuts the path back to it: with path A-B-C and the finger back on B, the path
		 * becomes A-B. Any other tile is added.
		 */
		private void touch_start_move(float x, float y)
		{
			Cell cell = detect_current_cell_hit(x,y);

			if(cell!=null)
			{
				if(is_cell_hit_valid(cell))
				{	
					/* check if current cell is already in list of current hit cells */
					if(!list_of_current_hit_cells.contains(cell))
					{
						cell_hit_done(cell);
					}
					else
					{
						backtrack(cell);
					}
					
					updateToast();
				}
			}
		}
		
		/**
		 * While the triple-word choice is pending, a tap marks that cell as the triple-word cell
		 * and places the icon there. Taps outside the tiles do nothing.
		 */
		void tap_for_triple_word(float x, float y)
		{	
			int row_hit = getRowHit(y);
			int col_hit = getColHit(x);

			CommonUtils.printLogs(CommonUtils.TAG,"row_hit "+row_hit);
			CommonUtils.printLogs(CommonUtils.TAG,"col_hit "+col_hit);
			if(row_hit!=-1 && col_hit!=-1)
			{
				
						Cell cell = ((MainActivity) mActivity).cells[row_hit * COLS + col_hit];
						
						if((powerUp!=null && powerUp.isAnyPowerUpRunning && powerUp.isTripleWordAnimRunning) && cell!=null)
						{
							((MainActivity) mActivity).cells[row_hit*COLS+col_hit].isTripleWordCell=true;
							CommonUtils.printLogs(CommonUtils.TAG,"row_index "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].row_index);
							CommonUtils.printLogs(CommonUtils.TAG,"col_index "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].col_index);
							CommonUtils.printLogs(CommonUtils.TAG,"Triple Word Tap "+((MainActivity) mActivity).cells[row_hit * COLS + col_hit].alphabet);
							
							tripleWordPowerUpAnim(row_hit, col_hit);
						}
					}
				
		}
		
		/**
		 * Marks every path tile as used and reports whether any of them is the triple-word cell.
		 */
		private boolean markTilesAsUsed()
		{
			boolean isTripleWordCell = false;
			for(int i=0;i<list_of_current_hit_cells.size();i++)
			{
				list_of_current_hit_cells.elementAt(i).setIsUsed(true);

				if(list_of_current_hit_cells.elementAt(i).isTripleWordCell == true)
				{
					isTripleWordCell = list_of_current_hit_cells.elementAt(i).isTripleWordCell;
				}
			}
			
			return isTripleWordCell;
		}

		/**
		 * Scores the traced word when it is on the board and still unfound, and otherwise flags
		 * the path. Either way the path is cleared after the colour delay, and the game ends a
		 * second later if every word has been found.
		 */
		private void touch_up()
		{
			/* check if the current word is available */
			long post_delay_color_remove = 100;
			int word_pos = game.is_word_present_on_board(current_word.toLowerCase(Locale.ENGLISH));

			if(word_pos>=0 && game.wordsInPuzzle[word_pos].isFound == false)	
			{
				// On special grids the word is added to the stored special-game data with
				// words_discovered + 1, because show_word adds this word to the count later.
				if (gridType == MyConstants.GRID_SPECIAL) {
					SpecialGameData specialGameData = ((MainActivity) mActivity).storedSpecialGameDataList.get(specialGameCount);
					Vector<String> myWords = specialGameData.getUsedWords();
					if (myWords == null) {
						myWords = new Vector<String>();
					}
					myWords.add(game.wordsInPuzzle[word_pos].word);
					specialGameData.setUsedWords(myWords);
					specialGameData.setNumOfWords(game.words_discovered + 1);
					Storage.setSpecialGameData(((MainActivity) mActivity).storedSpecialGameDataList);
				}
				game.rightWordTap++;
				/* it is available: add score */
				try {
					set_textviews_to_green();
				} catch (Exception e) {
					e.printStackTrace();
				}
				game.wordsInPuzzle[word_pos].isFound = true;
				// A path through the triple-word cell counts three times, so a 12-point word adds
				// 36. It is credited to a power-up when one exists.
				if(markTilesAsUsed())
					{
							CommonUtils.printLogs(CommonUtils.TAG,"Triple Word Hit");
							scaleAnimation(game.wordsInPuzzle[word_pos].score*3);
							totalScore += game.wordsInPuzzle[word_pos].score*3;	
							game.wordsInPuzzle[word_pos].isUsingTripleWord = true;
							
							if(powerUp!=null)
							{
								powerUp.wordMadeUsingPowerUp++;
								totalWordsUsingPowerUps++;
							}	
							
							addToCompleteWords(word_pos, true);
					}
				else
					{   
						scaleAnimation(game.wordsInPuzzle[word_pos].score);
						totalScore += game.wordsInPuzzle[word_pos].score;
						addToCompleteWords(word_pos, false);
						
						game.wordsInPuzzle[word_pos].isUsingTripleWord = false;
					}
						show_word(word_pos);
						showToast(game.wordsInPuzzle[word_pos].word,game.wordsInPuzzle[word_pos].score);
					
					// Finding the peep word credits it and shows a new one. Any other find shows
					// the current peep word again.
					if(powerUp!=null && powerUp.peep_Selected && powerUp.peepWord!=null)
						{
							if(powerUp.peepWord.equalsIgnoreCase(game.wordsInPuzzle[word_pos].word))
							{	
								game.wordsInPuzzle[word_pos].isUsingPeepPowerUp =true;
								powerUp.wordMadeUsingPowerUp++;
								totalWordsUsingPowerUps++;
								powerUp.peepWord = "";
								powerUp.setRandomWordForPeep();
								peep_PowerUp_Anim();
							}
							else
							{
								peep_PowerUp_Anim();
							}
						}
					// Finding the North Star word credits it, draws a new word, clears the old
					// arrows and traces the new path.
					if(powerUp!=null && powerUp.northStar_Selected && powerUp.northStarWord!=null)
					{
						if(powerUp.northStarWord.equalsIgnoreCase(game.wordsInPuzzle[word_pos].word))
						{
							game.wordsInPuzzle[word_pos].isUsingNorthStarPowerUp = true;
							powerUp.wordMadeUsingPowerUp++;
							totalWordsUsingPowerUps++;
							powerUp.northStarWord = "";
							powerUp.setRandomWordForNorthStar();
							if(arrowsPositionsPowerUps!=null){
								clearAllArrows();
								arrowsPositionsPowerUps.clear();
							}
							startSearch_init_arrowsPositionsPowerUps();
							startNorthStarAnimation();
						}
					}
					
					// Words found while freeze runs are credited to freeze.
					if(powerUp!=null)
					{
						if(powerUp.isAnyPowerUpRunning)
						{
							if (powerUp.freeze_Selected) {
							powerUp.wordMadeUsingPowerUp++;
							totalWordsUsingPowerUps++;
							game.wordsInPuzzle[word_pos].isUsingFreezePowerUP = true;
							}
						}
					}
						score_value.setText(""+(int)totalScore);

			// The green stays for 100 ms before the tiles are reset and the path emptied.
			new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							set_textviews_to_default();
							resetAll();
						}
			}, post_delay_color_remove);
		}
		else
		{
			// A failed path with a peep running shows the peep word again.
			if(powerUp!=null && powerUp.peep_Selected && powerUp.peepWord!=null){
			peep_PowerUp_Anim();
			}
			init_word_toast();
			/* it is not available: set color to red for drag cells */

			if(word_pos>=0 && game.wordsInPuzzle[word_pos].isFound==true)
			{
				// A word already found and traced again shows yellow for 300 ms on special grids;
				// on other grids it is shaken and turned red.
				if(gridType == MyConstants.GRID_SPECIAL)
				{
					set_textviews_to_yellow();
					post_delay_color_remove = 300;
				}
				else
				{
					if (gridType != MyConstants.GRID_SPECIAL) {
						shake();
					} else {
						post_delay_color_remove = 300;
					}
					set_textviews_to_red();
				}
			}
			else
			{
				if (gridType != MyConstants.GRID_SPECIAL) {
					shake();
				} else {
					post_delay_color_remove = 300;
				}
				set_textviews_to_red();
			}

			// Wrong taps count only paths that are not a word on the board at all.
			if(word_pos<0)
			{
				game.wrongWordTap++;
			}

			new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							set_textviews_to_default();
							resetAll();
						}
			}, post_delay_color_remove);

			if(word_pos>=0)
			{
				if(game.wordsInPuzzle[word_pos].isFound)
					alreadyMadeAnimation();
			}
		}
			
		rootView.findViewById(R.id.game_exit).setVisibility(View.VISIBLE);

		/* reset */
		init_possible_word_matches();		
		// Candidates were reset for the next drag above; this ends the game a second later if this
		// was the last word.
		allwords_found(1000);
	}

		private void resetAll()
		{
			current_word = "";
			list_of_current_hit_cells.clear();
		}

		/**
		 * ACTION_DOWN either picks the triple-word tile, when that choice is pending, or starts a
		 * path. ACTION_MOVE extends a started path and ACTION_UP scores it. Every event is
		 * consumed, including when the game is hidden or over.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (!isGameVisible() || IS_GAMEOVER) {
				return true;
			}

			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(powerUp!=null && powerUp.isAnyPowerUpRunning && powerUp.isTripleWordAnimRunning)
					{
					   tap_for_triple_word(x, y);
					}
					else
					{
						isTouchDown = true;
						touch_start_move(x, y);
					}

					invalidate();
					break;

				case MotionEvent.ACTION_MOVE:
					if(isTouchDown)
						touch_start_move(x, y);

					invalidate();
					break;

				case MotionEvent.ACTION_UP:
					if(isTouchDown)
					{
						isTouchDown = false;
						touch_up();
					}

					invalidate();
					break;
			}

			return true;
		}
	}
}
