package com.nortalor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the circular reveals running on the children of one RevealViewGroup and clips each of
 * those children to its circle while it is drawn.
 */
public class ViewRevealManager {

    private final Map<View, RevealValues> targets = new HashMap<View, RevealValues>();
    private final Path path = new Path();

    public ViewRevealManager() {
    }

    /**
     * An animator that grows or shrinks the circle of the child from startRadius to endRadius,
     * around (centerX, centerY) in the child's own coordinates. The child is clipped from the
     * start of the animation to its end.
     */
    Animator createAnimator(final View child, int centerX, int centerY, float startRadius, float endRadius) {
        final RevealValues values = new RevealValues(centerX, centerY, startRadius);
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                values.radius = (Float) animation.getAnimatedValue();
                invalidateParent(child);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                targets.put(child, values);
                invalidateParent(child);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (targets.get(child) == values) {
                    targets.remove(child);
                }
                invalidateParent(child);
            }
        });
        return animator;
    }

    /**
     * Called by the RevealViewGroup before it draws the child, on a saved canvas in the group's
     * coordinates. Clips the canvas to the child's reveal circle while a reveal runs on it.
     *
     * @return true when no reveal runs on the child and it is drawn as usual
     */
    public boolean transform(Canvas canvas, View child) {
        RevealValues values = targets.get(child);
        if (values == null) {
            return true;
        }
        path.reset();
        path.addCircle(child.getX() + values.centerX, child.getY() + values.centerY, values.radius, Path.Direction.CW);
        canvas.clipPath(path);
        return false;
    }

    private static void invalidateParent(View child) {
        if (child.getParent() instanceof View) {
            ((View) child.getParent()).invalidate();
        }
    }

    private static class RevealValues {
        final int centerX;
        final int centerY;
        float radius;

        RevealValues(int centerX, int centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }
}
