/*
 * Caches normal-grid puzzle lines by puzzle index in one shared instance and turns a requested
 * line into a Game. If the index is not cached, read_puzzle first asks GetPuzzleFromServer to
 * check for it. It then falls back to the line stored under the user's current normal game index.
 * If neither exists, it sends an analytics event and returns null. close drops the map and the
 * singleton, so the next getInstance starts with an empty map.
 */
package com.nortalor.wordament.game;

import android.app.Activity;
import android.content.Context;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;

import java.util.HashMap;

public class NormalList {
	public static NormalList NORMAL_LIST;
	public HashMap<Integer, String> normal_puzzle = new HashMap<Integer, String>();

	private NormalList() {
	}

	public static NormalList getInstance() {
		if (NORMAL_LIST == null) {
			NORMAL_LIST = new NormalList();
		}
		return NORMAL_LIST;
	}

	public Game read_puzzle(int index, Context context) {

		// Check from existing HashMap
		if (normal_puzzle == null || normal_puzzle.size() == 0
				|| !normal_puzzle.containsKey(index)
				|| normal_puzzle.get(index) == null) {
			GetPuzzleFromServer.getInstance(context).checkPuzzlesAvilable(
					MyConstants.GRID_NORMAL, index);
		}

		String puzzle = normal_puzzle.get(index);
		if (null == puzzle){
			// If the requested index is still missing after the server check, the user's current
			// normal game is used instead.
			puzzle = normal_puzzle.get(MyApp.userScoreStats.currentGameIndex_Normal);
		}
		if (puzzle == null && context!= null){
			try {
				if (Storage.getGuestID() > 0){
					CommonUtils.sendEvent((Activity)context,
						 "Game Puzzle Crash",
				            "Normal Index:" + index,
				            "Guest:" + Storage.getGuestID());
				}else if (Storage.getPlayerID() > 0) {
					CommonUtils.sendEvent((Activity)context,
						 "Game Puzzle Crash",
				            "Normal Index:" + index,
				            "Player:" +  Storage.getPlayerID());
				}
					
	            
			} catch (Exception e) {
			}
			
		}
		return puzzle == null ? null : Puzzle_Separator.returnGame(puzzle);
	}
	
	public void close(){
		if (normal_puzzle != null)
			normal_puzzle = null;
		NORMAL_LIST = null;
	}
}
