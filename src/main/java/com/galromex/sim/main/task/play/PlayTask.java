/*
 * Simulates the current round of the tournaments of one type in the background, saves the results,
 * refreshes standings and fills later knockout slots with winners. doInBackground picks
 * tournaments by mode and runs each active phase's round through the simulator for the
 * tournament's sport. It then writes the matches, moves the phase's active round and recomputes
 * rankings through the base class. Afterwards it binds qualifying or winning teams to knockout
 * matches, from group standings or from finished ties, and refreshes the counters on the Me
 * record. Only live-tournament matches get event lists and are returned; onPostExecute hands them
 * to the callback on the main thread.
 */
package com.galromex.sim.main.task.play;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.database.dao.MeDao;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.base.DataTaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.helper.Generator;
import com.galromex.sim.tournament.helper.Simulator;
import com.galromex.sim.tournament.helper.SimulatorEvents;
import com.galromex.sim.tournament.helper.Winner;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayTask extends BasePlayTask {
    /**
     * Modes for live: PLAY_LIVE plays only the tournament whose id is passed, and PLAY_REST plays
     * all others of the type. Any other value plays every tournament of the type.
     */
    public static final int PLAY_LIVE = 1;
    public static final int PLAY_REST = 2;
    private final int live;
    private final DataTaskCallback<List<Match>> dataTaskCallback;

    public PlayTask(AppDatabase database, int live, DataTaskCallback<List<Match>> callback) {
        super(database);
        this.dataTaskCallback = callback;
        this.live = live;
    }

    /**
     * Parameters are the live tournament id, a view type and an optional tournament type. Without
     * the type it is read from the live tournament. With neither, nothing is played and an empty
     * list is returned.
     */
    @Override
    protected List<Match> doInBackground(Integer... integers) {

        List<Match> feedMatches = new ArrayList<>();
        int liveId = integers[0];
        int viewType = integers[1];
        int type = 0;

        if (integers.length == 3) {
            type = integers[2];
        }
        MeDao meDao = this.database.getMeDao();
        // Season of the first tournament played, or of the live one that PLAY_REST skips. It stays 0
        // when there is none, which skips the counter update on Me.
        int playedSeason = 0;

        TournamentDao tournamentDao = this.database.getTournamentDao();
        if (type == 0 && liveId != 0) {
            type = tournamentDao.readTournamentById(liveId).getType();
        }

        if (type != 0) {
            PhaseDao phaseDao = this.database.getPhaseDao();
            MatchDao matchDao = this.database.getMatchDao();
            TeamDao teamDao = this.database.getTeamDao();
            RankingItemDao rankingItemDao = this.database.getRankingItemDao();

            List<Tournament> tournaments = tournamentDao.readTournamentByType(type);
            if (tournaments != null && tournaments.size() > 0) {
                for (Tournament tournament : tournaments) {
                    // With PLAY_REST and liveId 4, tournament 4 is skipped but its season is still
                    // recorded. The Me counters are therefore refreshed even when no other
                    // tournament gets played.
                    if (live == PLAY_LIVE && tournament.getId() != liveId) {
                        continue;
                    } else if (live == PLAY_REST && tournament.getId() == liveId) {
                        playedSeason = tournament.getSeason();
                        continue;
                    }

                    if (playedSeason == 0) {
                        playedSeason = tournament.getSeason();
                    }
                    Phase activePhase = phaseDao.readActivePhase(tournament.getSeasonId());
                    if (activePhase != null) {
                        // Round 0 is read as round 1; updateActiveRound below sets the stored
                        // round from the match data.
                        if (activePhase.getActiveRound() == 0) {
                            activePhase.setActiveRound(1);
                        }
                        List<Match> matches = matchDao.readAllByPhaseAndRound(activePhase.getId(), activePhase.getActiveRound());

                        // Teams are looked up by id among those of the active phase's season.
                        Map<Integer, Team> teamMap = mapTeams(teamDao.readForTournament(activePhase.getSeasonId()));

                        for (Match m : matches) {
                            // matches with status 5 or higher are already played
                            if (m.getStatus() >= 5) continue;

                            Team a = null;
                            Team b = null;
                            // Teams are attached only when both ids are found; otherwise the match
                            // is simulated with whatever teams it already holds.
                            if (teamMap.containsKey(m.getTeamAid()) && teamMap.containsKey(m.getTeamBid())) {
                                a = teamMap.get(m.getTeamAid());
                                b = teamMap.get(m.getTeamBid());
                                m.setHomeTeam(a);
                                m.setAwayTeam(b);
                            }

                            // Any sport not listed, football included, uses the football
                            // simulator.
                            switch (tournament.getSport()) {
                                case Sport.BASKETBALL:
                                    Simulator.simulateBasketballMatch(m);
                                    break;
                                case Sport.HANDBALL:
                                    Simulator.simulateHandballMatch(m);
                                    break;
                                case Sport.HOCKEY:
                                    Simulator.simulateHockeyMatch(m);
                                    break;
                                default:
                                    Simulator.simulateFootballMatch(m);
                                    break;
                            }

                            // Only matches of the live tournament get an event list and are
                            // returned to the caller. Other matches are simulated and saved
                            // without events.
                            if (m.getTournamentId() == liveId) {
                                switch (tournament.getSport()) {
                                    case Sport.BASKETBALL:
                                        m.setEventList(SimulatorEvents.randomBasketballEvents(m));
                                        break;
                                    case Sport.HANDBALL:
                                        m.setEventList(SimulatorEvents.randomHandballEvents(m));
                                        break;
                                    case Sport.HOCKEY:
                                        m.setEventList(SimulatorEvents.randomHockeyEvents(m));
                                        break;
                                    default:
                                        m.setEventList(SimulatorEvents.randomFootballEvents(m));
                                        break;
                                }
                                feedMatches.add(m);
                            }
                        }
                        // Matches are saved first, so the round, ranking and draw queries that
                        // follow read the new results.
                        matchDao.update(matches);
                        updateActiveRound(phaseDao, matchDao, activePhase);
                        updateRankingData(matchDao, phaseDao, rankingItemDao, tournament, tournament.getSport());
                        List<RankingItem> ranking = rankingItemDao.readForSeason(tournament.getId(), tournament.getSeason());

                        // A group tournament draws from group standings once its main phase has no
                        // active matches left. In any other phase, and in knockout tournaments,
                        // winners of finished ties are bound into the knockout phase.
                        if (tournament.isGroupsType()) {
                            if (activePhase.isMainType()) {
                                if (matchDao.countActiveForPhase(activePhase.getId()) == 0) {
                                    drawKnockoutFromGroups(phaseDao, matchDao, activePhase, ranking);
                                }
                            } else {
                                Phase knockout = phaseDao.readPhaseBySeasonAndType(activePhase.getSeasonId(), Phase.TYPE_KNOCKOUT);
                                if (knockout != null && matchDao.countActiveForPhase(activePhase.getId()) > 0) {
                                    drawKnockoutFromKnockout(matchDao, knockout);
                                }
                            }
                        } else if (tournament.isKnockoutType()) {
                            Phase knockout = phaseDao.readPhaseBySeasonAndType(activePhase.getSeasonId(), Phase.TYPE_KNOCKOUT);
                            if (knockout != null && matchDao.countActiveForPhase(activePhase.getId()) > 0) {
                                drawKnockoutCup(matchDao, knockout);
                            }
                        }
                    }
                }
            }

            // Active match counts for types 1, 2 and 3 in the recorded season are stored as the
            // league, groups and knockout counters of the first Me record. The week advances only
            // outside PLAY_LIVE.
            if (playedSeason != 0) {
                Me me = meDao.readFirst();
                if (me != null) {
                    int leagueTotal = matchDao.countAllActiveBySeasonAndType(playedSeason, 1);
                    int groupsTotal = matchDao.countAllActiveBySeasonAndType(playedSeason, 2);
                    int knockoutTotal = matchDao.countAllActiveBySeasonAndType(playedSeason, 3);

                    me.setLeagueMatches(leagueTotal);
                    me.setGroupsMatches(groupsTotal);
                    me.setKnockoutMatches(knockoutTotal);

                    if (live != PLAY_LIVE) me.incrementWeek();
                    meDao.update(me);
                }
            }
        }


        return feedMatches;
    }

    /**
     * Takes the round reported by getActiveRound, or the last round when it returns 0, and saves
     * it only if it does not pass the maximum. With 38 rounds, 12 is saved as 12, 0 is saved as
     * 38, and 40 leaves the phase unchanged.
     */
    private void updateActiveRound(PhaseDao phaseDao, MatchDao matchDao, Phase activePhase) {
        int maxRounds = matchDao.getMaxRound(activePhase.getId());
        int boundRounds = matchDao.getActiveRound(activePhase.getId());
        int nextActiveRound = boundRounds == 0 ? maxRounds : boundRounds;
        if (nextActiveRound <= maxRounds) {
            activePhase.setActiveRound(nextActiveRound);
            phaseDao.update(activePhase);
        }
    }

    /**
     * Binds the winners of the previous knockout round into the next one. It groups that round's
     * matches into ties and picks one winner per tie. Each winner gets a draw label and is written
     * into every knockout match holding that label.
     */
    private void drawKnockoutCup(MatchDao matchDao, Phase knockout) {
        Match prev = matchDao.readPrevKnockoutMatchForDraw(knockout.getId());
        Match next = matchDao.readNextKnockoutMatchForDraw(knockout.getId());

        // Nothing is drawn unless both matches exist and the next one still has status 0.
        if (prev == null || next == null || next.getStatus() != 0) return;
        // Final and third-place ties feed no later round.
        if (!prev.getGroupa().equals("Final") && !prev.getGroupa().equals("3. Place")) {
            // Drawing waits until every match in the previous round's group has been played.
            if (matchDao.countGroupActiveMatches(knockout.getId(), prev.getGroupa()) == 0) {
                Map<String, List<Match>> finished = mapMatches(matchDao.readAllByPhaseAndGroup(knockout.getId(), prev.getGroupa()));
                int semiFinalWinners = 0;
                int id = 1;

                for (List<Match> matchList : finished.values()) {
                    Team winner = null;
                    // A single match decides the tie on its own and two legs are judged together;
                    // any other count yields no winner.
                    if (matchList.size() == 1) {
                        List<Team> winnerTeams = Winner.checkWinner(matchList.get(0));
                        if (winnerTeams != null && winnerTeams.size() > 0) {
                            winner = winnerTeams.get(0);
                        }
                    } else if(matchList.size() == 2) {
                        List<Team> winnerTeams = Winner.checkWinnerForReverse(matchList);
                        if (winnerTeams != null && winnerTeams.size() > 0) {
                            winner = winnerTeams.get(0);
                        }
                    }

                    if (winner != null) {
                        // The first semi-final winner found is bound as W1, and every later one as
                        // W2, so three ties would give W1, W2, W2.
                        if (prev.getGroupa().equals("1/2")) {
                            // first semi-final winner is bound as W1, any later one as W2
                            if (semiFinalWinners == 1) {
                                winner.setDrawBind("W2");
                            } else {
                                winner.setDrawBind("W1");
                                semiFinalWinners++;
                            }
                        } else {
                            String group;
                            if (prev.getGroupa() != null && prev.getGroupa().equals("Playoff")) {
                                group = "P";
                            } else {
                                group = Generator.getFormatName(next.getGroupa());
                            }

                            // Ties are numbered from 1 in map order and padded to two digits, so
                            // after a playoff the first winner gets P01 and the twelfth P12. id
                            // grows only when a winner is found.
                            winner.setDrawBind(group + (id < 10 ?  "0" + id : id));
                            id++;
                        }
                        // The winner's id and name go into knockout matches whose A or B side
                        // holds that bind, and then updateStatus runs for the phase.
                        matchDao.updateBindA(winner.getId(), winner.getName(), knockout.getId(), winner.getDrawBind());
                        matchDao.updateBindB(winner.getId(), winner.getName(), knockout.getId(), winner.getDrawBind());
                        matchDao.updateStatus(knockout.getId());
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as drawKnockoutCup but is used for group tournaments. Only semi-final
     * winners get a new bind, Winner 1 or Winner 2. Other winners are written under the draw bind
     * their Team object already carries.
     */
    private void drawKnockoutFromKnockout(MatchDao matchDao, Phase knockout) {
        Match prev = matchDao.readPrevKnockoutMatchForDraw(knockout.getId());
        Match next = matchDao.readNextKnockoutMatchForDraw(knockout.getId());
        if (next != null && next.getStatus() == 0) {
            if (prev != null) {
                if (!prev.getGroupa().equals("Final") && !prev.getGroupa().equals("3. Place")) {
                    if (matchDao.countGroupActiveMatches(knockout.getId(), prev.getGroupa()) == 0) {
                        Map<String, List<Match>> finished = mapMatches(matchDao.readAllByPhaseAndGroup(knockout.getId(), prev.getGroupa()));
                        int semiFinalWinners = 0;

                        for (List<Match> matchList : finished.values()) {
                            Team winner = null;
                            if (matchList.size() == 1) {
                                List<Team> winnerTeams = Winner.checkWinner(matchList.get(0));
                                if (winnerTeams != null && winnerTeams.size() > 0) {
                                    winner = winnerTeams.get(0);
                                }
                            } else if(matchList.size() == 2) {
                                List<Team> winnerTeams = Winner.checkWinnerForReverse(matchList);
                                if (winnerTeams != null && winnerTeams.size() > 0) {
                                    winner = winnerTeams.get(0);
                                }
                            }

                            if (winner != null) {
                                if (prev.getGroupa().equals("1/2")) {
                                    // first semi-final winner is bound as Winner 1, any later one as Winner 2
                                    if (semiFinalWinners == 1) {
                                        winner.setDrawBind("Winner 2");
                                    } else {
                                        winner.setDrawBind("Winner 1");
                                        semiFinalWinners++;
                                    }
                                }
                                matchDao.updateBindA(winner.getId(), winner.getName(), knockout.getId(), winner.getDrawBind());
                                matchDao.updateBindB(winner.getId(), winner.getName(), knockout.getId(), winner.getDrawBind());
                                matchDao.updateStatus(knockout.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each ranked team at position 8 or better is bound into the knockout phase by group name plus
     * position, so second place in a group named A gives A2. The season then records the knockout
     * phase as its phase for that type.
     */
    private void drawKnockoutFromGroups(PhaseDao phaseDao, MatchDao matchDao, Phase activePhase, List<RankingItem> ranking) {
        Phase knockout = phaseDao.readPhaseBySeasonAndType(activePhase.getSeasonId(), Phase.TYPE_KNOCKOUT);
        if (knockout != null) {
            for (RankingItem r : ranking) {
                if (r.getPosition() <= 8) {
                    String bind = r.getGroupa() + r.getPosition();
                    matchDao.updateBindA(r.getTeamId(), r.getName(), knockout.getId(), bind);
                    matchDao.updateBindB(r.getTeamId(), r.getName(), knockout.getId(), bind);
                }
            }
            matchDao.updateStatus(knockout.getId());
            this.database.getSeasonDao().updatePhaseId(knockout.getSeasonId(), knockout.getType(), knockout.getId());
        }
    }

    /**
     * Maps teams by id in list order, and a later team with the same id replaces the earlier one.
     * A null or empty list gives an empty map.
     */
    private Map<Integer, Team> mapTeams(List<Team> teamList) {
        Map<Integer, Team> map = new LinkedHashMap<>();
        if (teamList != null && teamList.size() > 0) {
            for (Team t : teamList) {
                map.put(t.getId(), t);
            }
        }
        return map;
    }

    /**
     * Groups matches into ties keyed by the first leg's pairing. A 3 vs 7 match creates key 3:7,
     * and a later 7 vs 3 misses 7:3 but finds the reversed 3:7 and joins it as the return leg.
     */
    private Map<String, List<Match>> mapMatches(List<Match> matchList) {
        Map<String, List<Match>> map = new LinkedHashMap<>();

        for (Match m : matchList) {
            String key = m.getTeamAid() + ":" + m.getTeamBid();
            if (!map.containsKey(key)) {
                // return leg is stored under the reversed pairing key
                key = m.getTeamBid() + ":" + m.getTeamAid();
                if (map.containsKey(key)) {
                    Objects.requireNonNull(map.get(key)).add(m);
                    continue;
                } else {
                    List<Match> list = new ArrayList<>();
                    list.add(m);
                    map.put(m.getTeamAid() + ":" + m.getTeamBid(), list);
                }
            } else {
                Objects.requireNonNull(map.get(key)).add(m);
            }
        }
        return map;
    }

    @Override
    protected void onPostExecute(List<Match> list) {
        super.onPostExecute(list);

        if (dataTaskCallback != null) {
            dataTaskCallback.onSuccess(list);
        }
    }
}
