package com.nortalor.wordament.game;

/**
 * One word of a word list; Puzzle_Separator.Comparator orders these by word.
 */
public class NewWordList {
	private String word;

	public NewWordList(String word) {
		this.word = word;
	}

	public String getWord() {
		return word;
	}
}
