/*
 * Holds team ranking data for a screen. The current player record is loaded once at construction.
 * loadTeamsByTournament fetches rankings for a mode and season into the list exposed by
 * getRankings. generateTeamsRanking asks the repository to build rankings for a season and
 * publishes its Boolean result through getGenerator. Both methods attach a repository source whose
 * lambda re-posts loading, success or error, and they detach that source after its first success.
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
import com.galromex.sim.tournament.model.TeamRanking;

import java.util.List;

public class TeamRankingViewModel extends AndroidViewModel {

    private final DataRepository dataRepository;
    private final ResourceLiveData<Me> meLiveData;
    /**
     * Holds TeamRanking rows despite its name; getRankings is its only accessor.
     */
    private final ResourceLiveData<List<TeamRanking>> teams;
    private final ResourceLiveData<List<String>> countries;
    private final ResourceLiveData<Boolean> generator;


    public TeamRankingViewModel(@NonNull Application application) {
        super(application);
        // Requires the Application to be App; any other type makes this cast throw.
        dataRepository = ((App) application).getRepository();
        ResourceLiveData<Me> meResourceLiveData = dataRepository.loadMe();
        meLiveData = new ResourceLiveData<>();
        // Left attached for the model's lifetime, so later Me emissions keep flowing to
        // meLiveData.
        meLiveData.addSource(meResourceLiveData, meResource -> {
            switch (meResource.getStatus()) {
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case SUCCESS:
                    meLiveData.postSuccess(meResource.getData());
                    break;
                case ERROR:
                    meLiveData.postError(meResource.getMessage());
                    break;
            }
        });

        countries = new ResourceLiveData<>();
        teams = new ResourceLiveData<>();
        generator = new ResourceLiveData<>();

    }

    /**
     * Each call attaches its own source, and all of them post into teams until they succeed, so
     * the last success decides what getRankings holds.
     */
    public void loadTeamsByTournament(int mode, int seasonId) {
        ResourceLiveData<List<TeamRanking>> teamsResourceLiveData = dataRepository.loadTeamsRanking(mode, seasonId);
        teams.addSource(teamsResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    teams.postLoading();
                    break;
                case SUCCESS:
                    teams.postSuccess(resource.getData());
                    teams.removeSource(teamsResourceLiveData);
                    break;
                case ERROR:
                    teams.postError(resource.getMessage());
                    break;
            }

        });
    }

    /**
     * This method does not reload rankings; the Boolean result is only posted to generator, so a
     * caller that wants fresh rankings calls loadTeamsByTournament after seeing SUCCESS.
     */
    public void generateTeamsRanking(int seasonId) {
        ResourceLiveData<Boolean> booleanResourceLiveData = dataRepository.generateTeamsRanking(seasonId);
        generator.addSource(booleanResourceLiveData, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    generator.postLoading();
                    break;
                case SUCCESS:
                    generator.postSuccess(resource.getData());
                    generator.removeSource(booleanResourceLiveData);
                    break;
                case ERROR:
                    generator.postError(resource.getMessage());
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

    public ResourceLiveData<List<TeamRanking>> getRankings() {
        return teams;
    }

    public ResourceLiveData<Boolean> getGenerator() {
        return generator;
    }

    /**
     * Always builds a TeamRankingViewModel whatever class is requested, so the cast holds only for
     * that class.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new TeamRankingViewModel(application);
        }
    }
}
