/*
 * Room data access for tournament rows: inserts and updates, lookups by id, country and type, and
 * a priority flag that marks the tournaments of a team's current season. LiveData queries deliver
 * results to observers, while the plain ones return directly and block the caller, as in the
 * repository tasks.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

@Dao
public interface TournamentDao {

    /**
     * Returns the row id of the new tournament.
     */
    @Insert
    long insert(Tournament tournament);

    @Update
    void update(Tournament... tournaments);

    @Query("SELECT * FROM tournament WHERE id = :id")
    LiveData<Tournament> readById(int id);

    /**
     * Same row as readById but returned at once; null when no row has the id.
     */
    @Query("SELECT * FROM tournament WHERE id = :id")
    Tournament readTournamentById(int id);

    @Query("SELECT * FROM tournament")
    LiveData<List<Tournament>> readAllData();

    @Query("SELECT * FROM tournament WHERE country = :country")
    LiveData<List<Tournament>> readAllByCountry(String country);

    @Query("SELECT * FROM tournament")
    List<Tournament> readAllTournaments();

    /**
     * Newest ids come first.
     */
    @Query("SELECT * FROM tournament ORDER BY id DESC")
    List<Tournament> readAllChanged();

    @Query("SELECT * FROM tournament WHERE type = :type")
    List<Tournament> readTournamentByType(int type);

    /**
     * The tournament of this type whose current season holds a bind of the team.
     */
    @Query("SELECT tournament.* FROM tournament JOIN teamBind ON teamBind.tournamentId = tournament.id AND teamBind.seasonId = tournament.seasonId WHERE teamBind.teamId = :teamId AND tournament.type = :type LIMIT 1")
    LiveData<Tournament> readTournamentByTeamBind(int teamId, int type);

    /**
     * Call before setMyTournament, which only raises flags, so tournaments of an earlier team keep
     * no stale 1.
     */
    @Query("UPDATE tournament SET priority = 0")
    void resetPriorities();

    /**
     * Marks the tournaments whose current season holds a bind of the team.
     */
    @Query("UPDATE tournament SET priority = 1 WHERE id IN (SELECT tournamentId FROM teamBind WHERE teamId = :teamId AND seasonId = tournament.seasonId)")
    void setMyTournament(int teamId);
}
