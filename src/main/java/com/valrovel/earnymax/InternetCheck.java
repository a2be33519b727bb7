/*
 * Reports whether the device has a mobile or Wi-Fi network that is connected or still connecting,
 * asking the connectivity service for each type's state through a helper that treats a type with
 * no info as disconnected.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    public boolean isInternetOn(Context _context) {

        ConnectivityManager connectionManager = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A connecting network already counts as online; the first matching state ends the check.
        if (state(connectionManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                //for 3G
                state(connectionManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                //for WiFi
                state(connectionManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                state(connectionManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)
        {
            return true;

        } else if (state(connectionManager, ConnectivityManager.TYPE_MOBILE) ==
                NetworkInfo.State.DISCONNECTED ||
                state(connectionManager, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.DISCONNECTED)

        {
            // This branch and the final return both give false, so states such as suspended or
            // unknown also count as offline.
            return false;
        }
        return false;
    }

    // a device without that kind of network (a wifi-only tablet has no mobile one) has no info for it
    private NetworkInfo.State state(ConnectivityManager connectionManager, int type) {
        NetworkInfo info = connectionManager.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
