/*
 * Gives a grid cell two custom drawable states, select and right_wrong, that a state-list
 * background can react to. Each setter stores its flag and calls refreshDrawableState(), so the
 * framework rebuilds the state array through onCreateDrawableState. Only the code constructor sets
 * white text and the app's condensed typeface; views inflated from XML keep their XML styling.
 */
package com.nortalor.wordament.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordaments.R;

/**
 *The use of this view is to provide
 * the functionality for the
 * activation and deactivation
 * of certain backgrounds based on the state of the view..
 */



public class TextViewForGameGrid extends AppCompatTextView {



    /**
     * Single-attribute arrays that are merged into the drawable state whenever the matching flag
     * is true.
     */
    private static final int[] SELECT = {
            R.attr. select
    };
    private static final int[] RIGHT_WRONG = {
            R.attr.right_wrong
    };
    private boolean mSelect=false;
    private boolean mRight_Wrong=false;




    public TextViewForGameGrid(Context context)
    {
        super(context);

        int color = getColor(context, R.color.white);
        this.setTextColor(color);
        this.setTypeface(MyApp.robotoCondensed_regular);

    }

    /**
     * Used for XML inflation; it applies no text colour or typeface here.
     */
    public TextViewForGameGrid(Context context, AttributeSet attrs)
    {
        super(context,attrs);

    }

    /**
     * A state list reading these flags only changes its look after refreshDrawableState() has run.
     */
    public void setmSelect(boolean mSelect)
    {
        this.mSelect = mSelect;
        refreshDrawableState();
    }
    public void setmRight_Wrong(boolean mRight_Wrong)
    {
        this.mRight_Wrong = mRight_Wrong;
        refreshDrawableState();
    }

    /**
     * The base array reserves two extra slots, one for each custom state. For example, with both
     * flags true, select and right_wrong are both merged in and sit beside the standard states.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {

        // room for the two custom states
        int[] draw = super.onCreateDrawableState(extraSpace+2);
        if(mSelect)
        {
            mergeDrawableStates(draw, SELECT);
        }
        if(mRight_Wrong)
        {
            mergeDrawableStates(draw, RIGHT_WRONG);
        }
        return draw;
    }


    @Override
    public void refreshDrawableState()
    {
        super.refreshDrawableState();
    }

    public int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }



}
