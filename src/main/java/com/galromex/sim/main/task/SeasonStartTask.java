/*
 * Rolls every tournament returned by readAllTournaments forward into a new season on a background
 * thread. For each tournament it copies the current season row, its phases, matches, ranking
 * items, knockout team binds and promotions into new rows tied to the new season id, and re-rates
 * that season's teams. It then points the tournament at the new season. League ranking items
 * gathered across all tournaments are turned into team binds afterwards, routed through their
 * promotions to target tournaments. Finally the first Me record gets the next season, week 1,
 * match counts and coins, team statuses are reset, and onPostExecute reports the outcome to the
 * callback.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.database.dao.MeDao;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.PromotionDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TeamBindDao;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeasonStartTask extends AsyncTask<Integer, Integer, Boolean> {
    private final AppDatabase database;
    private TaskCallback callback;
    /**
     * Coins to grant to Me when the season starts; 0 is replaced by 3 just before they are added.
     */
    private int coins;

    public SeasonStartTask(AppDatabase database, int coins, TaskCallback callback) {
        this.database = database;
        this.coins = coins;
        this.callback = callback;
    }

    //первый параметр - для передачи параметров, второй - для отображения проглесса,
    //третий - для передачи результата
    @Override
    protected Boolean doInBackground(Integer ...seasons) {
        // Any exception in the steps below is printed and turns the result into false, which
        // onPostExecute reports as an error.
        try {
            // Target season number; 0 means it is derived from the first tournament as its season
            // plus 1, and that value is then used for every later tournament too, e.g. first
            // tournament in season 4 gives 5 for all.
            int nextSeason = seasons[0];
            MeDao meDao = database.getMeDao();
            TournamentDao tournamentDao = database.getTournamentDao();
            SeasonDao seasonDao = database.getSeasonDao();
            PhaseDao phaseDao = database.getPhaseDao();
            MatchDao matchDao = database.getMatchDao();
            RankingItemDao rankingItemDao = database.getRankingItemDao();
            PromotionDao promotionDao = database.getPromotionDao();
            TeamDao teamDao = database.getTeamDao();
            TeamBindDao teamBindDao = database.getTeamBindDao();
            List<Tournament> tournaments = tournamentDao.readAllTournaments();
            // With no tournaments nothing is written, Me is not touched, and the task still
            // returns true.
            if (tournaments.size() > 0) {
                // Holds the same Tournament objects the loop updates below, so by the bind step
                // after the loop each entry already carries its new season number and id.
                Map<Integer, Tournament> appendedTournaments = new LinkedHashMap<>();
                // League-type ranking items from all tournaments, kept for promotion matching and
                // for building team binds after the loop.
                List<RankingItem> groupItems = new ArrayList<>();
                for (Tournament tournament : tournaments) {
                    if (!appendedTournaments.containsKey(tournament.getId())) {
                        appendedTournaments.put(tournament.getId(), tournament);
                    }
                    if (nextSeason == 0) {
                        nextSeason = tournament.getSeason() + 1;
                    }
                    // The current season row serves as a template: clearing the id makes insert
                    // create a new row, and the phase fields stay 0 until the first copied phase
                    // is inserted.
                    Season previousSeason = seasonDao.readSeasonById(tournament.getSeasonId());
                    previousSeason.setId(0);
                    previousSeason.setPhase(0);
                    previousSeason.setPhaseId(0);
                    previousSeason.setNumber(nextSeason);
                    previousSeason.setName(String.valueOf(previousSeason.getNumber()));
                    long insertedSeasonId = seasonDao.insert(previousSeason);
                    // Children are copied only when the season insert returns a positive row id.
                    if (insertedSeasonId > 0) {
                        previousSeason.setId((int) insertedSeasonId);
                        // Teams get descending rates in the order readForRating returns them: a
                        // start of 3.5 gives 3.5, 3.3, 3.1, 2.9 and then 2.9 for the rest, since
                        // the step stops once the rate is at or below 3.0.
                        List<Team> teams = teamDao.readForRating(tournament.getSeasonId());
                        if (teams != null && teams.size() > 0) {
                            float rating = previousSeason.getRating();
                            // A season rating of 0 falls back to the value getRatingByLevel gives
                            // for the tournament's level.
                            if (rating == 0) {
                                rating = previousSeason.getRatingByLevel(tournament.getLevel());
                            }
                            for (Team team : teams) {
                                team.setRate(rating);
                                teamDao.update(team);
                                if (rating > 3.0F) {
                                    rating = rating - 0.2F;
                                }
                            }
                        }
                        List<Phase> phases = phaseDao.readPhasesForSeason(tournament.getSeasonId());
                        if (phases.size() > 0) {
                            for (Phase phase : phases) {
                                // Matches and ranking items must be read with the old phase id,
                                // before the id is cleared below, or they could not be found.
                                List<Match> matches = matchDao.readForPhase(phase.getId());
                                List<RankingItem> rankingItems = rankingItemDao.readForPhase(phase.getId());
                                phase.setId(0);
                                phase.setSeason(previousSeason.getNumber());
                                phase.setSeasonId(previousSeason.getId());
                                phase.setActiveRound(1);
                                // After this insert the phase object holds the new season and id,
                                // and its children are re-pointed at it.
                                long insertedId = phaseDao.insert(phase);
                                if (insertedId > 0) {
                                    phase.setId((int) insertedId);
                                    // The first phase inserted for the new season becomes the
                                    // season's current phase.
                                    if (previousSeason.getPhaseId() == 0) {
                                        previousSeason.setPhase(phase.getType());
                                        previousSeason.setPhaseId(phase.getId());
                                        seasonDao.update(previousSeason);
                                    }
                                    if (matches.size() > 0) {
                                        for (Match match : matches) {
                                            match.setId(0);
                                            match.reset();
                                            match.setSeason(previousSeason.getNumber());
                                            match.setSeasonId(previousSeason.getId());
                                            match.setPhase(phase.getType());
                                            match.setPhaseId(phase.getId());
                                        }
                                        // All copies of one phase are inserted in a single batch
                                        // call.
                                        matchDao.insert(matches);
                                    }
                                    if (rankingItems.size() > 0) {
                                        for (RankingItem rankingItem : rankingItems) {
                                            rankingItem.updateBinds();
                                            rankingItem.setId(0);
                                            rankingItem.reset();
                                            rankingItem.setSeason(previousSeason.getNumber());
                                            rankingItem.setSeasonId(previousSeason.getId());
                                            rankingItem.setPhase(phase.getType());
                                            rankingItem.setPhaseId(phase.getId());
                                            // Only league-type tournaments feed groupItems; these
                                            // are the same objects just inserted, now holding the
                                            // new season and phase.
                                            if (tournament.isLeagueType()) {
                                                groupItems.add(rankingItem);
                                            }
                                        }
                                        rankingItemDao.insert(rankingItems);
                                    }
                                }
                            }
                        }
                        // Knockout tournaments copy their binds from the old season number into
                        // the new season.
                        if (tournament.isKnockoutType()) {
                            List<TeamBind> teamBinds = teamBindDao.readForSeason(
                                    tournament.getId(), tournament.getSeason());
                            if (teamBinds.size() > 0) {
                                for (TeamBind bind : teamBinds) {
                                    bind.setId(0);
                                    bind.setSeason(nextSeason);
                                    bind.setSeasonId(previousSeason.getId());
                                }
                                teamBindDao.insert(teamBinds);
                            }
                        }
                        List<Promotion> promotions = promotionDao.readForSeason(tournament.getSeasonId());
                        if (promotions.size() > 0) {
                            for (Promotion promotion : promotions) {
                                // A promotion attaches to a collected item with the same
                                // tournament, the same non-null group and the same position, and
                                // only if the item has none yet. groupItems holds only tournaments
                                // handled so far, so the order from readAllTournaments decides
                                // which items can match.
                                for (RankingItem rankingItem : groupItems) {
                                    if (promotion.getTournamentId() == rankingItem.getTournamentId()
                                    && promotion.getGroupa() != null && promotion.getGroupa().equals(rankingItem.getGroupa())
                                    && rankingItem.getPromotion() == null
                                    && rankingItem.getPosition() == promotion.getPosition()) {
                                        rankingItem.setPromotion(promotion);
                                    }
                                }
                                promotion.setId(0);
                                promotion.setSeason(previousSeason.getNumber());
                                promotion.setSeasonId(previousSeason.getId());
                            }
                            promotionDao.insert(promotions);
                        }
                    }
                    // Runs even when the season insert failed, so the tournament always gets
                    // previousSeason's number and id.
                    tournament.setSeason(previousSeason.getNumber());
                    tournament.setSeasonId(previousSeason.getId());
                    tournamentDao.update(tournament);
                }
                // Each league item becomes a bind in its own tournament's new season. With a
                // promotion to a known tournament, a groups-type target first inserts that bind,
                // then the same object is retargeted and inserted into the target's new season. A
                // promotion to an unknown tournament inserts nothing.
                if (groupItems.size() > 0) {
                    for (RankingItem rankingItem : groupItems) {
                        TeamBind teamBind = new TeamBind();
                        teamBind.setTournamentId(rankingItem.getTournamentId());
                        teamBind.setSeason(rankingItem.getSeason());
                        teamBind.setSeasonId(rankingItem.getSeasonId());
                        teamBind.setName(rankingItem.getBindTeamName());
                        teamBind.setTeamId(rankingItem.getBindTeamId());
                        teamBind.setReference(rankingItem.getTeamId());
                        if (rankingItem.getPromotion() != null) {
                            int tournamentId = rankingItem.getPromotion().getReferenceId();
                            if (appendedTournaments.containsKey(tournamentId)) {
                                Tournament t = appendedTournaments.get(tournamentId);
                                if (t != null) {
                                    if (t.isGroupsType()) {
                                        teamBindDao.insert(teamBind);
                                    }
                                    teamBind.setTournamentId(t.getId());
                                    teamBind.setSeason(t.getSeason());
                                    teamBind.setSeasonId(t.getSeasonId());
                                    teamBindDao.insert(teamBind);
                                }
                            }
                        } else {
                            teamBindDao.insert(teamBind);
                        }
                    }
                }
                Me me = meDao.readFirst();
                if (me != null) {
                    // Active matches of the new season are counted by type 1, 2 and 3, matching
                    // the league, groups and knockout setters below.
                    int leagueMatches = matchDao.countAllActiveBySeasonAndType(nextSeason, 1);
                    int groupsMatches = matchDao.countAllActiveBySeasonAndType(nextSeason, 2);
                    int knockoutMatches = matchDao.countAllActiveBySeasonAndType(nextSeason, 3);
                    me.incrementSeason();
                    me.setWeek(1);
                    me.setLeagueMatches(leagueMatches);
                    me.setGroupsMatches(groupsMatches);
                    me.setKnockoutMatches(knockoutMatches);
                    if (coins == 0) {
                        coins = 3;
                    }
                    me.appendCoins(coins);
                    meDao.update(me);
                }
                // Runs only after all tournaments and binds are written, and only when tournaments
                // existed.
                teamDao.resetStatus(0);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread: true calls onSuccess with an empty string, false calls onError
        // with the refresh hint.
        super.onPostExecute(result);
        if (callback != null) {
            if (result) {
                callback.onSuccess("");
            } else {
                callback.onError("Loading data error, swipe to refresh...");
            }
        }
    }
}
