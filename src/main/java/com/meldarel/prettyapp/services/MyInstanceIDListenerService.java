package com.meldarel.prettyapp.services;

import com.google.android.gms.iid.InstanceIDListenerService;

import org.androidannotations.annotations.EService;

/**
 * Receives instance ID token refresh callbacks and hands registration off to another service.
 */
@EService
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if the InstanceID token is updated; starts the registration service again.
     */
    @Override
    public void onTokenRefresh() {
        RegistrationIntentService_.intent(this).start();
    }
}
