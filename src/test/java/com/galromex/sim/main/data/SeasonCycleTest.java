package com.galromex.sim.main.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.ResourceManager;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.backup.ExportTeamsTask;
import com.galromex.sim.main.task.backup.ExportTournamentsTask;
import com.galromex.sim.main.task.backup.ImportTeamsTask;
import com.galromex.sim.main.task.backup.ImportTournamentsTask;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.main.viewmodel.MatchViewModel;
import com.galromex.sim.main.viewmodel.TeamRankingViewModel;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.helper.Winner;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.TeamRanking;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The season cycle on the bundled world, driven through the view models as the screens drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SeasonCycleTest {

    private final ThreadPoolExecutor tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private App app;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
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
    public void aSeasonPlayedWeekByWeekEndsWithTrophiesAndRankingAndTheNextStarts() throws InterruptedException {
        MainViewModel viewModel = startGame();
        Me first = data(viewModel.getMeLiveData());
        playSeason(viewModel);

        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            if (tournament.isLeagueType()) continue;
            List<Phase> phases = db.getPhaseDao().readPhasesForSeason(season.getId());
            Phase knockout = phases.get(phases.size() - 1);
            assertEquals(knockout.getId(), season.getPhaseId());
            List<Match> matches = db.getMatchDao().readForPhase(knockout.getId());
            if (tournament.isGroupsType()) {
                Map<String, Integer> table = new HashMap<>();
                for (RankingItem item : db.getRankingItemDao().readForPhase(phases.get(0).getId())) {
                    table.put(item.getGroupa() + item.getPosition(), item.getTeamId());
                }
                for (Match match : matches.subList(0, 8)) { // the quarter-finals, both legs
                    assertEquals(table.get(match.getBindA()), (Integer) match.getTeamAid());
                    assertEquals(table.get(match.getBindB()), (Integer) match.getTeamBid());
                }
            }
            assertRoundsFollowTheirWinners(matches);
        }

        viewModel.startNewSeason(5);
        waitFor(() -> status(viewModel) == 444 && data(viewModel.getMeLiveData()).getSeason() == 2022
                && data(viewModel.getNextMatch()) != null && data(viewModel.getNextMatch()).getSeason() == 2022);

        Me me = data(viewModel.getMeLiveData());
        assertEquals(Arrays.asList(1, first.getCoins() + 5, first.getLeagueMatches(), first.getGroupsMatches(), first.getKnockoutMatches()),
                Arrays.asList(me.getWeek(), me.getCoins(), me.getLeagueMatches(), me.getGroupsMatches(), me.getKnockoutMatches()));
        assertEquals(1, data(viewModel.getNextMatch()).getStatus());
        playWeek(viewModel);

        Set<Integer> qualified = new HashSet<>();
        int trophies = 0;
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            assertEquals(2022, season.getNumber());
            Season last = db.getSeasonDao().readSeasonByNumber(tournament.getId(), 2021);
            assertEquals(5, last.getStatus());
            assertEquals(0, season.getStatus());
            Map<Integer, Integer> places = new HashMap<>();
            for (Trophy trophy : db.getTrophyDao().readAll()) {
                if (trophy.getTournamentId() == tournament.getId()) places.put(trophy.getPosition(), trophy.getTeamId());
            }
            trophies += places.size();
            if (tournament.isLeagueType()) {
                List<RankingItem> table = db.getRankingItemDao().readForSeason(tournament.getId(), 2021);
                for (RankingItem item : table) {
                    Team team = db.getTeamDao().readTeamById(item.getTeamId());
                    assertEquals(last.getRating() - 0.2f * (item.getPosition() - 1), team.getRate(), 0.001f);
                    if (item.getPosition() <= 4) {
                        qualified.add(item.getTeamId());
                        assertEquals((Integer) item.getTeamId(), places.get(item.getPosition()));
                    }
                }
                assertEquals(4, places.size());
            } else {
                List<Phase> phases = db.getPhaseDao().readPhasesForSeason(last.getId());
                List<Team> finalists = assertRoundsFollowTheirWinners(db.getMatchDao().readForPhase(phases.get(phases.size() - 1).getId()));
                assertEquals(places.toString(), Arrays.asList(finalists.get(0).getId(), finalists.get(1).getId()), Arrays.asList(places.get(1), places.get(2)));
            }
            assertEquals(16, db.getTeamBindDao().readForSeason(tournament.getId(), 2022).size());
            assertEquals(db.getPhaseDao().readPhasesForSeason(season.getId()).get(0).getId(), season.getPhaseId());
        }
        assertEquals(4 * 4 + 5 * 2, trophies);
        Set<Integer> continental = new HashSet<>();
        for (TeamBind bind : db.getTeamBindDao().readForSeason(db.getTournamentDao().readTournamentByType(2).get(0).getId(), 2022)) {
            continental.add(bind.getTeamId());
        }
        assertEquals(qualified, continental);

        viewModel.generateTrophies(true);
        waitFor(() -> status(viewModel) == 777);
        assertEquals(trophies, db.getTrophyDao().readAll().size());

        TeamRankingViewModel ranking = new TeamRankingViewModel(app);
        ranking.getRankings().observeForever(value -> { });
        ranking.getGenerator().observeForever(value -> { });
        Map<Integer, Float> sums = new HashMap<>();
        for (TeamRanking row : db.getTeamRankingDao().readAll()) sums.merge(row.getTeamId(), row.getPoints(), Float::sum);
        for (int mode : new int[]{2, 0}) { // the last five seasons, all time
            ranking.loadTeamsByTournament(mode, 2022);
            waitFor(() -> true);
            Map<Integer, Float> merged = new HashMap<>();
            for (TeamRanking row : data(ranking.getRankings())) merged.put(row.getTeamId(), row.getPoints());
            assertEquals(sums, merged);
        }
        db.getTeamRankingDao().deleteAll();
        ranking.generateTeamsRanking(2021); // one season again
        waitFor(() -> true);
        ranking.loadTeamsByTournament(1, 2021);
        waitFor(() -> true);
        List<TeamRanking> season2021 = data(ranking.getRankings());
        assertEquals(16, season2021.size());
        for (int i = 1; i < season2021.size(); i++) {
            assertTrue(season2021.get(i - 1).getPoints() >= season2021.get(i).getPoints());
            assertEquals(season2021.get(i).getTeamId(), season2021.get(i).getTeam().getId());
        }
    }

    @Test
    public void myRoundIsPlayedLiveWithEventsAndTheOthersInTheBackground() throws InterruptedException {
        MainViewModel main = startGame();
        Match next = data(main.getNextMatch());
        Me me = data(main.getMeLiveData());
        MatchViewModel viewModel = new MatchViewModel.Factory(app).create(MatchViewModel.class);
        for (LiveData<?> data : Arrays.asList(viewModel.getMatch(), viewModel.getMatches(), viewModel.getTeams(), viewModel.getTournament())) {
            data.observeForever(value -> { });
        }
        viewModel.findMatch(next.getId());
        waitFor(() -> data(viewModel.getTournament()) != null && data(viewModel.getMatches()) != null && data(viewModel.getTeams()) != null);
        assertEquals(2, data(viewModel.getTeams()).size());

        viewModel.playMatchesForLive(next.getTournamentId(), me.getId(), 0);
        viewModel.playMatchesForRest(next.getTournamentId(), me.getId(), 0);
        waitFor(() -> data(main.getMeLiveData()).getWeek() == 2);

        List<Match> live = data(viewModel.getMatches());
        assertEquals(8, live.size());
        boolean mine = false;
        for (Match match : live) {
            assertEquals(Arrays.asList(next.getTournamentId(), 1, 5), Arrays.asList(match.getTournamentId(), match.getRound(), match.getStatus()));
            assertEquals(Integer.parseInt(match.getTeamAGoals()) + Integer.parseInt(match.getTeamBGoals()), match.getEventList().size());
            mine |= match.getId() == next.getId();
        }
        assertTrue(mine);
        Me after = data(main.getMeLiveData());
        assertEquals(Arrays.asList(me.getLeagueMatches() - 32, me.getGroupsMatches(), me.getKnockoutMatches()),
                Arrays.asList(after.getLeagueMatches(), after.getGroupsMatches(), after.getKnockoutMatches()));
    }

    @Test
    public void aScoreSetByHandIsStoredAndTheTableRecomputed() throws InterruptedException {
        Match next = data(startGame().getNextMatch());
        TournamentViewModel viewModel = new TournamentViewModel(app);
        for (LiveData<?> data : Arrays.asList(viewModel.getTournament(), viewModel.getSeason(), viewModel.getPhase(),
                viewModel.getMatches(), viewModel.getRanking(), viewModel.getTeams(), viewModel.getPromotions(), viewModel.getRefresh())) {
            data.observeForever(value -> { });
        }
        viewModel.loadTournament(next.getTournamentId());
        waitFor(() -> data(viewModel.getMatches()) != null && data(viewModel.getTeams()) != null);

        Match match = null;
        for (Match shown : data(viewModel.getMatches())) if (shown.getId() == next.getId()) match = shown;
        viewModel.setMatch(match);
        match.setTeamAGoals("3"); // as the scoreboard's "Set score" does
        match.setTeamBGoals("0");
        match.setStatus(5);
        viewModel.updateMatch(match);
        viewModel.updateRanking(match.getSeasonId(), match.getPhaseId(), match.getSport(), match.getRound());
        waitFor(() -> viewModel.getRefresh().getValue() != null && viewModel.getRefresh().getValue() == 1995
                && data(viewModel.getRanking()) != null && data(viewModel.getRanking()).get(0).getPlayed() == 1);

        Map<Integer, RankingItem> rows = new HashMap<>();
        for (RankingItem item : data(viewModel.getRanking())) rows.put(item.getTeamId(), item);
        RankingItem winner = rows.get(match.getTeamAid());
        RankingItem loser = rows.get(match.getTeamBid());
        assertEquals(Arrays.asList(1, 1, 3, 3, 1), Arrays.asList(winner.getPlayed(), winner.getWin(), winner.getGoalsFor(), winner.getPoints(), winner.getPosition()));
        assertEquals(Arrays.asList(1, 1, 3, 0, 16), Arrays.asList(loser.getPlayed(), loser.getLost(), loser.getGoalsAgainst(), loser.getPoints(), loser.getPosition()));
    }

    @Test
    public void aDrawnTwoLeggedCupTieGoesToTheTeamAtHomeInTheFirstLeg() throws InterruptedException {
        MainViewModel main = startGame();
        Tournament cup = null;
        for (Tournament tournament : database().getTournamentDao().readTournamentByType(3)) if (cup == null) cup = tournament;
        TournamentViewModel viewModel = new TournamentViewModel(app);
        Phase knockout = db.getPhaseDao().readActivePhase(cup.getSeasonId());
        List<Match> firstLegs = new ArrayList<>();
        for (Match match : db.getMatchDao().readForPhase(knockout.getId())) {
            if (match.getRound() > 2) continue;
            if (match.getRound() == 1) firstLegs.add(match);
            match.setTeamAGoals("1");
            match.setTeamBGoals("1");
            match.setStatus(5);
            viewModel.updateMatch(match); // phase 4: the scoreboard stores it and closes
        }
        app.getRepository().playMatchesForTournamentAndRound(0, data(main.getMeLiveData()).getId(), 3, 0);
        waitFor(() -> data(main.getMeLiveData()).getWeek() == 2);

        List<Match> quarterFinals = db.getMatchDao().readAllByPhaseAndRound(knockout.getId(), 3);
        assertEquals(4, quarterFinals.size());
        int tie = 0;
        for (Match match : quarterFinals) {
            assertEquals(1, match.getStatus());
            assertEquals(firstLegs.get(tie).getTeamAid(), match.getTeamAid());
            assertEquals(firstLegs.get(7 - tie++).getTeamAid(), match.getTeamBid());
        }
    }

    @Test
    public void promotedAndRelegatedTeamsChangeLevelsForTheNextSeason() throws InterruptedException {
        JsonObject world = JsonParser.parseString(ResourceManager.readAsset(app.getAssets(), "tournaments1x4x16.json")).getAsJsonObject();
        JsonObject country = world.getAsJsonObject("association").getAsJsonArray("countries").get(0).getAsJsonObject();
        country.remove("cup");
        JsonObject second = country.getAsJsonArray("tournaments").get(0).getAsJsonObject().deepCopy();
        second.addProperty("ident", 13);
        second.addProperty("level", 2);
        second.addProperty("promote", 2);
        second.getAsJsonObject("activeSeason").getAsJsonArray("phases").get(0).getAsJsonObject().addProperty("teamsNum", 8);
        JsonArray teams = second.getAsJsonArray("teams");
        while (teams.size() > 8) teams.remove(8);
        for (JsonElement team : teams) team.getAsJsonObject().addProperty("ident", team.getAsJsonObject().get("ident").getAsInt() + 100);
        country.getAsJsonArray("tournaments").add(second);

        MainViewModel viewModel = observed(new MainViewModel(app));
        viewModel.resetGameMyFormat(world.toString());
        waitFor(() -> status(viewModel) == 444 && data(viewModel.getMeLiveData()) != null);
        database();
        playSeason(viewModel);
        Map<Integer, List<Integer>> tables = new HashMap<>();
        for (Tournament league : db.getTournamentDao().readTournamentByType(1)) {
            List<Integer> table = new ArrayList<>();
            for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) table.add(item.getTeamId());
            tables.put(league.getIdent(), table);
        }
        viewModel.startNewSeason(0);
        waitFor(() -> status(viewModel) == 444 && data(viewModel.getMeLiveData()).getSeason() == 2022);

        List<Integer> top = tables.get(11);
        List<Integer> lower = tables.get(13);
        Set<Integer> expectedTop = new HashSet<>(top.subList(0, 14));
        expectedTop.addAll(lower.subList(0, 2));
        Set<Integer> expectedLower = new HashSet<>(lower.subList(2, 8));
        expectedLower.addAll(top.subList(14, 16));
        for (Tournament league : db.getTournamentDao().readTournamentByType(1)) {
            if (league.getIdent() == 11) assertEquals(expectedTop, teamsOf(league));
            else if (league.getIdent() == 13) assertEquals(expectedLower, teamsOf(league));
            else assertEquals(16, teamsOf(league).size());
        }
    }

    @Test
    public void editedTeamsAndTournamentsAreExportedAndImportedIntoEveryTable() throws InterruptedException {
        MainViewModel viewModel = startGame();
        DataRepository repository = app.getRepository();
        Team team = database().getTeamDao().readTeamByIdent(1102);
        Tournament league = db.getTournamentDao().readTournamentById(team.getTournamentId());
        team.setName("Edited");
        repository.updateTeamName(team);
        team.setColor("#123456");
        team.setLogo("my-1102");
        repository.updateTeam(team);
        league.setName("Premier");
        repository.updateTournamentName(league);
        waitFor(() -> true);
        league.setCountry("Land");
        repository.updateCountryName(league);
        waitFor(() -> true);
        File teamsFile = new File(app.getExternalFilesDir(null), "teams.json");
        File tournamentsFile = new File(app.getExternalFilesDir(null), "tournaments.json");
        List<String> results = new ArrayList<>();
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(String string) {
                results.add(string);
            }

            @Override
            public void onError(String error) {
                results.add(error);
            }
        };
        new ExportTeamsTask(db, callback).execute(teamsFile.getPath());
        new ExportTournamentsTask(db, callback).execute(tournamentsFile.getPath());
        waitFor(() -> results.size() == 2);

        viewModel.resetGame("tournaments1x4x16");
        waitFor(() -> db.getTeamDao().readTeamByIdent(1102) != null && db.getTeamDao().readTeamByIdent(1102).getName().equals("Team 1-02"));
        new ImportTeamsTask(db, callback).execute(teamsFile.getPath());
        new ImportTournamentsTask(db, callback).execute(tournamentsFile.getPath());
        waitFor(() -> results.size() == 4);

        assertEquals(Arrays.asList("true", "true", "true", "true"), results);
        team = db.getTeamDao().readTeamByIdent(1102);
        assertEquals(Arrays.asList("Edited", "#123456", "my-1102", "Land", 2), Arrays.asList(team.getName(), team.getColor(), team.getLogo(), team.getCountry(), team.getStatus()));
        league = db.getTournamentDao().readTournamentById(team.getTournamentId());
        assertEquals(Arrays.asList("Premier", "Land"), Arrays.asList(league.getName(), league.getCountry()));
        for (Match match : db.getMatchDao().readAll()) {
            if (match.getTeamAid() == team.getId()) assertEquals("Edited", match.getTeamA());
            if (match.getTeamBid() == team.getId()) assertEquals("Edited", match.getTeamB());
        }
        for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) {
            if (item.getTeamId() == team.getId()) assertEquals("Edited", item.getName());
        }
        for (TeamBind bind : db.getTeamBindDao().readAll()) {
            if (bind.getTeamId() == team.getId()) assertEquals("Edited", bind.getName());
        }
        assertEquals("Premier", db.getPromotionDao().readForSeason(league.getSeasonId()).get(0).getTournamentName());
    }

    private MainViewModel startGame() throws InterruptedException {
        MainViewModel viewModel = observed(new MainViewModel(app));
        viewModel.findMe();
        waitFor(() -> status(viewModel) == 444
                && data(viewModel.getNextMatch()) != null);
        database();
        return viewModel;
    }

    private static MainViewModel observed(MainViewModel viewModel) {
        for (LiveData<?> data : Arrays.asList(viewModel.getMeLiveData(), viewModel.getStatus(), viewModel.getTournaments(),
                viewModel.getActiveTournament(), viewModel.getNextMatch(), viewModel.getTeamItems(), viewModel.getMatchRankingItems())) {
            data.observeForever(value -> { });
        }
        return viewModel;
    }

    /**
     * Presses "next week" until no match of the season is left; every week some match is played.
     */
    private void playSeason(MainViewModel viewModel) throws InterruptedException {
        for (int weeks = 0; data(viewModel.getMeLiveData()).hasMatches(); weeks++) {
            assertTrue("the season does not end", weeks < 100);
            playWeek(viewModel);
        }
    }

    private void playWeek(MainViewModel viewModel) throws InterruptedException {
        Me me = data(viewModel.getMeLiveData());
        viewModel.playNextDay();
        waitFor(() -> data(viewModel.getMeLiveData()).getWeek() == me.getWeek() + 1);
        Me after = data(viewModel.getMeLiveData());
        assertTrue(after.getLeagueMatches() + after.getGroupsMatches() + after.getKnockoutMatches()
                < me.getLeagueMatches() + me.getGroupsMatches() + me.getKnockoutMatches());
    }

    /**
     * Each knockout round holds the winners of the round before; returns the final's winner and loser.
     */
    private static List<Team> assertRoundsFollowTheirWinners(List<Match> matches) {
        Map<String, Map<String, List<Match>>> rounds = new LinkedHashMap<>();
        for (Match match : matches) {
            assertEquals(5, match.getStatus());
            String tie = Math.min(match.getTeamAid(), match.getTeamBid()) + ":" + Math.max(match.getTeamAid(), match.getTeamBid());
            rounds.computeIfAbsent(match.getGroupa(), round -> new LinkedHashMap<>()).computeIfAbsent(tie, legs -> new ArrayList<>()).add(match);
        }
        Set<Integer> winners = null;
        List<Team> result = null;
        for (Map<String, List<Match>> ties : rounds.values()) {
            Set<Integer> teams = new HashSet<>();
            for (List<Match> legs : ties.values()) teams.addAll(Arrays.asList(legs.get(0).getTeamAid(), legs.get(0).getTeamBid()));
            if (winners != null) assertEquals(winners, teams);
            winners = new HashSet<>();
            for (List<Match> legs : ties.values()) {
                result = legs.size() == 1 ? Winner.checkWinner(legs.get(0)) : Winner.checkWinnerForReverse(legs);
                winners.add(result.get(0).getId());
            }
        }
        return result;
    }

    private Set<Integer> teamsOf(Tournament tournament) {
        Set<Integer> teams = new HashSet<>();
        for (TeamBind bind : db.getTeamBindDao().readForSeason(tournament.getId(), tournament.getSeason())) teams.add(bind.getTeamId());
        return teams;
    }

    private AppDatabase database() {
        db = Room.databaseBuilder(app, AppDatabase.class, "sportsim").allowMainThreadQueries().build();
        return db;
    }

    private static int status(MainViewModel viewModel) {
        return data(viewModel.getStatus()) == null ? 0 : data(viewModel.getStatus()).getRequestCode();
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
