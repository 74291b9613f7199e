/*
 * Keeps app settings, counters and configuration from remote sources in one private
 * SharedPreferences file behind a process-wide singleton. Plain values go through typed getters
 * and setters. Every write goes through one shared editor and is applied asynchronously.
 * Structured values (game formats, AppDev, AdMod, AppActive, AdRemote, AppMob) are stored as JSON
 * strings and turned back into objects with Gson on each read. When the string is absent or fails
 * to parse, the getter returns a new default object or null. The version stored under "installed"
 * drives the first-install and update checks.
 */
package com.galromex.sim.main.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.main.app.remote.active.AppActive;
import com.galromex.sim.main.app.remote.active.AppDev;
import com.galromex.sim.main.app.remote.active.AppMob;
import com.galromex.sim.main.app.remote.ad.AdMod;
import com.galromex.sim.main.app.remote.ad.AdRemote;
import com.galromex.sim.main.model.GameFormat;

import java.lang.reflect.Type;
import java.util.List;

public class AppData {
    private static final String PREFERENCE = "SportSim";
    public static final int DATA_VERSION = 2;
    private static final String FIRETOKEN = "firetoken";
    private static final String FIRETOKEN_NEW = "firetoken_new";
    private static final String TABLE_SIZE_MODE = "table_size_mode";
    private boolean rating;

    /**
     * Lazily created by getInstance and shared for the rest of the process.
     */
    private static AppData INSTANCE;
    private final SharedPreferences sharedPreferences;
    /**
     * Obtained once in the constructor and reused by every setter. Each apply() updates the
     * in-memory values at once and writes to disk in the background.
     */
    private final SharedPreferences.Editor editor;

    private AppData(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        init();
    }

    private void init() {

    }

    /**
     * Synchronized so that two threads cannot each build an instance. Only the Context from the
     * first call decides which preferences file is bound, and the Context passed on later calls is
     * ignored.
     */
    public synchronized static AppData getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AppData(context);
        return INSTANCE;
    }

    public void setMod(int m) {
        editor.putInt("mod", m).apply();
    }

    public int getMod() {
        return sharedPreferences.getInt("mod", 0);
    }

    public void setModPlay(int m) {
        editor.putInt("mod_play", m).apply();
    }

    public int getModPlay() {
        return sharedPreferences.getInt("mod_play", 0);
    }

    /**
     * Returns 0 when no speed has been stored.
     */
    public long getGameSpeed() {
        return sharedPreferences.getLong("game_speed", 0);
    }

    public void setGameSpeed(long gameSpeed) {
        editor.putLong("game_speed", gameSpeed).apply();
    }

    /**
     * A TypeToken supplies the generic List<GameFormat> type, which a plain class literal cannot
     * express. Callers must handle null, because both a missing value and a parse exception end in
     * the final return.
     */
    public List<GameFormat> getGameFormats() {
        String data = sharedPreferences.getString("game_formats", null);
        if (data != null) {
            try {
                Type listType = new TypeToken<List<GameFormat>>() {
                }.getType();
                return new Gson().fromJson(data, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the text unchecked, so malformed JSON only shows up later as a null from
     * getGameFormats.
     */
    public void setGameFormats(String data) {
        editor.putString("game_formats", data).apply();
    }

    /**
     * Rebuilds AppDev from JSON, then injects the last alert time, which is kept under its own key
     * rather than inside the JSON. If the object reports that an alert is due, the current time is
     * saved as the new last alert. Reading this value can therefore change stored state. A missing
     * string or a parse exception yields a new default AppDev.
     */
    public AppDev getAppDev() {
        AppDev appDev;
        String data = sharedPreferences.getString("app_dev", null);
        if (data != null) {
            try {
                appDev = new Gson().fromJson(data, AppDev.class);
                if (appDev != null) {
                    // A missing key gives 0, the value a never-alerted install sees.
                    appDev.setLastAlert(sharedPreferences.getLong("last_alert", 0));
                    if (appDev.checkIsTimeForAlertUpdate())
                        editor.putLong("last_alert", System.currentTimeMillis()).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                appDev = new AppDev();
            }
        } else appDev = new AppDev();
        return appDev;
    }

    /**
     * An exception during serialisation is printed, and the previously stored JSON stays as it
     * was.
     */
    public void setAppDev(AppDev appDev) {
        try {
            String data = new Gson().toJson(appDev);
            editor.putString("app_dev", data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new AdMod when nothing is stored or parsing throws.
     */
    public AdMod getAdMod() {
        AdMod appAdMod;
        String data = sharedPreferences.getString("ad_mod", null);
        if (data != null) {
            try {
                appAdMod = new Gson().fromJson(data, AdMod.class);
            } catch (Exception e) {
                e.printStackTrace();
                appAdMod = new AdMod();
            }
        } else appAdMod = new AdMod();
        return appAdMod;
    }

    public void setAdMod(AdMod adMod) {
        try {
            String data = new Gson().toJson(adMod);
            editor.putString("ad_mod", data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other object getters, this one also treats an empty string as missing and returns
     * a default AppActive.
     */
    public AppActive getAppActive() {
        AppActive appActive;
        String data = sharedPreferences.getString("app_active", null);
        if (data != null && !data.isEmpty()) {
            try {
                appActive = new Gson().fromJson(data, AppActive.class);
            } catch (Exception e) {
                e.printStackTrace();
                appActive = new AppActive();
            }
        } else appActive = new AppActive();
        return appActive;
    }

    public void setAppActive(AppActive appActive) {
        try {
            String data = new Gson().toJson(appActive);
            editor.putString("app_active", data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setAdRemote stores raw text, so parsing happens only here. The method returns null when
     * nothing is stored or the JSON cannot be parsed.
     */
    public AdRemote getAdRemote() {
        String data = sharedPreferences.getString("ad_remote", null);
        if (data != null) {
            try {
                return new Gson().fromJson(data, AdRemote.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setAdRemote(String remoteJson) {
        editor.putString("ad_remote", remoteJson).apply();
    }

    public long getAdDelay() {
        return sharedPreferences.getLong("ad_delay", 0);
    }

    public void setAdDelay(long delay) {
        editor.putLong("ad_delay", delay).apply();
    }

    public int getAdba() {
        return sharedPreferences.getInt("ad_ba", 0);
    }

    public void setAdba(int adba) {
        editor.putInt("ad_ba", adba).apply();
    }

    public int getAdin() {
        return sharedPreferences.getInt("ad_in", 0);
    }

    public void setAdin(int adin) {
        editor.putInt("ad_in", adin).apply();
    }

    public int getInterstitial() {
        return sharedPreferences.getInt("interstitial", 0);
    }

    public void setInterstitial(int interstitial) {
        editor.putInt("interstitial", interstitial).apply();
    }

    public int getBanner() {
        return sharedPreferences.getInt("banner", 0);
    }

    public void setBanner(int banner) {
        editor.putInt("banner", banner).apply();
    }

    /**
     * Returns null, not a default object, when the value is missing or unparsable.
     */
    public AppMob getAppMob() {
        String data = sharedPreferences.getString("app_mob", null);
        if (data != null) {
            try {
                return new Gson().fromJson(data, AppMob.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setAppMob(AppMob appMob) {
        try {
            String data = new Gson().toJson(appMob);
            editor.putString("app_mob", data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored version defaults to 0, so the install counts as first until setInstalled records
     * a non-zero version.
     */
    public boolean isFirstInstall() {
        return sharedPreferences.getInt("installed", 0) == 0;
    }

    /**
     * With 1 stored, version 2 gives true and version 1 gives false. On a first install (stored
     * 0), any positive version also counts as an update.
     */
    public boolean isUpdated(int version) {
        return version > sharedPreferences.getInt("installed", 0);
    }

    public void setInstalled(int version) {
        editor.putInt("installed", version).apply();
    }

    public String getAppIdent() {
        return sharedPreferences.getString("app_ident", null);
    }

    public void setAppIdent(String appIdent) {
        editor.putString("app_ident", appIdent).apply();
    }

    /**
     * The token and its new-flag are written by two separate apply() calls on the shared editor.
     */
    public void saveFiretoken(String firetoken, boolean isNew) {
        editor.putString(FIRETOKEN, firetoken).apply();
        editor.putBoolean(FIRETOKEN_NEW, isNew).apply();
    }

    public boolean hasNewFiretoken() {
        return sharedPreferences.getBoolean(FIRETOKEN_NEW, false);
    }

    public String getFiretoken() {
        return sharedPreferences.getString(FIRETOKEN, null);
    }

    public int getTableSizeMode() {
        return sharedPreferences.getInt(TABLE_SIZE_MODE, 0);
    }

    public void setTableSizeMode(int tableSizeMode) {
        editor.putInt(TABLE_SIZE_MODE, tableSizeMode).apply();
    }

    public int getMainTournaments() {
        return sharedPreferences.getInt("main_tournaments", 0);
    }

    public void setMainTournaments(int mainTournaments) {
        editor.putInt("main_tournaments", mainTournaments).apply();
    }

    /**
     * Defaults to -1 rather than 0, so an unset value can be told apart from a stored zero.
     */
    public long getDeltaTime() {
        return sharedPreferences.getLong("delta_time", -1);
    }

    public void setDeltaTime(long deltaTime) {
        editor.putLong("delta_time", deltaTime).apply();
    }

    public String getImprovementLink() {
        return sharedPreferences.getString("improvement", null);
    }

    public void setImprovementLink(String improvement) {
        editor.putString("improvement", improvement).apply();
    }

    public String getImprovementData() {
        return sharedPreferences.getString("improvementData", null);
    }

    public void setImprovementData(String improvementData) {
        editor.putString("improvementData", improvementData).apply();
    }

    /**
     * Both coin counts read 0 until a value is stored.
     */
    public int getSeasonCoins() {
        return sharedPreferences.getInt("seasonCoins", 0);
    }

    public void setSeasonCoins(int seasonCoins) {
        editor.putInt("seasonCoins", seasonCoins).apply();
    }

    public int getRewardedCoins() {
        return sharedPreferences.getInt("rewardedCoins", 0);
    }

    public void setRewardedCoins(int rewardedCoins) {
        editor.putInt("rewardedCoins", rewardedCoins).apply();
    }

    /**
     * Falls back to "myformat" when no format has been chosen.
     */
    public String getActiveFormat() {
        return sharedPreferences.getString("activeFormat", "myformat");
    }

    public void setActiveFormat(String activeFormat) {
        editor.putString("activeFormat", activeFormat).apply();
    }

    public boolean isMoved() {
        return sharedPreferences.getBoolean("moved", false);
    }

    public void setMoved(boolean moved) {
        editor.putBoolean("moved", moved).apply();
    }

    /**
     * Defaults to true, unlike the other boolean flags in this class, which default to false.
     */
    public boolean isRatings() {
        return sharedPreferences.getBoolean("ratings", true);
    }

    public void setRatings(boolean ratings) {
        editor.putBoolean("ratings", ratings).apply();
    }
}
