/*
 * Rebuilds the trophy table from finished seasons, running its database work off the main thread
 * as an AsyncTask. doInBackground walks every tournament and each of its seasons, and only looks
 * at seasons whose status is below 5 and whose active-match count is zero. League tournaments get
 * one trophy per ranking item. Group and knockout tournaments get trophies for positions 1 and 2,
 * taken from the matches in the "Final" group. A season is then stored with status 5, and
 * onPostExecute tells the callback that the work is done.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.dao.TrophyDao;
import com.galromex.sim.tournament.helper.Winner;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

import java.util.List;

public class TrophyTask extends AsyncTask<Boolean, Boolean, Boolean>  {

    final private AppDatabase database;
    final private TaskCallback callback;

    public TrophyTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(final Boolean... params) {
        // The first parameter is unboxed straight away, so it must be a non-null Boolean; true
        // means wipe every trophy and re-evaluate every season.
        Boolean all = params[0];
        TournamentDao tournamentDao = database.getTournamentDao();
        TrophyDao trophyDao = database.getTrophyDao();


        List<Tournament> tournaments = tournamentDao.readAllTournaments();
        if (tournaments != null && tournaments.size() > 0){
            SeasonDao seasonDao = database.getSeasonDao();
            MatchDao matchDao = database.getMatchDao();
            RankingItemDao rankingItemDao = database.getRankingItemDao();

            if (all){
                // The wipe happens once, before the loop, so every season re-creates its trophies
                // from an empty table instead of being blocked by the per-position existence
                // checks below.
                trophyDao.deleteAll();
            }

            for (Tournament tournament : tournaments){
                List<Season> seasons = seasonDao.readForTournamentId(tournament.getId());
                if (seasons != null && seasons.size() > 0){
                    for (Season season : seasons){

                        if (all){
                            // The status is changed only on the loaded object, so the status check
                            // below lets every season through in a full rebuild; the stored status
                            // changes only through updateSeason.
                            season.setStatus(1);
                        }

                        // Seasons already at 5 or above are skipped, and this task itself writes 5
                        // after awarding, so a repeated run without "all" leaves finished seasons
                        // untouched.
                        if (season.getStatus() < 5){

                            // Trophies are awarded only when this count is exactly zero; a season
                            // with any active match is left for a later run.
                            long activeMatchCount = matchDao.countActive(season.getNumber());

                            if (activeMatchCount == 0){
                                if (tournament.isLeagueType()){
                                    // The second argument is passed as 4, and each returned item
                                    // becomes a trophy at that item's own position.
                                    List<RankingItem> rankingItems = rankingItemDao.readForTrophies(season.getId(), 4);
                                    if (rankingItems != null && rankingItems.size() > 0){
                                        for (RankingItem item : rankingItems){
                                            // Inserts only when no trophy exists yet for this
                                            // season and position. For example, if season 7
                                            // already holds a position 1 trophy, only the other
                                            // positions are added.
                                            if (trophyDao.countForSeasonAndPosition(season.getId(), item.getPosition()) == 0){
                                                Trophy trophy = new Trophy();
                                                trophy.setTeamId(item.getTeamId());
                                                trophy.setTeamIdent(item.getIdent());
                                                trophy.setName(item.getName());
                                                trophy.setPosition(item.getPosition());
                                                trophy.setTournamentId(tournament.getId());
                                                trophy.setTournamentName(tournament.getName());
                                                trophy.setTournamentColor(tournament.getColorByLevel());
                                                trophy.setSeason(season.getNumber());
                                                trophy.setSeasonId(season.getId());
                                                trophyDao.insert(trophy);
                                            }

                                        }
                                        // The season is marked only when the ranking list is
                                        // non-empty; an empty or null list leaves its status
                                        // alone, so a later run tries again.
                                        seasonDao.updateSeason(season.getId(), 5);
                                    }
                                } else if (tournament.isGroupsType() || tournament.isKnockoutType()){

                                    List<Team> teams = null;

                                    // Finals are the season's matches in the group named "Final",
                                    // and their count picks the winner routine.
                                    List<Match> finales = matchDao.readAllBySeasonAndGroup(season.getId(),"Final");
                                    if (finales != null && finales.size() > 0){
                                        // One final goes to checkWinner and two go to
                                        // checkWinnerForReverse. Any other count, for example
                                        // three, leaves teams null, so no trophy is written, yet
                                        // the season is still marked 5 below.
                                        if (finales.size() == 1){
                                            teams = Winner.checkWinner(finales.get(0));
                                        } else if (finales.size() == 2){
                                            teams = Winner.checkWinnerForReverse(finales);
                                        }

                                        if (teams != null && teams.size() > 0){
                                            // The first team in the list is stored as position 1
                                            // and the second as position 2.
                                            Team team = teams.get(0);
                                            if (trophyDao.countForSeasonAndPosition(season.getId(), 1) == 0){
                                                Trophy trophy = new Trophy();
                                                trophy.setTeamId(team.getId());
                                                trophy.setTeamIdent(team.getId());
                                                trophy.setName(team.getName());
                                                trophy.setPosition(1);
                                                trophy.setTournamentId(tournament.getId());
                                                trophy.setTournamentName(tournament.getName());
                                                trophy.setTournamentColor(tournament.getColorByLevel());
                                                trophy.setSeason(season.getNumber());
                                                trophy.setSeasonId(season.getId());
                                                trophyDao.insert(trophy);
                                            }

                                            if (teams.size() > 1){
                                                Team runnerUp = teams.get(1);
                                                if (trophyDao.countForSeasonAndPosition(season.getId(), 2) == 0){
                                                    Trophy trophy = new Trophy();
                                                    trophy.setTeamId(runnerUp.getId());
                                                    trophy.setTeamIdent(runnerUp.getId());
                                                    trophy.setName(runnerUp.getName());
                                                    trophy.setPosition(2);
                                                    trophy.setTournamentId(tournament.getId());
                                                    trophy.setTournamentName(tournament.getName());
                                                    trophy.setTournamentColor(tournament.getColorByLevel());
                                                    trophy.setSeason(season.getNumber());
                                                    trophy.setSeasonId(season.getId());
                                                    trophyDao.insert(trophy);
                                                }
                                            }
                                        }

                                        // Once any final exists, the season is marked 5 whether or
                                        // not a trophy was inserted, so later non-full runs skip
                                        // it.
                                        seasonDao.updateSeason(season.getId(), 5);

                                    }
                                }
                            }
                        }



                    }
                }
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The callback always receives an empty string, since nothing from the background result
        // is passed on.
        if (callback != null){
            callback.onSuccess("");
        }
    }
}
