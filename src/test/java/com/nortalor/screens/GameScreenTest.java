/*
 * Plays the bundled puzzles from HomeScreen by tracing tile paths on the grid, with the Play
 * helpers for clicking, tracing and reading views. Tests check scoring, repeated and wrong words,
 * the freeze, peep, triple word and north star power-ups, the time-up offer and pausing with
 * resume. Power-up tests lower a static duration to 2 seconds and restore it in finally, because
 * static values persist across tests in the same run. chooserOfTheEighthGame sets the game counter
 * so the chooser hands out the free power-ups.
 */
package com.nortalor.screens;

import static com.nortalor.screens.Play.click;
import static com.nortalor.screens.Play.game;
import static com.nortalor.screens.Play.home;
import static com.nortalor.screens.Play.playChosen;
import static com.nortalor.screens.Play.shown;
import static com.nortalor.screens.Play.text;
import static com.nortalor.screens.Play.tiles;
import static com.nortalor.screens.Play.trace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.ArrowsPositionsPowerUps;
import com.nortalor.wordament.utility.Constants_PowerUps;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A game played from HomeScreen on the bundled puzzles (index 300 of each grid type), by touch
 * events on the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    // normal puzzle 300:  D R E L / S N C O / G E S E / N I T D
    private static final int[][] CLOSE = {{1, 2}, {0, 3}, {1, 3}, {2, 2}, {2, 3}};
    /**
     * CLOSE traces C L O S E; CLOSED adds (3,3), the final D.
     */
    private static final int[][] CLOSED = {{1, 2}, {0, 3}, {1, 3}, {2, 2}, {2, 3}, {3, 3}};

    @Test
    public void tracingAWordOfThePuzzleScoresItAndListsIt() throws Exception {
        GameScreen game = game(home(), R.id.playNormalButton);
        // Tiles are read row by row, 4 per row.
        assertEquals("D,R,E,L,S,N,C,O,G,E,S,E,N,I,T,D", tiles(game));
        // Normal puzzle 300 has 91 words.
        assertEquals("91", text(game.rootView, R.id.no_of_words));

        trace(game, CLOSE);

        // c3 l1 o1 s1 e1 = 7, doubled for 4 to 6 letters
        assertEquals("14", text(game.rootView, R.id.score_value));
        assertEquals("1", text(game.rootView, R.id.no_of_words_found));
        // Each found word is listed as its score, a space and the word.
        assertEquals(Arrays.asList("14 close"), game.completeWordWithScore);

        click((FullGameActivity) game.getActivity(), R.id.rotate_btn);
        AppHost.idle(700);
        // Rotate turns the board's center by 90 degrees once the 700 ms animation has run.
        assertEquals(90f, game.rootView.findViewById(R.id.center_area).getRotation(), 0f);
    }

    @Test
    public void aRepeatedWordOrOneOffTheListScoresNothing() throws Exception {
        GameScreen game = game(home(), R.id.playNormalButton);
        trace(game, CLOSE);
        AppHost.idle(300);

        // The repeat adds no score and no entry, and is not counted as a wrong tap.
        trace(game, CLOSE);
        AppHost.idle(300);
        assertEquals("14", text(game.rootView, R.id.score_value));
        assertEquals(1, game.completeWordWithScore.size());
        assertEquals(0, game.game.wrongWordTap);

        trace(game, new int[]{0, 0}, new int[]{0, 1}, new int[]{0, 2});
        // "dre" is no word of the puzzle: its tiles turn red (selected, not right)
        int[] state = game.rootView.findViewById(R.id.tv_1).getDrawableState();
        // A red tile carries the select state without right_wrong.
        assertTrue(contains(state, R.attr.select));
        assertFalse(contains(state, R.attr.right_wrong));
        assertEquals(1, game.game.wrongWordTap);
        AppHost.idle(300);
        // The wrong word leaves the score at 14.
        assertEquals("14", text(game.rootView, R.id.score_value));
    }

    @Test
    public void freezeStopsTheClockForItsTimeAndPeepShowsAWord() throws Exception {
        int freezeTime = Constants_PowerUps.FREEZE_TIME;
        // Two seconds keep the waits short; the value is restored in finally for later tests.
        Constants_PowerUps.FREEZE_TIME = 2;
        try {
            FullGameActivity activity = home();
            click(activity, R.id.playNormalButton);
            // Freeze is chosen on the chooser before play starts.
            click(activity, R.id.freeze_imageView);
            GameScreen game = playChosen(activity);

            click(activity, R.id.freeze_button_layout);
            // Using freeze spends the only one held.
            assertEquals(0, Constants_PowerUps.NO_OF_FREEZE);
            int frozenAt = game.game.seconds;
            AppHost.waitFor(() -> game.powerUp.getMovingTimeCurrentPowerUp() > 0, 5000);
            // Once the power-up timer moves, the game clock still shows the second it froze at.
            assertEquals(frozenAt, game.game.seconds);
            AppHost.waitFor(() -> !game.powerUp.isAnyPowerUpRunning, 5000);
            // After the power-up ends the clock runs down again.
            AppHost.waitFor(() -> game.game.seconds < frozenAt, 3000);

            // the first game's free peep
            click(activity, R.id.peep_button_layout);
            AppHost.waitFor(() -> game.powerUp.peepWord != null, 3000);
            assertEquals(game.powerUp.peepWord, text(game.rootView, R.id.peep_word));
            // is_word_present_on_board returns zero or more for a word on the board.
            assertTrue(game.game.is_word_present_on_board(game.powerUp.peepWord) >= 0);
        } finally {
            Constants_PowerUps.FREEZE_TIME = freezeTime;
        }
    }

    @Test
    public void tripleWordTriplesWordsThroughTheTappedTileForItsTime() throws Exception {
        int tripleTime = Constants_PowerUps.TW_TIME;
        Constants_PowerUps.TW_TIME = 2;
        try {
            FullGameActivity activity = chooserOfTheEighthGame();
            GameScreen game = playChosen(activity);
            // The eighth game gives one triple word.
            assertEquals(1, Constants_PowerUps.NO_OF_TW);

            click(activity, R.id.triple_word_button_layout);
            AppHost.waitFor(() -> game.powerUp.isTripleWordAnimRunning, 3000);
            // the tap picks the C tile
            trace(game, new int[]{1, 2});
            AppHost.waitFor(() -> !game.powerUp.isTripleWordAnimRunning, 3000);
            // The icon shows once a tile is chosen and the animation ends.
            assertEquals(View.VISIBLE, game.rootView.findViewById(R.id.triple_Word_icon).getVisibility());

            trace(game, CLOSE);
            // "close" through the C tile scores 14 tripled, 42.
            assertEquals(Arrays.asList("42 close"), game.completeWordWithScore);

            AppHost.waitFor(() -> !game.powerUp.isAnyPowerUpRunning, 5000);
            AppHost.idle(300);
            // The icon hides when the power-up time runs out.
            assertEquals(View.INVISIBLE, game.rootView.findViewById(R.id.triple_Word_icon).getVisibility());
            // "closed" through the same tile scores its plain 18 (c3 l1 o1 s1 e1 d2, doubled): 42 + 18
            trace(game, CLOSED);
            assertEquals("60", text(game.rootView, R.id.score_value));
        } finally {
            Constants_PowerUps.TW_TIME = tripleTime;
        }
    }

    @Test
    public void northStarShowsTheArrowsOfAWordsPathForItsTime() throws Exception {
        int northTime = Constants_PowerUps.NORHT_STAR_TIME;
        Constants_PowerUps.NORHT_STAR_TIME = 2;
        try {
            FullGameActivity activity = chooserOfTheEighthGame();
            GameScreen game = playChosen(activity);

            click(activity, R.id.north_star_button_layout);
            AppHost.waitFor(() -> game.powerUp.northStarWord != null && !game.powerUp.isNorhtStarAnimationRunning, 5000);
            StringBuilder path = new StringBuilder();
            List<View> arrows = new ArrayList<>();
            for (ArrowsPositionsPowerUps step : game.arrowsPositionsPowerUps) {
                // row * 4 + col indexes the 4 by 4 id arrays, e.g. row 2, col 3 gives 11.
                path.append(text(game.rootView, MyConstants.tile_ids_overlay[step.row * 4 + step.col]));
                arrows.add(game.rootView.findViewById(MyConstants.tw_ids_imageview[step.row * 4 + step.col]));
            }
            // the word's tiles in order; an arrow on each but the last
            assertEquals(game.powerUp.northStarWord, path.toString().toLowerCase(Locale.ENGLISH));
            // The last step gets no arrow, so it is dropped before the checks.
            arrows.remove(arrows.size() - 1);
            for (View arrow : arrows) {
                assertEquals(View.VISIBLE, arrow.getVisibility());
            }

            AppHost.waitFor(() -> !game.powerUp.isAnyPowerUpRunning, 5000);
            AppHost.idle(300);
            for (View arrow : arrows) {
                // When the time runs out every shown arrow is hidden.
                assertEquals(View.INVISIBLE, arrow.getVisibility());
            }
        } finally {
            Constants_PowerUps.NORHT_STAR_TIME = northTime;
        }
    }

    @Test
    public void timeUpOffersMoreTimeForCoinsOrTheResults() throws Exception {
        FullGameActivity activity = home();
        GameScreen game = game(activity, R.id.playEndsWithButton);
        // The ends-with puzzle has a -ING tile.
        assertEquals("C,E,D,A,H,A,L,T,D,E,T,E,H,-ING,R,C", tiles(game));

        // Advances the main looper past the whole game duration, so the clock reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(MyConstants.GAME_DURATION + 1));
        AppHost.waitFor(() -> game.extendingTimeLayout != null
                && game.extendingTimeLayout.findViewById(R.id.cont).getVisibility() == View.VISIBLE, 15000);
        assertEquals(0, game.game.seconds);

        // a minute costs 40 coins; the 20 a new player has open the shop and are kept
        game.extendingTimeLayout.findViewById(R.id.one_min).performClick();
        AppHost.idle(300);
        assertTrue(shown(activity) instanceof MoreChipsScreen);
        // The coins held stay at 20 after the shop opens.
        assertEquals(20, Storage.getTotalNoOfCoins());

        // Back from the shop returns to the game's extend-time panel.
        activity.onBackPressed();
        AppHost.idle(300);
        ((CheckBox) game.rootView.findViewById(R.id.neverAskMeagainCheckBox)).setChecked(true);
        game.extendingTimeLayout.findViewById(R.id.cont).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 5000);
        assertTrue(Storage.getNeverAskmeAgain());
    }

    @Test
    public void pauseSavesTheGameAndHomeResumesIt() throws Exception {
        FullGameActivity activity = home();
        GameScreen game = game(activity, R.id.playStartsWithButton);
        String grid = tiles(game);
        // The starts-with puzzle has an UN- tile at row 1, col 3.
        assertEquals("A,S,R,D,E,S,E,UN-,C,R,T,I,V,E,D,U", grid);
        // "unit" through the UN- tile: 4 points doubled, plus 10 as a special word of the puzzle
        trace(game, new int[]{1, 3}, new int[]{2, 3}, new int[]{2, 2});
        assertEquals("18", text(game.rootView, R.id.score_value));

        activity.onBackPressed();
        AppHost.idle(300);
        assertEquals(View.VISIBLE, game.rootView.findViewById(R.id.game_close_screen).getVisibility());
        int pausedAt = game.game.seconds;
        // "Yes" saves the game and goes home, which shows resume.
        game.rootView.findViewById(R.id.gameclose_yes_btn).performClick();
        AppHost.idle(500);

        assertTrue(shown(activity) instanceof HomeScreen);
        assertTrue(Storage.getPrefrencesForResume());
        // The saved game is a non-empty parcel string in its own preferences file.
        assertFalse(activity.getSharedPreferences("com.wordathon", 0).getString("parcel", "").isEmpty());
        click(activity, R.id.resumeButton);
        AppHost.waitFor(() -> shown(activity) instanceof GameScreen && ((GameScreen) shown(activity)).isGameVisible(), 5000);
        GameScreen resumed = (GameScreen) shown(activity);
        assertEquals(grid, tiles(resumed));
        assertEquals("18", text(resumed.rootView, R.id.score_value));
        assertEquals("1", text(resumed.rootView, R.id.no_of_words_found));
        assertEquals(Arrays.asList("18 unit"), resumed.completeWordWithScore);
        // The resumed clock is within a second of the one paused.
        assertTrue(Math.abs(resumed.game.seconds - pausedAt) <= 1);

        // "no" on the pause screen ends the game with the score made
        activity.onBackPressed();
        AppHost.idle(300);
        resumed.rootView.findViewById(R.id.gameclose_no_btn).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 10000);
        assertEquals("18", text(shown(activity).getView(), R.id.finalScore));
    }

    /**
     * The chooser of the normal game, opened as the eighth game since power-ups came: a player
     * who never paid for one gets triple word and north star free.
     */
    private static FullGameActivity chooserOfTheEighthGame() throws Exception {
        FullGameActivity activity = home();
        // Set after home() and before opening the chooser, so the chooser reads the eighth game.
        Storage.setCurrentGameAfterPowerFeature(8);
        click(activity, R.id.playNormalButton);
        return activity;
    }

    private static boolean contains(int[] states, int state) {
        // True when any entry of the drawable state equals the given attribute.
        return Arrays.stream(states).anyMatch(s -> s == state);
    }
}
