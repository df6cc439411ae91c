/*
 * Row of the navigation drawer showing one menu option's title and icon; NavigationDrawerAdapter
 * builds or reuses it and calls bind for each position.
 */
package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.enums.EMainMenuOption;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_navigation_option)
public class MenuOptionView extends LinearLayout {

    
    @ViewById(R.id.nav_option_title)
    TextView title;
    
    @ViewById(R.id.nav_option_icon)
    ImageView icon;

    public EMainMenuOption option = null;
    
    public MenuOptionView(Context context) {
        super(context);
    }

    public void bind(EMainMenuOption option) {
        this.option = option;
        title.setText(option.title);
        icon.setImageDrawable(getResources().getDrawable(option.icon));
    }
}
