/*
 * Declares the Room queries for Promotion rows: plain inserts, deletes and updates, bulk UPDATE
 * statements that copy ids and names in from Season and Tournament through correlated subqueries,
 * and reads by season, by id or of all rows. @SkipQueryVerification means Room does not check
 * these SQL strings against the schema at build time, so a wrong table or column name fails only
 * when the method runs.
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

import com.galromex.sim.tournament.model.Promotion;

import java.util.List;

@Dao
@SkipQueryVerification
public interface PromotionDao {

  /* INSERT QUERY */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  public void insert(Promotion... promotions);

  @Insert(onConflict = OnConflictStrategy.ABORT)
  public void insert(List<Promotion> promotions);

  /* DELETE QUERY */
  @Query("DELETE FROM Promotion WHERE seasonId = :seasonId")
  public void deleteBySeasonId(long seasonId);

  @Delete()
  public void delete(Promotion promotion);


  /* UPDATE QUERY */
  @Update()
  public void update(Promotion... promotions);

  /**
   * When no Season has a matching reference_id, the subquery yields NULL and seasonId becomes
   * NULL.
   */
  @Query("UPDATE Promotion SET seasonId = (SELECT id FROM Season WHERE Season.reference_id = Promotion.reference_id) WHERE reference_id = :referenceId")
  public void updateSeason(int referenceId);

  /**
   * Has no WHERE clause, so it rewrites every row. It is the reverse of updateSeason, copying
   * reference_id from the linked Season.
   */
  @Query("UPDATE Promotion SET reference_id = (SELECT reference_id FROM Season WHERE Season.id = Promotion.seasonId)")
  public void updateReferenceIds();

  /**
   * Matches Tournament.id against the referenceId column, not reference_id. Rows with no matching
   * Tournament get a NULL referenceName.
   */
  @Query("UPDATE Promotion SET referenceName = (SELECT name FROM Tournament WHERE Tournament.id = Promotion.referenceId)")
  public void updateReferenceNames();

  @Query("UPDATE Promotion SET tournamentName = (SELECT name FROM Tournament WHERE Tournament.id = Promotion.tournamentId)")
  public void updateTournamentsNames();

  @Query("UPDATE Promotion SET referenceTournamentName = (SELECT name FROM Tournament WHERE Tournament.id = Promotion.referenceTournamentId)")
  public void updateReferenceTournamentsNames();

  /**
   * Writes the same value into both name and tournamentName for each row of that tournament.
   */
  @Query("UPDATE Promotion SET name = :tournamentName, tournamentName = :tournamentName WHERE Promotion.tournamentId = :tournamentId")
  public void updateTournamentName(int tournamentId, String tournamentName);

  @Query("UPDATE Promotion SET referenceTournamentName = :tournamentName, name = :tournamentName WHERE Promotion.referenceTournamentId = :tournamentId")
  public void updateReferenceName(int tournamentId, String tournamentName);

  /* GET QUERY */
  @Query("SELECT * FROM Promotion WHERE seasonId = :seasonId")
  public LiveData<List<Promotion>> readBySeason(long seasonId);

  /**
   * The LiveData returned by readBySeason re-runs when the Promotion table changes; this method
   * reads all rows once.
   */
  @Query("SELECT * FROM Promotion")
  public List<Promotion> readAll();

  @Query("SELECT * FROM promotion WHERE id = :id LIMIT 1")
  public Promotion readById(long id);

  @Query("SELECT * FROM Promotion WHERE seasonId = :seasonId")
  public List<Promotion> readForSeason(long seasonId);


  /* COUNT QUERY */
  @Query("SELECT COUNT(id) FROM promotion")
  public int count();

}
