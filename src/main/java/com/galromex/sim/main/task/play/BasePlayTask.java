/*
 * Shared base for background play tasks: it holds the database and recomputes standings after
 * matches are played. updateRankingData loads the finished matches of the tournament's season. For
 * each phase of that season, generateRanking rebuilds the ranking items from those matches. Duel
 * results are added when the points format asks for them. The items are then sorted into rankings
 * and written back.
 */
package com.galromex.sim.main.task.play;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.helper.RankMate;
import com.galromex.sim.tournament.helper.SortMate;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Tournament;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePlayTask extends AsyncTask<Integer, List<Match>, List<Match>> {
    protected final AppDatabase database;

    public BasePlayTask(AppDatabase database) {
        this.database = database;
    }

    /**
     * The points format is set up once for the sport and reused for every phase of the season.
     * When no finished match is found, nothing is recomputed and the stored rankings stay as they
     * were.
     */
    protected void updateRankingData(MatchDao matchDao, PhaseDao phaseDao, RankingItemDao rankingItemDao, Tournament tournament, int sport) {
        Map<Integer, RankingItem> tempRanking;
        Points pointsFormat = Points.Defaults.getPointsFormat(sport);
        pointsFormat.initRanking(sport);
        List<Match> finished = matchDao.readForRanking(tournament.getId(), tournament.getSeason());
        if (finished.size() > 0) {
            for (Phase phase : phaseDao.readPhasesForSeason(tournament.getSeasonId())) {
                List<RankingItem> items = rankingItemDao.readForPhase(phase.getId());
                tempRanking = generateRanking(phase, items, finished, pointsFormat, sport);

                if (pointsFormat.isDuel()) {
                    // A duel failure is only printed, and sorting still runs on what the generate
                    // step produced.
                    try {
                        RankMate.duel(tempRanking, finished, pointsFormat, sport);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failure while sorting or writing is printed and swallowed, and the loop goes
                // on with the next phase.
                try {
                    List<Ranking> rankings = SortMate.sortItems(pointsFormat.getRanking(), items, 0, sport);
                    if (rankings.size() > 0 ) {
                        for (Ranking r : rankings) {
                            rankingItemDao.update(r.getItems());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        finished.clear();
    }

    protected Map<Integer, RankingItem> generateRanking(Phase ph, List<RankingItem> items, List<Match> finished, Points pointsFormat, int sport) {
        Map<Integer, RankingItem> tempRanking;
        // A phase without a ranking mode is set to RANKING_SELF on the object passed in; that
        // change is not written to the database here.
        if (ph.getRanking() == null || ph.getRanking().isEmpty()) {
            ph.setRanking(Phase.RANKING_SELF);
        }
        tempRanking = mapRanking(items);
        RankMate.generate(ph, tempRanking, finished, pointsFormat, sport);
        return tempRanking;
    }

    /**
     * Keys items by team id in list order, and only the first item for each team is kept and
     * reset. The map holds the same instances as the list, so stats built through it are seen by
     * the items that updateRankingData later sorts.
     */
    private Map<Integer, RankingItem> mapRanking(List<RankingItem> tempRanking) {
        Map<Integer, RankingItem> rankMap = new LinkedHashMap<>();

        for (RankingItem m : tempRanking) {
            if (!rankMap.containsKey(m.getTeamId())) {
                m.resetStats();
                rankMap.put(m.getTeamId(), m);
            }
        }
        return rankMap;
    }

}
