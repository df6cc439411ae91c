package com.meldarel.prettyapp.activity.view;

import android.content.Context;

import com.meldarel.prettyapp.R;

/**
 * Written here, not generated: AndroidAnnotations 3.3.2 would make it implement HasViews, whose
 * findViewById the final generic View.findViewById of API 26 and later cannot implement.
 */
public final class ListViewFooterLoading_
    extends ListViewFooterLoading
{

    private ListViewFooterLoading_(Context context) {
        super(context);
    }

    public static ListViewFooterLoading build(Context context) {
        ListViewFooterLoading_ instance = new ListViewFooterLoading_(context);
        inflate(context, R.layout.extra_list_footer_loading, instance);
        return instance;
    }

}
