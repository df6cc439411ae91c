/*
 * Exercises the app's cloud messaging services against the Play services stubs. Launching must
 * register for the new-post topic, and a token refresh must start registration again. A message
 * from that topic must post a notification whose tap opens the post, while messages from any other
 * sender post nothing. Messages are delivered by starting CloudMessagingListenerService_ with an
 * intent whose extras are the message data. Results are read from the shadow NotificationManager
 * and from log output captured by ShadowLog.
 */
package com.meldarel.prettyapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity_;
import com.meldarel.prettyapp.activity.fragment.BlogPostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class CloudMessagingTest extends AppTestCase {

    /**
     * The sender a new-post message must come from, and the topic that registration must subscribe
     * to.
     */
    private static final String TOPIC = "/topics/prettyapp-post-published";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's NotificationManager, through which each test counts and reads
     * the posted notifications.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void startAndTokenRefreshRegisterForNewPosts() {
        launch();
        // Robolectric only records started services, so the test builds and runs the recorded
        // registration intent itself.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService_.class.getName(), registration.getComponent().getClassName());

        Robolectric.buildService(RegistrationIntentService_.class, registration).create().startCommand(0, 1);
        // The GcmPubSub stub logs "Subscribed TOKEN to TOPIC", so checking the end of the message
        // proves the topic without knowing the random token.
        waitFor("the subscription", () -> !ShadowLog.getLogsForTag("GcmPubSub").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GcmPubSub").get(0).msg.endsWith(" to " + TOPIC));

        // A token refresh must start registration again, which is once more only recorded, not
        // run.
        Robolectric.buildService(MyInstanceIDListenerService_.class).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newPostMessageNotifiesAndOpensThePost() {
        // The slug arrives percent-encoded, and the post opened from the notification must still
        // be found, as the shown title below confirms.
        receive(TOPIC, "labios-de-caf%C3%A9", blogApi.url() + "/blogsite.example/cover.png");
        // The stub hands the message to onMessageReceived on an IntentService worker thread, so
        // the notification appears only after a wait.
        waitFor("the notification", () -> notifications.size() == 1);

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notif_new_post_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Labios color café", notification.extras.getString(Notification.EXTRA_TEXT));
        // A featured image URL the server answers must end up as the notification's picture.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // The notification's saved intent is fed to a fresh PrettyActivity_, which must show a
        // BlogPostFragment in content_frame.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        BlogPostFragment post = (BlogPostFragment) Robolectric.buildActivity(PrettyActivity_.class, open).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor("the post", () -> shownTitle(post).equals("Labios color café"));
    }

    @Test
    public void messageWithoutImageUrlHasNoPicture() {
        // A featured_image value that is not a URL must not stop the notification from being
        // posted; it just carries no picture.
        receive(TOPIC, "labios-de-caf%C3%A9", "no image");
        waitFor("the notification", () -> notifications.size() == 1);

        assertNull(notifications.getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void otherSendersPostNothing() throws InterruptedException {
        receive("/topics/something-else", "labios-de-caf%C3%A9", "");

        // Waits for the single log line under the service's class name as the sign that the
        // message was handled, then sleeps briefly so that a late notification would still be
        // counted.
        waitFor("the message to be handled", () -> ShadowLog.getLogsForTag(CloudMessagingListenerService.class.getName()).size() == 1);
        Thread.sleep(200);
        assertEquals(0, notifications.size());
    }

    @Test
    public void aNewerPostsNotificationOpensThatPost() {
        receive(TOPIC, "labios-de-caf%C3%A9", "no image");
        waitFor("the first notification", () -> notifications.size() == 1);
        Notification first = notifications.getAllNotifications().get(0);
        receive(TOPIC, "unas-nude", "no image");
        // Waits until the first listed notification is no longer the first one posted, and then
        // checks that its intent carries the newer slug under post-slug.
        waitFor("the second notification", () -> notifications.getAllNotifications().get(0) != first);

        Intent open = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("unas-nude", open.getStringExtra("post-slug"));
    }

    /**
     * The GcmListenerService stub takes the sender from "from", removes it, and passes the
     * remaining extras as the message data; the title is the same for every message.
     */
    private void receive(String from, String slug, String featuredImage) {
        Intent message = new Intent()
                .putExtra("from", from)
                .putExtra("slug", slug)
                .putExtra("title", "Labios color café")
                .putExtra("featured_image", featuredImage);
        // startCommand queues the intent for the IntentService worker thread and returns, which is
        // why each test waits afterwards.
        Robolectric.buildService(CloudMessagingListenerService_.class, message).create().startCommand(0, 1);
    }
}
