package com.nortalor.wordament.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Transparent view laid over the small board of the game over screen. It draws the solution
 * path of a word, the line through the centres of its tiles built by MainActivity.setGreenColor.
 */
public class LineView extends View {

    private Path mPath;
    private final Paint mPaint = new Paint();

    public LineView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.argb(200, 0, 200, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the path drawn. The caller invalidates the view afterwards.
     */
    public void setPath(Path path) {
        mPath = path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
