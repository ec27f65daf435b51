/*
 * Rebuilds a saved game from a JSON string into an Android Bundle and also captures the on-screen
 * geometry of the letter grid. The restore copies each scalar with opt defaults, which are 0,
 * false or an empty string when a key is absent, and turns JSON arrays into typed Bundle arrays
 * and string lists. The geometry path shares the static rows, cols, grid and tile-size fields.
 * init_row_col finds the row layouts and tile views, and getPositions reads their edges shifted by
 * the grid's own offset. savePositions then writes those edges under the same keys the JSON
 * restore fills, so it needs init_row_col to have run after layout.
 */
package com.nortalor.wordament.utility;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.wordament.game.Column;
import com.nortalor.wordament.game.Row;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTOBundle {
	/**
	 * Grid size: rows, cols and the edge arrays in savePositions are all sized from these, giving
	 * four row edges and four column edges.
	 */
	static int ROWS = 4;
	static int COLS = 4;
	/**
	 * Size of the first column's tile, measured by getPositions and saved by savePositions.
	 */
	static int text_view_height, text_view_width;
	/**
	 * Its top and left are added to every row and tile edge in getPositions, so it must be
	 * assigned before that call.
	 */
	static RelativeLayout grid;
	/**
	 * Slots stay null until init_row_col fills them, so getPositions or savePositions before it
	 * throws NullPointerException.
	 */
	static Row rows[] = new Row[ROWS];
	static Column cols[] = new Column[COLS];

	/**
	 * Adds to and returns the given bundle, or a new one when it is null. The grid strings,
	 * words-found flags and the four edge arrays must be present in the JSON, while other keys
	 * fall back to defaults.
	 */
	public static Bundle onSaveInstanceState(Bundle bundle, String JSON)
			throws JSONException {

		if (bundle == null) {
			bundle = new Bundle();
		}

		// Malformed JSON throws JSONException here, before any value is written to the bundle.
		JSONObject thisis = new JSONObject(JSON);

		// Always written as false, whatever the JSON holds.
		bundle.putBoolean(MyConstants.BUNDLE_IS_GAMECLOSE_VISIBLE, false);
		// optInt yields 0 for a missing or non-numeric value, so an absent key restores as 0
		// instead of failing.
		bundle.putInt(MyConstants.BUNDLE_GAME_INDEX,
				thisis.optInt(MyConstants.BUNDLE_GAME_INDEX));

		bundle.putInt(MyConstants.BUNDLE_GRID_TYPE,
				thisis.optInt(MyConstants.BUNDLE_GRID_TYPE));
		bundle.putInt(MyConstants.BUNDLE_TIME,
				thisis.optInt(MyConstants.BUNDLE_TIME));
		bundle.putInt(MyConstants.BUNDLE_WORDS_FOUND,
				thisis.optInt(MyConstants.BUNDLE_WORDS_FOUND));
		bundle.putInt(MyConstants.BUNDLE_SCORE,
				thisis.optInt(MyConstants.BUNDLE_SCORE));
		bundle.putInt("TOTAL_SECONDS_USED_IN_GAME",
				thisis.optInt("TOTAL_SECONDS_USED_IN_GAME"));
		bundle.putInt("wrongWordTap",
				thisis.optInt("wrongWordTap"));
		bundle.putInt("rightWordTap",
				thisis.optInt("rightWordTap"));

		// getJSONArray throws JSONException when this key is absent or not an array, which aborts
		// the whole restore.
		JSONArray strings = thisis.getJSONArray(MyConstants.BUNDLE_GAME_GRID);
		String str[] = new String[strings.length()];
		for (int i = 0; i < strings.length(); i++) {
			str[i] = strings.getString(i);
		}
		bundle.putStringArray(MyConstants.BUNDLE_GAME_GRID, str);

		JSONArray booleans = thisis
				.getJSONArray(MyConstants.BUNDLE_WORDSFOUND_INDEX_ARRAY);
		boolean bool[] = new boolean[booleans.length()];
		for (int i = 0; i < booleans.length(); i++) {

			bool[i] = booleans.getBoolean(i);
		}
		bundle.putBooleanArray(MyConstants.BUNDLE_WORDSFOUND_INDEX_ARRAY, bool);

		// A save without the tiles-used flags keeps reading the words-found flags in their place.
		JSONArray is_tile_used = thisis.has(MyConstants.BUNDLE_TILES_USED) ? thisis
				.getJSONArray(MyConstants.BUNDLE_TILES_USED) : booleans;
		// The length follows whichever array was chosen: with no tiles-used key and 5 words-found
		// flags, tile_used gets those same 5 values.
		boolean tile_used[] = new boolean[is_tile_used.length()];
		for (int i = 0; i < is_tile_used.length(); i++) {

			tile_used[i] = is_tile_used.getBoolean(i);
		}
		bundle.putBooleanArray(MyConstants.BUNDLE_TILES_USED, tile_used);

		// A missing key leaves the list empty, so the bundle always holds the key; elements go
		// through toString, so a number 12 is stored as "12".
		ArrayList<String> array1 = new ArrayList<String>();
		JSONArray thisisSE = thisis
				.optJSONArray("completeWordWithScore");
		if (thisisSE != null) {
			for (int i = 0; i < thisisSE.length(); i++) {
				array1.add(thisisSE.get(i).toString());
			}
		}
		bundle.putStringArrayList("completeWordWithScore",
				array1);
		bundle.putString("longestWord",
				thisis.optString("longestWord"));
		bundle.putInt("longestWordScore",
				thisis.optInt("longestWordScore"));

		// Unlike the string lists there is no null check here, so the four edge arrays are
		// required; each element is read with getInt.
		JSONArray thisisOfTops = thisis.optJSONArray(MyConstants.BUNDLE_TOPS);
		int forTops[] = new int[thisisOfTops.length()];
		for (int i = 0; i < thisisOfTops.length(); i++) {
			forTops[i] = thisisOfTops.getInt(i);
		}
		bundle.putIntArray(MyConstants.BUNDLE_TOPS, forTops);

		JSONArray thisIsOfBottom = thisis
				.optJSONArray(MyConstants.BUNDLE_BOTTOMS);
		int forBottoms[] = new int[thisIsOfBottom.length()];
		for (int i = 0; i < thisIsOfBottom.length(); i++) {
			forBottoms[i] = thisIsOfBottom.getInt(i);
		}
		bundle.putIntArray(MyConstants.BUNDLE_BOTTOMS, forBottoms);

		JSONArray thisIsOfLefts = thisis.optJSONArray(MyConstants.BUNDLE_LEFTS);
		int forLefts[] = new int[thisIsOfLefts.length()];
		for (int i = 0; i < thisIsOfLefts.length(); i++) {
			forLefts[i] = thisIsOfLefts.getInt(i);
		}
		bundle.putIntArray(MyConstants.BUNDLE_LEFTS, forLefts);

		JSONArray thisIsOfRights = thisis
				.optJSONArray(MyConstants.BUNDLE_RIGHTS);
		int forRights[] = new int[thisIsOfRights.length()];
		for (int i = 0; i < thisIsOfRights.length(); i++) {
			forRights[i] = thisIsOfRights.getInt(i);
		}
		bundle.putIntArray(MyConstants.BUNDLE_RIGHTS, forRights);
		bundle.putInt(MyConstants.BUNDLE_TV_WIDTH,
				thisis.optInt(MyConstants.BUNDLE_TV_WIDTH));
		bundle.putInt(MyConstants.BUNDLE_TV_HEIGHT,
				thisis.optInt(MyConstants.BUNDLE_TV_HEIGHT));
		bundle.putInt("rowhitIndex",
				thisis.optInt("rowhitIndex"));
		bundle.putInt("colhitIndex",
				thisis.optInt("colhitIndex"));

		/* powers */

		bundle.putInt(Constants_PowerUps.FREEZE_POWERUP,
				thisis.optInt(Constants_PowerUps.FREEZE_POWERUP));
		// Power-up counts, like the other ints, restore as 0 when missing.
		bundle.putInt(Constants_PowerUps.PEEP_POWERUP,
				thisis.optInt(Constants_PowerUps.PEEP_POWERUP));
		bundle.putInt(Constants_PowerUps.TRIPLE_WORD_POWERUP,
				thisis.optInt(Constants_PowerUps.TRIPLE_WORD_POWERUP));
		bundle.putInt(Constants_PowerUps.NORTHSTAR_POWERUP,
				thisis.optInt(Constants_PowerUps.NORTHSTAR_POWERUP));

		// Hide flags default to false when absent.
		bundle.putBoolean("not_showFreezePowerUp",
				thisis.optBoolean("not_showFreezePowerUp"));
		bundle.putBoolean("not_showPeepPowerUp",
				thisis.optBoolean("not_showPeepPowerUp"));
		bundle.putBoolean("not_showNorthStarPowerUp",
				thisis.optBoolean("not_showNorthStarPowerUp"));
		bundle.putBoolean("not_showTripleWordPower",
				thisis.optBoolean("not_showTripleWordPower"));

		bundle.putBoolean("IS_GAMEOVER",
				thisis.optBoolean("IS_GAMEOVER"));

		// Same pattern as the word lists above: a missing array gives an empty list, never a
		// missing key.
		ArrayList<String> usingTripleWord = new ArrayList<String>();
		JSONArray thisisForTriple = thisis
				.optJSONArray("usingTripleWord");
		if (thisisForTriple != null) {
			for (int i = 0; i < thisisForTriple.length(); i++) {
				usingTripleWord.add(thisisForTriple.get(i).toString());
			}
		}
		bundle.putStringArrayList("usingTripleWord",
				usingTripleWord);

		ArrayList<String> array = new ArrayList<String>();
		JSONArray thisisForFreeze = thisis
				.optJSONArray("usingFreezePowerUp");
		if (thisisForFreeze != null) {
			for (int i = 0; i < thisisForFreeze.length(); i++) {
				array.add(thisisForFreeze.get(i).toString());
			}
		}

		bundle.putStringArrayList("usingFreezePowerUp",
				array);

		ArrayList<String> array1234 = new ArrayList<String>();
		JSONArray thisisForPeep = thisis
				.optJSONArray("usingPeepPowerUp");
		if (thisisForPeep != null) {
			for (int i = 0; i < thisisForPeep.length(); i++) {
				array1234.add(thisisForPeep.get(i).toString());
			}
		}

		bundle.putStringArrayList("usingPeepPowerUp",
				array1234);

		ArrayList<String> usingNS = new ArrayList<String>();
		JSONArray thisisForNorthStar = thisis
				.optJSONArray("usingNorthStar");
		if (thisisForNorthStar != null) {
			for (int i = 0; i < thisisForNorthStar.length(); i++) {
				usingNS.add(thisisForNorthStar.get(i).toString());
			}
		}

		bundle.putStringArrayList("usingNorthStar",
				usingNS);

		// When absent, this key is still written with a null array, so containsKey is true but
		// getBooleanArray returns null.
		JSONArray oksss = thisis
				.optJSONArray(MyConstants.BUNDLE_TRIPLEWORDCELL);
		if (oksss != null) {

			boolean isused[] = new boolean[oksss.length()];

			for (int i = 0; i < oksss.length(); i++) {

				isused[i] = oksss.getBoolean(i);

			}
			bundle.putBooleanArray(
					MyConstants.BUNDLE_TRIPLEWORDCELL, isused);

		} else {

			bundle.putBooleanArray(
					MyConstants.BUNDLE_TRIPLEWORDCELL, null);

		}
		ArrayList<String> c = new ArrayList<String>();
		JSONArray use = thisis
				.optJSONArray("commonWords_For_PowerUps");
		if (use != null) {
			for (int i = 0; i < use.length(); i++) {
				c.add(use.get(i).toString());
			}
		}

		bundle.putStringArrayList(
				"commonWords_For_PowerUps", c);

		ArrayList<String> o = new ArrayList<String>();
		JSONArray useO = thisis
				.optJSONArray("obscuereWords_For_PowerUps");
		if (useO != null) {
			for (int i = 0; i < useO.length(); i++) {
				o.add(useO.get(i).toString());
			}
		}

		bundle.putStringArrayList(
				"obscuereWords_For_PowerUps", o);

		ArrayList<String> L = new ArrayList<String>();
		JSONArray Lse = thisis
				.optJSONArray("otherWordsForPowerUps");

		if (Lse != null) {
			for (int i = 0; i < Lse.length(); i++) {
				L.add(Lse.get(i).toString());
			}
		}

		bundle.putStringArrayList(
				"otherWordsForPowerUps", L);

		bundle.putBoolean("isTripleWordChoose",
				thisis.optBoolean("isTripleWordChoose"));
		bundle.putBoolean("isTripleWordAnimRunning",
				thisis.optBoolean("isTripleWordAnimRunning"));

		bundle.putInt("movingTimeCurrentPowerUp",
				thisis.optInt("movingTimeCurrentPowerUp"));

		// optString returns an empty string for a missing key, so these words never restore as
		// null.
		bundle.putString("whichpowerup",
				thisis.optString("whichpowerup"));

		bundle.putString("peepWord",
				thisis.optString("peepWord"));

		bundle.putString("northStarWord",
				thisis.optString("northStarWord"));

		bundle.putInt("wordMadeUsingPowerUp",
				thisis.optInt("wordMadeUsingPowerUp"));
		bundle.putInt("totalWordsUsingPowerUps",
				thisis.optInt("totalWordsUsingPowerUps"));

		// When a bundle was passed in, this is that same instance.
		return bundle;

	}

	/**
	 * Edge array sizes come from ROWS and COLS, which also sized rows and cols when the class
	 * loaded, so the loops fill every slot exactly once.
	 */
	static void savePositions(Bundle bundle) {
		int tops[] = new int[ROWS];
		int bottoms[] = new int[ROWS];

		int lefts[] = new int[COLS];
		int rights[] = new int[COLS];
		for (int i = 0; i < rows.length; i++) {

			tops[i] = rows[i].top;
			bottoms[i] = rows[i].bottom;
		}
		for (int i = 0; i < cols.length; i++) {
			lefts[i] = cols[i].left;
			rights[i] = cols[i].right;
		}
		bundle.putIntArray(MyConstants.BUNDLE_TOPS, tops);
		bundle.putIntArray(MyConstants.BUNDLE_BOTTOMS, bottoms);
		bundle.putIntArray(MyConstants.BUNDLE_LEFTS, lefts);
		bundle.putIntArray(MyConstants.BUNDLE_RIGHTS, rights);
		bundle.putInt(MyConstants.BUNDLE_TV_WIDTH, text_view_width);
		bundle.putInt(MyConstants.BUNDLE_TV_HEIGHT, text_view_height);
	}

	/**
	 * Columns are found through the first COLS tile ids, so one tile per column gives its
	 * horizontal extent. Edges start at 0 and are overwritten by getPositions, which reads 0
	 * unless the views are already laid out.
	 */
	static void init_row_col(Activity v) {

		for (int i = 0; i < ROWS; i++) {
			LinearLayout l = (LinearLayout) v.findViewById(MyConstants.gridrow_ids[i]);
			Row r = new Row(l, 0, 0);
			rows[i] = r;
		}
		for (int i = 0; i < COLS; i++) {
			TextView t = (TextView) v.findViewById(MyConstants.tile_ids[i]);
			Column c = new Column(t, 0, 0);
			cols[i] = c;
		}
		getPositions();
	}

	/**
	 * Converts each edge from row or tile coordinates to the grid parent's: with grid top 100 and
	 * a row spanning 20 to 80, the stored top and bottom are 120 and 180.
	 */
	static void getPositions() {

		int topoffset, leftoffset;
		int top, bottom, left, right;
		LinearLayout tmp;
		topoffset = grid.getTop();
		leftoffset = grid.getLeft();
		// positions are stored relative to the grid's parent
		for (int i = 0; i < rows.length; i++) {
			tmp = rows[i].row;
			top = tmp.getTop() + topoffset;
			bottom = tmp.getBottom() + topoffset;
			rows[i].bottom = bottom;
			rows[i].top = top;
		}
		for (int i = 0; i < cols.length; i++) {
			TextView tmp1;
			tmp1 = cols[i].col;
			left = tmp1.getLeft() + leftoffset;
			right = tmp1.getRight() + leftoffset;
			cols[i].left = left;
			cols[i].right = right;
		}
		TextView t;
		// Only the first tile is measured, and its width and height are the single size saved for
		// all tiles.
		t = cols[0].col;
		text_view_height = t.getHeight();
		text_view_width = t.getWidth();
	}

}
