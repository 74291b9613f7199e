package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

/**
 * Enters a player into one season (the counterpart of TeamBind, read through PlayerBindDao).
 */
public class PlayerBind extends Model {

    private int seasonId;
    private int playerId;

    public PlayerBind() {

    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }
}
