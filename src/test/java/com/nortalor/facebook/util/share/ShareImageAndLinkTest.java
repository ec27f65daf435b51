/*
 * Calls shareOnFacebook three times, counting how often the golds callback fires. With
 * publish_actions granted the share goes out as a GraphRequest on /9001/feed: an error answer pays
 * nothing, a success carries the link and message and pays once. With a token lacking that
 * permission the app first asks for it through login, and after refusal falls back to the share
 * dialog, whose post_id answer pays the second time.
 */
package com.nortalor.facebook.util.share;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.nortalor.AppHost;
import com.nortalor.facebook.FacebookStandIn;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.utility.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * MainActivity.shareOnFacebook (its only caller, the WordRun daily bonus, is not reached from the
 * start): a post straight to the feed with the publish permission, else the share dialog; golds only
 * for a share made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookStandIn.Graph.class)
public class ShareImageAndLinkTest {

    @Test
    public void sharePostsToTheFeedWithPublishPermissionElseThroughTheDialog() throws Exception {
        FacebookStandIn.session("9001", "public_profile", "publish_actions");
        Storage.setIsFirstTime(false);
        FullGameActivity activity = AppHost.start();
        AtomicInteger golds = new AtomicInteger();

        activity.shareOnFacebook("Come play", "http://share.example/game", object -> golds.incrementAndGet());
        // A Graph error leaves the counter at 0; take has removed that request, so the next
        // answerGraph waits for a new one.
        FacebookStandIn.failGraph("/9001/feed");
        assertEquals(0, golds.get());
        activity.shareOnFacebook("Come play", "http://share.example/game", object -> golds.incrementAndGet());
        GraphRequest post = FacebookStandIn.answerGraph("/9001/feed", "{\"id\":\"9001_5\"}");
        assertEquals("http://share.example/game", post.getParameters().getString("link"));
        assertEquals("Come play", post.getParameters().getString("message"));
        assertEquals(1, golds.get());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        // Swaps the token directly, with no login, for one without publish_actions.
        com.facebook.AccessToken.setCurrentAccessToken(FacebookStandIn.token("9001", "public_profile"));
        activity.shareOnFacebook("Come play", "http://share.example/game", object -> golds.incrementAndGet());
        FacebookStandIn.cancelLogIn(activity); // the publish permission is refused
        Bundle posted = new Bundle();
        posted.putString("post_id", "9001_6");
        FacebookStandIn.answerDialog(activity, posted);
        // Only the successful feed post and the dialog share paid; the Graph error and the refused
        // login did not.
        assertEquals(2, golds.get());
    }
}
