/*
 * Implements MatchEventDao on a RoomDatabase by combining three statement adapters with a
 * full-table cursor read. The constructor builds the insert, delete and update adapters once. Each
 * write method wraps its adapter call in a transaction, so a batch is stored all-or-nothing.
 * readAll maps every matchEvent column onto a new MatchEvent and turns SQL NULL into null for the
 * string fields. The column order in the SQL strings, the bind indexes and the cursor lookups must
 * stay in step with one another.
 */
package com.galromex.sim.tournament.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galromex.sim.tournament.model.MatchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MatchEventDao_Impl implements MatchEventDao {
  // Shared database handle: all three adapters are built against it, and every method uses it for
  // transactions and queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MatchEvent> __insertionAdapterOfMatchEvent;

  private final EntityDeletionOrUpdateAdapter<MatchEvent> __deletionAdapterOfMatchEvent;

  private final EntityDeletionOrUpdateAdapter<MatchEvent> __updateAdapterOfMatchEvent;

  // Each adapter pairs an SQL string with a bind method. The bind method fills the placeholders
  // from one MatchEvent in the column order that the SQL lists.
  public MatchEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchEvent = new EntityInsertionAdapter<MatchEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite chooses the key. For example, an event
        // with id 0 is stored under a fresh key. One with id 12 is stored as 12, and OR ABORT
        // fails the statement if 12 already exists.
        return "INSERT OR ABORT INTO `matchEvent` (`id`,`ident`,`name`,`matchId`,`teamId`,`playerId`,`playerName`,`type`,`relatedPlayerId`,`relatedPlayerName`,`minute`,`extraMinute`,`result`,`reason`,`injuried`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchEvent value) {
        // Index 1 is the first column named in the INSERT, continuing up to 16. Reordering either
        // side shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdent());
        // Nullable string fields are bound as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getMatchId());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getPlayerId());
        if (value.getPlayerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayerName());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getRelatedPlayerId());
        if (value.getRelatedPlayerName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRelatedPlayerName());
        }
        stmt.bindLong(11, value.getMinute());
        stmt.bindLong(12, value.getExtraMinute());
        if (value.getResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResult());
        }
        if (value.getReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReason());
        }
        if (value.getInjuried() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInjuried());
        }
        stmt.bindLong(16, value.getStatus());
      }
    };
    this.__deletionAdapterOfMatchEvent = new EntityDeletionOrUpdateAdapter<MatchEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are found by id alone, so the other fields of the passed object play no part in a
        // delete.
        return "DELETE FROM `matchEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMatchEvent = new EntityDeletionOrUpdateAdapter<MatchEvent>(__db) {
      @Override
      public String createQuery() {
        // Every column, the key included, is rewritten from the object; the trailing WHERE
        // placeholder is the 17th parameter.
        return "UPDATE OR ABORT `matchEvent` SET `id` = ?,`ident` = ?,`name` = ?,`matchId` = ?,`teamId` = ?,`playerId` = ?,`playerName` = ?,`type` = ?,`relatedPlayerId` = ?,`relatedPlayerName` = ?,`minute` = ?,`extraMinute` = ?,`result` = ?,`reason` = ?,`injuried` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchEvent value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getMatchId());
        stmt.bindLong(5, value.getTeamId());
        stmt.bindLong(6, value.getPlayerId());
        if (value.getPlayerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayerName());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        stmt.bindLong(9, value.getRelatedPlayerId());
        if (value.getRelatedPlayerName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRelatedPlayerName());
        }
        stmt.bindLong(11, value.getMinute());
        stmt.bindLong(12, value.getExtraMinute());
        if (value.getResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResult());
        }
        if (value.getReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReason());
        }
        if (value.getInjuried() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInjuried());
        }
        stmt.bindLong(16, value.getStatus());
        // Binds the WHERE clause with the same id written at index 1. The row keeps its key, only
        // an existing row with that id changes, and an unknown id updates nothing.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  @Override
  public void insert(final MatchEvent... matchEvents) {
    // Rejects a blocking write made from inside a suspending Room transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // The order is begin, mark successful, then end in finally. If the adapter throws partway,
    // setTransactionSuccessful is skipped and endTransaction rolls back. So inserting three events
    // where the second clashes on id stores none of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatchEvent.insert(matchEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<MatchEvent> matchEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatchEvent.insert(matchEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MatchEvent matchEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count that handle returns is discarded, so deleting an event that is not stored ends
      // without any signal.
      __deletionAdapterOfMatchEvent.handle(matchEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MatchEvent... matchEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once for each element, all inside this one
      // transaction.
      __updateAdapterOfMatchEvent.handleMultiple(matchEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<MatchEvent> matchEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMatchEvent.handleMultiple(matchEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MatchEvent> readAll() {
    // The query has no parameters, hence the argument count of 0 when the statement is taken from
    // Room's pool.
    final String _sql = "SELECT * FROM matchEvent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs directly, without starting a transaction as the write methods do.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails at
      // once if the table lacks an expected column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "matchId");
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
      final int _cursorIndexOfPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelatedPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedPlayerId");
      final int _cursorIndexOfRelatedPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedPlayerName");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfExtraMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "extraMinute");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfInjuried = CursorUtil.getColumnIndexOrThrow(_cursor, "injuried");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is sized to the row count so it does not grow while being filled.
      final List<MatchEvent> _result = new ArrayList<MatchEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MatchEvent _item;
        _item = new MatchEvent();
        final long _tmpId;
        // id is read as a long to match the long bound on insert; the other numeric columns are
        // read as int.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIdent;
        _tmpIdent = _cursor.getInt(_cursorIndexOfIdent);
        _item.setIdent(_tmpIdent);
        final String _tmpName;
        // Each string column is checked with isNull so that SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpMatchId;
        _tmpMatchId = _cursor.getInt(_cursorIndexOfMatchId);
        _item.setMatchId(_tmpMatchId);
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpPlayerId;
        _tmpPlayerId = _cursor.getInt(_cursorIndexOfPlayerId);
        _item.setPlayerId(_tmpPlayerId);
        final String _tmpPlayerName;
        if (_cursor.isNull(_cursorIndexOfPlayerName)) {
          _tmpPlayerName = null;
        } else {
          _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        }
        _item.setPlayerName(_tmpPlayerName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final int _tmpRelatedPlayerId;
        _tmpRelatedPlayerId = _cursor.getInt(_cursorIndexOfRelatedPlayerId);
        _item.setRelatedPlayerId(_tmpRelatedPlayerId);
        final String _tmpRelatedPlayerName;
        if (_cursor.isNull(_cursorIndexOfRelatedPlayerName)) {
          _tmpRelatedPlayerName = null;
        } else {
          _tmpRelatedPlayerName = _cursor.getString(_cursorIndexOfRelatedPlayerName);
        }
        _item.setRelatedPlayerName(_tmpRelatedPlayerName);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final int _tmpExtraMinute;
        _tmpExtraMinute = _cursor.getInt(_cursorIndexOfExtraMinute);
        _item.setExtraMinute(_tmpExtraMinute);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        _item.setReason(_tmpReason);
        final String _tmpInjuried;
        if (_cursor.isNull(_cursorIndexOfInjuried)) {
          _tmpInjuried = null;
        } else {
          _tmpInjuried = _cursor.getString(_cursorIndexOfInjuried);
        }
        _item.setInjuried(_tmpInjuried);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converters are involved: every MatchEvent field maps
  // directly to a long, int or string column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
