/*
 * Answers whether the device's active network is connected or connecting, asking the application
 * instance for the system service; the nested interface only declares a change callback.
 */
package com.valtevik.bim.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network, from the system's ConnectivityManager.
 */
public class ConnectivityReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which is read as offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
