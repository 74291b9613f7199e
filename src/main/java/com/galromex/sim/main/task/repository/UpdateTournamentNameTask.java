/*
 * Runs on an AsyncTask background thread, so callers pass the already renamed tournaments to
 * execute and get nothing back. For each one, the tournament row is written first, then its name
 * copies are overwritten by id.
 */
package com.galromex.sim.main.task.repository;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.model.Tournament;

/**
 * Stores a renamed tournament and writes its new name into the promotions and trophies that copy
 * it.
 */
public class UpdateTournamentNameTask extends AsyncTask<Tournament, Void, Void> {

    private final AppDatabase database;

    public UpdateTournamentNameTask(AppDatabase database) {
        this.database = database;
    }

    @Override
    protected Void doInBackground(Tournament... tournaments) {
        // An empty array writes nothing; each tournament is handled on its own.
        for (Tournament tournament : tournaments) {
            database.getTournamentDao().update(tournament);
            database.getPromotionDao().updateTournamentName(tournament.getId(), tournament.getName());
            database.getPromotionDao().updateReferenceName(tournament.getId(), tournament.getName());
            database.getTrophyDao().updateTournamentName(tournament.getId(), tournament.getName());
        }
        return null;
    }
}
