/*
 * Runs a timed, period-by-period live simulation of the matches in a tournament round and shows a
 * running match clock. The first play tap asks MatchViewModel for the matches. The matches
 * observer then fills MatchAdapter, sets the overtime and penalties flags, and starts period 1.
 * Each period is a CountDownTimer lasting gameSpeed milliseconds that maps elapsed real time onto
 * match time. When the timer finishes it either pauses for the next tap or ends the game,
 * depending on sport, overtime and penalties. The play tap, the timer callbacks and the LiveData
 * observers all coordinate through the shared gameStatus and gamePeriod fields.
 */
package com.galromex.sim.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.EndActivity;
import com.galromex.sim.main.activity.base.ActivityCallback;
import com.galromex.sim.main.adapter.MatchAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.Firelog;
import com.galromex.sim.main.model.GameTime;
import com.galromex.sim.main.model.MatchTime;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MatchViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameFragment extends ModFragment {

    public final static String TAG = "GameFragment";

    /**
     * Real duration in milliseconds of one period's countdown; it is read from AppData and changed
     * only while switchSpeed allows it.
     */
    private long gameSpeed;

    private TextView gamePlayText;
    private TextView countdownMinute;
    private TextView countdownSecond;

    private RecyclerView contentList;
    private View contentProgress;
    private TextView contentInfo;

    private View gamePlayView;
    private View gameEndView;

    private TextView speedTimeView;

    /**
     * Status 1 means matches were requested and the observer has not yet started period 1; status
     * 2 is set before each timer starts so onFinish can tell that a period was running.
     */
    private int gameStatus; //0 - start, 1 - game, 2 - play, 3 - pause, 5 - finish

    /**
     * Holds a MatchTime period constant; only simulateRound moves it forward, and the timer
     * callbacks read it to pick the clock length and the end rule.
     */
    private int gamePeriod;
    /**
     * The timer of the period now running; checkCountdown cancels it and drops it after every
     * finish and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Filled by the me observer; play needs both this and match before it will request anything.
     */
    private Me me;

    private MatchAdapter adapter;
    private Match match;
    /**
     * Sport code taken from the loaded match; it selects the period count, the clock units and the
     * end rules.
     */
    private int sport;
    /**
     * Set only by checkOvertime and never reset in this class, so once true it stays true for the
     * fragment's life.
     */
    private boolean overtime;
    private boolean penalties;

    private MatchViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity, so a host that does not implement ActivityCallback fails here
        // with a ClassCastException.
        activityCallback = (ActivityCallback) getLifecycleActivity();
        appData = AppData.getInstance(getLifecycleActivity());
        dimAmount = 0.98f;
        gameSpeed = appData.getGameSpeed();
        // A stored speed of 0 is treated as not chosen yet: switchGameSpeed derives a value, and
        // it is written back to AppData so the next read finds it.
        if (gameSpeed == 0)  {
            gameSpeed = GameTime.switchGameSpeed(gameSpeed);
            appData.setGameSpeed(gameSpeed);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        initDialog();

        view.findViewById(R.id.game_play_link).setOnClickListener(i -> play());
        view.findViewById(R.id.game_speed_holder).setOnClickListener(i -> switchSpeed());
        view.findViewById(R.id.game_end_link).setOnClickListener(i -> replaceFragment());
        gamePlayText = view.findViewById(R.id.game_play_text);
        gamePlayView = view.findViewById(R.id.game_play_control);
        gameEndView = view.findViewById(R.id.game_end_control);
        speedTimeView = view.findViewById(R.id.game_speed);
        // The label uses long integer division before doubling, so 3000 ms shows "6s" and 2500 ms
        // shows "4s".
        speedTimeView.setText(gameSpeed / 1000 * 2 + "s");

        countdownMinute = view.findViewById(R.id.countdown_minute);
        countdownSecond = view.findViewById(R.id.countdown_seconds);

        contentList = view.findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; the matches observer fills it through swapData.
        adapter = new MatchAdapter(getContext(), new ArrayList<>(), null);
        contentList.setAdapter(adapter);
        contentProgress = view.findViewById(R.id.content_progress_holder);
        contentInfo = view.findViewById(R.id.content_info);

        return view;
    }

    /**
     * Speed may change only before the first period (status 0) or during a pause between periods
     * (status 3); while waiting for data, while a period runs and after the end, a toast is shown
     * instead.
     */
    private void switchSpeed() {
        if (gameStatus == 0 || gameStatus == 3) {

            gameSpeed = GameTime.switchGameSpeed(gameSpeed);
            if (appData != null) {
                appData.setGameSpeed(gameSpeed);
            }
            speedTimeView.setText(gameSpeed / 1000 * 2 + "s");

        } else {
            Toast.makeText(getContext(), "It's not possible to change speed during the game...", Toast.LENGTH_SHORT).show();
        }
    }

    private void startEndActivity() {
        Intent intent = new Intent(getLifecycleActivity(), EndActivity.class);
        startActivity(intent);
    }

    /**
     * The first tap only requests the matches and sets status 1. The matches observer then starts
     * period 1 once data arrives. A tap before the match and my data have loaded does nothing, so
     * a later tap requests them.
     */
    private void play() {
        if (gameStatus == 0) {
            if (match != null && me != null) {
                gameStatus = 1;
                viewModel.playMatchesForLive(match.getTournamentId(), me.getId(), 0);
                viewModel.playMatchesForRest(match.getTournamentId(), me.getId(), 0);
                Firelog.log(getLifecycleActivity(), "G002", "Play", "Fragment");
            }
        } else {
            // Taps after the first go here; simulateRound ignores them while a period is running
            // (status 2).
            simulateRound();
        }
    }

    /**
     * Advances to the next period and starts its timer. The second argument is the match time
     * already played: one period length per earlier period, so period 3 starts at twice
     * getPeriodTime(sport), hockey overtime at three times and basketball overtime at four times.
     */
    private void simulateRound() {

        if (gameStatus == 1 || gameStatus == 3) {
            gameStatus = 2;
            gamePlayText.setVisibility(View.INVISIBLE);
            // Period 1 starts with a zero offset, so its clock counts up from 00:00.
            if (gamePeriod == MatchTime.NO_START) {
                gamePeriod = MatchTime.PERIOD_1;
                adapter.setSimulate(true);
                setCountDown(gameSpeed, 0);
            } else if (gamePeriod == MatchTime.PERIOD_1) {
                gamePeriod = MatchTime.PERIOD_2;
                adapter.setSimulate(true);
                setCountDown(gameSpeed, MatchTime.getPeriodTime(sport));
            } else if (gamePeriod == MatchTime.PERIOD_2) {
                gamePeriod = MatchTime.PERIOD_3;
                adapter.setSimulate(true);
                setCountDown(gameSpeed, MatchTime.getPeriodTime(sport) * 2);
            } else if (gamePeriod == MatchTime.PERIOD_3) {
                if (sport == Sport.BASKETBALL) {
                    gamePeriod = MatchTime.PERIOD_4;
                    adapter.setSimulate(true);
                    setCountDown(gameSpeed, MatchTime.getPeriodTime(sport) * 3);
                } else if (sport == Sport.HOCKEY && overtime) {
                    gamePeriod = MatchTime.PERIOD_OVERTIME;
                    adapter.setSimulate(true);
                    setCountDown(gameSpeed, MatchTime.getPeriodTime(sport) * 3);
                }
            } else if (gamePeriod == MatchTime.PERIOD_4 && sport == Sport.BASKETBALL && overtime) {
                gamePeriod = MatchTime.PERIOD_OVERTIME;
                adapter.setSimulate(true);
                setCountDown(gameSpeed, MatchTime.getPeriodTime(sport) * 4);
            }
        } else if (gameStatus == 5) {
            replaceFragment();
        }
    }

    /**
     * time is the real duration in ms and count is the match-time offset in ms; the timer ticks
     * every 60 ms.
     */
    private void setCountDown(long time, int count) {
        countDownTimer = new CountDownTimer(time, 60) {
            public void onTick(long millisUntilFinished) {

                // The fraction of real time still left; elapsed match time is periodTime times (1
                // - fraction) plus count. For example, with a period length of 1,200,000 ms, time
                // 5000 and 2500 ms left, period 2 (count 1,200,000) gives 1,800,000 ms, which
                // shows as 30:00.
                float timePercent = (float) millisUntilFinished / time;
                int periodTime = MatchTime.getPeriodTime(sport);
                if (sport == Sport.BASKETBALL || sport == Sport.HOCKEY) {
                    if (gamePeriod == MatchTime.PERIOD_OVERTIME) {
                        // Overtime runs on its own length, while count still carries the full
                        // regular periods already played.
                        periodTime = MatchTime.OVERTIME_PERIOD_MILLIS;
                    }
                }
                long millis = periodTime - (long)((float)periodTime * timePercent) + count;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                // Minutes are total minutes and are not wrapped at 60; seconds are the remainder
                // after those minutes are removed.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis = millis - TimeUnit.MINUTES.toMillis(minutes);
                long s = TimeUnit.MILLISECONDS.toSeconds(millis);
                countdownMinute.setText(String.format("%02d", minutes));
                countdownSecond.setText(String.format("%02d", s));
                // Basketball rows receive total elapsed seconds, while the other sports receive
                // total elapsed minutes.
                if (sport == Sport.BASKETBALL) {
                    adapter.setMinute((int)seconds);
                } else {
                    adapter.setMinute((int)minutes);
                }
            }
            public void onFinish() {
                // Acts only if a period was running, so a finish arriving after the status has
                // moved on changes nothing except cancelling the timer.
                if (gameStatus == 2) {
                    if (gamePeriod == MatchTime.PERIOD_1) {
                        gameStatus = 3;
                        gamePlayText.setVisibility(View.VISIBLE);
                    } else if (gamePeriod == MatchTime.PERIOD_2) {
                        gameStatus = 3;
                        gamePlayText.setVisibility(View.VISIBLE);
                        // Football and handball end after two periods; other sports stay paused
                        // and wait for the next tap.
                        if (sport == Sport.FOOTBALL || sport == Sport.HANDBALL) {
                            gameStatus = 5;
                            showGameEnd();
                        }
                    } else if (gamePeriod == MatchTime.PERIOD_3) {
                        gameStatus = 3;
                        gamePlayText.setVisibility(View.VISIBLE);
                        if (sport == Sport.HOCKEY && !overtime) {
                            gameStatus = 5;
                            showGameEnd();
                        }
                    } else if (gamePeriod == MatchTime.PERIOD_4) {
                        gameStatus = 3;
                        gamePlayText.setVisibility(View.VISIBLE);
                        if (sport == Sport.BASKETBALL && !overtime) {
                            gameStatus = 5;
                            showGameEnd();
                        }
                        // Hockey that reaches period 4 ends here unless penalties is set.
                        if (sport == Sport.HOCKEY && !penalties) {
                            gameStatus = 5;
                            showGameEnd();
                        }
                    } else if (gamePeriod == MatchTime.PERIOD_OVERTIME) {
                        gameStatus = 5;
                        showGameEnd();
                    } else if (gamePeriod == MatchTime.PERIOD_PENALTIES) {
                        gameStatus = 5;
                        showGameEnd();
                    }
                    // The clock shows the period's fixed label and "00" seconds, and the rows
                    // leave simulation mode until the next period starts.
                    countdownMinute.setText(MatchTime.getTime(sport, gamePeriod));
                    countdownSecond.setText("00");
                    adapter.setMinute(0);
                    adapter.setSimulate(false);
                }
                // The timer is released on every finish, so the next period always creates a new
                // one.
                checkCountdown();
            }
        }.start();
    }

    private void replaceFragment() {
        if (activityCallback != null) {
            // Asks the host activity, through an Intent with action "replace", to swap this
            // fragment out; nothing happens when there is no callback.
            activityCallback.update(new Intent("replace"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to the activity, so every fragment of that activity that uses
        // this owner gets the same instance and the same LiveData.
        MatchViewModel.Factory factory = new MatchViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(MatchViewModel.class);
        subscribeUi();
    }

    /**
     * Each observer is tied to the view lifecycle and handles only SUCCESS and ERROR; other
     * statuses are ignored, and a null resource shows a generic toast.
     */
    private void subscribeUi() {

        viewModel.getMeLiveData().observe(getViewLifecycleOwner(), myResource -> {
            if (myResource != null) {
                switch (myResource.getStatus()) {
                    case SUCCESS:
                        me = myResource.getData();
                        // The user's team id is passed so the adapter can pick out that team's
                        // row.
                        adapter.setMeIdent(me.getTeamId());
                        break;
                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + myResource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getMatch().observe(getViewLifecycleOwner(), matchResource -> {
            if (matchResource != null) {
                switch (matchResource.getStatus()) {
                    case SUCCESS:
                        match = matchResource.getData();
                        sport = match.getSport();
                        updateMatchViews();
                        break;
                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + matchResource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getMatches().observe(getViewLifecycleOwner(), matchesResource -> {
            if (matchesResource != null) {
                switch (matchesResource.getStatus()) {
                    case SUCCESS:
                        // checkOvertime runs before swapData, so the flags are set before period 1
                        // starts. Only a delivery that arrives while status is 1 starts the first
                        // period; later deliveries only refresh the rows.
                        if (matchesResource.getData().size() > 0) {
                            checkOvertime(matchesResource.getData());
                            adapter.swapData(matchesResource.getData());
                            if (gameStatus == 1) {
                                simulateRound();
                            }
                        } else {
                            Toast.makeText(getContext(), "No matches...", Toast.LENGTH_SHORT).show();
                        }
                        // The list replaces the progress view both when matches arrived and when
                        // the list came back empty.
                        showContentView(true);
                        break;
                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + matchesResource.getMessage(), Toast.LENGTH_SHORT).show();
                        showContentView(true);
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        // Team data is not used here; only its errors are reported.
        viewModel.getTeams().observe(getViewLifecycleOwner(), teamsResource -> {
            if (teamsResource != null) {
                switch (teamsResource.getStatus()) {
                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + teamsResource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getTournament().observe(getViewLifecycleOwner(), tournamentResource -> {
            if (tournamentResource != null) {
                switch (tournamentResource.getStatus()) {
                    case SUCCESS:
                        updateActionHolder(tournamentResource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + tournamentResource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops at the first match that reaches a threshold, so that match alone decides. Basketball
     * with more than 4 periods sets overtime. In hockey, more than 4 periods sets only penalties,
     * and exactly 4 periods sets overtime.
     */
    private void checkOvertime(List<Match> matches) {
        for (Match m: matches) {
            int count = m.countPeriods();
            if (sport == Sport.BASKETBALL && count > 4) {
                overtime = true;
                break;
            } else if (sport == Sport.HOCKEY && count > 4) {
                penalties = true;
                break;
            } else if (sport == Sport.HOCKEY && count > 3) {
                overtime = true;
                break;
            }

        }
    }

    private void updateMatchViews() {

    }

    private void updateActionHolder(Tournament tournament) {
    }

    /**
     * Swaps the play control for the end control after the rows are brought up to their final
     * score.
     */
    private void showGameEnd() {
        // the last tick comes before the final minute: the rows take in every event of the match
        for (int i = 0; i < adapter.getItemCount(); i++) ((Match) adapter.getItem(i)).updateLiveScore(Integer.MAX_VALUE);
        adapter.notifyDataSetChanged();
        gamePlayView.setVisibility(View.GONE);
        gameEndView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling is wrapped so that a failure only prints a stack trace; nulling the field lets
     * the next setCountDown start from a clean state.
     */
    private void checkCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer update this fragment's views or adapter after it is
        // destroyed.
        checkCountdown();
    }

    /**
     * The info text is always hidden; show picks between the list and the progress holder.
     */
    private void showContentView(boolean show) {
        contentInfo.setVisibility(View.GONE);
        if (show) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the message and hides both the list and the progress holder.
     */
    private void showContentInfo(String text) {
        contentInfo.setText(text);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
    }

}
