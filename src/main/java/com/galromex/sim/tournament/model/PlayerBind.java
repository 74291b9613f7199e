package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

/**
 * Enters a player into one season (the counterpart of TeamBind, read through PlayerBindDao).
 */
public class PlayerBind extends Model {
}
