/*
 * Removes one season number from every tournament in the background and rolls each affected
 * tournament back to the season before it. For each tournament both seasons are looked up by
 * number. The season row is deleted together with its phases, matches, ranking items, promotions
 * and team binds, matched by season id, and the tournament is pointed at the earlier season's
 * number and id. The Boolean result goes to the optional callback when the task completes.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.PromotionDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TeamBindDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class SeasonDeleteTask extends AsyncTask<Integer, Integer, Boolean> {

    private final AppDatabase database;
    private TaskCallback callback;

    public SeasonDeleteTask(AppDatabase database) {
        this.database = database;
    }

    public SeasonDeleteTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }


    @Override
    protected Boolean doInBackground(Integer... params) {
        try {

            // params[0] is the season number to delete, and the number below it becomes active,
            // e.g. deleting 5 makes 4 active.
            int delSeason = params[0];
            int activeSeason = delSeason - 1;

            TournamentDao tournamentDao = database.getTournamentDao();
            SeasonDao seasonDao = database.getSeasonDao();
            PhaseDao phaseDao = database.getPhaseDao();
            MatchDao matchDao = database.getMatchDao();
            RankingItemDao rankingItemDao = database.getRankingItemDao();
            PromotionDao promotionDao = database.getPromotionDao();
            TeamBindDao teamBindDao = database.getTeamBindDao();

            List<Tournament> tournaments = tournamentDao.readAllTournaments();
            if (tournaments.size() > 0) {
                for (Tournament tournament : tournaments) {
                    Season deletedSeason = seasonDao.readSeasonByNumber(tournament.getId(), delSeason);
                    Season newSeason = seasonDao.readSeasonByNumber(tournament.getId(), activeSeason);

                    // Tournaments missing either season are left untouched. So deleting season 1
                    // changes nothing unless a season numbered 0 exists.
                    if (deletedSeason != null && newSeason != null) {
                        // deletedSeason still holds its id after its row is deleted, so the child
                        // deletes that follow can use it.
                        seasonDao.delete(deletedSeason);
                        phaseDao.deleteBySeasonId(deletedSeason.getId());
                        matchDao.deleteBySeasonId(deletedSeason.getId());
                        rankingItemDao.deleteBySeasonId(deletedSeason.getId());
                        promotionDao.deleteBySeasonId(deletedSeason.getId());
                        teamBindDao.deleteBySeasonId(deletedSeason.getId());

                        tournament.setSeason(newSeason.getNumber());
                        tournament.setSeasonId(newSeason.getId());
                        tournamentDao.update(tournament);
                    }
                }
            }


            // Also true when there are no tournaments; any exception returns false, which the
            // callback receives as the error message.
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Runs on the main thread; without a callback the result is dropped.
     */
    @Override
    protected void onPostExecute(Boolean resp) {
        super.onPostExecute(resp);

        if (callback != null) {
            if (resp) {
                callback.onSuccess("");
            } else {
                callback.onError("Loading data error, swipe to refresh...");
            }
        }
    }
}
