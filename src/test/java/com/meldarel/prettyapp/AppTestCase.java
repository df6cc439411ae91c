/*
 * Base class for the Robolectric tests. Before each test it starts a local blog API server built
 * from files on disk and puts its root URL in a system property, and after each it stops the
 * server and destroys the image loader. Its static helpers launch the activity, open a post from
 * the latest list, read a shown title, the next started intent and the tracker's logged hits, and
 * pump the main looper until a condition holds.
 */
package com.meldarel.prettyapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meldarel.prettyapp.activity.PrettyActivity;
import com.meldarel.prettyapp.activity.PrettyActivity_;
import com.meldarel.prettyapp.activity.fragment.BlogPostFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import blogapi.BlogApiServer;

/**
 * Each test gets the blog API stand-in, with the REST client pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BlogApiServer blogApi;

    @Before
    public void startBlogApi() throws IOException {
        blogApi = new BlogApiServer(Paths.get("stubs/blog-api"));
        // This is set before any test calls launch, so the app built in that test addresses this
        // test's server.
        System.setProperty("prettyapp.rootUrl", blogApi.rootUrl());
    }

    @After
    public void stopBlogApi() {
        blogApi.stop();
        // The loader is a process-wide singleton: let the next test's application set it up again.
        ImageLoader.getInstance().destroy();
    }

    protected static PrettyActivity launch() {
        // setup() takes the activity through create, start and resume, so the drawer and the first
        // content fragment exist on return.
        return Robolectric.buildActivity(PrettyActivity_.class).setup().get();
    }

    /**
     * Taps the post at this position of the latest posts list and waits until it shows.
     */
    protected static BlogPostFragment openPost(PrettyActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.entries_list);
        // The adapter must hold more than position + 1 items because its last item is the loading
        // footer: for position 0 that means at least one post plus the footer.
        waitFor("the posts list", () -> list.findViewHolderForAdapterPosition(position) != null
                && list.getAdapter().getItemCount() > position + 1);
        // The click reaches EntriesFragment.itemClicked through the adapter's listener, and that
        // places a BlogPostFragment in the entries_post child container.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Fragment entries = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The child transaction commits asynchronously, so the lookup is repeated until it lands.
        waitFor("the post", () -> entries.getChildFragmentManager().findFragmentById(R.id.entries_post) != null);
        BlogPostFragment post = (BlogPostFragment) entries.getChildFragmentManager().findFragmentById(R.id.entries_post);
        // The title appears only once the post's content has loaded, so this third wait is needed.
        waitFor("the post's title", () -> shownTitle(post).length() > 0);
        return post;
    }

    protected static String shownTitle(Fragment post) {
        return ((TextView) post.getView().findViewById(R.id.post_title)).getText().toString();
    }

    protected static Intent nextStartedActivity() {
        // Robolectric returns the oldest intent started since the last call and removes it, or
        // returns null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * What the analytics stand-in logged: one line a hit.
     */
    protected static String trackerHits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.append(item.msg).append('\n');
        }
        return hits.toString();
    }

    /**
     * Runs the main looper until the background work that the app started has shown its result.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        // The wait gives up after ten seconds of wall time. Each round runs every task queued on
        // the main looper, checks the condition, then sleeps 20 ms so background threads can post
        // more work.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }
}
