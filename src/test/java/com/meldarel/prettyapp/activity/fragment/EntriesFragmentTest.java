/*
 * Drives the entries list of a launched PrettyActivity through three checks. Paging driven by the
 * footer must stop once every found post is shown. A tapped post must open a BlogPostFragment over
 * the list, and back must remove it. A row that is bound again must drop its old cover. Each test
 * reads the fragment's fields (adapter.list, loading, postsList) directly and waits on them with
 * waitFor before asserting.
 */
package com.meldarel.prettyapp.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity;
import com.meldarel.prettyapp.activity.view.PostListItemView;
import com.meldarel.prettyapp.activity.view.PostListItemView_;
import com.meldarel.prettyapp.model.BlogPost;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class EntriesFragmentTest extends AppTestCase {

    /**
     * The server reports 25 posts found and the first page holds 10, so each scroll to the last
     * item should fetch one more page: first to 20 posts, then to 25. The third scroll at 25 must
     * fetch nothing, which gives exactly 3 list requests.
     */
    @Test
    public void reachingTheFooterLoadsTheNextPageUntilAllFoundShow() {
        PrettyActivity activity = launch();
        EntriesFragment entries = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // found comes from the server's answer, not from the list length, so it can be asserted as
        // soon as the first page has landed.
        waitFor("the first page", () -> entries.adapter.list.posts.size() == 10);
        assertEquals(25, entries.adapter.list.found);

        // The repeated 25 checks the state after everything is shown: another scroll must leave 25
        // posts and loading false, and the request count below proves that no fourth page was
        // asked for.
        for (int shown : new int[] {20, 25, 25}) {
            entries.postsList.scrollToPosition(entries.adapter.getItemCount() - 1);
            waitFor(shown + " posts", () -> entries.adapter.list.posts.size() == shown && !entries.loading);
        }
        // Runs any pending main-looper work, so that a late extra request would be counted before
        // the assertion.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, blogApi.listRequests.get());
        // Index 24 is the last of the 25 posts, so this checks that the third page's data ended up
        // at the end of the list.
        assertEquals("Bienvenida al blog", entries.adapter.list.posts.get(24).title);
    }

    @Test
    public void tappedPostShowsOverTheListAndBackReturns() {
        PrettyActivity activity = launch();
        EntriesFragment entries = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        BlogPostFragment post = openPost(activity, 0);
        assertEquals("Labial rojo mate: cómo lucirlo", shownTitle(post));
        // The HTML handed to the WebView must link the local stylesheet and keep the external
        // image. It must carry no blogsite.example reference; that image shows only in the grid
        // below.
        String body = shadowOf(post.content).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("href=\"blogpost.css\""));
        assertFalse(body.contains("blogsite.example"));
        assertTrue(body.contains("https://pics.example/swatch.png"));
        GridView images = post.images;
        assertEquals(1, images.getAdapter().getCount());
        assertEquals(blogApi.url() + "/blogsite.example/photo.png", images.getAdapter().getItem(0));
        // Post 0 has no video, so its play button is gone; post 1, opened below, must show it.
        assertEquals(View.GONE, post.playButton.getVisibility());

        // Back must pop the post from the fragment's child manager, leaving entries_post empty,
        // and idle lets that pop run.
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(entries.getChildFragmentManager().findFragmentById(R.id.entries_post));

        BlogPostFragment video = openPost(activity, 1);
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
    }

    /**
     * Binds one row to a post with a cover and then to one without, as a recycled list row would
     * be. No image load may still be pending for the cover view, and it must show the noimage
     * placeholder rather than the earlier cover.
     */
    @Test
    public void rowReboundToAPostWithoutCoverKeepsThePlaceholder() {
        PostListItemView row = PostListItemView_.build(RuntimeEnvironment.getApplication());
        BlogPost withCover = new BlogPost();
        withCover.title = "With cover";
        withCover.categories = Collections.emptyMap();
        withCover.featuredImageURL = blogApi.url() + "/blogsite.example/cover.png";
        BlogPost withoutCover = new BlogPost();
        withoutCover.title = "Without cover";
        withoutCover.categories = Collections.emptyMap();

        row.bind(withCover);
        row.bind(withoutCover);

        ImageView cover = row.findViewById(R.id.item_blog_list_cover);
        assertNull(ImageLoader.getInstance().getLoadingUriForView(cover));
        assertEquals(R.drawable.noimage, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
