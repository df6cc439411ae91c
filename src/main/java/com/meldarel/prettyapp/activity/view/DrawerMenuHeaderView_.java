package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Kept here instead of generated: AndroidAnnotations 3.3.2 would make this class implement
 * HasViews, whose findViewById the final generic View.findViewById of API 26 and later cannot
 * implement. Create instances through build, which inflates the layout.
 */
public final class DrawerMenuHeaderView_
    extends DrawerMenuHeaderView
{

    private boolean alreadyInflated_ = false;

    public DrawerMenuHeaderView_(Context context) {
        super(context);
    }

    public static DrawerMenuHeaderView build(Context context) {
        DrawerMenuHeaderView_ instance = new DrawerMenuHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflating a <merge> layout into this view calls onFinishInflate again, so it inflates once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.extra_drawer_menu_header, this);
        }
        super.onFinishInflate();
    }

}
