/*
 * Sets up process-wide services when the application starts. The Universal Image Loader singleton
 * is configured once in onCreate. A Google Analytics tracker is created on first request and
 * reused after that.
 */
package com.meldarel.prettyapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.androidannotations.annotations.EApplication;

@EApplication
public class PrettyApplication extends Application {

    private Tracker mGoogleAnalyticsTracker=null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loader threads run two steps below normal priority. Only one size of each image is kept
        // in memory. Disk cache files are named by an MD5 hash of the image URI, with the cache
        // capped at about 20 MB. The most recently queued tasks are processed first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(20000000)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any ImageLoader.getInstance() display call elsewhere, because the
        // singleton cannot load images until it is initialized.
        ImageLoader.getInstance().init(config);
    }

    /**
     * The method is synchronized so that concurrent first calls build only one tracker. Later
     * calls return the cached instance.
     */
    public synchronized Tracker getTracker() {
        if (mGoogleAnalyticsTracker==null) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
            // Queued hits are dispatched every 120 seconds. With dry run off, they are actually
            // sent.
            ga.setLocalDispatchPeriod(120);
            ga.setDryRun(false);
            mGoogleAnalyticsTracker = ga.newTracker("UA-00000000-1");
            mGoogleAnalyticsTracker.enableExceptionReporting(true);
            // Automatic activity tracking is off, so screens are recorded only where code reports
            // them explicitly.
            mGoogleAnalyticsTracker.enableAutoActivityTracking(false);
        }
        return mGoogleAnalyticsTracker;
    }
}
