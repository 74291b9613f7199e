package com.galromex.sim.main.task.repository;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.model.Team;

/**
 * Stores a renamed team and writes its new name into the matches, table rows, binds and trophies
 * that copy it, and into the profile when it is the player's team.
 */
public class UpdateTeamNameAsyncTask extends AsyncTask<Team, Void, Void> {

    private final AppDatabase database;

    public UpdateTeamNameAsyncTask(AppDatabase database) {
        this.database = database;
    }

    @Override
    protected Void doInBackground(Team... teams) {
        for (Team team : teams) {
            database.getTeamDao().update(team);
            database.getMatchDao().updateTeamAName(team.getId(), team.getName());
            database.getMatchDao().updateTeamBName(team.getId(), team.getName());
            database.getRankingItemDao().updateTeamName(team.getId(), team.getName());
            database.getTeamBindDao().updateTeamName(team.getId(), team.getName());
            database.getTrophyDao().updateTeamName(team.getId(), team.getName());
            database.getMeDao().updateTeamName(database.getMeDao().readFirst().getId());
        }
        return null;
    }
}
