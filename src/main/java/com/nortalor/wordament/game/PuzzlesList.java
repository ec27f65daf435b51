/*
 * Routes a puzzle request by grid type to the matching singleton list, which finds and parses the
 * puzzle at the given index into a Game.
 */
package com.nortalor.wordament.game;

import android.content.Context;
import android.util.Log;

import com.nortalor.wordament.utility.MyConstants;

public class PuzzlesList {
	public Game getGame(int index, int gridType, Context context) {
		Log.e("Wordament", "GetGame: Index " + index);
		Log.e("Wordament", "Get Game: Grid type " + gridType);
		if (gridType == MyConstants.GRID_STARTSWITH) {
			return StartsWithList.getInstance().read_puzzle(index, context);
		} else if (gridType == MyConstants.GRID_ENDSSWITH) {
			return EndsWithList.getInstance().read_puzzle(index, context);

		} else if (gridType == MyConstants.GRID_NORMAL) {
			return NormalList.getInstance().read_puzzle(index, context);

		} else if (gridType == MyConstants.GRID_DIGRAM) {
			return DigramList.getInstance().read_puzzle(index, context);

		} else if (gridType == MyConstants.GRID_SPECIAL) {
			return SpecialList.getInstance().read_puzzle(index, context);

		}
		// An unmatched grid type returns null, as does a list that finds no puzzle.
		return null;
	}
}
