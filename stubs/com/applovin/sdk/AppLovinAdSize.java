// Plain stand-in for the AppLovin ad service (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
