package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarel.prettyapp.R;

/**
 * Kept here instead of generated: AndroidAnnotations 3.3.2 would make this class implement
 * HasViews, whose findViewById the final generic View.findViewById of API 26 and later cannot
 * implement. Create instances through build, which inflates the layout.
 */
public final class MenuOptionView_
    extends MenuOptionView
{

    private boolean alreadyInflated_ = false;

    public MenuOptionView_(Context context) {
        super(context);
    }

    public static MenuOptionView build(Context context) {
        MenuOptionView_ instance = new MenuOptionView_(context);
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
            inflate(getContext(), R.layout.item_navigation_option, this);
            title = (TextView) findViewById(R.id.nav_option_title);
            icon = (ImageView) findViewById(R.id.nav_option_icon);
        }
        super.onFinishInflate();
    }

}
