/*
 * Entries of the navigation drawer menu, each pairing a title string resource with an icon
 * drawable resource; declaration order is the order the drawer adapter shows them.
 */
package com.meldarel.prettyapp.enums;

import com.meldarel.prettyapp.R;

public enum EMainMenuOption {

    LAST_POSTS(R.string.nav_last_posts, R.drawable.ic_menu_last_posts),
    VIDEOS(R.string.nav_videos, R.drawable.ic_menu_video),
    LIPS(R.string.nav_lips, R.drawable.ic_menu_lips),
    ABOUT(R.string.nav_about, R.drawable.ic_menu_about);

    public int title;
    public int icon;

    private EMainMenuOption(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
