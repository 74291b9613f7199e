/*
 * Base for the per-network ad controllers. It holds the activity, the AdData stats store, an
 * optional banner container, a display name and three callbacks that the holders set, and it
 * offers stat recording and lifecycle hooks. Subclasses implement init, loadAd and isInitialized,
 * and their SDK listeners call updateStats and the callbacks.
 */
package com.galromex.sim.main.dev.ad.network.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galromex.sim.main.app.remote.stats.AdData;

public abstract class NetworkController {

    protected final Activity activity;
    protected String name;
    protected NetworkSwitchCallback networkSwitchCallback;
    protected NetworkCallback networkCallback;
    protected ActionCallback actionCallback;
    protected AdData adData;
    protected LinearLayout bannerContainer;

    public NetworkController(Activity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;
        // An empty default keeps log messages that append the name free of "null".
        name = "";
    }

    public void initBannerContainer(LinearLayout container) {
        bannerContainer = container;
    }

    public void updateStats(int place, int type, int network, int action) {
        if (adData == null) {
            return;
        }
        // Stat failures are printed and ignored, so a failure in stats bookkeeping never
        // propagates out of an ad callback; with no AdData, nothing is recorded.
        try {
            adData.updateStats(place, type, network, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkCallback(NetworkCallback callback) {
        this.networkCallback = callback;
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setNetworkSwitchCallback(NetworkSwitchCallback callback) {
        this.networkSwitchCallback = callback;
    }

    protected void showBannerContainer() {
        // Needs initBannerContainer to have been called first; with no container this throws a
        // NullPointerException.
        bannerContainer.setVisibility(View.VISIBLE);
    }

    protected void hideBannerContainer() {
    }

    public abstract boolean isInitialized();

    public abstract void loadAd();

    public abstract void init(int place);

    public void onResume() {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public interface NetworkCallback {
        void onAdLoaded();
    }

    public interface ActionCallback {
        void onAction(int action);
    }

    public interface NetworkSwitchCallback {
        void onSwitchNetwork(int place);
    }

}
