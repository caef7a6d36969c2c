/*
 * Static checks of the active network through ConnectivityManager. Both methods treat a missing
 * service or no active network as offline.
 */
package com.example.jiangjr.mylibrary.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is unavailable, this returns null, which callers treat the same as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Needs an active network that is also connected.
        return info != null && info.isConnected();
    }

    /** ConnectivityManager.TYPE_* of the active network, -1 when there is none. */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Checks isAvailable, not isConnected, so a network can report its type here while
        // isNetworkConnected still returns false.
        return info != null && info.isAvailable() ? info.getType() : -1;
    }
}
