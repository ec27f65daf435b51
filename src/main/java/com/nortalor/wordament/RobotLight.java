/*
 * A text view that applies the shared Roboto Light typeface in every constructor, so XML-inflated
 * and code-built instances match; MyApp.onCreate must have loaded the typeface beforehand.
 */
package com.nortalor.wordament;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotLight extends AppCompatTextView {
	
	public RobotLight(Context context) {
		super(context);

		setTypeface(MyApp.roboto_light);
	}

	public RobotLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApp.roboto_light);
	}

	public RobotLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(MyApp.roboto_light);
	}
}
