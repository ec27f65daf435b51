/*
 * Mutable record of one grid cell: its text view id, row and column, a moveBy amount and the
 * letter it shows; the fields are public and the setters simply assign them.
 */
package com.nortalor.wordrun.structure;

public class Cell_Info {

    public int textViewId;
    public int row;
    public int col;
    public int moveBy;
    public String alphabet;

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public void setMoveBy(int moveBy) {
        this.moveBy = moveBy;
    }


}
