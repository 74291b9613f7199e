package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxError: the reason a load or display failed. The stand-in ads do
 * not fail, and the app reads nothing from it.
 */
public interface MaxError {
}
