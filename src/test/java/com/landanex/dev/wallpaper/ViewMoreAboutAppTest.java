/*
 * Checks that the more-apps screen loads the more_apps_url string into its WebView.
 */
package com.landanex.dev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewMoreAboutAppTest {

    @Test
    public void loadsMoreAppsPage() {
        ViewMoreAboutApp activity = Robolectric.setupActivity(ViewMoreAboutApp.class);
        WebView webView = activity.findViewById(R.id.webview);
        // Robolectric's WebView shadow only records each loadUrl call and fetches nothing, so this
        // test needs no network.
        assertEquals(activity.getString(R.string.more_apps_url), shadowOf(webView).getLastLoadedUrl());
    }
}
