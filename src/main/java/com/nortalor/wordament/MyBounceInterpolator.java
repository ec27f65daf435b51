/*
 * Eases an animation along a damped cosine, 1 − e^(−t/amplitude)·cos(frequency·t), which starts at
 * 0 and swings around 1 in shrinking swings.
 */
package com.nortalor.wordament;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With amplitude 0.2 and frequency 20, t = 1 gives 1 − e^−5·cos 20, about 0.997.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                        Math.cos(mFrequency * time) + 1);
    }
}
