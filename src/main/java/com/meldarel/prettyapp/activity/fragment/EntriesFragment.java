package com.meldarel.prettyapp.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.view.ListViewFooterLoading;
import com.meldarel.prettyapp.adapter.BlogPostListAdapter;
import com.meldarel.prettyapp.helper.PrettyHelper;
import com.meldarel.prettyapp.listeners.OnBlogPostSelectedListener;
import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.model.BlogPostList;
import com.meldarel.prettyapp.rest.BlogPostRestClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import java.util.ArrayList;

/**
 * The posts list, newest first: all posts, or those of one category. Pages are fetched from the
 * first on, the next one when the loading footer comes into view, until `found` posts show. A
 * tapped post opens in a child BlogPostFragment on this fragment's child back stack.
 */
@EFragment(R.layout.fragment_entries)
public class EntriesFragment extends Fragment implements OnBlogPostSelectedListener, BlogPostListAdapter.BlogPostListItemClickListener {
    private static final String LOG_TAG = EntriesFragment.class.getName();
    private static final int PAGE_SIZE = 10;

    /**
     * Slug of the category to list; null lists every post.
     */
    @FragmentArg
    String category;

    @ViewById(R.id.entries_list)
    RecyclerView postsList;

    @Bean
    BlogPostListAdapter adapter;

    @Bean
    PrettyHelper helper;

    @RestService
    BlogPostRestClient blogClient;

    /**
     * The last page shown, and whether the next one is being fetched. Both are only touched on the
     * UI thread.
     */
    int page = 0;
    boolean loading = false;

    @AfterViews
    void initList() {
        // The adapter outlives the view, so a list already fetched is shown again as it was.
        if (adapter.list == null) {
            adapter.list = new BlogPostList();
            adapter.list.posts = new ArrayList<BlogPost>();
            loadNextPage();
        }
        adapter.onClickListener = this;
        postsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        postsList.setAdapter(adapter);
        postsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof ListViewFooterLoading) {
                    boolean complete = adapter.list.posts.size() >= adapter.list.found;
                    view.setVisibility(complete ? View.GONE : View.VISIBLE);
                    if (!complete) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    void loadNextPage() {
        if (!loading) {
            loading = true;
            fetchPage(page + 1);
        }
    }

    @Background
    void fetchPage(int number) {
        try {
            BlogPostList result = category == null ? blogClient.getPosts(PAGE_SIZE, number) : blogClient.getPostsForCategory(category, PAGE_SIZE, number);
            showPage(number, result);
        } catch (RestClientException e) {
            Log.e(LOG_TAG, "An error occurred retrieving page " + number, e);
            pageFailed();
        }
    }

    @UiThread
    void showPage(int number, BlogPostList result) {
        page = number;
        adapter.list.found = result.found;
        adapter.list.posts.addAll(result.posts);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @UiThread
    void pageFailed() {
        loading = false;
        helper.showToast(R.string.network_error);
    }

    @Override
    public void itemClicked(BlogPost post) {
        onPostSelected(post);
    }

    @Override
    public void onPostSelected(String slug) {
        BlogPostFragment shown = shownPost();
        if (shown != null) {
            shown.changePost(slug);
        } else {
            showPost(BlogPostFragment_.builder().postSlug(slug).build());
        }
    }

    @Override
    public void onPostSelected(BlogPost post) {
        BlogPostFragment shown = shownPost();
        if (shown != null) {
            shown.changePost(post);
        } else {
            showPost(BlogPostFragment_.builder().post(post).build());
        }
    }

    private BlogPostFragment shownPost() {
        return (BlogPostFragment) getChildFragmentManager().findFragmentById(R.id.entries_post);
    }

    /**
     * PrettyActivity.onBackPressed pops this child back stack before leaving the list.
     */
    private void showPost(Fragment post) {
        getChildFragmentManager().beginTransaction().replace(R.id.entries_post, post).addToBackStack(null).commit();
    }
}
