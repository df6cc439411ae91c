package com.meldarel.prettyapp.listeners;

import com.meldarel.prettyapp.model.BlogPost;

/**
 * Listener for when a blog post is selected.
 *
 */
public interface OnBlogPostSelectedListener {
    /**
     * Called either with a bare slug or with an already loaded post.
     */
    void onPostSelected(String slug);
    void onPostSelected(BlogPost post);
}
