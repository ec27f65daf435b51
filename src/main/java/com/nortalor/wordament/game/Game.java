package com.nortalor.wordament.game;

public class Game {
	public String[] grid;
	public String[] words;
	public int gameNo;
	public String[] spcl_words;
	public String[] category;

	/**
	 * Every argument is comma-split. words and category are read pairwise by position, so their
	 * lengths are expected to match.
	 */
	public Game(final String sq_grid, final String word_list, final String wrd_category, final String special_words, int puzzle_number_from_backend) {
		grid = sq_grid.split(",");
		words = word_list.split(",");
		this.gameNo = puzzle_number_from_backend;

		spcl_words = special_words.split(",");

		category = wrd_category.split(",");
	}

}
