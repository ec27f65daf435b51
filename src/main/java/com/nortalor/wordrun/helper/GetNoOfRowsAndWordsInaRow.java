/*
 * Splits a flat list of words into display rows using a parallel array of row numbers, and records
 * the widest row's character width, which is read afterwards through getFinalMaxCharInaRow.
 */
package com.nortalor.wordrun.helper;

import com.nortalor.wordrun.structure.BottomViewRow;

import java.util.LinkedList;

public class GetNoOfRowsAndWordsInaRow {

    /**
     * This list and the maximum accumulate across calls on the same instance: each call appends to
     * the list and can only raise the stored maximum.
     */
    LinkedList<BottomViewRow> bottomViewRows = new LinkedList<>();
    private LinkedList<String> wordsShowinBottomView;
    int finalMaxCharInaRow;

    /**
     * The words list needs at least as many entries as rowsForWords, and every row entry must
     * parse as an int.
     */
    public LinkedList<BottomViewRow> getBottomViewRowWithWords(String[] rowsForWords, LinkedList<String> wordsShowinBottomView) {
        this.wordsShowinBottomView = wordsShowinBottomView;
        BottomViewRow bottomViewRow = null;
        int maxNoOfCharInRow = 0, temp = -1;
        for (int i = 0; i < rowsForWords.length; i++) {
            // A new row starts only when the number differs from the previous entry, so
            // {"1","1","2"} with CAT, DOG, BIRD gives rows [CAT, DOG] and [BIRD].
            if (temp != Integer.parseInt(rowsForWords[i])) {
                temp = Integer.parseInt(rowsForWords[i]);
                if (bottomViewRow == null) {
                    bottomViewRow = new BottomViewRow();
                    bottomViewRow.wordsInOneRow = new LinkedList<>();
                } else {
                    bottomViewRows.add(bottomViewRow);
                    bottomViewRow = new BottomViewRow();
                    bottomViewRow.wordsInOneRow = new LinkedList<>();
                    if (finalMaxCharInaRow < maxNoOfCharInRow)
                        finalMaxCharInaRow = maxNoOfCharInRow;
                    maxNoOfCharInRow = 0;
                }
            }
            // Each word counts its length plus one separator, so that first row measures 4 + 4 = 8
            // and the maximum becomes 8.
            maxNoOfCharInRow += wordsShowinBottomView.get(i).length() + 1;
            bottomViewRow.wordsInOneRow.add(wordsShowinBottomView.get(i));
        }
        if (finalMaxCharInaRow < maxNoOfCharInRow)
            finalMaxCharInaRow = maxNoOfCharInRow;
        bottomViewRows.add(bottomViewRow);

        return bottomViewRows;
    }

    public int getFinalMaxCharInaRow() {
        return finalMaxCharInaRow;
    }

}
