package com.nortalor.wordrun.structure;

import java.util.LinkedList;

/**
 * One row of the words shown below the grid, in the order they appear.
 */
public class BottomViewRow {

    public LinkedList<String> wordsInOneRow;
}
