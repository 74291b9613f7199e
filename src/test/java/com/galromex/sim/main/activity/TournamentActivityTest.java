/*
 * Robolectric tests for TournamentActivity, opened with an int extra "id" naming a tournament
 * after the game is started and one day is played through MainViewModel. Tests read the adapter's
 * items (Match, Header, RankingItem, Phase, Season, TrophyStats) rather than drawn text where
 * possible, tap the round, phase, season and table-size controls, and drive ScoreboardFragment
 * dialogs, checking outcomes against DAO reads. Every step waits through settleList so lists
 * prepared off the main thread are posted before assertions. The honours test hands the intent the
 * screen starts to TrophyTournamentActivity and checks its ranking.
 */
package com.galromex.sim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.fragment.GroupFragment;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tools.AppLauncher;
import com.galromex.sim.tournament.model.Header;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;
import com.galromex.sim.tournament.model.TrophyStats;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tournament screen as the home screen opens it (extra "id"), on the bundled world after its first week.
 */
public class TournamentActivityTest extends GameTestBase {

    /**
     * The activity from the latest open(); reopening replaces the reference without tearing the
     * earlier instance down.
     */
    private TournamentActivity activity;

    /** The first launch and one week played; gives my team's league, whose round 1 is now played. */
    private Tournament playedWeek() throws InterruptedException {
        // startGame() returns the view model; playing one day makes the next match a round-2
        // fixture, and its tournament id picks the league.
        MainViewModel viewModel = startGame();
        viewModel.playNextDay();
        settle();
        return db.getTournamentDao().readTournamentById(data(viewModel.getNextMatch()).getTournamentId());
    }

    private void open(int id) throws InterruptedException {
        // The intent has no action, only the extra; settleList() rather than settle() waits for
        // the group lists as well.
        activity = Robolectric.buildActivity(TournamentActivity.class, new Intent().putExtra("id", id)).setup().get();
        settleList();
    }

    /** settle(), and also the threads in which GroupFragment prepares its list, up to the list they post. */
    private void settleList() throws InterruptedException {
        // Each pass settles, then joins every live thread with that name; it repeats while any was
        // found, since work posted by a joined thread can start another preparation.
        boolean preparing;
        do {
            settle();
            preparing = false;
            // getAllStackTraces lists only live threads, so a thread that has already ended is not
            // joined.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("PREPARATION THREAD")) {
                    thread.join();
                    preparing = true;
                }
            }
        } while (preparing);
        // a thread that ended just before the search has posted its list already
        settle();
    }

    private void tap(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settleList();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.content_list);
    }

    private List<Object> rows() {
        // Casts to ModelAdapter and throws ClassCastException if the list holds any other adapter.
        ModelAdapter<?> adapter = (ModelAdapter<?>) list().getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) rows.add(adapter.getItem(i));
        return rows;
    }

    /**
     * Keeps the rows of the given runtime type, in adapter order.
     */
    private <T> List<T> rows(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object row : rows()) if (type.isInstance(row)) found.add(type.cast(row));
        return found;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View dialog(String tag) {
        // Searches the activity's manager first; if absent, each GroupFragment's child manager in
        // turn, stopping at the first hit since shown is then non-null.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (shown == null && page instanceof GroupFragment) shown = page.getChildFragmentManager().findFragmentByTag(tag);
        }
        // A dialog fragment's content lives in its dialog's window, so the decor view is returned;
        // null means no such dialog is shown, which tests use to check dismissal.
        return shown == null ? null : ((DialogFragment) shown).requireDialog().getWindow().getDecorView();
    }

    /** A touch on a row of a list whose rows a RecyclerTouchListener serves. */
    private void touch(RecyclerView list, int position, boolean longPress) throws InterruptedException {
        // position is an index among attached children, which equals the adapter position only
        // while the list starts at its first row.
        View row = list.getChildAt(position);
        AppLauncher.touch(row, longPress);
        settleList();
    }

    /**
     * A round of this league holds 8 matches, and all must share the round and status; in these
     * tests status 1 is an unplayed round and 5 a played one.
     */
    private static void assertRound(int round, int status, List<Match> matches) {
        assertEquals(8, matches.size());
        for (Match match : matches) assertEquals(Arrays.asList(round, status), Arrays.asList(match.getRound(), match.getStatus()));
    }

    @Test
    public void showsTheTitleTheCurrentRoundAndTheTableInOrderOfPointsThenGoalDifference() throws InterruptedException {
        Tournament league = playedWeek();
        open(league.getId());

        assertEquals(league.getName(), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // After one played day the current round is 2 and all its matches still have status 1.
        assertEquals("2", text(R.id.round_current));
        assertRound(2, 1, rows(Match.class));
        // The 8 matches occupy indexes 0 to 7, so index 8 is the table's header, titled "A".
        assertEquals("A", ((Header) rows().get(8)).getTitle());
        List<RankingItem> table = rows(RankingItem.class);
        assertEquals(16, table.size());
        // Checks each adjacent pair: the upper row's position equals its 1-based index, and it
        // leads on points or ties on points with an equal or better goal difference. The last
        // row's position is not checked by the loop.
        for (int i = 1; i < table.size(); i++) {
            RankingItem above = table.get(i - 1), below = table.get(i);
            assertEquals(i, above.getPosition());
            assertTrue(above.getPoints() > below.getPoints() || above.getPoints() == below.getPoints()
                    && above.getGoalsFor() - above.getGoalsAgainst() >= below.getGoalsFor() - below.getGoalsAgainst());
        }
        // After one round the leader has one win (3 points) and the last team none.
        assertEquals(3, table.get(0).getPoints());
        assertEquals(0, table.get(15).getPoints());
    }

    @Test
    public void anIdOfZeroShowsItsToastAndCloses() throws InterruptedException {
        playedWeek();
        // An id of 0 names no tournament: the error toast is shown and the activity finishes.
        open(0);

        assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roundsStepBackToThePlayedOneAndForwardWithinTheirCount() throws InterruptedException {
        open(playedWeek().getId());

        // Stepping back from round 2 shows played round 1 (status 5) with its full table; a second
        // step back stays at 1.
        tap(R.id.round_prev);
        assertEquals("1", text(R.id.round_current));
        assertRound(1, 5, rows(Match.class));
        assertEquals(16, rows(RankingItem.class).size());
        tap(R.id.round_prev);
        assertEquals("1", text(R.id.round_current));

        // Two steps forward from round 1 reach round 3, still unplayed.
        tap(R.id.round_next);
        tap(R.id.round_next);
        assertEquals("3", text(R.id.round_current));
        assertRound(3, 1, rows(Match.class));
    }

    @Test
    public void theTableSwitchesBetweenFullAndShortAndReopensInTheStoredMode() throws InterruptedException {
        open(playedWeek().getId());
        // The table is the last 16 rows, so the row before them is taken; with 8 matches, header
        // and 16 rows that is 25 - 17 = 8, the header.
        int firstRow = rows().size() - 17;
        list().scrollToPosition(firstRow);
        settleList();

        tap(R.id.table_size);
        assertEquals("Short", text(R.id.table_size));
        // AppData stores the mode: 2 for short, 1 for full, as read back here.
        assertEquals(2, AppData.getInstance(app).getTableSizeMode());
        View row = list().findViewHolderForAdapterPosition(firstRow).itemView;
        // In the short layout the difference column is absent altogether, while the win column is
        // present but hidden.
        assertNull(row.findViewById(R.id.row_team_pos_dif));
        assertEquals(View.GONE, row.findViewById(R.id.row_team_win).getVisibility());

        // Reopening with the same id shows the mode stored in AppData, not a default.
        open(activity.getIntent().getIntExtra("id", 0));
        assertEquals("Short", text(R.id.table_size));
        list().scrollToPosition(firstRow);
        settleList();
        assertNull(list().findViewHolderForAdapterPosition(firstRow).itemView.findViewById(R.id.row_team_pos_dif));

        tap(R.id.table_size);
        assertEquals("Full", text(R.id.table_size));
        assertEquals(1, AppData.getInstance(app).getTableSizeMode());
        row = list().findViewHolderForAdapterPosition(firstRow).itemView;
        assertNotNull(row.findViewById(R.id.row_team_pos_dif));
        assertEquals(View.VISIBLE, row.findViewById(R.id.row_team_win).getVisibility());
    }

    @Test
    public void theKnockoutPhaseIsChosenAndShowsItsTies() throws InterruptedException {
        playedWeek();
        Tournament continental = null;
        // The last tournament of groups type is kept if there are several.
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) if (tournament.isGroupsType()) continental = tournament;
        open(continental.getId());
        // groupTitles() skips empty titles, leaving the four group headers A to D.
        assertEquals(Arrays.asList("A", "B", "C", "D"), groupTitles());

        tap(R.id.phase_view);
        RecyclerView phases = dialog("SeasonFragment").findViewById(R.id.content_list);
        // Phase rows are read from the SeasonFragment dialog's adapter in order.
        assertEquals(Arrays.asList("Main", "Knockout"), Arrays.asList(((Phase) ((ModelAdapter<?>) phases.getAdapter()).getItem(0)).getName(),
                ((Phase) ((ModelAdapter<?>) phases.getAdapter()).getItem(1)).getName()));
        // Touching the second phase closes the dialog and shows the knockout: 4 ties, each tagged
        // as a "1/4" round, with no table rows.
        touch(phases, 1, false);

        assertNull(dialog("SeasonFragment"));
        List<Match> ties = rows(Match.class);
        assertEquals(4, ties.size());
        for (Match tie : ties) assertEquals(Arrays.asList(Phase.TYPE_KNOCKOUT, "1/4"), Arrays.asList(tie.getPhase(), tie.getGroupa()));
        assertTrue(rows(RankingItem.class).isEmpty());
    }

    private List<String> groupTitles() {
        List<String> titles = new ArrayList<>();
        for (Header header : rows(Header.class)) if (!header.getTitle().isEmpty()) titles.add(header.getTitle());
        return titles;
    }

    @Test
    public void aSeasonIsPickedFromTheTournamentsSeasons() throws InterruptedException {
        Tournament league = playedWeek();
        open(league.getId());

        tap(R.id.season_link);
        RecyclerView seasons = dialog("SeasonFragment").findViewById(R.id.content_list);
        // Only one season exists after the first week, 2021, and it is the league's current
        // season.
        assertEquals(1, seasons.getAdapter().getItemCount());
        assertEquals("2021", ((TextView) seasons.getChildAt(0).findViewById(R.id.season_name)).getText().toString());
        Season season = (Season) ((ModelAdapter<?>) seasons.getAdapter()).getItem(0);
        assertEquals(league.getSeasonId(), season.getId());
        touch(seasons, 0, false);

        assertNull(dialog("SeasonFragment"));
        // Picking the current season keeps the screen on round 2.
        assertEquals("2", text(R.id.round_current));
        assertRound(2, 1, rows(Match.class));
    }

    @Test
    public void theScoreboardEditsPeriodsAndSetsTheScoreStoredWithTheTableRecomputed() throws InterruptedException {
        open(playedWeek().getId());
        Match match = rows(Match.class).get(0);
        // Table figures of both teams are read before the board changes anything.
        List<Integer> before = standing(match);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        settleList();
        View board = dialog("ScoreboardFragment");
        RecyclerView periods = board.findViewById(R.id.period_list);
        // The board opens with two periods.
        assertEquals(2, periods.getAdapter().getItemCount());

        // Period 1 gets A+ A+ B+ B-, giving 2-0; next period then B+ gives 0-1, so the shown
        // totals are 2 and 1.
        board.findViewById(R.id.predict_a_plus).performClick();
        board.findViewById(R.id.predict_a_plus).performClick();
        board.findViewById(R.id.predict_b_plus).performClick();
        board.findViewById(R.id.predict_b_minus).performClick();
        board.findViewById(R.id.next_period).performClick();
        board.findViewById(R.id.predict_b_plus).performClick();
        settleList();
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(((TextView) board.findViewById(R.id.predict_a_score)).getText().toString(),
                ((TextView) board.findViewById(R.id.predict_b_score)).getText().toString()));

        // A third period is added, then a long press on it asks for confirmation and the positive
        // choice deletes it.
        board.findViewById(R.id.next_period).performClick();
        settleList();
        assertEquals(3, periods.getAdapter().getItemCount());
        touch(periods, 2, true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete period", ((TextView) confirm.findViewById(R.id.alert_title)).getText().toString());
        confirm.findViewById(R.id.alert_positive_view).performClick();
        settleList();
        assertEquals(2, periods.getAdapter().getItemCount());

        board.findViewById(R.id.action_save).performClick();
        settleList();
        assertNull(dialog("ScoreboardFragment"));
        Match stored = null;
        for (Match row : db.getMatchDao().readAll()) if (row.getId() == match.getId()) stored = row;
        // Goals are stored as strings, and saving sets status 5.
        assertEquals(Arrays.asList("2", "1", 5), Arrays.asList(stored.getTeamAGoals(), stored.getTeamBGoals(), stored.getStatus()));
        List<Integer> after = standing(match);
        // The home team won 2-1: both played counts rise by one, the home team gains 3 points and
        // the away team none.
        assertEquals(Arrays.asList(before.get(0) + 1, before.get(1) + 3, before.get(2) + 1, before.get(3)), after);
    }

    /** Played and points of the match's home team, then of its away team, as the table shows them. */
    private List<Integer> standing(Match match) {
        // Arrays.asList is fixed-size but allows set; index 0-1 hold the home team, 2-3 the away
        // team.
        List<Integer> standing = Arrays.asList(0, 0, 0, 0);
        for (RankingItem item : rows(RankingItem.class)) {
            // Rows of teams in neither side give -1 and are skipped.
            int at = item.getTeamId() == match.getTeamAid() ? 0 : item.getTeamId() == match.getTeamBid() ? 2 : -1;
            if (at < 0) continue;
            standing.set(at, item.getPlayed());
            standing.set(at + 1, item.getPoints());
        }
        return standing;
    }

    @Test
    public void aRandomScoreFillsThePeriodsAndCancelLeavesTheMatchUnplayed() throws InterruptedException {
        open(playedWeek().getId());
        Match match = rows(Match.class).get(0);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        settleList();
        View board = dialog("ScoreboardFragment");

        // After the random score clicks, the random score button is expected to be hidden.
        board.findViewById(R.id.random_score).performClick();
        board.findViewById(R.id.random_score).performClick();
        settleList();
        assertEquals(View.GONE, board.findViewById(R.id.random_score).getVisibility());
        // The expected total is summed from the Match instance taken from the adapter before the
        // board opened, so the board is expected to fill that same object's periods.
        int a = match.getPeriods().get(0).getScoreA() + match.getPeriods().get(1).getScoreA();
        assertEquals(String.valueOf(a), ((TextView) board.findViewById(R.id.predict_a_score)).getText().toString());

        board.findViewById(R.id.action_cancel).performClick();
        settleList();
        assertNull(dialog("ScoreboardFragment"));
        // Cancel leaves the in-memory match with no periods and the stored match at status 1.
        assertEquals(0, match.countPeriods());
        for (Match row : db.getMatchDao().readAll()) if (row.getId() == match.getId()) assertEquals(1, row.getStatus());
    }

    @Test
    public void honoursCountEachTeamsPlacesMostTitlesFirst() throws InterruptedException {
        Tournament league = playedWeek();
        // Counting places: "First" has firsts in 2019 and 2018 and a second in 2020 (2100);
        // "Second" has a first, a second and a fourth (1101); "Third" one third (0010).
        db.getTrophyDao().insert(trophy(league, 2019, 2, 101, "Second"), trophy(league, 2019, 1, 102, "First"),
                trophy(league, 2020, 1, 101, "Second"), trophy(league, 2020, 2, 102, "First"),
                trophy(league, 2018, 1, 102, "First"), trophy(league, 2018, 3, 103, "Third"), trophy(league, 2018, 4, 101, "Second"));
        open(league.getId());

        // A long click on the season link starts the honours screen with the same id; the trophy
        // room button is expected to start the same component.
        activity.findViewById(R.id.season_link).performLongClick();
        Intent honours = shadowOf(activity).getNextStartedActivity();
        assertEquals(league.getId(), honours.getIntExtra("id", 0));
        tap(R.id.trophy_room);
        assertEquals(honours.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

        // The started intent is run directly to build the honours screen.
        TrophyTournamentActivity room = Robolectric.buildActivity(TrophyTournamentActivity.class, honours).setup().get();
        settle();
        assertEquals(league.getName(), ((TextView) room.findViewById(R.id.trophy_tournament_name)).getText().toString());
        RecyclerView list = room.findViewById(R.id.content_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TrophyStats stats = (TrophyStats) ((ModelAdapter<?>) list.getAdapter()).getItem(i);
            // Each row joins the name with its first to fourth counts as digits, so "2100" means
            // two firsts and one second.
            rows.add(stats.getName() + " " + stats.getFirst() + stats.getSecond() + stats.getThird() + stats.getFourth());
        }
        assertEquals(Arrays.asList("First 2100", "Second 1101", "Third 0010"), rows);
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.trophy_team_pos)).getText().toString());
        // A zero count is shown as empty text rather than "0".
        assertEquals("", ((TextView) list.getChildAt(2).findViewById(R.id.trophy_first_place)).getText().toString());
    }

    /**
     * Builds an unsaved trophy; its id is left for the insert to assign.
     */
    private static Trophy trophy(Tournament tournament, int season, int position, int teamId, String name) {
        Trophy trophy = new Trophy();
        trophy.setTournamentId(tournament.getId());
        trophy.setSeason(season);
        trophy.setPosition(position);
        trophy.setTeamId(teamId);
        trophy.setName(name);
        return trophy;
    }
}
