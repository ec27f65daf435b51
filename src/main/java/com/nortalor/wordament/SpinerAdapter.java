/*
 * Shows each string of the given array using the custom_spinner layout, with the same look for the
 * closed spinner and its drop-down list. getView and getDropDownView both route to getCustomView,
 * which inflates a new row and puts the string at the given position into its sort_type text view.
 */
package com.nortalor.wordament;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortalor.wordaments.R;

public class SpinerAdapter extends ArrayAdapter<String> {

        Activity ctx;
        String[] spinnerValues;

        /**
         * The resource id goes only to the superclass; rows are built from custom_spinner, and the
         * array is kept here for lookup by position.
         */
        public SpinerAdapter(Activity context, int resource, String[] objects) {
            super(context, resource, objects);
            ctx = context;
            spinnerValues = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = ctx.getLayoutInflater();
            // A fresh row is inflated on every call, and convertView is not reused. The parent
            // supplies layout parameters, while attachToRoot is false because the spinner adds the
            // row itself.
            View mySpinner = inflater.inflate(R.layout.custom_spinner,
                    parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.sort_type);
            main_text.setText(spinnerValues[position]);
            return mySpinner;
        }
    }
