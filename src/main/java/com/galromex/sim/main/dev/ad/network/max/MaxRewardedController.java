/*
 * Loads an AppLovin MAX rewarded ad for a place, shows it as soon as it is ready and reports the
 * reward. init fetches the ad for the place's unit id, attaches a listener and starts loading in
 * one step, so each call from the holder triggers a new load. Loaded, clicked and rewarded events
 * are recorded with action codes 1, 2 and 3 for type 500 and network 50; a reward also calls the
 * action callback with 1. Failed loads are retried after a delay that doubles with each attempt.
 */
package com.galromex.sim.main.dev.ad.network.max;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.ad.AdBoard;
import com.galromex.sim.main.dev.ad.network.base.NetworkController;
import com.galromex.sim.main.helper.Firelog;

import java.util.concurrent.TimeUnit;

public class MaxRewardedController extends NetworkController {

    private MaxRewardedAd rewardedAd;
    private int retryAttempt;

    public MaxRewardedController(Activity activity, AdData adData) {
        super(activity, adData);
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void loadAd() {

    }

    @Override
    public void init(int place) {
        String adIdent = AdBoard.getId(500, 50, place);
        if (adIdent != null) {
            rewardedAd = MaxRewardedAd.getInstance(adIdent, activity);
            // The listener is set before loadAd, so no load result arrives without a listener to
            // handle it.
            initListener(adIdent, place);
            showAd();
        }
    }

    private void showAd() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    private void initListener(String adIdent, int place) {
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {

                if (rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }

                retryAttempt = 0;

                // The network callback runs on every successful load, even when isReady is false
                // and nothing was shown.
                if (networkCallback != null) {
                    networkCallback.onAdLoaded();
                }
                updateStats(place, 500, 50, 1);
                Firelog.log(activity, "A007",
                        "MAX Show Rewarded " + name, "AdMax");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                retryAttempt++;
                // With the exponent capped at 6, attempt 1 waits 2 seconds, attempt 2 waits 4, and
                // any attempt from 6 on waits 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // The retry reuses the same ad object, so the listener set in init handles its
                // result.
                new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);

                Firelog.log(activity, "E007",
                        "MAX Error Rewarded " + name, "AdMax");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // A display failure starts a new load, and a successful load will try to show the
                // ad again.
                rewardedAd.loadAd();
                Firelog.log(activity, "R007",
                        "MAX Reward Rewarded " + name, "AdMax");
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                updateStats(place, 500, 50, 2);
                Firelog.log(activity, "C007",
                        "MAX Click Rewarded " + name, "AdMax");
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                if (actionCallback != null) {
                    actionCallback.onAction(1);
                }
                updateStats(place, 500, 50, 3);
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {

            }

        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }


}
