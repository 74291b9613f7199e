/*
 * Stores and loads Player rows in the `player` table through Room, running each call synchronously
 * on the calling thread. The constructor builds three statement adapters once (insert, delete and
 * update). Each adapter pairs a SQL string with a bind method that copies Player getters into
 * numbered placeholders, and the write methods wrap an adapter call in a transaction. The read
 * methods acquire a pooled query, run it through DBUtil, map cursor columns back into new Player
 * objects by column name, and close the cursor and release the statement in finally. Placeholder
 * order in each SQL string must match the bind indexes exactly, so a new column needs the same
 * position in the insert and update adapters and both readers.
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

import com.galromex.sim.tournament.model.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PlayerDao against one RoomDatabase. All four fields are set in the constructor and
 * shared by every call, so an instance keeps no per-call state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDao_Impl implements PlayerDao {
  // Database that supplies the connection, the transactions and the query pool used by every
  // method here.
  private final RoomDatabase __db;

  // Reused by insert for every batch; it holds the INSERT statement text and how a Player fills
  // its 27 placeholders.
  private final EntityInsertionAdapter<Player> __insertionAdapterOfPlayer;

  // Used by delete; it binds only the id, so the other fields of the Player passed in play no part
  // in which row is removed.
  private final EntityDeletionOrUpdateAdapter<Player> __deletionAdapterOfPlayer;

  // Used by update; its statement has 28 placeholders because the id is bound twice, once in SET
  // and once in WHERE.
  private final EntityDeletionOrUpdateAdapter<Player> __updateAdapterOfPlayer;

  // Only builds the adapters; no SQL runs until one of the DAO methods is called.
  public PlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayer = new EntityInsertionAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict (for example a duplicate key) fail the statement.
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Player whose id was left at 0 does
        // not write a literal 0 key.
        return "INSERT OR ABORT INTO `player` (`teamId`,`nationalTeamId`,`commonName`,`firstname`,`lastname`,`fullname`,`imagePath`,`country`,`countryId`,`nationality`,`reference`,`birthdate`,`birthplace`,`height`,`weight`,`rate`,`form`,`position`,`positionId`,`positions`,`number`,`nationalTeamNumber`,`sport`,`id`,`ident`,`name`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        // Indexes follow the column list of the INSERT text: for example, commonName is the third
        // column, so it is bound at index 3. Each nullable String is checked first and bound as
        // SQL NULL, because bindString is not given null.
        stmt.bindLong(1, value.getTeamId());
        stmt.bindLong(2, value.getNationalTeamId());
        if (value.getCommonName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommonName());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastname());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFullname());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImagePath());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        stmt.bindLong(9, value.getCountryId());
        if (value.getNationality() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNationality());
        }
        stmt.bindLong(11, value.getReference());
        if (value.getBirthdate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthdate());
        }
        if (value.getBirthplace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBirthplace());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWeight());
        }
        // rate and form are read back with getFloat in the readers, so only float precision
        // round-trips even though they are bound as double.
        stmt.bindDouble(16, value.getRate());
        stmt.bindDouble(17, value.getForm());
        if (value.getPosition() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPosition());
        }
        stmt.bindLong(19, value.getPositionId());
        if (value.getPositions() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPositions());
        }
        stmt.bindLong(21, value.getNumber());
        stmt.bindLong(22, value.getNationalTeamNumber());
        stmt.bindLong(23, value.getSport());
        // The id is bound unchanged here; the nullif in the SQL is what maps 0 to NULL.
        stmt.bindLong(24, value.getId());
        stmt.bindLong(25, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getName());
        }
        stmt.bindLong(27, value.getStatus());
      }
    };
    this.__deletionAdapterOfPlayer = new EntityDeletionOrUpdateAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose id equals the Player's id. If no row matches, nothing
        // happens and no error is raised.
        return "DELETE FROM `player` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlayer = new EntityDeletionOrUpdateAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // The SET list also writes `id` from the same getter as the WHERE clause, so the row keeps
        // its key. All other columns are overwritten, including with NULL for any String that is
        // null on the Player.
        return "UPDATE OR ABORT `player` SET `teamId` = ?,`nationalTeamId` = ?,`commonName` = ?,`firstname` = ?,`lastname` = ?,`fullname` = ?,`imagePath` = ?,`country` = ?,`countryId` = ?,`nationality` = ?,`reference` = ?,`birthdate` = ?,`birthplace` = ?,`height` = ?,`weight` = ?,`rate` = ?,`form` = ?,`position` = ?,`positionId` = ?,`positions` = ?,`number` = ?,`nationalTeamNumber` = ?,`sport` = ?,`id` = ?,`ident` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        stmt.bindLong(1, value.getTeamId());
        stmt.bindLong(2, value.getNationalTeamId());
        if (value.getCommonName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommonName());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastname());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFullname());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImagePath());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        stmt.bindLong(9, value.getCountryId());
        if (value.getNationality() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNationality());
        }
        stmt.bindLong(11, value.getReference());
        if (value.getBirthdate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthdate());
        }
        if (value.getBirthplace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBirthplace());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWeight());
        }
        stmt.bindDouble(16, value.getRate());
        stmt.bindDouble(17, value.getForm());
        if (value.getPosition() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPosition());
        }
        stmt.bindLong(19, value.getPositionId());
        if (value.getPositions() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPositions());
        }
        stmt.bindLong(21, value.getNumber());
        stmt.bindLong(22, value.getNationalTeamNumber());
        stmt.bindLong(23, value.getSport());
        stmt.bindLong(24, value.getId());
        stmt.bindLong(25, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getName());
        }
        stmt.bindLong(27, value.getStatus());
        // Placeholder 28 is the WHERE key. A Player whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(28, value.getId());
      }
    };
  }

  @Override
  public long[] insert(final Player... players) {
    // This Room check fails fast if a blocking DAO call is made from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. Example: with three players where the second
    // conflicts, the ABORT exception skips setTransactionSuccessful, and endTransaction then rolls
    // back the first insert as well.
    __db.beginTransaction();
    try {
      // Returns one row id per Player, in argument order; an empty varargs call returns an empty
      // array.
      long[] _result = __insertionAdapterOfPlayer.insertAndReturnIdsArray(players);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike. It commits only if setTransactionSuccessful was
      // reached, and otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Player player) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so callers cannot tell whether a row was
      // actually removed.
      __deletionAdapterOfPlayer.handle(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Player... players) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each Player in turn within the one transaction; if any statement throws, the
      // earlier updates are rolled back too.
      __updateAdapterOfPlayer.handleMultiple(players);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Player> readAll() {
    final String _sql = "SELECT * FROM player";
    // Acquires a pooled query with zero arguments; it must be released in finally so it returns to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copied one, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop, so column order in the table
      // does not matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfNationalTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalTeamId");
      final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
      final int _cursorIndexOfBirthplace = CursorUtil.getColumnIndexOrThrow(_cursor, "birthplace");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfNationalTeamNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalTeamNumber");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sizing from getCount avoids regrowing the list. An empty table yields an empty list,
      // never null.
      final List<Player> _result = new ArrayList<Player>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Player _item;
        _item = new Player();
        // Integer and float columns are read without a null check, unlike the String columns,
        // which go through isNull first.
        _item.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _item.setNationalTeamId(_cursor.getInt(_cursorIndexOfNationalTeamId));
        _item.setCommonName(_cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName));
        _item.setFirstname(_cursor.isNull(_cursorIndexOfFirstname) ? null : _cursor.getString(_cursorIndexOfFirstname));
        _item.setLastname(_cursor.isNull(_cursorIndexOfLastname) ? null : _cursor.getString(_cursorIndexOfLastname));
        _item.setFullname(_cursor.isNull(_cursorIndexOfFullname) ? null : _cursor.getString(_cursorIndexOfFullname));
        _item.setImagePath(_cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath));
        _item.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        _item.setNationality(_cursor.isNull(_cursorIndexOfNationality) ? null : _cursor.getString(_cursorIndexOfNationality));
        _item.setReference(_cursor.getInt(_cursorIndexOfReference));
        _item.setBirthdate(_cursor.isNull(_cursorIndexOfBirthdate) ? null : _cursor.getString(_cursorIndexOfBirthdate));
        _item.setBirthplace(_cursor.isNull(_cursorIndexOfBirthplace) ? null : _cursor.getString(_cursorIndexOfBirthplace));
        // Same NULL-to-null mapping as the inline ternaries above, written out as a temporary
        // variable.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmp_1);
        _item.setRate(_cursor.getFloat(_cursorIndexOfRate));
        _item.setForm(_cursor.getFloat(_cursorIndexOfForm));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmp_2);
        _item.setPositionId(_cursor.getInt(_cursorIndexOfPositionId));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPositions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPositions);
        }
        _item.setPositions(_tmp_3);
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setNationalTeamNumber(_cursor.getInt(_cursorIndexOfNationalTeamNumber));
        _item.setSport(_cursor.getInt(_cursorIndexOfSport));
        // getInt reads the id as an int, so ids are handled in int range here even though insert
        // returns long row ids.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIdent(_cursor.getInt(_cursorIndexOfIdent));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp_4);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is never leaked and the pooled statement always
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Player readById(final long id) {
    final String _sql = "SELECT * FROM player WHERE id = ?";
    // One argument slot is reserved for the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL arguments are numbered from 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfNationalTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalTeamId");
      final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
      final int _cursorIndexOfBirthplace = CursorUtil.getColumnIndexOrThrow(_cursor, "birthplace");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfForm = CursorUtil.getColumnIndexOrThrow(_cursor, "form");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
      final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfNationalTeamNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalTeamNumber");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Player _result;
      // Maps only the first row; if several rows shared the id, the rest would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new Player();
        _result.setTeamId(_cursor.getInt(_cursorIndexOfTeamId));
        _result.setNationalTeamId(_cursor.getInt(_cursorIndexOfNationalTeamId));
        _result.setCommonName(_cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName));
        _result.setFirstname(_cursor.isNull(_cursorIndexOfFirstname) ? null : _cursor.getString(_cursorIndexOfFirstname));
        _result.setLastname(_cursor.isNull(_cursorIndexOfLastname) ? null : _cursor.getString(_cursorIndexOfLastname));
        _result.setFullname(_cursor.isNull(_cursorIndexOfFullname) ? null : _cursor.getString(_cursorIndexOfFullname));
        _result.setImagePath(_cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath));
        _result.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _result.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
        _result.setNationality(_cursor.isNull(_cursorIndexOfNationality) ? null : _cursor.getString(_cursorIndexOfNationality));
        _result.setReference(_cursor.getInt(_cursorIndexOfReference));
        _result.setBirthdate(_cursor.isNull(_cursorIndexOfBirthdate) ? null : _cursor.getString(_cursorIndexOfBirthdate));
        _result.setBirthplace(_cursor.isNull(_cursorIndexOfBirthplace) ? null : _cursor.getString(_cursorIndexOfBirthplace));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeight);
        }
        _result.setHeight(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmp_1);
        _result.setRate(_cursor.getFloat(_cursorIndexOfRate));
        _result.setForm(_cursor.getFloat(_cursorIndexOfForm));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmp_2);
        _result.setPositionId(_cursor.getInt(_cursorIndexOfPositionId));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPositions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPositions);
        }
        _result.setPositions(_tmp_3);
        _result.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _result.setNationalTeamNumber(_cursor.getInt(_cursorIndexOfNationalTeamNumber));
        _result.setSport(_cursor.getInt(_cursorIndexOfSport));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdent(_cursor.getInt(_cursorIndexOfIdent));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmp_4);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        // When no row has this id, the caller gets null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int exists(final int id) {
    // Returns the row count rather than a boolean: 0 means absent, and 1 is expected for a single
    // row with that id.
    final String _sql = "SELECT COUNT(*) FROM player WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only an empty cursor.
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

  @Override
  public int count() {
    // Counts every row in the table with no filter.
    final String _sql = "SELECT COUNT(*) FROM player";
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

  // The list is empty because every Player column maps to a primitive or a String, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
