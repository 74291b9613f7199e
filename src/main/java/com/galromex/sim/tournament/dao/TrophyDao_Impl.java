/*
 * Stores, changes and reads rows of the `trophy` table as `Trophy` objects through a Room
 * `RoomDatabase`. The constructor builds, once, the adapters for whole-entity insert, update and
 * delete, and the shared statements for bulk deletes and column rewrites; later calls reuse these
 * objects. Each write asserts it is not inside a suspending transaction, opens a transaction, runs
 * its SQL, marks success and ends the transaction, so a thrown error rolls back the whole call.
 * Reads bind their arguments into pooled queries and copy each cursor row field by field into a
 * new `Trophy`. The two `LiveData` reads re-run their query whenever Room reports a change to the
 * `trophy` table.
 */
package com.galromex.sim.tournament.dao;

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

import com.galromex.sim.tournament.model.Trophy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements `TrophyDao`, mapping every entity field to a column of the same name. No operation
 * here reads or writes any table other than `trophy`, apart from the two name-copying subqueries.
 */
public final class TrophyDao_Impl implements TrophyDao {
  /**
   * The single database that every adapter, shared statement and query in this class runs against.
   * Transactions are opened and ended on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole `Trophy` rows. It fails the statement on any constraint conflict instead of
   * replacing an existing row.
   */
  private final EntityInsertionAdapter<Trophy> __insertionAdapterOfTrophy;

  /**
   * Deletes a row matched by `id` alone. A trophy whose id matches no row is deleted silently with
   * no effect.
   */
  private final EntityDeletionOrUpdateAdapter<Trophy> __deletionAdapterOfTrophy;

  /**
   * Rewrites all fifteen columns of the row whose `id` matches the entity's current id.
   */
  private final EntityDeletionOrUpdateAdapter<Trophy> __updateAdapterOfTrophy;

  /**
   * Shared statements are compiled SQL objects that are reused across calls. Each method acquires
   * its statement, binds arguments, executes it and releases it in `finally`, so two calls never
   * hold the same bound instance at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForSeason;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holds an UPDATE with no WHERE clause, so running it touches every trophy row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeason;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTournamentName;

  /**
   * Holds an UPDATE that refreshes every trophy's `name` from the `team` table in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamNames;

  /**
   * Holds an UPDATE that refreshes every trophy's `tournamentName` from the `tournament` table in
   * one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTournamentsNames;

  /**
   * Only wires objects to `__db` and their SQL text. No query runs here, so constructing the DAO
   * does not touch the database.
   */
  public TrophyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrophy = new EntityInsertionAdapter<Trophy>(__db) {
      @Override
      public String createQuery() {
        // The column list order defines the bind indexes 1 to 15 used below; reordering either
        // side without the other writes values into the wrong columns. `nullif(?, 0)` turns an id
        // of 0 into NULL. SQLite then assigns a fresh rowid, provided `id` is an integer primary
        // key. For example, a new `Trophy` with id 0 gets the next free key, while id 42 is
        // inserted as 42.
        return "INSERT OR ABORT INTO `trophy` (`tournamentId`,`season`,`seasonId`,`reference`,`teamId`,`teamIdent`,`tournamentName`,`tournamentColor`,`position`,`award`,`priority`,`id`,`ident`,`name`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trophy value) {
        stmt.bindLong(1, value.getTournamentId());
        stmt.bindLong(2, value.getSeason());
        stmt.bindLong(3, value.getSeasonId());
        stmt.bindLong(4, value.getReference());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getTeamIdent());
        if (value.getTournamentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTournamentName());
        }
        if (value.getTournamentColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTournamentColor());
        }
        stmt.bindLong(9, value.getPosition());
        if (value.getAward() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAward());
        }
        stmt.bindLong(11, value.getPriority());
        // Index 12 feeds the `nullif` parameter, so this is where an id of 0 becomes NULL.
        stmt.bindLong(12, value.getId());
        stmt.bindLong(13, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        stmt.bindLong(15, value.getStatus());
      }
    };
    this.__deletionAdapterOfTrophy = new EntityDeletionOrUpdateAdapter<Trophy>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes. Every other field of the passed `Trophy` is
        // ignored.
        return "DELETE FROM `trophy` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trophy value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrophy = new EntityDeletionOrUpdateAdapter<Trophy>(__db) {
      @Override
      public String createQuery() {
        // The `id` column is also part of the SET list, so an entity whose id changed in memory
        // cannot be found. Only the row matching the bound id at index 16 is rewritten.
        return "UPDATE OR ABORT `trophy` SET `tournamentId` = ?,`season` = ?,`seasonId` = ?,`reference` = ?,`teamId` = ?,`teamIdent` = ?,`tournamentName` = ?,`tournamentColor` = ?,`position` = ?,`award` = ?,`priority` = ?,`id` = ?,`ident` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trophy value) {
        // Indexes 1 to 15 follow the SET list order exactly, as in the insert binder.
        stmt.bindLong(1, value.getTournamentId());
        stmt.bindLong(2, value.getSeason());
        stmt.bindLong(3, value.getSeasonId());
        stmt.bindLong(4, value.getReference());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getTeamIdent());
        if (value.getTournamentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTournamentName());
        }
        if (value.getTournamentColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTournamentColor());
        }
        stmt.bindLong(9, value.getPosition());
        if (value.getAward() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAward());
        }
        stmt.bindLong(11, value.getPriority());
        stmt.bindLong(12, value.getId());
        stmt.bindLong(13, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getName());
        }
        stmt.bindLong(15, value.getStatus());
        // The WHERE parameter takes the same id as index 12. The key is therefore rewritten with
        // its own value, and the row is located by that value.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteForSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every trophy of one season id. Other seasons are untouched.
        final String _query = "DELETE FROM trophy WHERE seasonId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trophy";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, one call sets the same `season` on all rows regardless of their
        // `seasonId`.
        final String _query = "UPDATE trophy SET season = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The name parameter comes first and the team id second, matching the bind order in
        // `updateTeamName`.
        final String _query = "UPDATE trophy SET name = ? WHERE teamId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTournamentName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trophy SET tournamentName = ? WHERE tournamentId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a correlated subquery evaluated per trophy row. For example, a trophy with
        // teamId 7 takes the name of team 7. If no team has id 7, the subquery yields nothing and
        // `name` becomes NULL.
        final String _query = "UPDATE trophy SET name = (SELECT name FROM team WHERE id = trophy.teamId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTournamentsNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Works like the team-name refresh. A trophy whose tournamentId has no matching
        // `tournament` row gets a NULL `tournamentName`.
        final String _query = "UPDATE trophy SET tournamentName = (SELECT name FROM tournament WHERE id = trophy.tournamentId)";
        return _query;
      }
    };
  }

  /**
   * Inserts all given trophies in one transaction. If any insert aborts,
   * `setTransactionSuccessful` is skipped and `endTransaction` rolls back the earlier inserts of
   * the same call. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final Trophy... trophies) {
    // Throws if the caller is inside a suspending Room transaction, because this method blocks the
    // thread it runs on.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrophy.insert(trophies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one trophy inside its own transaction. The affected-row count from `handle` is
   * discarded, so the caller cannot tell whether a row existed.
   */
  @Override
  public void delete(final Trophy trophy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrophy.handle(trophy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every given trophy in one transaction, so a failure on one entity undoes the others.
   */
  @Override
  public void update(final Trophy... trophies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrophy.handleMultiple(trophies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed for `seasonId`; the result is 0 when the season has no
   * trophies. The argument is bound before the transaction opens, but nothing executes until
   * inside it.
   */
  @Override
  public int deleteForSeason(final int seasonId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForSeason.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seasonId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after `endTransaction` and sits in `finally`, so the shared statement is
      // returned for reuse even when execution throws.
      __preparedStmtOfDeleteForSeason.release(_stmt);
    }
  }

  /**
   * Empties the table and returns how many rows were removed.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Overwrites `season` on every trophy with the given value. It does not filter by season id.
   */
  @Override
  public void updateSeason(final int season) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeason.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, season);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSeason.release(_stmt);
    }
  }

  /**
   * Update team name
   * @param teamId team ID
   * @param teamName team name
   */
  @Override
  public void updateTeamName(final int teamId, final String teamName) {
    // Binds the new name at index 1 and the team id at index 2, in the order of the SQL. A null
    // name is stored as NULL. Every trophy of that team is renamed, including trophies from past
    // seasons.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamName.acquire();
    int _argIndex = 1;
    if (teamName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamName);
    }
    // Moves to the second placeholder, the `teamId` in the WHERE clause.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, teamId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamName.release(_stmt);
    }
  }

  /**
   * Update tournament name
   * @param tournamentId tournament ID
   * @param tournamentName tournament name
   */
  @Override
  public void updateTournamentName(final int tournamentId, final String tournamentName) {
    // Binds the tournament name first and its id second. Every trophy of that tournament takes the
    // new name, and a null name is stored as NULL.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTournamentName.acquire();
    int _argIndex = 1;
    if (tournamentName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tournamentName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tournamentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTournamentName.release(_stmt);
    }
  }

  /**
   * Takes no arguments. It copies current team names onto all trophies at once, so it must run
   * after the `team` table holds the wanted names.
   */
  @Override
  public void updateTeamNames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamNames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamNames.release(_stmt);
    }
  }

  /**
   * Copies current tournament names onto all trophies. It depends on the `tournament` table being
   * filled first, otherwise the names become NULL.
   */
  @Override
  public void updateTournamentsNames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTournamentsNames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTournamentsNames.release(_stmt);
    }
  }

  /**
   * Returns every trophy as a new list, in whatever order SQLite yields, because the query has no
   * ORDER BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<Trophy> readAll() {
    final String _sql = "SELECT * FROM trophy";
    // Takes a pooled query object sized for zero arguments. It is released in `finally` once the
    // cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal. The
    // cursor is therefore read directly and must be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws here
      // instead of returning misread data.
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTeamIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdent");
      final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
      final int _cursorIndexOfTournamentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentColor");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is presized to the cursor's row count, so filling it never resizes.
      final List<Trophy> _result = new ArrayList<Trophy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Trophy _item;
        _item = new Trophy();
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpReference;
        _tmpReference = _cursor.getInt(_cursorIndexOfReference);
        _item.setReference(_tmpReference);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTeamIdent;
        _tmpTeamIdent = _cursor.getInt(_cursorIndexOfTeamIdent);
        _item.setTeamIdent(_tmpTeamIdent);
        final String _tmpTournamentName;
        // String columns are tested for NULL first, so a NULL award, colour or name reaches the
        // entity as Java null.
        if (_cursor.isNull(_cursorIndexOfTournamentName)) {
          _tmpTournamentName = null;
        } else {
          _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
        }
        _item.setTournamentName(_tmpTournamentName);
        final String _tmpTournamentColor;
        if (_cursor.isNull(_cursorIndexOfTournamentColor)) {
          _tmpTournamentColor = null;
        } else {
          _tmpTournamentColor = _cursor.getString(_cursorIndexOfTournamentColor);
        }
        _item.setTournamentColor(_tmpTournamentColor);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpAward;
        if (_cursor.isNull(_cursorIndexOfAward)) {
          _tmpAward = null;
        } else {
          _tmpAward = _cursor.getString(_cursorIndexOfAward);
        }
        _item.setAward(_tmpAward);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIdent;
        _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
        _item.setIdent(_tmpIdent);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the pooled statement. This runs even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the trophy with the given id, or null when none exists. The id is read as a long,
   * while the stored id is read back with `getInt`.
   */
  @Override
  public Trophy readById(final long id) {
    final String _sql = "SELECT * FROM trophy WHERE id = ? LIMIT 1";
    // Pooled query with one argument slot, filled with the id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTeamIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdent");
      final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
      final int _cursorIndexOfTournamentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentColor");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Trophy _result;
      // With `LIMIT 1` there is at most one row. An empty cursor leaves `_result` null, which is
      // the not-found result.
      if (_cursor.moveToFirst()) {
        _result = new Trophy();
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _result.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _result.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _result.setSeasonId(_tmpSeasonId);
        final int _tmpReference;
        _tmpReference = _cursor.getInt(_cursorIndexOfReference);
        _result.setReference(_tmpReference);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpTeamIdent;
        _tmpTeamIdent = _cursor.getInt(_cursorIndexOfTeamIdent);
        _result.setTeamIdent(_tmpTeamIdent);
        final String _tmpTournamentName;
        if (_cursor.isNull(_cursorIndexOfTournamentName)) {
          _tmpTournamentName = null;
        } else {
          _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
        }
        _result.setTournamentName(_tmpTournamentName);
        final String _tmpTournamentColor;
        if (_cursor.isNull(_cursorIndexOfTournamentColor)) {
          _tmpTournamentColor = null;
        } else {
          _tmpTournamentColor = _cursor.getString(_cursorIndexOfTournamentColor);
        }
        _result.setTournamentColor(_tmpTournamentColor);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpAward;
        if (_cursor.isNull(_cursorIndexOfAward)) {
          _tmpAward = null;
        } else {
          _tmpAward = _cursor.getString(_cursorIndexOfAward);
        }
        _result.setAward(_tmpAward);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpIdent;
        _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
        _result.setIdent(_tmpIdent);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an observable list of one team's trophies. It is ordered by tournament ascending, then
   * newest season first within each tournament. For example, rows (tournament 1, season 2), (1, 3)
   * and (2, 1) come out as (1, 3), (1, 2), (2, 1).
   */
  @Override
  public LiveData<List<Trophy>> readAllForTeam(final int teamId) {
    final String _sql = "SELECT * FROM trophy WHERE teamId = ? ORDER BY tournamentId ASC, season DESC";
    // The statement is acquired and bound once here and then reused for every re-run of the query.
    // The team id therefore stays fixed for the life of the returned `LiveData`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, teamId);
    // Only the `trophy` table is observed. A rename in the `team` or `tournament` table alone does
    // not refresh the list until trophy rows change, for example through `updateTeamNames`. The
    // `false` argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trophy"}, false, new Callable<List<Trophy>>() {
      @Override
      public List<Trophy> call() throws Exception {
        // Runs each time the `LiveData` recomputes. Only the cursor is closed afterwards, because
        // the statement must stay bound for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfTeamIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdent");
          final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
          final int _cursorIndexOfTournamentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentColor");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // A new list is built on every run, so an observer never sees a list that a later run
          // changes.
          final List<Trophy> _result = new ArrayList<Trophy>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Trophy _item;
            _item = new Trophy();
            final int _tmpTournamentId;
            _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
            _item.setTournamentId(_tmpTournamentId);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            _item.setSeason(_tmpSeason);
            final int _tmpSeasonId;
            _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
            _item.setSeasonId(_tmpSeasonId);
            final int _tmpReference;
            _tmpReference = _cursor.getInt(_cursorIndexOfReference);
            _item.setReference(_tmpReference);
            final int _tmpTeamId;
            _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final int _tmpTeamIdent;
            _tmpTeamIdent = _cursor.getInt(_cursorIndexOfTeamIdent);
            _item.setTeamIdent(_tmpTeamIdent);
            final String _tmpTournamentName;
            if (_cursor.isNull(_cursorIndexOfTournamentName)) {
              _tmpTournamentName = null;
            } else {
              _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
            }
            _item.setTournamentName(_tmpTournamentName);
            final String _tmpTournamentColor;
            if (_cursor.isNull(_cursorIndexOfTournamentColor)) {
              _tmpTournamentColor = null;
            } else {
              _tmpTournamentColor = _cursor.getString(_cursorIndexOfTournamentColor);
            }
            _item.setTournamentColor(_tmpTournamentColor);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpAward;
            if (_cursor.isNull(_cursorIndexOfAward)) {
              _tmpAward = null;
            } else {
              _tmpAward = _cursor.getString(_cursorIndexOfAward);
            }
            _item.setAward(_tmpAward);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIdent;
            _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
            _item.setIdent(_tmpIdent);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          // This list becomes the new value pushed to observers of the `LiveData`.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because the bound statement is shared by all runs, it is returned to the pool only when
      // this callable is reclaimed by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of one tournament's trophies, ordered by team id ascending and then newest
   * season first. It is refreshed on any change to the `trophy` table.
   */
  @Override
  public LiveData<List<Trophy>> readAllForTournament(final int tournamentId) {
    final String _sql = "SELECT * FROM trophy WHERE tournamentId = ? ORDER BY teamId ASC, season DESC";
    // Bound once with the tournament id and reused for every recomputation of the `LiveData`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    // As in `readAllForTeam`, only the `trophy` table triggers a reload.
    return __db.getInvalidationTracker().createLiveData(new String[]{"trophy"}, false, new Callable<List<Trophy>>() {
      @Override
      public List<Trophy> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement and closes it in `finally`.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfTeamIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdent");
          final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
          final int _cursorIndexOfTournamentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentColor");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<Trophy> _result = new ArrayList<Trophy>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Trophy _item;
            _item = new Trophy();
            final int _tmpTournamentId;
            _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
            _item.setTournamentId(_tmpTournamentId);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            _item.setSeason(_tmpSeason);
            final int _tmpSeasonId;
            _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
            _item.setSeasonId(_tmpSeasonId);
            final int _tmpReference;
            _tmpReference = _cursor.getInt(_cursorIndexOfReference);
            _item.setReference(_tmpReference);
            final int _tmpTeamId;
            _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final int _tmpTeamIdent;
            _tmpTeamIdent = _cursor.getInt(_cursorIndexOfTeamIdent);
            _item.setTeamIdent(_tmpTeamIdent);
            final String _tmpTournamentName;
            if (_cursor.isNull(_cursorIndexOfTournamentName)) {
              _tmpTournamentName = null;
            } else {
              _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
            }
            _item.setTournamentName(_tmpTournamentName);
            final String _tmpTournamentColor;
            if (_cursor.isNull(_cursorIndexOfTournamentColor)) {
              _tmpTournamentColor = null;
            } else {
              _tmpTournamentColor = _cursor.getString(_cursorIndexOfTournamentColor);
            }
            _item.setTournamentColor(_tmpTournamentColor);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpAward;
            if (_cursor.isNull(_cursorIndexOfAward)) {
              _tmpAward = null;
            } else {
              _tmpAward = _cursor.getString(_cursorIndexOfAward);
            }
            _item.setAward(_tmpAward);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIdent;
            _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
            _item.setIdent(_tmpIdent);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement's release waits until this callable is reclaimed, since later recomputations
      // still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts trophies of one season that hold one position, for example how many entries in season
   * id 3 sit at position 1. The season id is bound at index 1 and the position at index 2,
   * matching the WHERE order.
   */
  @Override
  public int countForSeasonAndPosition(final int seasonId, final int position) {
    final String _sql = "SELECT COUNT(*) FROM trophy WHERE seasonId = ? AND position = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seasonId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `COUNT(*)` yields one row even with no matches, giving 0. The fallback to 0 covers a
      // cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        // The count is the only column, so it is read from index 0.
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

  /**
   * Total number of trophy rows. It reads the single `COUNT(*)` value the same way as the
   * per-season count.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM trophy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  /**
   * Returns an empty list because every mapped column is bound and read directly as an int or a
   * String, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
