/*
 * Runs a football scoreboard screen on top of BaseScoreFragment and works on the base class's
 * match, period, activePeriod and aScore/bScore state. onCreate fixes the period cap at five.
 * onCreateView inflates the football layout and wires the team taps. loadData makes sure periods
 * exist before filling the ranking, score, match and team views. randomScore simulates the current
 * period from the two teams' rates and then moves on, or hides the random control. prepareScore
 * writes the result back to the match before updateScore.
 */
package com.galromex.sim.main.fragment.scoreboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galromex.sim.R;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.tournament.helper.Simulator;
import com.galromex.sim.tournament.model.MatchEvent;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.Team;

public class MatchScoreFragment extends BaseScoreFragment {

    private static final int ACTIVE_BOARD_ID = R.drawable.round_green;

    private int textColor;

    @Override
    protected void loadData() {
        super.loadData();
        if (match != null) {
            loadRanking();

            period = match.getPeriod(activePeriod);
            // With no period at the active index, two empty periods are added and the first
            // becomes current, so a new match starts with one period to play and one after it.
            if (period == null) {
                // first period must exist
                period = new Period();
                match.addPeriod(period);
                match.addPeriod(new Period());
            }

            homeTeam = match.getHomeTeam();
            awayTeam = match.getAwayTeam();

            initPeriodList(0);

            updateMatchViews();

            updateRankingViews();
            updateScoreViews();

            // penalties
            updatePenaltiesViews();

            updateTeamViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the view exists. nextPeriod will not go past this many periods, and
        // randomScore hides the random control once the count reaches it.
        maxPeriods = 5;
        textColor = getResources().getColor(R.color.textColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_scoreboard_football, container, false);
        initDialog(true);

        initViews(v);

        // The lambdas read homeTeam and awayTeam at click time, so they open whatever teams
        // loadData set last. The logo and name views of one side lead to the same team.
        teamALogoView.setOnClickListener((View clicked) -> startMyTeamActivity(homeTeam));
        teamBLogoView.setOnClickListener((View clicked) -> startMyTeamActivity(awayTeam));
        teamAview.setOnClickListener((View clicked) -> startMyTeamActivity(homeTeam));
        teamBview.setOnClickListener((View clicked) -> startMyTeamActivity(awayTeam));

        return v;
    }

    @Override
    protected void nextPeriod() {
        super.nextPeriod();
        // super.nextPeriod() has already run. At the cap, only a message with the count is shown
        // (the limit text followed by 5), and activePeriod stays as it was.
        if (match.countPeriods() == maxPeriods) {
            String message = getResources().getString(R.string.max_periods_alert) + match.countPeriods();
            Inform.show(getContext(), message);
            return;
        }

        activePeriod++;
        period = match.getPeriod(activePeriod);


        // A missing period is taken from match.getNextPeriod(). An existing one is reset and both
        // totals are summed again from the match, so the score views follow.
        if (period == null) {
            // new period
            period = match.getNextPeriod();
        } else {
            period.reset();
            aScore = match.sumScoreA();
            bScore = match.sumScoreB();
            updateScoreViews();
        }

        // The highlighted index is looked up from the match rather than taken from activePeriod.
        periodAdapter.setActive(match.getPeriodIndex(period));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only EVENTS_REQUEST_CODE triggers a refresh. Exceptions from the base handler or from
            // the refresh are printed and swallowed.
            if (requestCode == EVENTS_REQUEST_CODE) {
                refreshData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int kickOne() {
        int random = (int) Math.floor(Math.random() * 4);
        if (random == 0)
            return 0;
        return 1;
    }

    private void hideRandom() {
        randomView.setVisibility(View.GONE);
    }

    private void alertDeleteMatchEvents() {
    }

    private void prepareRandomEvents() {
        if (events != null && events.size() > 0) {
            alertDeleteMatchEvents();
        } else {
            randomEvents();
        }
    }

    private void randomEvents() {
    }

    @Override
    protected void randomScore() {
        if (match == null) return;

        // Only the first period is reset before it is simulated; later periods are simulated as
        // they stand.
        if (activePeriod == 0 && period != null)
            period.reset();

        Team home = match.getHomeTeam();
        Team away = match.getAwayTeam();
        // Example: with home rate 3 and away rate 5, levelB starts at 6.5. Then levelA = 7 + (3
        // - 5) * 0.8 = 5.4 and levelB = 6.5 + (5 - 3) * 0.7 = 7.9. If either rate is 0, only the
        // base values 7 and 6.5/7 apply.
        float levelB = 7, levelA = 7;
        if (home != null && away != null) {
            levelB = home.getRate() < away.getRate() ? 6.5f : 7;
            if (home.getRate() != 0 && away.getRate() != 0) {
                levelA = 7 + (home.getRate() - away.getRate()) * .8f;
                levelB += (away.getRate() - home.getRate()) * .7f;
            }
        }

        Simulator.randomFootballPeriod(this.period, Simulator.getFootballAtack(), levelA, levelB);

        pointsOk();
        int countPeriods = match.countPeriods();

        // After the first period, play moves on through nextPeriod. Otherwise, with exactly two
        // periods or at the cap, the random control is hidden. updatePeriodViews runs at the end
        // in every case.
        if (activePeriod == 0) {
            nextPeriod();
        } else if (countPeriods == 2) {
            match.getPhase();
            updatePeriodViews();
            hideRandom();
        } else if (countPeriods == maxPeriods) {
            updatePeriodViews();
            hideRandom();
        }
        updatePeriodViews();
    }

    private boolean checkFirstMatch(int phaseType) {
        return false;
    }

    private void updatePenaltyViews() {
    }

    private void openPenaltiesBoard() {
    }

    private void kickPenalty() {
    }

    private void showScoreboard(boolean show) {
    }

    private void switchView(int count) {
    }

    @Override
    protected void prepareScore() {
        if (match == null) return;

        // When both scores are zero or above, they are stored as strings with status 5. A negative
        // score on either side, such as -1, clears both goals and sets status 1.
        if (aScore >= 0 && bScore >= 0) {
            match.setTeamAGoals(String.valueOf(aScore));
            match.setTeamBGoals(String.valueOf(bScore));
            match.setStatus(5);
        } else {
            match.setTeamAGoals(null);
            match.setTeamBGoals(null);
            match.setStatus(1);
        }

        match.getPhase();
        if (events != null && events.size() > 0) {
            try {
                for (MatchEvent event : events) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateScore();
    }

    @Override
    protected void startEventFragment(MatchEvent mEvent, Team team) {
    }

    private void updatePenaltiesViews() {
    }

}
