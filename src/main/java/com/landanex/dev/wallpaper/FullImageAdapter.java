/*
 * Supplies one full-screen page per image path to a ViewPager, and the inflated page view itself
 * serves as the key object that identifies the page. Each page loads its image asynchronously with
 * Picasso and hides its spinner when loading ends. Load results go into a static flag on
 * WallpaperActivity, so whichever page finishes loading last sets its value.
 */
package com.landanex.dev.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FullImageAdapter extends PagerAdapter {

    private Activity _activity;
    private LayoutInflater inflater;
    /**
     * The page count is this array's length, and a position indexes straight into it.
     */
    private String[] _imagePaths;


    // constructor
    public FullImageAdapter(Activity activity,
                            String[] imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the inflated root view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declare Variables
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
                container, false);
        TouchImageHolder imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        final ProgressBar progressView = viewLayout.findViewById(R.id.progre);
        // skipMemoryCache tells Picasso to neither look up nor store this bitmap in its memory
        // cache. The spinner is hidden on success and on failure. The shared flag is updated only
        // when the layout actually contains the progress view.
        Picasso.with(_activity).load(_imagePaths[position]).skipMemoryCache().into(imgDisplay, new Callback() {
            @Override
            public void onSuccess() {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                    WallpaperActivity.ComplitdownloadTrue=true;
                }
            }

            @Override
            public void onError() {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                    WallpaperActivity.ComplitdownloadTrue=false;
                }
            }
        });
        container.addView(viewLayout);

        // Tags the page with the same path string that was passed to Picasso.
        viewLayout.setTag(_imagePaths[position]);


        return viewLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);

    }
}
