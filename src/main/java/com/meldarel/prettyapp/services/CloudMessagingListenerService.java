/*
 * Receives GCM downstream messages and, for the post-published topic, shows a notification that
 * reopens PrettyActivity_ on the announced post. onMessageReceived dispatches on the sender
 * string, and sendNewPostNotification reads title, slug and featured_image from the data bundle.
 * It then wraps a slug-carrying activity intent in a PendingIntent and builds the notification.
 * When the image URL looks valid, it fetches the image synchronously and adds a big-picture style
 * before posting.
 */
package com.meldarel.prettyapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.gcm.GcmListenerService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity_;

import org.androidannotations.annotations.EService;

@EService
public class CloudMessagingListenerService extends GcmListenerService {

    private static final String LOG_TAG = CloudMessagingListenerService.class.getName();

    /**
     * Notification data fields.
     */
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_SLUG = "slug";
    private static final String FIELD_FRONT_IMAGE_URL = "featured_image";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(LOG_TAG, "GCM message received from " + from);
        // Only this topic is handled; a message from any other sender is logged above and
        // otherwise dropped.
        switch (from) {
            case "/topics/prettyapp-post-published":
                sendNewPostNotification(data);
                break;
        }
    }

    private void sendNewPostNotification(Bundle data) {
        // Any key absent from the bundle yields null, which is passed on without checks.
        String postSlug = data.getString(FIELD_SLUG);
        String title = data.getString(FIELD_TITLE);
        String featuredImageURL = data.getString(FIELD_FRONT_IMAGE_URL);

        // CLEAR_TOP closes activities above an existing PrettyActivity_ in the task instead of
        // stacking another; the slug travels as the "post-slug" extra.
        Intent intent = PrettyActivity_.intent(this)
                .extra("post-slug", postSlug)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get();
        // FLAG_ONE_SHOT lets this intent be sent only once. FLAG_UPDATE_CURRENT puts this post's slug
        // into a pending intent still unsent from an earlier notification.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_stat_ic_launcher)
            .setContentText(title)
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setContentIntent(pi)
            .setContentTitle(getString(R.string.notif_new_post_title));

        // Priority is applied only on API 16 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notifBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // The fetch is skipped for null, empty or non-URL values, so such messages get a plain
        // text notification.
        if (!TextUtils.isEmpty(featuredImageURL) && Patterns.WEB_URL.matcher(featuredImageURL).matches()) {
            try {
                // loadImageSync blocks this thread until the image is decoded or loading fails.
                Bitmap b = ImageLoader.getInstance().loadImageSync(featuredImageURL);
                notifBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(b)
                        .setSummaryText(title));
            } catch (Exception e) {
                // Any failure leaves the builder without the big-picture style; the notification
                // is still posted below.
                Log.e(LOG_TAG, "Error loading notification image from url: " + featuredImageURL);
            }
        }

        NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Fixed id 0 means each new post notification replaces the one still shown rather than
        // stacking beside it.
        notifManager.notify(0, notifBuilder.build());
    }
}
