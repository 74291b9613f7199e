/*
 * Room data access for the season table. It holds inserts that abort on conflict, updates of
 * status and phase by id, and readers by id, number or tournament, some as LiveData that re-emits
 * when the table changes.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.SkipQueryVerification;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Season;

import java.util.List;

@Dao
public interface SeasonDao {


    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Season... seasons);


    /**
     * Returns the rowid of the new season; a conflict throws instead.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(Season entity);


    @Update
    void update(Season... seasons);


    @Query("UPDATE season set status = :paused where id = :id")
    void updateSeason(int id, int paused);


    /**
     * Moves the season to the phase of type oldphase and id newphase.
     */
    @Query("UPDATE season set phase = :oldphase, phaseId = :newphase where id = :season")
    void updatePhaseId(int season, int oldphase, int newphase);


    /**
     * SkipQueryVerification leaves this SQL unchecked at build time, so a wrong column fails only
     * when the query runs. It changes every season with that number, across all tournaments.
     */
    @SkipQueryVerification
    @Query("UPDATE season set currentPhase = 500 where number = :number")
    void updateSeason(int number);


    /**
     * Transaction makes the read run inside one database transaction.
     */
    @Transaction
    @Query("SELECT * FROM season where tournamentId=:id")
    List<Season> readForTournamentId(long id);


    @Query("SELECT COUNT(id) FROM season")
    int count();


    @Query("select count(distinct number) from season")
    LiveData<Integer> countDistinctSeasons();


    @Query("SELECT * FROM season where id=:id")
    Season readSeasonById(long id);


    /**
     * Null when the tournament has no season with that number.
     */
    @Transaction
    @Query("SELECT * FROM season where number=:number and tournamentId = :tournamentId ")
    Season readSeasonByNumber(long tournamentId, int number);


    @Query("SELECT * FROM season")
    List<Season> readAll();


    @Delete
    void delete(Season season);


    /**
     * Emits null while no season has the id.
     */
    @Query("SELECT * FROM season where id=:id")
    LiveData<Season> readById(long id);


    @Query("SELECT * FROM season where tournamentId=:id order by number ASC")
    LiveData<List<Season>> readByTournamentId(long id);


    @Query("Delete from season where id = :id")
    void deleteSeasonById(long id);



}
