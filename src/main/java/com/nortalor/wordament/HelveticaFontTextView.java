/*
 * Text view whose three constructors each apply the shared MyApp.roboto_light typeface with normal
 * style, so instances created in code or from XML render the same way.
 */
package com.nortalor.wordament;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HelveticaFontTextView extends AppCompatTextView {

	public HelveticaFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(MyApp.roboto_light, Typeface.NORMAL);
	}

	public HelveticaFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApp.roboto_light, Typeface.NORMAL);
	}

	public HelveticaFontTextView(Context context) {
		super(context);
		setTypeface(MyApp.roboto_light, Typeface.NORMAL);
	}

}
