/*
 * RecyclerView adapter for a BlogPostList that shows one PostListItemView per post followed by a
 * single loading footer. getItemViewType marks the position after the last post as the footer, so
 * onCreateViewHolder builds the right view. Every view sends clicks to the adapter itself, which
 * forwards only post rows to onClickListener, using the position stored on the view during
 * binding.
 */
package com.meldarel.prettyapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meldarel.prettyapp.activity.view.ListViewFooterLoading_;
import com.meldarel.prettyapp.activity.view.PostListItemView;
import com.meldarel.prettyapp.activity.view.PostListItemView_;
import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.model.BlogPostList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BlogPostListAdapter extends RecyclerView.Adapter<BlogPostListAdapter.ViewHolder> implements View.OnClickListener {

    @RootContext
    Context context;

    public static interface BlogPostListItemClickListener {
        public void itemClicked(BlogPost post);
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be set before the RecyclerView queries the adapter, since getItemCount and
     * getItemViewType read it without a null check.
     */
    public BlogPostList list = null;

    public BlogPostListItemClickListener onClickListener = null;
    
    @Override
    public int getItemCount() {
        // Example: 10 posts give 11 items, positions 0 to 9 for posts and 10 for the footer; an
        // empty list still shows the footer.
        return list.posts.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View v = holder.itemView;

        // Footer holders come from ListViewFooterLoading and need no binding, so they are skipped
        // here.
        if (v instanceof PostListItemView) {
            PostListItemView view = (PostListItemView) v;
            view.bind(list.posts.get(position));
            // Stored after bind so onClick can map the clicked view back to its post.
            view.position = position;
        }
    }

    @Override
    public BlogPostListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View v = ListViewFooterLoading_.build(context);
            v.setOnClickListener(this);
            return new ViewHolder(v);
        }
        View v = PostListItemView_.build(context);
        v.setOnClickListener(this);
        
        return new ViewHolder(v);
    }

    /**
     * Any value other than the default type 0 works here; only the comparison against it matters.
     */
    private static final int VIEW_TYPE_FOOTER = 1;

    @Override
    public int getItemViewType(int position) {
        if (position == list.posts.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // The loading footer is not a post
        if (onClickListener != null && v instanceof PostListItemView)
            onClickListener.itemClicked(list.posts.get(((PostListItemView) v).position));
    }
}
