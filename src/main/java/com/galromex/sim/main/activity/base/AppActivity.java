/*
 * Adds remote app configuration on top of the ad base. On the first resume it asks its own
 * AppRemote to fetch, and the change listener copies game formats, links, coin values and
 * developer settings into AppData, then marks the fetch done. Later resumes skip the fetch and
 * only recheck the stored developer settings. checkAppDev sends the user to a control or app-lock
 * screen, or schedules a new-version dialog, in that priority. checkRemoteActive compares stored
 * and remote promo state and opens at most one of a remote message, share or rate dialog.
 */
package com.galromex.sim.main.activity.base;

import android.os.Bundle;
import android.os.Handler;

import com.galromex.sim.main.activity.helper.ApplockActivity;
import com.galromex.sim.main.activity.helper.ControlActivity;
import com.galromex.sim.main.app.AppRemote;
import com.galromex.sim.main.app.remote.active.AppActive;
import com.galromex.sim.main.app.remote.active.AppDev;
import com.galromex.sim.main.dev.promo.RateFragment;
import com.galromex.sim.main.dev.promo.RemoteMessageFragment;
import com.galromex.sim.main.dev.promo.ShareFragment;
import com.galromex.sim.main.fragment.NewVersionFragment;

public abstract class AppActivity extends AmdActivity {

    private AppRemote appRemote;
    private boolean fetched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appRemote = new AppRemote(this);
        appRemote.setOnChangeListener(this::updateAppRemote);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fetched is set only by the change listener, so each resume fetches again until that
        // listener has run.
        if (!fetched) appRemote.fetchConfig();
        else checkAppDev();
    }

    private void updateAppRemote() {
        try {
            appData.setGameFormats(appRemote.getGameFormats());
            appData.setImprovementLink(appRemote.getImprovementLink());
            appData.setSeasonCoins(appRemote.getSeasonCoins());
            appData.setRewardedCoins(appRemote.getRewardedCoins());
            appData.setAppMob(appRemote.getAppMob());
            updateAppDev();
            checkAppDev();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when copying threw, so later resumes do not fetch again after a failed update.
        fetched = true;
    }

    /**
     * Copies only the listed remote fields onto the stored AppDev, so local fields such as the
     * last alert time survive; the control flag comes from isControl for this package name. A null
     * remote value leaves storage untouched.
     */
    private void updateAppDev() {
        AppDev appDeveloper = appData.getAppDev();
        AppDev tempDeveloper = appRemote.getAppDev();
        String packageName  = getPackageName();
        if (tempDeveloper != null) {

            appDeveloper.setUpdate(tempDeveloper.getUpdate());
            appDeveloper.setUpdateFrequency(tempDeveloper.getUpdateFrequency());

            appDeveloper.setApplock(tempDeveloper.getApplock());
            appDeveloper.setApplockMessage(tempDeveloper.getApplockMessage());
            appDeveloper.setApplockAction(tempDeveloper.getApplockAction());
            appDeveloper.setApplockLink(tempDeveloper.getApplockLink());

            appDeveloper.setActive(tempDeveloper.getActive());
            appDeveloper.setFree(tempDeveloper.getFree());

            appDeveloper.setMat(tempDeveloper.isControl(packageName));
            appData.setAppDev(appDeveloper);
        }
    }


    /**
     * Control takes precedence over app lock, and both replace the task and finish this activity.
     * For an update alert the current time is saved as the last alert before the dialog is posted
     * two seconds later.
     */
    protected void checkAppDev() {
        AppDev appInfo = appData.getAppDev();
        if (appInfo == null) return;
        if (appInfo.isMat()) {
            startClearActivity(ControlActivity.class);
        } else if (appInfo.isApplock()) {
            startClearActivity(ApplockActivity.class);
        } else if (appInfo.isAlertUpdate()) {
            appInfo.setLastAlert(System.currentTimeMillis());
            appData.setAppDev(appInfo);
            Handler handler = new Handler();
            handler.postDelayed(this::showNewVersionFragment, 2000);
        }
    }



    /**
     * The app list is always copied first. A remote message longer than 10 characters that differs
     * from the stored one is shown and ends the method. Otherwise a share value is shown when
     * nonzero and above the stored one, for example stored 2 and remote 3 stores 3 and shows once,
     * since 3 > 3 then fails. Rate is checked last, and only while the stored rate is above -1.
     */
    protected void checkRemoteActive() {
        AppActive appActive = appData.getAppActive();
        AppActive appActiveTemp = appRemote.getAppActive();
        if (appActive == null || appActiveTemp == null) {
            return;
        }
        try {
            appActive.setApps(appActiveTemp.getApps());
            appData.setAppActive(appActive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appActiveTemp.getRemoteMessage() != null && appActiveTemp.getRemoteMessage().length() > 10) {
            if (!appActiveTemp.getRemoteMessage().equals(appActive.getRemoteMessage())) {
                appActive.setRemoteMessage(appActiveTemp.getRemoteMessage());
                startDelayedFragment(new RemoteMessageFragment(), "RemoteMessageFragment", 1200);
                appData.setAppActive(appActive);
                return;
            }
        }

        int shareTemp = appActiveTemp.getShare();
        if (shareTemp != 0 && shareTemp > appActive.getShare()) {
            appActive.setShare(shareTemp);
            startDelayedFragment(new ShareFragment(), "ShareFragment", 1800);
            appData.setAppActive(appActive);
            return;
        }
        if (appActive.getRate() > -1) {
            int rateTemp = appActiveTemp.getRate();
            String rateMessageTemp = appActiveTemp.getRateMessage();

            if (rateTemp != 0 && rateTemp > appActive.getRate()) {
                appActive.setRate(rateTemp);
                // An empty remote rate message is stored as null.
                if (rateMessageTemp == null || rateMessageTemp.isEmpty())  appActive.setRateMessage(null);
                else appActive.setRateMessage(rateMessageTemp);
                startDelayedFragment(new RateFragment(), "RateFragment", 1800);
                appData.setAppActive(appActive);
                appData.setAppActive(appActive);
            }
        }
    }


    /**
     * Posted with a delay, so the activity may already be finishing when this runs.
     */
    protected void showNewVersionFragment() {
        if (!isFinishing()) {
            NewVersionFragment newVersionFragment = new NewVersionFragment();
            startFragment(newVersionFragment, "NewVersionFragment");
        }
    }


}
