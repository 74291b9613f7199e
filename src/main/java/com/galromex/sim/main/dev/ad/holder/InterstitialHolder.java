/*
 * Shows a full-screen interstitial for a placement and reports completion through Callback. init
 * must run first: it creates the MAX interstitial for the place, and show only asks it to load
 * when it exists. show finds the placement's item of type 300, merges saved stats, then tries its
 * networks in turn, and network id 50 loads the MAX ad, which shows itself once loaded.
 * Callback.onComplete fires either when that ad loads or when no active network remains.
 */
package com.galromex.sim.main.dev.ad.holder;

import android.app.Activity;

import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.ad.AdItem;
import com.galromex.sim.main.app.remote.ad.AdNetwork;
import com.galromex.sim.main.app.remote.ad.AdPlace;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.app.remote.stats.AdStats;
import com.galromex.sim.main.dev.ad.network.max.MaxInterstitialController;

public class InterstitialHolder extends AdHolder {

    private AdItem adItem;

    public InterstitialHolder(Activity activity) {
        super(activity);
    }

    public InterstitialHolder(Activity activity, AppData appData, AdData adData) {
        super(activity, appData, adData);
    }

    @Override
    protected void setControllers() {
        maxController = new MaxInterstitialController(activity, adData);
        // The controller calls back after it has loaded and shown an ad, which is how the holder's
        // Callback learns that the ad was shown.
        maxController.setNetworkCallback(this::onComplete);
    }

    @Override
    protected void forceNetworkAction(int place, int network) {
        super.forceNetworkAction(place, network);
        if (network == 50) {
            loadMaxInterstitial();
        } else {
            // No controller here serves another network, so the next one is tried.
            showInterstitialNetwork(place);
        }
    }

    private void showInterstitial(int place) {

        if (adRemote == null) {
            return;
        }

        AdPlace adPlace = adRemote.findPlaceById(place);
        if (adPlace == null) {
            return;
        }

        adItem = adPlace.findItemByType(300);
        if (adItem == null) {
            return;
        }

        AdStats stats = adData.getAdItemStats(AdStats.createId(place, 300));
        if (stats != null) {
            adItem.appendStats(stats);
        }

        showInterstitialNetwork(place);
    }

    private void showInterstitialNetwork(int place) {
        if (adItem == null) {
            return;
        }

        AdNetwork network = adItem.findNextActiveNetwork();
        if (network != null) {
            network.setDisabled(true);
            forceNetworkAction(place, network.getId());
        } else {
            // With no network left to try, completion is still reported, so the caller gets
            // onComplete even though no ad ran.
            onComplete();
        }
    }

    private void loadMaxInterstitial() {
        // If init was never called or found no ad id, nothing loads and the Callback is not
        // invoked on this path.
        if (maxController.isInitialized()) {
            maxController.loadAd();
        }
    }

    private void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void init(int place) {
        maxController.init(place);
    }

    @Override
    public void show(int place) {
        try {
            showInterstitial(place);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        maxController.onPause();
    }

    @Override
    public void onStop() {
        maxController.onStop();
    }

    @Override
    public void onResume() {
        maxController.onResume();
    }

    @Override
    public void onDestroy() {
        maxController.onDestroy();
    }
}
