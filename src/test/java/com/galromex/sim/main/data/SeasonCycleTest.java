/*
 * Drives the season cycle on the bundled world through the same view models the screens use, then
 * reads the outcome straight from the database through the test's second connection. Each test
 * begins with startGame() or a reset to a JSON world, and every view model call is followed by
 * settle() so that AsyncTasks, Room queries and main-looper posts have all finished before
 * anything is read. playSeason() and playWeek() press "next week" and check that each press uses
 * up matches. assertRoundsFollowTheirWinners() is shared by the knockout check after the season
 * and the trophy check after the new season starts, and it returns the final's pair.
 */
package com.galromex.sim.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.galromex.sim.main.helper.ResourceManager;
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

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The season cycle on the bundled world, driven through the view models as the screens drive it.
 */
public class SeasonCycleTest extends GameTestBase {

    @Test
    public void aSeasonPlayedWeekByWeekEndsWithTrophiesAndRankingAndTheNextStarts() throws InterruptedException {
        // The first launch has already asserted status 444, so the Me read next holds the counters
        // of a freshly drawn world.
        MainViewModel viewModel = startGame();
        Me first = data(viewModel.getMeLiveData());
        playSeason(viewModel);
        assertKnockoutsTookTheirQualifiersAndWinners();

        // Status 9 is stored on team 1102 before the new season; the check below expects
        // startNewSeason to put it back to 0.
        Team rated = db.getTeamDao().readTeamByIdent(1102);
        rated.setStatus(9);
        viewModel.updateTeam(rated);
        // The 5 passed here is the amount the coin check below expects to be added to the first
        // Me's coins.
        viewModel.startNewSeason(5);
        settle();

        assertEquals(444, status(viewModel));
        Me me = data(viewModel.getMeLiveData());
        // After the new season, Me is at week 1 of 2022, and its three match counters are back to
        // the values of the first launch, because the new season is drawn in full.
        assertEquals(Arrays.asList(2022, 1, first.getCoins() + 5, first.getLeagueMatches(), first.getGroupsMatches(), first.getKnockoutMatches()),
                Arrays.asList(me.getSeason(), me.getWeek(), me.getCoins(), me.getLeagueMatches(), me.getGroupsMatches(), me.getKnockoutMatches()));
        assertEquals(0, db.getTeamDao().readTeamById(rated.getId()).getStatus());
        Match next = data(viewModel.getNextMatch());
        // Status 1 is the value freshly drawn matches carry, the same value the cup test expects
        // on its new quarter-finals. Played matches are checked at 5.
        assertEquals(Arrays.asList(2022, 1), Arrays.asList(next.getSeason(), next.getStatus()));
        // One week of 2022 is played so the new season is seen to run. The checks that follow
        // still read the closed 2021 seasons and the 2022 draws.
        playWeek(viewModel);

        int trophies = assertSeasonsClosedWithTrophiesAndTheNextDrawn();
        // Trophies are generated a second time; status 777 together with an unchanged count shows
        // that a regeneration adds no duplicates.
        viewModel.generateTrophies(true);
        settle();
        assertEquals(777, status(viewModel));
        assertEquals(trophies, db.getTrophyDao().readAll().size());

        assertWorldRankingOfOneSeasonTheLastFiveAndAllTime();
    }

    /**
     * Group winners and runners-up are bound into the continental knockout; each round holds the winners of the one before.
     */
    private void assertKnockoutsTookTheirQualifiersAndWinners() {
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            // Leagues have no knockout. Every other tournament must end with its last phase as the
            // season's active phase.
            if (tournament.isLeagueType()) continue;
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            List<Phase> phases = db.getPhaseDao().readPhasesForSeason(season.getId());
            Phase knockout = phases.get(phases.size() - 1);
            assertEquals(knockout.getId(), season.getPhaseId());
            List<Match> matches = db.getMatchDao().readForPhase(knockout.getId());
            if (tournament.isGroupsType()) {
                Map<String, Integer> table = new HashMap<>();
                for (RankingItem item : db.getRankingItemDao().readForPhase(phases.get(0).getId())) {
                    // The key is the group's name followed by the place number, the same form a
                    // quarter-final stores in bindA and bindB to say which group place fills that
                    // side.
                    table.put(item.getGroupa() + item.getPosition(), item.getTeamId());
                }
                // Four ties of two legs each make the first eight matches of the knockout phase.
                for (Match match : matches.subList(0, 8)) { // the quarter-finals, both legs
                    assertEquals(table.get(match.getBindA()), (Integer) match.getTeamAid());
                    assertEquals(table.get(match.getBindB()), (Integer) match.getTeamBid());
                }
            }
            assertRoundsFollowTheirWinners(matches);
        }
    }

    /**
     * Every 2021 season is closed with its trophies (league places 1 to 4, the finalists of the others), league teams
     * are re-rated by their place, the top four of the leagues fill the continental tournament, and every tournament
     * has its 2022 season drawn. Returns the number of trophies.
     */
    private int assertSeasonsClosedWithTrophiesAndTheNextDrawn() {
        Set<Integer> qualified = new HashSet<>();
        int trophies = 0;
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            Season season = db.getSeasonDao().readSeasonById(tournament.getSeasonId());
            // The tournament's current season is the new 2022 one. The closed 2021 season is
            // looked up by its number, and it must have status 5 while the new one has 0.
            assertEquals(2022, season.getNumber());
            Season last = db.getSeasonDao().readSeasonByNumber(tournament.getId(), 2021);
            assertEquals(5, last.getStatus());
            assertEquals(0, season.getStatus());
            Map<Integer, Integer> places = new HashMap<>();
            for (Trophy trophy : db.getTrophyDao().readAll()) {
                // Keyed by trophy position, so the map size counts the places awarded to this
                // tournament.
                if (trophy.getTournamentId() == tournament.getId()) places.put(trophy.getPosition(), trophy.getTeamId());
            }
            trophies += places.size();
            if (tournament.isLeagueType()) {
                for (RankingItem item : db.getRankingItemDao().readForSeason(tournament.getId(), 2021)) {
                    Team team = db.getTeamDao().readTeamById(item.getTeamId());
                    // A league team's new rate is the 2021 season's rating minus 0.2 for each
                    // place below first. With a rating of 8, first stays at 8.0, fourth drops to
                    // 7.4 and sixteenth drops to 5.0.
                    assertEquals(last.getRating() - 0.2f * (item.getPosition() - 1), team.getRate(), 0.001f);
                    // The top four of each league earn trophies for their places and make up the
                    // set expected in the continental tournament.
                    if (item.getPosition() <= 4) {
                        qualified.add(item.getTeamId());
                        assertEquals((Integer) item.getTeamId(), places.get(item.getPosition()));
                    }
                }
                assertEquals(4, places.size());
            } else {
                List<Phase> phases = db.getPhaseDao().readPhasesForSeason(last.getId());
                List<Team> finalists = assertRoundsFollowTheirWinners(db.getMatchDao().readForPhase(phases.get(phases.size() - 1).getId()));
                // For the other tournaments, the final's winner must hold place 1 and its loser
                // place 2. Printing the map makes a failure show all places awarded.
                assertEquals(places.toString(), Arrays.asList(finalists.get(0).getId(), finalists.get(1).getId()), Arrays.asList(places.get(1), places.get(2)));
            }
            // Every tournament, league or not, draws 16 teams for 2022 and starts at its first
            // phase.
            assertEquals(16, db.getTeamBindDao().readForSeason(tournament.getId(), 2022).size());
            assertEquals(db.getPhaseDao().readPhasesForSeason(season.getId()).get(0).getId(), season.getPhaseId());
        }
        // Four leagues with four trophies each plus five other tournaments with two each gives 26.
        assertEquals(4 * 4 + 5 * 2, trophies);
        Set<Integer> continental = new HashSet<>();
        // The first tournament of type 2 is the continental one. Its 2022 teams must be exactly
        // the league top fours collected above.
        for (TeamBind bind : db.getTeamBindDao().readForSeason(db.getTournamentDao().readTournamentByType(2).get(0).getId(), 2022)) {
            continental.add(bind.getTeamId());
        }
        assertEquals(qualified, continental);
        return trophies;
    }

    /**
     * The ranking built at the season start, read for the last five seasons and all time, sums each club's rows;
     * one season built again alone is ordered by points.
     */
    private void assertWorldRankingOfOneSeasonTheLastFiveAndAllTime() throws InterruptedException {
        TeamRankingViewModel ranking = new TeamRankingViewModel(app);
        ranking.getRankings().observeForever(value -> { });
        ranking.getGenerator().observeForever(value -> { });
        Map<Integer, Float> sums = new HashMap<>();
        // Each team's rows are summed over all seasons stored, which is the total that both
        // reading modes below must report.
        for (TeamRanking row : db.getTeamRankingDao().readAll()) sums.merge(row.getTeamId(), row.getPoints(), Float::sum);
        for (int mode : new int[]{2, 0}) { // the last five seasons, all time
            ranking.loadTeamsByTournament(mode, 2022);
            settle();
            Map<Integer, Float> merged = new HashMap<>();
            // put() replaces, so the equality with the sums also shows that each mode returns one
            // merged row per team.
            for (TeamRanking row : data(ranking.getRankings())) merged.put(row.getTeamId(), row.getPoints());
            assertEquals(sums, merged);
        }
        Map<Integer, Float> of2021 = new HashMap<>();
        // The 2021 points are kept before every ranking row is deleted, so the rebuild can be
        // compared with them.
        for (TeamRanking row : db.getTeamRankingDao().readAll()) if (row.getSeason() == 2021) of2021.put(row.getTeamId(), row.getPoints());
        db.getTeamRankingDao().deleteAll();
        // a second main phase, with no rows of its own, adds nothing to the season's points
        Phase second = new Phase();
        second.setType(Phase.TYPE_MAIN);
        // The extra phase is attached to the continental tournament's 2021 season.
        second.setSeasonId(db.getSeasonDao().readSeasonByNumber(db.getTournamentDao().readTournamentByType(2).get(0).getId(), 2021).getId());
        db.getPhaseDao().insert(second);
        ranking.generateTeamsRanking(2021); // one season again
        settle();
        // Mode 1 reads a single season, here the 2021 one just rebuilt.
        ranking.loadTeamsByTournament(1, 2021);
        settle();
        List<TeamRanking> season2021 = data(ranking.getRankings());
        // One row for each of the 16 teams. Each row must be no higher in points than the one
        // before and must carry its team joined by id.
        assertEquals(16, season2021.size());
        for (int i = 1; i < season2021.size(); i++) {
            assertTrue(season2021.get(i - 1).getPoints() >= season2021.get(i).getPoints());
            assertEquals(season2021.get(i).getTeamId(), season2021.get(i).getTeam().getId());
        }
        // The rebuild gives each team the same 2021 points as the build at the season start, so
        // the added phase counted for nothing.
        for (TeamRanking row : season2021) assertEquals(of2021.get(row.getTeamId()), row.getPoints(), 0.001f);
    }

    @Test
    public void myRoundIsPlayedLiveWithEventsAndTheOthersInTheBackground() throws InterruptedException {
        MainViewModel main = startGame();
        Match next = data(main.getNextMatch());
        Me me = data(main.getMeLiveData());
        // The factory builds the view model the match screen uses. Each stream is observed so that
        // its value is filled in.
        MatchViewModel viewModel = new MatchViewModel.Factory(app).create(MatchViewModel.class);
        for (LiveData<?> data : Arrays.asList(viewModel.getMatch(), viewModel.getMatches(), viewModel.getTeams(), viewModel.getTournament())) {
            data.observeForever(value -> { });
        }
        viewModel.findMatch(next.getId());
        settle();
        // Finding the next match loads its two teams.
        assertEquals(2, data(viewModel.getTeams()).size());

        // Both calls cover the tournament of the next match. After settling, the matches list
        // holds the live round, which includes that match.
        viewModel.playMatchesForLive(next.getTournamentId(), me.getId(), 0);
        viewModel.playMatchesForRest(next.getTournamentId(), me.getId(), 0);
        settle();

        List<Match> live = data(viewModel.getMatches());
        assertEquals(8, live.size());
        boolean mine = false;
        for (Match match : live) {
            assertEquals(Arrays.asList(next.getTournamentId(), 1, 5), Arrays.asList(match.getTournamentId(), match.getRound(), match.getStatus()));
            // Each goal has one event, so the events must equal the two scores added together.
            assertEquals(Integer.parseInt(match.getTeamAGoals()) + Integer.parseInt(match.getTeamBGoals()), match.getEventList().size());
            mine |= match.getId() == next.getId();
        }
        assertTrue(mine);
        Me after = data(main.getMeLiveData());
        // Every league match of the round is played, not only the live ones: four leagues of 16
        // teams play eight matches each, so the league counter drops by 32 while the group and
        // knockout counters stay the same.
        assertEquals(Arrays.asList(2, me.getLeagueMatches() - 32, me.getGroupsMatches(), me.getKnockoutMatches()),
                Arrays.asList(after.getWeek(), after.getLeagueMatches(), after.getGroupsMatches(), after.getKnockoutMatches()));
    }

    @Test
    public void aScoreSetByHandIsStoredAndTheTableRecomputed() throws InterruptedException {
        // The next match is taken from a first launch and looked up again among the matches the
        // tournament screen loads.
        Match next = data(startGame().getNextMatch());
        TournamentViewModel viewModel = new TournamentViewModel(app);
        for (LiveData<?> data : Arrays.asList(viewModel.getTournament(), viewModel.getSeason(), viewModel.getPhase(),
                viewModel.getMatches(), viewModel.getRanking(), viewModel.getTeams(), viewModel.getPromotions(), viewModel.getRefresh())) {
            data.observeForever(value -> { });
        }
        viewModel.loadTournament(next.getTournamentId());
        settle();

        Match match = null;
        for (Match shown : data(viewModel.getMatches())) if (shown.getId() == next.getId()) match = shown;
        viewModel.setMatch(match);
        match.setTeamAGoals("3"); // as the scoreboard's "Set score" does
        match.setTeamBGoals("0");
        match.setStatus(5);
        // The score is stored first and the table recomputed after it, for the match's season,
        // phase, sport and round.
        viewModel.updateMatch(match);
        viewModel.updateRanking(match.getSeasonId(), match.getPhaseId(), match.getSport(), match.getRound());
        settle();

        // 1995 is the refresh value the tournament screen receives after the recompute.
        assertEquals((Integer) 1995, viewModel.getRefresh().getValue());
        Map<Integer, RankingItem> rows = new HashMap<>();
        for (RankingItem item : data(viewModel.getRanking())) rows.put(item.getTeamId(), item);
        RankingItem winner = rows.get(match.getTeamAid());
        RankingItem loser = rows.get(match.getTeamBid());
        // With only this match played, 3-0 puts the winner first with 3 points and the loser
        // sixteenth, one goal difference below the fifteen teams on nil.
        assertEquals(Arrays.asList(1, 1, 3, 3, 1), Arrays.asList(winner.getPlayed(), winner.getWin(), winner.getGoalsFor(), winner.getPoints(), winner.getPosition()));
        assertEquals(Arrays.asList(1, 1, 3, 0, 16), Arrays.asList(loser.getPlayed(), loser.getLost(), loser.getGoalsAgainst(), loser.getPoints(), loser.getPosition()));
    }

    @Test
    public void aDrawnTwoLeggedCupTieGoesToTheTeamAtHomeInTheFirstLeg() throws InterruptedException {
        MainViewModel main = startGame();
        // The first tournament of type 3 is a cup whose active phase is a knockout. Rounds 1 and 2
        // are the two legs of its first round.
        Tournament cup = db.getTournamentDao().readTournamentByType(3).get(0);
        TournamentViewModel viewModel = new TournamentViewModel(app);
        Phase knockout = db.getPhaseDao().readActivePhase(cup.getSeasonId());
        List<Match> firstLegs = new ArrayList<>();
        for (Match match : db.getMatchDao().readForPhase(knockout.getId())) {
            if (match.getRound() > 2) continue;
            // First legs are collected in the order the phase returns them; there are eight ties,
            // indexed 0 to 7.
            if (match.getRound() == 1) firstLegs.add(match);
            // Every tie ends 1-1 in both legs, a 2-2 aggregate, so it can only go to the team at
            // home in the first leg.
            match.setTeamAGoals("1");
            match.setTeamBGoals("1");
            match.setStatus(5);
            viewModel.updateMatch(match); // phase 4: the scoreboard stores it and closes
        }
        // Round 3, the quarter-finals, is made from the stored results; settling lets it finish.
        app.getRepository().playMatchesForTournamentAndRound(0, data(main.getMeLiveData()).getId(), 3, 0);
        settle();

        List<Match> quarterFinals = db.getMatchDao().readAllByPhaseAndRound(knockout.getId(), 3);
        assertEquals(4, quarterFinals.size());
        int tie = 0;
        for (Match match : quarterFinals) {
            // The quarter-finals are drawn and not yet played. Tie n pairs the winner of first leg
            // n with the winner of first leg 7-n, so 0 meets 7, 1 meets 6, 2 meets 5 and 3 meets
            // 4.
            assertEquals(1, match.getStatus());
            assertEquals(firstLegs.get(tie).getTeamAid(), match.getTeamAid());
            assertEquals(firstLegs.get(7 - tie++).getTeamAid(), match.getTeamBid());
        }
    }

    @Test
    public void promotedAndRelegatedTeamsChangeLevelsForTheNextSeason() throws InterruptedException {
        MainViewModel viewModel = observed(new MainViewModel(app));
        // A reset with a custom world instead of startGame(); it must still end at the drawn
        // status 444.
        viewModel.resetGameMyFormat(worldWithASecondLevel());
        settle();
        assertEquals(444, status(viewModel));
        playSeason(viewModel);
        Map<Integer, List<Integer>> tables = new HashMap<>();
        for (Tournament league : db.getTournamentDao().readTournamentByType(1)) {
            List<Integer> table = new ArrayList<>();
            // The team ids are read in table order, which the sublists below rely on.
            for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) table.add(item.getTeamId());
            tables.put(league.getIdent(), table);
        }
        viewModel.startNewSeason(0);
        settle();
        assertEquals(2022, data(viewModel.getMeLiveData()).getSeason());

        // Ident 11 is the top league of the first country and ident 13 its second level of eight
        // teams.
        List<Integer> top = tables.get(11);
        List<Integer> lower = tables.get(13);
        // The top league keeps its first 14 and takes the second level's top two. The second level
        // keeps places 3 to 8 and takes the top league's last two.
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

    /**
     * The bundled world whose first country has no cup and a second level of 8 teams (ident 13) that sends 2 up.
     */
    private String worldWithASecondLevel() {
        JsonObject world = JsonParser.parseString(ResourceManager.readAsset(app.getAssets(), "tournaments1x4x16.json")).getAsJsonObject();
        JsonObject country = world.getAsJsonObject("association").getAsJsonArray("countries").get(0).getAsJsonObject();
        // With the cup removed, the first country's teams appear in no tournament besides the
        // leagues and the continental one.
        country.remove("cup");
        // The copy of the first league becomes the second level.
        JsonObject second = country.getAsJsonArray("tournaments").get(0).getAsJsonObject().deepCopy();
        second.addProperty("ident", 13);
        second.addProperty("level", 2);
        second.addProperty("promote", 2);
        // The first phase of the copy is set to eight teams to match the team list cut below.
        second.getAsJsonObject("activeSeason").getAsJsonArray("phases").get(0).getAsJsonObject().addProperty("teamsNum", 8);
        JsonArray teams = second.getAsJsonArray("teams");
        while (teams.size() > 8) teams.remove(8);
        // Team idents are shifted by 100 so the copied teams don't clash with the idents of the
        // league they were copied from.
        for (JsonElement team : teams) team.getAsJsonObject().addProperty("ident", team.getAsJsonObject().get("ident").getAsInt() + 100);
        country.getAsJsonArray("tournaments").add(second);
        return world.toString();
    }

    @Test
    public void editedTeamsAndTournamentsAreExportedAndImportedIntoEveryTable() throws InterruptedException {
        MainViewModel viewModel = startGame();
        Team team = db.getTeamDao().readTeamByIdent(1102);
        edit(team, db.getTournamentDao().readTournamentById(team.getTournamentId()));
        // Both files go into the app's external files directory.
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
        // Both exports run on the single task thread and each reports to the same callback.
        new ExportTeamsTask(db, callback).execute(teamsFile.getPath());
        new ExportTournamentsTask(db, callback).execute(tournamentsFile.getPath());
        settle();

        viewModel.resetGame("tournaments1x4x16");
        settle();
        // The reset restores the bundled name, so any edited value found after the import must
        // come from the files.
        assertEquals("Team 1-02", db.getTeamDao().readTeamByIdent(1102).getName());
        new ImportTeamsTask(db, callback).execute(teamsFile.getPath());
        new ImportTournamentsTask(db, callback).execute(tournamentsFile.getPath());
        settle();

        // Two exports and two imports, each reporting "true".
        assertEquals(Arrays.asList("true", "true", "true", "true"), results);
        assertEditedEverywhere();
        // The imported team 1102 has status 2.
        assertEquals(2, db.getTeamDao().readTeamByIdent(1102).getStatus());
    }

    /**
     * Presses "next week" until no match of the season is left; every week some match is played.
     */
    private void playSeason(MainViewModel viewModel) throws InterruptedException {
        // Runs week after week while Me reports matches left. The guard of 100 weeks turns a
        // season that never ends into a failure rather than a hang.
        for (int weeks = 0; data(viewModel.getMeLiveData()).hasMatches(); weeks++) {
            assertTrue("the season does not end", weeks < 100);
            playWeek(viewModel);
        }
    }

    private void playWeek(MainViewModel viewModel) throws InterruptedException {
        Me me = data(viewModel.getMeLiveData());
        viewModel.playNextDay();
        settle();
        Me after = data(viewModel.getMeLiveData());
        // Each press moves exactly one week on and lowers the sum of the three match counters, so
        // a week in which nothing is played fails.
        assertEquals(me.getWeek() + 1, after.getWeek());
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
            // The smaller team id comes first, so both legs of a tie share one key even when home
            // and away are swapped.
            String tie = Math.min(match.getTeamAid(), match.getTeamBid()) + ":" + Math.max(match.getTeamAid(), match.getTeamBid());
            // Matches are grouped by the round stored in groupa and then by tie. The linked maps
            // keep the order in which the matches were read, so the rounds are compared in that
            // order.
            rounds.computeIfAbsent(match.getGroupa(), round -> new LinkedHashMap<>()).computeIfAbsent(tie, legs -> new ArrayList<>()).add(match);
        }
        Set<Integer> winners = null;
        List<Team> result = null;
        for (Map<String, List<Match>> ties : rounds.values()) {
            Set<Integer> teams = new HashSet<>();
            for (List<Match> legs : ties.values()) teams.addAll(Arrays.asList(legs.get(0).getTeamAid(), legs.get(0).getTeamBid()));
            // From the second round on, the teams that take part must be exactly the winners of
            // the round before.
            if (winners != null) assertEquals(winners, teams);
            winners = new HashSet<>();
            for (List<Match> legs : ties.values()) {
                // A single match or two legs decide the tie. The result lists the winner first,
                // and after the last round it holds the final's winner and loser.
                result = legs.size() == 1 ? Winner.checkWinner(legs.get(0)) : Winner.checkWinnerForReverse(legs);
                winners.add(result.get(0).getId());
            }
        }
        return result;
    }

    private Set<Integer> teamsOf(Tournament tournament) {
        Set<Integer> teams = new HashSet<>();
        // The bindings are read for the tournament's current season number, which is 2022 once the
        // new season has started.
        for (TeamBind bind : db.getTeamBindDao().readForSeason(tournament.getId(), tournament.getSeason())) teams.add(bind.getTeamId());
        return teams;
    }
}
