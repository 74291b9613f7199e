/*
 * Checks the data path the app uses: importing the bundled world, reading it back through
 * MainViewModel and the DAOs, failed imports and resets, and repository edits. Each call that runs
 * in the background is followed by settle() before its result is read. Results handed back as
 * ResourceLiveData get an empty observer so they stay observed while settle() waits. Edits through
 * the repository are checked against the rows Room stores afterwards.
 */
package com.galromex.sim.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The data path as the app runs it: App, DataRepository, the tasks on a background thread, Room.
 */
public class DataRepositoryTest extends GameTestBase {

    @Test
    public void firstLaunchImportsTheBundledWorldAndFindsMyNextMatch() throws InterruptedException {
        MainViewModel viewModel = startGame();

        Me me = data(viewModel.getMeLiveData());
        // Values fixed by the bundled world at first launch.
        assertEquals(1101, me.getIdent());
        assertEquals(2021, me.getSeason());
        assertEquals(1, me.getWeek());
        assertTrue(me.getTeamId() > 0 && me.getLeagueMatches() > 0 && me.getGroupsMatches() > 0 && me.getKnockoutMatches() > 0);

        // One counter per tournament type; a type outside 0 to 3 would throw here.
        int[] types = new int[4];
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            types[tournament.getType()]++;
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            assertEquals(2021, season.getNumber());
            assertEquals(season.getPhaseId(), db.getPhaseDao().readPhasesForSeason(season.getId()).get(0).getId());
            // The tournament's name is the failure message, so a failing assert shows which
            // tournament lacks its 16 teams for 2021.
            assertEquals(tournament.getName(), 16, db.getTeamBindDao().readForSeason(tournament.getId(), 2021).size());
            assertTrue(db.getMatchDao().countAllForSeason(season.getId()) > 0);
            for (RankingItem item : db.getRankingItemDao().readForSeason(tournament.getId(), 2021)) {
                assertTrue(item.getName(), item.getTeamId() > 0);
            }
        }
        // Counts per type 0, 1, 2 and 3.
        assertEquals(Arrays.asList(0, 4, 1, 4), Arrays.asList(types[0], types[1], types[2], types[3]));

        Match next = data(viewModel.getNextMatch());
        // The first match found is in a type-1 tournament.
        assertEquals(1, data(viewModel.getActiveTournament()).getType());
        assertTrue(next.getTeamAid() == me.getTeamId() || next.getTeamBid() == me.getTeamId());
        HashSet<Integer> sides = new HashSet<>(Arrays.asList(next.getTeamAid(), next.getTeamBid()));
        List<Team> teams = data(viewModel.getTeamItems());
        // Sets compare the two sides without regard to which one plays first.
        assertEquals(sides, new HashSet<>(Arrays.asList(teams.get(0).getId(), teams.get(1).getId())));
        List<RankingItem> rows = data(viewModel.getMatchRankingItems());
        assertEquals(sides, new HashSet<>(Arrays.asList(rows.get(0).getTeamId(), rows.get(1).getTeamId())));
    }

    @Test
    public void importOfAnUnreadableDocumentEndsInError() throws InterruptedException {
        // "[]" cannot be read as the expected document, so the import must end in the error status
        // with the message the user sees.
        ResourceLiveData<Status> result = app.getRepository().importData("[]", true);
        result.observeForever(value -> { });
        settle();

        assertEquals(Resource.DataStatus.ERROR, result.getValue().getStatus());
        assertEquals("Loading data error, swipe to refresh...", result.getValue().getMessage());
    }

    @Test
    public void anImportWithoutAnAssociationKeepsMyTeamAndAFailedResetLeavesTheNextOneOpen() throws InterruptedException {
        MainViewModel viewModel = startGame();
        int myTeam = data(viewModel.getMeLiveData()).getTeamId();
        // An import of "{}" succeeds and leaves the stored Me's team unchanged.
        ResourceLiveData<Status> result = app.getRepository().importData("{}", false);
        result.observeForever(value -> { });
        settle();
        assertEquals(Resource.DataStatus.SUCCESS, result.getValue().getStatus());
        assertEquals(myTeam, db.getMeDao().readFirst().getTeamId());

        // The failed reset reports ERROR; the following reset must still run and reach its normal
        // status.
        viewModel.resetGameMyFormat("[]");
        settle();
        assertEquals(Resource.DataStatus.ERROR, viewModel.getStatus().getValue().getStatus());
        viewModel.resetGame("tournaments1x4x16");
        settle();
        assertEquals(444, status(viewModel));
    }

    @Test
    public void repositoryTasksStoreTheEditAndCarryNewNamesIntoEveryCopy() throws InterruptedException {
        startGame();
        Team team = db.getTeamDao().readTeamByIdent(1102);
        Tournament league = db.getTournamentDao().readTournamentById(team.getTournamentId());
        Match match = db.getMatchDao().readForPhase(db.getSeasonDao().readSeasonById(league.getSeasonId()).getPhaseId()).get(0);
        // The trophy is stored without names; after the edit it carries the edited team and
        // tournament names.
        Trophy trophy = new Trophy();
        trophy.setTeamId(team.getId());
        trophy.setTournamentId(league.getId());
        db.getTrophyDao().insert(trophy);

        // Goals are stored as strings; the match is read back from the stored rows below to show
        // the update was saved.
        match.setTeamAGoals("2");
        match.setTeamBGoals("1");
        match.setStatus(5);
        app.getRepository().updateMatch(match);
        edit(team, league);

        assertEditedEverywhere();
        for (Match stored : db.getMatchDao().readForPhase(match.getPhaseId())) {
            // Only the updated match is checked; other matches in the phase are left alone.
            if (stored.getId() == match.getId()) assertEquals(Arrays.asList("2", "1", 5), Arrays.asList(stored.getTeamAGoals(), stored.getTeamBGoals(), stored.getStatus()));
        }
        Trophy storedTrophy = db.getTrophyDao().readAll().get(0);
        assertEquals(Arrays.asList("Edited", "Premier"), Arrays.asList(storedTrophy.getName(), storedTrophy.getTournamentName()));
        int inLand = 0;
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            if ("Land".equals(tournament.getCountry())) inLand++;
        }
        assertEquals(2, inLand); // the league and the cup of that country
    }
}
