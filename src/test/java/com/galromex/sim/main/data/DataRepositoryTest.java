package com.galromex.sim.main.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.ResourceManager;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The data path as the app runs it: App, DataRepository, the tasks on one background thread, Room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DataRepositoryTest {

    private final ThreadPoolExecutor tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private App app;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        // the repository keeps the first database it is given; each test has a new App
        Field instance = DataRepository.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        waitFor(() -> true);
        if (db != null) db.close();
        tasks.shutdown();
    }

    @Test
    public void firstLaunchImportsTheBundledWorldAndFindsMyNextMatch() throws InterruptedException {
        MainViewModel viewModel = new MainViewModel(app);
        for (LiveData<?> data : Arrays.asList(viewModel.getMeLiveData(), viewModel.getStatus(), viewModel.getTournaments(),
                viewModel.getActiveTournament(), viewModel.getNextMatch(), viewModel.getTeamItems(), viewModel.getMatchRankingItems())) {
            data.observeForever(value -> { });
        }
        viewModel.findMe();
        waitFor(() -> data(viewModel.getStatus()) != null && data(viewModel.getStatus()).getRequestCode() == 444
                && data(viewModel.getTeamItems()) != null && data(viewModel.getMatchRankingItems()) != null);

        Me me = data(viewModel.getMeLiveData());
        assertEquals(1101, me.getIdent());
        assertEquals(2021, me.getSeason());
        assertEquals(1, me.getWeek());
        assertTrue(me.getTeamId() > 0 && me.getLeagueMatches() > 0 && me.getGroupsMatches() > 0 && me.getKnockoutMatches() > 0);

        int[] types = new int[4];
        for (Tournament tournament : database().getTournamentDao().readAllTournaments()) {
            types[tournament.getType()]++;
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            assertEquals(2021, season.getNumber());
            assertEquals(season.getPhaseId(), db.getPhaseDao().readPhasesForSeason(season.getId()).get(0).getId());
            assertEquals(tournament.getName(), 16, db.getTeamBindDao().readForSeason(tournament.getId(), 2021).size());
            assertTrue(db.getMatchDao().countAllForSeason(season.getId()) > 0);
            for (RankingItem item : db.getRankingItemDao().readForSeason(tournament.getId(), 2021)) {
                assertTrue(item.getName(), item.getTeamId() > 0);
            }
        }
        assertEquals(Arrays.asList(0, 4, 1, 4), Arrays.asList(types[0], types[1], types[2], types[3]));

        Match next = data(viewModel.getNextMatch());
        assertEquals(1, data(viewModel.getActiveTournament()).getType());
        assertTrue(next.getTeamAid() == me.getTeamId() || next.getTeamBid() == me.getTeamId());
        HashSet<Integer> sides = new HashSet<>(Arrays.asList(next.getTeamAid(), next.getTeamBid()));
        List<Team> teams = data(viewModel.getTeamItems());
        assertEquals(sides, new HashSet<>(Arrays.asList(teams.get(0).getId(), teams.get(1).getId())));
        List<RankingItem> rows = data(viewModel.getMatchRankingItems());
        assertEquals(sides, new HashSet<>(Arrays.asList(rows.get(0).getTeamId(), rows.get(1).getTeamId())));
    }

    @Test
    public void importOfAnUnreadableDocumentEndsInError() throws InterruptedException {
        ResourceLiveData<Status> result = app.getRepository().importData("[]", true);
        result.observeForever(value -> { });
        waitFor(() -> result.getValue() != null && result.getValue().getStatus() != Resource.DataStatus.LOADING);

        assertEquals(Resource.DataStatus.ERROR, result.getValue().getStatus());
        assertEquals("Loading data error, swipe to refresh...", result.getValue().getMessage());
    }

    @Test
    public void repositoryTasksStoreTheEditAndCarryNewNamesIntoEveryCopy() throws InterruptedException {
        DataRepository repository = app.getRepository();
        ResourceLiveData<Status> imported = repository.importData(ResourceManager.readAsset(app.getAssets(), "tournaments1x4x16.json"), true);
        imported.observeForever(value -> { });
        waitFor(() -> data(imported) != null && data(imported).getRequestCode() == 444);

        Team team = database().getTeamDao().readTeamByIdent(1102);
        Tournament league = db.getTournamentDao().readTournamentById(team.getTournamentId());
        Match match = db.getMatchDao().readForPhase(db.getSeasonDao().readSeasonById(league.getSeasonId()).getPhaseId()).get(0);
        Trophy trophy = new Trophy();
        trophy.setTeamId(team.getId());
        trophy.setTournamentId(league.getId());
        db.getTrophyDao().insert(trophy);

        match.setTeamAGoals("2");
        match.setTeamBGoals("1");
        match.setStatus(5);
        repository.updateMatch(match);
        team.setName("Renamed");
        repository.updateTeamName(team);
        team.setColor("#000000");
        repository.updateTeam(team);
        league.setName("Premier");
        repository.updateTournamentName(league);
        waitFor(() -> true); // the editor hands over the object it changed, one edit at a time
        league.setCountry("Land");
        repository.updateCountryName(league);
        waitFor(() -> true);

        assertEquals("#000000", db.getTeamDao().readTeamById(team.getId()).getColor());
        for (Match stored : db.getMatchDao().readForPhase(match.getPhaseId())) {
            if (stored.getId() == match.getId()) assertEquals(Arrays.asList("2", "1", 5), Arrays.asList(stored.getTeamAGoals(), stored.getTeamBGoals(), stored.getStatus()));
            if (stored.getTeamAid() == team.getId()) assertEquals("Renamed", stored.getTeamA());
            if (stored.getTeamBid() == team.getId()) assertEquals("Renamed", stored.getTeamB());
        }
        for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) {
            if (item.getTeamId() == team.getId()) assertEquals("Renamed", item.getName());
        }
        for (TeamBind bind : db.getTeamBindDao().readAll()) {
            if (bind.getTeamId() == team.getId()) assertEquals("Renamed", bind.getName());
        }
        Trophy storedTrophy = db.getTrophyDao().readAll().get(0);
        assertEquals(Arrays.asList("Renamed", "Premier"), Arrays.asList(storedTrophy.getName(), storedTrophy.getTournamentName()));
        assertEquals("Premier", db.getPromotionDao().readForSeason(league.getSeasonId()).get(0).getTournamentName());
        int inLand = 0;
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            if ("Land".equals(tournament.getCountry())) inLand++;
        }
        assertEquals(2, inLand); // the league and the cup of that country
        assertEquals("Land", db.getTeamDao().readTeamById(team.getId()).getCountry());
    }

    private AppDatabase database() {
        db = Room.databaseBuilder(app, AppDatabase.class, "sportsim").allowMainThreadQueries().build();
        return db;
    }

    private static <T> T data(LiveData<Resource<T>> liveData) {
        return liveData.getValue() == null ? null : liveData.getValue().getData();
    }

    /**
     * Runs the main looper until the condition holds and no task is queued or running.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        } while (!(condition.getAsBoolean() && tasks.getCompletedTaskCount() == tasks.getTaskCount()));
        shadowOf(getMainLooper()).idle();
    }
}
