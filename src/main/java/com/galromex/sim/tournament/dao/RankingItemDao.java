/*
 * Room data access for the ranking table: LiveData readers that re-emit when the table changes,
 * blocking readers keyed by season, phase or tournament, and inserts, updates and deletes. Several
 * readers use GROUP BY with no aggregate, so SQLite returns one row per group and fills the other
 * columns from one of that group's rows. Inserts abort on a key conflict, so a batch that hits one
 * writes nothing.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.tournament.model.RankingItem;

import java.util.List;

@Dao
public interface RankingItemDao {

    /**
     * Emits the rows of one season with the given ident, and emits again whenever the ranking
     * table changes.
     */
    @Query("Select * from ranking where seasonId = :seasonid and ident = :ident" )
    LiveData<List<RankingItem>> readItemsForMatch(int seasonid, int ident, int tournamentId) ;


    /**
     * Rebinds the row with that id to another team, setting its teamId and name in one statement.
     */
    @Query("update ranking set teamId = :teamid, name=:teamname where id = :id")
    void updateBind(int teamid, String teamname, int id, int seasonId, String group) ;




    @Query("SELECT * FROM ranking " )
    List<RankingItem> readAll();


    /**
     * Counts how many different tournament ids appear anywhere in the table.
     */
    @Query("select count(DISTINCT tournamentid) from ranking")
    long count(int tournamentid, int season);


    @Query("SELECT * FROM ranking where id = :id " )
    RankingItem readById(long id);


    /**
     * The subquery picks the ids of the rows in the phase, so the result is those same rows.
     */
    @Query("SELECT * FROM ranking where id in (select id from ranking where phaseid = :phaseid)" )
    public LiveData<List<RankingItem>> readByPhase(int phaseid);


    @Query("SELECT * FROM ranking where seasonId=:seasonid  order by ranking")
    List<RankingItem> readForSeason(int seasonid, int phaseid);

    /**
     * Because of group by ranking, a tournament whose phases 1 and 2 both hold a rank-1 row yields
     * a single rank-1 row.
     */
    @Query("SELECT * FROM ranking where tournamentId=:tournamentId  and phaseid>=:phaseid group by  ranking ")
    List<RankingItem> readForNext(int tournamentId, int groupid, int phaseid, int tableid, int rankingMin, int rankingMax) ;



    @Query("SELECT * FROM ranking where tournamentID=:tournamentID and season=:season group by gameid,ranking ")
    List<RankingItem> readForTrophies(int tournamentID, int season) ;


    @Query("SELECT * FROM ranking where tournamentID=:tournamentID and phaseid = '2' group by ranking ")
    List<RankingItem> readForChampions(int tournamentID) ;


    @Query("SELECT * FROM ranking where phaseid=:phaseid order by ranking ")
    List<RankingItem> readForPhase(int phaseid);


    @Query("SELECT * FROM ranking where tournamentId=:tournamentId and season=:season group by groupid")
    List<RankingItem> readByGroups(int tournamentId, int season);


    /**
     * MIN is the only aggregate, so SQLite fills the other columns of each ranking group from the
     * row with the smallest gameid.
     */
    @Query("SELECT *, MIN(gameid) FROM ranking where tournamentId = :tournamentId and season = :season group by ranking")
    List<RankingItem> readAllByGroup(int tournamentId, int season, String group);


    /**
     * ABORT rolls back the whole call on a primary-key or unique conflict.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(RankingItem... rankingItems);


    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<RankingItem> rankingItems);


    @Update
    void update(RankingItem... rankings);


    @Update
    void update(List<RankingItem> rankings);


    /**
     * Overwrites every listed column of the row with the given id; columns not listed keep their
     * values.
     */
    @Query("UPDATE ranking SET teamName = :teamName, tournamentId = :tournamentId, season = :season, phaseid = :phaseId, groupid = :groupId, ranking = :ranking, teamId = :teamId, seasonId = :seasonId, ident = :ident WHERE id = :id")
    void updateWhere(String teamName, int tournamentId, int season, int phaseId, int groupId, int ranking, int teamId, int seasonId, int ident, int id);


    @Delete
    void delete(RankingItem rankings);


    @Query("DELETE from ranking WHERE seasonId = :id ")
    void deleteSeason(int id);


    @Query("DELETE FROM ranking WHERE seasonId = :seasonId ")
    void deleteBySeasonId(long seasonId);


    /**
     * Copies each row's name from the team whose id equals its teamId; a row with no such team
     * gets a NULL teamName.
     */
    @Query("update ranking set teamName = (select name from team where id = teamid) ")
    public void updateTeamNames();


    @Query("update ranking set teamName = :name where teamid = :id ")
    public void updateTeamName(int id, String name);


    /**
     * Returns the first row for that team in that season, or null when there is none.
     */
    @Query("select * from ranking where teamId = :id and seasonId=:tournamentseasonId")
    RankingItem getTeamByIdAndName(int id, String name, int tournamentseasonId);



}
