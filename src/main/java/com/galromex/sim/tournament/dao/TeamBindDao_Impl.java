/*
 * Implements TeamBindDao against a RoomDatabase. The constructor builds an insertion adapter,
 * delete and update adapters keyed on id, and three reusable statements. Each write method runs
 * one of them inside a transaction that commits only if no exception escapes. Each read method
 * binds its arguments to a pooled RoomSQLiteQuery, looks up column positions once, copies each
 * cursor row into a new TeamBind, and closes the cursor and releases the query in finally. Each
 * DAO method first asserts that it is not running inside a suspending transaction.
 */
package com.galromex.sim.tournament.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galromex.sim.tournament.model.TeamBind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TeamBindDao_Impl implements TeamBindDao {
  // The database that all adapters and statements use, and whose transactions wrap every write.
  private final RoomDatabase __db;

  // Holds the INSERT statement and binds one TeamBind per row.
  private final EntityInsertionAdapter<TeamBind> __insertionAdapterOfTeamBind;

  // Deletion and update adapters both pick rows by the id column.
  private final EntityDeletionOrUpdateAdapter<TeamBind> __deletionAdapterOfTeamBind;

  private final EntityDeletionOrUpdateAdapter<TeamBind> __updateAdapterOfTeamBind;

  // Shared statements are reused: acquire hands out the cached statement and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySeasonId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamNames;

  public TeamBindDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeamBind = new EntityInsertionAdapter<TeamBind>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh id, while any other id is
        // stored as given; with ids 0 and 12, the first row gets a new id and the second keeps 12.
        return "INSERT OR ABORT INTO `teamBind` (`tournamentId`,`season`,`seasonId`,`reference`,`teamId`,`id`,`ident`,`name`,`status`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamBind value) {
        stmt.bindLong(1, value.getTournamentId());
        stmt.bindLong(2, value.getSeason());
        stmt.bindLong(3, value.getSeasonId());
        stmt.bindLong(4, value.getReference());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getIdent());
        // bindString takes no null, so a missing name is stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getStatus());
      }
    };
    this.__deletionAdapterOfTeamBind = new EntityDeletionOrUpdateAdapter<TeamBind>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `teamBind` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamBind value) {
        // Only the primary key is bound; the argument's other fields play no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTeamBind = new EntityDeletionOrUpdateAdapter<TeamBind>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so each row keeps its own id.
        return "UPDATE OR ABORT `teamBind` SET `tournamentId` = ?,`season` = ?,`seasonId` = ?,`reference` = ?,`teamId` = ?,`id` = ?,`ident` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamBind value) {
        stmt.bindLong(1, value.getTournamentId());
        stmt.bindLong(2, value.getSeason());
        stmt.bindLong(3, value.getSeasonId());
        stmt.bindLong(4, value.getReference());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getStatus());
        // Position 10 fills the WHERE clause and picks the row whose id the object carries.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBySeasonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM teamBind WHERE seasonId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE teamBind SET name = ? WHERE teamId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTeamNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE teamBind SET name = (SELECT name FROM team WHERE id = teamBind.teamId)";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final TeamBind... teamBinds) {
    // This is a blocking call, and Room forbids it inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if the second of three rows conflicts, ABORT throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first row too.
    __db.beginTransaction();
    try {
      // Returns one id per row in argument order, including the ids SQLite assigned.
      long[] _result = __insertionAdapterOfTeamBind.insertAndReturnIdsArray(teamBinds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction in finally commits only when the transaction was marked successful;
      // otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<TeamBind> teamBinds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs insert, with the list as input.
      long[] _result = __insertionAdapterOfTeamBind.insertAndReturnIdsArray(teamBinds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TeamBind teamBind) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with the entity's id; a missing row is not an error.
      __deletionAdapterOfTeamBind.handle(teamBind);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TeamBind... teamBinds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element; an element whose id matches no row changes nothing.
      __updateAdapterOfTeamBind.handleMultiple(teamBinds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySeasonId(final long seasonId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, so the next caller can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeasonId.acquire();
    int _argIndex = 1;
    // Every bind of that season is removed by this one statement.
    _stmt.bindLong(_argIndex, seasonId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so a statement that failed still goes back for reuse.
      __preparedStmtOfDeleteBySeasonId.release(_stmt);
    }
  }

  @Override
  public void updateTeamName(final int id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamName.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL and clears the name of every matched bind.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Position 2 fills WHERE teamId, so every bind of that team is renamed, across seasons.
    _argIndex = 2;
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
  public void updateTeamNames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamNames.acquire();
    __db.beginTransaction();
    try {
      // One statement rewrites every row; the transaction makes the change all or nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamNames.release(_stmt);
    }
  }

  @Override
  public List<TeamBind> readAll() {
    final String _sql = "SELECT * FROM teamBind";
    // The second argument is the number of bound parameters; the query object comes from a shared
    // pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized to the row count, so the list does not need to grow.
      final List<TeamBind> _result = new ArrayList<TeamBind>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TeamBind _item;
        _item = new TeamBind();
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _item.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _item.setReference(_cursor.getInt(_cursorIndexOfReference));
        _item.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIdent(_cursor.getInt(_cursorIndexOfIdent));
        final String _tmpName;
        // isNull keeps a NULL name as null instead of turning it into a string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the query is then returned to the pool; both steps run even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TeamBind readById(final long id) {
    final String _sql = "SELECT * FROM teamBind WHERE id = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final TeamBind _result;
      // Only the first row is mapped; with no row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new TeamBind();
        _result.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _result.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _result.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _result.setReference(_cursor.getInt(_cursorIndexOfReference));
        _result.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdent(_cursor.getInt(_cursorIndexOfIdent));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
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
  public List<TeamBind> readForSeason(final int tournamentId, final int season) {
    // Both filters must match; season here is the season number column, not seasonId.
    final String _sql = "SELECT * FROM teamBind WHERE tournamentId = ? AND season = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<TeamBind> _result = new ArrayList<TeamBind>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TeamBind _item;
        _item = new TeamBind();
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        _item.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _item.setReference(_cursor.getInt(_cursorIndexOfReference));
        _item.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIdent(_cursor.getInt(_cursorIndexOfIdent));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int exists(final int id) {
    final String _sql = "SELECT COUNT(*) FROM teamBind WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT yields one row; the 0 fallback applies only to an empty cursor.
      if(_cursor.moveToFirst()) {
        // Column 0 holds the number of binds with that id.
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
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM teamBind";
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

  // TeamBind needs no type converters, since every column is bound as a long or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
