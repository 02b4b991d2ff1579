// Stand-in for the AppLovin SDK (com.applovin.sdk), which cannot be had here: a loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
}
