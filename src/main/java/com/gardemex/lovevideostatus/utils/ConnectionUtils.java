/*
 * Reports whether the device has a connected Wi-Fi or mobile network, asking the system
 * ConnectivityManager about each type.
 */
package com.gardemex.lovevideostatus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network type the device lacks gives null and counts as not connected; either type
        // being connected is enough.
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }
}
