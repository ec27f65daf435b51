package com.nortalor.screens;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

/** Steps the game tests of this package share: start at home, open a game, trace a word. */
final class Play {

    private Play() {
    }

    /** The program from its launcher once the first start is over, so it shows HomeScreen. */
    static FullGameActivity home() throws Exception {
        Storage.setIsFirstTime(false);
        return AppHost.start();
    }

    /** The screen in the activity's container. */
    static Fragment shown(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the screen shown and lets the main looper run. */
    static void click(FullGameActivity activity, int id) throws InterruptedException {
        shown(activity).getView().findViewById(id).performClick();
        AppHost.idle(300);
    }

    /** HomeScreen's play button of a grid type, then play on the chooser as it is filled. */
    static GameScreen game(FullGameActivity activity, int playButton) throws Exception {
        click(activity, playButton);
        return playChosen(activity);
    }

    /** The chooser's play button; returns the game once its grid is shown and takes touches. */
    static GameScreen playChosen(FullGameActivity activity) throws Exception {
        click(activity, R.id.play_without_powerUp);
        AppHost.waitFor(() -> shown(activity) instanceof GameScreen && ((GameScreen) shown(activity)).myView != null
                && ((GameScreen) shown(activity)).isGameVisible(), 10000);
        return (GameScreen) shown(activity);
    }

    /**
     * Drags a finger over the tiles given as {row, col}, from the centre of one to the next, and
     * lifts it on the last: the touch events MyView gets on a device.
     */
    static void trace(GameScreen game, int[]... tiles) {
        int[] origin = new int[2];
        game.myView.getLocationInWindow(origin);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < tiles.length; i++) {
            View tile = game.rootView.findViewById(MyConstants.tile_ids[tiles[i][0] * 4 + tiles[i][1]]);
            int[] at = new int[2];
            tile.getLocationInWindow(at);
            float x = at[0] - origin[0] + tile.getWidth() / 2f;
            float y = at[1] - origin[1] + tile.getHeight() / 2f;
            game.myView.dispatchTouchEvent(MotionEvent.obtain(time, time,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == tiles.length - 1) {
                game.myView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** The letters shown on the 4x4 grid, row by row. */
    static String tiles(GameScreen game) {
        StringBuilder letters = new StringBuilder();
        for (int id : MyConstants.tile_ids_overlay) {
            letters.append(letters.length() == 0 ? "" : ",").append(text(game.rootView, id));
        }
        return letters.toString();
    }
}
