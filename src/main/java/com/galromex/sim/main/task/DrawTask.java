/*
 * Background task that runs the team draw for every stored tournament. League tournaments fill
 * each ranking row of the season with a randomly picked remaining team bind, copy that team into
 * the matching A and B match slots of the row's phase, and then update the status of the first
 * phase that was filled. Knockout tournaments shuffle the binds and give each one a key made of
 * the format name from the season's draw match plus a two-digit number, write it into both slots
 * and update that phase's status. The shared Random is created at the start of doInBackground and
 * used by randInt.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.TeamBindDao;
import com.galromex.sim.tournament.helper.Generator;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DrawTask extends AsyncTask<Integer, Boolean, Boolean> {

    /**
     * Assigned in doInBackground; randInt depends on it being set before the first call.
     */
    private Random rand;
    private AppDatabase database;
    private TaskCallback callback;

    public DrawTask(AppDatabase database) {
        this.database = database;
    }

    public DrawTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        rand = new Random();
        List<Tournament> tournaments = database.getTournamentDao().readAllTournaments();
        if (tournaments != null && tournaments.size() > 0) {
            MatchDao matchDao = database.getMatchDao();
            TeamBindDao teamBindDao = database.getTeamBindDao();
            RankingItemDao rankingItemDao = database.getRankingItemDao();

            for (Tournament tournament : tournaments) {
                // Pool of teams for the current season; picked entries are removed so no team is
                // drawn twice.
                List<TeamBind> bindList = teamBindDao.readForSeason(tournament.getId(), tournament.getSeason());
                if (!tournament.isKnockoutType()) {
                    List<RankingItem> rankingList = rankingItemDao.readForSeason(tournament.getId(), tournament.getSeason());
                    int firstPhaseId = 0;
                    // Stops once the pool is empty, so ranking rows beyond the number of binds
                    // keep their previous team.
                    for (int i = 0; i < rankingList.size(); i++) {
                        int bindAmount = bindList.size();
                        if (bindAmount == 0) {
                            break;
                        }
                        TeamBind bind = null;
                        if (bindAmount == 1) {
                            bind = bindList.get(0);
                        } else {
                            // randInt(0, n - 1) yields 0 to n - 1, so the index is always within
                            // the list.
                            int randIndex = randInt(0, bindAmount - 1);
                            if (randIndex < bindAmount) {
                                bind = bindList.get(randIndex);
                            }
                        }
                        if (bind != null) {
                            RankingItem rankingItem = rankingList.get(i);
                            rankingItem.setTeamId(bind.getTeamId());
                            rankingItem.setName(bind.getName());
                            rankingItemDao.update(rankingItem);

                            // Both slot sides are updated because a ranking row's bind key may
                            // appear as side A in some matches and side B in others.
                            matchDao.updateBindA(bind.getTeamId(), bind.getName(), rankingItem.getPhaseId(), rankingItem.getBind());
                            matchDao.updateBindB(bind.getTeamId(), bind.getName(), rankingItem.getPhaseId(), rankingItem.getBind());

                            bindList.remove(bind);
                            // Records the phase of the first filled row. If no row was filled, 0
                            // is passed to updateStatus.
                            if (firstPhaseId == 0) {
                                firstPhaseId = rankingItem.getPhaseId();
                            }
                        }
                    }
                    matchDao.updateStatus(firstPhaseId);
                } else {
                    Season season = database.getSeasonDao().readSeasonById(tournament.getSeasonId());
                    if (season != null) {
                        // Without a season or a draw match for its phase, the knockout tournament
                        // is left unchanged.
                        Match rank1Match = matchDao.readForKnockoutDraw(season.getPhaseId());
                        if (rank1Match != null) {
                            String bindFormat = Generator.getFormatName(rank1Match.getGroupa());
                            Collections.shuffle(bindList);
                            int bindNumber = 1;
                            for (TeamBind bind : bindList) {
                                // Numbers below 10 get a leading zero, so bind 7 gets suffix "07"
                                // and bind 12 gets "12".
                                String bindKey = bindFormat + (bindNumber < 10 ? "0" + bindNumber : bindNumber);
                                matchDao.updateBindA(bind.getTeamId(), bind.getName(), season.getPhaseId(), bindKey);
                                matchDao.updateBindB(bind.getTeamId(), bind.getName(), season.getPhaseId(), bindKey);
                                bindNumber++;
                            }
                            matchDao.updateStatus(season.getPhaseId());
                        }
                    }
                }
            }
        }
        // Always returns null, so the callback receives the string "null" from String.valueOf.
        return null;
    }

    private int randInt(int min, int max) {
        // nextInt(max - min + 1) spans the whole inclusive range, so min 0 and max 3 give
        // nextInt(4) plus 0, a value from 0 to 3.
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onPostExecute(Boolean value) {
        super.onPostExecute(value);
        if (callback != null) {
            // Called on the UI thread after the draw; without a callback the result is dropped.
            callback.onSuccess(String.valueOf(value));
        }
    }
}
