package com.nortalor.wordament.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background fills from the left with the progress, 0 to 100. The progress is
 * static, so every instance shows the same value; the game screen sets it back to 0 when the game
 * time is extended or ended.
 */
public class ProgressButton extends AppCompatButton {

    public static int mProgress = 0;

    private final Paint mProgressPaint = new Paint();

    public ProgressButton(Context context) {
        super(context);
        mProgressPaint.setColor(Color.argb(80, 255, 255, 255));
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(Color.argb(80, 255, 255, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int progress = Math.max(0, Math.min(mProgress, 100));
        if (progress > 0) {
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth() * progress / 100f,
                    getScrollY() + getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
