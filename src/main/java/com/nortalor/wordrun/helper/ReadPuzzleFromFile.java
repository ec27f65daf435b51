package com.nortalor.wordrun.helper;

import android.content.Context;
import android.util.Log;

import com.nortalor.wordrun.structure.AllStageInfo;
import com.nortalor.wordrun.structure.StageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

/**
 * Reads one WordRun puzzle file from the assets into the shared stage list.
 */
public class ReadPuzzleFromFile {

    /**
     * Each line of the asset csv is one puzzle, kept as text. The file becomes one StageInfo
     * appended to AllStageInfo, with its lines in gameInStageAsString and their count in
     * noOfPuzzles. A file that cannot be opened adds nothing; a read error keeps the lines read
     * so far.
     */
    public void readPuzzle(Context context, String csv) {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(csv)));
        } catch (IOException e) {
            Log.e("ReadPuzzleFromFile", csv + " not opened: " + e);
            return;
        }
        LinkedList<String> lines = new LinkedList<>();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Log.e("ReadPuzzleFromFile", csv + ": " + e);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        StageInfo stageInfo = new StageInfo();
        stageInfo.gameInStageAsString = lines;
        stageInfo.noOfPuzzles = lines.size();
        AllStageInfo.getInstance().getAllStageInfos().add(stageInfo);
    }
}
