/*
 * Writes a JSON array of the teams that the DAO reports as changed to the file path given as the
 * first parameter, doing the work on a background thread. Each array element has ident, name,
 * color and logo keys. ImportTeamsTask later matches these entries back to stored teams by ident.
 * The callback receives "true" only when the file was written.
 */
package com.galromex.sim.main.task.backup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.model.Team;

import java.io.IOException;
import java.util.List;

public class ExportTeamsTask extends AsyncTask<String, Boolean, Boolean> {

    final private AppDatabase database;
    final private TaskCallback callback;

    public ExportTeamsTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        String path = params[0];
        // With no changed teams, no file is written and the task reports false.
        List<Team> teams = database.getTeamDao().readAllChanged();
        if (teams != null && teams.size() > 0){
            JsonArray array = new JsonArray();
            for (Team team : teams){
                JsonObject object = new JsonObject();
                object.addProperty("ident", team.getIdent());
                object.addProperty("name", team.getName());
                object.addProperty("color", team.getColor());
                object.addProperty("logo", team.getLogo());
                array.add(object);
            }
            try {
                AppFile.saveFile(array.toString(), path);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the list is null or empty, or when saveFile throws an IOException, which is
        // only printed.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null){
            // The Boolean is passed on as the text "true" or "false"; AsyncTask runs this method
            // on the main thread.
            callback.onSuccess(aBoolean.toString());
        }
    }
}
