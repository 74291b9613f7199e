/*
 * Base activity that links banner, interstitial and rewarded ad holders to shared app data and
 * only shows ads while the activity is visible. onCreate loads AppData and AdData and fetches the
 * remote ad config into adMod. It then builds the three holders, giving the interstitial and
 * rewarded holders hideWaitFragment as their callback so they can dismiss the wait dialog opened
 * before a show. The active flag is true between onStart and onStop, and it blocks delayed
 * interstitials and rewarded shows at other times. A persisted counter in AppData, advanced by
 * incrementMod, decides through isInterstitialTime when an interstitial is due.
 */
package com.galromex.sim.main.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.galromex.sim.R;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.AppRemote;
import com.galromex.sim.main.app.remote.ad.AdMod;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.ad.holder.BannerHolder;
import com.galromex.sim.main.dev.ad.holder.InterstitialHolder;
import com.galromex.sim.main.dev.ad.holder.RewardedHolder;
import com.galromex.sim.main.fragment.WaitFragment;
import com.galromex.sim.main.helper.Connection;

public abstract class AmdActivity extends BaseActivity {

    private AdMod adMod;
    protected AppData appData;

    private WaitFragment waitFragment;

    private boolean active = false;

    protected BannerHolder bannerHolder;
    protected InterstitialHolder interstitialHolder;
    protected RewardedHolder rewardedHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appData = AppData.getInstance(getApplicationContext());
        AdData adData = AdData.getInstance(getApplicationContext());
        waitFragment = new WaitFragment();
        // Starts from the stored ad settings; fetchRemoteConfig may replace them just below.
        adMod = appData.getAdMod();

        // Runs before the holders are built, so any remote ad settings are already written to
        // appData when the holders receive it.
        fetchRemoteConfig();

        bannerHolder = new BannerHolder(this, appData, adData);

        interstitialHolder = new InterstitialHolder(this, appData, adData);
        interstitialHolder.setCallback(this::hideWaitFragment);

        rewardedHolder = new RewardedHolder(this, appData, adData);
        rewardedHolder.setCallback(this::hideWaitFragment);
        rewardedHolder.setActionCallback(this::onRewarded);
    }

    protected void onRewarded(int rewarded) {
    }

    /**
     * Waits adMod.getDelay() milliseconds on the calling thread's looper and tests active only
     * when that delay ends, so an activity stopped in the meantime shows nothing.
     */
    protected void interstitialate(int mode) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (active) {
                    showWaitFragment();
                    interstitialHolder.show(mode);
                }
            }, adMod.getDelay());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showBaner(int adPlace) {
        try {
            bannerHolder.show(adPlace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showRewarded(int rewarded, int mode) {
        try {
            if (active) {
                showWaitFragment();
                // The mode is set before show so the holder already has it when the ad starts.
                rewardedHolder.setMode(mode);
                rewardedHolder.show(rewarded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void initBannerContainer() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // Layouts without a banner_container view simply get no banner.
        if (bannerHolder == null || bannerContainer == null) return;
        bannerHolder.initBannerContainer(bannerContainer);
    }


    /**
     * When the remote source gives no AdMod, a default one is used locally and the stored value in
     * appData is left unchanged; the ad remote settings are stored in either case.
     */
    protected void fetchRemoteConfig() {
        AppRemote appRemote = new AppRemote(this);
        appRemote.fetchConfig();
        try {
            adMod = appRemote.getAdMod();
            if (adMod == null) adMod = new AdMod();
            else {
                appData.setAdMod(adMod);
            }
            appData.setAdRemote(appRemote.getAdRemote());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void incrementMod() {
        try {
            int mod = appData.getMod();
            mod++;
            appData.setMod(mod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example with adMod.getMod() of 3: a counter of 6 gives 6 % 3 == 0, so the counter is saved
     * as 7 and true is returned, and a repeat call at 7 returns false, so one count triggers only
     * once. A counter of 0 never triggers, and a divisor of 0 throws ArithmeticException, which
     * the catch turns into false.
     */
    protected boolean isInterstitialTime() {
        if (adMod == null) {
            adMod = new AdMod();
        }
        try {
            int mod = appData.getMod();
            if (mod != 0 && (mod % adMod.getMod()) == 0) {
                mod++;
                appData.setMod(mod);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void showWaitFragment() {
        // Reuses one dialog instance, so it is skipped when already added or visible, and it is
        // shown only when the connection check passes.
        if (waitFragment == null || waitFragment.isAdded() || waitFragment.isVisible()) return;
        try {
            Connection connection = new Connection(this);
            boolean connected = connection.checkConnection();
            if (connected)
                waitFragment.show(getSupportFragmentManager(), "WaitFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hideWaitFragment() {
        if (waitFragment == null) return;
        try {
            waitFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the rewarded holder, which is the only holder given these
        // lifecycle calls.
        if (rewardedHolder != null) rewardedHolder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardedHolder != null) rewardedHolder.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Holders are null-checked because onCreate may not have reached them.
        if (bannerHolder != null) bannerHolder.onDestroy();
        if (interstitialHolder != null) interstitialHolder.onDestroy();
        if (rewardedHolder != null) rewardedHolder.onDestroy();
    }
}
