/*
 * Holds the state of a trophy screen: the current user, a tournament or team, its trophy list, and
 * the status of a trophy-generation run. Loading a tournament or team relays its repository states
 * and, on each SUCCESS, points trophy at that owner's trophy stream. trophyObservable is the
 * single repository source that trophy follows at a time; each switch detaches the old one before
 * attaching the new. generateTrophies detaches the trophy list, runs the generation, and on
 * SUCCESS reloads trophies for the held team, or else for the held tournament.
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
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

import java.util.List;

public class TrophyViewModel extends AndroidViewModel {

    private final DataRepository dataRepository;

    private final ResourceLiveData<Me> meLiveData;
    private final ResourceLiveData<Tournament> tournament;
    private final ResourceLiveData<Team> team;
    private final ResourceLiveData<List<Trophy>> trophy;
    private final ResourceLiveData<Status> status;
    /**
     * The trophy stream currently attached to trophy; each load detaches it before replacing it,
     * so the list follows one owner at a time.
     */
    private ResourceLiveData<List<Trophy>> trophyObservable;

    public TrophyViewModel(@NonNull Application application) {
        super(application);

        dataRepository = ((App) application).getRepository();

        ResourceLiveData<Me> meResourceLiveData = dataRepository.loadMe();
        meLiveData = new ResourceLiveData<>();
        // This source is never removed, so the user stays relayed for the ViewModel's life.
        meLiveData.addSource(meResourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    Me me = data.getData();
                    meLiveData.postSuccess(me);
                    break;

                case LOADING:
                    meLiveData.postLoading();
                    break;

                case ERROR:
                    meLiveData.postError(data.getMessage());
                    break;
            }
        });

        tournament = new ResourceLiveData<>();
        team = new ResourceLiveData<>();
        trophy = new ResourceLiveData<>();
        status = new ResourceLiveData<>();
    }

    /**
     * Needs trophyObservable set first; the source stays attached and relays every update until
     * another load or generateTrophies detaches it.
     */
    private void observeTrophy() {
        trophy.addSource(trophyObservable, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    trophy.postSuccess(data.getData());
                    break;

                case LOADING:
                    trophy.postLoading();
                    break;

                case ERROR:
                    trophy.postError(data.getMessage());
                    break;
            }
        });
    }

    public void loadTrophiesForTeam(int teamId) {
        trophy.removeSource(trophyObservable);
        trophyObservable = dataRepository.loadTrophiesForTeam(teamId);
        observeTrophy();
    }

    public void loadTrophiesForTournament(int tournamentId){
        trophy.removeSource(trophyObservable);
        trophyObservable = dataRepository.loadTrophiesForTournament(tournamentId);
        observeTrophy();
    }

    public void loadTournament(int tournamentId) {
        ResourceLiveData<Tournament> tournamentResourceLiveData = dataRepository.loadTournament(tournamentId);
        // This source is never removed, so every SUCCESS it emits reloads the tournament's
        // trophies again, replacing the trophy source each time.
        tournament.addSource(tournamentResourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    tournament.postSuccess(data.getData());

                    loadTrophiesForTournament(tournamentId);

                    break;
                case LOADING:
                    tournament.postLoading();
                    break;
                case ERROR:
                    tournament.postError(data.getMessage());
                    break;
            }
        });
    }

    public void loadTeam(int teamId) {
        ResourceLiveData<Team> teamResourceLiveData = dataRepository.loadTeamById(teamId);
        team.addSource(teamResourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    team.postSuccess(data.getData());
                    // As with the tournament, each team SUCCESS swaps in a fresh trophy source, so
                    // trophies now follow this team.
                    loadTrophiesForTeam(teamId);
                    break;
                case LOADING:
                    team.postLoading();
                    break;
                case ERROR:
                    team.postError(data.getMessage());
                    break;
            }
        });
    }

    public ResourceLiveData<Me> getMeLiveData() {
        return meLiveData;
    }

    public ResourceLiveData<Tournament> getTournament() {
        return tournament;
    }

    public ResourceLiveData<List<Trophy>> getTrophy() {
        return trophy;
    }

    public ResourceLiveData<Team> getTeam() {
        return team;
    }

    public ResourceLiveData<Status> getStatus() {
        return status;
    }

    public void updateMatch(Match match) {
        dataRepository.updateMatch(match);
    }

    public void generateTrophies(boolean delete) {
        // Detaches the trophy list first, so it relays nothing while trophies are regenerated
        // until the reload below attaches a fresh source.
        trophy.removeSource(trophyObservable);
        ResourceLiveData<Status> resourceLiveData = dataRepository.generateTrophies(delete);
        status.addSource(resourceLiveData, data -> {

            switch (data.getStatus()) {
                case SUCCESS:

                    // A held team wins over a held tournament; if neither holds data, no trophies
                    // are reloaded and trophy stays detached.
                    if (team.getValue() != null && team.getValue().getData() != null) {
                        loadTrophiesForTeam(team.getValue().getData().getId());
                    } else if (tournament.getValue() != null && tournament.getValue().getData() != null) {
                        loadTrophiesForTournament(tournament.getValue().getData().getId());
                    }

                    status.postSuccess(data.getData());
                    // The status source is removed only on SUCCESS, so after an ERROR it stays
                    // attached.
                    status.removeSource(resourceLiveData);

                    break;

                case LOADING:
                    status.postLoading();
                    break;

                case ERROR:
                    status.postError(data.getMessage());
                    break;
            }
        });
    }

    /**
     * Builds the view model with the given Application; the requested class is not inspected, so
     * every call returns a TrophyViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new TrophyViewModel(application);
        }
    }

}
