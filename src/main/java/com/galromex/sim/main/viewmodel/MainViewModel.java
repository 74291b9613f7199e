/*
 * Drives the main game screen from a DataRepository. Each load asks the repository for an
 * observable resource, attaches it as a source of one of the exposed ResourceLiveData fields, and
 * forwards its LOADING, SUCCESS and ERROR states through postLoading, postSuccess and postError.
 * The loads chain: findMe starts loadTournaments, findActiveTournament and loadTeam; a found
 * tournament starts loadNextMatch, and a match before the knockout phase starts findTeams and
 * findRankingItems. Most sources are detached after their first SUCCESS, while the Me and team
 * sources stay attached to keep receiving updates. Season starts, trophy generation, imports,
 * remote resets and the rewarded ad signal all share the status field.
 */
package com.galromex.sim.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galromex.sim.main.app.App;
import com.galromex.sim.main.controller.ApiController;
import com.galromex.sim.main.controller.ApiResponse;
import com.galromex.sim.main.data.DataRepository;
import com.galromex.sim.main.helper.ResourceManager;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    private static final String TOURNAMENTS_DEFAULT = "tournaments1x4x16.json";

    private final DataRepository dataRepository;

    private final ResourceLiveData<Me> meLiveData;

    /**
     * Repository source currently feeding meLiveData, kept so that findMe and startNewSeason can
     * detach it.
     */
    private ResourceLiveData<Me> meObservable;

    private final ResourceLiveData<List<Tournament>> tournaments;

    private final ResourceLiveData<List<RankingItem>> matchRankingItems;

    private final ResourceLiveData<List<Team>> teamItems;

    private final ResourceLiveData<Tournament> activeTournament;

    private final ResourceLiveData<Match> nextMatch;

    private final ResourceLiveData<Team> team;

    /**
     * Source last attached by loadTeam, kept so the next call can detach it before attaching a new
     * one.
     */
    private ResourceLiveData<Team> teamObservable;

    private final ResourceLiveData<Status> status;

    /**
     * Shared by importTournaments and importTournamentsNew, so a running import through one path
     * blocks a start through the other.
     */
    private boolean imported;


    public MainViewModel(@NonNull Application application) {
        super(application);
        // Requires the Application to be App, as the cast fails otherwise.
        dataRepository = ((App) application).getRepository();
        meLiveData = new ResourceLiveData<>();
        tournaments = new ResourceLiveData<>();
        matchRankingItems = new ResourceLiveData<>();
        teamItems = new ResourceLiveData<>();
        activeTournament = new ResourceLiveData<>();
        nextMatch = new ResourceLiveData<>();
        team = new ResourceLiveData<>();
        status = new ResourceLiveData<>();
    }

    public ResourceLiveData<Me> getMeLiveData() {
        return meLiveData;
    }

    public ResourceLiveData<List<Tournament>> getTournaments() {
        return tournaments;
    }

    public ResourceLiveData<List<RankingItem>> getMatchRankingItems() {
        return matchRankingItems;
    }

    public ResourceLiveData<List<Team>> getTeamItems() {
        return teamItems;
    }

    public ResourceLiveData<Tournament> getActiveTournament() {
        return activeTournament;
    }

    public ResourceLiveData<Match> getNextMatch() {
        return nextMatch;
    }

    public ResourceLiveData<Status> getStatus() {
        return status;
    }

    public ResourceLiveData<Team> getTeam() {
        return team;
    }

    /**
     * The source is kept after SUCCESS, so later changes to Me keep flowing. meObservable is
     * stored so the next findMe or startNewSeason can detach it. A null Me triggers an import of
     * the bundled default asset, whose success calls findMe again. Tournaments load only if no
     * data is held yet, and the active tournament is looked up only when Me has matches.
     */
    public void findMe() {
        meLiveData.removeSource(meObservable);
        meObservable = dataRepository.loadMe();
        meLiveData.addSource(meObservable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case SUCCESS:
                    Me me = resource.getData();
                    meLiveData.postSuccess(me);
                    // meLiveData has already received the null Me, so observers see an empty
                    // profile while the default data is imported.
                    if (me == null) {
                        importTournaments(ResourceManager.readAsset(getApplication().getAssets(), TOURNAMENTS_DEFAULT));
                        return;
                    }
                    if (tournaments.getValue() == null || tournaments.getValue().getData() == null)
                        loadTournaments();
                    if (me.hasMatches()) findActiveTournament(me);
                    // The team loads whether or not Me has matches, and it replaces any earlier
                    // team source.
                    loadTeam(me.getTeamId());
                    break;
                case ERROR:
                    meLiveData.postError(resource.getMessage());
                    break;
            }
        });
    }

    public void appendCoin(int append) {
        ResourceLiveData<Me> observable = dataRepository.appendCoin(append);
        // Each call attaches its own source and detaches it only on SUCCESS. After an ERROR that
        // source stays attached, so its later states still reach meLiveData, alongside
        // meObservable.
        meLiveData.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case SUCCESS:
                    Me me = resource.getData();
                    meLiveData.postSuccess(me);
                    meLiveData.removeSource(observable);
                    break;
                case ERROR:
                    meLiveData.postError(resource.getMessage());
                    break;
            }
        });
    }

    public void generateTrophies(boolean force) {
        // force goes straight to the repository. The source is removed after its first SUCCESS; an
        // ERROR leaves it attached.
        ResourceLiveData<Status> observable = dataRepository.generateTrophies(force);
        status.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    status.postLoading();
                    break;
                case SUCCESS:
                    status.postSuccess(resource.getData());
                    status.removeSource(observable);
                    break;
                case ERROR:
                    status.postError(resource.getMessage());
                    break;
            }
        });
    }

    public void loadTournaments() {
        // Called by findMe when no list is held yet, and after every successful import. Each call
        // adds a new source, which is removed on its first SUCCESS.
        ResourceLiveData<List<Tournament>> observable = dataRepository.loadTournaments();
        tournaments.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    tournaments.postLoading();
                    break;
                case SUCCESS:
                    tournaments.postSuccess(resource.getData());
                    tournaments.removeSource(observable);
                    break;
                case ERROR:
                    tournaments.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * The previous source is detached first. The new one is not removed on success, so later team
     * changes from the repository still reach team.
     */
    public void loadTeam(int id) {
        team.removeSource(teamObservable);
        teamObservable = dataRepository.loadTeamById(id);
        team.addSource(teamObservable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    team.postLoading();
                    break;
                case SUCCESS:
                    team.postSuccess(resource.getData());
                    break;
                case ERROR:
                    team.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Runs only for matches before the knockout phase. With exactly two teams, each one is tagged
     * with its side before posting, so observers receive the tagged objects; any other count is
     * posted untagged.
     */
    private void findTeams(Match mt) {
        ResourceLiveData<List<Team>> observable = dataRepository.findTeamsForMatch(mt.getTeamAid(), mt.getTeamBid());
        teamItems.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    teamItems.postLoading();
                    break;
                case SUCCESS:
                    List<Team> teams = resource.getData();
                    if (teams != null && teams.size() == 2) {
                        updateTeamSide(mt, teams.get(0));
                        updateTeamSide(mt, teams.get(1));
                    }
                    teamItems.postSuccess(teams);
                    teamItems.removeSource(observable);
                    break;
                case ERROR:
                    teamItems.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Ranking items are looked up by the match's phase and both team ids. When exactly two come
     * back, they are tagged by side in the same way as teams.
     */
    private void findRankingItems(Match mt) {
        ResourceLiveData<List<RankingItem>> observable = dataRepository.findRankingItemsForMatch(mt.getPhaseId(), mt.getTeamAid(), mt.getTeamBid());
        matchRankingItems.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    matchRankingItems.postLoading();
                    break;
                case SUCCESS:
                    List<RankingItem> rankingItems = resource.getData();
                    if (rankingItems != null && rankingItems.size() == 2) {
                        updateRankingItemSide(mt, rankingItems.get(0));
                        updateRankingItemSide(mt, rankingItems.get(1));
                    }
                    matchRankingItems.postSuccess(rankingItems);
                    matchRankingItems.removeSource(observable);
                    break;
                case ERROR:
                    matchRankingItems.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Side 1 marks team A of the match and side 2 marks team B. A team matching neither id keeps
     * its previous side; if both ids are equal, the A branch wins.
     */
    private void updateTeamSide(Match mt, Team teamItem) {
        if (teamItem.getId() == mt.getTeamAid()) {
            teamItem.setMatchSide(1);
        } else if (teamItem.getId() == mt.getTeamBid()) {
            teamItem.setMatchSide(2);
        }
    }

    /**
     * Uses the same rule as updateTeamSide, keyed on the ranking item's team id.
     */
    private void updateRankingItemSide(Match mt, RankingItem rankingItem) {
        if (rankingItem.getTeamId() == mt.getTeamAid()) {
            rankingItem.setMatchSide(1);
        } else if (rankingItem.getTeamId() == mt.getTeamBid()) {
            rankingItem.setMatchSide(2);
        }
    }

    private void findActiveTournament(Me me) {
        int requestType = getType(me);
        // A type of 0 returns before touching activeTournament or nextMatch, so both keep their
        // earlier values.
        if (requestType == 0) return;
        ResourceLiveData<Tournament> observable = dataRepository.findActiveTournament(me.getTeamId(), requestType);
        activeTournament.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    activeTournament.postLoading();
                    break;
                case SUCCESS:
                    Tournament tournament = resource.getData();
                    // A found tournament starts the next-match load for its season and my team.
                    // Without one, nextMatch is set to null so no pending match is shown. In both
                    // cases the tournament itself is posted after this step.
                    if (tournament != null) {
                        loadNextMatch(tournament.getSeasonId(), me.getTeamId());
                    } else {
                        nextMatch.postSuccess(null);
                    }
                    activeTournament.postSuccess(tournament);
                    activeTournament.removeSource(observable);
                    break;
                case ERROR:
                    activeTournament.postError(resource.getMessage());
                    break;
            }
        });

    }

    /**
     * The result follows the match counts: 1 goes with league matches, 2 with groups and 3 with
     * knockout. 0 means all three counts are zero or less.
     */
    private int getType(Me me) {
        if (me.getLeagueMatches() > 0 && me.getGroupsMatches() > 0 && me.getKnockoutMatches() > 0) {
            // With all three kinds, weeks divisible by 3 give 2, and other weeks divisible by 5
            // give 3. Week 15 gives 2 because the test for 3 comes first; week 10 gives 3 and week
            // 7 gives 1.
            if (me.getWeek() % 3 == 0) {
                return 2;
            } else if (me.getWeek() % 5 == 0) {
                return 3;
            } else {
                return 1;
            }
        }
        // With league and groups only, week 9 gives 2 and week 10 gives 1.
        if (me.getLeagueMatches() > 0 && me.getGroupsMatches() > 0) {
            if (me.getWeek() % 3 == 0) {
                return 2;
            } else {
                return 1;
            }

        }
        // Otherwise the first positive count in the order league, knockout, groups decides. League
        // plus knockout gives 1, and knockout plus groups gives 3.
        if (me.getLeagueMatches() > 0) return 1;
        if (me.getKnockoutMatches() > 0) return 3;
        if (me.getGroupsMatches() > 0) return 2;
        return 0;
    }


    private void loadNextMatch(int seasonId, int teamId) {
        ResourceLiveData<Match> observable = dataRepository.loadNextMatch(seasonId, teamId);
        nextMatch.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    nextMatch.postLoading();
                    break;
                case SUCCESS:
                    Match mt = resource.getData();
                    nextMatch.postSuccess(mt);
                    // Only matches whose phase is below Phase.TYPE_KNOCKOUT get team and ranking
                    // lookups. For a null or knockout match, the ranking items are cleared to
                    // null, while teamItems keeps its last value.
                    if (mt != null && mt.getPhase() < Phase.TYPE_KNOCKOUT) {
                        findTeams(mt);
                        findRankingItems(mt);
                    } else {
                        matchRankingItems.postSuccess(null);
                    }
                    nextMatch.removeSource(observable);
                    break;
                case ERROR:
                    nextMatch.postError(resource.getMessage());
                    break;
            }
        });

    }

    /**
     * Needs a loaded Me. The week's competition is the one the home screen chose, by getType, so
     * that a pending match of mine is not played. With a type of 0 nothing is played.
     */
    public void playNextDay() {
        if (meLiveData == null || meLiveData.getValue() == null || meLiveData.getValue().getData() == null)
            return;
        Me me = meLiveData.getValue().getData();
        int phase = getType(me);
        if (phase != 0) dataRepository.playMatchesForTournamentAndRound(0, me.getId(), phase, 0);
    }

    public void startNewSeason(int coins) {
        if (meLiveData == null || meLiveData.getValue() == null || meLiveData.getValue().getData() == null)
            return;
        Me me = meLiveData.getValue().getData();
        // The Me source is swapped for an empty holder, so repository updates to Me stop while the
        // season is rebuilt and the next findMe still has a source to detach.
        if (meLiveData != null) {
            meLiveData.removeSource(meObservable);
            meObservable = new ResourceLiveData<>();
        }
        ResourceLiveData<Status> observable = dataRepository.startNewSeason(coins);
        // This source is never removed, so every later SUCCESS from it calls findMe again. findMe
        // runs before the status is posted, so Me is already reattached when observers react.
        status.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    status.postLoading();
                    break;
                case SUCCESS:
                    findMe();
                    status.postSuccess(resource.getData());
                    break;
                case ERROR:
                    status.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * The deletion is fired without observing a result, and nothing here reloads Me or tournaments
     * afterwards.
     */
    public void deleteSeason(int season) {
        dataRepository.deleteSeason(season);
    }

    /**
     * The flag blocks a second import while one is running. It is cleared on SUCCESS and on
     * ERROR, so a failed import does not block the next one. On success, Me and tournaments are
     * reloaded.
     */
    private void importTournaments(String tournaments) {
        if (imported) return;
        imported = true;
        ResourceLiveData<Status> observable = dataRepository.importData(tournaments, true);
        status.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    status.postLoading();
                    break;
                case SUCCESS:
                    findMe();
                    loadTournaments();
                    Status stat = resource.getData();
                    status.postSuccess(stat);
                    // A status with request code 999 keeps the source attached, so further
                    // statuses from the same import still arrive; a null status also keeps it
                    // attached.
                    if (stat != null && stat.getRequestCode() != 999) status.removeSource(observable);
                    imported = false;
                    break;
                case ERROR:
                    status.postError(resource.getMessage());
                    imported = false;
                    break;
            }
        });
    }


    /**
     * Follows the same flow as importTournaments but hands the text to the repository's
     * importDataNew. A call made while another import runs returns at once.
     */
    private void importTournamentsNew(String tournaments) {
        if (imported) return;
        imported = true;
        ResourceLiveData<Status> observable = dataRepository.importDataNew(tournaments, true);
        status.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    status.postLoading();
                    break;
                case SUCCESS:
                    findMe();
                    loadTournaments();
                    Status stat = resource.getData();
                    status.postSuccess(stat);
                    if (stat != null && stat.getRequestCode() != 999) status.removeSource(observable);
                    imported = false;
                    break;
                case ERROR:
                    status.postError(resource.getMessage());
                    imported = false;
                    break;
            }
        });
    }


    public void resetGame(String fileName) {
        // fileName is an asset name without extension; ".json" is appended before reading.
        String tournaments = ResourceManager.readAsset(getApplication().getAssets(), fileName + ".json");
        importTournaments(tournaments);
    }

    public void resetGameMyFormat(String map) {
        // The string is passed as is to the importDataNew path, with no asset read.
        importTournamentsNew(map);
    }

    public void resetGameRemotely(String fileName) {
        // An empty holder is attached to status first. It is detached just before a successful
        // import starts, and each failure path posts its own error message instead.
        ResourceLiveData<Status> observable = new ResourceLiveData<>();
        status.addSource(observable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    status.postLoading();
                    break;
                case SUCCESS:
                    status.postSuccess(resource.getData());
                    status.removeSource(observable);
                    break;
                case ERROR:
                    status.postError(resource.getMessage());
                    break;
            }
        });
        ApiController apiController = new ApiController();
        // The request name gets "?v=2" appended. A body that is not valid JSON, or not a JSON
        // object, throws in parsing or in the cast and ends as "Exception error".
        apiController.read(fileName + "?v=2", (Response.Listener<String>) (response) -> {
            try {
                JsonObject jsonObject = (JsonObject) JsonParser.parseString(response);
                if (jsonObject != null) {
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    if (apiResponse != null) {
                        // The data element is turned back into JSON text with toString and fed to
                        // the same import that resetGame uses; if an import is already running,
                        // importTournaments returns without posting a status.
                        if (!apiResponse.isError() && apiResponse.getData() != null) {
                            status.removeSource(observable);
                            importTournaments(apiResponse.getData().toString());
                        } else {
                            status.postError("Server error");
                        }
                    } else {
                        status.postError("Json error");
                    }
                } else {
                    status.postError("Data error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                status.postError("Exception error");
            }
        }, (error) -> {
            // Any error from the request is reported as a plain "Net error".
            status.postError("Net error");
        });
    }

    public void updateTeamName(String name) {
        // Acts only when a team has been loaded. The held Team object is renamed in place, so
        // observers holding it see the new name, and it is then passed to the repository's
        // updateTeamName.
        if (getTeam() != null && getTeam().getValue() != null && getTeam().getValue().getData() != null) {
            Team mTeam = getTeam().getValue().getData();
            mTeam.setName(name);
            dataRepository.updateTeamName(mTeam);
        }

    }

    public void updateTeam(Team team){
        // A null team is ignored.
        if(team!=null) {
            dataRepository.updateTeam(team);
        }
    }

    public void showRewardedAd(){
        // Posts a Status with a fixed request code on the shared status channel; observers tell it
        // apart from import and season statuses by that code.
        Status st = new Status(9874321);
        status.postSuccess(st);
    }


    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and a MainViewModel is always returned.
            return (T) new MainViewModel(application);
        }

    }

}
