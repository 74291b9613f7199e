package com.galromex.sim.tournament.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.galromex.sim.tournament.model.Country;

@Dao
public interface CountryDao {

    /**
     * Returns the row id of the new country.
     */
    @Insert
    long insert(Country country);
}
