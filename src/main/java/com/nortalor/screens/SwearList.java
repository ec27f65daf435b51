/*
 * Lets the user review, tick or untick, and add entries of the swear word list held by
 * ObsceneList. showSwearList copies the stored words into a sorted list, restores saved checkbox
 * states by position when there are any, and wires the buttons and the keyboard action to that
 * adapter. addWordToObsceneList rebuilds ObsceneList's array from the adapter and persists two
 * comma-joined strings through Storage. It runs after each successful add, from the Remove button,
 * and from onDestroyView unless Cancel has already nulled the adapter.
 */
package com.nortalor.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.MainActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.adapter.SwearListAdapter;
import com.nortalor.wordament.game.Obscene;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SwearList extends Fragment {

	/**
	 * Kept across onCreateView calls so the layout inflated the first time is reused.
	 */
	View rootView;
	private SwearListAdapter swearListAdapter;
	boolean IS_SETTINGS_VISIBLE = false;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Returning the cached view skips showSwearList, so the adapter and listeners from the
		// first inflation stay in place.
		if (rootView != null) {
			return rootView;
		}

		rootView = inflater.inflate(R.layout.obscenecword_screen, container, false);
		showSwearList(null);
		((MainActivity)getActivity()).sendScreenNameToGoogleAnalytics(MyConstants.SCREENNAME_SWL);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		/*
		 * apply any settings changed after closing/destroying the fragment
		 */
		if (swearListAdapter != null) {
			// Writes the words and states on screen back to ObsceneList and Storage. After Cancel
			// the adapter is null, so nothing is written.
			addWordToObsceneList(swearListAdapter.objects);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(swearListAdapter != null) {
			// The states are stored by position and matched by index to the sorted list when
			// showSwearList restores them.
			outState.putStringArrayList(MyConstants.BUNDLE_SWEAR_LIST, swearListAdapter.cheBoxStatus);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// On a first creation onCreateView has already built the list; only a restore rebuilds it
		// to apply the saved states.
		if(savedInstanceState == null) {
			return;
		}
		showSwearList(savedInstanceState.getStringArrayList(MyConstants.BUNDLE_SWEAR_LIST));
	}

	private void showSwearList(ArrayList<String> cheBoxStatus) {

		((MainActivity) getActivity()).initObsceneWordList();
		IS_SETTINGS_VISIBLE = false;
		final ListView list = (ListView) rootView
				.findViewById(R.id.word_listview);

		Obscene[] words = ObsceneList.getInstance().obsceneWords;
		ArrayList<Obscene> objects = new ArrayList<Obscene>();
		// Copies, so that the edits reach ObsceneList only when they are saved and Cancel drops them.
		for (Obscene word : words) {
			objects.add(new Obscene(word.getWord(), word.isObscene()));
		}
		// Sorting gives the order that the index-based restore below relies on to match each saved
		// state to its word.
		Collections.sort(objects);
		if (cheBoxStatus != null) {
			// If the saved list is shorter than the word list, get throws; the catch only prints
			// it, and the remaining words keep their stored state.
			try {
				for (int i = 0; i < objects.size(); i++) {
					objects.get(i).setObscene(cheBoxStatus.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		swearListAdapter = new SwearListAdapter(getActivity(),
				R.id.word_listview, objects);

		list.setAdapter(swearListAdapter);

		final EditText editText = (EditText) rootView.findViewById(R.id.editText_word);
		
		editText
		.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setHint("");
			}
		});
		
		final Button removeBtn = (Button) rootView.findViewById(R.id.remove);
		final Button cancelBtn = (Button) rootView.findViewById(R.id.cancel);
		final Button addBtn = (Button) rootView.findViewById(R.id.add);


		removeBtn.setTypeface(MyApp.robotoCondensed_regular);
		cancelBtn.setTypeface(MyApp.robotoCondensed_regular);

		removeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupOnSwearListChange("List of swear words has been updated.", editText);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel empties and nulls the adapter, so onDestroyView skips the write-back and
				// ObsceneList keeps its last saved copies.
				swearListAdapter.close();
				swearListAdapter.clear();

				swearListAdapter = null;
				goToHome();
			}
		});
		
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addWordToProfaneWords(editText);
			}
		});
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both DONE and NONE add the word and consume the event; other actions fall
				// through to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) {
					addWordToProfaneWords(editText);
					return true;
				}
				return false;
			}
		});
	}
	
	void addWordToProfaneWords(EditText editText) {
		String newWord = editText.getText().toString();
		if (!addToSwearList(newWord, editText))
			return;
		// The analytics event and the save run only after a successful add, so each added word is
		// persisted at once.
		CommonUtils.sendEvent(getActivity(), "Profane Words", "Added", newWord);
		addWordToObsceneList(swearListAdapter.objects);
	}
	
	private boolean addToSwearList(String newWord,EditText editText) {
		// Accepts three or more characters, checks for duplicates case-insensitively against
		// ObsceneList, and stores the word in lowercase with the English locale. The Remove button
		// passes trimmed text, so a field holding "   " gives "" (length 0) while the raw text has
		// length 3, which shows "Please enter a word" instead of the length message.
		if(newWord.length() > 2 ) {
			if(!searchWordInSwearList(newWord)) {
				swearListAdapter.addNewWords(newWord.toLowerCase(Locale.ENGLISH));
				swearListAdapter.notifyDataSetChanged();
				editText.setText("");
				return true;
			}else{
				showToastOnTop(newWord+" is already present in list");
			}
		}else {
			if(editText.getText().toString().length()  > 2) {
				showToastOnTop("Please enter a word");
			}else {
				showToastOnTop("Word length should be greater than 2");
			}
		}
		return false;
	}

	private void showToastOnTop(String message) {
		// The toast is offset down by the list view's top, so it appears at the top edge of the
		// list.
		int listViewTop = rootView.findViewById(R.id.word_listview).getTop();
		Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, listViewTop);
		toast.show();
	}
	
	// Returns true if new word has already in swear list
	private boolean searchWordInSwearList(String newWord) {
		// Checks ObsceneList rather than the adapter. Because each add saves immediately, words
		// added earlier on this screen are found as well.
		Obscene[] swearList = ObsceneList.getInstance().obsceneWords;
		boolean status = false;
		for(int i =0; i<swearList.length;i++) {
			if(swearList[i].getWord().compareToIgnoreCase(newWord) == 0) {
				status = true;
				break;
			}
		}
		return status;
	}

	public void addWordToObsceneList(ArrayList<Obscene> wordListArray) {
		// The array is recreated at the list's size and then filled index by index. For the
		// entries "abc" and "defg", the two strings become the states joined as "s1,s2" and the
		// words joined as "abc,defg", so position i in one string matches position i in the other.
		ObsceneList.getInstance().createListArray(wordListArray.size());
		StringBuilder chkBoxString = new StringBuilder();
		StringBuilder obWords = new StringBuilder();
		for (int i = 0; i < wordListArray.size(); i++) {
			if (i == 0) {
				chkBoxString.append(wordListArray.get(i).isObscene());
				obWords.append(wordListArray.get(i).getWord());
			} else {
				chkBoxString.append(",").append(wordListArray.get(i).isObscene());
				obWords.append(",").append(wordListArray.get(i).getWord());
			}
			// obsceneWords is a fixed size array created above; fill it in order
			// with copies, so that later edits in the list reach it only when they are saved
			ObsceneList.getInstance().obsceneWords[i] = new Obscene(wordListArray.get(i).getWord(), wordListArray.get(i).isObscene());
		}
		Storage.set_Ob_Status(chkBoxString.toString());
		Storage.set_Ob_words(obWords.toString());
	}

	public  void showPopupOnSwearListChange(String message,EditText editText) {
		ArrayList<Obscene> swearList = swearListAdapter.objects;
		// Tries to add whatever is in the field, then saves the whole list whether or not that add
		// succeeded. Only a successful add goes home and shows the popup, and only while the
		// Storage flag is set; "Don't show again" clears that flag.
		boolean isWordAdded = addToSwearList(editText.getText().toString().trim(),editText);
        addWordToObsceneList(swearList);
		if(isWordAdded) {
			goToHome();
			boolean swearWordsPopUpStatus = Storage.getSwearWordsPopUpStatus();
			if(swearWordsPopUpStatus) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(message);
				builder.setPositiveButton("Okay!", null);
				builder.setNeutralButton("Don't show again", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Storage.setSwearWordsPopup(false);
					}
				});
				AlertDialog dialog = builder.create();

				((MainActivity) getActivity()).colorAlertDialogTitle(dialog);
				dialog.show();
			}
		}
	}
	
	 private void goToHome() {
		((MainActivity) getActivity()).moveToHomeScreenFromSideMenu();
		}
	
}
