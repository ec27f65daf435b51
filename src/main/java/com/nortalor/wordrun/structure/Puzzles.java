/*
 * Describes one puzzle: its letter grid, its words with a row number for each, and scoring fields,
 * filled through public fields and a few converting setters.
 */
package com.nortalor.wordrun.structure;

import java.util.Arrays;
import java.util.LinkedList;

public class Puzzles {
    public String[] grid;

    public String[] rowsForWords;
    public int gridSize;
    public int noOfWordsInWhichOrderMatters = 0;

    public int hScore = 0;
    public int vScore = 0;

    public float dependencyScore;
    public float directionScore;

    public void setGrid(String grid) {
        // Splits the string into one-character strings, so "ABCD" becomes {"A","B","C","D"}, and
        // an empty string gives an empty array.
        char[] charArray = grid.toCharArray();
        this.grid = new String[charArray.length];
        for (int i = 0; i < this.grid.length; i++) {
            this.grid[i] = "" + charArray[i];

        }
    }

    public void setWords(String[] words) {
        // Copies into a new LinkedList, so adding or removing words does not touch the passed
        // array.
        this.words = new LinkedList<>(Arrays.asList(words));
    }

    public LinkedList<String> words;
    public String[] validPossibleWords;


    public void setValidPossibleWords(String[] validPossibleWords) {
        this.validPossibleWords = validPossibleWords;
    }
}
