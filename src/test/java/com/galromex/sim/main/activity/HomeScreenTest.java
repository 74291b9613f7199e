/*
 * Runs MainActivity under Robolectric on the bundled world and checks the home screen's tasks end
 * to end: what the header and next-match card show, which activities and dialogs taps start, how
 * next week and a new season change the stored game, and how remote settings change what appears
 * on launch and resume. Tests prepare state before launching, some by raw SQL on the database or a
 * remote configuration string, then click, settle and read views, started intents, dialog tags and
 * database counts. The private helpers find views, tournaments by name and rows on the country
 * pages; launching, clicking and result lookup come from the base class.
 */
package com.galromex.sim.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galromex.sim.BuildConfig;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.helper.ApplockActivity;
import com.galromex.sim.main.activity.helper.ControlActivity;
import com.galromex.sim.main.adapter.TournamentAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Tournament;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The home screen's jobs, from the launcher as the start opens it on the bundled world.
 */
public class HomeScreenTest extends HomeTestBase {

    private static View screen(Activity activity) {
        // The decor view is the root that the text and click helpers search.
        return activity.getWindow().getDecorView();
    }

    private static boolean shown(Activity activity, int id) {
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached, so a hidden holder hides all its children.
        return activity.findViewById(id).isShown();
    }

    private Tournament tournament(String name) {
        // Linear scan of all tournaments, first exact name match wins; an unknown name fails the
        // test at once.
        for (Tournament tournament : db.getTournamentDao().readAllTournaments()) {
            if (tournament.getName().equals(name)) return tournament;
        }
        throw new AssertionError("no tournament " + name);
    }

    /** Taps the tournament of this name on a country page of the pager (the one shown, or one beside it). */
    private void openFromPage(MainActivity home, String name) throws InterruptedException {
        // Only the pages the pager has created as children are searched, and within them only the
        // rows the list has laid out, so a tournament on a far page or scrolled off is not found.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pages are laid out
        ViewPager pager = home.findViewById(R.id.country_pager);
        for (int page = 0; page < pager.getChildCount(); page++) {
            ViewGroup rows = pager.getChildAt(page).findViewById(R.id.content_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView row = rows.getChildAt(i).findViewById(R.id.tournament_name);
                if (row.getText().toString().equals(name)) {
                    row.performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError(name + " is not on the pages");
    }

    private void assertOpens(MainActivity home, String tournament) {
        // Compares the "id" extra of the started TournamentActivity intent with the named
        // tournament's id.
        assertEquals(tournament(tournament).getId(), started(home, TournamentActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void firstLaunchShowsMyTeamTheSeasonAndTheCountries() throws Exception {
        MainActivity home = launch();
        View screen = screen(home);
        assertTrue(shown(home, R.id.main_holder));
        assertFalse(shown(home, R.id.progress_holder));
        assertEquals("Team 1-01", text(screen, R.id.me_name));
        assertEquals("Te", text(screen, R.id.team_icon));
        assertTrue(shown(home, R.id.team_icon));
        assertEquals("SEASON: 2021", text(screen, R.id.season_info));
        // Exact strings, spacing included, as the header binds them on a fresh game.
        assertEquals("WEEK: 1    (960/62/120)", text(screen, R.id.week_info));
        assertEquals("0", text(screen, R.id.coins_info));
        // Four country pages in the pager's adapter.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.country_pager)).getAdapter().getCount());
        // the old files stay where they are from Android 11 on
        assertFalse(AppData.getInstance(app).isMoved());
    }

    @Test
    public void myNextMatchShowsBothTeamsAndPlayOpensTheGameThenTheTournament() throws Exception {
        MainActivity home = launch();
        View screen = screen(home);
        assertTrue(shown(home, R.id.next_match_holder));
        assertEquals("League 1", text(screen, R.id.match_tournament_name));
        assertEquals("Round: 1", text(screen, R.id.match_tournament_round));
        // the draw chose my opponent and who is at home
        String teams = text(screen, R.id.match_home_team_name) + " " + text(screen, R.id.match_away_team_name);
        // The regex accepts my team at home or away against any two-digit opponent; the string is
        // the failure message.
        assertTrue(teams, teams.matches("Team 1-01 Team 1-\\d\\d|Team 1-\\d\\d Team 1-01"));
        for (int id : new int[]{R.id.match_home_team_ranking, R.id.match_home_team_ranking_points, R.id.match_away_team_ranking,
                R.id.match_away_team_ranking_points}) {
            assertEquals("0", text(screen, id));
        }
        // The home logo shows the first two letters of a team name, "Te" for any team here.
        assertEquals("Te", text(screen, R.id.match_home_team_logo_text));

        click(screen, R.id.match_play);
        // The play button starts GameActivity for a result, with a positive match id.
        ShadowActivity.IntentForResult game = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertTrue(game.intent.getIntExtra("id", 0) > 0);
        // the game ends and hands back its tournament
        shadowOf(home).receiveResult(game.intent, Activity.RESULT_OK, new Intent().putExtra("id", tournament("League 1").getId()));
        settle();
        assertOpens(home, "League 1");
    }

    @Test
    public void nextWeekPlaysTheWeekWhenNoMatchOfMineIsPending() throws Exception {
        // The game is started before the raw update so the rows exist; the home screen launched
        // afterwards reads the changed state.
        startGame();
        // my matches are played: none is pending
        int me = db.getMeDao().readFirst().getTeamId();
        // Both placeholders take my team id, covering home and away matches.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE match SET status = 5 WHERE teamAid = ? OR teamBid = ?", new Object[]{me, me});
        MainActivity home = launch();
        assertTrue(shown(home, R.id.next_week_holder));
        assertFalse(shown(home, R.id.next_match_holder));
        home.findViewById(R.id.next_week).performClick();
        // The progress holder is checked before settling, while the week is still being played.
        assertTrue(shown(home, R.id.progress_next_holder));
        settle();
        // The trailing space keeps a week such as 20 from passing as week 2.
        assertTrue(text(screen(home), R.id.week_info).startsWith("WEEK: 2 "));
        assertTrue(shown(home, R.id.next_week_holder));
    }

    @Test
    public void nextWeekPlaysTheCompetitionOfTheWeekAndLeavesMyPendingMatch() throws Exception {
        startGame();
        // a cup week (5), in which no cup match of mine is pending, but my league match is
        String[] me = {String.valueOf(db.getMeDao().readFirst().getTeamId())};
        // The update touches only my matches in tournaments of type 3, so my league match stays
        // pending.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE match SET status = 5 WHERE (teamAid = ? OR teamBid = ?)"
                + " AND tournamentId IN (SELECT id FROM tournament WHERE type = 3)", new Object[]{me[0], me[0]});
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE me SET week = ?", new Object[]{5});
        // The numbered parameter ?1 is used twice, so one argument fills both columns.
        String pending = "SELECT COUNT(*) FROM match WHERE (teamAid = ?1 OR teamBid = ?1) AND status < 5";
        int before = count(pending, me);
        String cupPlayed = "SELECT COUNT(*) FROM match JOIN tournament ON tournament.id = match.tournamentId"
                + " WHERE tournament.type = 3 AND match.status >= 5";
        int cupBefore = count(cupPlayed);
        MainActivity home = launch();
        assertTrue(shown(home, R.id.next_week_holder));
        home.findViewById(R.id.next_week).performClick();
        settle();
        // Cup matches were played that week while my pending count is unchanged.
        assertTrue(count(cupPlayed) > cupBefore);
        assertEquals(before, count(pending, me));
    }

    private int count(String sql, Object... args) {
        // The cursor is closed by try-with-resources; COUNT(*) always returns one row, so
        // moveToFirst finds it.
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void theRemoteFreeSeasonsShowTheRateSliderOfTheTeamEditor() throws Exception {
        // Remote settings under app_dev set free to 1 before launching.
        remoteConfig("{\"app_dev\":{\"free\":1}}");
        MainActivity home = launch();
        // a second season played
        Season season = db.getSeasonDao().readAll().get(0);
        season.setNumber(2020);
        db.getSeasonDao().update(season);
        click(screen(home), R.id.teams_link);
        TeamsActivity teams = open(TeamsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        RecyclerView list = teams.findViewById(R.id.content_list);
        // Tapping the first team's name opens the editor dialog, whose rate holder must be shown.
        click(list.getChildAt(0), R.id.team_item_name);
        assertTrue(dialog(teams, "EditorTeamFragment").findViewById(R.id.rate_holder).isShown());
    }

    @Test
    public void aNewSeasonStartsWhenTheSeasonIsOver() throws Exception {
        remoteConfig("{\"season_coins\":4}");
        MainActivity home = launch();
        MainViewModel game = new ViewModelProvider(home).get(MainViewModel.class);
        // Days are played until Me has no matches left; the bound of 100 fails a season that never
        // ends instead of looping forever.
        for (int weeks = 0; db.getMeDao().readFirst().hasMatches(); weeks++) {
            assertTrue("the season does not end", weeks < 100);
            game.playNextDay();
            settle();
        }
        assertTrue(shown(home, R.id.start_season_holder));
        assertFalse(shown(home, R.id.next_match_holder));
        // the app started again on the finished season offers the new season as well
        home = launch();
        assertTrue(shown(home, R.id.start_season_holder));

        home.findViewById(R.id.start_new_season).performClick();
        // The progress holder shows before settling, while the new season is set up.
        assertTrue(shown(home, R.id.progress_next_holder));
        settle();
        assertEquals("SEASON: 2022", text(screen(home), R.id.season_info));
        // Coins rise from 0 to the 4 set by season_coins in the remote settings.
        assertEquals("4", text(screen(home), R.id.coins_info));
        assertTrue(shown(home, R.id.next_match_holder));
    }

    @Test
    public void countryPagesOpenTheirLeaguesAndCupsAndTheSlotsTheContinentalTournament() throws Exception {
        MainActivity home = launch();
        openFromPage(home, "League 1");
        assertOpens(home, "League 1");
        ViewPager pager = home.findViewById(R.id.country_pager);
        // Switches to page 1 without a smooth scroll so the page changes at once.
        pager.setCurrentItem(1, false);
        settle();
        openFromPage(home, "League 2");
        assertOpens(home, "League 2");
        openFromPage(home, "Cup 2");
        assertOpens(home, "Cup 2");

        // one continental tournament: one slot
        assertEquals("Continental League", text(screen(home), R.id.main_tournament_name));
        // With a single slot filled, the second and third slots are hidden.
        assertFalse(shown(home, R.id.main_tournament_second));
        assertFalse(shown(home, R.id.main_tournament_third));
        click(screen(home), R.id.main_tournament);
        assertOpens(home, "Continental League");
    }

    @Test
    public void aTournamentDraggedOnACountryPageKeepsItsNewPlace() throws Exception {
        MainActivity home = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pages are laid out
        ViewPager pager = home.findViewById(R.id.country_pager);
        // The adapter of the first page's list, reached through the pager's first child.
        TournamentAdapter rows = (TournamentAdapter) ((RecyclerView) pager.getChildAt(0).findViewById(R.id.content_list)).getAdapter();
        Object first = rows.getItem(0);
        // as a drag hands the move over
        rows.onItemMove(0, 1);
        // The first item now sits at index 1.
        assertEquals(first, rows.getItem(1));
    }

    @Test
    public void headerAndLinksOpenTheirScreensAndTheTeamsScreenReloadsTheTournaments() throws Exception {
        MainActivity home = launch();
        View screen = screen(home);
        click(screen, R.id.me_name);
        assertNotNull(dialog(home, "EditorTeamFragment"));
        click(screen, R.id.link_coins);
        assertNotNull(dialog(home, "CoinsFragment"));
        click(screen, R.id.link_settings);
        assertNotNull(dialog(home, "SettingsFragment"));
        click(screen, R.id.link_creator);
        assertNotNull(dialog(home, "FormatFragment"));
        click(screen, R.id.trophy_link);
        started(home, TrophyActivity.class);

        click(screen, R.id.teams_link);
        ShadowActivity.IntentForResult teams = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TeamsActivity.class.getName(), teams.intent.getComponent().getClassName());
        // The rename goes through the repository while the teams screen is out, so only a reload
        // can show it.
        Tournament league = tournament("League 2");
        league.setName("Second Division");
        app.getRepository().updateTournamentName(league);
        settle();
        // An OK result from the teams screen makes the home screen reload; openFromPage then fails
        // unless page 1 lists the new name.
        shadowOf(home).receiveResult(teams.intent, Activity.RESULT_OK, null);
        settle();
        ((ViewPager) home.findViewById(R.id.country_pager)).setCurrentItem(1, false);
        settle();
        openFromPage(home, "Second Division");
    }

    @Test
    public void onResumeTheRemotePromptsAndGatesShowAsTheSettingsSay() throws Exception {
        // Each case pairs a remote settings string with the tag of the fragment it must show; the
        // update case asks for a version code one above this build's.
        String[][] cases = {
                {"{\"app_active\":{\"remoteMessage\":\"Hockey leagues are here\"}}", "RemoteMessageFragment"},
                {"{\"app_active\":{\"share\":1}}", "ShareFragment"},
                {"{\"app_active\":{\"rate\":1}}", "RateFragment"},
                {"{\"app_dev\":{\"update\":" + (BuildConfig.VERSION_CODE + 1) + "}}", "NewVersionFragment"}};
        for (String[] c : cases) {
            remoteConfig(c[0]);
            MainActivity home = launch();
            // Runs main-looper tasks falling due within two seconds before the tag lookup.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotNull(c[1], home.getSupportFragmentManager().findFragmentByTag(c[1]));
        }
        // Applock and active are checked by the activity each launch starts instead of a fragment.
        remoteConfig("{\"app_dev\":{\"applock\":1}}");
        started(launch(), ApplockActivity.class);
        remoteConfig("{\"app_dev\":{\"active\":\"com.galromex.next\"}}");
        started(launch(), ControlActivity.class);
    }
}
