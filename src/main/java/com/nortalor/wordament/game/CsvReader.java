/*
 * Reads one asset file line by line into the in-memory store picked by gameType. Puzzle lines are
 * split on "###" and kept whole under the integer in their last field; swear and special lines are
 * stored by their zero-based line count; country lines are split on commas into two parallel
 * lists. The first line that fails to store is logged and stops the read, keeping the lines stored
 * before it, and the reader is closed in the finally block.
 */
package com.nortalor.wordament.game;

import android.content.res.AssetManager;
import android.util.Log;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.MyConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CsvReader {
	public static void readCsv(String path, int gameType) {
		InputStream csvStream;
		InputStreamReader csvStreamReader = null;
		BufferedReader br1;
		String line;
		String token_cats_long[] = null;
		String token_cats[] = null;
		AssetManager am = MyApp.getContext().getAssets();
		try {
			csvStream = am.open(path);
			csvStreamReader = new InputStreamReader(csvStream);
			br1 = new BufferedReader(csvStreamReader);
		} catch (final Exception e) {
			// asset could not be opened; nothing is loaded
			return;
		}

		try {
			// Reading CSV file
			int counter = 0;
			while ((line = br1.readLine()) != null) {

				// tokenising answers from CSV line
				try {

					if (gameType == MyConstants.GRID_NORMAL) {
						token_cats_long = line.split("###");
						// Example: a line ending in "###12" is stored under key 12, replacing any
						// earlier line with that key; a last field that is not a number throws and
						// ends the read.
						NormalList.getInstance().normal_puzzle.put(Integer.parseInt(token_cats_long[token_cats_long.length - 1]), line);

					} else if (gameType == MyConstants.GRID_DIGRAM) {
						token_cats_long = line.split("###");
						DigramList.getInstance().digram_puzzles.put(Integer.parseInt(token_cats_long[token_cats_long.length - 1]), line);
					} else if (gameType == MyConstants.GRID_ENDSSWITH) {
						token_cats_long = line.split("###");
						EndsWithList.getInstance().ends_puzzles.put(Integer.parseInt(token_cats_long[token_cats_long.length - 1]), line);

					} else if (gameType == MyConstants.GRID_STARTSWITH) {
						token_cats_long = line.split("###");
						StartsWithList.getInstance().startsWith_puzzles.put(Integer.parseInt(token_cats_long[token_cats_long.length - 1]), line);
					}

					else if (gameType == MyConstants.GRID_SWEAR) {
						ObsceneList.getInstance().putInInitSwearList(counter, line);
						
					}

					else if (gameType == MyConstants.GRID_SPECIAL) {
						// A counter past the array's length throws and ends the read.
						SpecialList.getInstance().special_puzzle[counter] = line;
					}else if (gameType == MyConstants.COUNTRYCODES) {
						token_cats = line.split(",");
						ReadCountryCodes.getInstance().country.add(token_cats[0]);
						ReadCountryCodes.getInstance().country_code.add(token_cats[1]);
					}
					// Counts every line read without error, even for a gameType that no branch
					// handles.
					counter++;
				} catch (final Exception e) {
					Log.e("EXCEPTION", "" + e);
					break;
				}

			}

		} catch (final Exception e) {
			Log.e("EXCEPTION", "" + e);
		} finally {
			try {
				br1.close();
			} catch (final Exception e) {
				Log.e("EXCEPTION", "" + e);
			}
		}
	}

}
