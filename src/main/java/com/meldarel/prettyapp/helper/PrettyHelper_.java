/*
 * Lazily created single instance of PrettyHelper bound to the application context, with showToast
 * moved onto the main thread. getInstance_ builds it on the first call and init_ copies the
 * context into the inherited field.
 */
package com.meldarel.prettyapp.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrettyHelper_
    extends PrettyHelper
{

    private Context context_;
    /**
     * Bound to the main looper, so showToast can be called from any thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private static PrettyHelper_ instance_;

    private PrettyHelper_(Context context) {
        context_ = context;
    }

    public static PrettyHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-changed notifier is cleared while the helper is built and restored
            // afterwards, so construction does not attach to a notifier belonging to a view being
            // built.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the shared instance does
            // not hold on to an Activity.
            instance_ = new PrettyHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

    @Override
    public void showToast(final int resource) {
        // Posting defers the toast to the main thread even when called from it, so it appears
        // after the current message finishes.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                PrettyHelper_.super.showToast(resource);
            }
        });
    }

}
