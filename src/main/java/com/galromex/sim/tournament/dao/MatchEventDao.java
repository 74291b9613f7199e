/*
 * Declares the persistence operations for MatchEvent rows: batch insert and update, single delete,
 * and a full read.
 */
package com.galromex.sim.tournament.dao;

import com.galromex.sim.tournament.model.MatchEvent;

import java.util.List;

public interface MatchEventDao {

    void insert(MatchEvent... matchEvents);

    void insert(List<MatchEvent> matchEvents);

    void delete(MatchEvent matchEvent);

    void update(MatchEvent... matchEvents);

    void update(List<MatchEvent> matchEvents);

    List<MatchEvent> readAll();
}
