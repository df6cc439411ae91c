/*
 * Feeds a grid with one image view per URL in sources. Positions map straight to list indices and
 * item ids, and getView makes or reuses a fixed-height, center-cropped cell and asks the shared
 * ImageLoader to fill it with the shared options.
 */
package com.meldarel.prettyapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EBean;

import java.util.List;

/**
 * One image view per source URL, loaded by Universal Image Loader. Sources, options and context
 * must be set before the adapter is attached.
 */
@EBean
public class OnlineImageAdapter extends BaseAdapter {

    public List<String> sources = null;
    public DisplayImageOptions options = null;
    public Context context = null;

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(int position) {
        return sources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView v;
        // Only a new cell needs layout params and a scale type, since a recycled one keeps its
        // own; the loader is still called either way, so a reused view switches to the image for
        // its new position.
        if (convertView == null) {
            // Square cells of 100dp.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            v = new ImageView(context);
            v.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            v = (ImageView) convertView;
        }

        ImageLoader.getInstance().displayImage(sources.get(position), v, options);
        return v;
    }
}
