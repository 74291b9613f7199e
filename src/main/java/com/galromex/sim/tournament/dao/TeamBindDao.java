/*
 * Room data access for the teamBind table, whose rows tie a team and its name to a tournament
 * season; TeamBindDao_Impl below implements each method.
 */
package com.galromex.sim.tournament.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galromex.sim.tournament.model.TeamBind;

import java.util.List;

@Dao
public interface TeamBindDao {


    /**
     * Returns the new row ids in input order; an id of 0 gets an id chosen by SQLite.
     */
    @Insert
    long[] insert(TeamBind... teamBinds);


    @Insert
    long[] insert(List<TeamBind> teamBinds);



    @Delete
    void delete(TeamBind teamBind);


    @Transaction
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(TeamBind... teamBinds);


    @Query("DELETE FROM teamBind WHERE seasonId = :seasonId")
    void deleteBySeasonId(long seasonId);


    @Transaction
    @Query("UPDATE teamBind SET name = :name WHERE teamId =:id")
    void updateTeamName(int id, String name);


    /**
     * Copies each bind's name from the team row matching its teamId; a bind with no such team gets
     * NULL.
     */
    @Transaction
    @Query("UPDATE teamBind SET name = (SELECT name FROM team WHERE id = teamBind.teamId)")
    void updateTeamNames();


    @Query("SELECT * FROM teamBind")
    List<TeamBind> readAll();


    @Query("SELECT * FROM teamBind WHERE id = :id")
    TeamBind readById(long id);


    @Query("SELECT * FROM teamBind WHERE tournamentId = :tournamentId AND season = :season")
    List<TeamBind> readForSeason(int tournamentId, int season);


    /**
     * Returns 0 when no bind has the id.
     */
    @Query("SELECT COUNT(*) FROM teamBind WHERE id = :id")
    int exists(int id);


    @Query("SELECT COUNT(*) FROM teamBind")
    int count();



}
