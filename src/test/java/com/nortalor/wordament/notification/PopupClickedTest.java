package com.nortalor.wordament.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nortalor.wordament.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start-up popup as SetPopUp shows it once the notification service said so (that service can't
 * be reached here), and PopupClicked started with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupClickedTest {

    @Test
    public void popupYesOpensPopupClickedWhichOpensTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SetPopUp popup = new SetPopUp(host);
        popup.message = "A new game is out";
        popup.url = "http://studio.example/new-game";
        popup.message_id = 4;
        popup.onPostExecute(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new game is out", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent yes = shadowOf(host).getNextStartedActivity();
        assertEquals(PopupClicked.class.getName(), yes.getComponent().getClassName());
        assertEquals(4, ServerInteraction.getPopupMsgId());

        PopupClicked clicked = Robolectric.buildActivity(PopupClicked.class, yes).setup().get();
        Intent opened = shadowOf(clicked).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://studio.example/new-game", opened.getDataString());
        assertTrue(clicked.isFinishing());
    }

    @Test
    public void classNameExtraStartsThatActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupClicked.class)
                .putExtra("cn", DictionaryActivity.class.getName());
        PopupClicked clicked = Robolectric.buildActivity(PopupClicked.class, intent).setup().get();
        assertEquals(DictionaryActivity.class.getName(),
                shadowOf(clicked).getNextStartedActivity().getComponent().getClassName());
    }
}
