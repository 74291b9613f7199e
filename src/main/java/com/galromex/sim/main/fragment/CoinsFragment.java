/*
 * Coins screen that shows the user's coin balance, opens the team-rating screen while coins
 * remain, and offers a rewarded ad whose link several checks show or hide. The Me record arrives
 * through MainViewModel live data. Each delivery, and each resume after the first, runs initMe,
 * which updates the texts and then recomputes rewarded and deltaEnabled through checkDelta and
 * checkMeRewarded. On resume, checkConnection then hides the link when the device is offline.
 */
package com.galromex.sim.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.TeamsActivity;
import com.galromex.sim.main.app.remote.ad.AdMod;
import com.galromex.sim.main.app.remote.ad.AdPlace;
import com.galromex.sim.main.app.remote.ad.AdRemote;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.Connection;
import com.galromex.sim.main.helper.DateTimeHelper;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MainViewModel;

import java.util.Calendar;
import java.util.Objects;

public class CoinsFragment extends ModFragment {

    public static final String TAG = "CoinsFragment";
    /**
     * Tolerance in milliseconds, plus or minus, between the stored and current boot-time estimates
     * in checkDelta.
     */
    private final static int DELTA_RANGE = 6000;

    private AdMod adMod;
    private AdPlace adPlace;

    private TextView incrementInfo;
    private TextView incrementRate;
    private TextView coinsInfo;
    private TextView coinsInfoText;

    private TextView rewardedView;
    private MainViewModel viewModel;
    private Connection connection;

    private Me me;

    /**
     * rewarded decides whether a tap may request the ad, deltaEnabled records the outcome of
     * checkDelta, and disabled blocks the rating screen once no coins are left.
     */
    private boolean rewarded;
    /**
     * Toast text for a refused ad tap; null keeps the refusal silent.
     */
    private String rewardedMessage;
    private boolean deltaEnabled;
    private boolean disabled;
    private int seasonCoins;
    private int coins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connection = new Connection(getLifecycleActivity());
        adMod = appData.getAdMod();
        AdRemote adRemote = appData.getAdRemote();
        if (adRemote != null) {
            // The ad place is looked up by a fixed id. It stays null when no remote ad config
            // exists, and later checks treat null as not blocked.
            adPlace = adRemote.findPlaceById(5000);
        }
        rewarded = true;
        deltaEnabled = true;
        seasonCoins = appData.getSeasonCoins();
        // A stored value of 0 falls back to a default: 3 season coins here and 1 rewarded coin
        // below.
        if (seasonCoins == 0) {
            seasonCoins = 3;
        }
        coins = appData.getRewardedCoins();
        if (coins == 0) {
            coins = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_coins, container, false);
        initDialog();
        initHeader(view, "Coins");

        incrementRate = view.findViewById(R.id.increment_rate);
        incrementInfo = view.findViewById(R.id.increment_info);

        coinsInfo = view.findViewById(R.id.coins_info);
        coinsInfoText = view.findViewById(R.id.coins_info_text);

        incrementRate.setOnClickListener(v -> startTeamsActivity());

        rewardedView = view.findViewById(R.id.link_rewarded_ad);
        rewardedView.setOnClickListener(v -> showRewardedAd());

        String prid = coins > 1 ? " Coins" : " Coin";
        rewardedView.setText("Watch Ad to earn " + coins + prid);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // me is set only after the first live-data delivery, so this refresh is skipped until
        // then.
        if (me != null) {
            try {
                initMe();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkConnection();
    }

    private void checkConnection() {
        try {
            // Offline hides the link. Otherwise, including when connection is null, the link shows
            // only when both flags allow it, which overrides what initMe last set.
            if (connection != null && !connection.checkConnection()) {
                showAdLink(false);
            } else {
                showAdLink(deltaEnabled && rewarded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdLink(boolean b) {
        if (getContext() == null) return;
        if (rewardedView != null) {
            if (b) {
                rewardedView.setVisibility(View.VISIBLE);
            } else {
                rewardedView.setVisibility(View.GONE);
            }
        }
    }

    private void startTeamsActivity() {
        // disabled starts false, so before the first data arrives a tap still opens the rating
        // screen.
        if (!disabled) {
            startActivity(new Intent(getLifecycleActivity(), TeamsActivity.class).setAction("rate"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainViewModel.Factory factory = new MainViewModel.Factory(
                Objects.requireNonNull(getLifecycleActivity()).getApplication());
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(MainViewModel.class);
        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getMeLiveData().observe(getViewLifecycleOwner(), meResource -> {
            if (meResource != null) {
                me = meResource.getData();
                initMe();
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initMe() {
        if (me != null) {
            if (me.getAction() == 1) {
                String prid = coins > 1 ? " coins" : " coin";
                Toast.makeText(getContext(), "You got " + coins + prid, Toast.LENGTH_SHORT).show();
            }
            // Resetting the action to 0 makes the reward toast show once per reward, even when
            // onResume calls initMe again on the same record.
            me.setAction(0);
            coinsInfo.setText(String.valueOf(me.getCoins()));
            coinsInfoText.setText("Every new season you will get " + seasonCoins + " new coins");

            try {
                checkDelta();
                checkMeRewarded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Compares the boot-time estimate with the stored one to detect changes of the device clock
    private void checkDelta() {
        if (appData == null || getContext() == null) return;
        long deltaTime = appData.getDeltaTime();
        // Wall time minus time since boot estimates the boot moment. With a stored 1,000,000, the
        // window is 994,001 to 1,005,999. A current 1,004,000 enables the ad, while moving the
        // clock an hour ahead adds 3,600,000 and disables it.
        long delta = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        if (getContext() != null) {
            // -1 means nothing is stored yet, so the first run stores the current estimate and
            // passes the check.
            if (deltaTime == -1) {
                appData.setDeltaTime(delta);
                deltaTime = delta;
            }
            if (delta > (deltaTime - DELTA_RANGE) && delta < (deltaTime + DELTA_RANGE)) {
                rewarded = true;
                deltaEnabled = true;
                showAdLink(true);
            } else {
                rewarded = false;
                deltaEnabled = false;
                showAdLink(false);
            }
        }
    }

    private void checkMeRewarded() {
        if (me == null) return;
        // Order matters here. The cap and a blocked place clear rewarded, but checkRewardedByTime
        // can set it back to true when the last reward fell on an earlier day.
        if (me.getCoinsRewarded() >= adMod.getMaxRewarded()) {
            rewarded = false;
            rewardedMessage = "No more ads";
        }
        if (rewarded && adPlace != null && adPlace.isBlock()) {
            rewarded = false;
        }
        if (deltaEnabled && (adPlace == null || !adPlace.isBlock())) {
            checkRewardedByTime(me);
        }
        // A zero or negative balance disables the rating action and swaps the info text.
        if (me.getCoins() <= 0) {
            disabled = true;
            incrementRate.setTextColor(getResources().getColor(R.color.colorPrimary));
            incrementInfo.setText("You have no more coins.");
        } else {
            disabled = false;
            incrementRate.setTextColor(getResources().getColor(R.color.blue));
            incrementInfo.setText(getTextInfo(me.getCoins()));
        }
        showAdLink(rewarded);
    }

    /**
     * coinsRewardedDay is the millisecond time of the last reward, and 0 means never. A
     * last-reward time in the future blocks the ad silently. A later year or a later day of year
     * re-enables it. A reward on the same day leaves rewarded as it was. It is not run for a
     * blocked place, which stays blocked on every day.
     */
    private void checkRewardedByTime(Me me) {
        if (me.getCoinsRewardedDay() > 0) {
            DateTimeHelper d = new DateTimeHelper();
            DateTimeHelper last = new DateTimeHelper(me.getCoinsRewardedDay());
            if (d.getTimeInMillis() < me.getCoinsRewardedDay()) {
                rewarded = false;
                rewardedMessage = null;
                showAdLink(false);
            } else {
                // For example, a last reward on day 40 and today on day 41 of the same year
                // enables the ad. A reward in December with today in January passes through the
                // year check instead.
                if (d.get(Calendar.YEAR) > last.get(Calendar.YEAR)) {
                    rewarded = true;
                } else if (d.get(Calendar.DAY_OF_YEAR) > last.get(Calendar.DAY_OF_YEAR)) {
                    rewarded = true;
                }
            }
        } else {
            rewarded = true;
        }
    }

    private String getTextInfo(int ico) {
        return ("You have " + ico + (ico == 1 ? " coin" : " coins") + " to increment rating for " + ico + (ico == 1 ? " team." : " teams.") + " Be careful, the action cannot be undone...");
    }

    private void showRewardedAd() {
        if (rewarded) {
            viewModel.showRewardedAd();
        } else if (rewardedMessage != null && !rewardedMessage.isEmpty()) {
            Toast.makeText(getContext(), rewardedMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
