/*
 * Reads connectivity and screen size from a Context.
 */
package com.renteto.parents.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline. The call needs the
        // ACCESS_NETWORK_STATE permission.
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        // Pixels from the current display metrics, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
