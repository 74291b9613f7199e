/*
 * Builds team ranking points from the tournaments that readTournamentByType(2) returns. A season
 * parameter of 0 recomputes every season of those tournaments and replaces the whole ranking
 * table; any other value computes that one season number and merges it into stored rows, updating
 * rows that already exist by id and inserting the rest. getPointsForLevel picks the point values
 * for each tournament, and generatePoints adds them from main-type phases' ranking items and from
 * finished knockout matches. doInBackground always returns null, so the callback always receives
 * null.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.task.base.DataTaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TeamRankingDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.TeamRanking;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamRankingGeneratorTask extends AsyncTask<Integer, Boolean, Boolean> {
    private final AppDatabase database;
    private final DataTaskCallback<Boolean> callback;
    private TournamentDao tournamentDao;
    private SeasonDao seasonDao;
    private PhaseDao phaseDao;
    private MatchDao matchDao;
    private RankingItemDao rankingItemDao;
    /**
     * The DAOs are fetched once in the constructor and shared by doInBackground and
     * generatePoints.
     */
    private TeamRankingDao teamRankingDao;

    public TeamRankingGeneratorTask(AppDatabase database, DataTaskCallback<Boolean> callback) {
        this.database = database;
        this.callback = callback;
        this.tournamentDao = database.getTournamentDao();
        this.seasonDao = database.getSeasonDao();
        this.phaseDao = database.getPhaseDao();
        this.matchDao = database.getMatchDao();
        this.rankingItemDao = database.getRankingItemDao();
        this.teamRankingDao = database.getTeamRankingDao();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        Integer season = params[0];
        List<Tournament> tournaments = tournamentDao.readTournamentByType(2);
        if (tournaments != null && tournaments.size() > 0) {
            if (season == 0) {
                // Keyed by season number, then team id, so one team's points from several
                // tournaments in the same season number add up in a single row.
                Map<Integer, Map<Integer, TeamRanking>> rankingMap = new LinkedHashMap<>();
                for (Tournament tournament : tournaments) {
                    Points points = getPointsForLevel(tournament.getLevel());
                    List<Season> seasons = seasonDao.readForTournamentId(tournament.getId());
                    if (seasons != null && seasons.size() > 0) {
                        for (Season s : seasons) {
                            Map<Integer, TeamRanking> sRankingMap;
                            if (!rankingMap.containsKey(s.getNumber())) {
                                sRankingMap = new LinkedHashMap<>();
                                rankingMap.put(s.getNumber(), sRankingMap);
                            } else {
                                sRankingMap = rankingMap.get(s.getNumber());
                            }
                            generatePoints(s, sRankingMap, points);
                        }
                    }
                }
                if (rankingMap.size() > 0) {
                    // The table is cleared only if at least one season was found, and rows with 0
                    // points are not written back.
                    teamRankingDao.deleteAll();
                    List<TeamRanking> teamRankings = new ArrayList<>();
                    for (Map<Integer, TeamRanking> seasonMap : rankingMap.values()) {
                        if (seasonMap.size() > 0) {
                            for (TeamRanking ranking : seasonMap.values()) {
                                if (ranking.getPoints() > 0) {
                                    teamRankings.add(ranking);
                                }
                            }
                        }
                    }
                    teamRankingDao.insert(teamRankings);
                }
            } else {
                // Keyed by team id across all tournaments, so a team playing several tournaments
                // in this season gets one summed row.
                Map<Integer, TeamRanking> rankingMap = new LinkedHashMap<>();
                for (Tournament tournament : tournaments) {
                    Points points = getPointsForLevel(tournament.getLevel());
                    Season s = seasonDao.readSeasonByNumber(tournament.getId(), season);
                    if (s != null) {
                        generatePoints(s, rankingMap, points);
                    }
                }
                if (rankingMap.size() > 0) {
                    // Stored rows of this season lend their ids to the computed rankings so update
                    // replaces them instead of adding duplicates; stored rows of teams not
                    // computed now are left as they are.
                    List<TeamRanking> teamRankings = teamRankingDao.readAll(season);
                    generateTeamRankingMap(rankingMap, teamRankings);
                    List<TeamRanking> teamRankingsUpdate = new ArrayList<>();
                    List<TeamRanking> teamRankingsInsert = new ArrayList<>();
                    for (TeamRanking ranking : rankingMap.values()) {
                        if (ranking.getPoints() > 0) {
                            if (ranking.getId() > 0) {
                                teamRankingsUpdate.add(ranking);
                            } else {
                                teamRankingsInsert.add(ranking);
                            }
                        }
                    }
                    if (teamRankingsUpdate.size() > 0) {
                        teamRankingDao.update(teamRankingsUpdate);
                    }
                    if (teamRankingsInsert.size() > 0) {
                        teamRankingDao.insert(teamRankingsInsert);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the id of each stored row onto the computed ranking of the same team; teams only in
     * the stored list are ignored.
     */
    private void generateTeamRankingMap(Map<Integer, TeamRanking> rankingMap,
                                        List<TeamRanking> teamRankings) {
        for (TeamRanking ranking : teamRankings) {
            if (rankingMap.containsKey(ranking.getTeamId())) {
                rankingMap.get(ranking.getTeamId()).setId(ranking.getId());
            }
        }
    }

    /**
     * Level 1 gives win 4, draw 2, award 4; level 2 gives 3, 1, 3; level 3 gives 2, 1, 2. Any
     * other level returns a Points with none of these setters called.
     */
    private Points getPointsForLevel(int level) {
        Points points = new Points();
        if (level == 1) {
            points.setWin(4);
            points.setDraw(2);
            points.setAward(4);
        } else if (level == 2) {
            points.setWin(3);
            points.setDraw(1);
            points.setAward(3);
        } else if (level == 3) {
            points.setWin(2);
            points.setDraw(1);
            points.setAward(2);
        }
        return points;
    }

    /**
     * A team first met in the map gets the award once, then points per result. In a main phase
     * with level 2 points, 10 wins and 4 draws give 3 + 30 + 4 = 37. In knockout, only the winner
     * is added and gets the win points, a draw gives both teams the draw points, and the loser
     * gets nothing. Phases of neither type are skipped.
     */
    private void generatePoints(Season season, Map<Integer, TeamRanking> seasonTeams, Points points) {
        List<Phase> phases = phaseDao.readPhasesForSeason(season.getId());
        for (Phase phase : phases) {
            if (phase.isMainType()) {
                List<RankingItem> rankingItems = rankingItemDao.readForPhase(phase.getId());
                if (rankingItems != null && rankingItems.size() > 0) {
                    for (RankingItem rankingItem : rankingItems) {
                        // Because the map may already hold the team from another phase or
                        // tournament, the award is added only once per team per map.
                        if (!seasonTeams.containsKey(rankingItem.getTeamId())) {
                            TeamRanking ranking = new TeamRanking(season.getNumber(), rankingItem.getTeamId(),
                                    rankingItem.getName());
                            ranking.appendPoints(points.getAward());
                            seasonTeams.put(rankingItem.getTeamId(), ranking);
                        }
                        seasonTeams.get(rankingItem.getTeamId()).appendPoints(
                                (rankingItem.getWin() * points.getWin())
                                        + (rankingItem.getDraw() * points.getDraw()));
                    }
                }
            } else if (phase.isKnockoutType()) {
                List<Match> matches = matchDao.readForPhase(phase.getId());
                for (Match match : matches) {
                    // only matches with status 5 or higher are counted
                    if (match.getStatus() >= 5) {
                        int score1;
                        int score2;
                        try {
                            // Goals that do not parse as integers throw, and the exception is
                            // printed so only that match is skipped.
                            score1 = Integer.parseInt(match.getTeamAGoals());
                            score2 = Integer.parseInt(match.getTeamBGoals());
                            if (score1 > score2) {
                                if (!seasonTeams.containsKey(match.getTeamAid())) {
                                    TeamRanking ranking = new TeamRanking(season.getNumber(), match.getTeamAid(), match.getTeamA());
                                    ranking.appendPoints(points.getAward());
                                    seasonTeams.put(match.getTeamAid(), ranking);
                                }
                                seasonTeams.get(match.getTeamAid()).appendPoints(points.getWin());
                            } else if (score1 < score2) {
                                if (!seasonTeams.containsKey(match.getTeamBid())) {
                                    TeamRanking ranking = new TeamRanking(season.getNumber(), match.getTeamBid(), match.getTeamB());
                                    ranking.appendPoints(points.getAward());
                                    seasonTeams.put(match.getTeamBid(), ranking);
                                }
                                seasonTeams.get(match.getTeamBid()).appendPoints(points.getWin());
                            } else {
                                if (!seasonTeams.containsKey(match.getTeamAid())) {
                                    TeamRanking ranking = new TeamRanking(season.getNumber(), match.getTeamAid(), match.getTeamA());
                                    ranking.appendPoints(points.getAward());
                                    seasonTeams.put(match.getTeamAid(), ranking);
                                }
                                if (!seasonTeams.containsKey(match.getTeamBid())) {
                                    TeamRanking ranking = new TeamRanking(season.getNumber(), match.getTeamBid(), match.getTeamB());
                                    ranking.appendPoints(points.getAward());
                                    seasonTeams.put(match.getTeamBid(), ranking);
                                }
                                seasonTeams.get(match.getTeamAid()).appendPoints(points.getDraw());
                                seasonTeams.get(match.getTeamBid()).appendPoints(points.getDraw());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
