/*
 * Draws a solid coloured layer with a round transparent hole in its centre. An offscreen bitmap,
 * sized in onSizeChanged, is filled with the colour resource on each draw. A circle drawn with a
 * CLEAR-mode paint then punches through it, and the bitmap is drawn onto the view's canvas. The
 * hole's radius is a quarter of the view's shorter side, or a fifth on extra-large screens;
 * onSizeChanged also stores the new height in GameScreen.device_Height.
 */
package com.nortalor.wordament;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.nortalor.screens.GameScreen;

public class InnerCircle extends LinearLayout{
	int x = 0;
	int y = 0;
	int r = 0;
	/**
	 * Colour resource id, not an ARGB value; onDraw resolves it through ContextCompat.
	 */
	int color;
	Context context;
	
	Bitmap bitmap;
	Canvas pcanvas;
	
	private Bitmap bm;			// Bitmap used to draw a transparent circle
	private Paint eraser;		// Paints used to draw a transparent circle (Eraser)
	private Canvas cv;			// To draw the transparent circle

	public InnerCircle(Context ctx, int color) {
		super(ctx);
		setBackgroundColor(Color.TRANSPARENT);
		try {
			this.color=color;
			this.context = ctx;
			
			Init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			int width = getWidth();
			int height = getHeight();
			int radius;
			if(isXlarge()){
				// The shorter side sets the radius: an 800x1200 view gets 800/5 = 160 here and
				// 800/4 = 200 on other screens.
				radius = width > height ? height / 5 : width / 5;
			}else{
				radius = width > height ? height / 4 : width /4;	
			}

			bm.eraseColor(Color.TRANSPARENT);

		    cv.drawColor( ContextCompat.getColor(context, color));
		    // Pixels under the CLEAR-mode paint become fully transparent, so the view behind shows
		    // through the hole.
		    cv.drawCircle(width/2, height/2, radius, eraser);

		    if (bm != null) {
				canvas.drawBitmap(bm, 0, 0, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			
		}
	}
	
	private void Init() {
		try {
			setLayerType(View.LAYER_TYPE_HARDWARE, eraser);	// Draw on a hardware layer
		} catch (Exception e) {
			
		}

		// Eraser
		eraser = new Paint();
        // CLEAR removes whatever lies under the shape rather than painting colour; anti-aliasing
        // smooths the hole's edge.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bitmap is rebuilt only when the size really changes; the old one is recycled first
		// so its pixel memory is released before the new full-size ARGB_8888 bitmap is allocated.
		if (w != oldw || h != oldh) {
			try {
				if (bm != null) {
					bm.recycle();
					bm = null;
					cv = null;
				}
				
				bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				cv = new Canvas(bm);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
				
			}
		}
		GameScreen.device_Height=h;
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void canvasLogs(String tag) {
		
	}

	/**
	 * True only when the screen-size bits of the configuration equal XLARGE; with no context it
	 * reports false, which gives the quarter-side radius.
	 */
	public boolean isXlarge() {
		if (context == null) {
			return false;
		} else {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		}
	}
}
