/*
 * Single access point between callers and the database. Read methods wrap a DAO observable in a
 * new ResourceLiveData that re-posts each emitted value as a success. Work methods post loading,
 * start a background task with a callback and post that task's success or error to the
 * ResourceLiveData they return. Season start and both imports chain into drawAll, which then
 * starts trophy and team-ranking generation. One instance is shared by the whole process and keeps
 * the database it was first given until clearInstance drops it; the update methods start a task
 * and return nothing.
 */
package com.galromex.sim.main.data;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.AppendTask;
import com.galromex.sim.main.task.DrawTask;
import com.galromex.sim.main.task.ImportTask;
import com.galromex.sim.main.task.SeasonDeleteTask;
import com.galromex.sim.main.task.SeasonStartTask;
import com.galromex.sim.main.task.TeamRankingGeneratorTask;
import com.galromex.sim.main.task.TeamRankingTask;
import com.galromex.sim.main.task.TrophyTask;
import com.galromex.sim.main.task.base.DataTaskCallback;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.main.task.play.BasePlayTask;
import com.galromex.sim.main.task.play.PlayTask;
import com.galromex.sim.main.task.repository.UpdateCountryNameTask;
import com.galromex.sim.main.task.repository.UpdateMatchTask;
import com.galromex.sim.main.task.repository.UpdateTeamNameAsyncTask;
import com.galromex.sim.main.task.repository.UpdateTeamTask;
import com.galromex.sim.main.task.repository.UpdateTournamentNameTask;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamRanking;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

import java.util.List;

public class DataRepository {

    /**
     * Fixed for the instance's lifetime; every DAO read and every task below goes through it.
     */
    private final AppDatabase database;
    private static DataRepository sInstance;

    private DataRepository(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation: only the first call's database is used, and later calls return the
     * same instance and ignore their argument until clearInstance sets the field back to null.
     */
    public static DataRepository getInstance(final AppDatabase database) {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository(database);
                }
            }
        }
        return sInstance;
    }

    /**
     * The next getInstance takes the database it is given (App.reopenDatabase, after a restore).
     */
    public static synchronized void clearInstance() {
        sInstance = null;
    }

    // ---------------------------- BIND --------------------------

    public ResourceLiveData<List<Team>> findTeamsForMatch(int teamAid, int teamBid){
        // Each value the DAO source emits is forwarded to postSuccess; this method runs the same
        // query as findTeams.
        ResourceLiveData data = new ResourceLiveData();
        data.addSource(database.getTeamDao().readTeamsForMatch(teamAid, teamBid), data::postSuccess);
        return data;
    }

    /**
     * The phase id and both team ids go straight to the DAO, which limits the ranking rows to this
     * match's two sides.
     */
    public ResourceLiveData<List<RankingItem>> findRankingItemsForMatch(int phaseId, int teamAid, int teamBid){
        ResourceLiveData data = new ResourceLiveData<List<RankingItem>>();
        data.addSource(database.getRankingItemDao().readItemsForMatch(phaseId, teamAid, teamBid), data::postSuccess);
        return data;
    }

    public ResourceLiveData<Tournament> findActiveTournament(int teamId, int type) {
        ResourceLiveData data = new ResourceLiveData<Tournament>();
        data.addSource(database.getTournamentDao().readTournamentByTeamBind(teamId, type), data::postSuccess);
        return data;
    }

    // ---------------------------- TOURNAMENT --------------------------

    public ResourceLiveData<Tournament> loadTournament(int id) {
        // This is the pattern for every load method below: each call creates a new
        // ResourceLiveData fed by one DAO source, so two calls with the same id yield two
        // independent observables.
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTournamentDao().readById(id), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Season> loadSeason(int id) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getSeasonDao().readById(id), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Phase> loadPhase(int id) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getPhaseDao().readById(id), observable::postSuccess );
        return observable;
    }

    /**
     * The id here is a phase id, so each phase has its own list of ranking rows.
     */
    public ResourceLiveData<List<RankingItem>> loadRanking(int id) {
        ResourceLiveData observable = new ResourceLiveData<List<RankingItem>>();
        observable.addSource(database.getRankingItemDao().readByPhase(id), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Promotion>> loadPromotions(int id) {
        ResourceLiveData observable = new ResourceLiveData<List<Promotion>>();
        observable.addSource(database.getPromotionDao().readBySeason(id), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Match>> loadMatches(int id) {
        ResourceLiveData observable = new ResourceLiveData<List<Match>>();
        observable.addSource(database.getMatchDao().readByPhase(id), observable::postSuccess );
        return observable;
    }

    /**
     * Narrows loadMatches to one round of the phase; the phase id and the round number go to the
     * DAO together.
     */
    public ResourceLiveData<List<Match>> loadMatchesByRound(int id, int round) {
        ResourceLiveData observable = new ResourceLiveData<List<Match>>();
        observable.addSource(database.getMatchDao().readByPhaseAndRound(id, round), observable::postSuccess );
        return observable;
    }

    // ---------------------------- ME --------------------------

    public ResourceLiveData<Me> loadMe() {
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.addSource(database.getMeDao().readMe(), observable::postSuccess );
        return observable;
    }

    /**
     * Unlike loadMe, this runs AppendTask once, with the coin amount as its only execute argument,
     * and reports that task's result.
     */
    public ResourceLiveData<Me> appendCoin(int coin) {
        ResourceLiveData observable = new ResourceLiveData<>();
        new AppendTask(database, new DataTaskCallback() {
            @Override
            public void onSuccess(Object object) {
                // Any result that is not a Me, including null, is posted as a success with a null
                // value, so observers must handle a null Me on success.
                if(object != null && object instanceof Me) {
                    observable.postSuccess((Me) object);
                } else {
                    observable.postSuccess(null);
                }
            }

            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        }).execute(coin);
        return observable;
    }

    // ---------------------------- TOURNAMENT LISTS --------------------------


    public ResourceLiveData<List<Tournament>> loadTournaments() {
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.addSource(database.getTournamentDao().readAllData(), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Tournament>> loadTournamentsByCountry(String country) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTournamentDao().readAllByCountry(country), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Match> loadNextMatch(int seasonId, int teamId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getMatchDao().readNextMatchByJoin(seasonId, teamId), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Match> loadMatch(int match) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getMatchDao().readById(match), observable::postSuccess );
        return observable;
    }

    /**
     * Same query and the same wrapping as findTeamsForMatch.
     */
    public ResourceLiveData<List<Team>> findTeams(int teamAid, int teamBid) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTeamDao().readTeamsForMatch(teamAid, teamBid), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Season>> loadSeasons(int tournamentId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getSeasonDao().readByTournamentId(tournamentId), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Phase>> loadPhases(int seasonId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getPhaseDao().readBySeasonId(seasonId), observable::postSuccess );
        return observable;
    }

    /**
     * Posts the count as a success each time the DAO source emits, so an observer can compare
     * successive counts.
     */
    public ResourceLiveData<Integer> countActiveMatchesForSeason(int seasonId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getMatchDao().countActiveMatchesForSeason(seasonId), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Integer> countMatches(int seasonId, int type) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getMatchDao().countAllActiveForSeasonAndType(seasonId, type), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Trophy>> loadTrophiesForTeam(int teamId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTrophyDao().readAllForTeam(teamId), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Trophy>> loadTrophiesForTournament(int tournamentId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTrophyDao().readAllForTournament(tournamentId), observable::postSuccess );
        return observable;
    }

    /**
     * The country list comes from the team table, so a country appears only if some team carries
     * it.
     */
    public ResourceLiveData<List<String>> loadCountries() {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTeamDao().readCountries(), observable::postSuccess );
        return observable;
    }

    // ---------------------------- TEAM LISTS --------------------------


    public ResourceLiveData<Integer> countSeasons() {
        // Counts distinct seasons through the season DAO and posts the count as a success.
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getSeasonDao().countDistinctSeasons(), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<List<Team>> loadTeamsByCountry(String country) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTeamDao().readByCountry(country), observable::postSuccess );
        return observable;
    }

    /**
     * The argument named seasonId is what is passed to readByTournament.
     */
    public ResourceLiveData<List<Team>> loadTeamsByTournament(int seasonId) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTeamDao().readByTournament(seasonId), observable::postSuccess );
        return observable;
    }

    public ResourceLiveData<Team> loadTeamById(int id) {
        ResourceLiveData observable = new ResourceLiveData();
        observable.addSource(database.getTeamDao().readById(id), observable::postSuccess );
        return observable;
    }

    // ---------------------------- PLAY MATCHES --------------------------


    public ResourceLiveData<List<Match>> playMatchesForTournamentAndRound(int tournamentId, int meid,
                                                                          int type, int live){
        // Loading is posted before the task starts, so observers see progress until PlayTask
        // answers with matches or an error.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();

        // live goes to the constructor, while tournamentId, meid and type go through execute as
        // positional arguments, so changing their order would change which value the task receives
        // at each position.
        new PlayTask(database, live, new DataTaskCallback<List<Match>>() {
            @Override
            public void onSuccess(List<Match> matches) {
                observable.postSuccess(matches);
            }

            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        }).execute(tournamentId, meid, type);
        return observable;
    }

    // ---------------------------- SEASON --------------------------


    public ResourceLiveData<Status> startNewSeason(int coins) {
        // Chain: SeasonStartTask runs first, and on success drawAll continues on this same
        // observable and posts Status(444) when the draw finishes; an error in either task is
        // posted here and stops the chain.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                // The draw reuses this observable, so the caller sees loading and then the draw's
                // outcome, with no separate status for the season start itself.
                DataRepository.this.drawAll(observable);
            }

            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        };

        // coins goes to the constructor, and the execute argument is fixed.
        new SeasonStartTask(database, coins, callback).execute(0);
        return observable;
    }

    public void deleteSeason(int seasonNumber) {
        // No callback or observable is attached, so completion or failure is not reported to the
        // caller.
        new SeasonDeleteTask(database).execute(seasonNumber);
    }



    // ---------------------------- IMPORT --------------------------

    public ResourceLiveData<Status> importData(String stringData, boolean clearData) {
        // Observers see loading, then Status(999) when ImportTask succeeds, then either
        // Status(444) from the draw or the draw's error, all on this one observable.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();
        new ImportTask(database, clearData, new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                // Posted before the draw starts, so the import's success stays visible even if the
                // draw later fails.
                observable.postSuccess(new Status(999));
                DataRepository.this.drawAll(observable);
            }
            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        }).execute(stringData);
        return observable;
    }

    /**
     * Same steps as importData: ImportTask with clearData, then Status(999) followed by drawAll on
     * the same observable.
     */
    public ResourceLiveData<Status> importDataNew(String stringData, boolean clearData) {

        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();
        new ImportTask(database, clearData, new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                observable.postSuccess(new Status(999));
                DataRepository.this.drawAll(observable);
            }
            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        }).execute(stringData);
        return observable;
    }


    // ---------------------------- DRAW --------------------------

    private void drawAll(ResourceLiveData<Status> observable) {

        // Called only after a successful season start or import, and it writes into the caller's
        // observable rather than creating its own.
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                observable.postSuccess(new Status(444));
                // The observables returned by generateTrophies and generateTeamsRanking are not
                // kept, so whoever watches the draw sees Status(444) before these two tasks finish
                // and never receives their results or errors.
                DataRepository.this.generateTrophies(true);
                DataRepository.this.generateTeamsRanking(0);
            }
            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        };
        // DrawTask gets no execute arguments; everything it needs comes from the database.
        new DrawTask(database, callback).execute();
    }




    // ---------------------------- MATCH --------------------------

    public void updateMatch(Match match) {
        // No result is reported back, and the same holds for the team and tournament update
        // methods below.
        new UpdateMatchTask(database).execute(match);

    }

    /**
     * Recomputes every table of the season from its finished matches, as a played round does.
     */
    public ResourceLiveData<Boolean> updateRanking(int seasonId, int sport) {
        // seasonId and sport are captured from the method's parameters instead of being passed
        // through execute, so execute is called with no arguments.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();
        new BasePlayTask(database) {
            @Override
            protected List<Match> doInBackground(Integer... integers) {
                // The season is loaded first because the tournament is found through the season's
                // tournament id.
                Season season = database.getSeasonDao().readSeasonById(seasonId);
                Tournament tournament = database.getTournamentDao().readTournamentById(season.getTournamentId());
                // The tournament object is pointed at this season's number and id before the
                // recompute, so updateRankingData works on the requested season.
                tournament.setSeason(season.getNumber());
                tournament.setSeasonId(season.getId());
                updateRankingData(database.getMatchDao(), database.getPhaseDao(), database.getRankingItemDao(), tournament, sport);
                return null;
            }

            @Override
            protected void onPostExecute(List<Match> matches) {
                // Posts true once the recompute has returned; the matches argument is the null
                // returned by doInBackground.
                observable.postSuccess(true);
            }
        }.execute();
        return observable;
    }



    // ---------------------------- TROPHIES --------------------------

    public ResourceLiveData<Status> generateTrophies(boolean force) {
        // force is the task's only execute argument; in this class, drawAll is the one caller and
        // it passes true.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();

        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                // Success is reported as Status(777), while errors are passed on as the task's
                // message.
                observable.postSuccess(new Status(777));
            }

            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        };

        new TrophyTask(database, callback).execute(force);
        return observable;
    }

    // ---------------------------- TEAM --------------------------

    public void updateTeam(Team team) {
        // Each of the four update methods here runs its own task on the given object and returns
        // nothing.
        new UpdateTeamTask(database).execute(team);
    }

    public void updateTeamName(Team team) {
        new UpdateTeamNameAsyncTask(database).execute(team);
    }

    public void updateTournamentName(Tournament tournament) {
        new UpdateTournamentNameTask(database).execute(tournament);
    }

    public void updateCountryName(Tournament config) {
        new UpdateCountryNameTask(database).execute(config);
    }


    // RANKING

    public ResourceLiveData<List<TeamRanking>> loadTeamsRanking(int mode, int seasonId) {
        // mode goes to the task's constructor and seasonId to execute; the list the task returns
        // is posted unchanged.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();

        new TeamRankingTask(database, mode, new DataTaskCallback<List<TeamRanking>>() {
            @Override
            public void onSuccess(List<TeamRanking> rankings) {
                observable.postSuccess(rankings);
            }

            @Override
            public void onError(String error) {
                observable.postError(error);
            }
        }).execute(seasonId);
        return observable;
    }

    public ResourceLiveData<Boolean> generateTeamsRanking(int seasonId) {
        // drawAll calls this with 0 and discards the result; here the Boolean from
        // TeamRankingGeneratorTask is posted unchanged.
        ResourceLiveData observable = new ResourceLiveData<>();
        observable.postLoading();
        new TeamRankingGeneratorTask(database, new DataTaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean rankings) {
                observable.postSuccess(rankings);
            }

            @Override
            public void onError(String error) {
                observable.postError(error);

            }
        }).execute(seasonId);


        return observable;
    }

}
