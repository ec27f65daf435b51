/*
 * Builds the live state of one puzzle round from the Game that PuzzlesList returns for a puzzle
 * index and grid type. Each constructor wraps every listed word in a WordInPuzzle, marks it common
 * when its category is "0" and special when it is in the sorted special-word list, and scores it
 * with calculateScore, while tracking the best score and longest word length. The first
 * constructor starts a round; the second rebuilds one from saved found flags and power-up word
 * lists.
 */
package com.nortalor.wordament.game;

import android.app.Activity;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.utility.MyConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class CurrentGame {

	/**
	 * Orders words by String.compareTo, so upper case sorts before lower case, and a null word
	 * throws.
	 */
	public static Comparator<WordInPuzzle> NameComparator = new Comparator<WordInPuzzle>() {

		@Override
		public int compare(final WordInPuzzle s1, final WordInPuzzle s2) {

			final String StudentName1 = s1.word;
			final String StudentName2 = s2.word;

			// ascending order
			return StudentName1.compareTo(StudentName2);
		}
	};
	public int puzzleIndex = 0;
	public Game completeGameObj;
	public WordInPuzzle[] wordsInPuzzle;
	public ArrayList<String> commonWords_For_PowerUps;
	public ArrayList<String> obscuereWords_For_PowerUps;
	public ArrayList<String> otherWordsForPowerUps;
	/**
	 * Both timers start at the full game duration.
	 */
	public int seconds = MyConstants.GAME_DURATION;
	public int totalSecondsUsedInGame = MyConstants.GAME_DURATION;
	public int words_discovered = 0;
	public int common_words = 0;
	public int obscure_words = 0;
	public String longestWord = "";
	public int longestWordScore = 0;
	public boolean longestWordIsSpecial = false;
	public int rightWordTap = 0;
	public int wrongWordTap = 0;
	public int longestWordLegth = 0;
	public int bestWordScore = 0;
	public boolean isTripleWordChoose = false;
	public int gridType;

	public CurrentGame(final int puzzleIndex, int gridType, final Activity activity,
			final boolean istripleWordChoose) {
		this.isTripleWordChoose = istripleWordChoose;
		this.gridType = gridType;
		this.puzzleIndex = puzzleIndex;
		completeGameObj = new PuzzlesList().getGame(this.puzzleIndex, this.gridType, activity);
		final String[] new_words = completeGameObj.words;
		final String[] categorys = completeGameObj.category;
		final List<String> splWords = Arrays.asList(completeGameObj.spcl_words);
		// Arrays.asList views the Game's own array, so this sort reorders
		// completeGameObj.spcl_words in place; the binarySearch below needs that ascending order.
		Collections.sort(splWords);
		wordsInPuzzle = new WordInPuzzle[new_words.length];
		commonWords_For_PowerUps = new ArrayList<String>();
		obscuereWords_For_PowerUps = new ArrayList<String>();
		otherWordsForPowerUps = new ArrayList<String>();
		for (int i = 0; i < new_words.length; i++) {
			final WordInPuzzle wip = new WordInPuzzle();

			wip.word = new_words[i];

			wip.isFound = false;

			// Special grids need the activity to be a MainActivity; a word already in that
			// puzzle's stored used words starts as found.
			if (this.gridType == MyConstants.GRID_SPECIAL) {
				Vector<String> special_game_compltd_data = ((MainActivity) activity).storedSpecialGameDataList
						.get(puzzleIndex).getUsedWords();
				if ((special_game_compltd_data != null) && special_game_compltd_data.contains(wip.word)) {
					wip.isFound = true;
				}
			}
			if (categorys[i].compareTo("0") == 0) {
				// Example: a common "STONE" (5 letters) goes to the common power-up list and a
				// common "CAT" to the other list, yet both count in common_words.
				if (new_words[i].length() > 4) {
					commonWords_For_PowerUps.add(new_words[i]);
				} else {
					otherWordsForPowerUps.add(new_words[i]);
				}
				wip.isCommon = true;

				common_words++;

			} else {
				if (new_words[i].length() > 4) {
					obscuereWords_For_PowerUps.add(new_words[i]);
				} else {
					otherWordsForPowerUps.add(new_words[i]);
				}
				wip.isCommon = false;

				obscure_words++;
			}

			if (Collections.binarySearch(splWords, new_words[i]) >= 0) {

				wip.isSpecial = true;

			} else {

				wip.isSpecial = false;

			}
			wip.score = calculateScore(new_words[i], wip.isSpecial);

			if (bestWordScore < wip.score) {

				bestWordScore = wip.score;
			}
			if (longestWordLegth < new_words[i].length()) {
				longestWordLegth = new_words[i].length();
			}

			wordsInPuzzle[i] = wip;

		}
		// The best score is tripled after the loop when the triple-word option is on, e.g. a best
		// word of 20 becomes 60.
		if (istripleWordChoose) {
			bestWordScore = 3 * bestWordScore;
		}

	}

	public CurrentGame(final int puzzleIndex, final int gridType, final boolean[] foundArray, final boolean shuffle,
			Activity activity, ArrayList<String> findLetterUsedWords, ArrayList<String> tripleScoreUsedWords,
			ArrayList<String> freezeUsedWords, ArrayList<String> peepUsedWords, ArrayList<String> northStarUsedWords,
			final boolean istripleWordChoose) {
		this.isTripleWordChoose = istripleWordChoose;
		this.gridType = gridType;
		this.puzzleIndex = puzzleIndex;
		completeGameObj = new PuzzlesList().getGame(this.puzzleIndex, this.gridType, activity);

		final String[] new_words = completeGameObj.words;
		final String[] categorys = completeGameObj.category;
		final List<String> splWords = Arrays.asList(completeGameObj.spcl_words);
		Collections.sort(splWords);
		wordsInPuzzle = new WordInPuzzle[new_words.length];
		commonWords_For_PowerUps = new ArrayList<String>();
		obscuereWords_For_PowerUps = new ArrayList<String>();
		otherWordsForPowerUps = new ArrayList<String>();
		for (int i = 0; i < new_words.length; i++) {
			final WordInPuzzle wip = new WordInPuzzle();

			wip.word = new_words[i];

			// Found state comes from findLetterUsedWords, which foundArray later overrides when it
			// is given; a null list marks no word.
			if ((findLetterUsedWords != null) && findLetterUsedWords.contains(wip.word)) {

				wip.isFound = true;

			} else {
				wip.isFound = false;
			}

			if ((freezeUsedWords != null) && freezeUsedWords.contains(wip.word)) {

				wip.isUsingFreezePowerUP = true;

			} else {
				wip.isUsingFreezePowerUP = false;
			}

			if ((peepUsedWords != null) && peepUsedWords.contains(wip.word)) {

				wip.isUsingPeepPowerUp = true;

			} else {
				wip.isUsingPeepPowerUp = false;
			}

			if ((northStarUsedWords != null) && northStarUsedWords.contains(wip.word)) {

				wip.isUsingNorthStarPowerUp = true;

			} else {
				wip.isUsingNorthStarPowerUp = false;
			}

			if ((tripleScoreUsedWords != null) && tripleScoreUsedWords.contains(wip.word)) {

				wip.isUsingTripleWord = true;

			} else {
				wip.isUsingTripleWord = false;
			}

			if (categorys[i].compareTo("0") == 0) {

				wip.isCommon = true;

				common_words++;

			} else {

				wip.isCommon = false;

				obscure_words++;
			}

			if (Collections.binarySearch(splWords, new_words[i]) >= 0) {

				wip.isSpecial = true;

			} else {

				wip.isSpecial = false;

			}
			wip.score = calculateScore(new_words[i], wip.isSpecial);

			wordsInPuzzle[i] = wip;

			if (bestWordScore < wip.score) {

				bestWordScore = wip.score;
			}
			if (longestWordLegth < new_words[i].length()) {
				longestWordLegth = new_words[i].length();
			}

		}
		if (istripleWordChoose) {
			bestWordScore = 3 * bestWordScore;
		}

		// Sorting uses WordInPuzzle's natural ordering and runs before foundArray is applied, so
		// those flags match positions after the sort.
		if (shuffle) {
			Arrays.sort(wordsInPuzzle);
		}

		if (foundArray != null) {
			for (int i = 0; i < new_words.length; i++) {
				WordInPuzzle wip = wordsInPuzzle[i];
				// A foundArray shorter than the word list throws here, and those positions become
				// not found: with 10 words and 8 flags, the last 2 are false.
				try {
					wip.isFound = foundArray[i];
				} catch (Exception e) {
					wip.isFound = false;
				}
			}
		}

	}

	/**
	 * Arrays.binarySearch needs completeGameObj.words in ascending order; it returns the word's
	 * index, or a negative value when the word is absent.
	 */
	public int is_word_present_on_board(final String word) {
		return Arrays.binarySearch(completeGameObj.words, word);
	}

	/**
	 * Sums the point value of each upper-cased letter, then takes the first slab, checking slab1
	 * through slab4 in turn, whose minimum length the word meets.
	 */
	public static int calculateScore(final String word, final boolean isSPecial) {
		int score = 0;
		int splScore = 0;

		for (int i = 0; i < word.length(); i++) {
			// letters without a point value are skipped
			try {
				score += MyConstants.alpha_points.get(("" + word.charAt(i)).toUpperCase(Locale.ENGLISH)).intValue();
			} catch (final Exception e) {
			}
		}
		// use slabs to calc score
		if (word.length() >= MyConstants.slab1) {
			// Within a slab the sum is multiplied, and a special word also gets that slab's bonus
			// added at the end, e.g. a special word reaching slab2 but not slab1 with sum 10
			// scores 10 × multiplier2 + spcl_score2.
			score = score * MyConstants.multiplier1;
			if (isSPecial) {
				splScore = MyConstants.spcl_score1;
			} else {

				return score;
			}
		}

		else if (word.length() >= MyConstants.slab2) {
			score = score * MyConstants.multiplier2;
			if (isSPecial) {
				splScore = MyConstants.spcl_score2;
			} else {

				return score;
			}
		}

		else if (word.length() >= MyConstants.slab3) {
			score = score * MyConstants.multiplier3;
			if (isSPecial) {
				splScore = MyConstants.spcl_score3;
			} else {

				return score;
			}
		}

		else if (word.length() >= MyConstants.slab4) {
			score = score * MyConstants.multiplier4;
			if (isSPecial) {
				splScore = MyConstants.spcl_score4;
			} else {

				return score;
			}
		} else {
			// A word that meets no slab keeps its plain letter sum, special or not.
			return score;
		}

		return score + splScore;
	}

}
