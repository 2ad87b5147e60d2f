package com.landanex.dev.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager of full-screen wallpapers, one page per path of the "wallpapers" array, with an About
 * view that opens InformationClass.
 */
public class WallpaperActivity extends Activity {

    // Set by FullImageAdapter: whether the last finished image load succeeded.
    public static boolean ComplitdownloadTrue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FullImageAdapter(this, getResources().getStringArray(R.array.wallpapers)));

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WallpaperActivity.this, InformationClass.class));
            }
        });
    }
}
