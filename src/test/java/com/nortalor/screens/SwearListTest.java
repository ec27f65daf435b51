/*
 * Covers the swear-word list screen, reached from settings behind an age question. The askAge
 * helpers open settings from the side menu, tap the swear-list row and press the given AlertDialog
 * button, idling the looper between steps so fragment changes and dialogs settle. word reads
 * entries from the ListView adapter. The tests compare the list with the bundled swear_words.csv
 * asset, then check how unticked and added words survive cancel, back and a fresh start, through
 * ObsceneList and the comma-joined lists in Storage.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.game.Obscene;
import com.nortalor.wordament.game.ObsceneList;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_screens.SettingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The swear list, behind the age question in settings. */
@RunWith(RobolectricTestRunner.class)
public class SwearListTest {

    /**
     * Returns the fragment in the main screen container, which tells the tests which screen is
     * showing.
     */
    private static Fragment shown(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    /** Starts the program, opens settings and answers the age question. */
    private static FullGameActivity askAge(int answer) throws Exception {
        // The flag is set before AppHost.start so the start reads it.
        Storage.setIsFirstTime(false);
        return askAge(AppHost.start(), answer);
    }

    /** Opens settings from the side menu and answers the age question. */
    private static FullGameActivity askAge(FullGameActivity activity, int answer) throws Exception {
        activity.findViewById(R.id.setting_row).performClick();
        // Each idle lets posted work run; the dialog must exist before getLatestDialog reads it.
        AppHost.idle(200);
        activity.findViewById(R.id.swearList_row).performClick();
        AppHost.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        AppHost.idle(200);
        return activity;
    }

    private static Obscene word(FullGameActivity activity, int position) {
        // getItemAtPosition reads the adapter, so entries whose rows are not laid out can be
        // reached as well.
        return (Obscene) ((ListView) activity.findViewById(R.id.word_listview)).getItemAtPosition(position);
    }

    @Test
    public void ageQuestionGuardsTheListFromTheCsv() throws Exception {
        // A negative answer keeps settings on screen and does not open the list.
        FullGameActivity activity = askAge(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown(activity) instanceof SettingScreen);

        activity.findViewById(R.id.swearList_row).performClick();
        AppHost.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(200);
        assertTrue(shown(activity) instanceof SwearList);

        // The asset is read line by line and then sorted, since the list is expected in sorted
        // order, one entry per line.
        List<String> csv = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("swear_words.csv")))) {
            for (String line; (line = in.readLine()) != null; ) {
                csv.add(line);
            }
        }
        Collections.sort(csv);
        ListView list = activity.findViewById(R.id.word_listview);
        assertEquals(csv.size(), list.getCount());
        for (int i = 0; i < csv.size(); i++) {
            assertEquals(csv.get(i), word(activity, i).getWord());
            // Every bundled word starts blocked. isObscene returns the text "true" or "false", not
            // a boolean.
            assertEquals("true", word(activity, i).isObscene());
        }
    }

    @Test
    public void cancelReturnsHomeAndDropsTheEdits() throws Exception {
        FullGameActivity activity = askAge(DialogInterface.BUTTON_POSITIVE);
        ((ListView) activity.findViewById(R.id.word_listview)).getChildAt(0).findViewById(R.id.check).performClick();
        activity.findViewById(R.id.cancel).performClick();
        AppHost.idle(200);
        assertTrue(shown(activity) instanceof HomeScreen);

        askAge(activity, DialogInterface.BUTTON_POSITIVE);
        // Cancel dropped the untick, so the first word is blocked again.
        assertEquals("true", word(activity, 0).isObscene());

        // An added word is saved; unticking it afterwards and cancelling leaves it blocked for the next game.
        ((EditText) activity.findViewById(R.id.editText_word)).setText("close");
        activity.findViewById(R.id.add).performClick();
        AppHost.idle(100);
        assertEquals("close", word(activity, 0).getWord());
        ((ListView) activity.findViewById(R.id.word_listview)).getChildAt(0).findViewById(R.id.check).performClick();
        activity.findViewById(R.id.cancel).performClick();
        AppHost.idle(200);
        String blocked = null;
        // Reads the shared ObsceneList singleton that the game uses, rather than the screen.
        for (Obscene saved : ObsceneList.getInstance().obsceneWords) {
            if (saved.getWord().equals("close")) {
                blocked = saved.isObscene();
            }
        }
        assertEquals("true", blocked);
        // Storage keeps the words and their statuses as two comma-joined strings in the same
        // order, so both start with the new entry.
        assertTrue(Storage.get_Ob_Words().startsWith("close,") && Storage.is_Ob_Status_On().startsWith("true,"));
    }

    @Test
    public void uncheckedAndAddedWordsAreKeptAcrossStarts() throws Exception {
        // Back, unlike cancel, keeps the edits; the second AppHost start reads them from Storage.
        FullGameActivity activity = askAge(DialogInterface.BUTTON_POSITIVE);
        String first = word(activity, 0).getWord();
        ListView list = activity.findViewById(R.id.word_listview);
        list.getChildAt(0).findViewById(R.id.check).performClick();
        ((EditText) activity.findViewById(R.id.editText_word)).setText("qzqz");
        activity.findViewById(R.id.add).performClick();
        activity.onBackPressed();
        AppHost.idle(200);

        // A new start builds the activity again, so what shows here came from storage.
        activity = askAge(DialogInterface.BUTTON_POSITIVE);
        list = activity.findViewById(R.id.word_listview);
        assertEquals(first, word(activity, 0).getWord());
        assertEquals("false", word(activity, 0).isObscene());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.check)).isChecked());
        Obscene added = null;
        // The position of qzqz is not assumed, so the whole list is searched.
        for (int i = 0; i < list.getCount(); i++) {
            if (word(activity, i).getWord().equals("qzqz")) {
                added = word(activity, i);
            }
        }
        assertEquals("true", added.isObscene());
    }
}
