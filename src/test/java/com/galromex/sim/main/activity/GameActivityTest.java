/*
 * Drives GameActivity under Robolectric for the player's next match, from opening to the stored
 * result. Each test starts a game through the base class, opens the activity on that match's id
 * with a stored speed of 5000, then taps views and moves the main looper's clock, checking the
 * screen, the database and the activity's result. The helpers share this flow: open stores the
 * speed and builds the activity, tap clicks then settles, elapse advances the paused looper then
 * settles, and playToTheEnd plays both periods. rows reads the list through its adapter, so the
 * asserts see every match of the round.
 */
package com.galromex.sim.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.fragment.GroupFragment;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Tournament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * My next match on the bundled world, played live in GameActivity as the home screen opens it:
 * periods of 5 s on the clock of the main looper.
 */
public class GameActivityTest extends GameTestBase {

    /**
     * Speed stored before each opening, in milliseconds; the timing tests treat one period as
     * lasting this long on the looper clock, and the speed test sees it labelled "10s".
     */
    private static final long SPEED = 5000;

    @Test
    public void myNextMatchOpensWithItsRoundAndTournament() throws InterruptedException {
        // nextMatch reads the home view model's next match, so the test follows whichever match
        // the draw gave the player.
        Match next = nextMatch(startGame());
        GameActivity game = open(next);

        Tournament tournament = db.getTournamentDao().readTournamentById(next.getTournamentId());
        assertEquals(tournament.getName(), ((Toolbar) game.findViewById(R.id.toolbar)).getTitle());
        assertEquals(String.valueOf(next.getRound()), text(game, R.id.round_view));
        List<String> rows = rows(game);
        // The list holds the whole round, not only my match: its row count equals the stored
        // matches of the same phase and round.
        assertEquals(db.getMatchDao().readAllByPhaseAndRound(next.getPhaseId(), next.getRound()).size(), rows.size());
        // Before play every row is in the unplayed "A : B" form that rows builds.
        assertTrue(rows.contains(next.getTeamA() + " : " + next.getTeamB()));
    }

    @Test
    public void theRoundIsPlayedPeriodByPeriodThenStoredAndTheWeekMovesOn() throws InterruptedException {
        MainViewModel main = startGame();
        Me me = data(main.getMeLiveData());
        Match next = nextMatch(main);
        GameActivity game = open(next);

        tap(game, R.id.game_play_link);
        // Half a period in (2500 of 5000 ms) the play text is hidden, the minute has started and
        // no row is left in "A : B" form, so every match of the round already shows a score.
        elapse(SPEED / 2);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_play_text).getVisibility());
        assertTrue(Integer.parseInt(text(game, R.id.countdown_minute)) > 0);
        assertFalse(rows(game).toString().contains(" : "));
        // Another 5000 ms takes the clock to 7500, past the end of the first period, so the minute
        // stops at 45 and the play text comes back for the second half.
        elapse(SPEED);
        assertEquals("45", text(game, R.id.countdown_minute));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_play_text).getVisibility());

        tap(game, R.id.game_play_link);
        // 6000 ms gives the second period one second of margin over its 5000 ms.
        elapse(SPEED + 1000);
        assertEquals("90", text(game, R.id.countdown_minute));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_end_control).getVisibility());

        // Every match of the round is stored with status 5, and the list rows must match the
        // stored matches in the same order with the same goals.
        List<String> stored = new ArrayList<>();
        for (Match match : db.getMatchDao().readAllByPhaseAndRound(next.getPhaseId(), next.getRound())) {
            assertEquals(5, match.getStatus());
            stored.add(match.getTeamA() + " " + match.getTeamAGoals() + ":" + match.getTeamBGoals() + " " + match.getTeamB());
        }
        assertEquals(stored, rows(game));
        // Each ranking item of the season counts one game, so the standings took the round's
        // results.
        for (RankingItem item : db.getRankingItemDao().readForSeason(next.getTournamentId(), next.getSeason())) {
            assertEquals(1, item.getPlayed());
        }
        Me after = db.getMeDao().readFirst();
        // The week moves on by one and the league match count kept on Me goes down.
        assertEquals(me.getWeek() + 1, after.getWeek());
        assertTrue(after.getLeagueMatches() < me.getLeagueMatches());
    }

    @Test
    public void theSpeedChangesAndIsKeptBetweenPeriodsButNotDuringOne() throws InterruptedException {
        GameActivity game = open(nextMatch(startGame()));
        // With 5000 stored the label reads 10s; one tap doubles both, storing 10000 and showing
        // 20s.
        assertEquals("10s", text(game, R.id.game_speed));

        tap(game, R.id.game_speed_holder);
        assertEquals("20s", text(game, R.id.game_speed));
        assertEquals(10000, AppData.getInstance(app).getGameSpeed());

        // Once a period runs, a speed tap leaves label and stored value unchanged and only shows a
        // toast.
        tap(game, R.id.game_play_link);
        tap(game, R.id.game_speed_holder);
        assertEquals("20s", text(game, R.id.game_speed));
        assertEquals("It's not possible to change speed during the game...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStandingsFollowTheMatchInTheSameScreen() throws InterruptedException {
        GameActivity game = open(nextMatch(startGame()));
        playToTheEnd(game);

        // The end link puts a GroupFragment in the activity's own container instead of starting
        // another screen.
        tap(game, R.id.game_end_link);
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GroupFragment);
    }

    @Test
    public void leavingAsksBeforeTheEndAndAfterItOpensTheTournament() throws InterruptedException {
        Match next = nextMatch(startGame());
        GameActivity game = open(next);
        // Back before the end shows a dialog; the negative answer keeps the activity open.
        game.onBackPressed();
        answer(R.id.alert_negative_view);
        assertFalse(game.isFinishing());

        playToTheEnd(game);
        // After both periods play is tapped once more; back then finishes without a dialog, with
        // RESULT_OK and the tournament id under "id" for the caller to open.
        tap(game, R.id.game_play_link);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals(next.getTournamentId(), shadowOf(game).getResultIntent().getIntExtra("id", 0));

        // A new activity on the same match asks again on back, and the positive answer leaves with
        // RESULT_CANCELED.
        game = open(next);
        game.onBackPressed();
        answer(R.id.alert_positive_view);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    @Test
    public void theWeekMovesOnAfterAMatchInTheOnlyTournamentOfItsType() throws InterruptedException {
        MainViewModel main = startGame();
        // Two days are played first; one tap on play must then bring the week to 4 at once, with
        // no clock moved.
        for (int week = 1; week < 3; week++) {
            main.playNextDay();
            settle();
        }
        Match next = nextMatch(main);
        Tournament tournament = db.getTournamentDao().readTournamentById(next.getTournamentId());
        // The match's tournament must be the only one of its type, the case this test names.
        assertEquals(1, db.getTournamentDao().readTournamentByType(tournament.getType()).size());

        tap(open(next), R.id.game_play_link);
        assertEquals(4, db.getMeDao().readFirst().getWeek());
    }

    @Test
    public void aTapBeforeTheMatchHasLoadedWaitsForItAndTheNextTapPlays() throws InterruptedException {
        MainViewModel main = startGame();
        int week = data(main.getMeLiveData()).getWeek();
        AppData.getInstance(app).setGameSpeed(SPEED);
        Intent intent = new Intent(app, GameActivity.class).putExtra("id", nextMatch(main).getId());
        // the loads wait behind a query that ends only after the first tap
        CountDownLatch loading = new CountDownLatch(1);
        // The blocking task is queued on the disk IO executor before the activity is built.
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            try {
                loading.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        });
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The click goes straight to the view with no settle, so it lands while the loads are
        // still held; countDown then releases them.
        game.findViewById(R.id.game_play_link).performClick();
        loading.countDown();
        settle();
        // The early tap played nothing: the week is unchanged.
        assertEquals(week, db.getMeDao().readFirst().getWeek());

        tap(game, R.id.game_play_link);
        // The next tap plays and moves the week straight away.
        assertEquals(week + 1, db.getMeDao().readFirst().getWeek());
    }

    @Test
    public void theStandingsStayAfterTheScreenIsRecreated() throws InterruptedException {
        Match next = nextMatch(startGame());
        AppData.getInstance(app).setGameSpeed(SPEED);
        // Built through a controller rather than open, so the same activity can be recreated
        // later.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("id", next.getId())).setup();
        settle();
        playToTheEnd(controller.get());
        tap(controller.get(), R.id.game_end_link);

        // After recreation the GroupFragment must still be in the container and back must still
        // finish with RESULT_OK.
        GameActivity game = controller.recreate().get();
        settle();
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GroupFragment);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    private static Match nextMatch(MainViewModel main) {
        return data(main.getNextMatch());
    }

    /**
     * Stores SPEED before setup so the activity is built with it, then settles before handing the
     * activity to the test.
     */
    private GameActivity open(Match match) throws InterruptedException {
        AppData.getInstance(app).setGameSpeed(SPEED);
        Intent intent = new Intent(app, GameActivity.class).putExtra("id", match.getId());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        settle();
        return game;
    }

    /**
     * Two play taps, each followed by 6000 ms, one second past each 5000 ms period; this ends at
     * the state the round test checks at minute 90.
     */
    private void playToTheEnd(GameActivity game) throws InterruptedException {
        tap(game, R.id.game_play_link);
        elapse(SPEED + 1000);
        tap(game, R.id.game_play_link);
        elapse(SPEED + 1000);
    }

    private void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Takes the most recent dialog, requires it to be showing, then clicks the given button inside
     * it.
     */
    private void answer(int button) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        settle();
    }

    /**
     * Moves the paused main looper's clock forward, running the tasks that fall due in that span.
     */
    private void elapse(long millis) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The match rows as the list binds them: "A : B" before a result, "A 1:0 B" with one.
     */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.content_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound in a newly created holder, not read from the RecyclerView's
            // children, so rows outside the visible area count too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView goalsA = row.findViewById(R.id.team_a_goals);
            // Only team_a_goals' visibility decides the form; team_b_goals is read without
            // checking it.
            String result = goalsA.getVisibility() == View.VISIBLE
                    ? " " + goalsA.getText() + ":" + ((TextView) row.findViewById(R.id.team_b_goals)).getText() + " " : " : ";
            rows.add(((TextView) row.findViewById(R.id.team_a)).getText() + result + ((TextView) row.findViewById(R.id.team_b)).getText());
        }
        return rows;
    }
}
