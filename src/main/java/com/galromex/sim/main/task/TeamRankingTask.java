/*
 * Loads stored team ranking rows, sums them per team according to the mode, attaches each team's
 * Team record and returns them sorted by descending points. Mode 1 with a positive season takes
 * one season, mode 2 sums rows from readForLastSeasons(season - 5), and any other case sums all
 * rows. onPostExecute hands the list, or null when nothing was found, to the callback.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.task.base.DataTaskCallback;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.dao.TeamRankingDao;
import com.galromex.sim.tournament.model.TeamRanking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamRankingTask extends AsyncTask<Integer, Boolean, List<TeamRanking>> {
    private final AppDatabase database;
    private final DataTaskCallback<List<TeamRanking>> callback;
    private final int mode;

    public TeamRankingTask(AppDatabase database, int mode, DataTaskCallback<List<TeamRanking>> callback) {
        this.database = database;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    protected List<TeamRanking> doInBackground(Integer... params) {
        Map<Integer, TeamRanking> rankingMap = new LinkedHashMap<>();
        Integer season = params[0];
        TeamRankingDao rankingDao = database.getTeamRankingDao();
        // In mode 1 rows are not summed: a second row for the same team id replaces the first in
        // the map.
        if (mode == 1 && season > 0) {
            List<TeamRanking> rankings = rankingDao.readAll(season);
            for (TeamRanking ranking : rankings) {
                rankingMap.put(ranking.getTeamId(), ranking);
            }
        } else if (mode == 2 && season > 0){
            // Season 12 passes 7 as the start season.
            int startSeason = season - 5;
            List<TeamRanking> rankings = rankingDao.readForLastSeasons(startSeason);
            mergeTeams(rankingMap, rankings);
        } else {
            List<TeamRanking> rankings = rankingDao.readAll();
            mergeTeams(rankingMap, rankings);
        }
        if (rankingMap.size() > 0) {
            TeamDao teamDao = database.getTeamDao();
            List<TeamRanking> rankings = new ArrayList<>();
            for (TeamRanking ranking : rankingMap.values()) {
                // Teams with 0 points are dropped, and each remaining one costs a readTeamById
                // query.
                if (ranking.getPoints() > 0) {
                    ranking.setTeam(teamDao.readTeamById(ranking.getTeamId()));
                    rankings.add(ranking);
                }
            }
            // The negated compare puts the highest points first; the sort is stable, so ties keep
            // the map's insertion order.
            Collections.sort(rankings, (ranking1, ranking2) -> -Float.compare(ranking1.getPoints(), ranking2.getPoints()));
            return rankings;
        }
        // Null, not an empty list, when no rows were loaded.
        return null;
    }

    /**
     * The first row seen for a team is kept and later rows' points are added into that same
     * object.
     */
    private void mergeTeams(Map<Integer, TeamRanking> rankingMap,
                            List<TeamRanking> rankings) {
        for (TeamRanking ranking : rankings) {
            if (!rankingMap.containsKey(ranking.getTeamId())) {
                rankingMap.put(ranking.getTeamId(), ranking);
            } else {
                rankingMap.get(ranking.getTeamId()).appendPoints(ranking.getPoints());
            }
        }
    }

    @Override
    protected void onPostExecute(List<TeamRanking> result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
