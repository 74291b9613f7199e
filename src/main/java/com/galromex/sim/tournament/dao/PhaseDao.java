/*
 * Declares Room access to phase rows. It covers insert, update and delete, lookups by id, season
 * and type, and two counters kept on each phase. The rounds count can be set directly or derived
 * from the match table, and activeRound can be set outright or stepped by one. readActivePhase
 * follows a season's phaseId to its phase row.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Phase;

import java.util.List;

@Dao
public interface PhaseDao {

    /**
     * Returns the rowid of the inserted phase.
     */
    @Insert
    long insert(Phase phase);

    @Insert
    void insert(Phase... phases);

    @Update
    void update(Phase... phases);

    @Delete
    void delete(Phase phase);

    @Query("SELECT * FROM phase WHERE id = :phaseId")
    Phase readPhaseById(long phaseId);

    @Query("SELECT * FROM phase WHERE id = :phaseId")
    LiveData<Phase> readById(long phaseId);

    @Query("SELECT * FROM phase")
    List<Phase> readAll();

    @Query("SELECT * FROM phase WHERE seasonId = :seasonId AND type = :type LIMIT 1")
    Phase readPhaseBySeasonAndType(int seasonId, int type);

    @Query("SELECT * FROM phase WHERE seasonId = :trnId ORDER BY id")
    LiveData<List<Phase>> readBySeasonId(long trnId);

    @Query("SELECT * FROM phase WHERE seasonId = :trnId ORDER BY id")
    List<Phase> readPhasesForSeason(int trnId);

    /**
     * A scalar subquery reads the season's phaseId. If the season or that phase does not exist, no
     * row comes back and Room returns null.
     */
    @Query("SELECT * FROM phase WHERE id = (SELECT phaseId FROM season WHERE season.id = :seasonId)")
    Phase readActivePhase(int seasonId);

    @Query("DELETE FROM phase WHERE seasonId = :seasonId")
    void deleteBySeasonId(long seasonId);

    /**
     * IFNULL turns the NULL that MAX gives for a phase without matches into 0. For example,
     * matches in rounds 1, 2 and 3 set rounds to 3.
     */
    @Query("UPDATE phase SET rounds = IFNULL((SELECT MAX(round) FROM match WHERE match.phaseId = phase.id), 0) WHERE id = :phaseId")
    void updateMaxRounds(long phaseId);

    @Query("UPDATE phase SET rounds = :maxrounds WHERE id = :phaseId")
    void updateMaxRounds(long phaseId, int maxrounds);

    /**
     * The increment happens in SQL, so no read-modify-write is done in Java.
     */
    @Query("UPDATE phase SET activeRound = activeRound + 1 WHERE id = :phaseId")
    void updateActiveRound(long phaseId);

    @Query("UPDATE phase SET activeRound = :round WHERE id = :phaseId")
    void updateActiveRound(long phaseId, int round);

    @Query("SELECT COUNT(*) FROM phase")
    int count();
}
