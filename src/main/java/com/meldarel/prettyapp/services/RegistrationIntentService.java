/*
 * Runs on the IntentService worker thread for each start intent. It asks InstanceID for a token
 * scoped to GCM and the sender id from resources, then subscribes that token to the new-post
 * topic. An IOException from either step is only logged, so a failed token or subscription leaves
 * the topic unsubscribed.
 */
package com.meldarel.prettyapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.meldarel.prettyapp.R;

import org.androidannotations.annotations.EService;

import java.io.IOException;

/**
 * Gets an InstanceID token for the app's GCM sender and subscribes it to the new-post topic that
 * CloudMessagingListenerService handles.
 */
@EService
public class RegistrationIntentService extends IntentService {

    private static final String LOG_TAG = RegistrationIntentService.class.getName();
    private static final String NEW_POST_TOPIC = "/topics/prettyapp-post-published";

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            GcmPubSub.getInstance(this).subscribe(token, NEW_POST_TOPIC, null);
        } catch (IOException e) {
            Log.e(LOG_TAG, "GCM registration failed", e);
        }
    }
}
