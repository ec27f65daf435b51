/*
 * Plays games from HomeScreen with the Play helpers, ends them from the pause screen and checks
 * GameOverScreen. The first test traces one word, quits, then checks the score, word list headers,
 * sorting, the line drawn for a tapped word, the dictionary look-up, the XP and level-up coins,
 * and the leaderboard opened from the results. The second uses play again to reach the chooser and
 * the next normal puzzle, then ends that game with done to check the time per word. linePath reads
 * LineView's private path field by reflection.
 */
package com.nortalor.screens;

import static com.nortalor.screens.Play.click;
import static com.nortalor.screens.Play.game;
import static com.nortalor.screens.Play.home;
import static com.nortalor.screens.Play.playChosen;
import static com.nortalor.screens.Play.shown;
import static com.nortalor.screens.Play.text;
import static com.nortalor.screens.Play.trace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.AppHost;
import com.nortalor.wordament.DictionaryActivity;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.customviews.LineView;
import com.nortalor.wordament.game.WordInPuzzle;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The results of a game played from HomeScreen, and the next game from there. */
@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {

    @Test
    public void resultsListSortAndShowTheWordsAndTheLevelUpPaysItsCoins() throws Exception {
        FullGameActivity activity = home();
        GameScreen game = game(activity, R.id.playNormalButton);
        // "descends", the best and one of the longest words of normal puzzle 300, in 2 seconds
        trace(game, new int[]{3, 3}, new int[]{2, 3}, new int[]{2, 2}, new int[]{1, 2}, new int[]{0, 2},
                new int[]{1, 1}, new int[]{0, 0}, new int[]{1, 0});
        // The clock counts down from 300, so 298 means two seconds played before quitting.
        AppHost.waitFor(() -> game.game.seconds <= 298, 5000);
        activity.onBackPressed();
        AppHost.idle(300);
        // "No" on the pause screen ends the game and leads to the results.
        game.rootView.findViewById(R.id.gameclose_no_btn).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 10000);
        View results = shown(activity).getView();

        // The single word "descends" gives the final score of 51.
        assertEquals("51", text(results, R.id.finalScore));
        // Headers show found and total per list: 1 of 68 common and 0 of 23 obscure, together the
        // puzzle's 91 words.
        assertEquals("Common (1 / 68)", text(results, R.id.common_header));
        assertEquals("Obscure (0 / 23)", text(results, R.id.obscure_header));
        ListView common = results.findViewById(R.id.listViewCommonWords);
        assertEquals("descends", word(common, 0));
        // The static stats record this as the first game, with 51 as the best score.
        assertEquals(1, MyApp.userScoreStats.total_games_played);
        assertEquals(51, MyApp.userScoreStats.highest_score_made);

        click(activity, R.id.sort_container);
        click(activity, R.id.sort_type_3);
        // The list view is fetched again after sorting rather than reusing the earlier reference.
        common = results.findViewById(R.id.listViewCommonWords);
        // sort_type_3 stores SORT_BY_WORD, and the list comes back in alphabetical order.
        assertEquals(MyConstants.SORT_BY_WORD, Storage.getSortType());
        assertTrue(word(common, 0).compareTo(word(common, 1)) < 0);

        // A tap on a word makes LineView draw its path on the small grid, so its bounds are not
        // empty.
        common.performItemClick(null, 0, 0);
        RectF drawn = new RectF();
        linePath(results).computeBounds(drawn, true);
        assertFalse(drawn.isEmpty());

        // A long press starts DictionaryActivity with the word in the "word" extra.
        common.getOnItemLongClickListener().onItemLongClick(common, null, 0, 0);
        Intent lookUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), lookUp.getComponent().getClassName());
        assertEquals(word(common, 0), lookUp.getStringExtra("word"));

        // 40 XP (accuracy, longest word, best word, speed) reach level 2, worth 2 coins
        assertEquals("+40 XP", text(results, R.id.got_totalXP));
        // The level-up dialog can come well after the results show, hence the 15 s wait.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog levelUp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", ((TextView) levelUp.findViewById(R.id.current_level_up)).getText().toString());
        levelUp.findViewById(R.id.levelUp_ClaimButton).performClick();
        // Claiming is done once the pending coin keys are cleared.
        AppHost.waitFor(() -> Storage.getUpdatedCoinsKeys() == null, 5000);
        // 20 coins a new player has plus 2 for reaching level 2 gives 22.
        assertEquals(22, Storage.getTotalNoOfCoins());
        levelUp.dismiss();
        // the bars finish after the level-up: the first game's accuracy is the best yet
        AppHost.waitFor(() -> results.findViewById(R.id.accuracy_best_Ribbon).getVisibility() == View.VISIBLE, 5000);

        // The leaderboard opened from the results is found by its tag and has isLeftMargin set.
        click(activity, R.id.topScores);
        LeaderBoardScreen board = (LeaderBoardScreen) activity.getSupportFragmentManager()
                .findFragmentByTag(MyConstants.LEADER_BOARD_SCREEN_TAG);
        assertNotNull(board);
        assertTrue(board.isLeftMargin);
    }

    @Test
    public void playAgainOpensTheNextPuzzleWithoutItsSwearWords() throws Exception {
        FullGameActivity activity = home();
        GameScreen first = game(activity, R.id.playNormalButton);
        activity.onBackPressed();
        AppHost.idle(300);
        first.rootView.findViewById(R.id.gameclose_no_btn).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 10000);
        // Finishing normal puzzle 300 stores 301 as the next normal index.
        assertEquals(301, activity.getSharedPreferences("wordament_store", 0).getInt("currentGameIndex_Normal", 0));

        click(activity, R.id.playagain_container);
        AppHost.waitFor(() -> shown(activity) instanceof PowerUpChooseScreen, 5000);
        // Play again opens PowerUpChooseScreen for the normal grid type.
        assertEquals(MyConstants.GRID_NORMAL, shown(activity).getArguments().getInt("gridType"));
        GameScreen next = playChosen(activity);

        // normal puzzle 301 (R G N I / A M N S / D A I S / R G E M) lists "damn"; parental control,
        // on by default, drops it
        assertEquals(301, next.game.puzzleIndex);
        assertFalse(Arrays.asList(next.game.completeGameObj.words).contains("damn"));
        // 87 words listed after the filter.
        assertEquals("87", text(next.rootView, R.id.no_of_words));
        // D A M N traced from (2,0), (2,1), (1,1), (1,2); with "damn" dropped it counts as one
        // wrong tap.
        trace(next, new int[]{2, 0}, new int[]{2, 1}, new int[]{1, 1}, new int[]{1, 2});
        assertEquals(1, next.game.wrongWordTap);

        // "done" ends the game; its time per word counts this game's 300 seconds, not the "no"
        // of the game before
        AppHost.idle(300);
        // One more word is entered before the game is ended with done.
        trace(next, new int[]{2, 1}, new int[]{2, 2}, new int[]{1, 1});
        activity.onBackPressed();
        AppHost.idle(300);
        next.rootView.findViewById(R.id.gameclose_done_btn).performClick();
        AppHost.waitFor(() -> shown(activity) instanceof GameOverScreen, 10000);
        assertEquals("300.00s", text(shown(activity).getView(), R.id.time_per_word));
    }

    private static String word(ListView list, int position) {
        // The cast assumes the results adapter holds WordInPuzzle items.
        return ((WordInPuzzle) list.getAdapter().getItem(position)).word;
    }

    /** The path LineView draws on the small grid. */
    private static Path linePath(View results) throws Exception {
        FrameLayout canvas = results.findViewById(R.id.small_canvas);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof LineView) {
                // Reflection on the private mPath field; renaming that field breaks this helper.
                Field path = LineView.class.getDeclaredField("mPath");
                path.setAccessible(true);
                return (Path) path.get(canvas.getChildAt(i));
            }
        }
        // Fails the test when no child of the small canvas is a LineView.
        throw new AssertionError("no LineView on the small grid");
    }
}
