/*
 * Loads an AppLovin MAX interstitial and shows it as soon as it is ready. init builds the ad for
 * the place's unit id and attaches a listener but does not load; loadAd, called by the holder,
 * starts loading. A successful load shows the ad, records stats and calls the network callback. A
 * failed load is retried after a delay that doubles with each attempt.
 */
package com.galromex.sim.main.dev.ad.network.max;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.ad.AdBoard;
import com.galromex.sim.main.dev.ad.network.base.NetworkController;
import com.galromex.sim.main.helper.Firelog;

import java.util.concurrent.TimeUnit;

public class MaxInterstitialController extends NetworkController {

    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    public MaxInterstitialController(Activity activity, AdData adData) {
        super(activity, adData);
    }

    @Override
    public boolean isInitialized() {
        // True only after init has found an ad unit id and created the ad.
        return interstitialAd != null;
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }


    @Override
    public void init(int place) {
        String adIdent = AdBoard.getId(300, 50, place);
        if (adIdent != null) {
            // A repeated init replaces the ad and its listener with new ones bound to the new
            // place.
            interstitialAd = new MaxInterstitialAd(adIdent, activity);
            interstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        updateStats(place, 300, 50, 1);
                        if (networkCallback != null) {
                            networkCallback.onAdLoaded();
                        }
                        Firelog.log(activity, "A101",
                                "MAX Show Interstitial " + name, "AdMax");
                    }
                    // Reset after every load, so the next failure starts the backoff at 2 seconds
                    // again.
                    retryAttempt = 0;
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    retryAttempt++;
                    // The exponent is capped at 6: attempt 1 waits 2 seconds, attempt 3 waits 8,
                    // and attempt 6 and later wait 64 seconds.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                    // The Handler is bound to the looper of the thread running this callback and
                    // posts the retry to that thread.
                    new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
                    Firelog.log(activity, "E101",
                            "MAX Error Interstitial " + name, "AdMax");
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // A failed display starts a fresh load, and a successful load will show the ad
                    // again.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    Firelog.log(activity, "C101",
                            "MAX Click Interstitial " + name, "AdMax");
                    updateStats(place, 300, 50, 2);
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                }
            });

        }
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
