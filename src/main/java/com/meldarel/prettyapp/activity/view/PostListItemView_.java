package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarel.prettyapp.R;

/**
 * Kept here instead of generated: AndroidAnnotations 3.3.2 would make this class implement
 * HasViews, whose findViewById the final generic View.findViewById of API 26 and later cannot
 * implement. Create instances through build, which inflates the layout.
 */
public final class PostListItemView_
    extends PostListItemView
{

    private boolean alreadyInflated_ = false;

    public PostListItemView_(Context context) {
        super(context);
    }

    public static PostListItemView build(Context context) {
        PostListItemView_ instance = new PostListItemView_(context);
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
            inflate(getContext(), R.layout.item_blog_list, this);
            titleView = (TextView) findViewById(R.id.item_blog_list_title);
            coverView = (ImageView) findViewById(R.id.item_blog_list_cover);
            categoriesView = (LinearLayout) findViewById(R.id.item_blog_list_cagetories);
        }
        super.onFinishInflate();
    }

}
