package com.landanex.dev.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen wallpaper image of a pager page; FullImageAdapter has Picasso load into it.
 */
public class TouchImageHolder extends ImageView {

    public TouchImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
