/*
 * Tracks one timed power-up at a time for a game screen. setWhichPowerUp raises the matching
 * selection flag and duration, startPowerUp marks it running and switches the screen background,
 * and startTimer then ticks once a second on a java.util.Timer thread. Each tick advances the
 * elapsed count only while the game is live and no peep or triple-word animation is playing, and
 * it fades the deactivation animation over the last two seconds. On expiry a tick runs the
 * per-power-up cleanup and resets every flag. All UI work is posted through the activity's
 * runOnUiThread, while the counters and flags are read and written from the timer thread.
 */
package com.nortalor.wordament.utility;

import com.nortalor.screens.GameScreen;
import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.structure.Callback;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PowerUp {

    /**
     * Non-null only between startTimer and stopTimer; stopTimer nulls it, so later stopTimer calls
     * do nothing.
     */
    Timer timer;
    // if a powerup is running
    public boolean isAnyPowerUpRunning = false;
    /**
     * While this or isTripleWordAnimRunning is true, ticks do not advance
     * movingTimeCurrentPowerUp, so the power-up's clock is paused during those animations.
     */
    public boolean isPeepAnimRunning = false;
    public boolean isTripleWordAnimRunning = false;
    public boolean isNorhtStarAnimationRunning = false;
    GameScreen gameScreen = null;

    public String whichPowerUp;
    public int currentPowerUpTime;  //  time set acc to which powerup
    /**
     * Seconds counted so far for the running power-up; the tick ends the power-up once this
     * reaches currentPowerUpTime.
     */
    public int movingTimeCurrentPowerUp;

    /**
     * Each setWhichPowerUp call raises the one flag matching its name, and the expiring tick
     * clears all four together.
     */
    public boolean peep_Selected = false;
    public boolean freeze_Selected = false;
    public boolean tripleWord_Selected = false;
    public boolean northStar_Selected = false;

    public int wordMadeUsingPowerUp = 0;

    /**
     * Chosen by setRandomWordForPeep; keeps its previous value when every word list is null or
     * empty.
     */
    public String peepWord;
    public String northStarWord;

    Random random;

    public PowerUp(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        random = new Random();
    }

    /**
     * Only marks a power-up as running and asks the screen to change the background, passing the
     * callback along; the countdown itself starts with startTimer.
     */
    public void startPowerUp(Callback myCallback) {
        isAnyPowerUpRunning = true;
        gameScreen.changeBgToPurple(myCallback);
    }

    public void startTimer() {
        timer = new Timer();
        // The first tick fires one second after start and then every second, so each tick stands
        // for one second of power-up time.
        timer.scheduleAtFixedRate(getTimerTask(), 1000, 1000);
        CommonUtils.printLogs(CommonUtils.TAG, "Start Timer");
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            CommonUtils.printLogs(CommonUtils.TAG, "Stop Timer");
        }
    }


    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // The expiry check uses the count from earlier ticks. With a duration of 0
                // (setWhichPowerUp never called or given an unknown name) the very first tick
                // expires the power-up.
                if (getMovingTimeCurrentPowerUp() >= getCurrentPowerUpTime()) {

                    // Posted before the reset below, but it reads whichPowerUp, which the reset
                    // leaves unchanged, so the analytics still name the expired power-up.
                    runOnUiThread_Analytics();
                    setCurrentPowerUpTime(0);
                    setMovingTimeCurrentPowerUp(0);
                    if (freeze_Selected) {
                        runOnUiThread_FreezeSelected(true);
                    }

                    CommonUtils.printLogs(CommonUtils.TAG, "getMovingTimeCurrentPowerUp Stopped" + getMovingTimeCurrentPowerUp());

                    if (tripleWord_Selected) {
                        tripleWordPowerUpDone();
                    }

                    if (northStar_Selected) {
                        northStarPowerUpDone();
                    }

                    //reset all boolean powerups

                    northStar_Selected = peep_Selected = tripleWord_Selected = freeze_Selected = isAnyPowerUpRunning = isPeepAnimRunning = isTripleWordAnimRunning = isNorhtStarAnimationRunning = false;

                    // java.util.Timer allows cancelling from inside its running task, and this
                    // tick is then the last one it runs.
                    stopTimer();

                } else {

                    // Advance only while a power-up is running, neither peep nor triple-word
                    // animation is playing, the close dialog is hidden and the game has time left;
                    // otherwise the tick still runs but the count stands still.
                    if (isAnyPowerUpRunning && !isPeepAnimRunning && !isTripleWordAnimRunning && !gameScreen.IS_GAMECLOSE_VISIBLE && gameScreen.game != null && gameScreen.game.seconds > 0) {
                        setMovingTimeCurrentPowerUp(getMovingTimeCurrentPowerUp() + 1);
                    }

                    if (isPeepAnimRunning) {
                        CommonUtils.printLogs(CommonUtils.TAG, "PeepAnimRunning ");
                    }

                    CommonUtils.printLogs(CommonUtils.TAG, "getMovingTimeCurrentPowerUp " + getMovingTimeCurrentPowerUp());

                    // Reposted on every non-expiring tick, so the freeze animation is requested
                    // once per second for the whole duration.
                    if (freeze_Selected) {
                        runOnUiThread_FreezeSelected(false);
                    }
                    // Fade steps count back from the duration after this tick's increment. With a
                    // duration of 10, counts 8, 9 and 10 give alpha 0.7, 0.3 and 0, and the next
                    // tick expires the power-up. If the count is paused on one of these values,
                    // the same alpha is requested again each tick.
                    if (getMovingTimeCurrentPowerUp() + 2 == getCurrentPowerUpTime()) {
                        CommonUtils.printLogs(CommonUtils.TAG, "runOnUiThread_DeactivateAnim ");
                        runOnUiThread_DeactivateAnim(.7f);
                    }
                    if (getMovingTimeCurrentPowerUp() + 1 == getCurrentPowerUpTime()) {
                        CommonUtils.printLogs(CommonUtils.TAG, "runOnUiThread_DeactivateAnim ");
                        runOnUiThread_DeactivateAnim(.3f);
                    }
                    if (getMovingTimeCurrentPowerUp() == getCurrentPowerUpTime()) {
                        CommonUtils.printLogs(CommonUtils.TAG, "runOnUiThread_DeactivateAnim ");
                        runOnUiThread_DeactivateAnim(.0f);
                    }
                }
            }
        };

    }

    public int getCurrentPowerUpTime() {
        return currentPowerUpTime;
    }

    public void setCurrentPowerUpTime(int currentPowerUpTime) {
        this.currentPowerUpTime = 0;
        this.currentPowerUpTime = currentPowerUpTime;
    }

    public int getMovingTimeCurrentPowerUp() {
        return movingTimeCurrentPowerUp;
    }

    public void setMovingTimeCurrentPowerUp(int movingTimeCurrentPowerUp) {
        this.movingTimeCurrentPowerUp = movingTimeCurrentPowerUp;
    }

    public String getWhichPowerUp() {
        return whichPowerUp;
    }

    /**
     * Compares case-insensitively against the four names. An unknown name only stores the string
     * and leaves the flags and duration as they were, and a null name throws NullPointerException
     * on the first comparison.
     */
    public void setWhichPowerUp(String whichPowerUp) {
        this.whichPowerUp = whichPowerUp;
        CommonUtils.printLogs(CommonUtils.TAG, "whichPowerUp " + whichPowerUp);
        if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP)) {
            freeze_Selected = true;
            setCurrentPowerUpTime(Constants_PowerUps.FREEZE_TIME);

        } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP)) {
            peep_Selected = true;
            setCurrentPowerUpTime(Constants_PowerUps.PEEP_TIME);

        } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.TRIPLE_WORD_POWERUP)) {
            tripleWord_Selected = true;
            setCurrentPowerUpTime(Constants_PowerUps.TW_TIME);
        } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP)) {
            northStar_Selected = true;
            setCurrentPowerUpTime(Constants_PowerUps.NORHT_STAR_TIME);
        }
    }

    /**
     * Picks uniformly from the first list that is non-null and non-empty, in the order common,
     * obscure, other, so later lists are used only when earlier ones are empty. Requires
     * gameScreen.game to be set.
     */
    public void setRandomWordForPeep() {
        if (gameScreen.game.commonWords_For_PowerUps != null && gameScreen.game.commonWords_For_PowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.commonWords_For_PowerUps.size());
            peepWord = gameScreen.game.commonWords_For_PowerUps.get(index);
        } else if (gameScreen.game.obscuereWords_For_PowerUps != null && gameScreen.game.obscuereWords_For_PowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.obscuereWords_For_PowerUps.size());
            peepWord = gameScreen.game.obscuereWords_For_PowerUps.get(index);
        } else if (gameScreen.game.otherWordsForPowerUps != null && gameScreen.game.otherWordsForPowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.otherWordsForPowerUps.size());
            peepWord = gameScreen.game.otherWordsForPowerUps.get(index);
        }

    }

    /**
     * Same selection as setRandomWordForPeep, but the result is stored in northStarWord.
     */
    public void setRandomWordForNorthStar() {
        if (gameScreen.game.commonWords_For_PowerUps != null && gameScreen.game.commonWords_For_PowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.commonWords_For_PowerUps.size());
            northStarWord = gameScreen.game.commonWords_For_PowerUps.get(index);
        } else if (gameScreen.game.obscuereWords_For_PowerUps != null && gameScreen.game.obscuereWords_For_PowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.obscuereWords_For_PowerUps.size());
            northStarWord = gameScreen.game.obscuereWords_For_PowerUps.get(index);
        } else if (gameScreen.game.otherWordsForPowerUps != null && gameScreen.game.otherWordsForPowerUps.size() > 0) {
            int index = random.nextInt(gameScreen.game.otherWordsForPowerUps.size());
            northStarWord = gameScreen.game.otherWordsForPowerUps.get(index);
        }

    }

    /**
     * The ending animation is posted to the UI thread, while the triple-word marks are cleared on
     * every MainActivity cell directly on the calling thread, which is the timer thread when
     * called from a tick.
     */
    public void tripleWordPowerUpDone() {

        gameScreen.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameScreen.tripleWordPowerUpAnim_End();
            }
        });
        for (int i = 0; i < ((MainActivity) this.gameScreen.mActivity).cells.length; i++) {
            ((MainActivity) this.gameScreen.mActivity).cells[i].isTripleWordCell = false;
        }

    }

    /**
     * The timer tick also clears northStar_Selected right after calling this, so the clearing
     * here, later on the UI thread, repeats it.
     */
    public void northStarPowerUpDone() {

        gameScreen.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                northStar_Selected = false;
                gameScreen.clearAllArrows();
            }
        });
    }

    /**
     * true ends the freeze animation, as on expiry; false starts or continues it, as on every
     * other tick.
     */
    private void runOnUiThread_FreezeSelected(boolean endAnim) {
        gameScreen.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (endAnim) {
                    gameScreen.end_Freeze_PowerUp_Anim();
                } else
                    gameScreen.freeze_PowerUp_Anim();
            }
        });
    }

    /**
     * Any exception from the screen's fade is caught and printed, so it does not propagate out of
     * the posted Runnable on the UI thread.
     */
    private void runOnUiThread_DeactivateAnim(float toAlphaAnim) {
        gameScreen.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameScreen.deactivateAnim(toAlphaAnim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void runOnUiThread_Analytics() {
        gameScreen.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is reported when no power-up name was ever set.
                if (whichPowerUp == null) return;
                if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.FREEZE_POWERUP)) {
                    CommonUtils.printLogs(CommonUtils.TAG, "freeze_Selected Analytics");
                    gameScreen.wordMadeUsingPowerAnalytics("Freeze");
                } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.PEEP_POWERUP)) {
                    CommonUtils.printLogs(CommonUtils.TAG, "peep_Selected Analytics");
                    gameScreen.wordMadeUsingPowerAnalytics("Peep");
                } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.TRIPLE_WORD_POWERUP)) {
                    CommonUtils.printLogs(CommonUtils.TAG, "tripleWord_Selected Analytics");
                    gameScreen.wordMadeUsingPowerAnalytics("Triple Word");
                } else if (whichPowerUp.equalsIgnoreCase(Constants_PowerUps.NORTHSTAR_POWERUP)) {
                    CommonUtils.printLogs(CommonUtils.TAG, "northStar_Selected Analytics");
                    gameScreen.wordMadeUsingPowerAnalytics("North Star");
                }
            }
        });
    }

}
