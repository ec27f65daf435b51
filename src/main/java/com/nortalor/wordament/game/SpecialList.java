/*
 * Caches special-grid puzzle lines in a fixed-size array indexed by puzzle number, in one shared
 * instance. read_puzzle loads the special CSV through CsvReader when the requested slot is empty,
 * then parses that slot with Puzzle_Separator.
 */
package com.nortalor.wordament.game;

import android.content.Context;

import com.nortalor.wordament.utility.MyConstants;

public class SpecialList {
	public static SpecialList SPECIAL_LIST;
	public String[] special_puzzle = new String[MyConstants.SPECIAL_CSV_FILE_LENGTH];

	private SpecialList() {
	}

	public static SpecialList getInstance() {
		if (SPECIAL_LIST == null) {
			SPECIAL_LIST = new SpecialList();
		}
		return SPECIAL_LIST;
	}

	public Game read_puzzle(int index, Context context) {
		// index must lie within the array, or an ArrayIndexOutOfBoundsException is thrown before
		// any loading happens.
		if (special_puzzle == null || special_puzzle.length == 0
				|| special_puzzle[index] == null) {
			CsvReader.readCsv(MyConstants.SPECIAL_PUZZLES_PATH,
					MyConstants.GRID_SPECIAL);
		}
		return Puzzle_Separator.returnGame(special_puzzle[index]);
	}
	
	public void close () {
		if (special_puzzle != null)
			special_puzzle = null;
		SPECIAL_LIST = null;
	}

}
