package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxReward: the reward a rewarded ad grants. The app reads nothing
 * from it.
 */
public interface MaxReward {
}
