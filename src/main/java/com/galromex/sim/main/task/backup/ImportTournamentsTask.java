/*
 * Imports tournament names, countries, colors and logos from a JSON file at the path given as the
 * first parameter, on a background thread. The file is parsed into Tournament objects and indexed
 * by ident. Each stored tournament with a non-zero ident that appears in the index gets the
 * non-null fields copied over, is set to status 2 and is updated. After that loop, the refresh
 * calls run on team country names, on both promotion tournament-name columns and on trophy
 * tournament names. The callback receives "true" only after a non-empty list was processed.
 */
package com.galromex.sim.main.task.backup;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.PromotionDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.model.Tournament;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportTournamentsTask extends AsyncTask<String, Boolean, Boolean> {

    final private AppDatabase database;
    final private TaskCallback callback;

    public ImportTournamentsTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        // When the file cannot be read the content is null, and the task returns false without
        // touching the database.
        String content = AppFile.readFile(params[0]);
        if (content != null){
            TournamentDao tournamentDao = database.getTournamentDao();
            try {
                // Any exception from parsing or from the updates below is caught and printed, and
                // the task returns false, even if some rows were already updated.
                List<Tournament> tournaments = new Gson().fromJson(content, new TypeToken<List<Tournament>>(){}.getType());
                if (tournaments != null && tournaments.size() > 0){
                    Map<Integer, Tournament> tournamentMap = generateMapTournaments(tournaments);

                    List<Tournament> tournamentList = tournamentDao.readAllTournaments();

                    // Iterates over the stored tournaments, so file entries whose ident matches no
                    // stored tournament have no effect.
                    for (Tournament tournament: tournamentList){
                        if (tournament.getIdent() != 0 && tournamentMap.containsKey(tournament.getIdent())){
                            Tournament t = tournamentMap.get(tournament.getIdent());
                            if (t != null){

                                // Each field is copied only when the file provides it; an absent
                                // key keeps the stored value.
                                if (t.getName() != null){
                                    tournament.setName(t.getName());
                                }

                                if (t.getCountry() != null){
                                    tournament.setCountry(t.getCountry());
                                }

                                if (t.getColor() != null){
                                    tournament.setColor(t.getColor());
                                }

                                if (t.getLogo() != null){
                                    tournament.setLogo(t.getLogo());
                                }

                                // Every matched tournament gets status 2, even when the file gave
                                // no field to change.
                                tournament.setStatus(2);

                                tournamentDao.update(tournament);

                                Log.i("TEAMEDIT", "A: " + tournament.getName());

                            }
                        }
                    }

                    // These refresh calls on other tables run once, only after every matching
                    // tournament row has been updated.
                    database.getTeamDao().updateCountryNames();

                    PromotionDao promotionDao = database.getPromotionDao();
                    promotionDao.updateTournamentsNames();
                    promotionDao.updateReferenceTournamentsNames();

                    database.getTrophyDao().updateTournamentsNames();

                    return true;

                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Duplicate idents in the file collapse to one entry, with the last one read winning.
     */
    private Map<Integer, Tournament> generateMapTournaments(List<Tournament> tournaments){
        Map<Integer, Tournament> tournamentMap = new LinkedHashMap<>();

        for (Tournament tournament : tournaments){
            tournamentMap.put(tournament.getIdent(), tournament);
        }

        return tournamentMap;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null){
            // The result reaches the callback as "true" or "false" on the main thread.
            callback.onSuccess(aBoolean.toString());
        }
    }
}
