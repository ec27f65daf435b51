/*
 * Checks the side menu of FullGameActivity: opening and closing the drawer, the screen or dialog
 * each row opens, and the external intents for sharing and the web pages. startAtHome clears the
 * first-time flag and starts the activity, shown reads the fragment in the main container, and
 * slide steps the drawer's animation by hand. Screen changes are checked after short idles.
 * Started intents are read from the activity shadow right after the click.
 */
package com.nortalor.wordament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.nortalor.AppHost;
import com.nortalor.screens.AboutScreen;
import com.nortalor.screens.Dictionary;
import com.nortalor.screens.HelpScreen;
import com.nortalor.screens.HomeScreen;
import com.nortalor.screens.HowToPlay;
import com.nortalor.wordament.utility.CommonUtils;
import com.nortalor.wordament.utility.MyConstants;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;
import com.nortalor.wordrun.fragment_screens.SettingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side menu of FullGameActivity: the drawer, its rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private static FullGameActivity startAtHome() throws Exception {
        Storage.setIsFirstTime(false);
        return AppHost.start();
    }

    private static Fragment shown(FullGameActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
    }

    /** Runs the drawer's slide, which a device moves on while drawing. */
    private static void slide(DrawerLayout drawer, boolean open) throws InterruptedException {
        // No frames are drawn, so computeScroll is called in a loop to move the drawer, giving up
        // after 5 s.
        AppHost.waitFor(() -> {
            drawer.computeScroll();
            // Closing waits until the drawer is not visible at all, since a drawer that is still
            // partly out already reports as not open.
            return open ? drawer.isDrawerOpen(Gravity.END) : !drawer.isDrawerVisible(Gravity.END);
        }, 5000);
    }

    @Test
    public void drawerOpensFromItsIconAndClosesOnBack() throws Exception {
        FullGameActivity activity = startAtHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        activity.findViewById(R.id.left_drawer_icon).performClick();
        slide(drawer, true);
        activity.onBackPressed();
        slide(drawer, false);

        assertTrue(shown(activity) instanceof HomeScreen);
    }

    @Test
    public void menuScreensOpenAndGoBackHome() throws Exception {
        FullGameActivity activity = startAtHome();
        View icon = activity.findViewById(R.id.left_drawer_icon);
        // rows and screens are parallel arrays that pair each row with the screen it opens.
        int[] rows = {R.id.htp_row, R.id.help_row, R.id.dics_row, R.id.about_row, R.id.setting_row};
        Class<?>[] screens = {HowToPlay.class, HelpScreen.class, Dictionary.class, AboutScreen.class, SettingScreen.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            AppHost.idle(200);
            assertEquals(screens[i], shown(activity).getClass());
            // The drawer icon hides while a menu screen is showing and comes back at home.
            assertEquals(View.INVISIBLE, icon.getVisibility());

            // the bar's back button and the back key both go back
            if (i % 2 == 0) {
                activity.findViewById(R.id.backButtonMainActivity).performClick();
            } else {
                activity.onBackPressed();
            }
            AppHost.idle(200);
            assertTrue(shown(activity) instanceof HomeScreen);
            assertEquals(View.VISIBLE, icon.getVisibility());
        }
    }

    @Test
    public void whatsNewShowsTheServersPageUntilClosed() throws Exception {
        FullGameActivity activity = startAtHome();
        // The page name includes the app version, so the expected address follows the version.
        String page = "http://" + AppHost.server() + "/WordathonSService/whatsNew_"
                + CommonUtils.getAppVersion(activity) + ".html";

        activity.findViewById(R.id.whatsnew).performClick();
        AppHost.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.webView_WhatsNew);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page's close button calls this interface
        ((MainActivity.WebViewClosed) shadowOf(web).getJavascriptInterface("WebViewClosed")).closeWevView();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.whatsnew).performClick();
        AppHost.idle(200);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's own close button must dismiss it as well.
        dialog.findViewById(R.id.whatsNewClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheHighScore() throws Exception {
        FullGameActivity activity = startAtHome();
        // The share text takes the score from MyApp.userScoreStats, so the score is set there
        // directly.
        MyApp.userScoreStats.highest_score_made = 321;

        activity.findViewById(R.id.share_row).performClick();

        // The send intent comes wrapped in a chooser and is taken out through EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("score: 321!"));
        assertTrue(text, text.contains(MyConstants.GOOGLE_GENERIC_SHARE));
    }

    @Test
    public void moreGamesFacebookPageAndCommunityOpenTheirPages() throws Exception {
        FullGameActivity activity = startAtHome();
        int[] rows = {R.id.more_games_row, R.id.fb_row, R.id.google_community_row};
        String[] pages = {MyConstants.MORE_GAMES_URL, "http://www.facebook.com/", "https://plus.google.com/"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each row's click is checked
            // on its own intent.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Only the start of the address is compared, so any path after it is allowed.
            assertTrue(view.getDataString(), view.getDataString().startsWith(pages[i]));
        }
    }

    @Test
    public void consentRowInTheEeaOpensTheConsentForm() throws Exception {
        ConsentInformation.getInstance(MyApp.getContext()).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        FullGameActivity activity = startAtHome();
        View row = activity.findViewById(R.id.consentAdsPrefrence);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(Storage.isEuropean());

        // with no choice stored the start asks at once
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(100);
        // Declining stores NON_PERSONALIZED.
        assertEquals("NON_PERSONALIZED", Storage.getConsentStatus());

        row.performClick();
        AppHost.idle(200);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The menu row opens a new form rather than the first dialog again; accepting it stores
        // PERSONALIZED.
        assertNotSame(asked, form);
        assertTrue(form.isShowing());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals("PERSONALIZED", Storage.getConsentStatus());
    }
}
