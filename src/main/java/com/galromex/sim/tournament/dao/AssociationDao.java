package com.galromex.sim.tournament.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.galromex.sim.tournament.model.Association;

@Dao
public interface AssociationDao {

    /**
     * Returns the row id of the new association.
     */
    @Insert
    long insert(Association association);
}
