package com.meldarel.prettyapp.helper;

import android.content.Context;
import android.widget.Toast;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * A singleton on the application context, so it can be called from any screen or thread.
 */
@EBean(scope = EBean.Scope.Singleton)
public class PrettyHelper {

    @RootContext
    Context context;

    @UiThread
    public void showToast(int resource) {
        Toast.makeText(context, resource, Toast.LENGTH_LONG).show();
    }
}
