package com.galromex.sim.tournament.dao;

import androidx.lifecycle.LiveData;

import com.galromex.sim.tournament.model.Phase;

import java.util.List;

/**
 * Data access for tournament phases.
 */
public interface PhaseDao {

    /**
     * The single-phase insert returns a long, while the varargs insert returns nothing.
     */
    long insert(Phase phase);

    void insert(Phase... phases);

    void update(Phase... phases);

    void delete(Phase phase);

    Phase readPhaseById(long phaseId);

    LiveData<Phase> readById(long phaseId);

    List<Phase> readAll();

    Phase readPhaseBySeasonAndType(int seasonId, int type);

    LiveData<List<Phase>> readBySeasonId(long trnId);

    List<Phase> readPhasesForSeason(int trnId);

    Phase readActivePhase(int seasonId);

    void deleteBySeasonId(long seasonId);

    void updateMaxRounds(long phaseId);

    /**
     * This overload takes the value to store, unlike the one-argument form.
     */
    void updateMaxRounds(long phaseId, int maxrounds);

    void updateActiveRound(long phaseId);

    void updateActiveRound(long phaseId, int round);

    int count();
}
