/*
 * Supplies intent(context) for RegistrationIntentService_; MyInstanceIDListenerService calls
 * intent(this).start() on each token refresh, so registration reruns through this builder.
 */
package com.meldarel.prettyapp.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class RegistrationIntentService_
    extends RegistrationIntentService
{

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RegistrationIntentService_.class);
        }

    }

}
