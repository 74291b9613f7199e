/*
 * Stores, changes and reads Promotion rows in the SQLite table promotion through Room. The
 * constructor builds one insertion adapter, two id-keyed adapters for delete and update, and eight
 * reusable statements for bulk SQL. Each write method wraps its work in a database transaction
 * that commits only if no exception is thrown. Reads map each cursor row to a new Promotion by
 * column name and turn SQL NULL into null for the string fields. Several updates copy names from
 * the tournament table, so while referenceId still holds tournament idents, updateReferenceIds has
 * to run before the name updates that match it against tournament.id.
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

import com.galromex.sim.tournament.model.Promotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every member below works through the single RoomDatabase passed to the constructor; the adapters
 * and shared statements are created once there and reused by every later call.
 */
@SuppressWarnings("unchecked")
public final class PromotionDao_Impl implements PromotionDao {
  /**
   * Database that runs every query, statement and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole Promotion rows; its SQL names 17 columns, and its bind method fills the 17
   * placeholders in exactly that order.
   */
  private final EntityInsertionAdapter<Promotion> __insertionAdapterOfPromotion;

  /**
   * Deletes by id alone; no other field of the passed Promotion takes part.
   */
  private final EntityDeletionOrUpdateAdapter<Promotion> __deletionAdapterOfPromotion;

  /**
   * Rewrites all 17 columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<Promotion> __updateAdapterOfPromotion;

  /**
   * Each SharedSQLiteStatement wraps one fixed SQL string; acquire hands out a compiled statement
   * and release returns it, so every call site pairs the two in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySeasonId;

  /**
   * Its SQL has no WHERE clause, so it touches every row in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeason;

  /**
   * Rewrites referenceId in place by looking it up in tournament, which makes its result depend on
   * what referenceId held before.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReferenceIds;

  /**
   * Looks up names by tournament.id, so it expects referenceId to already hold tournament ids.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReferenceNames;

  /**
   * Takes a new name and a tournamentId, and renames only the rows of that one tournament.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTournamentName;

  /**
   * Takes a new name and a referenceId, and renames only the rows pointing at that reference.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReferenceName;

  /**
   * Refreshes tournamentName on every row from the tournament table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTournamentsNames;

  /**
   * Refreshes referenceName on every row from the tournament table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReferenceTournamentsNames;

  /**
   * Only builds the helper objects; createQuery on each one supplies the SQL text that the helper
   * compiles when it needs a statement.
   */
  public PromotionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotion = new EntityInsertionAdapter<Promotion>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL while any other id is stored as given, so a new
        // Promotion with id 0 is stored with a NULL id, and one with id 7 is stored with id 7. OR
        // ABORT makes a constraint violation throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `promotion` (`type`,`tournamentId`,`tournamentName`,`season`,`seasonId`,`phase`,`phaseId`,`color`,`reference`,`referenceId`,`referenceName`,`position`,`groupa`,`id`,`ident`,`name`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promotion value) {
        // Placeholder numbers must follow the column list above; moving a column in the SQL
        // without renumbering these binds would store values in the wrong columns.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getTournamentId());
        // Nullable string fields are bound as NULL explicitly, because bindString does not accept
        // a null value.
        if (value.getTournamentName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTournamentName());
        }
        stmt.bindLong(4, value.getSeason());
        stmt.bindLong(5, value.getSeasonId());
        stmt.bindLong(6, value.getPhase());
        stmt.bindLong(7, value.getPhaseId());
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
        if (value.getReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReference());
        }
        stmt.bindLong(10, value.getReferenceId());
        if (value.getReferenceName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReferenceName());
        }
        stmt.bindLong(12, value.getPosition());
        if (value.getGroupa() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupa());
        }
        // The id is bound unchanged here; the nullif in the SQL is what maps 0 to NULL.
        stmt.bindLong(14, value.getId());
        stmt.bindLong(15, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getName());
        }
        stmt.bindLong(17, value.getStatus());
      }
    };
    this.__deletionAdapterOfPromotion = new EntityDeletionOrUpdateAdapter<Promotion>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes, so a Promotion whose id matches no row deletes
        // nothing and raises no error.
        return "DELETE FROM `promotion` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promotion value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPromotion = new EntityDeletionOrUpdateAdapter<Promotion>(__db) {
      @Override
      public String createQuery() {
        // The SET list also writes id, and it receives the same value as the WHERE key, so the row
        // keeps its key. OR ABORT turns a constraint violation into an exception.
        return "UPDATE OR ABORT `promotion` SET `type` = ?,`tournamentId` = ?,`tournamentName` = ?,`season` = ?,`seasonId` = ?,`phase` = ?,`phaseId` = ?,`color` = ?,`reference` = ?,`referenceId` = ?,`referenceName` = ?,`position` = ?,`groupa` = ?,`id` = ?,`ident` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Promotion value) {
        // Placeholders 1 to 17 are bound in the same order as the insertion adapter, so the SET
        // list and these calls must change together.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getTournamentId());
        if (value.getTournamentName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTournamentName());
        }
        stmt.bindLong(4, value.getSeason());
        stmt.bindLong(5, value.getSeasonId());
        stmt.bindLong(6, value.getPhase());
        stmt.bindLong(7, value.getPhaseId());
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
        if (value.getReference() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReference());
        }
        stmt.bindLong(10, value.getReferenceId());
        if (value.getReferenceName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReferenceName());
        }
        stmt.bindLong(12, value.getPosition());
        if (value.getGroupa() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupa());
        }
        // Unlike insert, no nullif applies here, so an id of 0 is written as 0.
        stmt.bindLong(14, value.getId());
        stmt.bindLong(15, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getName());
        }
        stmt.bindLong(17, value.getStatus());
        // The 18th placeholder is the WHERE key; an entity whose id matches no row updates
        // nothing.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBySeasonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every promotion of one season in a single statement, whatever its tournament or
        // phase.
        final String _query = "DELETE FROM promotion WHERE seasonId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row gets the given season number. With 120 rows and season 3, all
        // 120 rows end up with season 3.
        final String _query = "UPDATE promotion SET season = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReferenceIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For each row, finds the tournament whose ident equals the stored referenceId and stores
        // that tournament's id. A row holding 42 where a tournament has ident 42 and id 7 ends
        // with 7. A row with no matching ident gets NULL. A second run would treat the stored ids
        // as idents again.
        final String _query = "UPDATE promotion SET referenceId = (SELECT id FROM tournament WHERE tournament.ident = promotion.referenceId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReferenceNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Copies the tournament name whose id equals referenceId; a row with no matching
        // tournament gets NULL as its name.
        final String _query = "UPDATE promotion SET referenceName = (SELECT name FROM tournament WHERE tournament.id = promotion.referenceId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTournamentName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new name and the second is the tournament key, matching the
        // bind order in updateTournamentName.
        final String _query = "UPDATE promotion SET tournamentName = ? WHERE tournamentId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReferenceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same parameter order as the statement above, but it filters on referenceId, so it
        // renames references rather than owning tournaments.
        final String _query = "UPDATE promotion SET referenceName = ? WHERE referenceId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTournamentsNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The unqualified id inside the subquery resolves to tournament.id, because SQL looks up
        // names in the inner FROM table first. A row whose tournamentId has no tournament gets
        // NULL.
        final String _query = "UPDATE promotion SET tournamentName = (SELECT name FROM tournament WHERE id = promotion.tournamentId)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReferenceTournamentsNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The unqualified id resolves to tournament.id here too, so this gives the same result as
        // the statement behind updateReferenceNames.
        final String _query = "UPDATE promotion SET referenceName = (SELECT name FROM tournament WHERE id = promotion.referenceId)";
        return _query;
      }
    };
  }

  /**
   * Inserts all given rows in one transaction. If one row fails, the exception skips
   * setTransactionSuccessful and the whole batch is rolled back. An empty array inserts nothing
   * and commits.
   */
  @Override
  public void insert(final Promotion... promotion) {
    // Room check that rejects a call made inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only after every insert returns; without it, endTransaction
      // rolls back instead of committing.
      __insertionAdapterOfPromotion.insert(promotion);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch insert, with the same all-or-nothing rule; an empty list inserts
   * nothing.
   */
  @Override
  public void insert(final List<Promotion> promotions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromotion.insert(promotions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the one row whose id matches the entity's id inside its own transaction.
   */
  @Override
  public void delete(final Promotion promotion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPromotion.handle(promotion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given entity by id in one transaction, and any ABORT rolls back all of them. The
   * count handleMultiple returns is discarded, so callers cannot tell how many rows matched.
   */
  @Override
  public void update(final Promotion... promotion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPromotion.handleMultiple(promotion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows of one season; the key is bound before the transaction starts because binding
   * does not touch the database.
   */
  @Override
  public void deleteBySeasonId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared holder and must go back through release, which the
    // finally block below guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeasonId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws, so the next caller can reuse
      // the compiled statement.
      __preparedStmtOfDeleteBySeasonId.release(_stmt);
    }
  }

  /**
   * Writes the given season to every promotion row, not just the rows of one season.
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
   * Converts every referenceId from a tournament ident to that tournament's id. The statement
   * takes no parameters, so nothing is bound between acquire and execute.
   */
  @Override
  public void updateReferenceIds() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReferenceIds.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReferenceIds.release(_stmt);
    }
  }

  /**
   * Fills referenceName from tournament by referenceId; call it after updateReferenceIds, or the
   * lookup matches against idents.
   */
  @Override
  public void updateReferenceNames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReferenceNames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReferenceNames.release(_stmt);
    }
  }

  /**
   * Renames the tournament in every row with this tournamentId. The int key is widened to long for
   * binding, and a null name stores NULL.
   */
  @Override
  public void updateTournamentName(final int key, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTournamentName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Placeholder 2 is the WHERE key, so the name has to stay bound at 1.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, key);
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
   * Renames the reference in every row whose referenceId equals key; a null name stores NULL.
   */
  @Override
  public void updateReferenceName(final int key, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReferenceName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // Binds the reference key to the WHERE placeholder.
    _stmt.bindLong(_argIndex, key);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReferenceName.release(_stmt);
    }
  }

  /**
   * Recomputes tournamentName for every row from the tournament table, overwriting any name set by
   * updateTournamentName.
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
   * Recomputes referenceName for every row; its effect matches updateReferenceNames.
   */
  @Override
  public void updateReferenceTournamentsNames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReferenceTournamentsNames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReferenceTournamentsNames.release(_stmt);
    }
  }

  /**
   * Returns every promotion row as a new list of fresh Promotion objects; an empty table gives an
   * empty list, not null.
   */
  @Override
  public List<Promotion> readAll() {
    final String _sql = "SELECT * FROM promotion";
    // Zero arguments: the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and each lookup throws if
      // the column is absent, so a renamed column fails here rather than while reading a row.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfReferenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceName");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // getCount presizes the list to the number of rows the query returned.
      final List<Promotion> _result = new ArrayList<Promotion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Promotion _item;
        _item = new Promotion();
        // Integer columns are read directly with getInt; only the string columns get an isNull
        // check, so a Promotion may carry null names, color, reference or groupa.
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        final String _tmpTournamentName;
        if (_cursor.isNull(_cursorIndexOfTournamentName)) {
          _tmpTournamentName = null;
        } else {
          _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
        }
        _item.setTournamentName(_tmpTournamentName);
        _item.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _item.setPhase(_cursor.getInt(_cursorIndexOfPhase));
        _item.setPhaseId(_cursor.getInt(_cursorIndexOfPhaseId));
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _item.setReference(_tmpReference);
        _item.setReferenceId(_cursor.getInt(_cursorIndexOfReferenceId));
        final String _tmpReferenceName;
        if (_cursor.isNull(_cursorIndexOfReferenceName)) {
          _tmpReferenceName = null;
        } else {
          _tmpReferenceName = _cursor.getString(_cursorIndexOfReferenceName);
        }
        _item.setReferenceName(_tmpReferenceName);
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        // The id is read as an int, although other methods take ids as long.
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
      // Rows appear in the order the cursor returns them; the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to Room's pool even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one promotion by id. LIMIT 1 caps the cursor at one row, and the result is null when
   * no row matches.
   */
  @Override
  public Promotion readById(final long id) {
    final String _sql = "SELECT * FROM promotion WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id is bound to the single placeholder before the query runs.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfReferenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceName");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Promotion _result;
      // moveToFirst is false on an empty cursor, which is what yields the null result below.
      if (_cursor.moveToFirst()) {
        _result = new Promotion();
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        final String _tmpTournamentName;
        if (_cursor.isNull(_cursorIndexOfTournamentName)) {
          _tmpTournamentName = null;
        } else {
          _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
        }
        _result.setTournamentName(_tmpTournamentName);
        _result.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _result.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _result.setPhase(_cursor.getInt(_cursorIndexOfPhase));
        _result.setPhaseId(_cursor.getInt(_cursorIndexOfPhaseId));
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _result.setReference(_tmpReference);
        _result.setReferenceId(_cursor.getInt(_cursorIndexOfReferenceId));
        final String _tmpReferenceName;
        if (_cursor.isNull(_cursorIndexOfReferenceName)) {
          _tmpReferenceName = null;
        } else {
          _tmpReferenceName = _cursor.getString(_cursorIndexOfReferenceName);
        }
        _result.setReferenceName(_tmpReferenceName);
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _result.setGroupa(_tmpGroupa);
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
      // Cleanup runs on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an observable list of one season's promotions, which reruns the query whenever the
   * table changes. Unlike the other reads, the query runs on Room's background executor, not on
   * the calling thread.
   */
  @Override
  public LiveData<List<Promotion>> readBySeason(final long seasonId) {
    final String _sql = "SELECT * FROM promotion WHERE seasonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seasonId);
    // Watches only the promotion table. Any committed write to it, including those from this
    // class, reruns the Callable. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"promotion"}, false, new Callable<List<Promotion>>() {
      @Override
      public List<Promotion> call() throws Exception {
        // The bound statement is reused on every rerun, so only the cursor is closed here, never
        // the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
          final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
          final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfReferenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceName");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Each run builds a new list, so observers receive fresh objects rather than edits to an
          // older list.
          final List<Promotion> _result = new ArrayList<Promotion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Promotion _item;
            _item = new Promotion();
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
            final String _tmpTournamentName;
            if (_cursor.isNull(_cursorIndexOfTournamentName)) {
              _tmpTournamentName = null;
            } else {
              _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
            }
            _item.setTournamentName(_tmpTournamentName);
            _item.setSeason(_cursor.getInt(_cursorIndexOfSeason));
            _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
            _item.setPhase(_cursor.getInt(_cursorIndexOfPhase));
            _item.setPhaseId(_cursor.getInt(_cursorIndexOfPhaseId));
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item.setColor(_tmpColor);
            final String _tmpReference;
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _tmpReference = null;
            } else {
              _tmpReference = _cursor.getString(_cursorIndexOfReference);
            }
            _item.setReference(_tmpReference);
            _item.setReferenceId(_cursor.getInt(_cursorIndexOfReferenceId));
            final String _tmpReferenceName;
            if (_cursor.isNull(_cursorIndexOfReferenceName)) {
              _tmpReferenceName = null;
            } else {
              _tmpReferenceName = _cursor.getString(_cursorIndexOfReferenceName);
            }
            _item.setReferenceName(_tmpReferenceName);
            _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            final String _tmpGroupa;
            if (_cursor.isNull(_cursorIndexOfGroupa)) {
              _tmpGroupa = null;
            } else {
              _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
            }
            _item.setGroupa(_tmpGroupa);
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
          // Closing the cursor after each run keeps reruns from leaking cursors.
          _cursor.close();
        }
      }

      // The bound query is released only when this Callable is garbage-collected, so it lives as
      // long as the LiveData that uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same season query as readBySeason, but once and on the calling thread, returning a
   * plain list that is empty when the season has no rows.
   */
  @Override
  public List<Promotion> readForSeason(final long seasonId) {
    final String _sql = "SELECT * FROM promotion WHERE seasonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The season key is bound to the only placeholder.
    _statement.bindLong(_argIndex, seasonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfTournamentName = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentName");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfReferenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceName");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Promotion> _result = new ArrayList<Promotion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Promotion _item;
        _item = new Promotion();
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setTournamentId(_cursor.getInt(_cursorIndexOfTournamentId));
        final String _tmpTournamentName;
        if (_cursor.isNull(_cursorIndexOfTournamentName)) {
          _tmpTournamentName = null;
        } else {
          _tmpTournamentName = _cursor.getString(_cursorIndexOfTournamentName);
        }
        _item.setTournamentName(_tmpTournamentName);
        _item.setSeason(_cursor.getInt(_cursorIndexOfSeason));
        _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
        _item.setPhase(_cursor.getInt(_cursorIndexOfPhase));
        _item.setPhaseId(_cursor.getInt(_cursorIndexOfPhaseId));
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        _item.setReference(_tmpReference);
        _item.setReferenceId(_cursor.getInt(_cursorIndexOfReferenceId));
        final String _tmpReferenceName;
        if (_cursor.isNull(_cursorIndexOfReferenceName)) {
          _tmpReferenceName = null;
        } else {
          _tmpReferenceName = _cursor.getString(_cursorIndexOfReferenceName);
        }
        _item.setReferenceName(_tmpReferenceName);
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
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
      // The list is fully built before the cursor closes, so callers never touch the cursor.
      return _result;
    } finally {
      // Cleanup also runs when a column lookup or a row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the total number of promotion rows across all seasons.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM promotion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 fallback only guards an unexpected empty
      // cursor.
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
   * Reports that these queries need no Room type converters: every field maps directly to an
   * integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
