/*
 * Pairs a TextView with a left and right int bound.
 */
package com.nortalor.wordament.game;

import android.widget.TextView;

public class Column {
	public TextView col;
	public int left, right;
	public Column(TextView tv, int l, int r) {
		col = tv;
		left = l;
		right = r;
	}
}
