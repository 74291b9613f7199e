package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.SkipQueryVerification;
import androidx.room.Update;

import com.galromex.sim.tournament.model.TeamRanking;

import java.util.List;

@Dao
public interface TeamRankingDao {


    @Insert
    long insert(TeamRanking teamRankings);


    @Update
    int update(List<TeamRanking> teamrankings);


    /**
     * Matches on ident, not on the id column.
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
     * Reads the season that lies number seasons before the newest one: with a max of 12 and number
     * 2, season 10; number 0 gives the newest. On an empty table, max is NULL, so no rows match.
     */
    @Query("SELECT * FROM teamRanking WHERE season = (SELECT max(season) FROM teamRanking) - :number")
    List<TeamRanking> readForLastSeasons(int number);


    /**
     * Sorted by ranking, lowest first.
     */
    @SkipQueryVerification
    @Query("SELECT * FROM teamRanking WHERE season = :number order by ranking asc")
    List<TeamRanking> readAll(int number);


    @Query("SELECT * FROM teamRanking")
    List<TeamRanking> readAll();


    /**
     * Removes every row of teamRanking.
     */
    @Query("Delete FROM teamRanking")
    void deleteAll();


    @Insert
    long[] insert(List<TeamRanking> teamRankings);


    @Delete
    void delete(TeamRanking teamRankings);


}
