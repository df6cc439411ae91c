package com.meldarel.prettyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.prettyapp.AppTestCase;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.fragment.EntriesFragment;

import org.junit.Test;

public class PrettyActivityTest extends AppTestCase {

    @Test
    public void startShowsDrawerAndLatestPosts() {
        PrettyActivity activity = launch();

        ListView drawer = activity.drawerList;
        assertEquals(5, drawer.getCount());
        assertEquals(1, drawer.getHeaderViewsCount());
        String[] titles = {"Last posts", "Videos", "Lips", "About"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) drawer.getAdapter().getView(i + 1, null, drawer).findViewById(R.id.nav_option_title);
            assertEquals(titles[i], title.getText().toString());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EntriesFragment);
    }
}
