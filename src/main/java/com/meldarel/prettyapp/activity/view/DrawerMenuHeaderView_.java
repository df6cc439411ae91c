package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Written here, not generated: AndroidAnnotations 3.3.2 would make it implement HasViews, whose
 * findViewById the final generic View.findViewById of API 26 and later cannot implement.
 */
public final class DrawerMenuHeaderView_
    extends DrawerMenuHeaderView
{

    private DrawerMenuHeaderView_(Context context) {
        super(context);
    }

    public static DrawerMenuHeaderView build(Context context) {
        DrawerMenuHeaderView_ instance = new DrawerMenuHeaderView_(context);
        inflate(context, R.layout.extra_drawer_menu_header, instance);
        return instance;
    }

}
