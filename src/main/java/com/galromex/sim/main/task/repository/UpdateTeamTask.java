package com.galromex.sim.main.task.repository;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.model.Team;

/**
 * Stores the given teams (colour, logo, rate, status) on a background thread.
 */
public class UpdateTeamTask extends AsyncTask<Team, Void, Void> {

    private final AppDatabase database;

    public UpdateTeamTask(AppDatabase database) {
        this.database = database;
    }

    @Override
    protected Void doInBackground(Team... teams) {
        database.getTeamDao().update(teams);
        return null;
    }
}
