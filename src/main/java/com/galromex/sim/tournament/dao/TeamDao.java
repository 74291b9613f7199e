/*
 * Room data access for the team table. It also reads the rankingItem, ranking, match, teamBind,
 * tournamentTeamGroup and country tables to pick teams by season, league, group or match. Inserts
 * abort on key conflicts, and LiveData readers re-emit when their tables change. Queries marked
 * SkipQueryVerification are not checked against the schema at build time, so their errors appear
 * only at run time.
 */
package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.SkipQueryVerification;
import androidx.room.Update;

import com.galromex.sim.tournament.model.Team;

import java.util.List;

@Dao
public interface TeamDao {


    @Delete
    void delete(Team team);


    /**
     * Returns the new row ids in input order; a conflict aborts the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long[] insert(Team... teams);


    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(Team team);


    /**
     * Returns how many rows were matched by primary key and updated.
     */
    @Update
    int update(Team... teams);


    /**
     * Teams with a rankingItem row whose seasonId equals the argument, ordered by that row's
     * position; a team with two such rows appears twice.
     */
    @Query("SELECT team.* FROM team join rankingItem r on team.id = r.teamId where r.seasonId = :teamCount order by r.position")
    List<Team> readForRating(int teamCount);


    /**
     * Copies each team's country from its own tournament; a team without one gets NULL.
     */
    @Query("update team set country = (select country from tournament where id = tournamentId)")
    public void updateCountryNames();


    /**
     * 0 when no team has the id.
     */
    @Query("SELECT COUNT(id) FROM team WHERE id=:id")
    int exists(int id);


    @Query("SELECT COUNT(id) FROM team")
    int count();


    @Query("SELECT * FROM team")
    List<Team> readAll();


    @Query("SELECT * FROM team WHERE id=:id")
    Team readTeamById(long id);

    /**
     * The left joins keep teams without rows in tournamentTeamGroup, ranking or leagueGame.
     * DISTINCT compares the team's columns only, so a team with several joined rows appears once.
     */
    @SkipQueryVerification
    @Query("SELECT  DISTINCT a.* FROM team a LEFT JOIN tournamentTeamGroup b ON a.id = b.teamId LEFT JOIN ranking c ON a.ident = c.teamId LEFT JOIN leagueGame d ON a.ident = d.teamA WHERE a.league = :league OR b.tournamentId = 2 OR a.id IN (50, 44, 5, 2,35, 152, 33, 8, 45, 53, 183, 194, 51)")
    List<Team> readForLeague(long league) ;


    /**
     * Looks up by ident rather than id; returns null when nothing matches.
     */
    @Query("SELECT * FROM team WHERE ident=:id")
    Team readTeamByIdent(long id);


    /**
     * Exact, case-sensitive match under SQLite's default collation.
     */
    @Query("SELECT count(*) FROM team WHERE name=:name")
    int countTeamWithName(String name);


    /**
     * Returns the team whose name sorts last: given Ajax and Zenit, Zenit. On an empty table MAX
     * gives NULL, nothing matches and the result is null.
     */
    @Query("SELECT * FROM team WHERE name = (SELECT MAX(name) FROM team)")
    Team readLast();


    /**
     * All teams, highest id first.
     */
    @Query("SELECT * FROM team ORDER BY id DESC")
    List<Team> readAllChanged();


    @Query("SELECT * FROM team ORDER BY :order, name ASC")
    List<Team> readAllOrderBy(String order);


    /**
     * A team is chosen if it played on either side of a match with that seasonId; IN lists it once
     * however many matches it has.
     */
    @Query("SELECT * FROM team WHERE id in (SELECT teamAid FROM match where seasonId=:tournamentId UNION SELECT teamBid FROM match where seasonId=:tournamentId order by teamAid asc)")
    List<Team> readForTournament(int tournamentId);


    /**
     * UNION drops repeated teamIds. A team qualifies if it is ranked in groups 1 to 25 of season 2
     * and its own tournamentId is 2, or if its id is in the fixed list; results are sorted by id.
     */
    @SkipQueryVerification
    @Query("SELECT distinct * FROM team where (id IN (" +
            "SELECT  teamId FROM ranking WHERE groupid =  1 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  2 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  3 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  4 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  4 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  5 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  6 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  7 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  8 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  9 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  10 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  11 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  12 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  13 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  14 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  15 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  16 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  17 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  18 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  19 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  20 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  21 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  22 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  23 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  24 AND season = 2 UNION " +
            "SELECT  teamId FROM ranking WHERE groupid =  25 AND season = 2 ) and tournamentId = 2) or id IN (97,120,125,117,108,109,101,102,115,127,147,160,220,222) order by id asc")
    List<Team> readForGroups();


    /**
     * Sets the same status on every team.
     */
    @Query("Update team set status=:status")
    void resetStatus(int status);


    /**
     * Matches a team whose ident or id equals the argument, so one value can hit two teams and the
     * LiveData then carries the first.
     */
    @Query("select distinct * from team where ident = :ident or id = :ident")
    LiveData<Team> readByIdent(long ident);


    @Query("select distinct * from team where id = :id")
    LiveData<Team> readById(long id);


    @SkipQueryVerification
    @Query("select name from country")
    public LiveData<List<String>> readCountries();


    @SkipQueryVerification
    @Query("select * from team where countryName = :countryname")
    public LiveData<List<Team>> readByCountry(String countryname);


    /**
     * Returns up to two teams, those whose ids equal the two arguments.
     */
    @Query("select * from team where id in (:tournamentId, :id)")
    public LiveData<List<Team>> readTeamsForMatch(int tournamentId, int id);//return teams for match


    /**
     * Teams bound to that season through teamBind rows.
     */
    @Query("SELECT * FROM team where id IN (select teamId from teamBind where seasonId = :tournamentid)")
    public LiveData<List<Team>> readByTournament(int tournamentid);


    /**
     * Renames matching rows of the country table only.
     */
    @Query("Update country set name = :newName where name = :oldName")
    void updateCountryName(String oldName, String newName);

}
