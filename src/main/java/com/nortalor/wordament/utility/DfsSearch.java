/*
 * Checks whether a word can be traced on a grid of letter cells by stepping to any of the eight
 * neighbours without reusing a cell, and colours the found path through MainActivity. exist tries
 * every cell as a start with one shared visited grid, which DFS unmarks on backtrack so failed
 * starts leave it clear.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;

import com.nortalor.wordament.MainActivity;

public class DfsSearch {
	Activity mContext;

	/**
	 * The activity must be a MainActivity, since DFS casts it when colouring, and the board needs
	 * at least one row.
	 */
	public boolean exist(Activity context,String[][] board, String word) {

		this.mContext=context;
		
		boolean[][] visited = new boolean[board.length][board[0].length];

		for (int x = 0; x < board.length; x++) {
			for (int y = 0; y < board[0].length; y++) {
				if (DFS(board, x, y, word, 0, visited)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A cell must equal the word's character at length, ignoring case. Neighbours go up, down,
	 * left, right, then the diagonals, and cells turn green as the recursion returns, last letter
	 * first. Example: board A B / C D and word AD: (0,0) is A, and lower right (1,1) is D, so
	 * (1,1) then (0,0) turn green.
	 */
	private boolean DFS(String[][] board, int x, int y, String word, int length,
			boolean[][] visited) {

		if (visited[x][y]
				|| !board[x][y].equalsIgnoreCase(word.charAt(length) + "")) {
			return false;
		}

		if (length == word.length() - 1) {
			// found the string
			((MainActivity)mContext).setGreenColor(x, y);
			System.out.println(x+" "+y);
			return true;
		}

		visited[x][y] = true; // tag as visited
		
		// upper
		if (x > 0 && DFS(board, x - 1, y, word, length + 1, visited)){
			((MainActivity)mContext).setGreenColor(x, y);
			return true;
		}
			
		// down
		if (x + 1 < board.length && DFS(board, x + 1, y, word, length + 1, visited)){
			((MainActivity)mContext).setGreenColor(x, y);
			return true;
		}
			
		// left
		if (y > 0 && DFS(board, x, y - 1, word, length + 1, visited)){
			((MainActivity)mContext).setGreenColor(x, y);
			return true;
		}
			
		// right
		if (y + 1 < board[0].length
				&& DFS(board, x, y + 1, word, length + 1, visited)){
			((MainActivity)mContext).setGreenColor(x, y);
					return true;
		}
		// lower left
				if (x + 1 < board.length && y >0 &&DFS(board, x + 1, y -1, word, length + 1, visited)){
					((MainActivity)mContext).setGreenColor(x, y);
					
						return true;
				}
				
				// lower right
						if (x + 1 < board.length && y +1 <board[0].length &&DFS(board, x + 1, y + 1, word, length + 1, visited)){
							
							((MainActivity)mContext).setGreenColor(x, y);
								return true;
						}
						// upper left
						if (x >0 && y >0 &&DFS(board, x - 1, y -1, word, length + 1, visited)){
							((MainActivity)mContext).setGreenColor(x, y);
							
								return true;
						}
						
						// upper right
								if (x >0 && y +1 <board[0].length &&DFS(board, x - 1, y + 1, word, length + 1, visited)){
									((MainActivity)mContext).setGreenColor(x, y);
										return true;
								}

		visited[x][y] = false;

		return false;
	}
}
