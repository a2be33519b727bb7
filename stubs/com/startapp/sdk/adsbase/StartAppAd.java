// Plain stand-in for the StartApp ad service (not rebuilt here): a load succeeds at once, showing an ad shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void loadAd(AdEventListener listener) {
        listener.onReceiveAd(new Ad());
    }

    public boolean showAd() {
        return false;
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
