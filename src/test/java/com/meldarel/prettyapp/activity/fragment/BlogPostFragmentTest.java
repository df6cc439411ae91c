/*
 * Tests BlogPostFragment when opened from the latest list and when opened by a post-slug extra on
 * the start intent. It covers playing a video by button and by menu, sharing, the error path for
 * an unknown slug, a failed load that ends after the screen is destroyed, an empty slug run off
 * the main thread, opening a cached grid image as a file, and where taps on links in the content
 * go. Several tests swap the AndroidAnnotations background executor for a list, so a @Background
 * task is held and later run by hand.
 */
package com.meldarel.prettyapp.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity;
import com.meldarel.prettyapp.activity.PrettyActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BlogPostFragmentTest extends AppTestCase {

    @Test
    public void playVideoByButtonAndMenuItem() {
        BlogPostFragment post = openPost(launch(), 1);
        // The screen view names the opened post's slug.
        waitFor("the screen view", () -> trackerHits().contains("screen=View post: tutorial-ahumado"));

        post.playButton.performClick();
        // Intents are compared through toUri(0) because Intent does not define value equality.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=vid1024")).toUri(0), nextStartedActivity().toUri(0));
        // The play menu item is visible here, and the share test expects it hidden for the post at
        // position 0.
        assertTrue(post.playOption.isVisible());
        post.onOptionsItemSelected(new RoboMenuItem(R.id.post_action_play));
        assertEquals("http://www.youtube.com/watch?v=vid1024", nextStartedActivity().getDataString());
        // Splitting on the event text gives three pieces only when it occurs exactly twice, one
        // hit for each way of playing.
        waitFor("both play events", () -> trackerHits().split("action=Play, category=Videos").length == 3);
    }

    @Test
    public void shareSendsTitleAndShortUrl() {
        BlogPostFragment post = openPost(launch(), 0);
        assertFalse(post.playOption.isVisible());

        post.onOptionsItemSelected(new RoboMenuItem(R.id.post_action_share));

        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Labial rojo mate: cómo lucirlo", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title, a space, and then the post's short link.
        assertEquals("Labial rojo mate: cómo lucirlo https://beautyblog.example/?p=1025", share.getStringExtra(Intent.EXTRA_TEXT));
        waitFor("the share event", () -> trackerHits().contains("action=Share, category=Posts, label=labial-rojo-mate"));
    }

    @Test
    public void postThatFailsToLoadShowsTheErrorAndSharesItsSlug() {
        // A post-slug extra makes the activity show the post itself in the content frame, with no
        // list.
        Intent intent = PrettyActivity_.intent(RuntimeEnvironment.getApplication()).extra("post-slug", "no-such-post").get();
        PrettyActivity activity = Robolectric.buildActivity(PrettyActivity_.class, intent).setup().get();
        BlogPostFragment post = (BlogPostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor("the error toast", () -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading view is hidden and the loading flag is cleared.
        assertEquals(View.GONE, post.loadingView.getVisibility());
        assertFalse(post.loading);

        post.onOptionsItemSelected(new RoboMenuItem(R.id.post_action_share));

        Intent share = nextStartedActivity();
        // With no post loaded there is no subject, and the text falls back to a blog link built
        // from the slug alone.
        assertNull(share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://beautyblog.example/no-such-post", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedLoadAfterTheScreenIsGoneShowsNothing() {
        Intent intent = PrettyActivity_.intent(RuntimeEnvironment.getApplication()).extra("post-slug", "no-such-post").get();
        List<Runnable> held = new ArrayList<>();
        // Holds @Background tasks instead of running them, so the load runs only after the
        // activity is destroyed.
        BackgroundExecutor.setExecutor(held::add);
        try {
            Robolectric.buildActivity(PrettyActivity_.class, intent).setup().pause().stop().destroy();
        } finally {
            // Restored in finally, so a failing lifecycle call cannot leave later tests with the
            // holding executor.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }

        // Runs the held load now; its failure must not post a toast for a screen that is gone.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySlugShowsSelectOneFromTheMainThread() throws InterruptedException {
        BlogPostFragment post = openPost(launch(), 0);
        List<Runnable> held = new ArrayList<>();
        BackgroundExecutor.setExecutor(held::add);
        // Only queues the empty-slug load, so it can run next on a plain thread and not on an
        // executor thread.
        post.loadPost("");
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);

        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An exception thrown on that thread is captured instead of lost, and the previous handler
        // is put back after the join.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        Thread background = new Thread(held.get(0));
        background.start();
        background.join();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(thrown.get());
        // The select-one view must end up visible; it becomes visible only once the main looper
        // runs what the task posted.
        waitFor("the select-one view", () -> post.selectOneView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingACachedGridImageOpensItsFile() {
        BlogPostFragment post = openPost(launch(), 0);
        String url = blogApi.url() + "/blogsite.example/photo.png";
        // The click opens the cached file, so the test first waits until the loader has written
        // the image to its disk cache.
        waitFor("the image in the disk cache", () -> DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null);
        File cached = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());

        // Clicks the first grid cell.
        post.images.performItemClick(null, 0, 0);

        Intent open = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(cached), open.getData());
        assertEquals("image/*", open.getType());
    }

    @Test
    public void blogLinksLoadInPlaceAndOthersOpenTheBrowser() {
        PrettyActivity activity = launch();
        BlogPostFragment post = openPost(activity, 0);
        WebViewClient client = shadowOf(post.content).getWebViewClient();

        // A link to a blog post is handled by loading it into the same fragment, which stays in
        // entries_post, and no intent is started.
        assertTrue(client.shouldOverrideUrlLoading(post.content, "https://beautyblog.example/rutina-de-noche/"));
        waitFor("the linked post", () -> shownTitle(post).equals("Mi rutina de noche"));
        assertSame(post, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentById(R.id.entries_post));
        assertNull(nextStartedActivity());

        // The blog's root page and a link to another host both leave the app through a view intent
        // for the same URL, and each is still reported as handled.
        for (String url : new String[] {"https://beautyblog.example/", "https://pics.example/swatch.png"}) {
            assertTrue(client.shouldOverrideUrlLoading(post.content, url));
            Intent browser = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }
    }

    @Test
    public void blogLinkInAPostOpenedBySlugLoadsInPlace() {
        Intent intent = PrettyActivity_.intent(RuntimeEnvironment.getApplication()).extra("post-slug", "unas-nude").get();
        PrettyActivity activity = Robolectric.buildActivity(PrettyActivity_.class, intent).setup().get();
        BlogPostFragment post = (BlogPostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor("the post", () -> shownTitle(post).equals("Uñas nude para la oficina"));

        // A blog link with a non-ASCII character in its path must also load in place in a post
        // that was opened by slug.
        shadowOf(post.content).getWebViewClient().shouldOverrideUrlLoading(post.content, "https://beautyblog.example/labios-de-café/");

        waitFor("the linked post", () -> shownTitle(post).equals("Labios color café"));
    }
}
