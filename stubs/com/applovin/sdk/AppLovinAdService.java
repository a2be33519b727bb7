// Plain stand-in for the AppLovin ad service (see AppLovinSdk): every load succeeds at once.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd());
    }
}
