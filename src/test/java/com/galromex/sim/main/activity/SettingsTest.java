/*
 * Drives the settings dialog, the format menu, the coins dialog and my team's editor from the home
 * screen, moving between activities with HomeTestBase's launch, open, follow and settle so that
 * screens pause, stop and close as on a device. A test usually sets the remote values with
 * remoteConfig first, then launches, clicks views, taps rows or answers confirmations, and checks
 * the database, the latest toast or the intent a screen started. Screens that end by starting the
 * home screen afresh are followed through home(). For the remote reset a local FormatServer serves
 * the format documents of the stubs folder over HTTP.
 */
package com.galromex.sim.main.activity;

import static android.os.Looper.getMainLooper;
import static com.galromex.sim.tools.AppLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.backup.BackupActivity;
import com.galromex.sim.main.activity.backup.ExportImportActivity;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.helper.Connection;
import com.galromex.sim.main.helper.Creator;
import com.galromex.sim.main.helper.DateTimeHelper;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Team;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Predicate;

import formatserver.FormatServer;

/**
 * The jobs of the settings, the format menu, the coins and my team's editor, from the home screen.
 */
public class SettingsTest extends HomeTestBase {

    /**
     * The provider is scoped to the activity, so while it lives each call returns the same view
     * model that its views observe.
     */
    private static MainViewModel game(MainActivity home) {
        return new ViewModelProvider(home).get(MainViewModel.class);
    }

    /**
     * One call of playNextDay from a fresh game is what the tests expect to move the week info
     * from 1 to 2; settle lets the database work and the observers finish before anything is read.
     */
    private void playWeek(MainActivity home) throws InterruptedException {
        game(home).playNextDay();
        settle();
    }

    /** Runs the app until the server's reply has come and its work is done: a new toast, or the screen closes. */
    private void awaitReply(Activity activity) throws InterruptedException {
        // The toast is compared by identity, so a new toast counts even when its text is the same
        // as the one before.
        Toast before = ShadowToast.getLatestToast();
        // At most 200 rounds of 50 ms, about ten seconds; when that runs out the method just
        // returns and the assertions after it report the failure.
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == before; i++) {
            // The sleep gives the server's reply time to arrive over the socket; settle then runs
            // what it posted on the main looper.
            Thread.sleep(50);
            settle();
        }
    }

    /** The home screen that this screen starts afresh, clearing the ones below it. */
    private MainActivity home(Activity activity) throws InterruptedException {
        // started takes the next started intent off the screen, so a second call would no longer
        // see it.
        Intent intent = started(activity, MainActivity.class);
        // The flag is tested with a bit mask because the intent may carry other flags as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // Because the screen is finishing, open destroys it and drops it from the stack, so the
        // new home screen sits over the earlier one.
        return open(MainActivity.class, intent);
    }

    @Test
    public void resetToTheBundledWorldStartsTheHomeScreenAgainAtWeekOne() throws Exception {
        MainActivity home = launch();
        playWeek(home);
        // The decor view holds the whole window, so the week info is found whatever fragment shows
        // it.
        assertTrue(text(home.getWindow().getDecorView(), R.id.week_info).startsWith("WEEK: 2 "));

        // settings() returns the dialog's view, in which the reset link is clicked.
        click(settings(home), R.id.link_reset_game);
        ResetGameActivity reset = follow(home, ResetGameActivity.class);
        // Row 0 is the reset that this test expects to bring the game back to week one.
        tapRow(reset.findViewById(R.id.content_list), 0);
        // The reset waits for the confirmation; without approve nothing is imported and no home
        // screen is started.
        approve();
        assertTrue(text(home(reset).getWindow().getDecorView(), R.id.week_info).startsWith("WEEK: 1 "));
    }

    @Test
    public void resetToMyCreatorFormatImportsIt() throws Exception {
        MainActivity home = launch();
        // a format saved by the creator under the active name
        Creator.save(home, new String(Files.readAllBytes(Paths.get("stubs/formatserver/formats/alpha.json")), StandardCharsets.UTF_8),
                AppData.getInstance(app).getActiveFormat());
        click(settings(home), R.id.link_reset_game);
        ResetGameActivity reset = follow(home, ResetGameActivity.class);
        RecyclerView list = reset.findViewById(R.id.content_list);
        // Count minus one picks the last row, so the test holds however many rows the remote
        // config adds above it.
        tapRow(list, list.getAdapter().getItemCount() - 1);
        approve();
        assertEquals("Alpha Lions", text(home(reset).getWindow().getDecorView(), R.id.me_name));
    }

    @Test
    public void resetToARemoteFormatImportsTheServersDocumentOrTellsItsError() throws Exception {
        // The port is read back with getPort, so the URLs below follow whatever port the server
        // ends on.
        FormatServer server = new FormatServer(0, Paths.get("stubs/formatserver/formats"));
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/";
            // Two remote formats, one whose document the server lacks and one it has; with the row
            // that is always there they make the three rows checked below, in config order at
            // positions 1 and 2.
            remoteConfig("{\"game_formats\":[{\"name\":\"Missing\",\"dataUrl\":\"" + url + "missing.json\"},"
                    + "{\"name\":\"Alpha\",\"teams\":\"8 teams\",\"dataUrl\":\"" + url + "alpha.json\"}]}");
            MainActivity home = launch();
            click(settings(home), R.id.link_reset_game);
            ResetGameActivity reset = follow(home, ResetGameActivity.class);
            RecyclerView list = reset.findViewById(R.id.content_list);
            assertEquals(3, list.getAdapter().getItemCount());

            // Missing: the failed download ends in an error toast and the reset screen stays open,
            // so its list can be tapped again.
            tapRow(list, 1);
            approve();
            awaitReply(reset);
            assertEquals("Error: Server error", ShadowToast.getTextOfLatestToast());

            // Alpha: this download succeeds, the reset screen finishes and the home screen shows
            // the imported world.
            tapRow(list, 2);
            approve();
            awaitReply(reset);
            View alpha = home(reset).getWindow().getDecorView();
            assertEquals("Alpha Lions", text(alpha, R.id.me_name));
            assertEquals("Champions League", text(alpha, R.id.main_tournament_name));
        } finally {
            // In finally so that the server's port and thread are released even when an assertion
            // fails.
            server.stop();
        }
    }

    @Test
    public void formatMenuOpensTheResetAndTheCreator() throws Exception {
        MainActivity home = launch();
        click(home.getWindow().getDecorView(), R.id.link_creator);
        // started consumes each intent, so the check after the second menu click sees only the
        // creator.
        click(dialog(home, "FormatFragment"), R.id.action_reset);
        started(home, ResetGameActivity.class);
        click(home.getWindow().getDecorView(), R.id.link_creator);
        click(dialog(home, "FormatFragment"), R.id.action_create);
        started(home, CreatorActivity.class);
    }

    @Test
    public void restoreBringsBackTheGameOfTheBackup() throws Exception {
        MainActivity home = launch();
        // a finger held on the reset row
        touch(settings(home).findViewById(R.id.link_reset_game), true);
        // The long press is handled in the looper; settle runs it before the started activity is
        // looked for.
        settle();
        BackupActivity backup = follow(home, BackupActivity.class);
        // follow already took the backup screen's intent, so any further start here means the long
        // press did more than open the backups.
        assertNull("the game is reset as well", shadowOf(home).getNextStartedActivity());
        click(backup.getWindow().getDecorView(), R.id.action_backup);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(name.getWindow().getDecorView(), view -> view instanceof EditText)).setText("week1");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());

        // The home screen still lives under the backup screen, so its view model plays on the same
        // database; the week read back proves there is something to undo.
        playWeek(home);
        assertEquals(2, db.getMeDao().readFirst().getWeek());

        click(backup.getWindow().getDecorView(), R.id.action_restore);
        ListView backups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // An item click needs the row's view, which the adapter builds here for position 0, the
        // first backup offered.
        backups.performItemClick(backups.getAdapter().getView(0, null, backups), 0, 0);
        settle();
        assertEquals("Import Completed", ShadowToast.getTextOfLatestToast());
        assertTrue(text(home(backup).getWindow().getDecorView(), R.id.week_info).startsWith("WEEK: 1 "));
    }

    @Test
    public void exportedTeamsAndTournamentsComeBackAfterAReset() throws Exception {
        MainActivity home = launch();
        // Team 1102 is edited in its tournament so that the export carries values the reset will
        // wipe.
        Team team = db.getTeamDao().readTeamByIdent(1102);
        edit(team, db.getTournamentDao().readTournamentById(team.getTournamentId()));
        click(settings(home), R.id.link_export_import);
        ExportImportActivity screen = follow(home, ExportImportActivity.class);
        click(screen.getWindow().getDecorView(), R.id.action_export_teams);
        assertEquals("Teams exported", ShadowToast.getTextOfLatestToast());
        click(screen.getWindow().getDecorView(), R.id.action_export_tournaments);

        // The reset goes straight through the view model with a named format, without the reset
        // screen.
        game(home).resetGame("tournaments1x4x16");
        settle();
        // The default name back again shows the edit is gone before anything is imported.
        assertEquals("Team 1-02", db.getTeamDao().readTeamByIdent(1102).getName());

        // Teams first, then tournaments, each picked from the first file of its list.
        for (int action : new int[]{R.id.action_import_teams, R.id.action_import_tournaments}) {
            click(screen.getWindow().getDecorView(), action);
            ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
            settle();
            // each import starts the home screen afresh
            home = home(screen);
            click(settings(home), R.id.link_export_import);
            screen = follow(home, ExportImportActivity.class);
        }
        // The toast of the last import, the tournaments.
        assertEquals("Tournaments imported", ShadowToast.getTextOfLatestToast());
        assertEditedEverywhere();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the pages are laid out
        // contentEquals compares the text as a CharSequence, as getText returns it, with no
        // conversion to String first.
        assertNotNull(find(home.findViewById(R.id.country_pager),
                view -> view instanceof TextView && "Premier".contentEquals(((TextView) view).getText())));
    }

    @Test
    public void refreshTrophiesAfterAConfirmation() throws Exception {
        MainActivity home = launch();
        // The refresh waits on a confirmation, answered by approve.
        click(settings(home), R.id.link_refresh_trophies);
        approve();
        assertEquals("Trophies are refreshed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRatePrivacyContactAndRankingOpenWhatTheyName() throws Exception {
        // The privacy link and the mail address come from the remote values that the home screen
        // fetches.
        remoteConfig("{\"privacy\":\"https://example.org/privacy\",\"mail\":\"sim@example.org\"}");
        MainActivity home = launch();
        View settings = settings(home);
        // Share and rate open as child fragments of the settings dialog, so they are looked up in
        // its child manager.
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        click(settings, R.id.link_share);
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("ShareFragment"));
        click(settings, R.id.link_rate);
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("RateFragment"));
        click(settings, R.id.link_privacy);
        assertEquals("https://example.org/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        click(settings, R.id.link_problem);
        // The mail address from the remote values is sent as a mailto address.
        assertEquals("mailto:sim@example.org", shadowOf(home).getNextStartedActivity().getDataString());
        click(settings, R.id.link_rank);
        started(home, TeamRankingActivity.class);
    }

    @Test
    public void rewardedAdGivesCoinsThatGoOnRatings() throws Exception {
        // Five coins a season, two coins an ad, at most one rewarded ad, and one ad place with a
        // network so that an ad can be shown.
        remoteConfig("{\"season_coins\":5,\"rewarded_coins\":2,\"ad_mod\":{\"maxRewarded\":1},"
                + "\"ad_remote_e\":{\"places\":[{\"id\":5000,\"items\":[{\"type\":500,\"networks\":[{\"id\":50}]}]}]}}");
        MainActivity home = launch();
        click(home.getWindow().getDecorView(), R.id.link_coins);
        View coins = dialog(home, "CoinsFragment");
        assertEquals("0", text(coins, R.id.coins_info));
        assertEquals("Every new season you will get 5 new coins", text(coins, R.id.coins_info_text));
        click(coins, R.id.link_rewarded_ad);
        // From 0, one ad adds the 2 rewarded coins; both the dialog and the home screen show the
        // new total.
        assertEquals("2", text(coins, R.id.coins_info));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.coins_info));
        // the maximum of one ad reached
        assertEquals(View.GONE, coins.findViewById(R.id.link_rewarded_ad).getVisibility());

        click(coins, R.id.increment_rate);
        // The coins are spent on ratings in the teams screen, which is started with the action
        // rate.
        assertEquals("rate", started(home, TeamsActivity.class).getAction());
    }

    @Test
    public void rewardedAdsGoOnUpToTheMaximumWhichTheNextDayLiftsButNotABlockedPlace() throws Exception {
        // %s is where the place's extra fields go: nothing for the first config, the block for the
        // last.
        String places = "\"ad_remote_e\":{\"places\":[{\"id\":5000,%s\"items\":[{\"type\":500,\"networks\":[{\"id\":50}]}]}]}}";
        remoteConfig("{\"rewarded_coins\":2,\"ad_mod\":{\"maxRewarded\":2}," + String.format(places, ""));
        MainActivity home = launch();
        click(home.getWindow().getDecorView(), R.id.link_coins);
        click(dialog(home, "CoinsFragment"), R.id.link_rewarded_ad);
        click(dialog(home, "CoinsFragment"), R.id.link_rewarded_ad);
        // Two ads of 2 coins each make 4, and the second reaches the maximum of 2, which hides the
        // button.
        assertEquals("4", text(dialog(home, "CoinsFragment"), R.id.coins_info));
        assertEquals(View.GONE, dialog(home, "CoinsFragment").findViewById(R.id.link_rewarded_ad).getVisibility());

        // the maximum reached, the last ad a day before
        int me = db.getMeDao().readFirst().getId();
        // 24 * 3600 * 1000 ms is 86,400,000 ms, one day; the long literal makes the product long.
        db.getMeDao().updateOldValues(me, 4, 2, System.currentTimeMillis() - 24 * 3600 * 1000L);
        // A fresh launch closes the old screens, so the coins dialog reads the stored values anew.
        home = launch();
        click(home.getWindow().getDecorView(), R.id.link_coins);
        assertEquals(View.VISIBLE, dialog(home, "CoinsFragment").findViewById(R.id.link_rewarded_ad).getVisibility());

        // The same values but with the place blocked: the day has passed, yet the button stays
        // hidden.
        remoteConfig("{\"rewarded_coins\":2,\"ad_mod\":{\"maxRewarded\":2}," + String.format(places, "\"block\":true,"));
        home = launch();
        click(home.getWindow().getDecorView(), R.id.link_coins);
        assertEquals(View.GONE, dialog(home, "CoinsFragment").findViewById(R.id.link_rewarded_ad).getVisibility());
    }

    @Test
    public void theConnectionForgetsTheWiFiOnceTheNetworkDrops() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected WiFi network, set before the Connection is built, which reads it when
        // created.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Connection connection = new Connection(app);
        assertEquals("WiFi", Connection.TYPE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // The connection is worked out again only on this call; TYPE is static and shows the
        // latest result.
        connection.generateConnection();
        assertEquals(Arrays.asList(false, false, false, "NotConnected"),
                Arrays.asList(connection.checkConnection(), connection.isWiFi(), connection.isMobile(), Connection.TYPE));
    }

    @Test
    public void theCalendarStartsTheYearAndMonthOnTheFirstAndKeysEachDayApart() {
        Calendar today = Calendar.getInstance();
        assertEquals(new GregorianCalendar(today.get(Calendar.YEAR), Calendar.JANUARY, 1).getTimeInMillis(), new DateTimeHelper().getStartOfyear());
        assertEquals(new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1).getTimeInMillis(), new DateTimeHelper().getStartOfMonth());
        // Months in Calendar start at zero, yet the day string has them from one and padded to two
        // digits: January 15 of 2021 gives 20210115, November 5 gives 20211105.
        String january15 = new DateTimeHelper(new GregorianCalendar(2021, Calendar.JANUARY, 15).getTimeInMillis()).getDayString();
        String november5 = new DateTimeHelper(new GregorianCalendar(2021, Calendar.NOVEMBER, 5).getTimeInMillis()).getDayString();
        assertEquals(Arrays.asList("20210115", "20211105"), Arrays.asList(january15, november5));
    }

    @Test
    public void myTeamIsRenamedAndGetsALogo() throws Exception {
        // Read permission granted ahead, so the picker goes on to the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = launch();
        click(home.getWindow().getDecorView(), R.id.me_name);
        View editor = dialog(home, "EditorTeamFragment");
        ((EditText) editor.findViewById(R.id.editor_name)).setText("Lions United");
        click(editor, R.id.editor_edit);
        assertEquals("Lions United", text(home.getWindow().getDecorView(), R.id.me_name));

        click(home.getWindow().getDecorView(), R.id.me_name);
        click(dialog(home, "EditorTeamFragment"), R.id.editor_image);
        View picker = home.getSupportFragmentManager().findFragmentByTag("EditorTeamFragment")
                .getChildFragmentManager().findFragmentByTag("ImageFragment").requireView();
        click(picker, R.id.select_image_link);
        // The gallery request is taken off the activity so its result can be sent back to the same
        // request.
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        File image = folder.newFile("logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 100 by 100 PNG on disk, so decoding the chosen image works.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer, with the file's URI as the chosen image, goes back to the request
        // the picker made.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        // The logo is stored under a name from my team's ident, 1101 in this world.
        assertEquals("my-1101", db.getTeamDao().readTeamByIdent(1101).getLogo());
        assertEquals(View.VISIBLE, home.findViewById(R.id.team_image).getVisibility());
        // only the newest stream of my team is followed: no earlier one can hand the editor an older or null team
        assertEquals(1, sources(game(home).getTeam()));
    }

    /** The first view in this tree, depth first, that is wanted. */
    private static View find(View view, Predicate<View> wanted) {
        // Preorder: the root is tested before its children, and the first match ends the search.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        // null when no view in the tree is wanted.
        return null;
    }
}
