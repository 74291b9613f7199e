package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;

import com.galromex.sim.tournament.model.Match;

import java.util.List;

/**
 * Data access for matches. Methods returning a List, a Match or a count give the result to the
 * caller directly; those returning LiveData deliver it to observers instead.
 */
public interface MatchDao {
    void insert(Match... matches);

    void insert(Iterable<Match> matches);

    void update(Iterable<Match> matches);

    void update(Match... matches);

    void updateStatus(int status);

    void delete(Match match);

    List<Match> readAll();

    List<Match> readForPhase(int seasonId);

    long countAllForSeason(int seasonId);

    long countActiveForPhase(int phaseId);

    long countActiveForPhaseAndRound(int phaseId, int round);

    void updateTeamAName(int teamId, String name);

    void updateTeamAnames();

    void updateTeamBName(int teamId, String name);

    void updateBindA(int teamId, String name, int bindId, String bindName);

    void updateBindB(int teamId, String name, int bindId, String bindName);

    void updateTeamBnames();

    int getMaxRound(int id);

    int getActiveRound(int id);

    LiveData<List<Match>> readByPhase(int phaseId);

    LiveData<List<Match>> readByPhaseAndRound(int phaseId, int round);

    List<Match> readAllBySeasonAndGroup(int seasonId, String group);

    List<Match> readAllByPhaseAndGroup(int phaseId, String group);

    List<Match> readAllByPhaseAndRound(int phaseId, int round);

    List<Match> readAllByTournamentAndRound(int tournamentId, int phaseId, int round);

    Match readForKnockoutDraw(int phaseId);

    Match readNextKnockoutMatchForDraw(int phaseId);

    Match readPrevKnockoutMatchForDraw(int phaseId);

    long countActive(int seasonId);

    void deleteSeason(int seasonId);

    void deleteBySeasonId(long seasonId);

    long countBindMatches(int seasonId, int phaseId, String group);

    int countGroupActiveMatches(int phaseId, String group);

    LiveData<Integer> countActiveMatchesForSeason(int seasonId);

    List<Match> readByDate(int seasonId, int date);

    List<Match> readByDay(int seasonId, int phaseId, int day);

    /**
     * This overload takes the phase ids first and the season id second, the reverse of the other
     * readByDay.
     */
    List<Match> readByDay(int[] phaseIds, int seasonId, int day);

    LiveData<Match> readNextMatch(int seasonId, int phaseId, int round);

    LiveData<Match> readNextMatchByJoin(int seasonId, int phaseId);

    List<Match> readByGroups(int seasonId, int phaseId);

    List<Match> readByGroup(int seasonId, int phaseId, String group);

    List<Match> readForRanking(int seasonId, int phaseId);

    List<Match> readByKnockout(int seasonId, int phaseId);

    List<Match> readForPlay(int seasonId, int phaseId, int round);

    Match readPair(int seasonId, String groupA, int idA, int idB);

    /**
     * The sort order comes first and the filter second, the reverse of the order in the method
     * name.
     */
    List<Match> readAllWhere(String orderBy, String where);

    List<Match> readAllOrderBy(String orderBy);

    int countAllActiveBySeasonAndType(int trnId, int type);

    LiveData<Integer> countAllActiveForSeasonAndType(int trnId, int type);

    LiveData<Match> readById(long id);

}
