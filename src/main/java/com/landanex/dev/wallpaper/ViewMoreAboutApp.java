/*
 * Shows a WebView screen that loads the more-apps page named by the more_apps_url string resource.
 */
package com.landanex.dev.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the store's more-apps page.
 */
public class ViewMoreAboutApp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the webview.
        setContentView(R.layout.view_more_about_app);
        ((WebView) findViewById(R.id.webview)).loadUrl(getString(R.string.more_apps_url));
    }
}
