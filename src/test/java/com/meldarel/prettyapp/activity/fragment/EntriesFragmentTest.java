package com.meldarel.prettyapp.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity;

import org.junit.Test;

public class EntriesFragmentTest extends AppTestCase {

    @Test
    public void reachingTheFooterLoadsTheNextPageUntilAllFoundShow() {
        PrettyActivity activity = launch();
        EntriesFragment entries = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor("the first page", () -> entries.adapter.list.posts.size() == 10);
        assertEquals(25, entries.adapter.list.found);

        for (int shown : new int[] {20, 25, 25}) {
            entries.postsList.scrollToPosition(entries.adapter.getItemCount() - 1);
            waitFor(shown + " posts", () -> entries.adapter.list.posts.size() == shown && !entries.loading);
        }
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, blogApi.listRequests.get());
        assertEquals("Bienvenida al blog", entries.adapter.list.posts.get(24).title);
    }

    @Test
    public void tappedPostShowsOverTheListAndBackReturns() {
        PrettyActivity activity = launch();
        EntriesFragment entries = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        BlogPostFragment post = openPost(activity, 0);
        assertEquals("Labial rojo mate: cómo lucirlo", shownTitle(post));
        String body = shadowOf(post.content).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("href=\"blogpost.css\""));
        assertFalse(body.contains("blogsite.example"));
        assertTrue(body.contains("https://pics.example/swatch.png"));
        GridView images = post.images;
        assertEquals(1, images.getAdapter().getCount());
        assertEquals(blogApi.url() + "/blogsite.example/photo.png", images.getAdapter().getItem(0));
        assertEquals(View.GONE, post.playButton.getVisibility());

        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(entries.getChildFragmentManager().findFragmentById(R.id.entries_post));

        BlogPostFragment video = openPost(activity, 1);
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
    }
}
