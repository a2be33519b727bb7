// Plain stand-in for the StartApp ad service (see StartAppAd): a loaded ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
