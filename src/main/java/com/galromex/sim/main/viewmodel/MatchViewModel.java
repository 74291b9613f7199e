/*
 * Backs a match screen. findMatch loads one match by id and, once it arrives, starts three more
 * repository loads: the two teams, the matches of the same phase and round, and the match's
 * tournament. Each exposed field is a ResourceLiveData the view observes. Every load method
 * attaches a repository source to one of these fields through a lambda that re-posts its loading,
 * success or error state. The current player record is loaded once in the constructor, and
 * instances come only from the nested Factory because the constructor is private.
 */
package com.galromex.sim.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.data.DataRepository;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class MatchViewModel extends AndroidViewModel {

    private final DataRepository dataRepository;
    private final ResourceLiveData<Me> meLiveData;
    private final ResourceLiveData<Match> match;
    private final ResourceLiveData<List<Match>> matches;
    private final ResourceLiveData<List<Match>> matchesAll;
    private final ResourceLiveData<List<Team>> teams;
    private final ResourceLiveData<Tournament> tournament;
    private final ResourceLiveData<List<RankingItem>> ranking;
    /**
     * Intermediate stage between the repository and match: findMatch attaches each lookup here,
     * and match relays whatever this posts, so the chain is repository source, then
     * matchObservable, then match.
     */
    private ResourceLiveData<Match> matchObservable;

    private MatchViewModel(@NonNull Application application) {
        super(application);
        // The Application must be the App subclass, otherwise this cast throws ClassCastException
        // during construction.
        dataRepository = ((App) application).getRepository();
        matchObservable = new ResourceLiveData();
        ResourceLiveData<Me> meResourceLiveData = dataRepository.loadMe();

        meLiveData = new ResourceLiveData<>();
        // The loadMe source is never removed, so every later emission from it keeps updating
        // meLiveData for the life of this model.
        meLiveData.addSource(meResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case SUCCESS:
                    meLiveData.postSuccess(resource.getData());
                    break;
                case ERROR:
                    meLiveData.postError(resource.getMessage());
                    break;
            }
        });
        match = new ResourceLiveData<>();
        match.addSource(matchObservable, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    match.postLoading();
                    break;
                case SUCCESS:
                    match.postSuccess(resource.getData());
                    break;
                case ERROR:
                    match.postError(resource.getMessage());
                    break;
            }
        });
        matches = new ResourceLiveData<>();
        matchesAll = new ResourceLiveData<>();
        teams = new ResourceLiveData<>();
        tournament = new ResourceLiveData<>();
        ranking = new ResourceLiveData<>();
    }

    public ResourceLiveData<Match> getMatch() {
        return match;
    }


    public ResourceLiveData<List<Match>> getMatches() {
        return matches;
    }


    public ResourceLiveData<List<Team>> getTeams() {
        return teams;
    }

    public ResourceLiveData<Me> getMeLiveData() {
        return meLiveData;
    }

    public void findMatch(int id) {
        ResourceLiveData<Match> byId = dataRepository.loadMatch(id);
        matchObservable.addSource(byId, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    matchObservable.postLoading();
                    break;
                case SUCCESS:
                    Match data = resource.getData();
                    // A null match still posts SUCCESS with null data but skips the three
                    // dependent loads, so teams, matches and tournament keep their earlier state.
                    if (data != null) {
                        // For example, a match between teams 4 and 9 in phase 2, round 3 triggers
                        // findTeams(4, 9) and loadMatches(2, 3) alongside the tournament load.
                        findTeams(data.getTeamAid(), data.getTeamBid());
                        loadMatches(data.getPhaseId(), data.getRound());
                        loadTournament(data.getTournamentId());
                    }
                    matchObservable.postSuccess(data);
                    // Removing the source after its first success stops further repository
                    // emissions for this id from re-triggering the three dependent loads; on
                    // LOADING or ERROR it stays attached.
                    matchObservable.removeSource(byId);
                    break;
                case ERROR:
                    matchObservable.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Uses the same relay as findTeams and loadMatches: the repository source feeds one field
     * until its first success, then is detached, and on LOADING or ERROR it stays attached.
     */
    private void loadTournament(int tournamentId) {
        ResourceLiveData<Tournament> ts = dataRepository.loadTournament(tournamentId);
        tournament.addSource(ts, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    tournament.postLoading();
                    break;
                case SUCCESS:
                    tournament.postSuccess(resource.getData());
                    tournament.removeSource(ts);
                    break;
                case ERROR:
                    tournament.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Requests both teams in one repository call; the resulting list goes to teams as a whole.
     */
    private void findTeams(int teamAid, int teamBid) {

        ResourceLiveData<List<Team>> t = dataRepository.findTeams(teamAid, teamBid);
        teams.addSource(t, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    teams.postLoading();
                    break;
                case SUCCESS:
                    teams.postSuccess(resource.getData());
                    teams.removeSource(t);
                    break;
                case ERROR:
                    teams.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Fills matches with the matches sharing the loaded match's phase and round;
     * playMatchesForLive writes to the same field.
     */
    private void loadMatches(int phaseId, int round) {
        ResourceLiveData<List<Match>> matchRound = dataRepository.loadMatchesByRound(phaseId, round);
        matches.addSource(matchRound, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    matches.postLoading();
                    break;
                case SUCCESS:
                    matches.postSuccess(resource.getData());
                    matches.removeSource(matchRound);
                    break;
                case ERROR:
                    matches.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Asks the repository to play matches for the tournament with a final argument of 2 and posts
     * the returned list to matchesAll; it differs from playMatchesForLive only in that argument
     * and in the target field.
     */
    public void playMatchesForRest(int tournamentId, int meid, int type) {
        ResourceLiveData<List<Match>> matchRound = dataRepository.playMatchesForTournamentAndRound(tournamentId, meid, type, 2);
        matchesAll.addSource(matchRound, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    matchesAll.postLoading();
                    break;
                case SUCCESS:
                    matchesAll.postSuccess(resource.getData());
                    matchesAll.removeSource(matchRound);
                    break;
                case ERROR:
                    matchesAll.postError(resource.getMessage());
                    break;
            }
        });
    }



    /**
     * Passes 1 as the final argument and posts into matches, so observers of getMatches see
     * whichever of this method and loadMatches succeeded last.
     */
    public void playMatchesForLive(int tournamentId, int meid, int type) {
        ResourceLiveData<List<Match>> matchRound = dataRepository.playMatchesForTournamentAndRound(tournamentId, meid, type, 1);
        matches.addSource(matchRound, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    matches.postLoading();
                    break;
                case SUCCESS:
                    matches.postSuccess(resource.getData());
                    matches.removeSource(matchRound);
                    break;
                case ERROR:
                    matches.postError(resource.getMessage());
                    break;
            }
        });
    }


    /**
     * Hands the match to the repository without touching any field here; no result is observed
     * through this model.
     */
    public void updateMatch(Match match) {
        dataRepository.updateMatch(match);
    }

    public ResourceLiveData<Tournament> getTournament() {
        return tournament;
    }

    /**
     * Ignores modelClass and always builds a MatchViewModel, so the unchecked cast holds only when
     * a MatchViewModel is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new MatchViewModel(application);
        }
    }


}
