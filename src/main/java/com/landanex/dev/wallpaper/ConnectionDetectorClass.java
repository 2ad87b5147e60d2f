/*
 * Reports whether the device has a network that is both active and connected, by asking the system
 * ConnectivityManager afresh on each call.
 */
package com.landanex.dev.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active, connected network.
 */
public class ConnectionDetectorClass {

    private Context _context;

    public ConnectionDetectorClass(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network. Null counts as
        // offline, and so does a network that exists but is not yet connected.
        return info != null && info.isConnected();
    }
}
