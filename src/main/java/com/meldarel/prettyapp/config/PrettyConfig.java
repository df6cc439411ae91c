package com.meldarel.prettyapp.config;

import com.meldarel.prettyapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Settings shared by every screen that shows images.
 */
public class PrettyConfig {

    /**
     * Images are kept in memory and on disk (BlogPostFragment opens a grid image from the disk
     * cache); noimage shows while one loads and when it fails.
     */
    public static final DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.noimage)
            .showImageOnFail(R.drawable.noimage)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
