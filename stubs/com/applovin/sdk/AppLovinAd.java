// Plain stand-in for the AppLovin ad service (see AppLovinSdk): a loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
}
