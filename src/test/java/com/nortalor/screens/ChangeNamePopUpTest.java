/*
 * Drives the name and avatar dialog reached from the settings screen's edit button, then checks
 * Storage and the settings, home and menu views. openChangeName and pickAvatar click through each
 * screen and idle briefly, so each returned dialog is the one just shown. continueWith registers a
 * listener on Storage's preferences, submits the name and waits until isNameUpdated is written
 * true. The @After hook clears the static Facebook token so a session set in one test does not
 * reach the next.
 */
package com.nortalor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.nortalor.AppHost;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Change name and avatar, from the settings' edit button. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNamePopUpTest {

    /** Held here: the preferences hold their listeners weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Each click is followed by an idle so the settings screen and then the dialog appear; the
     * latest dialog is taken to be the one the edit button opened.
     */
    private static AlertDialog openChangeName(FullGameActivity activity) throws Exception {
        activity.findViewById(R.id.setting_row).performClick();
        AppHost.idle(200);
        activity.findViewById(R.id.editButton_settingScreen).performClick();
        AppHost.idle(200);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static FullGameActivity startAtHome() throws Exception {
        Storage.setIsFirstTime(false);
        return AppHost.start();
    }

    /**
     * Works only for drawables set from a resource; the id returned is that resource.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Picks the avatar at this place of the picker opened from the profile image. */
    private static void pickAvatar(AlertDialog dialog, int position) throws Exception {
        dialog.findViewById(R.id.profileImage).performClick();
        AppHost.idle(200);
        AlertDialog avatars = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = avatars.findViewById(R.id.imageGridView);
        // findViewHolderForAdapterPosition gives null if that position is not laid out; the tests
        // use positions 5 and 7, which map to pic_5 and pic_7.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profile_pics).performClick();
        avatars.findViewById(R.id.call_continue_changeAvtar).performClick();
        AppHost.idle(100);
        // Continue must close the picker and leave the name dialog open.
        assertFalse(avatars.isShowing());
    }

    /** Continues with this name and waits for the server's answer to the change. */
    private void continueWith(FullGameActivity activity, AlertDialog dialog, String name) throws Exception {
        // the name is marked not updated as it is sent; only the server's answer marks it updated
        List<Boolean> updated = new ArrayList<>();
        // Every write to isNameUpdated is recorded, so the false written on sending does not end
        // the wait; only a later true does.
        listener = (preferences, key) -> {
            if ("isNameUpdated".equals(key)) {
                updated.add(preferences.getBoolean(key, true));
            }
        };
        // Registered on the store Storage uses, and before the click, so both writes are seen.
        activity.getSharedPreferences(Storage.SHARED_PREFS_STORE, 0).registerOnSharedPreferenceChangeListener(listener);
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText(name);
        dialog.findViewById(R.id.call_continue).performClick();
        // Allows 10000 ms for the server round trip.
        AppHost.waitFor(() -> updated.contains(true), 10000);
        assertFalse(dialog.isShowing());
    }

    @After
    public void noAccessToken() {
        // The current token is static SDK state and would otherwise outlive the test.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void nameIsCutToItsLimitAndEmptyOrInvalidNamesAreRefused() throws Exception {
        FullGameActivity activity = startAtHome();
        String before = Storage.getName();
        AlertDialog dialog = openChangeName(activity);
        EditText name = dialog.findViewById(R.id.nameEditText);

        // Thirty characters are cut to the 25-character limit, and the counter shows 25/25.
        name.setText("abcdefghijklmnopqrstuvwxyz0123");
        assertEquals("abcdefghijklmnopqrstuvwxy", name.getText().toString());
        assertEquals("25/25", ((TextView) dialog.findViewById(R.id.limitOfCharacter)).getText().toString());

        // A name of spaces only counts as empty and gives the name_required toast.
        name.setText("  ");
        dialog.findViewById(R.id.call_continue).performClick();
        assertEquals(activity.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());

        // The hyphen makes the name invalid: the validName toast shows and the field is cleared.
        name.setText("a-b");
        dialog.findViewById(R.id.call_continue).performClick();
        assertEquals(activity.getString(R.string.validName), ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        assertTrue(dialog.isShowing());
        // After both refusals the dialog stays open and the stored name is unchanged.
        assertEquals(before, Storage.getName());
    }

    @Test
    public void pickedAvatarAndNameAreSentAndShown() throws Exception {
        FullGameActivity activity = startAtHome();
        // Waits for a guest id, so there is a player to send the change for.
        AppHost.waitFor(() -> Storage.getGuestID() > 0, 10000);
        AlertDialog dialog = openChangeName(activity);
        ImageView preview = dialog.findViewById(R.id.profileImage);

        pickAvatar(dialog, 5);
        // The preview shows the picked avatar before anything is sent.
        assertEquals(R.drawable.pic_5, image(preview));

        continueWith(activity, dialog, "New Name");
        assertEquals("New Name", Storage.getName());
        // The avatar is stored by file name, pic_5.png, not by resource id.
        assertEquals("pic_5.png", Storage.getAvatar());
        assertEquals("New Name", ((TextView) activity.findViewById(R.id.user_name_setting_screen)).getText().toString());
        assertEquals(R.drawable.pic_5, image(activity.findViewById(R.id.profile_image_setting_screen)));

        // Back leaves settings for home, whose name and image must show the change too.
        activity.onBackPressed();
        AppHost.idle(200);
        assertEquals("New Name", ((TextView) activity.findViewById(R.id.guestName)).getText().toString());
        assertEquals(R.drawable.pic_5, image(activity.findViewById(R.id.fbProfileImageView_onhome_stats)));
    }

    @Test
    public void facebookPlayersNewNameAndAvatarShowInTheMenu() throws Exception {
        AppHost.prepare();
        // A token for user 1001 under the app's own id, with the remaining fields null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "1001",
                null, null, null, null, null, null, null));
        // Player id and avatar are stored before the start, so the start treats this as a Facebook
        // player.
        Storage.putPlayerId(7);
        Storage.setAvatar("pic_2.png");
        FullGameActivity activity = startAtHome();
        // the start sends the stored name first
        AppHost.waitFor(Storage::getIsNameUpdated, 10000);
        // The menu's profile block shows only once the player is seen as logged in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileImageLayout).getVisibility());

        AlertDialog dialog = openChangeName(activity);
        pickAvatar(dialog, 7);
        continueWith(activity, dialog, "Player Seven");

        // The menu's Facebook name and image take the new values.
        assertEquals("Player Seven", ((TextView) activity.findViewById(R.id.fbProfileName)).getText().toString());
        assertEquals(R.drawable.pic_7, image(activity.findViewById(R.id.fbProfileImageView)));
    }
}
