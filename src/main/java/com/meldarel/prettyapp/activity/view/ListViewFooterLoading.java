/*
 * Loading footer shown as the last row of the post list; its content comes from the annotated
 * layout, and the two constructors allow creation from code or XML.
 */
package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meldarel.prettyapp.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.extra_list_footer_loading)
public class ListViewFooterLoading extends RelativeLayout {

    public ListViewFooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewFooterLoading(Context context) {
        super(context);
    }
}
