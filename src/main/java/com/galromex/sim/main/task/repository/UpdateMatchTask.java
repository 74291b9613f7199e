package com.galromex.sim.main.task.repository;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.model.Match;

/**
 * Stores the given matches (score, periods, status) on a background thread.
 */
public class UpdateMatchTask extends AsyncTask<Match, Void, Void> {

    private final AppDatabase database;

    public UpdateMatchTask(AppDatabase database) {
        this.database = database;
    }

    @Override
    protected Void doInBackground(Match... matches) {
        database.getMatchDao().update(matches);
        return null;
    }
}
