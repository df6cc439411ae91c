/*
 * Factory wrapper for OnlineImageAdapter: getInstance_ creates a new instance on every call and
 * stores the context, rebind replaces it, and init_ sets up nothing.
 */
package com.meldarel.prettyapp.adapter;

import android.content.Context;

public final class OnlineImageAdapter_
    extends OnlineImageAdapter
{

    private Context context_;

    private OnlineImageAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OnlineImageAdapter_ getInstance_(Context context) {
        return new OnlineImageAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
