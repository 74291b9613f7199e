/*
 * Base for the banner, interstitial and rewarded holders, which pick an ad network for a placement
 * from remote config and drive one NetworkController. Each constructor stores the activity,
 * AppData and AdData, reads the AdRemote config, then calls setControllers so the subclass can
 * build its controller. The init, show and lifecycle methods do nothing here and are overridden
 * where a subclass needs them.
 */
package com.galromex.sim.main.dev.ad.holder;

import android.app.Activity;

import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.ad.AdRemote;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.ad.network.base.NetworkController;

public abstract class AdHolder {

    protected final Activity activity;
    protected AppData appData;
    protected Callback callback;
    protected ActionCallback actionCallback;
    AdData adData;
    AdRemote adRemote;
    NetworkController maxController;
    boolean loaded;
    private int mode;

    AdHolder(Activity activity) {
        this.activity = activity;
        appData = AppData.getInstance(activity.getApplicationContext());
        adData = AdData.getInstance(activity.getApplicationContext());
        adRemote = appData.getAdRemote();
        // setControllers runs inside this constructor, before any subclass field initializers, so
        // an override may only rely on activity, appData, adData and adRemote being set.
        setControllers();
    }

    AdHolder(Activity activity, AppData appData, AdData adData) {
        this.activity = activity;
        this.appData = appData;
        this.adData = adData;
        this.adRemote = appData.getAdRemote();
        setControllers();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected abstract void setControllers();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setName(String name) {
    }

    public void init(int place) {
    }

    public void show(int place) {

    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The subclasses call this once for each network chosen during fallback; they call super and
     * then dispatch on the network id.
     */
    protected void forceNetworkAction(int place, int network) {

    }

    public interface Callback {

        void onComplete();
    }

    public interface ActionCallback {
        void onAction(int action);
    }

}
