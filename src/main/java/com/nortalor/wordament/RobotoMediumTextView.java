/*
 * A text view that sets MyApp's Roboto Medium typeface in each constructor, for both XML inflation
 * and code. The typeface is read at construction, so it must already be loaded by MyApp.onCreate.
 */
package com.nortalor.wordament;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoMediumTextView extends AppCompatTextView {

	public RobotoMediumTextView(Context context) {
		super(context);

		setTypeface(MyApp.roboto_Medium);
	}

	public RobotoMediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApp.roboto_Medium);
	}

	public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(MyApp.roboto_Medium);
	}
}
