/*
 * Text view whose three constructors each apply the shared MyApp.robotoCondensed_regular typeface,
 * so instances built in code or inflated from XML look the same.
 */
package com.nortalor.wordament;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldHelveticaFontTextView extends AppCompatTextView {

	public BoldHelveticaFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(MyApp.robotoCondensed_regular);
	}

	public BoldHelveticaFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApp.robotoCondensed_regular);
	}

	public BoldHelveticaFontTextView(Context context) {
		super(context);
		setTypeface(MyApp.robotoCondensed_regular);
	}

}
