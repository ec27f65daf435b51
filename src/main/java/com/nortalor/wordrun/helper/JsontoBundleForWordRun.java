/*
 * Rebuilds a saved game Bundle from a JSON string: three arrays are copied into string lists, and
 * the remaining values go into Bundle entries under the same key names.
 */
package com.nortalor.wordrun.helper;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsontoBundleForWordRun {

    /**
     * Throws JSONException if the text is not a JSON object; absent fields do not throw, because
     * every read uses an opt method.
     */
    public static Bundle onSaveInstanceState(String json) throws JSONException {
        Bundle outState = new Bundle();
        JSONObject jsonObject = new JSONObject(json);

        ArrayList<String> arrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("cell_info");
        // A missing or non-array field still stores an empty list, so each of the three list keys
        // is present in the Bundle.
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are stringified, so the number 3 becomes "3" and a nested object
                // becomes its JSON text.
                arrayList.add(jsonArray.get(i).toString());
            }
        outState.putStringArrayList("cell_info", arrayList);

        jsonArray = jsonObject.optJSONArray("saveHintIndex");
        arrayList = new ArrayList<>();
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(jsonArray.get(i).toString());
            }
        outState.putStringArrayList("saveHintIndex", arrayList);

        arrayList = new ArrayList<>();
        jsonArray = jsonObject.optJSONArray("remainngPossibleWords");
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(jsonArray.get(i).toString());
            }
        outState.putStringArrayList("remainngPossibleWords", arrayList);

        // Absent keys fall back to the opt defaults: an empty string for strings and 0 for ints.
        outState.putString("possibleWords", jsonObject.optString("possibleWords"));
        outState.putInt("totalNoOfWordsInBottom", jsonObject.optInt("totalNoOfWordsInBottom"));
        outState.putInt("currentWordForHint", jsonObject.optInt("currentWordForHint"));
        outState.putInt("game_no", jsonObject.optInt("game_no"));
        outState.putInt("stage_no", jsonObject.optInt("stage_no"));
        outState.putInt("timeToSolveParticularPuzzle", jsonObject.optInt("timeToSolveParticularPuzzle"));
        outState.putString("puzzleGrid", jsonObject.optString("puzzleGrid"));
        return outState;
    }
}
