/*
 * Declares the Room queries over the match table. They cover bulk insert and update of Match rows,
 * SQL updates that fill in team ids and names, and reads that select matches by season, phase,
 * round, group, date or team. Most selectors order by round then id, so callers get fixtures in
 * play order. A status cutoff of 5 recurs: counts and "next" reads keep status below 5, while the
 * previous-draw and ranking reads keep status of 5 or more. Methods that return LiveData are
 * re-run by Room when the match table changes; the others run synchronously on the calling thread.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Match;

import java.util.List;

@Dao
public interface MatchDao {
    /**
     * With the default conflict handling, inserting a match whose primary key already exists
     * aborts with a constraint error.
     */
    @Insert
    void insert(Match... matches);

    @Insert
    void insert(Iterable<Match> matches);

    /**
     * Rows are matched by primary key, so a Match whose id has no stored row changes nothing.
     */
    @Update
    void update(Iterable<Match> matches);

    @Update
    void update(Match... matches);

    /**
     * The argument is compared to phaseId. Only rows at status 0 with both team ids positive move
     * to 1. For example, a match with teamAid 4 and teamBid 0 stays at 0 until updateBindB fills
     * side B and this runs again.
     */
    @Query("UPDATE match SET status = 1 WHERE phaseId = :status AND status = 0 AND teamAid > 0 AND teamBid > 0")
    void updateStatus(int status);

    @Delete
    void delete(Match match);

    @Query("SELECT * FROM match")
    List<Match> readAll();

    @Query("SELECT * FROM match WHERE phaseId = :seasonId ORDER BY round, id")
    List<Match> readForPhase(int seasonId);

    @Query("SELECT COUNT(*) FROM match WHERE seasonId = :seasonId")
    long countAllForSeason(int seasonId);

    /**
     * Status below 5 is the cutoff shared by the other active counts and reads here, so changing
     * it in one query alone would make counts and reads disagree.
     */
    @Query("SELECT COUNT(*) FROM match WHERE phaseId = :phaseId AND status < 5")
    long countActiveForPhase(int phaseId);

    @Query("SELECT COUNT(*) FROM match WHERE phaseId = :phaseId AND round = :round AND status < 5")
    long countActiveForPhaseAndRound(int phaseId, int round);

    @Query("UPDATE match SET teamA = :name WHERE teamAid = :teamId")
    void updateTeamAName(int teamId, String name);

    /**
     * A correlated subquery copies each match's side A name from the team table. A teamAid with no
     * team row leaves teamA NULL, and rows with teamAid 0 or below are not touched.
     */
    @Query("UPDATE match SET teamA = (SELECT name FROM team WHERE team.id = match.teamAid) WHERE teamAid > 0")
    void updateTeamAnames();

    @Query("UPDATE match SET teamB = :name WHERE teamBid = :teamId")
    void updateTeamBName(int teamId, String name);

    /**
     * Fills side A of every match in the phase passed as bindId whose bindA label equals bindName.
     * Id and name are set in one statement, and updateBindB does the same for side B.
     */
    @Query("UPDATE match SET teamAid = :teamId, teamA = :name WHERE phaseId = :bindId AND bindA = :bindName")
    void updateBindA(int teamId, String name, int bindId, String bindName);

    @Query("UPDATE match SET teamBid = :teamId, teamB = :name WHERE phaseId = :bindId AND bindB = :bindName")
    void updateBindB(int teamId, String name, int bindId, String bindName);

    @Query("UPDATE match SET teamB = (SELECT name FROM team WHERE team.id = match.teamBid) WHERE teamBid > 0")
    void updateTeamBnames();

    @Query("SELECT MAX(round) FROM match WHERE phaseId = :id")
    int getMaxRound(int id);

    /**
     * Returns the lowest round that still has a match below status 5. For example, with rounds 1
     * to 3 and every round 1 match at status 5, the result is 2.
     */
    @Query("SELECT MIN(round) FROM match WHERE phaseId = :id AND status < 5")
    int getActiveRound(int id);

    @Query("SELECT * FROM match WHERE phaseId = :phaseId ORDER BY round, id")
    LiveData<List<Match>> readByPhase(int phaseId);

    @Query("SELECT * FROM match WHERE phaseId = :phaseId AND round = :round ORDER BY id")
    LiveData<List<Match>> readByPhaseAndRound(int phaseId, int round);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND groupa = :group ORDER BY round, id")
    List<Match> readAllBySeasonAndGroup(int seasonId, String group);

    @Query("SELECT * FROM match WHERE phaseId = :phaseId AND groupa = :group ORDER BY round, id")
    List<Match> readAllByPhaseAndGroup(int phaseId, String group);

    @Query("SELECT * FROM match WHERE phaseId = :phaseId AND round = :round ORDER BY id")
    List<Match> readAllByPhaseAndRound(int phaseId, int round);

    @Query("SELECT * FROM match WHERE tournamentId = :tournamentId AND phaseId = :phaseId AND round = :round ORDER BY id")
    List<Match> readAllByTournamentAndRound(int tournamentId, int phaseId, int round);

    /**
     * Returns the first match of the phase in round-then-id order, whatever its status.
     */
    @Query("SELECT * FROM match WHERE phaseId = :phaseId ORDER BY round, id LIMIT 1")
    Match readForKnockoutDraw(int phaseId);

    @Query("SELECT * FROM match WHERE phaseId = :phaseId AND status < 5 ORDER BY round, id LIMIT 1")
    Match readNextKnockoutMatchForDraw(int phaseId);

    /**
     * Sorts round descending but id ascending, so this picks the lowest id in the highest round
     * that has a match at status 5 or more.
     */
    @Query("SELECT * FROM match WHERE phaseId = :phaseId AND status >= 5 ORDER BY round DESC, id LIMIT 1")
    Match readPrevKnockoutMatchForDraw(int phaseId);

    @Query("SELECT COUNT(*) FROM match WHERE season = :seasonId AND status < 5")
    long countActive(int seasonId);

    @Query("DELETE FROM match WHERE seasonId = :seasonId")
    void deleteSeason(int seasonId);

    @Query("DELETE FROM match WHERE seasonId = :seasonId")
    void deleteBySeasonId(long seasonId);

    @Query("SELECT COUNT(*) FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId AND groupa = :group AND teamAid > 0 AND teamBid > 0")
    long countBindMatches(int seasonId, int phaseId, String group);

    @Query("SELECT COUNT(*) FROM match WHERE phaseId = :phaseId AND groupa = :group AND status < 5")
    int countGroupActiveMatches(int phaseId, String group);

    @Query("SELECT COUNT(*) FROM match WHERE seasonId = :seasonId AND status < 5")
    LiveData<Integer> countActiveMatchesForSeason(int seasonId);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND date = :date ORDER BY id")
    List<Match> readByDate(int seasonId, int date);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId AND round = :day ORDER BY id")
    List<Match> readByDay(int seasonId, int phaseId, int day);

    /**
     * Room expands the array into one placeholder per element inside the IN list.
     */
    @Query("SELECT * FROM match WHERE phaseId IN (:phaseIds) AND seasonId = :seasonId AND round = :day ORDER BY id")
    List<Match> readByDay(int[] phaseIds, int seasonId, int day);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId AND round >= :round AND status < 5 ORDER BY round, id LIMIT 1")
    LiveData<Match> readNextMatch(int seasonId, int phaseId, int round);

    /**
     * Both team slots are compared with the second argument, so this returns the earliest match
     * below status 5 in which that id plays on either side.
     */
    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND (teamAid = :phaseId OR teamBid = :phaseId) AND status < 5 ORDER BY round, id LIMIT 1")
    LiveData<Match> readNextMatchByJoin(int seasonId, int phaseId);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId ORDER BY groupa, round, id")
    List<Match> readByGroups(int seasonId, int phaseId);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId AND groupa = :group ORDER BY round, id")
    List<Match> readByGroup(int seasonId, int phaseId, String group);

    @Query("SELECT * FROM match WHERE tournamentId = :seasonId AND season = :phaseId AND status >= 5")
    List<Match> readForRanking(int seasonId, int phaseId);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId ORDER BY round, id")
    List<Match> readByKnockout(int seasonId, int phaseId);

    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND phaseId = :phaseId AND round = :round AND status < 5 ORDER BY id")
    List<Match> readForPlay(int seasonId, int phaseId, int round);

    /**
     * The OR over both orderings finds the pair whichever side each team was placed on. LIMIT 1
     * keeps a single row, and Room returns null when none matches.
     */
    @Query("SELECT * FROM match WHERE seasonId = :seasonId AND groupa = :groupA AND ((teamAid = :idA AND teamBid = :idB) OR (teamAid = :idB AND teamBid = :idA)) LIMIT 1")
    Match readPair(int seasonId, String groupA, int idA, int idB);

    @Query("SELECT * FROM match WHERE groupa = :where ORDER BY :orderBy")
    List<Match> readAllWhere(String orderBy, String where);

    @Query("SELECT * FROM match ORDER BY :orderBy")
    List<Match> readAllOrderBy(String orderBy);

    /**
     * The inner join filters by tournament type and drops matches whose tournamentId has no
     * tournament row.
     */
    @Query("SELECT COUNT(*) FROM match JOIN tournament ON tournament.id = match.tournamentId WHERE match.season = :trnId AND tournament.type = :type AND match.status < 5")
    int countAllActiveBySeasonAndType(int trnId, int type);

    @Query("SELECT COUNT(*) FROM match JOIN tournament ON tournament.id = match.tournamentId WHERE match.season = :trnId AND tournament.type = :type AND match.status < 5")
    LiveData<Integer> countAllActiveForSeasonAndType(int trnId, int type);

    @Query("SELECT * FROM match WHERE id = :id")
    LiveData<Match> readById(long id);

}
