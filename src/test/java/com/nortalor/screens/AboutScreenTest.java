/*
 * Opens the About screen from the side-menu row of a started FullGameActivity and checks the
 * version label, the logo tap counter and the server address panel. openAbout clears the
 * first-time flag, starts the activity, clicks the row and idles 200 ms so the screen is laid out
 * before views are looked up. tapLogo clicks the logo a given number of times.
 * Storages_For_WordRun is read back to see the show-logs flag and the stored address.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the version, the ten logo taps, the server address panel. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    private static FullGameActivity openAbout() throws Exception {
        // Set before AppHost.start so the start reads it; every screen test here does the same.
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        activity.findViewById(R.id.about_row).performClick();
        AppHost.idle(200);
        return activity;
    }

    private static void tapLogo(FullGameActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.about_logo).performClick();
        }
    }

    @Test
    public void showsTheVersionAndTenLogoTapsToggleLogsAndTheIpPanel() throws Exception {
        FullGameActivity activity = openAbout();
        View panel = activity.findViewById(R.id.changeIp);
        assertEquals("Wordathon " + CommonUtils.getAppVersion(activity),
                ((TextView) activity.findViewById(R.id.helveticaFontTextView2)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());

        // Traced through: nine taps leave logs on, the tenth turns them off and opens the panel,
        // ten more turn logs on again and hide it.
        tapLogo(activity, 9);
        assertTrue(Storages_For_WordRun.getShowLogs(MyApp.getContext()));
        tapLogo(activity, 1);
        assertFalse(Storages_For_WordRun.getShowLogs(MyApp.getContext()));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The opened panel is filled with the address currently stored, which is the test
        // server's.
        assertEquals(AppHost.server(), ((EditText) activity.findViewById(R.id.ipEditText)).getText().toString());

        tapLogo(activity, 10);
        assertTrue(Storages_For_WordRun.getShowLogs(MyApp.getContext()));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void changeStoresTheAddressButNotAnEmptyOne() throws Exception {
        FullGameActivity activity = openAbout();
        tapLogo(activity, 10);
        EditText ip = activity.findViewById(R.id.ipEditText);

        // An empty field on Change leaves the stored address as it was.
        ip.setText("");
        activity.findViewById(R.id.changeButton).performClick();
        assertEquals(AppHost.server(), Storages_For_WordRun.getIp());

        // A host:port string is stored exactly as typed.
        ip.setText("10.0.2.2:8080");
        activity.findViewById(R.id.changeButton).performClick();
        assertEquals("10.0.2.2:8080", Storages_For_WordRun.getIp());
    }
}
