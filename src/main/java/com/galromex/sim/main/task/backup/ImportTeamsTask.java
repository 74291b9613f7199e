/*
 * Reads a JSON team list from the file path given as the first parameter and copies its name,
 * color and logo onto stored teams with the same ident. The parsed list is first indexed by ident.
 * Each stored team with a non-zero ident found in that index is then updated and given status 2.
 * Afterwards the team-name refresh calls run on matches, ranking items, team binds and trophies.
 * The callback receives "true" only when the file parsed into a non-empty list.
 */
package com.galromex.sim.main.task.backup;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.model.Team;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportTeamsTask extends AsyncTask<String, Boolean, Boolean> {

    final private AppDatabase database;
    final private TaskCallback callback;

    public ImportTeamsTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        // A null file content skips all work and returns false.
        String content = AppFile.readFile(params[0]);
        if (content != null){
            TeamDao teamDao = database.getTeamDao();
            try {
                // Gson fills Team objects from the JSON keys. Malformed content, or any exception
                // later in the block, is caught below and turns into false.
                List<Team> teams = new Gson().fromJson(content, new TypeToken<List<Team>>(){}.getType());
                if (teams != null && teams.size() > 0){

                    Map<Integer, Team> teamMap = generateMapTeams(teams);

                    List<Team> teamList = teamDao.readAll();

                    // The loop runs over the stored teams, not the imported ones, so an imported
                    // ident with no stored team is simply ignored.
                    for (Team team : teamList){
                        // Stored teams with ident 0 are never updated, even if the file contains
                        // an entry with ident 0.
                        if (team.getIdent() != 0 && teamMap.containsKey(team.getIdent())){
                            Team t = teamMap.get(team.getIdent());
                            if (t != null){
                                // Only fields present in the file overwrite stored values; a
                                // missing key leaves a null field and keeps the current name,
                                // color or logo.
                                if (t.getName() != null){
                                    team.setName(t.getName());
                                }

                                if (t.getColor() != null){
                                    team.setColor(t.getColor());
                                }

                                if (t.getLogo() != null){
                                    team.setLogo(t.getLogo());
                                }

                                team.setStatus(2);

                                teamDao.update(team);
                            }
                        }
                    }

                    // These refresh calls run only after every matching team row has been updated.
                    MatchDao matchDao = database.getMatchDao();
                    matchDao.updateTeamAnames();
                    matchDao.updateTeamBnames();

                    database.getRankingItemDao().updateTeamNames();

                    database.getTeamBindDao().updateTeamNames();

                    database.getTrophyDao().updateTeamNames();

                    return true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When two entries share an ident, put replaces the earlier one, so the last entry in the file
     * wins.
     */
    private Map<Integer, Team> generateMapTeams(List<Team> teams){
        Map<Integer, Team> teamMap = new LinkedHashMap<>();

        for (Team team : teams){
            teamMap.put(team.getIdent(), team);
        }

        return teamMap;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null){
            // The callback gets "true" or "false"; parse failures and empty lists both give
            // "false".
            callback.onSuccess(aBoolean.toString());
        }
    }
}
