/*
 * AndroidAnnotations inflates the annotated drawer header layout into this RelativeLayout; the
 * class adds no behaviour of its own.
 */
package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meldarel.prettyapp.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.extra_drawer_menu_header)
public class DrawerMenuHeaderView extends RelativeLayout {

    public DrawerMenuHeaderView(Context context) {
        super(context);
    }

}
