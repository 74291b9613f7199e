/*
 * Stores and queries ranking rows in the rankingItem table through Room, implementing
 * RankingItemDao. The constructor builds one insert adapter, delete and update adapters keyed on
 * id, and six reusable statements for bulk deletes and column updates. Each write method wraps its
 * adapter or statement in begin, mark-successful and end transaction calls, so a thrown error
 * rolls the write back. Row-returning reads bind their arguments into a pooled RoomSQLiteQuery,
 * run it through DBUtil.query, copy each column of each row into a new RankingItem, and then close
 * the cursor and release the query. Two reads instead return LiveData that reruns its query
 * whenever rankingItem changes.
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

import com.galromex.sim.tournament.model.RankingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Final implementation of RankingItemDao bound to one RoomDatabase. Every adapter and shared
 * statement is created once in the constructor and kept for the object's lifetime, so reusing one
 * instance lets their compiled SQL be reused across calls. The unchecked and deprecation warnings
 * are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RankingItemDao_Impl implements RankingItemDao {
  // Database that every adapter and statement below is bound to. It also supplies the transaction
  // calls used by the write methods and the invalidation tracker used by the LiveData reads.
  private final RoomDatabase __db;

  // Writes whole RankingItem objects. Its bind method maps each getter to one of the 27
  // placeholders, in the order the column list of its INSERT names them.
  private final EntityInsertionAdapter<RankingItem> __insertionAdapterOfRankingItem;

  // Deletes a row by id alone; used by delete.
  private final EntityDeletionOrUpdateAdapter<RankingItem> __deletionAdapterOfRankingItem;

  // Overwrites every column of the row whose id matches the item; used by both update overloads.
  private final EntityDeletionOrUpdateAdapter<RankingItem> __updateAdapterOfRankingItem;

  // Deletes every row with one season number, across all tournaments; used by deleteSeason.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeason;

  // Deletes every row carrying one seasonId; used by deleteBySeasonId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySeasonId;

  // Rewrites the seven result columns on rows matched by name, tournamentId and season; used by
  // updateWhere.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWhere;

  // Sets teamId and name on rows matched by bind, tournamentId and season; used by updateBind.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBind;

  // Renames every row that carries one teamId; used by updateTeamName.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamName;

  // Copies team names from the team table into every row; used by updateTeamNames.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTeamNames;

  // Only builds the helper objects and runs no SQL. Each helper's createQuery supplies its SQL
  // when Room first needs a compiled statement for it.
  public RankingItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind define how one RankingItem becomes one INSERT.
    this.__insertionAdapterOfRankingItem = new EntityInsertionAdapter<RankingItem>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbers that bind uses: teamId is 1 and status is
        // 27. nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 inserts NULL into id
        // rather than 0, while any other id is inserted as given. OR ABORT makes a constraint
        // conflict fail this statement with an exception.
        return "INSERT OR ABORT INTO `rankingItem` (`teamId`,`tournamentId`,`season`,`seasonId`,`phase`,`phaseId`,`groupa`,`played`,`win`,`draw`,`lost`,`goalsFor`,`goalsAgainst`,`points`,`position`,`positionLast`,`info`,`deduction`,`deductionInfo`,`predicted`,`live`,`sport`,`bind`,`id`,`ident`,`name`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankingItem value) {
        // These placeholder numbers must stay in step with the column list in createQuery.
        // Inserting a column in the middle means renumbering every later bind call.
        stmt.bindLong(1, value.getTeamId());
        stmt.bindLong(2, value.getTournamentId());
        stmt.bindLong(3, value.getSeason());
        stmt.bindLong(4, value.getSeasonId());
        stmt.bindLong(5, value.getPhase());
        stmt.bindLong(6, value.getPhaseId());
        // groupa may be null, and a null is stored as SQL NULL.
        if (value.getGroupa() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupa());
        }
        stmt.bindLong(8, value.getPlayed());
        stmt.bindLong(9, value.getWin());
        stmt.bindLong(10, value.getDraw());
        stmt.bindLong(11, value.getLost());
        stmt.bindLong(12, value.getGoalsFor());
        stmt.bindLong(13, value.getGoalsAgainst());
        stmt.bindLong(14, value.getPoints());
        stmt.bindLong(15, value.getPosition());
        stmt.bindLong(16, value.getPositionLast());
        // A null info is stored as SQL NULL; the readers turn it back into a null String.
        if (value.getInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInfo());
        }
        stmt.bindLong(18, value.getDeduction());
        // A null deductionInfo is stored as SQL NULL, and deduction itself is always bound as a
        // number.
        if (value.getDeductionInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeductionInfo());
        }
        // Booleans are stored as 1 or 0. For example, predicted true binds 1. The readers map any
        // non-zero value back to true.
        final int _tmp;
        _tmp = value.isPredicted() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLive() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getSport());
        // A null bind is stored as SQL NULL. The ordering in readForSeason and readForNext places
        // such rows before rows with text at the same position.
        if (value.getBind() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBind());
        }
        // The raw id is bound here. The nullif in the SQL is what turns 0 into NULL.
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
    // Matches on id only, so every other field of the passed item is ignored. An item whose id
    // matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfRankingItem = new EntityDeletionOrUpdateAdapter<RankingItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rankingItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankingItem value) {
        // The only placeholder is the id; two items with the same id delete the same row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Anonymous adapter that turns one RankingItem into a full-row UPDATE keyed by its id.
    this.__updateAdapterOfRankingItem = new EntityDeletionOrUpdateAdapter<RankingItem>(__db) {
      @Override
      public String createQuery() {
        // SET lists every column, id included, and WHERE uses the same id, so the row keeps its
        // key and all other columns take the item's values. OR ABORT makes a constraint conflict,
        // such as a unique index clash, fail with an exception.
        return "UPDATE OR ABORT `rankingItem` SET `teamId` = ?,`tournamentId` = ?,`season` = ?,`seasonId` = ?,`phase` = ?,`phaseId` = ?,`groupa` = ?,`played` = ?,`win` = ?,`draw` = ?,`lost` = ?,`goalsFor` = ?,`goalsAgainst` = ?,`points` = ?,`position` = ?,`positionLast` = ?,`info` = ?,`deduction` = ?,`deductionInfo` = ?,`predicted` = ?,`live` = ?,`sport` = ?,`bind` = ?,`id` = ?,`ident` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankingItem value) {
        // Placeholders 1 to 27 follow the SET list, which has the same column order as the insert
        // list, so both bind methods number the fields alike.
        stmt.bindLong(1, value.getTeamId());
        stmt.bindLong(2, value.getTournamentId());
        stmt.bindLong(3, value.getSeason());
        stmt.bindLong(4, value.getSeasonId());
        stmt.bindLong(5, value.getPhase());
        stmt.bindLong(6, value.getPhaseId());
        // Null strings are stored as SQL NULL here as well, which overwrites any previous text in
        // that column.
        if (value.getGroupa() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupa());
        }
        stmt.bindLong(8, value.getPlayed());
        stmt.bindLong(9, value.getWin());
        stmt.bindLong(10, value.getDraw());
        stmt.bindLong(11, value.getLost());
        stmt.bindLong(12, value.getGoalsFor());
        stmt.bindLong(13, value.getGoalsAgainst());
        stmt.bindLong(14, value.getPoints());
        stmt.bindLong(15, value.getPosition());
        stmt.bindLong(16, value.getPositionLast());
        if (value.getInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getInfo());
        }
        stmt.bindLong(18, value.getDeduction());
        if (value.getDeductionInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeductionInfo());
        }
        // The same 1 and 0 encoding as the insert adapter, so a row written by either one reads
        // back the same way.
        final int _tmp;
        _tmp = value.isPredicted() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLive() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getSport());
        if (value.getBind() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBind());
        }
        // Placeholder 24 writes the item's current id back into id, so this SET never changes the
        // key.
        stmt.bindLong(24, value.getId());
        stmt.bindLong(25, value.getIdent());
        if (value.getName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getName());
        }
        stmt.bindLong(27, value.getStatus());
        // Placeholder 28 is the WHERE id. Because it and placeholder 24 both come from getId, an
        // item cannot move itself to a new id through this adapter.
        stmt.bindLong(28, value.getId());
      }
    };
    // Filters on the season number alone, so rows of every tournament that share that season are
    // removed together.
    this.__preparedStmtOfDeleteSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rankingItem WHERE season = ?";
        return _query;
      }
    };
    // Filters on seasonId rather than on the season number used by the statement above.
    this.__preparedStmtOfDeleteBySeasonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rankingItem WHERE seasonId = ?";
        return _query;
      }
    };
    // Placeholders 1 to 7 carry the new counts, and 8 to 10 carry the name, tournamentId and
    // season filter. Columns such as position, positionLast and deduction are left unchanged.
    this.__preparedStmtOfUpdateWhere = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rankingItem SET played = ?, win= ?, draw= ?, lost= ?, goalsFor= ?, goalsAgainst= ?, points= ? WHERE name =? AND tournamentId =? AND season =?";
        return _query;
      }
    };
    // Placeholders 1 and 2 are the new teamId and name; 3 to 5 are the bind, tournamentId and
    // season filter.
    this.__preparedStmtOfUpdateBind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rankingItem SET teamId = ?, name = ? WHERE bind =? AND tournamentId =? AND season =?";
        return _query;
      }
    };
    // This update has no season or tournament filter, so it renames the team in every stored
    // ranking.
    this.__preparedStmtOfUpdateTeamName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rankingItem SET name = ? WHERE teamId =?";
        return _query;
      }
    };
    // Has no WHERE clause, so every row is rewritten. The correlated subquery finds the team whose
    // id equals the row's teamId. A row with no matching team gets a NULL name, because a scalar
    // subquery that returns no row yields NULL.
    this.__preparedStmtOfUpdateTeamNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rankingItem SET name = (SELECT name FROM team WHERE id = rankingItem.teamId)";
        return _query;
      }
    };
  }

  // Inserts all items in one transaction. If any item throws, for example on an ABORT conflict,
  // setTransactionSuccessful is skipped and endTransaction rolls back the items already written.
  // An empty array commits an empty transaction.
  @Override
  public void insert(final RankingItem... teamItems) {
    // Room check that throws when the caller is inside a suspending Room transaction, where a
    // blocking DAO call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared INSERT once for each element, in array order.
      __insertionAdapterOfRankingItem.insert(teamItems);
      // This must stay the last step in the try block. Anything thrown before it skips the call,
      // and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both paths. Without it, the database would be
      // left inside an open transaction.
      __db.endTransaction();
    }
  }

  // The List overload with the same all-or-nothing behaviour. An empty list commits an empty
  // transaction.
  @Override
  public void insert(final List<RankingItem> teamItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are inserted in list iteration order, each through the same compiled INSERT.
      __insertionAdapterOfRankingItem.insert(teamItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the single row whose id equals the item's id, inside its own transaction.
  @Override
  public void delete(final RankingItem teamItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE. It returns a count of affected rows, which
      // this method does not pass on.
      __deletionAdapterOfRankingItem.handle(teamItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the full-row UPDATE to each item in one transaction. An item whose id has no row
  // changes nothing and raises no error. A failure on any item rolls back all the earlier ones.
  @Override
  public void update(final RankingItem... teamItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple rebinds and executes the same compiled UPDATE once per item.
      __updateAdapterOfRankingItem.handleMultiple(teamItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The List overload with the same transaction and rollback rules.
  @Override
  public void update(final List<RankingItem> teamItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are updated in list order. If two items share an id, the later one's values win.
      __updateAdapterOfRankingItem.handleMultiple(teamItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row of one season number inside a transaction. The argument is bound before the
  // transaction begins.
  @Override
  public void deleteSeason(final int season) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled DELETE. It must be paired with the release in the
    // finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSeason.acquire();
    int _argIndex = 1;
    // Season is the only placeholder, at index 1.
    _stmt.bindLong(_argIndex, season);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; this method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to its helper after the transaction closes, also when execute threw,
      // so later calls can reuse it.
      __preparedStmtOfDeleteSeason.release(_stmt);
    }
  }

  // Deletes every row carrying this seasonId. The long argument is bound directly with bindLong.
  @Override
  public void deleteBySeasonId(final long seasonId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeasonId.acquire();
    int _argIndex = 1;
    // Binds the seasonId in full, without narrowing it to int.
    _stmt.bindLong(_argIndex, seasonId);
    __db.beginTransaction();
    try {
      // Removes the matching rows of every tournament and season number; only seasonId is tested.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySeasonId.release(_stmt);
    }
  }

  // The parameter order of this method differs from the SQL order. In the SQL the counts come
  // first (1 to 7), then name (8), tournamentId (9) and season (10). Example: updateWhere("X", 5,
  // 2, 10, 6, 2, 2, 15, 8, 20) sets played 10, win 6, draw 2, lost 2, goalsFor 15, goalsAgainst 8
  // and points 20 on rows named X in tournament 5, season 2.
  @Override
  public void updateWhere(final String name, final int tournamentId, final int season,
      final int played, final int win, final int draw, final int lost, final int goalsFor,
      final int goalsAgainst, final int points) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWhere.acquire();
    int _argIndex = 1;
    // The seven new values are bound in the SET order of the SQL, starting with played at index 1.
    _stmt.bindLong(_argIndex, played);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, win);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, draw);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, lost);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, goalsFor);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, goalsAgainst);
    _argIndex = 7;
    // points is bound as given and is not derived from win and draw here.
    _stmt.bindLong(_argIndex, points);
    _argIndex = 8;
    // A null name binds NULL. Because name = NULL is never true in SQL, such a call updates no
    // rows.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 9;
    _stmt.bindLong(_argIndex, tournamentId);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, season);
    // The transaction begins only after all ten values are bound.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared UPDATE can be acquired again even after a failure.
      __preparedStmtOfUpdateWhere.release(_stmt);
    }
  }

  // Sets teamId and name on every row whose bind, tournamentId and season all match. The SQL order
  // is teamId, name, bind, tournamentId, season, which differs from the parameter list, where bind
  // comes last.
  @Override
  public void updateBind(final int teamId, final String name, final int tournamentId,
      final int season, final String bind) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBind.acquire();
    int _argIndex = 1;
    // The new teamId is placeholder 1, even though it is also the first parameter.
    _stmt.bindLong(_argIndex, teamId);
    _argIndex = 2;
    // A null name writes SQL NULL into the matched rows.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 3;
    // A null bind binds NULL, which bind = NULL never matches, so no rows change.
    if (bind == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bind);
    }
    _argIndex = 4;
    // tournamentId and season narrow the match, so the same bind text in another tournament or
    // season is left alone.
    _stmt.bindLong(_argIndex, tournamentId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, season);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBind.release(_stmt);
    }
  }

  // Renames every row of one team, across all tournaments and seasons. Placeholder 1 is the new
  // name and placeholder 2 is the teamId.
  @Override
  public void updateTeamName(final int teamId, final String teamName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamName.acquire();
    int _argIndex = 1;
    // A null teamName clears name to NULL on every row of that team.
    if (teamName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, teamId);
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so all of the team's rows change together or none do.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamName.release(_stmt);
    }
  }

  // Refreshes every row's name from the team table. There are no arguments to bind.
  @Override
  public void updateTeamNames() {
    __db.assertNotSuspendingTransaction();
    // The statement needs no binding because its SQL contains no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTeamNames.acquire();
    __db.beginTransaction();
    try {
      // Every row in rankingItem is rewritten, even rows whose name already matches the team.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTeamNames.release(_stmt);
    }
  }

  // Returns every row. The query has no ORDER BY, so SQLite chooses the order. An empty table
  // gives an empty list, never null.
  @Override
  public List<RankingItem> readAll() {
    // Selecting * ties the column lookups below to the table's column names, not their positions.
    final String _sql = "SELECT * FROM rankingItem";
    // Takes a pooled query object for 0 arguments. The release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without first copying the cursor (false) and without a cancellation signal
    // (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks a column, so a table missing one of these 27 names fails here rather than in
      // the loop.
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized to the row count the cursor reports, so the list does not grow while it is filled.
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last one.
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        // A fresh object for each row, filled only through setters. This relies on RankingItem
        // having a no-argument constructor and one setter per column.
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        // String columns are tested with isNull, so a SQL NULL stays null in Java rather than
        // being read through getString.
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        final int _tmp;
        // Any non-zero stored value reads as true and 0 reads as false, matching the 1 and 0 that
        // the adapters write.
        _tmp = _cursor.getInt(_cursorIndexOfPredicted);
        _tmpPredicted = _tmp != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLive);
        _tmpLive = _tmp_1 != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
        final int _tmpId;
        // id is read with getInt, so the value comes back as an int even though readById takes a
        // long.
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
        // Rows are appended in cursor order, so the list keeps whatever order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a lookup or setter throws partway
      // through.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one tournament's rows for one season, sorted by position and then by bind text.
  // Example: two rows at position 3 with bind values b and a come out with a first. A NULL bind
  // sorts before any text.
  @Override
  public List<RankingItem> readForSeason(final int tournamentId, final int season) {
    final String _sql = "SELECT * FROM `rankingItem` WHERE tournamentId = ? AND season = ? ORDER BY position, bind";
    // 2 is the number of placeholders. acquire reuses a pooled object with at least that many bind
    // slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // tournamentId is placeholder 1 and season is placeholder 2, matching their order in the WHERE
    // clause.
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    // Blocking query on the calling thread; the assertion above guards against use inside a
    // suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // If nothing matches, the loop never runs and the empty list is returned.
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        // The same non-zero-means-true reading as in readAll, done without a temporary variable.
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // The query object goes back to the pool only after the cursor is closed.
      _statement.release();
    }
  }

  // tournamentId > 10 AND < 50 keeps ids 11 through 49 only. Rows are sorted by tournamentId and
  // then position, and LIMIT 32 stops the list after 32 rows. Example: if tournaments 12 and 15
  // each hold 20 rows for the season, the result is all 20 rows of tournament 12 followed by the
  // 12 lowest positions of tournament 15.
  @Override
  public List<RankingItem> readForChampions(final int season) {
    final String _sql = "SELECT * FROM `rankingItem` WHERE tournamentId > 10 AND tournamentId < 50 AND season = ? ORDER BY tournamentId, position LIMIT 32";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only season is bound; the tournament range and the limit are fixed in the SQL.
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The reported count is at most 32 because of the LIMIT, so the list is small.
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        // As in the other readers, predicted and live come back true for any non-zero stored
        // value.
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // Fewer than 32 rows come back when the season holds fewer rows in the 11 to 49 range.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks for one row in tournaments 11 to 49 of the season whose name and teamId both match. When
  // several tournaments match, ORDER BY tournamentId with LIMIT 1 returns the one with the lowest
  // tournamentId. Returns null when nothing matches.
  @Override
  public RankingItem getTeamByIdAndName(final int season, final String name, final int teamId) {
    final String _sql = "SELECT * FROM `rankingItem` WHERE tournamentId > 10 AND tournamentId < 50 AND season = ? AND name = ? AND teamId = ? ORDER BY tournamentId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, season);
    _argIndex = 2;
    // A null name binds NULL, which never equals any name, so the method then returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    // Both name and teamId must match; a row that matches only one of them is not returned.
    _statement.bindLong(_argIndex, teamId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final RankingItem _result;
      // moveToFirst is false on an empty result, which leads to the null return below. Otherwise
      // only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _result.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _result.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _result.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _result.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _result.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _result.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _result.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _result.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _result.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _result.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _result.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _result.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _result.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _result.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _result.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _result.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _result.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _result.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _result.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _result.setBind(_tmpBind);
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
        // The caller receives null rather than an empty object when no row matched.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Merges three slices of one season: rows of tournamentId whose position lies between start and
  // end inclusive, rows of upId at positions 11 and 12, and rows of downId at positions 1 and 2.
  // The whole result is sorted by position and then bind, whichever tournament a row belongs to.
  @Override
  public List<RankingItem> readForNext(final int tournamentId, final int season, final int start,
      final int end, final int upId, final int downId) {
    // Example: with start 3 and end 10, the list runs downId's positions 1 and 2, then
    // tournamentId's 3 to 10, then upId's 11 and 12. If upId equals tournamentId and end is 12 or
    // more, some rows satisfy two clauses, but each row still appears once, since OR only filters
    // rows.
    final String _sql = "SELECT * FROM `rankingItem` WHERE (tournamentId = ? AND season = ? AND (position >= ? AND position <= ?)) OR (tournamentId = ? AND season = ? AND (position = 11 OR position = 12)) OR (tournamentId = ? AND season = ? AND (position = 1 OR position = 2)) ORDER BY position, bind";
    // Eight placeholders, because season is repeated in each of the three clauses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    _argIndex = 3;
    // start and end are inclusive bounds. If start is greater than end, the first clause matches
    // nothing and only the upId and downId rows remain.
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5;
    // upId is placeholder 5, paired with season again at placeholder 6.
    _statement.bindLong(_argIndex, upId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, season);
    _argIndex = 7;
    // downId is placeholder 7, paired with season at placeholder 8.
    _statement.bindLong(_argIndex, downId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list holds rows of up to three tournaments, with no grouping by tournament.
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // Rows of different tournaments at the same position are ordered by bind text, not by
      // tournament.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters by seasonId rather than by season number and keeps rows with position at most
  // positionMax. Example: positionMax 3 returns the rows placed 1, 2 and 3 in every tournament
  // stored under that seasonId, plus any row at position 0 or below.
  @Override
  public List<RankingItem> readForTrophies(final int seasonId, final int positionMax) {
    // Ordered by position only, so all first places come before any second place, and rows sharing
    // a position have no fixed order among themselves.
    final String _sql = "SELECT * FROM `rankingItem` WHERE seasonId = ? AND position <= ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seasonId);
    _argIndex = 2;
    // positionMax is an inclusive upper bound.
    _statement.bindLong(_argIndex, positionMax);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // Empty when the seasonId is unknown or no row is placed within the bound.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one tournament's rows for a season, sorted by points ascending only. The lowest points
  // come first, groupa plays no part in the filter or the order, and rows with equal points come
  // back in an order the query does not fix.
  @Override
  public List<RankingItem> readByGroups(final int tournamentId, final int season) {
    // ORDER BY points with no direction is ascending, so the leader by points is last in the list.
    final String _sql = "SELECT * FROM `rankingItem` WHERE tournamentId = ? AND season = ? ORDER BY points";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    // Only tournamentId and season are bound; every group of that tournament is included.
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // The list mixes all groups. A caller that needs them separated has to split the list by
      // groupa.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id and returns null when no row has that id.
  @Override
  public RankingItem readById(final long id) {
    // id is matched exactly, so at most one row is expected. Only the first row is read in any
    // case.
    final String _sql = "SELECT * FROM rankingItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id is bound in full.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final RankingItem _result;
      // An empty cursor skips the copy and sets the result to null.
      if (_cursor.moveToFirst()) {
        _result = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _result.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _result.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _result.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _result.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _result.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _result.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _result.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _result.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _result.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _result.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _result.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _result.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _result.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _result.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _result.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _result.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _result.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _result.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _result.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _result.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _result.setBind(_tmpBind);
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
        // null rather than a default object signals a missing id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows of one group within one tournament and season, points ascending. A null group
  // binds NULL, which groupa = NULL never matches, so the result is then empty.
  @Override
  public List<RankingItem> readAllByGroup(final int tournamentId, final int season,
      final String group) {
    // groupa is backquoted in the SQL; the match is exact text equality.
    final String _sql = "SELECT * FROM rankingItem WHERE tournamentId = ? AND season = ? AND `groupa` = ? ORDER BY points ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    _argIndex = 3;
    // Only this argument can be null; the two ints are always bound as numbers.
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // As in readByGroups, the lowest points come first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at once without touching the database. Room's invalidation tracker runs the Callable
  // when the LiveData becomes active and again whenever rankingItem changes while it is observed.
  // Rows are sorted by position and then by points ascending.
  @Override
  public LiveData<List<RankingItem>> readByPhase(final int phaseId) {
    final String _sql = "SELECT * FROM rankingItem WHERE phaseId = ? ORDER BY position ASC, points ASC";
    // The statement is bound once here and reused for every rerun, so its lifetime follows the
    // LiveData rather than this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, phaseId);
    // The array names the only table being watched. Writes to other tables, such as team, do not
    // refresh this result, but updateTeamNames does, because it writes rankingItem. false means
    // each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rankingItem"}, false, new Callable<List<RankingItem>>() {
      @Override
      public List<RankingItem> call() throws Exception {
        // Runs on Room's query executor each time the data refreshes, not on the thread that
        // called readByPhase.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
          final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
          final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
          final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
          final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
          final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
          final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
          final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
          final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
          final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
          final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // A new list is built on every rerun, so observers receive fresh objects each time.
          final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RankingItem _item;
            _item = new RankingItem();
            final int _tmpTeamId;
            _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final int _tmpTournamentId;
            _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
            _item.setTournamentId(_tmpTournamentId);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            _item.setSeason(_tmpSeason);
            final int _tmpSeasonId;
            _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
            _item.setSeasonId(_tmpSeasonId);
            final int _tmpPhase;
            _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
            _item.setPhase(_tmpPhase);
            final int _tmpPhaseId;
            _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
            _item.setPhaseId(_tmpPhaseId);
            final String _tmpGroupa;
            if (_cursor.isNull(_cursorIndexOfGroupa)) {
              _tmpGroupa = null;
            } else {
              _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
            }
            _item.setGroupa(_tmpGroupa);
            final int _tmpPlayed;
            _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
            _item.setPlayed(_tmpPlayed);
            final int _tmpWin;
            _tmpWin = _cursor.getInt(_cursorIndexOfWin);
            _item.setWin(_tmpWin);
            final int _tmpDraw;
            _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
            _item.setDraw(_tmpDraw);
            final int _tmpLost;
            _tmpLost = _cursor.getInt(_cursorIndexOfLost);
            _item.setLost(_tmpLost);
            final int _tmpGoalsFor;
            _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
            _item.setGoalsFor(_tmpGoalsFor);
            final int _tmpGoalsAgainst;
            _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
            _item.setGoalsAgainst(_tmpGoalsAgainst);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final int _tmpPositionLast;
            _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
            _item.setPositionLast(_tmpPositionLast);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final int _tmpDeduction;
            _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
            _item.setDeduction(_tmpDeduction);
            final String _tmpDeductionInfo;
            if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
              _tmpDeductionInfo = null;
            } else {
              _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
            }
            _item.setDeductionInfo(_tmpDeductionInfo);
            final boolean _tmpPredicted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPredicted);
            // The same 1 and 0 mapping as the blocking readers, using a temporary int.
            _tmpPredicted = _tmp != 0;
            _item.setPredicted(_tmpPredicted);
            final boolean _tmpLive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLive);
            _tmpLive = _tmp_1 != 0;
            _item.setLive(_tmpLive);
            final int _tmpSport;
            _tmpSport = _cursor.getInt(_cursorIndexOfSport);
            _item.setSport(_tmpSport);
            final String _tmpBind;
            if (_cursor.isNull(_cursorIndexOfBind)) {
              _tmpBind = null;
            } else {
              _tmpBind = _cursor.getString(_cursorIndexOfBind);
            }
            _item.setBind(_tmpBind);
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
          // Only the cursor is closed here; the statement must stay valid for later reruns.
          _cursor.close();
        }
      }

      // Releases the statement back to the pool only when the Callable is garbage-collected, which
      // cannot happen while the LiveData still holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same SQL and ordering as readByPhase, but it runs once on the calling thread and returns a
  // plain list.
  @Override
  public List<RankingItem> readForPhase(final int phaseId) {
    final String _sql = "SELECT * FROM rankingItem WHERE phaseId = ? ORDER BY position ASC, points ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // phaseId is the only filter, so rows of every tournament and season in that phase are
    // included.
    _statement.bindLong(_argIndex, phaseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
      final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
      final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
      final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
      final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
      final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
      final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
      final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
      final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
      final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
      final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RankingItem _item;
        _item = new RankingItem();
        final int _tmpTeamId;
        _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
        _item.setTeamId(_tmpTeamId);
        final int _tmpTournamentId;
        _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
        _item.setTournamentId(_tmpTournamentId);
        final int _tmpSeason;
        _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        _item.setSeason(_tmpSeason);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpPhase;
        _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
        _item.setPhase(_tmpPhase);
        final int _tmpPhaseId;
        _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
        _item.setPhaseId(_tmpPhaseId);
        final String _tmpGroupa;
        if (_cursor.isNull(_cursorIndexOfGroupa)) {
          _tmpGroupa = null;
        } else {
          _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
        }
        _item.setGroupa(_tmpGroupa);
        final int _tmpPlayed;
        _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
        _item.setPlayed(_tmpPlayed);
        final int _tmpWin;
        _tmpWin = _cursor.getInt(_cursorIndexOfWin);
        _item.setWin(_tmpWin);
        final int _tmpDraw;
        _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
        _item.setDraw(_tmpDraw);
        final int _tmpLost;
        _tmpLost = _cursor.getInt(_cursorIndexOfLost);
        _item.setLost(_tmpLost);
        final int _tmpGoalsFor;
        _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
        _item.setGoalsFor(_tmpGoalsFor);
        final int _tmpGoalsAgainst;
        _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
        _item.setGoalsAgainst(_tmpGoalsAgainst);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpPositionLast;
        _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
        _item.setPositionLast(_tmpPositionLast);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _item.setInfo(_tmpInfo);
        final int _tmpDeduction;
        _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
        _item.setDeduction(_tmpDeduction);
        final String _tmpDeductionInfo;
        if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
          _tmpDeductionInfo = null;
        } else {
          _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
        }
        _item.setDeductionInfo(_tmpDeductionInfo);
        final boolean _tmpPredicted;
        _tmpPredicted = _cursor.getInt(_cursorIndexOfPredicted) != 0;
        _item.setPredicted(_tmpPredicted);
        final boolean _tmpLive;
        _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0;
        _item.setLive(_tmpLive);
        final int _tmpSport;
        _tmpSport = _cursor.getInt(_cursorIndexOfSport);
        _item.setSport(_tmpSport);
        final String _tmpBind;
        if (_cursor.isNull(_cursorIndexOfBind)) {
          _tmpBind = null;
        } else {
          _tmpBind = _cursor.getString(_cursorIndexOfBind);
        }
        _item.setBind(_tmpBind);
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
      // Empty when the phase has no rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Watches the rows of up to two teams in one phase. LIMIT 2 caps the result. With no ORDER BY,
  // the two rows come back in whatever order SQLite returns, so a caller has to match rows by
  // teamId rather than by list index. If one team has two rows in the phase, those alone can fill
  // the limit.
  @Override
  public LiveData<List<RankingItem>> readItemsForMatch(final int phaseId, final int teamAid,
      final int teamBid) {
    // A team with no row in the phase simply drops out, so the list can hold 0, 1 or 2 items.
    final String _sql = "SELECT * FROM rankingItem WHERE phaseId = ? AND (teamId = ? OR teamId = ?) LIMIT 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments are bound once. Changing teams means calling again and observing the new LiveData.
    _statement.bindLong(_argIndex, phaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, teamAid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, teamBid);
    // Refreshes whenever any rankingItem row changes, even rows of other phases. Each refresh
    // reruns the whole query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rankingItem"}, false, new Callable<List<RankingItem>>() {
      @Override
      public List<RankingItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
          final int _cursorIndexOfTournamentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tournamentId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
          final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phaseId");
          final int _cursorIndexOfGroupa = CursorUtil.getColumnIndexOrThrow(_cursor, "groupa");
          final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "played");
          final int _cursorIndexOfWin = CursorUtil.getColumnIndexOrThrow(_cursor, "win");
          final int _cursorIndexOfDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "draw");
          final int _cursorIndexOfLost = CursorUtil.getColumnIndexOrThrow(_cursor, "lost");
          final int _cursorIndexOfGoalsFor = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsFor");
          final int _cursorIndexOfGoalsAgainst = CursorUtil.getColumnIndexOrThrow(_cursor, "goalsAgainst");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPositionLast = CursorUtil.getColumnIndexOrThrow(_cursor, "positionLast");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfDeduction = CursorUtil.getColumnIndexOrThrow(_cursor, "deduction");
          final int _cursorIndexOfDeductionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deductionInfo");
          final int _cursorIndexOfPredicted = CursorUtil.getColumnIndexOrThrow(_cursor, "predicted");
          final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bind");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // The reported count is at most 2 because of the LIMIT.
          final List<RankingItem> _result = new ArrayList<RankingItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RankingItem _item;
            _item = new RankingItem();
            final int _tmpTeamId;
            _tmpTeamId = _cursor.getInt(_cursorIndexOfTeamId);
            _item.setTeamId(_tmpTeamId);
            final int _tmpTournamentId;
            _tmpTournamentId = _cursor.getInt(_cursorIndexOfTournamentId);
            _item.setTournamentId(_tmpTournamentId);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            _item.setSeason(_tmpSeason);
            final int _tmpSeasonId;
            _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
            _item.setSeasonId(_tmpSeasonId);
            final int _tmpPhase;
            _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
            _item.setPhase(_tmpPhase);
            final int _tmpPhaseId;
            _tmpPhaseId = _cursor.getInt(_cursorIndexOfPhaseId);
            _item.setPhaseId(_tmpPhaseId);
            final String _tmpGroupa;
            if (_cursor.isNull(_cursorIndexOfGroupa)) {
              _tmpGroupa = null;
            } else {
              _tmpGroupa = _cursor.getString(_cursorIndexOfGroupa);
            }
            _item.setGroupa(_tmpGroupa);
            final int _tmpPlayed;
            _tmpPlayed = _cursor.getInt(_cursorIndexOfPlayed);
            _item.setPlayed(_tmpPlayed);
            final int _tmpWin;
            _tmpWin = _cursor.getInt(_cursorIndexOfWin);
            _item.setWin(_tmpWin);
            final int _tmpDraw;
            _tmpDraw = _cursor.getInt(_cursorIndexOfDraw);
            _item.setDraw(_tmpDraw);
            final int _tmpLost;
            _tmpLost = _cursor.getInt(_cursorIndexOfLost);
            _item.setLost(_tmpLost);
            final int _tmpGoalsFor;
            _tmpGoalsFor = _cursor.getInt(_cursorIndexOfGoalsFor);
            _item.setGoalsFor(_tmpGoalsFor);
            final int _tmpGoalsAgainst;
            _tmpGoalsAgainst = _cursor.getInt(_cursorIndexOfGoalsAgainst);
            _item.setGoalsAgainst(_tmpGoalsAgainst);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final int _tmpPositionLast;
            _tmpPositionLast = _cursor.getInt(_cursorIndexOfPositionLast);
            _item.setPositionLast(_tmpPositionLast);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final int _tmpDeduction;
            _tmpDeduction = _cursor.getInt(_cursorIndexOfDeduction);
            _item.setDeduction(_tmpDeduction);
            final String _tmpDeductionInfo;
            if (_cursor.isNull(_cursorIndexOfDeductionInfo)) {
              _tmpDeductionInfo = null;
            } else {
              _tmpDeductionInfo = _cursor.getString(_cursorIndexOfDeductionInfo);
            }
            _item.setDeductionInfo(_tmpDeductionInfo);
            final boolean _tmpPredicted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPredicted);
            _tmpPredicted = _tmp != 0;
            _item.setPredicted(_tmpPredicted);
            final boolean _tmpLive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLive);
            _tmpLive = _tmp_1 != 0;
            _item.setLive(_tmpLive);
            final int _tmpSport;
            _tmpSport = _cursor.getInt(_cursorIndexOfSport);
            _item.setSport(_tmpSport);
            final String _tmpBind;
            if (_cursor.isNull(_cursorIndexOfBind)) {
              _tmpBind = null;
            } else {
              _tmpBind = _cursor.getString(_cursorIndexOfBind);
            }
            _item.setBind(_tmpBind);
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
          // The statement is kept for the next refresh, as in readByPhase.
          _cursor.close();
        }
      }

      // The pooled statement is returned only once the Callable has been garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the rows for one tournament and season. COUNT(*) yields one row even when nothing
  // matches, so the result is 0 in that case, and the else branch covers a cursor with no row at
  // all.
  @Override
  public long count(final int tournamentId, final int season) {
    final String _sql = "SELECT COUNT(*) FROM `rankingItem` WHERE tournamentId = ? AND season = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tournamentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, season);
    __db.assertNotSuspendingTransaction();
    // The result has one column and, for COUNT(*), one row. The value is read by position rather
    // than by name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 holds the count, read as a long so that large tables cannot overflow an int.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is read with getInt or getString and booleans are
  // mapped inline, so no converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
