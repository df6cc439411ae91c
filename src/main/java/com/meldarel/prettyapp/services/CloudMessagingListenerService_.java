/*
 * Exposes a static intent(context) builder whose intents target CloudMessagingListenerService_
 * itself, so callers start the service through ServiceIntentBuilder methods such as start().
 */
package com.meldarel.prettyapp.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class CloudMessagingListenerService_
    extends CloudMessagingListenerService
{

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, CloudMessagingListenerService_.class);
        }

    }

}
