/*
 * Lists Obscene words, each with a checkbox. Beside objects it keeps two lists at the same
 * indexes: cheBoxState holds Booleans and cheBoxStatus holds the strings "true" and "false". Both
 * are seeded from isObscene() in the constructor. A checkbox click updates the Obscene item and
 * both lists at the clicked index. addNewWords inserts into all three at index 0 to keep them
 * aligned.
 */
package com.nortalor.wordament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nortalor.wordament.game.Obscene;
import com.nortalor.wordaments.R;

import java.util.ArrayList;

public class SwearListAdapter extends ArrayAdapter<Obscene> {
    private Context context;
    public ArrayList<Obscene> objects;
    public ArrayList<String> cheBoxStatus;
    public ArrayList<Boolean> cheBoxState;

    public SwearListAdapter(Context context, int resource, ArrayList<Obscene> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        cheBoxStatus = new ArrayList<>();
        cheBoxState = new ArrayList<Boolean>();


        for (int i = 0; i < this.objects.size(); i++) {
            cheBoxStatus.add(this.objects.get(i).isObscene());
            // The match is exact and case-sensitive, so "TRUE" or "yes" count as unchecked.
            if (this.objects.get(i).isObscene().equals("true")) {
                cheBoxState.add(true);
            } else {
                cheBoxState.add(false);
            }

        }
    }

    /**
     * Clears and nulls objects and cheBoxState, so the adapter must not be drawn or given new
     * words after this.
     */
    public void close() {
        cheBoxState.clear();
        cheBoxState = null;
        objects.clear();
        objects = null;
    }

    class ViewHolder {
        public TextView text;
        public CheckBox checkbox;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;


        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_row_item, parent, false);

            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.label);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.check);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // the row position is kept on the checkbox for its click listener
        holder.checkbox.setTag(position);

        String word = objects.get(position).getWord();
        holder.text.setText(word);
        // The checked state comes from cheBoxState, not from the recycled view, so a reused row
        // shows its own item's state.
        holder.checkbox.setChecked(cheBoxState.get(position));
        // A new listener is set on every bind. It reads the row index from the checkbox tag, so a
        // recycled checkbox updates the item it currently shows.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int id = (int) v.getTag();


                if (((CheckBox) v).isChecked()) {
                    objects.get(id).setObscene("true");
                    cheBoxState.set(id, true);
                    cheBoxStatus.set(id, "true");
                } else {
                    objects.get(id).setObscene("false");
                    cheBoxState.set(id, false);
                    cheBoxStatus.set(id, "false");
                }


            }
        });

        return convertView;
    }


    public void addNewWords(String newWord) {

        // New words go first in all three lists and start checked.
        objects.add(0, new Obscene(newWord, "true"));
        cheBoxState.add(0, true);
        cheBoxStatus.add(0, "true");
    }
}
