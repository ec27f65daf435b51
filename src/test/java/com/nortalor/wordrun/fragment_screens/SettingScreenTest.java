/*
 * Robolectric tests that open the settings screen from the side-menu row of a freshly started
 * FullGameActivity, click each setting row, and check the row's On/Off label, the matching value
 * in Storage, and the code that reads that value. Storage and the SoundHandling singleton carry
 * state between calls, and ShadowMediaPlayer's static create listener is cleared after every test
 * so that one test's counter never counts another's players.
 */
package com.nortalor.wordrun.fragment_screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.SoundHandling;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Settings, opened from the side menu: each row's stored setting and what reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /**
     * The first-time flag is stored before AppHost.start so the launched activity already reads
     * it; the idle after the click lets the settings screen open before callers look up its views.
     */
    private static FullGameActivity openSettings() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        activity.findViewById(R.id.setting_row).performClick();
        AppHost.idle(200);
        return activity;
    }

    /**
     * Casts to TextView, so a label id must name a TextView.
     */
    private static String label(FullGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Held here: the preferences hold their listeners weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    @After
    public void noCreateListener() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void soundOffAndOnIsStoredAndHonoured() throws Exception {
        Storage.setSound(false);
        FullGameActivity activity = openSettings();
        assertEquals("Off", label(activity, R.id.sound_control));
        // The private pool is read by reflection so its Robolectric shadow can report which
        // resources were played.
        SoundPool pool = ReflectionHelpers.getField(SoundHandling.getInstance(), "soundPool");
        // A one-element array lets the lambda count player creations, since a captured local must
        // be effectively final.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);

        // Sound has two paths: tile sounds through the SoundHandling pool, and play_sound, which
        // is counted here by MediaPlayer creations.
        SoundHandling.getInstance().playBlueTileSound();
        activity.play_sound(R.raw.coins_collect);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.bluetile));
        assertEquals(0, players[0]);

        activity.findViewById(R.id.sound_row).performClick();
        assertEquals("On", label(activity, R.id.sound_control));
        assertTrue(Storage.getSound());
        SoundHandling.getInstance().playBlueTileSound();
        activity.play_sound(R.raw.coins_collect);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.bluetile));
        // One play_sound call after the toggle gives exactly one created player.
        assertEquals(1, players[0]);
    }

    @Test
    public void timeExtensionParentalControlAndSocialInfoToggle() throws Exception {
        FullGameActivity activity = openSettings();
        assertEquals("On", label(activity, R.id.time_extention_control));

        activity.findViewById(R.id.time_extention_row).performClick();
        assertEquals("Off", label(activity, R.id.time_extention_control));
        // The label reads Off while the stored flag is true, so the two are inverted.
        assertTrue(Storage.getNeverAskmeAgain());

        activity.findViewById(R.id.parental_control_row).performClick();
        assertEquals("Off", label(activity, R.id.parental_control));
        assertFalse(Storage.is_Parental_Status_On());
        // Switching parental control off also shows a dialog, which this test leaves open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.social_info).performClick();
        assertEquals("Off", label(activity, R.id.social_info_icn_control));
        assertFalse(Storage.getShowSocialInfo());

        // Leaving and reopening settings checks that the label is rebuilt from Storage rather than
        // kept from the old view.
        activity.onBackPressed();
        AppHost.idle(200);
        activity.findViewById(R.id.setting_row).performClick();
        AppHost.idle(200);
        assertEquals("Off", label(activity, R.id.parental_control));
    }

    @Test
    public void countryPickedIsStoredAndSent() throws Exception {
        FullGameActivity activity = openSettings();
        // Waits up to 10000 in AppHost.waitFor's units for a guest ID above 0 before picking a
        // country.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        Spinner countries = activity.findViewById(R.id.countryList);
        // Position 0 is Argentina, so the selection of position 1 below is expected to give
        // Australia.
        assertEquals("Argentina", countries.getItemAtPosition(0));

        // updateCountryCode clears the flag as it sends; only the server's answer sets it
        List<Boolean> updated = new ArrayList<>();
        // A removed key also records true, because true is the default passed to getBoolean.
        listener = (preferences, key) -> {
            if ("isCounrtyCodeUpdated".equals(key)) {
                updated.add(preferences.getBoolean(key, true));
            }
        };
        activity.getSharedPreferences("com.wordathon", 0).registerOnSharedPreferenceChangeListener(listener);

        countries.setSelection(1);
        // A recorded false alone, from the flag being cleared as the code is sent, doesn't end the
        // wait.
        AppHost.waitFor(() -> updated.contains(true), 10000);
        assertEquals("AU", Storage.getCurrentCountry());
        assertEquals("Australia", label(activity, R.id.user_country_setting_screen));
    }
}
