/*
 * Caches starts-with puzzle lines by index and builds a Game from them, in one shared instance. If
 * the index is not cached, read_puzzle asks GetPuzzleFromServer to check for it. It then falls
 * back to the user's current starts-with game index. If both are missing, it reports an analytics
 * event as a guest or as a player and returns null. close discards the map and the singleton
 * together.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;

import java.util.HashMap;

public class StartsWithList {
	private static StartsWithList STARTSWITHLIST;
	public HashMap<Integer, String> startsWith_puzzles = new HashMap<Integer, String>();

	public static StartsWithList getInstance() {
		if (STARTSWITHLIST == null) {
			STARTSWITHLIST = new StartsWithList();
		}
		return STARTSWITHLIST;
	}

	private StartsWithList() {
	}

	public Game read_puzzle(int index, Context context) {
		if (startsWith_puzzles == null || startsWith_puzzles.size() == 0
				|| !startsWith_puzzles.containsKey(index)
				|| startsWith_puzzles.get(index) == null) {
			GetPuzzleFromServer.getInstance(context).checkPuzzlesAvilable(
					MyConstants.GRID_STARTSWITH, index);
		}
		String puzzle = startsWith_puzzles.get(index);
		if (null == puzzle){
			// Used only when the requested index has no line even after the server check.
			puzzle = startsWith_puzzles.get(MyApp.userScoreStats.currentGameIndex_StartsWith);
		}
		if (puzzle == null && context!= null){
			try {
				if (Storage.getGuestID() > 0){
					CommonUtils.sendEvent((Activity)context, "Game Puzzle Crash",
							"StartsWith Index:" + index,
				            "Guest:" + Storage.getGuestID());
				}else if (Storage.getPlayerID() > 0) {
					CommonUtils.sendEvent((Activity)context, "Game Puzzle Crash",
							"StartsWith Index:" + index,
				            "Player:" + Storage.getPlayerID());
				}
					
	            
			} catch (Exception e) {
			}
			
		}
		return puzzle == null ? null : Puzzle_Separator.returnGame(puzzle);
	}
	
	public void close(){
		if (startsWith_puzzles != null)
			startsWith_puzzles = null;
		STARTSWITHLIST = null;
	}
}
