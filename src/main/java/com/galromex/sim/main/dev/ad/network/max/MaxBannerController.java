/*
 * Loads an AppLovin MAX banner into the container the holder supplies and records its events. init
 * looks up the ad unit id for type 100, network 50 and the place, then builds a MaxAdView that
 * fills the container's width, makes it the container's only child and starts loading. The
 * listener shows the container on load and records stats. On a failed load it hides the container
 * and asks the switch callback, if one is set, to move the place to another network. Loading is
 * driven from init, so isInitialized and loadAd do nothing.
 */
package com.galromex.sim.main.dev.ad.network.max;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.galromex.sim.R;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.ad.AdBoard;
import com.galromex.sim.main.dev.ad.network.base.NetworkController;
import com.galromex.sim.main.helper.Firelog;

public class MaxBannerController extends NetworkController {

    private MaxAdView adView;

    public MaxBannerController(Activity activity, AdData adData) {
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
        // Without a container there is nowhere to place the view, so nothing is loaded.
        if (bannerContainer == null) {
            return;
        }

        // When AdBoard returns null for this combination, no banner is created.
        String adIdent = AdBoard.getId(100, 50, place);
        if (adIdent != null) {
            startInit(place, adIdent);
        }
    }

    private void startInit(int place, String adIdent) {

        // A banner from an earlier init is destroyed before it is replaced.
        if (adView != null) {
            adView.destroy();
        }
        adView = new MaxAdView(adIdent, activity);
        adView.setListener(initListener(place));

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Banner height: 90dp on tablets, 50dp otherwise
        int heightPx = AppLovinSdkUtils.dpToPx(activity, AppLovinSdkUtils.isTablet(activity) ? 90 : 50);

        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        adView.setBackgroundColor(activity.getResources().getColor(R.color.background));

        // Clearing first leaves the new banner as the only child of the container.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.loadAd();

    }


    private MaxAdViewAdListener initListener(int place) {
        return new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                showBannerContainer();
                // Action code 1 is recorded on load and 2 on click, both for type 100 and network
                // 50.
                updateStats(place, 100, 50, 1);
                Firelog.log(activity, "A103",
                        "MAX Show Banner", "AdMax");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (bannerContainer != null) {
                    hideBannerContainer();
                }
                if (networkSwitchCallback != null) {
                    networkSwitchCallback.onSwitchNetwork(place);
                }
                Firelog.log(activity, "E103",
                        "MAX Error Banner", "AdMax");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Firelog.log(activity, "C103",
                        "MAX Click Banner", "AdMax");
                updateStats(place, 100, 50, 2);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
                Firelog.log(activity, "D103",
                        "MAX Opened Banner", "AdMax");
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }
        };
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

}
