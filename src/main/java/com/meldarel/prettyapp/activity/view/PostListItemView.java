/*
 * One row of the blog post list: bind fills the title, one category chip per category and the
 * cover image from a BlogPost. BlogPostListAdapter recycles these rows, so bind clears whatever a
 * previous post set before filling it again, and the adapter writes the row's position afterwards
 * for click handling.
 */
package com.meldarel.prettyapp.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.config.PrettyConfig;
import com.meldarel.prettyapp.model.BlogPost;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_blog_list)
public class PostListItemView extends RelativeLayout {
    
    @ViewById(R.id.item_blog_list_title)
    TextView titleView;

    @ViewById(R.id.item_blog_list_cover)
    ImageView coverView;

    @ViewById(R.id.item_blog_list_cagetories)
    LinearLayout categoriesView;
    
    
    /**
     * Adapter index of the bound post, set by BlogPostListAdapter after bind and read back in its
     * onClick to find the clicked post.
     */
    public int position;
    
    public PostListItemView(Context context) {
        super(context);
    }

    public void bind(BlogPost post) {
        
        // Titles may contain HTML entities or tags, so they are rendered through Html.fromHtml
        // rather than shown raw.
        titleView.setText(Html.fromHtml(post.title));

        // Chips from the previously bound post are removed first; without this a recycled row
        // would keep adding categories.
        categoriesView.removeAllViews();
        // One params object is shared by every chip, giving each a 5 px right margin so the chips
        // sit in a row with small gaps.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 5, 0);
        // Only the keys of the categories map become chips; an empty map leaves the strip empty.
        for (String category : post.categories.keySet()) {
            TextView cat = new TextView(getContext());
            cat.setText(category);
            cat.setTextColor(Color.WHITE);
            cat.setBackgroundResource(R.drawable.rounded_corner);
            cat.setTextSize(12);
            cat.setLayoutParams(layoutParams);
            categoriesView.addView(cat);
        }
        // The placeholder is set first and the old post's pending cover load cancelled, so a
        // recycled view never keeps the old cover. It stays when the URL is null or empty.
        coverView.setImageResource(R.drawable.noimage);
        ImageLoader.getInstance().cancelDisplayTask(coverView);
        if (!TextUtils.isEmpty(post.featuredImageURL)) {
            ImageLoader.getInstance().displayImage(post.featuredImageURL, coverView, PrettyConfig.imageLoaderOptions);
        }
    }
}
