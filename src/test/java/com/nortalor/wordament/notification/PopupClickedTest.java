/*
 * Checks the start-up popup that FullGameActivity shows from the notification service's answer,
 * and PopupClicked, which its Yes button starts. servePopup posts the popup fields to the
 * service's control path. start() launches the program past its first run and waits for the
 * activity's setPopUp task. popup() picks out a showing dialog titled New Game!. A served popup
 * stays in effect after a test ends, so @After clears it with an empty query.
 */
package com.nortalor.wordament.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.nortalor.AppHost;
import com.nortalor.wordament.DictionaryActivity;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The start-up popup that the notification service (its stand-in here) holds, and PopupClicked,
 * which its Yes starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupClickedTest {

    /** The popup that the notification service stand-in answers from now on. */
    private static void servePopup(String query) throws Exception {
        AppHost.server();
        HttpURLConnection post = (HttpURLConnection) new URL("https://notify.example:8443/control/popup?" + query)
                .openConnection();
        post.setRequestMethod("POST");
        assertEquals(200, post.getResponseCode());
    }

    @After
    public void noPopup() throws Exception {
        servePopup("");
    }

    /** Starts the program past its first launch and waits for its popup task to end. */
    private static FullGameActivity start() throws Exception {
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        // The popup task is read from the activity's setPopUp field by reflection. Waiting for
        // FINISHED ensures the dialog has been shown or skipped before popup() looks.
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(activity, "setPopUp");
        AppHost.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED, 20000);
        return activity;
    }

    private static AlertDialog popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog counts only if it is still showing and carries the popup's title; anything else
        // gives null.
        return dialog != null && dialog.isShowing() && "New Game!".equals(shadowOf(dialog).getTitle().toString())
                ? dialog : null;
    }

    @Test
    public void startShowsTheServicesPopupOnceADayAndYesOpensItsUrl() throws Exception {
        String popup = "message=A+new+game+is+out&url=http%3A%2F%2Fstudio.example%2Fnew-game&package_check=&activity_name=";
        servePopup(popup + "&is_on=0&id=1");
        start();
        assertNull(popup());

        servePopup(popup + "&is_on=1&id=1");
        FullGameActivity activity = start();
        AlertDialog dialog = popup();
        assertEquals("A new game is out", shadowOf(dialog).getMessage().toString());
        // Yes is expected to start PopupClicked. The short idle lets the click handler run before
        // the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        Intent yes = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopupClicked.class.getName(), yes.getComponent().getClassName());
        PopupClicked clicked = Robolectric.buildActivity(PopupClicked.class, yes).setup().get();
        Intent opened = shadowOf(clicked).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://studio.example/new-game", opened.getDataString());
        assertTrue(clicked.isFinishing());

        // Even a new id with is_on=1 shows nothing on the same day, which is the once-a-day rule
        // the test name states.
        servePopup(popup + "&is_on=1&id=2");
        start();
        assertNull(popup());
    }

    @Test
    public void classNameExtraStartsThatActivity() {
        // The cn extra carries a class name, and PopupClicked is expected to start that activity
        // instead of opening a url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupClicked.class)
                .putExtra("cn", DictionaryActivity.class.getName());
        PopupClicked clicked = Robolectric.buildActivity(PopupClicked.class, intent).setup().get();
        assertEquals(DictionaryActivity.class.getName(),
                shadowOf(clicked).getNextStartedActivity().getComponent().getClassName());
    }
}
