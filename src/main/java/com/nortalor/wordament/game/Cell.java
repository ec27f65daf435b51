/*
 * Holds one grid square: its row and column, its letter upper-cased with the default locale, and
 * the isUsed and isTripleWordCell flags, which the two setters overwrite.
 */
package com.nortalor.wordament.game;

public class Cell {
	public int row_index;
	public int col_index;
	public String alphabet;
	public boolean isUsed;
	public boolean isTripleWordCell;

	public Cell(int row, int col, String ch, boolean usedFlag, boolean isTripleWordCell) {
		row_index = row;
		col_index = col;
		alphabet = ch.toUpperCase();
		isUsed = usedFlag;
		this.isTripleWordCell = isTripleWordCell;
	}

	public void setIsUsed(boolean flag) {
		isUsed = flag;
	}
	public void setIsTripleWordCell(boolean isTripleWordCell) {
		this.isTripleWordCell = isTripleWordCell;
	}
}
