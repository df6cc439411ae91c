/*
 * Drives PrettyActivity through its drawer against the local blog API. It covers the start screen
 * with its drawer rows and first page of latest posts, the lists for the videos and lips
 * categories, reselecting the shown option versus opening About, back with the drawer open, and a
 * fetch error when the server is down. Helpers tap an option by its enum position, play out the
 * drawer's closing animation, and reach the content fragment and the list its adapter holds.
 */
package com.meldarel.prettyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.fragment.AboutFragment;
import com.meldarel.prettyapp.activity.fragment.EntriesFragment;
import com.meldarel.prettyapp.adapter.BlogPostListAdapter;
import com.meldarel.prettyapp.enums.EMainMenuOption;
import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.model.BlogPostList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PrettyActivityTest extends AppTestCase {

    @Test
    public void startShowsDrawerAndLatestPosts() {
        PrettyActivity activity = launch();

        ListView drawer = activity.drawerList;
        // Five rows: one header, which is not enabled, and then the four options.
        assertEquals(5, drawer.getCount());
        assertEquals(1, drawer.getHeaderViewsCount());
        assertFalse(drawer.getAdapter().isEnabled(0));
        String[] titles = {"Last posts", "Videos", "Lips", "About"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = drawer.getAdapter().getView(i + 1, null, drawer).findViewById(R.id.nav_option_title);
            assertEquals(titles[i], title.getText().toString());
        }
        assertTrue(content(activity) instanceof EntriesFragment);
        // The adapter holds this object and showPage appends to it in place, so one reference sees
        // each page as it arrives.
        BlogPostList shown = listShown(activity);
        // Ten posts is one page of PAGE_SIZE.
        waitFor("the first page", () -> shown.posts.size() == 10);
        assertEquals("Labial rojo mate: cómo lucirlo", shown.posts.get(0).title);
    }

    @Test
    public void videosAndLipsListOnlyTheirCategory() {
        PrettyActivity activity = launch();

        for (EMainMenuOption option : new EMainMenuOption[] {EMainMenuOption.VIDEOS, EMainMenuOption.LIPS}) {
            // This is the category slug each option should filter by, checked against every listed
            // post.
            String slug = option == EMainMenuOption.VIDEOS ? "videos" : "maquillaje-de-labios";
            tap(activity, option);
            BlogPostList shown = listShown(activity);
            // found is set only when the category's first page arrives, so a positive value means
            // that page has been shown.
            waitFor(slug, () -> shown.found > 0);
            assertEquals(7, shown.posts.size());
            for (BlogPost post : shown.posts) {
                // Only the first category in each post's map is compared.
                assertEquals(slug, post.categories.values().iterator().next().slug);
            }
        }
    }

    @Test
    public void aboutOpensAndReselectingOnlyClosesTheDrawer() {
        PrettyActivity activity = launch();
        Fragment latest = content(activity);

        // Passing false opens the drawer without animation, so it counts as open at once.
        activity.drawerLayout.openDrawer(activity.drawerList, false);
        // Tapping the option already shown must keep the same fragment instance and only close the
        // drawer.
        tap(activity, EMainMenuOption.LAST_POSTS);
        assertSame(latest, content(activity));
        // Closing the drawer animates, so the animation is played out before the check.
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));

        tap(activity, EMainMenuOption.ABOUT);
        assertTrue(content(activity) instanceof AboutFragment);
        assertEquals(EMainMenuOption.ABOUT, activity.getSelectedOption());
        // The checked row must move to About as well; it is read back as the adapter item at the
        // checked position.
        assertEquals(EMainMenuOption.ABOUT, activity.drawerList.getItemAtPosition(activity.drawerList.getCheckedItemPosition()));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        PrettyActivity activity = launch();
        activity.drawerLayout.openDrawer(activity.drawerList, false);

        // Back while the drawer is open must close the drawer and must not finish the activity.
        activity.onBackPressed();

        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedFetchShowsNetworkError() {
        // With the server stopped before launch, the first page fetch fails and the fragment
        // reports it with a toast.
        blogApi.stop();

        PrettyActivity activity = launch();

        waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    private static void tap(PrettyActivity activity, EMainMenuOption option) {
        // Drawer positions count the header, so an option's position is its ordinal plus the
        // header count: LAST_POSTS, at ordinal 0, is row 1.
        int position = option.ordinal() + activity.drawerList.getHeaderViewsCount();
        activity.drawerList.performItemClick(null, position, activity.drawerList.getItemIdAtPosition(position));
        // This runs the fragment transaction and any other work that the click queued on the main
        // looper.
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Robolectric draws no frames: play the drawer's closing animation frame by frame.
     */
    private static void settle(PrettyActivity activity) {
        // Plays at most 100 frames of 16 ms, about 1.6 s, and stops once the drawer is no longer
        // visible; computeScroll advances the drawer's scroller by one step each frame.
        for (int frame = 0; frame < 100 && activity.drawerLayout.isDrawerVisible(activity.drawerList); frame++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        shadowOf(activity.getMainLooper()).idle();
    }

    private static Fragment content(PrettyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static BlogPostList listShown(PrettyActivity activity) {
        RecyclerView list = content(activity).getView().findViewById(R.id.entries_list);
        // Returns the adapter's own list, the same object the fragment appends pages to.
        return ((BlogPostListAdapter) list.getAdapter()).list;
    }
}
