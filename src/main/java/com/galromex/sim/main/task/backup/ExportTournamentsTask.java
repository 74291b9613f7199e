/*
 * Exports the tournaments that the DAO reports as changed, as a JSON array written to the path
 * given as the first parameter, on a background thread. Each element carries ident, name, country,
 * color and logo. ImportTournamentsTask uses the ident to find the stored tournament that an entry
 * belongs to. The result reaches the callback as the string form of the Boolean.
 */
package com.galromex.sim.main.task.backup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.model.Tournament;

import java.io.IOException;
import java.util.List;

public class ExportTournamentsTask extends AsyncTask<String, Boolean, Boolean> {

    final private AppDatabase database;
    final private TaskCallback callback;

    public ExportTournamentsTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        String path = params[0];
        // Only tournaments from readAllChanged are exported; a null or empty list skips the file
        // write and yields false.
        List<Tournament> tournaments = database.getTournamentDao().readAllChanged();
        if (tournaments != null && tournaments.size() > 0){
            JsonArray array = new JsonArray();
            for (Tournament tournament : tournaments){
                JsonObject object = new JsonObject();
                // The ident key is the only field the import side uses for matching, so it must
                // survive any change to this format.
                object.addProperty("ident", tournament.getIdent());
                object.addProperty("name", tournament.getName());
                object.addProperty("country", tournament.getCountry());
                object.addProperty("color", tournament.getColor());
                object.addProperty("logo", tournament.getLogo());
                array.add(object);
            }
            try {
                AppFile.saveFile(array.toString(), path);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also reached when saveFile throws an IOException, which is printed and not passed on.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null){
            callback.onSuccess(aBoolean.toString());
        }
    }
}
