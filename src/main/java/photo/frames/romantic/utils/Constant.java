/*
 * Static network check that asks ConnectivityManager for the active network and reports whether it
 * is connected.
 */
package photo.frames.romantic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    /** True when the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected instead of
        // failing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
