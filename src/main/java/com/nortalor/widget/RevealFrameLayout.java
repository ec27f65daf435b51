/*
 * Draws each child of a frame layout through a replaceable ViewRevealManager, which can transform
 * the canvas before that child is drawn. The transform applies to one child only, because it sits
 * between a canvas save and restore. The manager starts as a default instance and can be swapped
 * through the RevealViewGroup accessors.
 */
package com.nortalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nortalor.animation.RevealViewGroup;
import com.nortalor.animation.ViewRevealManager;

import java.util.Objects;

public class RevealFrameLayout extends FrameLayout implements RevealViewGroup {

	/**
	 * Never null: it starts as a fresh default manager and the setter rejects null, so drawChild
	 * can call it without checking.
	 */
	private ViewRevealManager	manager	= new ViewRevealManager();

	public RevealFrameLayout(Context context) {
		this(context, null);
	}

	public RevealFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean useDefaultAnimation = false;
		boolean more = false;
		try {
			canvas.save();
			useDefaultAnimation = manager.transform(canvas, child);
			more = super.drawChild(canvas, child, drawingTime);
		} finally {
			// Restoring in finally keeps one child's transform out of its siblings' drawing, even
			// when drawing throws.
			canvas.restore();
		}
		// Both flags are already computed, so the non-short-circuit AND just combines them: the
		// result is true only when the superclass and the manager's transform both returned true.
		return more & useDefaultAnimation;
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
