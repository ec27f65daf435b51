/*
 * Starts and stops the bounce animation on a view; both methods do nothing when the view is null.
 */
package com.nortalor.wordament.utility;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nortalor.wordaments.R;

public class MyAnimations {

	public static void bounce(View targetview,Context context)
	{
		if(targetview!=null)
		{
			// Clearing first drops any running animation, so each call starts a fresh bounce from
			// the beginning.
			targetview.clearAnimation();
			Animation bounce=AnimationUtils.loadAnimation(context, R.anim.bounce);
			targetview.startAnimation(bounce);
		}
	}
	
	public static void stopbounce(View targetview)
	{
		if(targetview!=null)
		{
			targetview.clearAnimation();
		}
	}
}
