/*
 * ListView adapter for the navigation drawer that lists every EMainMenuOption in declaration
 * order, one MenuOptionView per row.
 */
package com.meldarel.prettyapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldarel.prettyapp.activity.view.MenuOptionView;
import com.meldarel.prettyapp.activity.view.MenuOptionView_;
import com.meldarel.prettyapp.enums.EMainMenuOption;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NavigationDrawerAdapter extends BaseAdapter {

    @RootContext
    Context context;

    @Override
    public int getCount() {
        return EMainMenuOption.values().length;
    }

    @Override
    public Object getItem(int position) {
        return EMainMenuOption.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The option's title string resource id serves as the item id, so ids stay distinct as
        // long as no two options share a title.
        return EMainMenuOption.values()[position].title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuOptionView v;
        // A recycled row is cast back to MenuOptionView, since this adapter produces no other
        // type, and is then rebound to this position's option.
        if (convertView == null)
            v = MenuOptionView_.build(context);
        else
            v = (MenuOptionView) convertView;
        
        v.bind((EMainMenuOption)getItem(position));
        
        return v;
    }
}
