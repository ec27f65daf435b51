/*
 * Holds four shared static pools of unused puzzle indexes, one per grid type, stored as decimal
 * strings. Each refill method appends indexes from 300 up to, but not including, that grid's CSV
 * file length. The pool is not cleared first, so a second refill adds each index again.
 */
package com.nortalor.wordament.game;

import android.util.Log;

import com.nortalor.wordament.utility.MyConstants;

import java.util.Vector;

public class PuzzleListHandler {

	public static Vector<String> unused_NormalPuzzles_Index = new Vector<String>();
	public static Vector<String> unused_DigramPuzzles_Index = new Vector<String>();
	public static Vector<String> unused_StartsWithPuzzles_Index = new Vector<String>();
	public static Vector<String> unused_EndsWithPuzzles_Index = new Vector<String>();

	/* Refill Normal List */
	public void refill_Unused_NormalPuzzle() {
		// Example: with a file length of 305, this adds "300" through "304"; a length of 300 or
		// less adds nothing.
		for (int i = 300; i < MyConstants.NORMAL_CSV_FILE_LENGTH; i++) {
			unused_NormalPuzzles_Index.addElement(i + "");
		}
	}

	/* Refill Digram List */
	public void refill_Unused_DigramPuzzle() {
		Log.i("test", ("refilling puzle list : " + unused_DigramPuzzles_Index
				.size()));
		for (int i = 300; i < MyConstants.DIGRAM_CSV_FILE_LENGTH; i++) {

			unused_DigramPuzzles_Index.addElement(i + "");
		}
	}

	/* Refill StartsWith List */
	public void refill_Unused_StartsWithPuzzle() {
		for (int i = 300; i < MyConstants.STARTS_CSV_FILE_LENGTH; i++) {

			unused_StartsWithPuzzles_Index.addElement(i + "");
		}
		Log.i("test", "refill done");
	}

	/* Refill EndsWith List */
	public void refill_Unused_EndsWithPuzzle() {
		for (int i = 300; i < MyConstants.ENDS_CSV_FILE_LENGTH; i++) {
			unused_EndsWithPuzzles_Index.addElement(i + "");
		}
	}

}
