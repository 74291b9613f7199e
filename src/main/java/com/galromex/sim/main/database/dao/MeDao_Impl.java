/*
 * Implements MeDao on a Room database for the `me` table, mapping Me objects to and from its
 * fourteen columns. The constructor builds a full-row insertion adapter, delete and update
 * adapters keyed on `id`, and one reusable prepared statement for each targeted column update.
 * Each write method binds its arguments, runs inside its own transaction and commits only if no
 * exception escapes. Reads run on the calling thread, except readMe, which returns LiveData that
 * re-queries whenever the `me` table changes. Single-row reads pick the lowest id or an exact id,
 * and return null when no row matches.
 */
package com.galromex.sim.main.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galromex.sim.main.model.Me;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeDao_Impl implements MeDao {
  // Database that every adapter and statement below is bound to; it also supplies the transactions
  // and the invalidation tracker used by readMe.
  private final RoomDatabase __db;

  // Builds and binds the full-row INSERT; both insert overloads share it.
  private final EntityInsertionAdapter<Me> __insertionAdapterOfMe;

  // Deletes by primary key only, so the other fields of the passed Me are ignored.
  private final EntityDeletionOrUpdateAdapter<Me> __deletionAdapterOfMe;

  // Rewrites every column of the row whose id matches the object's id.
  private final EntityDeletionOrUpdateAdapter<Me> __updateAdapterOfMe;

  // Each SharedSQLiteStatement below compiles its SQL once and hands the same statement out
  // through acquire and release. A method must release what it acquired; otherwise later calls
  // fall back to compiling a new statement each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLeagueMatches;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupsMatches;

  private final SharedSQLiteStatement __preparedStmtOfUpdateKnockoutMatches;

  private final SharedSQLiteStatement __preparedStmtOfIncrementSeason;

  private final SharedSQLiteStatement __preparedStmtOfIncrementWeek;

  private final SharedSQLiteStatement __preparedStmtOfResetWeek;

  private final SharedSQLiteStatement __preparedStmtOfIncrementCoins;

  private final SharedSQLiteStatement __preparedStmtOfDecrementCoins;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOldValues;

  private final SharedSQLiteStatement __preparedStmtOfResetRewarded;

  public MeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL from createQuery is compiled on first use and reused for every insert made through
    // this DAO.
    this.__insertionAdapterOfMe = new EntityInsertionAdapter<Me>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so when id is an integer primary key SQLite
        // picks the key for an unset id. OR ABORT makes a conflicting row fail the statement with
        // an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `me` (`id`,`ident`,`teamId`,`name`,`image`,`season`,`week`,`day`,`leagueMatches`,`groupsMatches`,`knockoutMatches`,`coins`,`coinsRewarded`,`coinsRewardedDay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Me value) {
        // Placeholder numbers follow the column list in the SQL: position 1 is id and 14 is
        // coinsRewardedDay. Keep both in step when adding a column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdent());
        stmt.bindLong(3, value.getTeamId());
        // name and image are the only nullable text fields. Binding NULL explicitly is needed
        // because bindString rejects a null argument.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        stmt.bindLong(6, value.getSeason());
        stmt.bindLong(7, value.getWeek());
        stmt.bindLong(8, value.getDay());
        stmt.bindLong(9, value.getLeagueMatches());
        stmt.bindLong(10, value.getGroupsMatches());
        stmt.bindLong(11, value.getKnockoutMatches());
        stmt.bindLong(12, value.getCoins());
        stmt.bindLong(13, value.getCoinsRewarded());
        stmt.bindLong(14, value.getCoinsRewardedDay());
      }
    };
    this.__deletionAdapterOfMe = new EntityDeletionOrUpdateAdapter<Me>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `me` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Me value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMe = new EntityDeletionOrUpdateAdapter<Me>(__db) {
      @Override
      public String createQuery() {
        // The id is both set (position 1) and matched (position 15), and both take the object's
        // current id, so this update cannot move a row to a new key. OR ABORT fails the whole
        // statement on a constraint violation.
        return "UPDATE OR ABORT `me` SET `id` = ?,`ident` = ?,`teamId` = ?,`name` = ?,`image` = ?,`season` = ?,`week` = ?,`day` = ?,`leagueMatches` = ?,`groupsMatches` = ?,`knockoutMatches` = ?,`coins` = ?,`coinsRewarded` = ?,`coinsRewardedDay` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Me value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdent());
        stmt.bindLong(3, value.getTeamId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        stmt.bindLong(6, value.getSeason());
        stmt.bindLong(7, value.getWeek());
        stmt.bindLong(8, value.getDay());
        stmt.bindLong(9, value.getLeagueMatches());
        stmt.bindLong(10, value.getGroupsMatches());
        stmt.bindLong(11, value.getKnockoutMatches());
        stmt.bindLong(12, value.getCoins());
        stmt.bindLong(13, value.getCoinsRewarded());
        stmt.bindLong(14, value.getCoinsRewardedDay());
        // Binds the WHERE id. An object whose id matches no row updates nothing and raises no
        // error.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTeamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Copies the id of the team that shares this row's ident. If no team has that ident, the
        // subquery yields NULL and teamId becomes NULL; if several do, SQLite uses the first row
        // it finds.
        final String _query = "UPDATE me SET teamId = (SELECT id FROM team WHERE me.ident = team.ident) WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same lookup as above, but copies the team's name. The team table must already hold a row
        // with the matching ident for a non-null result.
        final String _query = "UPDATE me SET name = (SELECT name FROM team WHERE team.ident = me.ident) WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLeagueMatches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites the counter with the caller's value instead of adding to it. Placeholder 1 is
        // the value and 2 is the id.
        final String _query = "UPDATE me SET leagueMatches = ? WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupsMatches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE me SET groupsMatches = ? WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateKnockoutMatches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE me SET knockoutMatches = ? WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens in SQL, so the new value comes from the stored one and not from a
        // possibly stale Me in memory: season 3 becomes 4.
        final String _query = "UPDATE me SET season = season + 1 WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementWeek = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE me SET week = week + 1 WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetWeek = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Week restarts at 1, not 0, whatever its current value.
        final String _query = "UPDATE me SET week = 1 WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementCoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One statement adds the reward, counts one more reward and records the day, so the three
        // fields change together. For example, coins 10, coinsRewarded 2 and value 5 give coins 15
        // and coinsRewarded 3.
        final String _query = "UPDATE me SET coins = coins + ?, coinsRewarded = coinsRewarded + 1, coinsRewardedDay = ? WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementCoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Always takes exactly one coin. The statement applies no floor, so 0 becomes -1.
        final String _query = "UPDATE me SET coins = coins - 1 WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOldValues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the three coin fields to absolute values in one statement, whereas incrementCoins
        // adds to coins.
        final String _query = "UPDATE me SET coins = ?, coinsRewarded = ?, coinsRewardedDay = ? WHERE me.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetRewarded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the reward count is cleared; coins and coinsRewardedDay keep their values.
        final String _query = "UPDATE me SET coinsRewarded = 0 WHERE me.id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Me me) {
    // Throws instead of running this blocking call inside a coroutine-based transaction context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. On a conflict, INSERT OR ABORT throws instead, and endTransaction
      // then rolls back because setTransactionSuccessful was skipped.
      final long _result = __insertionAdapterOfMe.insertAndReturnId(me);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Me... mes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction: if any insert aborts, none of the earlier ones in
      // this call are kept.
      __insertionAdapterOfMe.insert(mes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Me me) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the object's id, zero rows are affected, and this is not treated as an
      // error.
      __deletionAdapterOfMe.handle(me);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Me... mes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is updated within one transaction, so a failure partway through leaves all
      // rows unchanged.
      __updateAdapterOfMe.handleMultiple(mes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTeamId(final int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. Arguments are bound before the transaction
    // starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is dropped here, so an id
      // with no row passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement is returned even
      // if execution throws.
      __preparedStmtOfUpdateTeamId.release(_stmt);
    }
  }

  @Override
  public void updateTeamName(final int id) {
    // Same sequence as updateTeamId: bind the id, run inside a transaction, then release in
    // finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamName.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamName.release(_stmt);
    }
  }

  @Override
  public void updateLeagueMatches(final int id, final int leagueMatches) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLeagueMatches.acquire();
    int _argIndex = 1;
    // Bind order follows the SQL, with the value first and the id second. Swapping them would
    // write the id into leagueMatches of whichever row has an id equal to the value.
    _stmt.bindLong(_argIndex, leagueMatches);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLeagueMatches.release(_stmt);
    }
  }

  @Override
  public void updateGroupsMatches(final int id, final int groupsMatches) {
    __db.assertNotSuspendingTransaction();
    // The match count goes to placeholder 1 and the id to placeholder 2, as in
    // updateLeagueMatches.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupsMatches.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupsMatches);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupsMatches.release(_stmt);
    }
  }

  @Override
  public void updateKnockoutMatches(final int id, final int knockoutMatches) {
    __db.assertNotSuspendingTransaction();
    // The knockout count binds first and the id second, matching the SET and WHERE order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKnockoutMatches.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, knockoutMatches);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKnockoutMatches.release(_stmt);
    }
  }

  @Override
  public void incrementSeason(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementSeason.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The read and write of season happen in one statement, so two calls in a row always advance
      // it by two.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementSeason.release(_stmt);
    }
  }

  @Override
  public void incrementWeek(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementWeek.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementWeek.release(_stmt);
    }
  }

  @Override
  public void resetWeek(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetWeek.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetWeek.release(_stmt);
    }
  }

  @Override
  public void incrementCoins(final int id, final long coinsRewardedDay, final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementCoins.acquire();
    int _argIndex = 1;
    // Binding order follows the placeholders, not the method signature: value goes to 1,
    // coinsRewardedDay to 2 and id to 3.
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    // coinsRewardedDay is a long and is stored without narrowing.
    _stmt.bindLong(_argIndex, coinsRewardedDay);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementCoins.release(_stmt);
    }
  }

  @Override
  public void decrementCoins(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementCoins.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementCoins.release(_stmt);
    }
  }

  @Override
  public void updateOldValues(final int id, final int coins, final int coinsRewarded,
      final long coinsRewardedDay) {
    // Restores the three coin fields with one statement inside one transaction, so no other
    // connection sees them half-updated.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOldValues.acquire();
    int _argIndex = 1;
    // Placeholders 1 to 3 receive coins, coinsRewarded and coinsRewardedDay; the id goes last,
    // into the WHERE clause.
    _stmt.bindLong(_argIndex, coins);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, coinsRewarded);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, coinsRewardedDay);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOldValues.release(_stmt);
    }
  }

  @Override
  public void resetRewarded(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetRewarded.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetRewarded.release(_stmt);
    }
  }

  @Override
  public LiveData<Me> readMe() {
    // Ordering by id with LIMIT 1 returns the row with the smallest id when the table holds
    // several.
    final String _sql = "SELECT * FROM me ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the `me` table: any committed write to it re-runs call() and pushes the new Me, or
    // null, to active observers. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"me"}, false, new Callable<Me>() {
      @Override
      public Me call() throws Exception {
        // Runs on Room's query executor, not the caller's thread. The cursor is closed after each
        // run, while the query object stays for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the order in which
          // SELECT * returns them; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfLeagueMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "leagueMatches");
          final int _cursorIndexOfGroupsMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsMatches");
          final int _cursorIndexOfKnockoutMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "knockoutMatches");
          final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
          final int _cursorIndexOfCoinsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewarded");
          final int _cursorIndexOfCoinsRewardedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewardedDay");
          final Me _result;
          // An empty table yields null rather than an exception, so observers receive null.
          if(_cursor.moveToFirst()) {
            _result = new Me();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpIdent;
            _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
            _result.setIdent(_tmpIdent);
            final int _tmpTeamId;
            _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
            _result.setTeamId(_tmpTeamId);
            final String _tmpName;
            // Text columns are checked for SQL NULL first, so name and image come back as null
            // rather than a converted value.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            _result.setSeason(_tmpSeason);
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            _result.setWeek(_tmpWeek);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            _result.setDay(_tmpDay);
            final int _tmpLeagueMatches;
            _tmpLeagueMatches = _cursor.getInt(_cursorIndexOfLeagueMatches);
            _result.setLeagueMatches(_tmpLeagueMatches);
            final int _tmpGroupsMatches;
            _tmpGroupsMatches = _cursor.getInt(_cursorIndexOfGroupsMatches);
            _result.setGroupsMatches(_tmpGroupsMatches);
            final int _tmpKnockoutMatches;
            _tmpKnockoutMatches = _cursor.getInt(_cursorIndexOfKnockoutMatches);
            _result.setKnockoutMatches(_tmpKnockoutMatches);
            final int _tmpCoins;
            _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
            _result.setCoins(_tmpCoins);
            final int _tmpCoinsRewarded;
            _tmpCoinsRewarded = _cursor.getInt(_cursorIndexOfCoinsRewarded);
            _result.setCoinsRewarded(_tmpCoinsRewarded);
            final long _tmpCoinsRewardedDay;
            // coinsRewardedDay is read as a long to keep its full 64-bit value; the other numbers
            // are read as int.
            _tmpCoinsRewardedDay = _cursor.getLong(_cursorIndexOfCoinsRewardedDay);
            _result.setCoinsRewardedDay(_tmpCoinsRewardedDay);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run, so it is released only when this callable is
      // finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Me readFirst() {
    // Same query as readMe, but run once on the calling thread and returning a plain object.
    final String _sql = "SELECT * FROM me ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied into memory first and no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfLeagueMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "leagueMatches");
      final int _cursorIndexOfGroupsMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsMatches");
      final int _cursorIndexOfKnockoutMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "knockoutMatches");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfCoinsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewarded");
      final int _cursorIndexOfCoinsRewardedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewardedDay");
      final Me _result;
      if(_cursor.moveToFirst()) {
        _result = new Me();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpIdent;
        _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
        _result.setIdent(_tmpIdent);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _result.setSeason(_tmpSeason);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        _result.setWeek(_tmpWeek);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final int _tmpLeagueMatches;
        _tmpLeagueMatches = _cursor.getInt(_cursorIndexOfLeagueMatches);
        _result.setLeagueMatches(_tmpLeagueMatches);
        final int _tmpGroupsMatches;
        _tmpGroupsMatches = _cursor.getInt(_cursorIndexOfGroupsMatches);
        _result.setGroupsMatches(_tmpGroupsMatches);
        final int _tmpKnockoutMatches;
        _tmpKnockoutMatches = _cursor.getInt(_cursorIndexOfKnockoutMatches);
        _result.setKnockoutMatches(_tmpKnockoutMatches);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        _result.setCoins(_tmpCoins);
        final int _tmpCoinsRewarded;
        _tmpCoinsRewarded = _cursor.getInt(_cursorIndexOfCoinsRewarded);
        _result.setCoinsRewarded(_tmpCoinsRewarded);
        final long _tmpCoinsRewardedDay;
        _tmpCoinsRewardedDay = _cursor.getLong(_cursorIndexOfCoinsRewardedDay);
        _result.setCoinsRewardedDay(_tmpCoinsRewardedDay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, which returns the query object to Room's pool for reuse.
      _statement.release();
    }
  }

  @Override
  public Me readById(final int id) {
    // Exact match on the key; returns null if no row has this id.
    final String _sql = "SELECT * FROM me WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfLeagueMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "leagueMatches");
      final int _cursorIndexOfGroupsMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsMatches");
      final int _cursorIndexOfKnockoutMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "knockoutMatches");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfCoinsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewarded");
      final int _cursorIndexOfCoinsRewardedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsRewardedDay");
      final Me _result;
      if(_cursor.moveToFirst()) {
        _result = new Me();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpIdent;
        _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
        _result.setIdent(_tmpIdent);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _result.setSeason(_tmpSeason);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        _result.setWeek(_tmpWeek);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final int _tmpLeagueMatches;
        _tmpLeagueMatches = _cursor.getInt(_cursorIndexOfLeagueMatches);
        _result.setLeagueMatches(_tmpLeagueMatches);
        final int _tmpGroupsMatches;
        _tmpGroupsMatches = _cursor.getInt(_cursorIndexOfGroupsMatches);
        _result.setGroupsMatches(_tmpGroupsMatches);
        final int _tmpKnockoutMatches;
        _tmpKnockoutMatches = _cursor.getInt(_cursorIndexOfKnockoutMatches);
        _result.setKnockoutMatches(_tmpKnockoutMatches);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        _result.setCoins(_tmpCoins);
        final int _tmpCoinsRewarded;
        _tmpCoinsRewarded = _cursor.getInt(_cursorIndexOfCoinsRewarded);
        _result.setCoinsRewarded(_tmpCoinsRewarded);
        final long _tmpCoinsRewardedDay;
        _tmpCoinsRewardedDay = _cursor.getLong(_cursorIndexOfCoinsRewardedDay);
        _result.setCoinsRewardedDay(_tmpCoinsRewardedDay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) always yields one row, so the 0 fallback below only applies if the cursor comes
    // back empty.
    final String _sql = "SELECT COUNT(*) FROM me";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int readTeamId(final int id) {
    // Returns 0 when no row has this id, which callers cannot tell apart from a stored teamId of
    // 0.
    final String _sql = "SELECT teamId FROM me WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room reads this list when setting up type converters. It is empty because every mapped field
  // is an int, long or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
