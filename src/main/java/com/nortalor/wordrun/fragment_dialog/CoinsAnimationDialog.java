/*
 * A full-screen dialog that flies three coin images from a caller-supplied image view to the
 * dialog's own coin image, fading them on the way, then closes itself. The caller sets the coin
 * drawable and the source view before the dialog is shown. onCreateView keeps the inflated root in
 * a field. onStart sizes the window and starts the animation. The animation waits for layout,
 * starts the coins 100 ms apart, and dismisses the dialog after 1000 ms.
 */
package com.nortalor.wordrun.fragment_dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.nortalor.wordaments.R;

public class CoinsAnimationDialog extends DialogFragment {

    View dialog;
    /**
     * Image resource for every coin; it stays 0 unless setDrawableAndImageView was called.
     */
    int drawable;
    /**
     * Start point of the flight; may be null, in which case the coins start from window position
     * (0, 0).
     */
    ImageView claimCoinsImageView;

    /**
     * Must be called before the dialog is shown, because onStart reads both values at once.
     */
    public void setDrawableAndImageView(int drawable, ImageView imageView){
        this.drawable = drawable;
        claimCoinsImageView = imageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.fullscreeendialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is not shown as a dialog, so the window setup
        // is skipped then.
        if(getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View dialog = inflater.inflate(R.layout.coins_anim_layout, container, false);
        // Stored because animation() runs later from onStart and looks views up from this root.
        this.dialog = dialog;
        return dialog;
    }

    private void animation(){

        final FrameLayout animationParent = dialog.findViewById(R.id.animationParent);
        animationParent.setVisibility(View.VISIBLE);
        // One layout-params object is shared by all three coins, so they are the same size and
        // start at the parent's top-left corner.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.single_coin_size);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        final ImageView button1 = new ImageView(getContext());
        button1.setLayoutParams(params);
        button1.setImageResource(drawable);
        // Kept invisible until their animation starts, so they never show at the corner where they
        // were added.
        button1.setVisibility(View.INVISIBLE);
        final ImageView button2 = new ImageView(getContext());
        button2.setLayoutParams(params);
        button2.setImageResource(drawable);
        button2.setVisibility(View.INVISIBLE);
        final ImageView button3 = new ImageView(getContext());
        button3.setLayoutParams(params);
        button3.setImageResource(drawable);
        button3.setVisibility(View.INVISIBLE);
        animationParent.addView(button1);
        animationParent.addView(button2);
        animationParent.addView(button3);


        // wait for layout so window locations are known
        animationParent.post(new Runnable() {
            @Override
            public void run() {

                // Positions are window coordinates used as absolute deltas from each coin's own
                // origin at the parent's top-left. The path only lands correctly while that parent
                // starts at the window origin, as it does in this full-screen window.
                int[] fromLocation = new int[2];
                int[] toLocation = new int[2];
                ImageView coinImageView = dialog.findViewById(R.id.coinImageView);
                int claimHeight = 0;
                // With no source view, fromLocation stays (0, 0) and claimHeight stays 0.
                if(claimCoinsImageView != null) {
                    claimCoinsImageView.getLocationInWindow(fromLocation);
                    claimHeight = claimCoinsImageView.getHeight();
                }
                coinImageView.getLocationInWindow(toLocation);
                Log.e("###", fromLocation[0] + " to " + toLocation[0] + ", " + fromLocation[1] + " to " + toLocation[1]);

                // Adding the source height makes the coins start from its bottom edge. For
                // example, a source at (100, 300) with height 50 and a target at (500, 40) moves a
                // coin from (100, 350) to (500, 40).
                TranslateAnimation animation1 = new TranslateAnimation(fromLocation[0], toLocation[0], fromLocation[1]+claimHeight, toLocation[1]);

                // The move and the fade both last 400 ms; fillAfter keeps each coin at its end
                // point, fully transparent, instead of snapping back.
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                AlphaAnimation alpha1 = new AlphaAnimation(1.0f, 0.0f);
                alpha1.setDuration(400);
                alpha1.setFillAfter(true);
                // false lets each child keep its own interpolator instead of sharing the set's.
                AnimationSet animSet1 = new AnimationSet(false);
                animSet1.addAnimation(animation1);
                animSet1.addAnimation(alpha1);
                animSet1.setFillAfter(true);

                // Each coin gets its own animation objects, so each can start at its own time.
                TranslateAnimation animation2 = new TranslateAnimation(fromLocation[0], toLocation[0], fromLocation[1]+claimHeight, toLocation[1]);
                animation2.setDuration(400);
                animation2.setFillAfter(true);
                AlphaAnimation alpha2 = new AlphaAnimation(1.0f, 0.0f);
                alpha2.setDuration(400);
                alpha2.setFillAfter(true);
                AnimationSet animSet2 = new AnimationSet(false);
                animSet2.addAnimation(animation2);
                animSet2.addAnimation(alpha2);
                animSet2.setFillAfter(true);

                TranslateAnimation animation3 = new TranslateAnimation(fromLocation[0], toLocation[0], fromLocation[1]+claimHeight, toLocation[1]);
                animation3.setDuration(400);
                animation3.setFillAfter(true);
                AlphaAnimation alpha3 = new AlphaAnimation(1.0f, 0.0f);
                alpha3.setDuration(400);
                alpha3.setFillAfter(true);
                AnimationSet animSet3 = new AnimationSet(false);
                animSet3.addAnimation(animation3);
                animSet3.addAnimation(alpha3);
                animSet3.setFillAfter(true);

                button1.startAnimation(animSet1);
                // Made visible right after the start, so its first drawn frame is already at the
                // start position.
                button1.setVisibility(View.VISIBLE);

                // The second coin starts 100 ms after the first. The context check skips it if the
                // fragment has been detached by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getContext() != null) {
                            button2.startAnimation(animSet2);
                            button2.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getContext() != null) {
                            button3.startAnimation(animSet3);
                            button3.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);

                // The third coin starts at 200 ms and finishes at 600 ms, so dismissing at 1000 ms
                // leaves time for all three coins. Exceptions from a late dismiss are printed
                // instead of thrown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getContext() != null){
                            try{
                                dismiss();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * When there is no dialog this returns early, so no coins are animated.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() == null)
            return;

        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        }
        // Clearing the dim keeps the screen behind visible while the coins fly over it.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Every onStart call adds three more coin views and starts the sequence again.
        animation();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the dialog's dismiss message before the view is torn down, so that message is no
        // longer sent when the dialog later closes.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
