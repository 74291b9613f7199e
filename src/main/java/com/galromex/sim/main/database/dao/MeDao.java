/*
 * Data access for the profile table me. It reads a single row and makes narrow updates by id that
 * each change one group of columns rather than rewriting the row. The team fields are copied from
 * the team table by matching ident.
 */
package com.galromex.sim.main.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galromex.sim.main.model.Me;

/**
 * The profile. Its statements are those of the hand-written MeDao_Impl.
 */
@Dao
public interface MeDao {

    /**
     * ABORT makes a key clash fail this statement with a constraint exception. The returned long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(Me me);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Me... mes);

    @Delete
    void delete(Me me);

    @Update
    void update(Me... mes);

    /**
     * The scalar subquery picks the team whose ident equals the profile's ident. With no such team
     * it yields NULL.
     */
    @Query("UPDATE me SET teamId = (SELECT id FROM team WHERE me.ident = team.ident) WHERE me.id = :id")
    void updateTeamId(int id);

    @Query("UPDATE me SET name = (SELECT name FROM team WHERE team.ident = me.ident) WHERE me.id = :id")
    void updateTeamName(int id);

    @Query("UPDATE me SET leagueMatches = :leagueMatches WHERE me.id = :id")
    void updateLeagueMatches(int id, int leagueMatches);

    @Query("UPDATE me SET groupsMatches = :groupsMatches WHERE me.id = :id")
    void updateGroupsMatches(int id, int groupsMatches);

    @Query("UPDATE me SET knockoutMatches = :knockoutMatches WHERE me.id = :id")
    void updateKnockoutMatches(int id, int knockoutMatches);

    @Query("UPDATE me SET season = season + 1 WHERE me.id = :id")
    void incrementSeason(int id);

    @Query("UPDATE me SET week = week + 1 WHERE me.id = :id")
    void incrementWeek(int id);

    @Query("UPDATE me SET week = 1 WHERE me.id = :id")
    void resetWeek(int id);

    /**
     * Adds value coins, counts one more reward and stores the given day stamp. Example: coins 10,
     * value 5 and coinsRewarded 2 become 15 and 3.
     */
    @Query("UPDATE me SET coins = coins + :value, coinsRewarded = coinsRewarded + 1, coinsRewardedDay = :coinsRewardedDay WHERE me.id = :id")
    void incrementCoins(int id, long coinsRewardedDay, int value);

    @Query("UPDATE me SET coins = coins - 1 WHERE me.id = :id")
    void decrementCoins(int id);

    @Query("UPDATE me SET coins = :coins, coinsRewarded = :coinsRewarded, coinsRewardedDay = :coinsRewardedDay WHERE me.id = :id")
    void updateOldValues(int id, int coins, int coinsRewarded, long coinsRewardedDay);

    @Query("UPDATE me SET coinsRewarded = 0 WHERE me.id = :id")
    void resetRewarded(int id);

    /**
     * Both reads take the lowest-id row. The LiveData one emits again whenever Room sees the me
     * table change, and readFirst blocks and runs once.
     */
    @Query("SELECT * FROM me ORDER BY id LIMIT 1")
    LiveData<Me> readMe();

    @Query("SELECT * FROM me ORDER BY id LIMIT 1")
    Me readFirst();

    @Query("SELECT * FROM me WHERE id = :id")
    Me readById(int id);

    @Query("SELECT COUNT(*) FROM me")
    int count();

    @Query("SELECT teamId FROM me WHERE id = :id")
    int readTeamId(int id);
}
