// Stand-in for Google Cloud Messaging (play-services-gcm, not served here): topic subscriptions,
// logged under the tag "GcmPubSub" as there is no GCM server to tell.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {

    private static final GcmPubSub INSTANCE = new GcmPubSub();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        Log.i("GcmPubSub", "Subscribed " + registrationToken + " to " + topic);
    }
}
