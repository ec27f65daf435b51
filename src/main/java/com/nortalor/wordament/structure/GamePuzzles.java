/*
 * Holds four maps from an integer key to a puzzle string, one map for each puzzle kind. Each map
 * starts empty, so a getter returns null only after its setter has been given null. Getters return
 * the live map, so a caller that puts entries into it changes this object.
 */
package com.nortalor.wordament.structure;

import java.util.HashMap;

public class GamePuzzles {
	HashMap<Integer, String> wordathon_normal_list_puzzles = new HashMap<Integer, String>();
	HashMap<Integer, String> wordathon_startswith_list_puzzles = new HashMap<Integer, String>();
	HashMap<Integer, String> wordathon_endswith_list_puzzles = new HashMap<Integer, String>();
	HashMap<Integer, String> wordathon_doubleletter_list_puzzles = new HashMap<Integer, String>();

	public HashMap<Integer, String> getWordathon_normal_list_puzzles() {
		return wordathon_normal_list_puzzles;
	}

	/**
	 * Stores the given map itself rather than a copy, so later changes the caller makes to that
	 * map show up here. Each of the other three setters works the same way.
	 */
	public void setWordathon_normal_list_puzzles(
			HashMap<Integer, String> wordathon_normal_list_puzzles) {
		this.wordathon_normal_list_puzzles = wordathon_normal_list_puzzles;
	}

	public HashMap<Integer, String> getWordathon_startswith_list_puzzles() {
		return wordathon_startswith_list_puzzles;
	}

	public void setWordathon_startswith_list_puzzles(
			HashMap<Integer, String> wordathon_startswith_list_puzzles) {
		this.wordathon_startswith_list_puzzles = wordathon_startswith_list_puzzles;
	}

	public HashMap<Integer, String> getWordathon_endswith_list_puzzles() {
		return wordathon_endswith_list_puzzles;
	}

	public void setWordathon_endswith_list_puzzles(
			HashMap<Integer, String> wordathon_endswith_list_puzzles) {
		this.wordathon_endswith_list_puzzles = wordathon_endswith_list_puzzles;
	}

	public HashMap<Integer, String> getWordathon_doubleletter_list_puzzles() {
		return wordathon_doubleletter_list_puzzles;
	}

	public void setWordathon_doubleletter_list_puzzles(
			HashMap<Integer, String> wordathon_doubleletter_list_puzzles) {
		this.wordathon_doubleletter_list_puzzles = wordathon_doubleletter_list_puzzles;
	}
}
