package com.galromex.sim.tournament.dao;

import com.galromex.sim.tournament.model.Player;

import java.util.List;

/**
 * Data access for players, implemented by the hand-written PlayerDao_Impl.
 */
public interface PlayerDao {

    long[] insert(Player... players);

    void delete(Player player);

    void update(Player... players);

    List<Player> readAll();

    Player readById(long id);

    int exists(int id);

    int count();
}
