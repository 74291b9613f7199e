/*
 * Plays the bundled world's first season through MainViewModel and then checks the trophy room and
 * world ranking screens against rows read straight from the database. playFirstSeason advances day
 * by day until the stored Me reports no matches left, and settle() follows every action before
 * views or rows are read. myTeam rewrites the stored Me, so TrophyActivity opens on that club.
 * trophiesByTournament builds the expected trophy count per tournament from the Trophy rows, and
 * shownRooms reads the counts the screen's adapter holds, so the two maps can be compared. The
 * ranking test sums the stored points per club, deletes every ranking row and makes the screen
 * rebuild them.
 */
package com.galromex.sim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.TeamRanking;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;
import com.galromex.sim.tournament.model.TrophyRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The trophy room and the world ranking of clubs, opened as the home screen and the settings open
 * them, on the bundled world once its first season is played.
 */
public class TrophyAndRankingTest extends GameTestBase {

    @Test
    public void myTrophyRoomShowsMyTrophiesGroupedByTournament() throws InterruptedException {
        MainViewModel main = playFirstSeason();
        main.startNewSeason(0); // closes 2021 with its trophies
        settle();
        // The chosen club must hold more than one trophy, so the room has real grouping to show.
        int mine = myTeam(mostDecoratedTeam());

        // Built only after Me is rewritten, so the screen opens on that club rather than on the
        // one picked at start.
        TrophyActivity activity = Robolectric.buildActivity(TrophyActivity.class).setup().get();
        settle();

        assertEquals(db.getTeamDao().readTeamById(mine).getName(), text(activity, R.id.trophy_team_name));
        // Map equality compares names and counts but not entry order.
        assertEquals(trophiesByTournament(mine), shownRooms(activity));
    }

    @Test
    public void rebuildingTheTrophiesAwardsTheFinishedSeasonInTheRoom() throws InterruptedException {
        // No new season is started here, so 2021's trophies have not been awarded yet and the room
        // starts empty.
        playFirstSeason();
        Tournament league = db.getTournamentDao().readTournamentByType(1).get(0);
        // Stays 0 if no league row holds position 1; otherwise it is the club that finished first
        // in the first type-1 tournament.
        int winner = 0;
        for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) {
            if (item.getPosition() == 1) winner = item.getTeamId();
        }
        myTeam(winner);
        TrophyActivity activity = Robolectric.buildActivity(TrophyActivity.class).setup().get();
        settle();
        assertEquals("No trophies...", text(activity, R.id.content_info));

        // Tapping the team icon asks for confirmation, and the dialog's positive button rebuilds
        // the trophies from the finished season.
        activity.findViewById(R.id.team_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_view).performClick();
        settle();

        Map<String, Integer> rooms = shownRooms(activity);
        assertEquals(trophiesByTournament(winner), rooms);
        // The league's winner holds that league's trophy exactly once.
        assertEquals((Integer) 1, rooms.get(league.getName()));
        assertEquals(View.GONE, activity.findViewById(R.id.content_info).getVisibility());
    }

    @Test
    public void worldRankingShowsEachPeriodIsRegeneratedAndOpensTheTappedClubsTrophies() throws InterruptedException {
        MainViewModel main = playFirstSeason();
        main.startNewSeason(0); // ranks 2021
        settle();
        Map<Integer, Float> points = new HashMap<>();
        // A club with rows in several periods gets their sum, e.g. 10.5 and 4.0 give 14.5, which
        // is what the all-time list should show after the rebuild.
        for (TeamRanking row : db.getTeamRankingDao().readAll()) points.merge(row.getTeamId(), row.getPoints(), Float::sum);
        // With every row deleted, the screen can only show a ranking it rebuilds itself.
        db.getTeamRankingDao().deleteAll();

        Activity activity = Robolectric.buildActivity(TeamRankingActivity.class, new Intent()).setup().get();
        settle();
        assertEquals("No ranking yet...", text(activity, R.id.content_info)); // 2022, nothing played
        // The all-time view is empty too, because the stored rows are gone.
        activity.findViewById(R.id.link_ranking_all).performClick();
        settle();
        assertEquals("No ranking yet...", text(activity, R.id.content_info));

        activity.findViewById(R.id.link_ranking_generate).performClick();
        settle();
        RecyclerView list = activity.findViewById(R.id.content_list);
        List<TeamRanking> shown = items(list);
        // One row per club that had ranking points before the delete.
        assertEquals(points.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(points.get(shown.get(i).getTeamId()), shown.get(i).getPoints(), 0.001f);
            // Rows are sorted by points, highest first; equal points may appear in either order.
            if (i > 0) assertTrue(shown.get(i - 1).getPoints() >= shown.get(i).getPoints());
        }
        activity.findViewById(R.id.link_ranking_last).performClick();
        settle();
        // Switching back to the last period still lists the same number of clubs.
        assertEquals(shown.size(), items(list).size());

        View first = list.getChildAt(0);
        TeamRanking top = shown.get(0);
        assertEquals("1", text(first, R.id.item_position));
        assertEquals(top.getTeamName(), text(first, R.id.team_item_name));
        assertEquals(top.getTeam().getCountry(), text(first, R.id.team_item_country));
        // Points show with two decimals in the default locale, e.g. 14.5 becomes "14.50".
        assertEquals(String.format("%.2f", top.getPoints()), text(first, R.id.team_item_rate));

        first.findViewById(R.id.team_item_name).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // trophy screen from that intent to check which club it carries.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrophyActivity.class.getName(), opened.getComponent().getClassName());
        TrophyActivity room = Robolectric.buildActivity(TrophyActivity.class, opened).setup().get();
        settle();
        assertEquals(top.getTeamName(), text(room, R.id.trophy_team_name));
    }

    private MainViewModel playFirstSeason() throws InterruptedException {
        MainViewModel viewModel = startGame();
        // The counter counts days played, not weeks; after 100 days without the season ending, the
        // test fails instead of looping forever.
        for (int weeks = 0; data(viewModel.getMeLiveData()).hasMatches(); weeks++) {
            assertTrue("the season does not end", weeks < 100);
            viewModel.playNextDay();
            settle();
        }
        return viewModel;
    }

    /** Makes the team mine, as picking my team in the creator does. */
    private int myTeam(int teamId) {
        Me me = db.getMeDao().readFirst();
        me.setTeamId(teamId);
        db.getMeDao().update(me);
        return teamId;
    }

    private int mostDecoratedTeam() {
        Map<Integer, Integer> count = new HashMap<>();
        for (Trophy trophy : db.getTrophyDao().readAll()) count.merge(trophy.getTeamId(), 1, Integer::sum);
        int best = 0;
        // 0 means no club chosen yet, so the first key read replaces it; on a tie the club met
        // first in HashMap order stays.
        for (int team : count.keySet()) if (best == 0 || count.get(team) > count.get(best)) best = team;
        assertTrue(count.get(best) > 1);
        return best;
    }

    /** The team's trophies in the stored rows, counted per tournament name in tournament order. */
    private Map<String, Integer> trophiesByTournament(int teamId) {
        Map<Integer, String> names = new HashMap<>();
        // A TreeMap orders the tournaments by id; names keeps the last name seen for each id. For
        // example, trophies at tournaments 3, 1 and 3 give {name of 1: 1, name of 3: 2}.
        Map<Integer, Integer> count = new TreeMap<>();
        for (Trophy trophy : db.getTrophyDao().readAll()) {
            if (trophy.getTeamId() != teamId) continue;
            names.put(trophy.getTournamentId(), trophy.getTournamentName());
            count.merge(trophy.getTournamentId(), 1, Integer::sum);
        }
        Map<String, Integer> rooms = new LinkedHashMap<>();
        for (int tournament : count.keySet()) rooms.put(names.get(tournament), count.get(tournament));
        // The caller expects trophies, so an empty result fails here rather than comparing two
        // empty maps.
        assertFalse(rooms.isEmpty());
        return rooms;
    }

    private static Map<String, Integer> shownRooms(TrophyActivity activity) {
        Map<String, Integer> rooms = new LinkedHashMap<>();
        // Reads the adapter's items, not the laid-out rows, so rooms scrolled off screen are
        // counted too. Two rooms with the same name would merge into one entry.
        for (TrophyRoom room : TrophyAndRankingTest.<TrophyRoom>items(activity.findViewById(R.id.content_list))) {
            rooms.put(room.getName(), room.getTrophies().size());
        }
        return rooms;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        List<T> items = new ArrayList<>();
        ModelAdapter<?> adapter = (ModelAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) items.add((T) adapter.getItem(i));
        return items;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
