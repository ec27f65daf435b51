/*
 * Parses one puzzle line into a Game. The line holds "###"-separated fields: grid, comma word
 * list, matching comma extra list, seed and size. When parental lock is on, each word matching an
 * Obscene entry flagged "true" is removed. The extra at the same position is removed with it.
 */
package com.nortalor.wordament.game;

import com.nortalor.wordament.utility.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Puzzle_Separator {
	/**
	 * Orders NewWordList entries alphabetically by word, case-sensitively.
	 */
	public static Comparator<NewWordList> Comparator = new Comparator<NewWordList>() {

		@Override
		public int compare(NewWordList o1, NewWordList o2) {
			String o1_Cap = o1.getWord();
			String o2_Cap = o2.getWord();
			return o1_Cap.compareTo(o2_Cap);

		}

	};

	public static Game returnGame(String line) {
		/*
		 * Parental Lock - Remove Objectionable Word
		 */
		Obscene[] obsceneWords = null;
		// Prefers the full obscene list once it exists; otherwise uses the initial swear list,
		// which loads itself from CSV if empty.
		if (ObsceneList.getInstance().obsceneWords != null) {
			obsceneWords = ObsceneList.getInstance().obsceneWords;
		} else {
			obsceneWords = ObsceneList.getInstance().returnInitSwearList();
		}

		String normal = line;

		String[] normal_variable = normal.split("###");
		String word_string = null;
		String extra_string = null;
		String puzzle = null;
		String size = null;
		String seed = null;
		Game g = null;
		// Lines with fewer than five fields return null; fields after the fifth are ignored.
		if (normal_variable.length >= 5) {
			word_string = normal_variable[1];

			extra_string = normal_variable[2];

			puzzle = normal_variable[0];

			seed = normal_variable[3];

			size = normal_variable[4];
			// Words and extras are paired by position, so extra needs at least as many entries as
			// words, or extra.get throws.
			List<String> words = Arrays.asList(word_string.split(","));

			List<String> extra = Arrays.asList(extra_string.split(","));

			/*
			 * Parental Lock Remove 'Highly Objectionable Puzzle' *
			 */

			ArrayList<Integer> InObjectionable_WordsRemoved_Indexes = new ArrayList<Integer>();
			if (Storage.is_Parental_Status_On()) {
				for (int i = 0; i < obsceneWords.length; i++) {

					if (obsceneWords[i] != null) {
						if (obsceneWords[i].isObscene().equals("true")) {
							String word_to_find = obsceneWords[i].getWord();

							// indexOf returns only the first match, so only the first copy of a
							// repeated word is marked for removal.
							int index_of_word = words.indexOf(word_to_find);

							if (index_of_word != -1
									&& !InObjectionable_WordsRemoved_Indexes
											.contains(index_of_word)) {
								// Word does exist on puzzle
								InObjectionable_WordsRemoved_Indexes
										.add(index_of_word);
							}
						}
					}
				}
			}
			String w_String = "";
			String e_String = "";
			// Example: words "a,b,c", extras "1,2,3" and index 1 removed give w_String "a,c" and
			// e_String "1,3".
			for (int backg = 0; backg < words.size(); backg++) {
				if (!InObjectionable_WordsRemoved_Indexes.contains(backg)) {
					if (w_String.equals("")) {
						w_String = words.get(backg);

						e_String = extra.get(backg);
					} else {
						w_String += "," + words.get(backg);
						e_String += "," + extra.get(backg);
					}
				}
			}

			// Integer.parseInt throws NumberFormatException if the size field is not an integer.
			g = new Game(puzzle, w_String, e_String, seed,
					Integer.parseInt(size));

		}
		return g;
	}
}
