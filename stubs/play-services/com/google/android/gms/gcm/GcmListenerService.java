// Stand-in for Google Cloud Messaging (play-services-gcm, not served here): the service that the
// device's Play services start with each message. The intent's extras are the message data, with
// its sender under "from"; they are handed to onMessageReceived on a worker thread.
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class GcmListenerService extends IntentService {

    public GcmListenerService() {
        super("GcmListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
