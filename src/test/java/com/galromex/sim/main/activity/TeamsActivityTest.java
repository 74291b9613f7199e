/*
 * Robolectric tests that drive TeamsActivity against the game database set up by the test base.
 * Each test starts the game and opens the activity with an intent action: "ok" for editing or
 * "rate" for spending coins. Most tests then steer the country and tournament spinners to team
 * 1102's league, tap rows and dialog buttons, and check both the views and the rows read back
 * through the DAOs. The helpers share the controller and activity fields, and each open() replaces
 * them, so tests that reopen the screen first pause, stop and destroy the old controller. After
 * each UI step the tests call settle() before asserting; the logo tests seed a media provider and
 * permissions before startGame.
 */
package com.galromex.sim.main.activity;

import static com.galromex.sim.tools.AppLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.fragment.editor.EditorCountryFragment;
import com.galromex.sim.main.fragment.editor.EditorMeFragment;
import com.galromex.sim.main.fragment.editor.EditorTournamentFragment;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tools.AppLauncher;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The jobs of the teams screen on the bundled world: browsing, the team, country and tournament
 * editors, the logo picker with the cropper stand-in, and spending coins on a team's rate.
 */
public class TeamsActivityTest extends GameTestBase {

    /**
     * Controller of the activity under test, replaced by each open(); it is kept so a test can run
     * the lifecycle down (pause, stop, destroy) before opening a fresh instance.
     */
    private ActivityController<TeamsActivity> controller;
    private TeamsActivity activity;

    /**
     * setup() runs create, start and resume on an intent that holds only the action; settle() then
     * lets the first spinner and list loads finish before any view is read.
     */
    private void open(String action) throws InterruptedException {
        controller = Robolectric.buildActivity(TeamsActivity.class, new Intent(action)).setup();
        activity = controller.get();
        settle();
    }

    /** Picks team 1102's country and league in the spinners, as the user does; returns the league. */
    private Tournament showLeagueOf1102() throws InterruptedException {
        // The league is found through the team's tournament id rather than a fixed name, so the
        // lookup still works after a test renames countries or leagues.
        Tournament league = db.getTournamentDao().readTournamentById(db.getTeamDao().readTeamByIdent(1102).getTournamentId());
        select(R.id.country_spinner, league.getCountry());
        select(R.id.tournament_spinner, league.getName());
        return league;
    }

    /**
     * Selects the item whose string form equals text; the loop does not stop, so on duplicates the
     * last match wins. With no match the selection is unchanged and the final assertion fails,
     * naming the expected text.
     */
    private void select(int spinnerId, String text) throws InterruptedException {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // String.valueOf lets items of any type, or a null item, be compared as text without a
            // cast.
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        }
        settle();
        assertEquals(text, String.valueOf(spinner.getSelectedItem()));
    }

    /**
     * Only attached children are searched, so a team whose row is scrolled out of view is reported
     * as missing with an AssertionError.
     */
    private View row(String teamName) {
        RecyclerView list = activity.findViewById(R.id.content_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.team_item_name);
            if (teamName.equals(name.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + teamName);
    }

    /**
     * Fails with the tag in the message when nothing is registered under it; requireView throws if
     * the fragment has no view yet, so call this only after settle().
     */
    private View dialog(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", fragment);
        return fragment.requireView();
    }

    private void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /** Taps a team's name in the list; its editor (or the rate step in "rate" mode) opens. */
    private View openTeam(String name) throws InterruptedException {
        click(row(name), R.id.team_item_name);
        // Both the team editor and the rate step are looked up under the tag "EditorTeamFragment"
        // in the activity's fragment manager.
        return dialog(activity.getSupportFragmentManager(), "EditorTeamFragment");
    }

    /**
     * Read fresh on each call, so assertions see what the activity stored rather than an earlier
     * copy.
     */
    private Team team1102() {
        return db.getTeamDao().readTeamByIdent(1102);
    }

    @Test
    public void browsesTeamsByCountryThenLeague() throws InterruptedException {
        startGame();
        // Status 9 is written before the activity opens, so the list is built from the changed
        // row; the test expects that status to colour the rate yellow while other teams stay
        // white.
        Team changed = team1102();
        changed.setStatus(9);
        db.getTeamDao().update(changed);
        open("ok");
        Tournament league = showLeagueOf1102();
        List<Team> teams = db.getTeamDao().readForTournament(league.getId());
        RecyclerView list = activity.findViewById(R.id.content_list);
        // The adapter count is compared with the DAO count, so every team of the league is
        // expected, including rows not on screen.
        assertEquals(teams.size(), list.getAdapter().getItemCount());
        TextView rate = row(changed.getName()).findViewById(R.id.team_item_rate);
        // The expected rate is formatted with two decimals using the default locale, the same
        // pattern the row is expected to show.
        assertEquals(String.format("%.2f", changed.getRate()), rate.getText().toString());
        assertEquals(Color.YELLOW, rate.getCurrentTextColor());
        // Picks whichever of the first two teams is not 1102, so the league needs at least two
        // teams.
        Team other = teams.get(0).getId() == changed.getId() ? teams.get(1) : teams.get(0);
        assertEquals(Color.WHITE, ((TextView) row(other.getName()).findViewById(R.id.team_item_rate)).getCurrentTextColor());
        // Without a logo the icon shows the first two letters of the name; substring would throw
        // on a name shorter than two characters.
        assertEquals(other.getName().substring(0, 2), ((TextView) row(other.getName()).findViewById(R.id.team_item_icon)).getText().toString());
    }

    @Test
    public void aLeagueChosenAfterATournamentWithoutTeamsShowsOnlyItsTeams() throws InterruptedException {
        startGame();
        // a cup with no team bound to its season yet
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM teamBind WHERE seasonId IN (SELECT seasonId FROM tournament WHERE name = 'Cup 1')");
        open("ok");
        select(R.id.tournament_spinner, "Cup 1");
        assertEquals("No teams...", ((TextView) activity.findViewById(R.id.content_info)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_info).getVisibility());
        // Switching to a league with teams must hide the "No teams..." info again and show the
        // list, so the info state is reset on every load.
        select(R.id.tournament_spinner, "League 1");
        assertEquals(View.GONE, activity.findViewById(R.id.content_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_list).getVisibility());
    }

    @Test
    public void renamesATeamEverywhereAndRefusesShortNames() throws InterruptedException {
        startGame();
        open("ok");
        showLeagueOf1102();
        float rate = team1102().getRate();
        View editor = openTeam(team1102().getName());
        ((EditText) editor.findViewById(R.id.editor_name)).setText("ab");
        click(editor, R.id.editor_edit);
        assertEquals("Wrong name...", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.editor_name)).setText(" Renamed United ");
        click(editor, R.id.editor_edit);
        Team team = team1102();
        assertEquals("Renamed United", team.getName());
        // the hidden rate slider, only placed when the team loads, leaves the rate as it was
        assertEquals(rate, team.getRate(), 0f);
        // Counts stored matches where the team is side A and carries the new name; a count above
        // zero shows the rename reached the match table as well as the team table.
        int matches = 0;
        for (Match match : db.getMatchDao().readAll()) {
            if (match.getTeamAid() == team.getId()) matches += "Renamed United".equals(match.getTeamA()) ? 1 : 0;
        }
        assertTrue(matches > 0);
        // row() throws if the list was not refreshed with the new name.
        row("Renamed United");
    }

    @Test
    public void colourPickedForATeam() throws InterruptedException {
        startGame();
        open("ok");
        showLeagueOf1102();
        click(openTeam(team1102().getName()), R.id.editor_color);
        ColorPickerDialog picker = null;
        // The colour picker is found among the activity's fragments by its type, not by a tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) picker = (ColorPickerDialog) fragment;
        }
        assertNotNull(picker);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("#FF0000", team1102().getColor());
    }

    @Test
    public void rateSliderOnlyAfterMoreThanThreeSeasons() throws InterruptedException {
        startGame();
        open("ok");
        showLeagueOf1102();
        View editor = openTeam(team1102().getName());
        assertEquals(View.GONE, editor.findViewById(R.id.rate_holder).getVisibility());
        // The first activity is torn down before the seasons change, so the next open reads the
        // updated seasons into a new instance.
        controller.pause().stop().destroy();
        // four seasons played
        List<Season> seasons = db.getSeasonDao().readAll();
        // Renumbers the first four seasons read to 2021, 2020, 2019 and 2018, giving four distinct
        // season numbers; readAll must return at least four rows or get(i) throws.
        for (int i = 0; i < 4; i++) {
            seasons.get(i).setNumber(2021 - i);
            db.getSeasonDao().update(seasons.get(i));
        }
        open("ok");
        showLeagueOf1102();
        editor = openTeam(team1102().getName());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rate_holder).getVisibility());
        // a finger on the middle of the slider: 50 of 100
        touch(editor.findViewById(R.id.seekBar), false);
        click(editor, R.id.action_rate);
        // Compared with a 0.001 tolerance because the rate is a float.
        assertEquals(4.95f, team1102().getRate(), 0.001f);
    }

    @Test
    public void renamesCountryAndLeagueThenReturnsOk() throws Exception {
        startGame();
        open("ok");
        // Country 2 is chosen first and showLeagueOf1102 then switches countries, so two countries
        // have been followed when the source count is checked.
        select(R.id.country_spinner, "Country 2");
        Tournament league = showLeagueOf1102();
        // only the country chosen last is followed: the leagues of Country 2 can't come back when a league is edited
        assertEquals(1, sources(new ViewModelProvider(activity).get(TeamViewModel.class).getTournaments()));
        // The edit links belong to the activity layout, so the window's decor view serves as the
        // root for click().
        click(activity.getWindow().getDecorView(), R.id.link_country_edit);
        View editor = dialog(activity.getSupportFragmentManager(), "EditorCountryFragment");
        // The country editor opens prefilled with the country currently selected.
        assertEquals(league.getCountry(), ((EditText) editor.findViewById(R.id.editor_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.editor_name)).setText("Landia");
        click(editor, R.id.editor_edit);
        click(activity.getWindow().getDecorView(), R.id.link_tournament_edit);
        editor = dialog(activity.getSupportFragmentManager(), "EditorTournamentFragment");
        ((EditText) editor.findViewById(R.id.editor_name)).setText("Top League");
        click(editor, R.id.editor_edit);
        // The country rename is expected on both the tournament row and team 1102's own country
        // field.
        Tournament renamed = db.getTournamentDao().readTournamentById(league.getId());
        assertEquals("Landia", renamed.getCountry());
        assertEquals("Top League", renamed.getName());
        assertEquals("Landia", team1102().getCountry());
        Spinner countries = activity.findViewById(R.id.country_spinner);
        // The country spinner reloads and keeps its selection on the renamed country.
        assertEquals("Landia", countries.getSelectedItem());
        // Back after these edits is expected to finish the activity with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editorsConfirmedBeforeTheirDataArrivesStayOpenWithAnError() throws InterruptedException {
        startGame();
        open("ok");
        // Created with no arguments and shown directly, these editors have no loaded data;
        // confirming each one must show the error toast and leave it added.
        DialogFragment[] editors = {new EditorCountryFragment(), new EditorTournamentFragment(), new EditorMeFragment()};
        for (DialogFragment editor : editors) {
            // All three share the tag "Editor"; each is dismissed and settled before the next, so
            // the latest toast and the added check belong to one editor.
            editor.show(activity.getSupportFragmentManager(), "Editor");
            settle();
            ((EditText) editor.requireView().findViewById(R.id.editor_name)).setText("Landia");
            click(editor.requireView(), R.id.editor_edit);
            assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
            assertTrue(editor.isAdded());
            editor.dismiss();
            settle();
        }
    }

    @Test
    public void spendsACoinOnATeamsRateThenClosesAtNoCoins() throws InterruptedException {
        startGame();
        Me me = db.getMeDao().readFirst();
        // Leaves the player with one coin, which the later check of zero coins after a single
        // purchase relies on.
        db.getMeDao().updateOldValues(me.getId(), 1, 0, 0);
        open("rate");
        // In "rate" mode the increment info banner is shown before any team is picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.increment_rate_info).getVisibility());
        showLeagueOf1102();
        Team team = team1102();
        View rate = openTeam(team.getName());
        // The rate step previews the current rate plus one, with two decimals.
        assertEquals(String.format("%.2f", team.getRate() + 1), ((TextView) rate.findViewById(R.id.team_rate_next)).getText().toString());
        // The first tap only shows a confirmation; the negative choice hides it with no change, so
        // the purchase happens only through the positive choice.
        click(rate, R.id.increment_rate);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.alert_holder).getVisibility());
        click(rate, R.id.alert_negative_view);
        assertEquals(View.GONE, rate.findViewById(R.id.alert_holder).getVisibility());
        click(rate, R.id.increment_rate);
        click(rate, R.id.alert_positive_view);
        assertEquals(team.getRate() + 1, team1102().getRate(), 0.001f);
        // A purchase sets status 9, the value the browsing test expects to turn the rate yellow.
        assertEquals(9, team1102().getStatus());
        assertEquals(0, db.getMeDao().readFirst().getCoins());
        // With no coins left the increment controls are hidden.
        assertEquals(View.GONE, rate.findViewById(R.id.increment_holder).getVisibility());
        // Advances the main looper's clock by 1.9 seconds so a delayed close runs; without it
        // isFinishing() would still be false.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        assertTrue(activity.isFinishing());
    }
    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG into a new temp file in the
     * cache; PNG is lossless, so the quality of 100 has no effect.
     */
    private File png(int width, int height) throws java.io.IOException {
        File file = File.createTempFile("image", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The logo picker from team 1102's editor, on a device whose media store holds one designer logo. */
    private View openLogoPicker(boolean readGranted) throws Exception {
        // the device's media store, as the start has it: one 600x400 PNG that the designer app saved
        File logo = new File(app.getCacheDir(), "SD-Logo-1.png");
        // renameTo reports failure only through its return value, hence the assert; the file then
        // carries the fixed logo name the picker lists.
        assertTrue(png(600, 400).renameTo(logo));
        // The provider reads this static array; it is registered for the "media" authority, the
        // one MediaStore uris use, before the game and activity start querying it.
        AppLauncher.Media.files = new File[]{logo};
        Robolectric.setupContentProvider(AppLauncher.Media.class, "media");
        // Read permission is granted only on request, so the permission test can see the grant
        // row.
        if (readGranted) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        startGame();
        open("ok");
        showLeagueOf1102();
        openTeam(team1102().getName());
        return reopenLogoPicker();
    }

    private View reopenLogoPicker() throws InterruptedException {
        click(dialog(activity.getSupportFragmentManager(), "EditorTeamFragment"), R.id.editor_image);
        // ImageFragment is a child of the team editor, so it is found in the editor's child
        // fragment manager, not the activity's.
        return dialog(activity.getSupportFragmentManager().findFragmentByTag("EditorTeamFragment").getChildFragmentManager(), "ImageFragment");
    }

    /** Team 1102's logo is my-1102, a PNG of this size in the app's teams folder. */
    private void assertLogo(int width, int height) {
        assertEquals("my-1102", team1102().getLogo());
        // decodeFile returns null when the file is missing or unreadable, so a missing logo fails
        // here with a NullPointerException on the next line.
        Bitmap logo = BitmapFactory.decodeFile(new File(app.getExternalFilesDir(null), "teams/my-1102.png").getPath());
        assertEquals(width + "x" + height, logo.getWidth() + "x" + logo.getHeight());
    }

    @Test
    public void logoPickedFromTheDesignerAppsImagesShowsInTheList() throws Exception {
        // With permission granted, the list holds exactly the one seeded file.
        RecyclerView images = openLogoPicker(true).findViewById(R.id.images);
        assertEquals(1, images.getAdapter().getItemCount());
        View image = images.getChildAt(0);
        // A short touch (longPress false) picks the image; the 600x400 file scaled by half to fit
        // 300 px is stored as 300x200.
        touch(image, false);
        settle();
        // scaled to fit 300 px
        assertLogo(300, 200);
        // The screen is rebuilt so the row reads the stored logo: the image view shows and the
        // two-letter icon is hidden.
        controller.pause().stop().destroy();
        open("ok");
        showLeagueOf1102();
        assertEquals(View.VISIBLE, row(team1102().getName()).findViewById(R.id.team_item_image).getVisibility());
        assertEquals(View.GONE, row(team1102().getName()).findViewById(R.id.team_item_icon).getVisibility());
    }

    @Test
    public void logoPickedFromTheGalleryOrCropped() throws Exception {
        // The gallery link starts a chooser for a result; the test answers it directly with a file
        // uri of a 100x100 PNG.
        click(openLogoPicker(true), R.id.select_image_link);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(100, 100))));
        settle();
        // scaled up to 300 px (Robolectric's MediaStore bitmap is a 100 px square whatever the file)
        assertLogo(300, 300);

        // The crop link starts CropImageActivity for a result; the test runs that activity itself
        // from the same intent.
        click(reopenLogoPicker(), R.id.crop_image_link);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        // The cropper first asks for an image with ACTION_PICK; the test answers with a 600x400
        // PNG.
        ShadowActivity.IntentForResult pick = shadowOf(cropper.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(cropper.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(600, 400))));
        settle();
        // a touch in the middle drags the nearest corner of the crop rectangle there: the top left quarter stays
        View cropView = cropper.get().findViewById(android.R.id.content);
        while (!(cropView instanceof com.theartofdev.edmodo.cropper.CropImageView)) cropView = ((android.view.ViewGroup) cropView).getChildAt(((android.view.ViewGroup) cropView).getChildCount() > 1 ? 1 : 0);
        // The loop above descends from the content view, taking the second child wherever there
        // are several, until it reaches the crop view; the single ACTION_DOWN at its centre uses
        // the same time for down and event.
        long now = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cropView.getWidth() / 2f, cropView.getHeight() / 2f, 0));
        ((android.view.ViewGroup) cropView.getParent()).getChildAt(2).performClick();
        // The third child of the crop view's parent is clicked as the finishing control; the
        // cropper finishing shows it has set its result.
        assertTrue(cropper.get().isFinishing());
        // The cropper's result code and intent are passed back to the teams activity under the
        // original crop request intent.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        settle();
        // The top-left quarter of 600x400 is 300x200, already within 300 px, so it is stored
        // unscaled.
        assertLogo(300, 200);
    }

    @Test
    public void permissionRowThenDesignerAppInstallOrOpen() throws Exception {
        View picker = openLogoPicker(false);
        // Without read permission the grant row is shown and the designer link stays hidden.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.grant_permissions).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.designer_link).getVisibility());
        click(picker, R.id.grant_permissions);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The test grants the permission on the application shadow and then delivers the result
        // itself, reusing the request's code and permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(View.GONE, picker.findViewById(R.id.grant_permissions).getVisibility());
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.images)).getAdapter().getItemCount());
        TextView designer = picker.findViewById(R.id.designer_link);
        // With the designer package not installed, the link offers to install it.
        assertEquals(app.getString(R.string.designer_info_install), designer.getText().toString());
        click(picker, R.id.designer_link);
        // Tapping it starts an activity whose data is the store details page for the designer
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=com.galromex.designer", shadowOf(app).getNextStartedActivity().getDataString());

        // Installs the package and registers a launcher activity for it, so a launch intent for
        // that package resolves to the component "Main".
        PackageInfo designerApp = new PackageInfo();
        designerApp.packageName = "com.galromex.designer";
        shadowOf(app.getPackageManager()).installPackage(designerApp);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = designerApp.packageName;
        main.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(designerApp.packageName), main);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditorTeamFragment").getChildFragmentManager().findFragmentByTag("ImageFragment")).dismiss();
        settle();
        picker = reopenLogoPicker();
        assertEquals(app.getString(R.string.designer_info_open), ((TextView) picker.findViewById(R.id.designer_link)).getText().toString());
        click(picker, R.id.designer_link);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The started intent names a component in the designer package.
        assertEquals(designerApp.packageName, opened.getComponent().getPackageName());
    }
}
