package com.galromex.sim.main.task.repository;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.model.Tournament;

/**
 * Renames the country of the given tournament, which already carries the new name: the old name
 * is read from the stored row, then every tournament of that country, the country row and the
 * teams take the new one.
 */
public class UpdateCountryNameTask extends AsyncTask<Tournament, Void, Void> {

    private final AppDatabase database;

    public UpdateCountryNameTask(AppDatabase database) {
        this.database = database;
    }

    @Override
    protected Void doInBackground(Tournament... tournaments) {
        TournamentDao tournamentDao = database.getTournamentDao();
        for (Tournament tournament : tournaments) {
            String oldName = tournamentDao.readTournamentById(tournament.getId()).getCountry();
            for (Tournament item : tournamentDao.readAllTournaments()) {
                if (oldName.equals(item.getCountry())) {
                    item.setCountry(tournament.getCountry());
                    tournamentDao.update(item);
                }
            }
            database.getTeamDao().updateCountryName(oldName, tournament.getCountry());
            database.getTeamDao().updateCountryNames();
        }
        return null;
    }
}
