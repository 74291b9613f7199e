/*
 * Room data access for teamRanking rows, looked up by ident and read per season number or from a
 * season onward.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.TeamRanking;

import java.util.List;

@Dao
public interface TeamRankingDao {


    @Insert
    long insert(TeamRanking teamRanking);


    @Update
    int update(List<TeamRanking> teamrankings);


    /**
     * Counts rows whose ident equals id, so 0 means the team has no ranking row yet.
     */
    @Query("SELECT count(id) FROM teamRanking where ident=:id ")
    int exists(int id);


    @Query("SELECT count(id) FROM teamRanking ")
    int count();


    @Query("SELECT * FROM teamRanking where ident=:teamid")
    TeamRanking readTeamById(long teamid);


    @Query("SELECT * FROM teamRanking where ident=:id")
    LiveData<TeamRanking> readById(long id);


    /**
     * Reads the seasons from number onward.
     */
    @Query("SELECT * FROM teamRanking WHERE season >= :number")
    List<TeamRanking> readForLastSeasons(int number);


    /**
     * Sorted by points, highest first.
     */
    @Query("SELECT * FROM teamRanking WHERE season = :number order by points desc")
    List<TeamRanking> readAll(int number);


    /**
     * Rows of every season, in no set order.
     */
    @Query("SELECT * FROM teamRanking")
    List<TeamRanking> readAll();


    /**
     * Empties the table in one statement.
     */
    @Query("Delete FROM teamRanking")
    void deleteAll();


    /**
     * Returns the new row ids in list order.
     */
    @Insert
    long[] insert(List<TeamRanking> teamRankings);


    @Delete
    void delete(TeamRanking teamRanking);


}
