/*
 * Holds the state of one tournament screen and loads it as a chain: a tournament leads to its
 * current season, the season to its phase, and the phase to its ranking and the matches of its
 * active round. The ranking in turn starts the promotions and teams loads, whose results are
 * merged into the ranking rows. Each load asks the repository for a ResourceLiveData, attaches it
 * as a source of a long-lived mediator field and relays its SUCCESS, LOADING and ERROR states. On
 * SUCCESS most loads detach that source and start the next step. Views observe the getters;
 * loadTournament starts the chain, while loadSeasons, loadPhases and loadMatches(int) read values
 * already loaded and do nothing before them.
 */
package com.galromex.sim.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.data.DataRepository;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class TournamentViewModel extends AndroidViewModel {

    private final DataRepository dataRepository;
    private final ResourceLiveData<Me> meLiveData;
    /**
     * Inner mediator fed by loadTournament; its states are copied into tournament, which is the
     * one views observe.
     */
    private final ResourceLiveData<Tournament> tournamentObservable;
    private final ResourceLiveData<Tournament> tournament;
    private final ResourceLiveData<Season> season;
    private final ResourceLiveData<List<Season>> seasons;
    private final ResourceLiveData<Phase> phase;
    private final ResourceLiveData<List<Phase>> phases;
    private final ResourceLiveData<List<Match>> matches;
    private final ResourceLiveData<List<RankingItem>> ranking;
    private final ResourceLiveData<List<Team>> teams;
    private final ResourceLiveData<List<Promotion>> promotions;
    /**
     * Selected match, set only through setValue, so it has no loading or error state.
     */
    private final MutableLiveData<Match> match;
    private final MutableLiveData<Integer> refresh;
    /**
     * Repository source currently attached to tournamentObservable, kept so the next
     * loadTournament call can detach it before attaching a new one.
     */
    private ResourceLiveData<Tournament> tournamentLiveData;
    /**
     * Source for the round currently shown, replaced on each call to the private loadMatches.
     */
    private ResourceLiveData<List<Match>> matchesLiveData;

    public TournamentViewModel(Application application) {
        super(application);

        dataRepository = ((App) application).getRepository();

        ResourceLiveData<Me> resourceLiveData = dataRepository.loadMe();
        meLiveData = new ResourceLiveData<>();
        // Relays the repository's user stream state by state; this source is never removed, so it
        // stays attached for the ViewModel's life.
        meLiveData.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    meLiveData.postSuccess(data.getData());
                    break;
                case LOADING:
                    meLiveData.postLoading();
                    break;
                case ERROR:
                    meLiveData.postError(data.getMessage());
                    break;
            }
        });

        tournamentObservable = new ResourceLiveData<>();
        tournament = new ResourceLiveData<>();
        // Copies every state of tournamentObservable into tournament; this link is permanent,
        // while the repository sources behind tournamentObservable come and go.
        tournament.addSource(tournamentObservable, tournament -> {
            switch (tournament.getStatus()) {
                case SUCCESS:
                    this.tournament.postSuccess(tournament.getData());
                    break;
                case LOADING:
                    this.tournament.postLoading();
                    break;
                case ERROR:
                    this.tournament.postError(tournament.getMessage());
                    break;
            }
        });
        season = new ResourceLiveData<>();
        seasons = new ResourceLiveData<>();
        phase = new ResourceLiveData<>();
        phases = new ResourceLiveData<>();
        matches = new ResourceLiveData<>();
        ranking = new ResourceLiveData<>();
        teams = new ResourceLiveData<>();
        promotions = new ResourceLiveData<>();
        match = new MutableLiveData<>();
        refresh = new MutableLiveData<>();
    }

    public ResourceLiveData<Me> getMe() {
        return meLiveData;
    }

    public ResourceLiveData<Tournament> getTournament() {
        return tournament;
    }

    public ResourceLiveData<Season> getSeason() {
        return season;
    }

    public ResourceLiveData<List<Season>> getSeasons() {
        return seasons;
    }

    public ResourceLiveData<Phase> getPhase() {
        return phase;
    }

    public ResourceLiveData<List<Phase>> getPhases() {
        return phases;
    }

    public ResourceLiveData<List<Match>> getMatches() {
        return matches;
    }

    public ResourceLiveData<List<RankingItem>> getRanking() {
        return ranking;
    }

    public ResourceLiveData<List<Team>> getTeams() {
        return teams;
    }

    public ResourceLiveData<List<Promotion>> getPromotions() {
        return promotions;
    }

    public MutableLiveData<Match> getMatch() {
        return match;
    }

    /**
     * setValue must be called on the main thread; observers see the new match at once.
     */
    public void setMatch(Match match) {
        this.match.setValue(match);
    }

    public MutableLiveData<Integer> getRefresh() {
        return refresh;
    }

    /**
     * Also uses setValue, so callers must be on the main thread; updateRanking calls it from a
     * mediator callback, which runs there.
     */
    public void setRefresh(int tournamentId) {
        this.refresh.setValue(tournamentId);
    }

    public void loadTournament(int tournamentId) {
        // Detaches the previous tournament's source, if any, so a late emission for an earlier id
        // cannot overwrite the new tournament.
        tournamentObservable.removeSource(tournamentLiveData);
        tournamentLiveData = dataRepository.loadTournament(tournamentId);
        tournamentObservable.addSource(tournamentLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:

                    Tournament tournament = data.getData();
                    tournamentObservable.postSuccess(tournament);

                    // A season id of 0 is taken as no season, so the chain stops at the tournament
                    // and season keeps whatever it held before.
                    if (tournament != null && tournament.getSeasonId() != 0) {
                        loadSeason(tournament.getSeasonId());
                    }

                    // Detaching after the first success means later repository updates for this
                    // tournament are not relayed and do not restart the season chain.
                    tournamentObservable.removeSource(tournamentLiveData);

                    break;

                case LOADING:
                    tournamentObservable.postLoading();
                    break;

                case ERROR:
                    tournamentObservable.postError(data.getMessage());
                    break;
            }
        });
    }

    public void loadSeason(int seasonId) {
        ResourceLiveData<Season> resourceLiveData = dataRepository.loadSeason(seasonId);
        // Each call attaches its own source and removes it only after that source's SUCCESS, so a
        // source that reports LOADING or ERROR stays attached and can still deliver later.
        season.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {

                case SUCCESS:

                    Season season = data.getData();
                    this.season.postSuccess(season);

                    if (season != null) {
                        // The chain continues with the season's current phase whenever season data
                        // is present.
                        loadPhase(season.getPhaseId());
                    }

                    this.season.removeSource(resourceLiveData);

                    break;

                case LOADING:
                    this.season.postLoading();
                    break;

                case ERROR:
                    this.season.postError(data.getMessage());
                    break;
            }
        });
    }


    public void loadPhase(int phaseId) {

        ResourceLiveData<Phase> resourceLiveData = dataRepository.loadPhase(phaseId);
        phase.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {

                case SUCCESS:
                    Phase phase = data.getData();
                    this.phase.postSuccess(phase);

                    if (phase != null) {
                        // Ranking and matches are requested together from the same phase: the
                        // ranking takes the phase's season id and the matches its active round,
                        // e.g. round 4 of phase 12.
                        loadRanking(phase.getSeasonId(), phase.getId());
                        loadMatches(phase.getId(), phase.getActiveRound());
                    }

                    this.phase.removeSource(resourceLiveData);

                    break;

                case LOADING:
                    this.phase.postLoading();
                    break;

                case ERROR:
                    this.phase.postError(data.getMessage());
                    break;
            }
        });
    }

    /**
     * Takes the phase id explicitly; the public loadMatches(int) fills it in from the loaded
     * phase.
     */
    private void loadMatches(int phaseId, int round) {
        // Detaches the previous round's source, so a late result for it cannot replace this one.
        matches.removeSource(matchesLiveData);
        matchesLiveData = dataRepository.loadMatchesByRound(phaseId, round);
        matches.addSource(matchesLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    matches.postSuccess(data.getData());
                    // Removes whichever source matchesLiveData points to when this success
                    // arrives, which is the most recently attached round.
                    matches.removeSource(matchesLiveData);
                    break;

                case LOADING:
                    matches.postLoading();
                    break;

                case ERROR:
                    matches.postError(data.getMessage());
                    break;
            }
        });
    }

    public void loadMatches(int round) {
        // Reads the phase currently held; if none has loaded or it carries no data, the call does
        // nothing, so choosing round 3 before the phase arrives loads no matches.
        Resource<Phase> value = phase.getValue();
        if (value != null) {
            Phase data = value.getData();
            if (data != null) {
                loadMatches(data.getId(), round);
            }
        }
    }

    private void loadTeams(int seasonId) {
        // The season id is what this view model hands to the repository's by-tournament team
        // query.
        ResourceLiveData<List<Team>> resourceLiveData = dataRepository.loadTeamsByTournament(seasonId);
        teams.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    List<Team> teamList = data.getData();
                    // Teams are merged into the ranking rows before the team list is published,
                    // and only if the ranking already holds data.
                    mergeTeamsWithRanking(teamList);
                    teams.postSuccess(teamList);
                    teams.removeSource(resourceLiveData);
                    break;

                case LOADING:
                    teams.postLoading();
                    break;

                case ERROR:
                    teams.postError(data.getMessage());
                    break;
            }
        });
    }

    private void loadRanking(int seasonId, int phaseId) {
        ResourceLiveData<List<RankingItem>> resourceLiveData = dataRepository.loadRanking(phaseId);
        ranking.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    List<RankingItem> ranking = data.getData();
                    // Sorts the received list in place, so the same list object is published here
                    // and later patched by the two merge methods.
                    Ranking.sortTable(ranking, false);

                    // Promotions and teams are requested only after a ranking arrives, because
                    // their merges read the ranking's current value and skip the merge when no
                    // ranking data is held.
                    loadPromotions(seasonId);
                    loadTeams(seasonId);

                    this.ranking.postSuccess(ranking);

                    this.ranking.removeSource(resourceLiveData);
                    break;

                case LOADING:
                    this.ranking.postLoading();
                    break;

                case ERROR:
                    this.ranking.postError(data.getMessage());
                    break;
            }
        });
    }


    private void loadPromotions(int tournamentId) {
        ResourceLiveData<List<Promotion>> resourceLiveData = dataRepository.loadPromotions(tournamentId);
        promotions.addSource(resourceLiveData, data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    promotions.postSuccess(data.getData());
                    mergePromotionsWithRanking(data.getData());
                    promotions.removeSource(resourceLiveData);
                    break;

                case LOADING:
                    promotions.postLoading();
                    break;

                case ERROR:
                    promotions.postError(data.getMessage());
                    break;
            }
        });
    }

    /**
     * Sets each promotion on every ranking row with the same position, then republishes the same
     * list; a promotion for position 1 lands on the row ranked 1, a position that no row holds is
     * ignored, and if two promotions share a position the later one wins.
     */
    private void mergePromotionsWithRanking(List<Promotion> promotionList) {

        if (ranking.getValue() != null && ranking.getValue().getData() != null) {

            List<RankingItem> rankingItems = ranking.getValue().getData();

            for (Promotion promotion : promotionList) {
                for (RankingItem rankingItem : rankingItems) {
                    if (rankingItem.getPosition() == promotion.getPosition()) {
                        rankingItem.setPromotion(promotion);
                    }
                }
            }

            ranking.postSuccess(rankingItems);

        }
    }

    /**
     * Sets the team on each row whose team id matches; a team with no row is ignored, and a row
     * with no matching team keeps its previous team.
     */
    private void mergeTeamsWithRanking(List<Team> teamList) {

        if (ranking.getValue() != null && ranking.getValue().getData() != null) {

            List<RankingItem> rankingItems = ranking.getValue().getData();

            for (Team team : teamList) {
                for (RankingItem rankingItem : rankingItems) {
                    if (rankingItem.getTeamId() == team.getId()) {
                        rankingItem.setTeam(team);
                    }
                }
            }

            ranking.postSuccess(rankingItems);
        }
    }

    public void loadSeasons() {
        // Returns without loading unless a tournament with data is already held; the seasons are
        // looked up by that tournament's id.
        if (tournament != null && tournament.getValue() != null && tournament.getValue().getData() != null) {
            Tournament currentTournament = tournament.getValue().getData();
            ResourceLiveData<List<Season>> resourceLiveData = dataRepository.loadSeasons(currentTournament.getId());
            seasons.addSource(resourceLiveData, data -> {
                switch (data.getStatus()) {
                    case SUCCESS:
                        seasons.postSuccess(data.getData());
                        seasons.removeSource(resourceLiveData);
                        break;

                    case LOADING:
                        seasons.postLoading();
                        break;

                    case ERROR:
                        seasons.postError(data.getMessage());
                        break;
                }
            });
        }
    }

    public void loadPhases() {
        // Returns without loading unless a season with data is held; the phases are looked up by
        // that season's id.
        if (season != null && season.getValue() != null && season.getValue().getData() != null) {
            Season currentSeason = season.getValue().getData();
            ResourceLiveData<List<Phase>> resourceLiveData = dataRepository.loadPhases(currentSeason.getId());
            phases.addSource(resourceLiveData, data -> {
                switch (data.getStatus()) {
                    case SUCCESS:
                        phases.postSuccess(data.getData());
                        phases.removeSource(resourceLiveData);
                        break;

                    case LOADING:
                        phases.postLoading();
                        break;

                    case ERROR:
                        phases.postError(data.getMessage());
                        break;
                }
            });
        }
    }

    public void updateMatch(Match match) {
        // Touches no LiveData here; the ranking and the matches change only through updateRanking.
        dataRepository.updateMatch(match);
    }

    /**
     * Recomputes the tables, reloads them and the round, then posts 1995 so the scoreboard closes.
     */
    public void updateRanking(int seasonId, int phaseId, int sport, int round) {
        // The ranking mediator also hosts this Boolean source, but its callback never posts into
        // ranking; it only waits for SUCCESS.
        ResourceLiveData<Boolean> resourceLiveData = dataRepository.updateRanking(seasonId, sport);
        ranking.addSource(resourceLiveData, data -> {
            // LOADING and ERROR are ignored, so after a failure the source stays attached and no
            // reload or refresh happens.
            if (data.getStatus() == Resource.DataStatus.SUCCESS) {
                ranking.removeSource(resourceLiveData);
                loadRanking(seasonId, phaseId);
                loadMatches(phaseId, round);
                // The refresh signal goes out right after the reloads are requested, not after
                // they finish.
                setRefresh(Refresh.SCORE_CODE);
            }
        });
    }

    /**
     * Builds the view model with the given Application; the requested class is not inspected, so
     * every call returns a TournamentViewModel.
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
            return (T) new TournamentViewModel(application);
        }
    }

}
