/*
 * Declares operations on PlayerBind rows: insert returning the new row ids, update, delete, reads
 * by season and player or by id, counts, and deletion by season.
 */
package com.galromex.sim.tournament.dao;

import com.galromex.sim.tournament.model.PlayerBind;

import java.util.List;

public interface PlayerBindDao {

    long[] insert(PlayerBind... playerBinds);

    void update(PlayerBind... playerBinds);

    void delete(PlayerBind playerBind);

    List<PlayerBind> readAll();

    int count();

    List<PlayerBind> readForSeason(int seasonId, int playerId);

    int exists(int playerId);

    void deleteBySeasonId(long seasonId);

    PlayerBind readById(long id);
}
