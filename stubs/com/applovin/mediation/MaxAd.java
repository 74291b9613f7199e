package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxAd: the ad a listener is told about. The app reads nothing from it.
 */
public interface MaxAd {
}
