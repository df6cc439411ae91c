package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Kept here instead of generated: AndroidAnnotations 3.3.2 would make this class implement
 * HasViews, whose findViewById the final generic View.findViewById of API 26 and later cannot
 * implement. Create instances through build, which inflates the layout.
 */
public final class ListViewFooterLoading_
    extends ListViewFooterLoading
{

    private boolean alreadyInflated_ = false;

    public ListViewFooterLoading_(Context context) {
        super(context);
    }

    public static ListViewFooterLoading build(Context context) {
        ListViewFooterLoading_ instance = new ListViewFooterLoading_(context);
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
            inflate(getContext(), R.layout.extra_list_footer_loading, this);
        }
        super.onFinishInflate();
    }

}
