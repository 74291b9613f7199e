/*
 * Supports team and tournament editing screens by loading records from the repository into
 * observable fields and writing edits back. Loading the player record at construction also
 * triggers a countries load on each success. The single-item and by-country loaders remember the
 * source they attached and detach it on the next call, so only the latest request feeds their
 * field; the list and count loaders just add sources. The update methods read the team or
 * tournament currently held, change it in place, and pass it to the repository.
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
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class TeamViewModel extends AndroidViewModel {

    private final DataRepository dataRepository;
    private final ResourceLiveData<Me> meLiveData;
    private final ResourceLiveData<List<Tournament>> tournaments;
    private final ResourceLiveData<List<Team>> teams;
    private final ResourceLiveData<List<String>> countries;
    private final ResourceLiveData<Tournament> tournament;
    private final ResourceLiveData<Team> team;
    private final ResourceLiveData<Integer> seasonsNum;
    /**
     * These three fields hold the source most recently attached by their loader, so the next call
     * can detach it before attaching a new one.
     */
    private ResourceLiveData<Tournament> tournamentResourceLiveData;
    private ResourceLiveData<Team> teamResourceLiveData;
    private ResourceLiveData<List<Tournament>> tournamentsResourceLiveData;


    public TeamViewModel(@NonNull Application application) {
        super(application);
        dataRepository = ((App) application).getRepository();
        ResourceLiveData<Me> meResourceLiveData = dataRepository.loadMe();
        meLiveData = new ResourceLiveData<>();
        meLiveData.addSource(meResourceLiveData, meResource -> {
            switch (meResource.getStatus()) {
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case SUCCESS:
                    Me data = meResource.getData();
                    meLiveData.postSuccess(data);

                    // Runs on every SUCCESS from the loadMe source, and each run attaches another
                    // countries source that is never removed.
                    loadCountries();

                    break;
                case ERROR:
                    meLiveData.postError(meResource.getMessage());
                    break;
            }
        });

        countries = new ResourceLiveData<>();
        tournaments = new ResourceLiveData<>();
        teams = new ResourceLiveData<>();
        tournament = new ResourceLiveData<>();
        team = new ResourceLiveData<>();
        seasonsNum = new ResourceLiveData<>();
    }


    /**
     * The repository returns the updated record, which is relayed into the same meLiveData the
     * constructor feeds; unlike that source, this one is detached after its first success.
     */
    public void appendCoin(int append) {
        ResourceLiveData<Me> meResourceLiveData = dataRepository.appendCoin(append);
        meLiveData.addSource(meResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    meLiveData.postSuccess(resource.getData());
                    meLiveData.removeSource(meResourceLiveData);
                    break;
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case ERROR:
                    meLiveData.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * Sources added here are never removed, so each one keeps posting into countries for the
     * model's lifetime.
     */
    public void loadCountries() {
        ResourceLiveData<List<String>> listResourceLiveData = dataRepository.loadCountries();
        countries.addSource(listResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    countries.postSuccess(resource.getData());
                    break;
                case LOADING:
                    countries.postLoading();
                    break;
                case ERROR:
                    countries.postError(resource.getMessage());
                    break;
            }
        });
    }


    /**
     * Detaches its source after the first success; on LOADING or ERROR the source stays attached
     * and can still post later.
     */
    public void loadTeamsByTournament(int seasonId) {
        ResourceLiveData<List<Team>> teamsResourceLiveData = dataRepository.loadTeamsByTournament(seasonId);
        teams.addSource(teamsResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    teams.postSuccess(resource.getData());
                    teams.removeSource(teamsResourceLiveData);
                    break;
                case LOADING:
                    teams.postLoading();
                    break;
                case ERROR:
                    teams.postError(resource.getMessage());
                    break;
            }

        });
    }


    public void loadTournamentById(int tournamentId) {
        // Detaching the previous lookup first keeps a slower answer for an earlier id from
        // overwriting the tournament just requested.
        tournament.removeSource(tournamentResourceLiveData);
        tournamentResourceLiveData = dataRepository.loadTournament(tournamentId);
        tournament.addSource(tournamentResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    tournament.postSuccess(resource.getData());
                    break;
                case LOADING:
                    tournament.postLoading();
                    break;
                case ERROR:
                    tournament.postError(resource.getMessage());
                    break;
            }
        });
    }

    public void loadTeamById(int teamId) {
        // Clearing the value first means that, until the new team loads, the update methods that
        // read team find no value and do nothing, and observers stop showing the previous team.
        team.setValue(null);
        team.removeSource(teamResourceLiveData);
        teamResourceLiveData = dataRepository.loadTeamById(teamId);
        team.addSource(teamResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    team.postSuccess(resource.getData());
                    break;
                case LOADING:
                    team.postLoading();
                    break;
                case ERROR:
                    team.postError(resource.getMessage());
                    break;
            }
        });
    }

    /**
     * As in loadTournamentById, the previous source is detached first.
     */
    public void loadTournamentsByCountry(String country) {
        tournaments.removeSource(tournamentsResourceLiveData);
        // The country string is passed to the repository unchanged, whatever its value.
        tournamentsResourceLiveData = dataRepository.loadTournamentsByCountry(country);
        tournaments.addSource(tournamentsResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    tournaments.postSuccess(resource.getData());
                    break;
                case LOADING:
                    tournaments.postLoading();
                    break;
                case ERROR:
                    tournaments.postError(resource.getMessage());
                    break;
            }

        });
    }


    /**
     * Only SUCCESS is relayed; LOADING and ERROR leave seasonsNum at its previous value, and the
     * source is never detached.
     */
    public void countSeasons() {
        ResourceLiveData<Integer> integerResourceLiveData = dataRepository.countSeasons();
        seasonsNum.addSource(integerResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    seasonsNum.postSuccess(resource.getData());
                    break;

            }

        });

    }

    public ResourceLiveData<Me> getMeLiveData() {
        return meLiveData;
    }

    public ResourceLiveData<List<String>> getCountries() {
        return countries;
    }

    public ResourceLiveData<List<Team>> getTeams() {
        return teams;
    }

    public ResourceLiveData<Team> getTeam() {
        return team;
    }

    public ResourceLiveData<List<Tournament>> getTournaments() {
        return tournaments;
    }

    public ResourceLiveData<Tournament> getTournament() {
        return tournament;
    }

    public ResourceLiveData<Integer> getSeasonsNum() {
        return seasonsNum;
    }


    /**
     * Passes the match to the repository; nothing in this model changes.
     */
    public void updateMatch(Match match) {
        dataRepository.updateMatch(match);
    }
    /**
     * Passes force straight to the repository; no result is exposed here.
     */
    public void generateTrophies(boolean force){
        dataRepository.generateTrophies(force);
    }
    /**
     * Acts only once a loadTeamById result with data is held; it changes the held Team object
     * itself, so anything already holding that object sees the new color before the repository
     * update.
     */
    public void updateTeamColor(String rgb) {
        boolean valid = getTeam() != null && getTeam().getValue() != null && getTeam().getValue().getData() != null;
        if (valid) {
            Team team_ = getTeam().getValue().getData();
            team_.setColor(rgb);
            dataRepository.updateTeam(team_);
        }
    }

    /**
     * A null team is silently ignored.
     */
    public void updateTeam(Team tm) {
        if (tm != null)
            dataRepository.updateTeam(tm);
    }

    /**
     * Makes the same in-place change as updateTeamColor, but saves through updateTeamName instead
     * of updateTeam.
     */
    public void updateTeamName(String name) {
        boolean valid = getTeam() != null && getTeam().getValue() != null && getTeam().getValue().getData() != null;
        if (valid) {
            Team team_ = getTeam().getValue().getData();
            team_.setName(name);
            dataRepository.updateTeamName(team_);
        }
    }

    /**
     * Needs a tournament loaded by loadTournamentById, otherwise the call does nothing; the held
     * Tournament is renamed in place before it is saved.
     */
    public void updateTournamentName(String name) {
        boolean valid = getTournament() != null && getTournament().getValue() != null && getTournament().getValue().getData() != null;
        if (valid) {
            Tournament tournament = getTournament().getValue().getData();
            tournament.setName(name);
            dataRepository.updateTournamentName(tournament);
        }
    }

    /**
     * Sets the country on the held tournament and saves it through updateCountryName; does nothing
     * while no tournament data is held.
     */
    public void updateCountryName(String name) {
        boolean valid = getTournament() != null && getTournament().getValue() != null && getTournament().getValue().getData() != null;
        if (valid) {
            Tournament tournament = getTournament().getValue().getData();
            tournament.setCountry(name);
            dataRepository.updateCountryName(tournament);
        }
    }

    /**
     * Always builds a TeamViewModel regardless of modelClass, so the cast is valid only when that
     * class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new TeamViewModel(application);
        }
    }
}
