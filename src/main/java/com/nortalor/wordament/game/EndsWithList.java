/*
 * Holds ends-with puzzle lines keyed by puzzle number in one lazily created instance, which
 * CsvReader fills, and turns a line into a Game. close drops both the map and the instance, so the
 * next getInstance starts with an empty map.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;

import java.util.HashMap;

public class EndsWithList {
    private static EndsWithList ENDSWITHLIST;
    public HashMap<Integer, String> ends_puzzles = new HashMap<Integer, String>();


    public static EndsWithList getInstance() {

        if (ENDSWITHLIST == null) {

            ENDSWITHLIST = new EndsWithList();

        }
        return ENDSWITHLIST;
    }

    private EndsWithList() {
    }

    public Game read_puzzle(int puzzleIndex, Context context) {
        Game to_return = null;
        if (ends_puzzles == null || ends_puzzles.size() == 0 || !ends_puzzles.containsKey(puzzleIndex) || ends_puzzles.get(puzzleIndex) == null) {

            // The map is read right after this call, so a puzzle is found only if the call has
            // stored it by that point.
            GetPuzzleFromServer.getInstance(context).checkPuzzlesAvilable(MyConstants.GRID_ENDSSWITH, puzzleIndex);

        }

        String puzzle = ends_puzzles.get(puzzleIndex);
        // fall back to the current ends-with game puzzle
        if (puzzle == null) {
            puzzle = ends_puzzles.get(MyApp.userScoreStats.currentGameIndex_EndsWith);
        }

        try {
            // Runs only when both keys gave no puzzle; context must be an Activity, and a failing
            // cast or send is swallowed by the catch.
            if (puzzle == null && context != null) {
                // A positive guest ID wins; the player ID is reported only when there is none, and
                // with neither no event is sent.
                if (Storage.getGuestID() > 0) {
                    CommonUtils.sendEvent((Activity) context, "Game Puzzle Crash", "EndsWith Index:" + puzzleIndex, "Guest:" + Storage.getGuestID());
                } else if (Storage.getPlayerID() > 0) {
                    CommonUtils.sendEvent((Activity) context, "Game Puzzle Crash", "EndsWith Index:" + puzzleIndex, "Player:" + Storage.getPlayerID());
                }
            }
        } catch (final Exception e) {

        }

        // Null is returned when neither key has a line.
        to_return = puzzle == null ? null : Puzzle_Separator.returnGame(puzzle);

        return to_return;
    }

    public void close() {
        ends_puzzles = null;

        ENDSWITHLIST = null;
    }

}
