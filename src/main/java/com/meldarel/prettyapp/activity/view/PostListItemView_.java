package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Written here, not generated: AndroidAnnotations 3.3.2 would make it implement HasViews, whose
 * findViewById the final generic View.findViewById of API 26 and later cannot implement.
 */
public final class PostListItemView_
    extends PostListItemView
{

    private PostListItemView_(Context context) {
        super(context);
    }

    public static PostListItemView build(Context context) {
        PostListItemView_ instance = new PostListItemView_(context);
        inflate(context, R.layout.item_blog_list, instance);
        instance.titleView = instance.findViewById(R.id.item_blog_list_title);
        instance.coverView = instance.findViewById(R.id.item_blog_list_cover);
        instance.categoriesView = instance.findViewById(R.id.item_blog_list_cagetories);
        return instance;
    }

}
