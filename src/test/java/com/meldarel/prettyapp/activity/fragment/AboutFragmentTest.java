/*
 * Opens About from the drawer and checks the version text and the screen view the tracker logs. It
 * then taps the about_instagram link and expects a view intent for that URL and a logged link
 * event.
 */
package com.meldarel.prettyapp.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.PrettyActivity;
import com.meldarel.prettyapp.enums.EMainMenuOption;

import org.junit.Test;

public class AboutFragmentTest extends AppTestCase {

    @Test
    public void showsVersionAndOpensLinks() {
        PrettyActivity activity = launch();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The position is About's ordinal plus the header count, as in PrettyActivityTest.tap.
        drawer.performItemClick(null, EMainMenuOption.ABOUT.ordinal() + drawer.getHeaderViewsCount(), 0);
        // Runs the queued fragment transaction so that the content frame holds AboutFragment.
        shadowOf(activity.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        assertEquals("Version 1.0", about.version.getText().toString());
        waitFor("the screen view", () -> trackerHits().contains("screen=About"));

        // The click must start the intent at once, since nextStartedActivity is read straight
        // after it.
        about.getView().findViewById(R.id.about_instagram).performClick();
        Intent link = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://instagram.com/beautyblog.example", link.getDataString());
        waitFor("the link event", () -> trackerHits().contains("action=Open, category=Links, label=About link - https://instagram.com/beautyblog.example"));
    }
}
