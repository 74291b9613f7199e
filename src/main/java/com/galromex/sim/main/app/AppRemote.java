/*
 * Reads app configuration from Firebase Remote Config. fetchConfig must run first, because it
 * assigns the config instance that every getter reads. Fetching uses a one-hour minimum interval,
 * activates the fetched values, and on success notifies the single registered listener. Object
 * getters decode JSON with Gson. AppDev and AppActive are instead assembled from separate flat
 * keys when their JSON key is empty or fails to parse.
 */
package com.galromex.sim.main.app;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.galromex.sim.main.app.remote.active.AppActive;
import com.galromex.sim.main.app.remote.active.AppDev;
import com.galromex.sim.main.app.remote.active.AppMob;
import com.galromex.sim.main.app.remote.ad.AdMod;

public class AppRemote {
    public static final String AD_REMOTE = "ad_remote_e";
    private final Activity activity;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private OnChangeListener onChangeListener;

    /**
     * Invoked only after fetchAndActivate succeeds; a failed fetch triggers no call.
     */
    public interface OnChangeListener {
        void onChange();
    }

    public AppRemote(Activity activity) {
        this.activity = activity;

    }

    /**
     * Values fetched less than 3600 seconds ago are served from cache instead of being fetched
     * again. The completion listener is bound to the activity, so the Task API drops it once that
     * activity stops.
     */
    public void fetchConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // The listener is optional, and one registered after completion does not
                        // receive this call.
                        if (onChangeListener != null)
                            onChangeListener.onChange();
                    }

                });
    }

    /**
     * Remote Config returns an empty string for an unknown key, so an empty string is treated as
     * absent. The method returns null in that case and on a parse error.
     */
    public AdMod getAdMod() {
        String data = mFirebaseRemoteConfig.getString("ad_mod");
        if (data != null && !data.isEmpty()) {
            try {
                return new Gson().fromJson(data, AdMod.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Prefers the JSON under "app_dev". If that value is empty or throws while parsing, it
     * rebuilds AppDev from individual keys.
     */
    public AppDev getAppDev() {
        AppDev appDev;
        String data = mFirebaseRemoteConfig.getString("app_dev");
        if (data != null && !data.isEmpty()) {
            try {
                appDev = new Gson().fromJson(data, AppDev.class);
            } catch (Exception e) {
                e.printStackTrace();
                appDev = parseAppDev();
            }
        } else appDev = parseAppDev();
        return appDev;
    }

    private AppDev parseAppDev() {
        AppDev appDev = new AppDev();
        // getLong yields 0 for unset keys, so each missing numeric field becomes 0. The cast to
        // int keeps only the low 32 bits.
        appDev.setUpdate((int)mFirebaseRemoteConfig.getLong("update"));
        appDev.setUpdateFrequency(mFirebaseRemoteConfig.getLong("update_frequency"));
        appDev.setApplock((int) mFirebaseRemoteConfig.getLong("applock"));
        appDev.setApplockMessage(mFirebaseRemoteConfig.getString("applock_message"));
        appDev.setApplockAction(mFirebaseRemoteConfig.getString("applock_action"));
        return appDev;
    }

    /**
     * Same fallback pattern as getAppDev, using the "app_active" JSON first and then the
     * individual keys.
     */
    public AppActive getAppActive() {
        AppActive appActive;
        String data = mFirebaseRemoteConfig.getString("app_active");
        if (data != null && !data.isEmpty()) {
            try {
                appActive = new Gson().fromJson(data, AppActive.class);
            } catch (Exception e) {
                e.printStackTrace();
                appActive = parseAppActive();
            }
        } else appActive = parseAppActive();
        return appActive;
    }

    private AppActive parseAppActive() {
        AppActive appActive = new AppActive();
        appActive.setRemoteMessage(mFirebaseRemoteConfig.getString("remote_message"));
        appActive.setShare((int) mFirebaseRemoteConfig.getLong("share"));
        appActive.setRate((int) mFirebaseRemoteConfig.getLong("rate"));
        appActive.setRateMessage(mFirebaseRemoteConfig.getString("rate_message"));
        return appActive;
    }

    public String getPrivacyLink() {
        return mFirebaseRemoteConfig.getString("privacy");
    }

    public AppMob getAppMob() {
        String data = mFirebaseRemoteConfig.getString("app_mob");
        if (data != null && !data.isEmpty()) {
            try {
                return new Gson().fromJson(data, AppMob.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getMail() {
        return mFirebaseRemoteConfig.getString("mail");
    }

    /**
     * Returns the raw value for any key the caller supplies, or an empty string when that key is
     * unset.
     */
    public String getAppEnd(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public String getGameFormats() {
        return mFirebaseRemoteConfig.getString("game_formats");
    }

    public String getAdRemote() {
        return mFirebaseRemoteConfig.getString(AD_REMOTE);
    }

    public String getImprovementLink() {
        return mFirebaseRemoteConfig.getString("improvement");
    }

    /**
     * The long is narrowed to int, so values outside the int range wrap around.
     */
    public int getSeasonCoins() {
        return (int) mFirebaseRemoteConfig.getLong("season_coins");
    }

    public int getRewardedCoins() {
        return (int) mFirebaseRemoteConfig.getLong("rewarded_coins");
    }
}
