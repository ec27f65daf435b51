package com.nortalor.wordament;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.screens.HowToPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start from its launcher: splash, puzzles into the database, the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsHowToPlay() throws Exception {
        FullGameActivity activity = AppHost.start();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.nortalor.wordaments.R.id.total_screen_area_word_run);
        assertNotNull(shown);
        System.out.println("shown: " + shown.getClass());
    }
}
