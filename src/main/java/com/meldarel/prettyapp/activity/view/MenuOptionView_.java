package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Written here, not generated: AndroidAnnotations 3.3.2 would make it implement HasViews, whose
 * findViewById the final generic View.findViewById of API 26 and later cannot implement.
 */
public final class MenuOptionView_
    extends MenuOptionView
{

    private MenuOptionView_(Context context) {
        super(context);
    }

    public static MenuOptionView build(Context context) {
        MenuOptionView_ instance = new MenuOptionView_(context);
        inflate(context, R.layout.item_navigation_option, instance);
        instance.title = instance.findViewById(R.id.nav_option_title);
        instance.icon = instance.findViewById(R.id.nav_option_icon);
        return instance;
    }

}
