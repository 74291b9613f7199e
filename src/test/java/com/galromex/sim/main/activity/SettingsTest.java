package com.galromex.sim.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.backup.BackupActivity;
import com.galromex.sim.main.activity.backup.ExportImportActivity;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import formatserver.FormatServer;

/**
 * The settings' jobs: reset the game with a format, back up and restore, export and import.
 */
public class SettingsTest extends GameTestBase {

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Taps the row of a list at its centre, as a finger does. */
    private void tapRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // a second later, so that the tap is not taken as the second of a double tap
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private void approve() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_view).performClick();
        settle();
    }

    /** Runs the app until the server's reply has come and its work is done: a new toast, or the screen closes. */
    private void awaitReply(Activity activity) throws InterruptedException {
        Toast before = ShadowToast.getLatestToast();
        for (int i = 0; i < 200 && !activity.isFinishing() && ShadowToast.getLatestToast() == before; i++) {
            Thread.sleep(50);
            settle();
        }
    }

    @Test
    public void resetToTheBundledWorldStartsAgainFromWeekOne() throws Exception {
        MainViewModel game = startGame();
        game.playNextDay();
        settle();
        assertEquals(2, db.getMeDao().readFirst().getWeek());

        ResetGameActivity reset = open(ResetGameActivity.class);
        tapRow(reset.findViewById(R.id.content_list), 0);
        approve();
        assertEquals(1, db.getMeDao().readFirst().getWeek());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetToARemoteFormatImportsTheServersDocumentOrTellsItsError() throws Exception {
        FormatServer server = new FormatServer(0, Paths.get("stubs/formatserver/formats"));
        try {
            startGame();
            String url = "http://127.0.0.1:" + server.getPort() + "/";
            AppData.getInstance(app).setGameFormats("[{\"name\":\"Missing\",\"dataUrl\":\"" + url + "missing.json\"},"
                    + "{\"name\":\"Alpha\",\"dataUrl\":\"" + url + "alpha.json\"}]");

            ResetGameActivity reset = open(ResetGameActivity.class);
            RecyclerView list = reset.findViewById(R.id.content_list);
            tapRow(list, 1);
            approve();
            awaitReply(reset);
            assertEquals("Error: Server error", ShadowToast.getTextOfLatestToast());

            tapRow(list, 2);
            approve();
            awaitReply(reset);
            assertTrue(reset.isFinishing());
            assertEquals("Alpha Lions", db.getMeDao().readFirst().getName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void restoreBringsBackTheGameOfTheBackup() throws Exception {
        MainViewModel game = startGame();
        BackupActivity backup = open(BackupActivity.class);
        backup.findViewById(R.id.action_backup).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) field(name.getWindow().getDecorView())).setText("week1");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Backup Completed", ShadowToast.getTextOfLatestToast());

        game.playNextDay();
        settle();
        assertEquals(2, db.getMeDao().readFirst().getWeek());

        backup.findViewById(R.id.action_restore).performClick();
        ListView backups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        backups.performItemClick(backups.getAdapter().getView(0, null, backups), 0, 0);
        settle();
        assertEquals("Import Completed", ShadowToast.getTextOfLatestToast());
        assertTrue(backup.isFinishing());
        assertEquals(1, db.getMeDao().readFirst().getWeek());
    }

    @Test
    public void exportedTeamsAndTournamentsComeBackAfterAReset() throws Exception {
        MainViewModel game = startGame();
        Team team = db.getTeamDao().readTeamByIdent(1102);
        edit(team, db.getTournamentDao().readTournamentById(team.getTournamentId()));
        ExportImportActivity screen = open(ExportImportActivity.class);
        screen.findViewById(R.id.action_export_teams).performClick();
        settle();
        assertEquals("Teams exported", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.action_export_tournaments).performClick();
        settle();

        game.resetGame("tournaments1x4x16");
        settle();
        assertEquals("Team 1-02", db.getTeamDao().readTeamByIdent(1102).getName());

        for (int action : new int[]{R.id.action_import_teams, R.id.action_import_tournaments}) {
            screen.findViewById(action).performClick();
            ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
            settle();
        }
        assertEquals("Tournaments imported", ShadowToast.getTextOfLatestToast());
        assertEditedEverywhere();
    }

    private static View field(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
