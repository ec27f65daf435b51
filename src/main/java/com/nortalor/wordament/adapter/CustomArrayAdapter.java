/*
 * Renders a list of WordInPuzzle entries as rows, each showing a capitalised word and its score.
 * Found words get bold text, the found-word colour and a power-up circle chosen by
 * whichPowerUpCircle, while unfound words stay plain white. A caller marks one row as highlighted
 * through setMidleViewPostion, and getView paints that position blue the next time the row is
 * drawn. Text size follows the large-words setting read from Storage.
 */
package com.nortalor.wordament.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortalor.wordament.HelveticaFontTextView;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.game.WordInPuzzle;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<WordInPuzzle> {


	private final Context context;
	private List<WordInPuzzle> values;
	public View rowView;
	/**
	 * -1 matches no list position, so no row is highlighted until setMidleViewPostion is called.
	 */
	private int selectedRow = -1;

	public CustomArrayAdapter(Context context, List<WordInPuzzle> values) {
		super(context, R.layout.item_wordlist, values);
		this.context = context;
		this.values = values;
	}

	public void setData(String id, String name) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and stores it in the public rowView field, replacing the
		// row from the previous call.
		rowView = inflater.inflate(R.layout.item_wordlist, parent, false);
		LinearLayout rowTextView = (LinearLayout) rowView
				.findViewById(R.id.row);
		LinearLayout headerLayout = (LinearLayout) rowView
				.findViewById(R.id.word_type_row);

		HelveticaFontTextView foundSubHeaderText = (HelveticaFontTextView) rowView
				.findViewById(R.id.found_subhead);
		HelveticaFontTextView presentScore = (HelveticaFontTextView) rowView
				.findViewById(R.id.present_score);
		HelveticaFontTextView foundWord = (HelveticaFontTextView) rowView
				.findViewById(R.id.found_word);
		ImageView powerUpImage = (ImageView)rowView.findViewById(R.id.isDoneWithPowerUp);

		// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because that call
		// returns a pixel value.
		if(Storage.getIsWordsInLarge()) {
			foundSubHeaderText.setTextSize(0,
					(float) context.getResources().getDimension(R.dimen.header_text_size));
			presentScore.setTextSize(0,
					(float) context.getResources().getDimension(R.dimen.header_text_size));
			foundWord.setTextSize(0,
		    		(float) context.getResources().getDimension(R.dimen.header_text_size));

		}else {
			foundSubHeaderText.setTextSize(0,
					(float) context.getResources().getDimension(R.dimen.gameover_lists_text));
			presentScore.setTextSize(0,
					(float) context.getResources().getDimension(R.dimen.gameover_lists_text));
			foundWord.setTextSize(0,
					(float) context.getResources().getDimension(R.dimen.gameover_lists_text));
		}


		WordInPuzzle wordInPuzzle = values.get(position);

		foundSubHeaderText.setTextColor(context.getResources().getColor(R.color.orange));

		// An empty word skips all text, typeface and power-up setup; only the header is hidden and
		// the row keeps its layout defaults.
		if (!wordInPuzzle.word.equals("")) {

			// Upper-cases only the first character, so "cat" becomes "Cat"; the empty check above
			// guarantees substring(0, 1) has a character to take.
			String firstLetterInCaps = wordInPuzzle.word.substring(0, 1).toUpperCase() + wordInPuzzle.word.substring(1);

			presentScore.setText("  " + wordInPuzzle.score);
			foundWord.setText(firstLetterInCaps);

			if (wordInPuzzle.isFound) {

				foundWord.setTypeface(MyApp.roboto_light, Typeface.BOLD);
				presentScore.setTypeface(MyApp.roboto_Medium, Typeface.BOLD);
				if (wordInPuzzle.isUsingTripleWord) {
					// The tripled score is shown only for found words, so a score of 4 displays as
					// "  12"; the stored score itself is unchanged.
					presentScore.setText("  " + wordInPuzzle.score*3);
				}

				powerUpImage.setVisibility(View.VISIBLE);
				// The background is cleared before the new one is set; if whichPowerUpCircle
				// returns 0, the image stays visible with no background.
				powerUpImage.setBackgroundResource(0);
				powerUpImage.setBackgroundResource(whichPowerUpCircle(wordInPuzzle));
				foundWord.setTextColor(context.getResources().getColor(R.color.found_word_color));
				presentScore.setTextColor(context.getResources().getColor(R.color.found_word_color));

			} else {
				powerUpImage.setVisibility(View.INVISIBLE);
				foundWord.setTypeface(MyApp.roboto_light, Typeface.NORMAL);
				presentScore.setTypeface(MyApp.roboto_Medium, Typeface.NORMAL);

				foundWord.setTextColor(context.getResources().getColor(R.color.white));
				presentScore.setTextColor(context.getResources().getColor(R.color.white));

			}

			headerLayout.setVisibility(View.GONE);
			rowTextView.setVisibility(View.VISIBLE);
		} else {
			headerLayout.setVisibility(View.GONE);
		}

		// Only the single position stored by setMidleViewPostion gets the blue background; every
		// other row is reset to transparent.
		if (position == selectedRow) {
			rowTextView.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
		} else {
			rowTextView.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
		}

		return rowView;
	}

	public void setMidleViewPostion(int position) {
		selectedRow = position;
	}

	/*
         * @return ID for different types of power ups
         */
	public int whichPowerUpCircle(WordInPuzzle word) {
		// The order of checks sets priority, so a word with several power-up flags gets only the
		// first matching circle, freeze first and peep last; 0 means no circle.
		if (word.isUsingFreezePowerUP) {
			return (R.drawable.circle_for_freeze);
		}
		if (word.isUsingNorthStarPowerUp) {
			return (R.drawable.circle_for_northstar);
		}
		if (word.isUsingTripleWord) {
			return (R.drawable.circle_for_triple_word);
		}
		if (word.isUsingPeepPowerUp) {
			return (R.drawable.circle_for_peep);
		}
		return 0;
	}

}
