/*
 * Feeds hand-built Firebase RemoteMessages straight into MessagingService.onMessageReceived and
 * checks what the Robolectric NotificationManager shadow holds afterwards. send turns alternating
 * key and value arguments into a message. push also polls until a notification with the expected
 * id appears, because posting may happen after onMessageReceived returns. text inflates a
 * notification's RemoteViews into a throwaway FrameLayout so the rendered labels can be compared.
 * setUp must run before every test: it prepares AppHost, then takes the context, the manager and a
 * created service that all helpers share.
 */
package com.nortalor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.nortalor.AppHost;
import com.nortalor.service.MessagingService;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.utility.Storage;
import com.nortalor.wordaments.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Push messages as Firebase hands them to MessagingService, and the notifications they post. */
@RunWith(RobolectricTestRunner.class)
public class SendNotificationsTest {

    /**
     * Comes from MyApp after AppHost.prepare; it serves both for the notification manager and for
     * applying RemoteViews.
     */
    private Context context;
    private NotificationManager manager;
    /**
     * Built through Robolectric's service controller, so onCreate has run before any message is
     * delivered.
     */
    private MessagingService service;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        context = MyApp.getContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh service each test; notifications posted in one test are not looked up by
        // another's manager shadow.
        service = Robolectric.buildService(MessagingService.class).create().get();
    }

    /**
     * Arguments alternate key, value: send("a", "1", "b", "2") adds a=1 and b=2; an odd count
     * makes keyValues[i + 1] run past the end on the last key.
     */
    private void send(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        // Called directly on the test thread, with no Firebase delivery in between.
        service.onMessageReceived(message.build());
    }

    /**
     * The tests pass the message's type value as the id ("1" gives 1, "3" gives 3, "5" gives 5),
     * matching the id the service posts under; the wait allows up to 5000 ms.
     */
    private Notification push(int id, String... keyValues) throws Exception {
        send(keyValues);
        AppHost.waitFor(() -> shadowOf(manager).getNotification(id) != null, 5000);
        return shadowOf(manager).getNotification(id);
    }

    private String text(RemoteViews views, int id) {
        // The cast assumes the id names a TextView; the button ids qualify because Button extends
        // TextView.
        return ((TextView) views.apply(context, new FrameLayout(context)).findViewById(id)).getText().toString();
    }

    @Test
    public void dailyBonusPushPostsItsTextsAndOpensTheGameWithTheData() throws Exception {
        // Every text field is set, so each small and big view can be matched to its own value; the
        // url travels on to the tap intent.
        Notification n = push(1, "notication_type", "1", "text", "Your bonus waits", "big_text", "Claim it now",
                "button_text", "GO", "actions", "OPEN_URL", "url", "http://studio.example/");

        assertEquals("Word Game", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bonus waits", text(n.contentView, R.id.smallText_notification));
        assertEquals("GO", text(n.contentView, R.id.smallButton_notification));
        assertEquals("Claim it now", text(n.bigContentView, R.id.bigText_notification));
        // The message sets no big button text, so any entry of defaultBigButtonTextForDailyNoti is
        // accepted.
        assertTrue(Arrays.asList(SendNotifications.defaultBigButtonTextForDailyNoti)
                .contains(text(n.bigContentView, R.id.bigButton_notification)));
        // The channel named by the notification must also be registered with the manager.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        // The saved intent shows the tap opens FullGameActivity with the message's data copied
        // into string extras.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FullGameActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("notication_type"));
        assertEquals("http://studio.example/", tap.getStringExtra("url"));
    }

    @Test
    public void invitePushForAPlayerUsesTheInviteLayout() throws Exception {
        // A stored player id comes first, so the service sees a player when building the invite
        // layout.
        Storage.putPlayerId(7);
        Notification n = push(3, "notication_type", "3", "text", "Bring your friends");

        assertEquals("Word Game", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bring your friends", text(n.contentView, R.id.smallText_notification));
        assertEquals("INVITE", text(n.contentView, R.id.smallButton_notification));
        // The big view uses the invite layout resource, and its button reads INVITE FRIENDS rather
        // than the small view's INVITE.
        assertEquals(R.layout.big_generic_notification_for_invite_friends, n.bigContentView.getLayoutId());
        assertEquals("INVITE FRIENDS", text(n.bigContentView, R.id.bigButton_notification));
    }

    @Test
    public void unknownTypePostsNothingAndAPushWithoutTextGetsTheDefaultTexts() throws Exception {
        // Type 9 is sent first; the single notification counted after the next push and an idle
        // shows it posted nothing.
        send("notication_type", "9", "text", "Hello");
        Notification n = push(1, "notication_type", "1");
        AppHost.idle(300);

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // With no text fields the small text is one entry of defaultSmallTextForDailyNoti; the
        // index found there must also pick the button and big text from the parallel arrays, e.g.
        // entry 2 pairs with defaultSmallButtonTextForDailyNoti[2] and
        // defaultBigTextForDailyNoti[2].
        int row = Arrays.asList(SendNotifications.defaultSmallTextForDailyNoti)
                .indexOf(text(n.contentView, R.id.smallText_notification));
        assertTrue(row >= 0);
        assertEquals(SendNotifications.defaultSmallButtonTextForDailyNoti[row], text(n.contentView, R.id.smallButton_notification));
        assertEquals(SendNotifications.defaultBigTextForDailyNoti[row], text(n.bigContentView, R.id.bigText_notification));
    }

    @Test
    public void priorityPushesShowOnceADayOthersAlways() throws Exception {
        // The first push with priority_flag shows; the next two, of type 5 with flag "1" and then
        // "0", leave the count at one.
        push(1, "notication_type", "1", "priority_flag", "1", "text", "first");
        send("notication_type", "5", "priority_flag", "1", "text", "second");
        send("notication_type", "5", "priority_flag", "0", "text", "third");
        AppHost.idle(300);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // A type 5 push with no priority_flag key still posts, under id 5, with its own text.
        Notification n = push(5, "notication_type", "5", "text", "no flag");
        assertEquals("no flag", text(n.contentView, R.id.smallText_notification));
    }

    @Test
    public void anImageThatCannotBeLoadedLeavesTheDefaultPicture() throws Exception {
        // Points at the test server, where this path does not exist, so both downloads fail.
        String missing = "http://" + AppHost.server() + "/no-such-image.png";
        Notification n = push(1, "notication_type", "1", "image_url", missing, "big_image_url", missing);

        ImageView small = n.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.smallImage_notification);
        ImageView big = n.bigContentView.apply(context, new FrameLayout(context)).findViewById(R.id.bigImage_notification);
        // getCreatedFromResId still giving the layout's drawables shows no downloaded bitmap
        // replaced them.
        assertEquals(R.drawable.small_daily_notify_icon, shadowOf(small.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.big_daily_notify_icon, shadowOf(big.getDrawable()).getCreatedFromResId());
    }
}
