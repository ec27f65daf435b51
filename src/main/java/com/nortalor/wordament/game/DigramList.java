/*
 * Holds digram puzzle lines keyed by puzzle number in one lazily created instance, which CsvReader
 * fills, and turns a line into a Game. close drops both the map and the instance, so the next
 * getInstance starts with an empty map.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;

import java.util.HashMap;

public class DigramList {

    private static DigramList DIAGRAMLIST;

    public HashMap<Integer, String> digram_puzzles = new HashMap<Integer, String>();

    public static DigramList getInstance() {

        if (DIAGRAMLIST == null) {

            DIAGRAMLIST = new DigramList();

        }
        return DIAGRAMLIST;
    }


    private DigramList() {
    }

    public Game read_puzzle(int puzzleIndex, Context context) {
        Game to_return = null;
        if (digram_puzzles == null || digram_puzzles.size() == 0 || !digram_puzzles.containsKey(puzzleIndex) || digram_puzzles.get(puzzleIndex) == null) {

            // The lookup below runs right after this call, so it sees a puzzle only if the call
            // has stored it by then.
            GetPuzzleFromServer.getInstance(context).checkPuzzlesAvilable(MyConstants.GRID_DIGRAM, puzzleIndex);

        }

        String puzzle = digram_puzzles.get(puzzleIndex);

        // fall back to the current double game puzzle
        if (puzzle == null) {
            puzzle = digram_puzzles.get(MyApp.userScoreStats.currentGameIndex_Double);
        }

        try {
            // Reached only with no puzzle under either key; context must be an Activity, and any
            // failure in the cast or the send is swallowed.
            if (puzzle == null && context != null) {
                // A positive guest ID is reported first; a player ID is sent only without one, and
                // with neither nothing is sent.
                if (Storage.getGuestID() > 0) {
                    CommonUtils.sendEvent((Activity) context, "Game Puzzle Crash", "Double Index:" + puzzleIndex, "Guest:" + Storage.getGuestID());
                } else if (Storage.getPlayerID() > 0) {
                    CommonUtils.sendEvent((Activity) context, "Game Puzzle Crash", "Double Index:" + puzzleIndex, "Player:" + Storage.getPlayerID());
                }
            }
        } catch (final Exception e) {

        }

        // Returns null when neither key has a line.
        to_return = puzzle == null ? null : Puzzle_Separator.returnGame(puzzle);

        return to_return;
    }

    public void close() {
        digram_puzzles = null;

        DIAGRAMLIST = null;
    }

}
