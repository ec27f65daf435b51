/*
 * Pairs a LinearLayout row with top and bottom integers set in the constructor.
 */
package com.nortalor.wordament.game;

import android.widget.LinearLayout;

public class Row {

	public int top;
	public int bottom;
	public LinearLayout row;

	public Row(LinearLayout l, int t, int b) {
		row = l;
		top = t;
		bottom = b;
	}

}
