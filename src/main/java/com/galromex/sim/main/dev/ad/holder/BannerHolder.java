/*
 * Shows a banner for a placement. show looks up the placement's item of type 100 in remote config,
 * merges saved stats into it, and walks the item's networks, handing network id 50 to a
 * MaxBannerController. initBannerContainer must be called before show, because that controller
 * loads nothing without a container. Exceptions thrown in show are printed and swallowed.
 */
package com.galromex.sim.main.dev.ad.holder;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.ad.AdItem;
import com.galromex.sim.main.app.remote.ad.AdNetwork;
import com.galromex.sim.main.app.remote.ad.AdPlace;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.app.remote.stats.AdStats;
import com.galromex.sim.main.dev.ad.network.max.MaxBannerController;

public class BannerHolder extends AdHolder {

    private AdItem adItem;

    public BannerHolder(Activity activity, AppData appData, AdData adData) {
        super(activity, appData, adData);
    }

    @Override
    protected void setControllers() {
        maxController = new MaxBannerController(activity, adData);
    }

    @Override
    protected void forceNetworkAction(int place, int network) {
        super.forceNetworkAction(place, network);
        // Only network id 50 has an action. Any other id is still marked disabled, and the next
        // network is tried.
        if (network == 50) {
            maxController.init(place);
        } else {
            showBannerNetwork(place);
        }
    }

    private void showBanner(int place) {
        if (adRemote == null) {
            return;
        }

        AdPlace adPlace = adRemote.findPlaceById(place);
        if (adPlace == null) {
            return;
        }

        adItem = adPlace.findItemByType(100);
        if (adItem == null) {
            return;
        }

        // Stats saved under the id built from the place and type are appended before a network is
        // chosen; when none are saved, the item is used as configured.
        AdStats stats = adData.getAdItemStats(AdStats.createId(place, 100));
        if (stats != null) {
            adItem.appendStats(stats);
        }
        showBannerNetwork(place);

    }

    private void showBannerNetwork(int place) {
        if (adItem == null) {
            return;
        }

        AdNetwork network = adItem.findNextActiveNetwork();
        if (network != null) {
            // The network is disabled before dispatch, so when forceNetworkAction comes back here
            // for an id other than 50, the one just tried is already disabled.
            network.setDisabled(true);
            forceNetworkAction(place, network.getId());
        }
    }

    public void initBannerContainer(LinearLayout container) {
        if (maxController != null) {
            maxController.initBannerContainer(container);
        }
    }

    @Override
    public void show(int place) {
        try {
            showBanner(place);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        maxController.onDestroy();
    }
}
