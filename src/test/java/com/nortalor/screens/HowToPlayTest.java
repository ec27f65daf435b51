/*
 * Checks the how-to-play pager reached in two ways. On a first start it opens by itself and its
 * play button leads home; from the side menu row, after the first start, play is hidden and the
 * close button returns home. The current page is read from the indicator dots, by the drawable
 * resource each ImageView was created from.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.HorizontalPager;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How to play: its three pages with their dots, "play" on the first start, close from the menu. */
@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

    private static Fragment shown(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    private static int dot(FullGameActivity activity, int id) {
        // Robolectric's shadow of the drawable gives the resource id it was created from, which
        // tells blue dots from white ones without comparing images.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartPagesThroughThenPlayOpensHome() throws Exception {
        FullGameActivity activity = AppHost.start();
        assertTrue(shown(activity) instanceof HowToPlay);
        HorizontalPager pager = activity.findViewById(R.id.pager);

        // Each scrollRight moves one page. After the idle, the new page's dot is blue and the one
        // just left is white; for example, page 2 is blue and page 1 is white.
        pager.scrollRight();
        AppHost.idle(500);
        assertEquals(R.drawable.blue_dots, dot(activity, R.id.pageIndicator2));
        assertEquals(R.drawable.white_dots, dot(activity, R.id.pageIndicator1));
        pager.scrollRight();
        AppHost.idle(500);
        assertEquals(R.drawable.blue_dots, dot(activity, R.id.pageIndicator3));
        assertEquals(R.drawable.white_dots, dot(activity, R.id.pageIndicator2));

        // Play on the last page ends the first start: home is shown and the flag is cleared.
        activity.findViewById(R.id.play_container).performClick();
        AppHost.idle(200);
        assertTrue(shown(activity) instanceof HomeScreen);
        assertFalse(Storage.getIsFirstTime());
    }

    @Test
    public void fromTheMenuItClosesBackHome() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();

        // Opened from the menu row, the pages show with the play control gone, since the first
        // start is already over.
        activity.findViewById(R.id.htp_row).performClick();
        AppHost.idle(200);
        assertTrue(shown(activity) instanceof HowToPlay);
        assertEquals(View.GONE, activity.findViewById(R.id.play_container).getVisibility());

        // Closing brings back HomeScreen with the drawer icon visible again.
        activity.findViewById(R.id.ld_close).performClick();
        AppHost.idle(200);
        assertTrue(shown(activity) instanceof HomeScreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_drawer_icon).getVisibility());
    }
}
