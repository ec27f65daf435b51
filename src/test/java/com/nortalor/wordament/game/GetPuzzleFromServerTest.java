package com.nortalor.wordament.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.structure.GamePuzzles;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordament.utility.MyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The puzzle index a game opens with, as the chooser checks it before each game. */
@RunWith(RobolectricTestRunner.class)
public class GetPuzzleFromServerTest {

    @Test
    public void anIndexPastTheStoredPuzzlesWrapsToTheFirstOne() throws Exception {
        // the start stores puzzles 300 to 311 of each grid type from the assets
        FullGameActivity activity = AppHost.start();
        GetPuzzleFromServer puzzles = GetPuzzleFromServer.getInstance(activity);

        MyApp.userScoreStats.currentGameIndex_StartsWith = 305;
        puzzles.checkPuzzlesAvilable(MyConstants.GRID_STARTSWITH, 305);
        assertEquals(305, MyApp.userScoreStats.currentGameIndex_StartsWith);

        MyApp.userScoreStats.currentGameIndex_Normal = 312;
        puzzles.checkPuzzlesAvilable(MyConstants.GRID_NORMAL, 312);
        assertEquals(300, MyApp.userScoreStats.currentGameIndex_Normal);
        assertEquals(300, activity.getSharedPreferences("wordament_store", 0).getInt("currentGameIndex_Normal", 0));

        // a batch holding a puzzle already stored is rolled back and reported as not saved
        HashMap<Integer, String> batch = new HashMap<>();
        batch.put(305, "ABCDEFGHIJKLMNOP");
        batch.put(400, "ABCDEFGHIJKLMNOP");
        GamePuzzles gamePuzzles = new GamePuzzles();
        gamePuzzles.setWordathon_doubleletter_list_puzzles(batch);
        DBHelper db = DBHelper.getInstance(activity);
        assertFalse(db.insertDoubleLetterPuzzle(gamePuzzles));
        assertEquals(311, db.getLastRowValue_DoubleList());
    }
}
