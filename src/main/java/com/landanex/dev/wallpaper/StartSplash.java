package com.landanex.dev.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash step between the permission gate and the wallpapers: goes straight on to
 * WallpaperActivity.
 */
public class StartSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WallpaperActivity.class));
        finish();
    }
}
