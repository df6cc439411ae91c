package com.meldarel.prettyapp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.prettyapp.activity.PrettyActivity;

import org.junit.Test;

/**
 * Starts the app as a user would, with Robolectric as its Android host, against the blog API
 * stand-in, and prints what the screen shows. Not one of the tests: run it with
 * mvn -B test -Dtest=StartPrettyApp
 */
public class StartPrettyApp extends AppTestCase {

    @Test
    public void start() {
        PrettyActivity activity = launch();

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.main_toolbar)).getTitle());
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            TextView option = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.nav_option_title);
            System.out.println("Drawer: " + option.getText());
        }

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.entries_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> posts = list.getAdapter();
        waitFor("the first page of posts", () -> posts.getItemCount() > 1);
        // Each row is bound as the list binds it; the last one is the loading footer.
        for (int i = 0; i < posts.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = posts.createViewHolder(list, posts.getItemViewType(i));
            posts.bindViewHolder(row, i);
            System.out.println("Post: " + ((TextView) row.itemView.findViewById(R.id.item_blog_list_title)).getText());
        }
    }
}
