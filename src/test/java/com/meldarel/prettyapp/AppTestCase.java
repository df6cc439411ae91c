package com.meldarel.prettyapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldarel.prettyapp.activity.PrettyActivity;
import com.meldarel.prettyapp.activity.PrettyActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        System.setProperty("prettyapp.rootUrl", blogApi.rootUrl());
    }

    @After
    public void stopBlogApi() {
        blogApi.stop();
        // The loader is a process-wide singleton: let the next test's application set it up again.
        ImageLoader.getInstance().destroy();
    }

    protected static PrettyActivity launch() {
        return Robolectric.buildActivity(PrettyActivity_.class).setup().get();
    }

    /**
     * Runs the main looper until the background work that the app started has shown its result.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }
}
