/*
 * Draws each child of a linear layout through a replaceable ViewRevealManager, which can transform
 * the canvas for that one child inside a save/restore pair. Unlike the frame variant, the
 * transform's return value is ignored and only the superclass result is reported.
 */
package com.nortalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nortalor.animation.RevealViewGroup;
import com.nortalor.animation.ViewRevealManager;

import java.util.Objects;

public class RevealLinearLayout extends LinearLayout implements RevealViewGroup {

	/**
	 * Never null: it starts as a default manager and the setter rejects null.
	 */
	private ViewRevealManager	manager	= new ViewRevealManager();

	public RevealLinearLayout(Context context) {
		this(context, null);
	}

	public RevealLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RevealLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = false;
		
		try {
			canvas.save();
			manager.transform(canvas, child);
			more = super.drawChild(canvas, child, drawingTime);
		} finally {
			// Restoring in finally stops the per-child transform from reaching the next child's
			// drawing.
			canvas.restore();
		}
		
		return more;
	}

	@Override
	public void setViewRevealManager(ViewRevealManager manager) {
		Objects.requireNonNull(manager, "ViewRevealManager is null");
		this.manager = manager;
	}

	@Override
	public ViewRevealManager getViewRevealManager() {
		return manager;
	}
}
