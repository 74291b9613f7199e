/*
 * Room statements for trophy rows, each keeping copies of the winning team's name and the
 * tournament name beside their ids. Per-id updates rewrite one copy after a rename, the bulk
 * updates rebuild all copies from the team and tournament tables, and reads for a team or
 * tournament come as LiveData.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Trophy;

import java.util.List;

/**
 * Trophies won. Its statements are those of the hand-written TrophyDao_Impl.
 */
@Dao
public interface TrophyDao {

    /**
     * ABORT makes a duplicate key fail the statement and throw rather than replace the stored
     * trophy.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Trophy... trophies);

    @Delete
    void delete(Trophy trophy);

    @Update
    void update(Trophy... trophies);

    @Query("DELETE FROM trophy WHERE seasonId = :seasonId")
    int deleteForSeason(int seasonId);

    @Query("DELETE FROM trophy")
    int deleteAll();

    /**
     * No WHERE clause, so every trophy gets the same season value.
     */
    @Query("UPDATE trophy SET season = :season")
    void updateSeason(int season);

    @Query("UPDATE trophy SET name = :teamName WHERE teamId = :teamId")
    void updateTeamName(int teamId, String teamName);

    @Query("UPDATE trophy SET tournamentName = :tournamentName WHERE tournamentId = :tournamentId")
    void updateTournamentName(int tournamentId, String tournamentName);

    /**
     * A trophy whose team row is gone gets a null name, since the subquery finds nothing.
     */
    @Query("UPDATE trophy SET name = (SELECT name FROM team WHERE id = trophy.teamId)")
    void updateTeamNames();

    @Query("UPDATE trophy SET tournamentName = (SELECT name FROM tournament WHERE id = trophy.tournamentId)")
    void updateTournamentsNames();

    @Query("SELECT * FROM trophy")
    List<Trophy> readAll();

    @Query("SELECT * FROM trophy WHERE id = :id LIMIT 1")
    Trophy readById(long id);

    @Query("SELECT * FROM trophy WHERE teamId = :teamId ORDER BY tournamentId ASC, season DESC")
    LiveData<List<Trophy>> readAllForTeam(int teamId);

    @Query("SELECT * FROM trophy WHERE tournamentId = :tournamentId ORDER BY teamId ASC, season DESC")
    LiveData<List<Trophy>> readAllForTournament(int tournamentId);

    @Query("SELECT COUNT(*) FROM trophy WHERE seasonId = :seasonId AND position = :position")
    int countForSeasonAndPosition(int seasonId, int position);

    @Query("SELECT COUNT(*) FROM trophy")
    int count();
}
