/*
 * Plays a frame-by-frame animation on an ImageView by reposting one Runnable through a Handler,
 * showing the next drawable resource id from an int array on each tick. The singleton container
 * only hands out FramesSequenceAnimation objects. Each animation holds its view through a
 * SoftReference, cycles its frame index with wrap-around, and ends its loop once stop() clears
 * mShouldRun or the view is collected. On API 11 and newer it decodes frames into one reusable
 * Bitmap through BitmapFactory.Options.inBitmap, and falls back to setImageResource after a decode
 * fails.
 */
package com.nortalor.wordament.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class AniamtionContainer {
    public int FPS = 30;
    private static  AniamtionContainer mInstance;



    private AniamtionContainer() {

    }


    public static AniamtionContainer getInstance(){
        if( mInstance==null)
            mInstance = new AniamtionContainer();
        return mInstance;
    }

    /**
     * Both factories build the same animation, and each passes its fps argument through unchanged.
     */
    public  FramesSequenceAnimation createProgressDialogAnim(ImageView imageView, int[]  imgIds, int fps) {
        return new FramesSequenceAnimation(imageView,  imgIds, fps);
    }

    public  FramesSequenceAnimation createSplashAnim(ImageView imageView, int[] imgIds, int fps) {
        return new FramesSequenceAnimation(imageView, imgIds, fps);
    }


    public class FramesSequenceAnimation {
        private int[] mFrames; // animation frames
        private int mIndex; // current frame
        public boolean mShouldRun; // true if the animation should continue running. Used to stop the animation
        private boolean mIsRunning; // true if the animation currently running. prevents starting the animation twice
        private SoftReference<ImageView> mSoftReferenceImageView; // Used to prevent holding ImageView when it should be dead.
        private int mDelayMillis;

        private Handler mHandler;

        private Bitmap mBitmap = null;
        private BitmapFactory.Options mBitmapOptions;

        /**
         * The Handler is created here, so construction has to happen on a thread with a Looper,
         * normally the UI thread; every tick then runs on that thread.
         */
        public FramesSequenceAnimation(ImageView imageView, int[] data, int fps) {
            mHandler = new Handler();
            mFrames = data;
            // Starts at -1 so the first tick's getNext() advances to index 0, the same frame the
            // constructor already set.
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // The fps argument is stored as the delay in milliseconds between ticks, so passing 30
            // gives one frame every 30 ms.
            mDelayMillis = fps;

            // Shows frame 0 at once and requires a non-empty array; the reusable bitmap below is
            // sized from this drawable.
            imageView.setImageResource(mFrames[0]);

            // Use BitmapFactory to decode the next frame resource (which also fits into the inBitmap)
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ){
                // Prepare a reusable Bitmap and BitmapFactory.Options sized after the first frame.
                Drawable oldD = imageView.getDrawable();
                // Assumes the first frame resource yields a BitmapDrawable; any other drawable
                // type throws ClassCastException here.
                BitmapDrawable oldBD = (BitmapDrawable)oldD;
                Bitmap tempBitmap = oldBD.getBitmap();
                // The reusable bitmap copies the first frame's width, height and config, so reuse
                // only works for frames that fit it.
                mBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), tempBitmap.getConfig());

                mBitmapOptions = new BitmapFactory.Options();
                mBitmapOptions.inBitmap = mBitmap;
                mBitmapOptions.inMutable = true;
                mBitmapOptions.inSampleSize = 1;
            }

        }

        /**
         * Advances and wraps, so with 3 frames the indices run 0, 1, 2, 0, 1 and so on.
         */
        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length) {
                mIndex = 0;
            }
            int resourceId = mFrames[mIndex];
            return resourceId;
        }

        /**
         * mShouldRun is set before the running check, so calling start() while the loop runs just
         * keeps it going without posting a second Runnable.
         */
        public synchronized void start() {
            mShouldRun = true;
            if (mIsRunning)
                return;

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    // Exit path: no reschedule, mIsRunning cleared so a later start() can post
                    // again, and the view hidden if it still exists.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        if(imageView!=null)
                            imageView.setVisibility(View.INVISIBLE);
                        mHandler.removeCallbacks(this);
                        return;
                    }

                    mIsRunning = true;
                    // The next tick is scheduled before decoding, so the delay counts from the
                    // start of this tick.
                    mHandler.postDelayed(this, mDelayMillis);

                    int frameId = getNext();


                    // While the view is not shown, the frame index still advances but nothing is
                    // decoded or set.
                    if (imageView.isShown()) {
                        if(mBitmap!=null){
                            // code using BitmapFactory
                            Bitmap tempBitmap = null;
                            try{
                                tempBitmap = BitmapFactory.decodeResource(imageView.getResources(), frameId, mBitmapOptions);
                            }
                             catch (Exception e) {
                                 e.printStackTrace();
                            }

                            if(tempBitmap != null) {
                                imageView.setImageBitmap(tempBitmap);
                            } else {
                                imageView.setImageResource(frameId);
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                        } else{
                            // code using resource file only
                            imageView.setImageResource(frameId);
                        }

                    }
                }
            };

            // Marked running before the first post, so a second start() in between returns early.
            mIsRunning = true;
            mHandler.post(runnable);
        }

        /**
         * Only clears the flag; the loop ends on its next tick, which also hides the view.
         */
        public synchronized void stop() {
            mShouldRun = false;
        }
    }
}
