/*
 * Describes one puzzle word: its score, found state, whether it is special or common, and which
 * power-ups were used on it.
 */
package com.nortalor.wordament.game;

public class WordInPuzzle implements Comparable<WordInPuzzle> {
	public String word;
	public int score;
	public boolean isFound;
	public boolean isSpecial = false;
	public boolean isCommon = true;
	public boolean isUsingTripleWord = false;
	public boolean isUsingPeepPowerUp = false;
	public boolean isUsingNorthStarPowerUp = false;
	public boolean isUsingFreezePowerUP = false;

	/**
	 * Orders by score ascending; equal scores compare as 0 whatever the words are.
	 */
	@Override
	public int compareTo(WordInPuzzle o) {
		int cmp = o.score;
		if (score < cmp)
			return -1;
		else if (score > cmp)
			return 1;
		return 0;
	}
}
