/*
 * Shows a rewarded ad for a placement and reports both the reward and completion back to the
 * caller. show finds the placement's item of type 500, merges saved stats, unlocks the item once,
 * then tries its networks in turn; network id 50 initialises a MaxRewardedController, which loads
 * and shows the ad. The controller's load callback drives Callback.onComplete and its reward
 * callback drives ActionCallback. init does nothing here because the controller is set up at show
 * time.
 */
package com.galromex.sim.main.dev.ad.holder;

import android.app.Activity;

import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.ad.AdItem;
import com.galromex.sim.main.app.remote.ad.AdNetwork;
import com.galromex.sim.main.app.remote.ad.AdPlace;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.app.remote.stats.AdStats;
import com.galromex.sim.main.dev.ad.network.max.MaxRewardedController;

public class RewardedHolder extends AdHolder {

    private AdItem adItem;

    public RewardedHolder(Activity activity) {
        super(activity);
    }

    public RewardedHolder(Activity activity, AppData appData, AdData adData) {
        super(activity, appData, adData);
    }

    @Override
    protected void setControllers() {
        maxController = new MaxRewardedController(activity, adData);
        maxController.setNetworkCallback(this::onComplete);
        // Whatever action code the controller reports, the caller's ActionCallback receives 1. The
        // field is read when the reward arrives, so setActionCallback may be called after
        // construction.
        maxController.setActionCallback(action -> {
            if (actionCallback != null) {
                actionCallback.onAction(1);
            }
        });
    }

    @Override
    public void init(int place) {

    }

    private void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void show(int place) {
        try {
            showRewarded(place, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRewarded(int place, boolean unlock) {

        if (adRemote == null) {
            return;
        }

        AdPlace adPlace = adRemote.findPlaceById(place);
        if (adPlace == null) {
            return;
        }

        adItem = adPlace.findItemByType(500);
        if (adItem == null) {
            return;
        }

        AdStats stats = adData.getAdItemStats(AdStats.createId(place, 500));
        if (stats != null) {
            adItem.appendStats(stats);
        }

        rewardedNetwork(place, unlock);
    }

    private void rewardedNetwork(int place, boolean unlock) {
        if (adItem == null) {
            return;
        }

        if (unlock) {
            // Only the first pass from showRewarded unlocks the item; fallback passes from
            // forceNetworkAction send false, so one call to show unlocks the item once.
            adItem.unlock();
        }

        AdNetwork network = adItem.findNextActiveNetwork();
        if (network != null) {
            network.setDisabled(true);
            forceNetworkAction(place, network.getId());
        } else {
            // Completion is still reported when no network remains, so the caller gets onComplete
            // even when no ad ran.
            onComplete();
        }
    }

    @Override
    protected void forceNetworkAction(int place, int network) {
        super.forceNetworkAction(place, network);
        if (network == 50) {
            maxController.init(place);
        } else {
            // No controller here serves another network, so the next one is tried.
            rewardedNetwork(place, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (maxController != null) {
            maxController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (maxController != null) {
            maxController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (maxController != null) {
            maxController.onDestroy();
        }
    }


}
