/*
 * Launches the program through AppHost.start() and checks the state its first start leaves: the
 * HowToPlay fragment fills the main screen area, and the normal and ends-with puzzle tables in
 * DBHelper both begin at row 300.
 */
package com.nortalor.wordament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortalor.AppHost;
import com.nortalor.screens.HowToPlay;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start from its launcher: splash, puzzles into the database, the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLoadsPuzzlesAndShowsHowToPlay() throws Exception {
        FullGameActivity activity = AppHost.start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run) instanceof HowToPlay);
        DBHelper db = DBHelper.getInstance(activity);
        // Nothing waits here, so both tables must already be filled by the time start() returns.
        assertEquals(300, db.getFirstRowValue_NoramlList());
        assertEquals(300, db.getFirstRowValue_EndsWith());
    }
}
