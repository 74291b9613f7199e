/*
 * Drives CreatorActivity under Robolectric at a fixed small screen size. Each test starts the
 * activity through start(), acts on views and on dialog fragments found by tag, answers
 * confirmation dialogs through answer(), and checks the view model, the toasts and the JSON the
 * creator writes, read back through Creator.read. The helpers that click call settle() after the
 * click and before anything is asserted. setUpCreator clears the AppData singleton before each
 * test, and the last test feeds a saved format to MainViewModel.resetGameMyFormat and checks the
 * database that results.
 */
package com.galromex.sim.main.activity;

import static com.galromex.sim.tools.AppLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.FileFormatAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.active.AppMob;
import com.galromex.sim.main.data.GameTestBase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.Creator;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The creator as the app starts it: CreatorActivity with its dialogs, the format it saves under
 * <app files>/format, and that format imported by the app's own reset path.
 */
@Config(qualifiers = "w360dp-h640dp")
public class CreatorActivityTest extends GameTestBase {

    /**
     * Kept in a field so that tests can call pause() and resume(). Several tests pause the
     * activity so that it writes myformat before the file is read.
     */
    private ActivityController<CreatorActivity> controller;
    private CreatorActivity activity;

    @Before
    public void setUpCreator() throws Exception {
        // AppData keeps the preferences of the first context it was given; each test has a new App
        Field instance = AppData.class.getDeclaredField("INSTANCE");
        // INSTANCE is private and static, so setAccessible lets the test write it, and set(null,
        // null) clears it without needing an instance.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume with its views attached, so
        // ids can be looked up right after.
        controller = Robolectric.buildActivity(CreatorActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private CreatorViewModel model() {
        // A ViewModelProvider on the activity returns the same CreatorViewModel that the activity
        // uses, so tests read and change the creator's state directly.
        return new ViewModelProvider(activity).get(CreatorViewModel.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The content of the dialog fragment shown with this tag. */
    private View dialog(String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // findFragmentByTag gives null when no dialog was shown under that tag. The assert puts
        // the tag in the failure message.
        assertNotNull(tag, fragment);
        // This is the fragment's content view, so ids are looked up only inside this dialog.
        return fragment.getView();
    }

    /**
     * Looks the id up under root, so a button inside a dialog or a list row is found even when the
     * activity has other views with the same id.
     */
    private void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * Only sets the text. Nothing is submitted until a later click.
     */
    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap on a row of a list that a RecyclerTouchListener watches. */
    private void tapRow(View root, int position) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.content_list);
        // findViewByPosition returns only rows that are laid out, so position must be on screen.
        // Otherwise the row is null.
        View row = list.getLayoutManager().findViewByPosition(position);
        touch(row, false);
        settle();
    }

    private View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.content_list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The pager's page of the active country, the one on screen. */
    private View page() {
        ViewPager pager = activity.findViewById(R.id.country_pager);
        String name = model().getActiveCountry().getValue().getName();
        // ViewPager keeps the neighbouring pages as children as well, and child order is not page
        // order, so the page is matched by the text of its country_name and not by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.country_name)).getText().toString())) return page;
        }
        // Failing here keeps a later lookup from acting on the page of another country.
        throw new AssertionError("no page of " + name);
    }

    /** Answers the AlertModDialog on top. */
    private void answer(boolean positive) throws InterruptedException {
        // getLatestDialog is the dialog shown most recently. positive chooses between its two
        // answer views.
        ShadowDialog.getLatestDialog().findViewById(positive ? R.id.alert_positive_view : R.id.alert_negative_view).performClick();
        settle();
    }

    private JsonObject saved(String name) {
        // Parsing the text lets tests compare two files as JSON trees or read single fields such
        // as me.ident.
        return JsonParser.parseString(Creator.read(activity, name)).getAsJsonObject();
    }

    @Test
    public void formatFilesAreCreatedCopiedRenamedDeletedAndOpened() throws InterruptedException {
        start();
        click(R.id.action_select);
        View files = dialog("FormatFragment");
        // This first press comes before any name is typed.
        click(files, R.id.action_create);
        for (String name : new String[]{"ab", "cup"}) {
            type(files, R.id.format_name, name);
            click(files, R.id.action_create);
        }
        // The toast comes from the two-letter name "ab". "cup" was accepted and opened a
        // confirmation, and answer(true) makes it the active format.
        assertEquals("Name is too short...", ShadowToast.getTextOfLatestToast());
        answer(true);
        assertEquals("cup", text(R.id.me_name));
        assertEquals("cup", AppData.getInstance(activity).getActiveFormat());
        assertTrue(Creator.exists(activity, "cup"));
        // myformat also exists, so the list below holds two formats.
        assertTrue(Creator.exists(activity, "myformat"));

        click(R.id.action_select);
        files = dialog("FormatFragment");
        assertEquals(2, ((RecyclerView) files.findViewById(R.id.content_list)).getAdapter().getItemCount());
        // Rows run myformat, cup and then cup2 once it is made, so row 1 is cup. Copy puts its
        // name into the field, and that same name is refused.
        click(row(files, 1), R.id.action_copy);
        assertEquals("cup", ((EditText) files.findViewById(R.id.format_name)).getText().toString());
        click(files, R.id.action_create);
        assertEquals("Format already exists...", ShadowToast.getTextOfLatestToast());
        type(files, R.id.format_name, "cup2");
        click(files, R.id.action_create);
        // A copy writes the same content under the new name, so the parsed files match.
        assertEquals(saved("cup").toString(), saved("cup2").toString());

        // Row 2 is cup2. After the rename only league exists, and it has the same content as cup.
        click(row(files, 2), R.id.action_rename);
        type(files, R.id.format_name, "league");
        click(files, R.id.action_create);
        assertFalse(Creator.exists(activity, "cup2"));
        assertEquals(saved("cup").toString(), saved("league").toString());

        row(files, 0).findViewById(R.id.item_name).performLongClick();
        // Row 0 is myformat. Delete asks once, and yes removes the file.
        click(row(files, 0), R.id.action_delete);
        answer(true);
        assertFalse(Creator.exists(activity, "myformat"));

        // With myformat gone, row 1 is league. Tapping its name asks to open it, and yes shows it
        // as the format.
        click(row(files, 1), R.id.item_name);
        answer(true);
        assertEquals("league", text(R.id.me_name));
    }

    @Test
    public void aNewFormatTakesItsOwnFirstTeamAndFootballNotWhatWasPickedBefore() throws InterruptedException {
        start();
        // Picks the third team of the first tournament as my team, and the sport tap below picks
        // Basketball. The new format must take neither of them.
        model().setMeIdent(model().getCountryList().get(0).getTournaments().get(0).getTeams().get(2).getIdent());
        click(R.id.me_holder);
        tapRow(dialog("SportFragment"), 1);
        click(R.id.action_select);
        View files = dialog("FormatFragment");
        click(files, R.id.action_create);
        type(files, R.id.format_name, "fresh");
        click(files, R.id.action_create);
        answer(true);
        Team first = model().getCountryList().get(0).getTournaments().get(0).getTeams().get(0);
        // The new format's me.ident is the first team of its own first tournament.
        assertEquals(first.getIdent(), saved("fresh").getAsJsonObject("me").get("ident").getAsInt());
        assertEquals("Football", text(R.id.me_sport));
        // Football is stored as sport 1. Basketball, from the same list, is stored as 4.
        assertEquals(1, saved("fresh").getAsJsonObject("association").get("sport").getAsInt());
    }

    @Test
    public void aFormatNameTappedInAListWithoutCallbackDoesNothing() {
        // There are no asserts: the test passes as long as a click on a name, in an adapter given
        // no callback, throws nothing.
        FileFormatAdapter adapter = new FileFormatAdapter(app, new ArrayList<>(List.of("cup")));
        // A plain FrameLayout parent and view type 0 are enough to build and bind a row without a
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.item_name).performClick();
    }

    @Test
    public void formatFilesWithAJsonExtensionAreDeletedCopiedOpenedAndRenamed() throws Exception {
        start();
        // The pause writes myformat, so the file exists before it is copied below.
        controller.pause().resume();
        // two formats with the extension, older than myformat, which then gets a second country
        File dir = new File(AppFile.getBaseFileDirPath(activity, AppFile.FORMAT));
        File myformat = new File(dir, "myformat");
        for (String name : new String[]{"gone", "old"}) {
            File file = new File(dir, name + ".json");
            Files.copy(myformat.toPath(), file.toPath());
            // Setting the times 2000 ms and 1000 ms before myformat makes old.json row 0 and
            // gone.json row 1.
            assertTrue(file.setLastModified(myformat.lastModified() - (name.equals("old") ? 2000 : 1000)));
        }
        // A second country followed by a pause rewrites myformat. The two copies keep the single
        // country they were copied with.
        click(R.id.action_create_country);
        controller.pause().resume();
        click(R.id.action_select);
        View files = dialog("FormatFragment");
        // Row 1 is gone.json, and deleting it removes the file with its extension.
        row(files, 1).findViewById(R.id.item_name).performLongClick();
        click(row(files, 1), R.id.action_delete);
        answer(true);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "gone.json").exists());

        click(row(files, 0), R.id.action_copy);
        type(files, R.id.format_name, "copied");
        click(files, R.id.action_create);
        // saved takes the name with its extension. The copy of old.json has the same content as
        // old.json.
        assertEquals(saved("old.json").toString(), saved("copied").toString());

        // Opening old.json replaces the loaded two-country format, as the count of one country
        // shows.
        click(row(files, 0), R.id.item_name);
        answer(true);
        assertEquals(1, model().getCountryList().size());

        click(R.id.action_select);
        files = dialog("FormatFragment");
        // Row 0 is still old.json. After the rename, the file with the extension no longer exists.
        click(row(files, 0), R.id.action_rename);
        type(files, R.id.format_name, "renamed");
        click(files, R.id.action_create);
        assertFalse(new File(dir, "old.json").exists());
        assertEquals(saved("copied").toString(), saved("renamed").toString());
    }

    @Test
    public void sportIsChosenFromTheListAndSaved() throws InterruptedException {
        start();
        click(R.id.me_holder);
        // Row 1 of the sport list is Basketball, and the pause below saves it as sport 4.
        tapRow(dialog("SportFragment"), 1);
        assertEquals("Basketball", text(R.id.me_sport));
        controller.pause();
        assertEquals(4, saved("myformat").getAsJsonObject("association").get("sport").getAsInt());
    }

    @Test
    public void countriesLeaguesAndCupsAreAddedUpToTheLimits() throws InterruptedException {
        start();
        CreatorViewModel model = model();
        // The loop starts at 1 because the creator opens with one country. MAX_COUNTRIES - 1
        // clicks reach the limit, and the last country added is the active one.
        for (int i = 1; i < CreatorActivity.MAX_COUNTRIES; i++) click(R.id.action_create_country);
        assertEquals(CreatorActivity.MAX_COUNTRIES, model.countCountries());
        assertEquals("Country 32", model.getActiveCountry().getValue().getName());
        click(R.id.action_create_country);
        assertEquals("Max countries", ShadowToast.getTextOfLatestToast());
        assertEquals(CreatorActivity.MAX_COUNTRIES, model.countCountries());

        Country country = model.getActiveCountry().getValue();
        // The country starts with one league, so the same count of clicks reaches MAX_TOURNAMENTS,
        // and one more click only shows the toast.
        for (int i = 1; i < CreatorActivity.MAX_TOURNAMENTS; i++) click(R.id.action_create_tournament);
        click(R.id.action_create_tournament);
        assertEquals("Max tournaments", ShadowToast.getTextOfLatestToast());
        assertEquals(CreatorActivity.MAX_TOURNAMENTS, country.countTournaments());
        // Each added league takes the next level down, and the lowest one is built with 8 teams.
        assertEquals(5, country.getLastLevel());
        assertEquals(8, country.getTournamentByLevel(5).countTeams());

        // image_cup turns the cup on as type 3. action_create_cup then turns it off, leaving
        // getCup null. In the swipe test the same button adds a cup.
        click(R.id.image_cup);
        assertEquals(3, country.getCup().getType());
        assertEquals("Cup is enabled", ShadowToast.getTextOfLatestToast());
        click(R.id.action_create_cup);
        assertNull(country.getCup());
    }

    @Test
    public void countryIsEditedAndDeletedAfterTwoConfirmations() throws InterruptedException {
        start();
        click(R.id.action_create_country);
        click(R.id.action_create_country);
        ((ViewPager) activity.findViewById(R.id.country_pager)).setCurrentItem(0);
        settle();
        Country country = model().getActiveCountry().getValue();
        float rating = country.getRating();
        click(page(), R.id.country_name);
        View editor = dialog("TournamentCountryFragment");
        // opening the editor only places the slider
        assertEquals(rating, country.getRating(), 0f);
        // A two-letter name is refused with a toast, and the editor stays open for another try.
        type(editor, R.id.editor_name, "ab");
        click(editor, R.id.editor_edit);
        assertEquals("Wrong name...", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.editor_name, "Spain");
        // a finger on the middle of the slider: 50 of 100
        touch(editor.findViewById(R.id.seekBar), false);
        click(editor, R.id.editor_edit);
        assertEquals("Spain", country.getName());
        // The new name is also written into the country's tournaments.
        assertEquals("Spain", country.getTournaments().get(0).getCountry());
        // 50 of 100 on the slider gives 4.95. The page then shows the rating with two decimals.
        assertEquals(4.95f, country.getRating(), 0.001f);
        assertEquals("4.95", ((TextView) page().findViewById(R.id.country_rating)).getText().toString());

        // Delete asks twice. A no at the second question keeps all three countries, and yes to
        // both removes the country.
        click(page(), R.id.country_delete);
        answer(true);
        answer(false);
        assertEquals(3, model().countCountries());
        click(page(), R.id.country_delete);
        answer(true);
        answer(true);
        assertEquals(2, model().countCountries());
        assertFalse(model().getCountryList().contains(country));
        // the page on screen now shows the next country, which the buttons act on
        assertEquals(model().getCountryList().get(0), model().getActiveCountry().getValue());
    }

    @Test
    public void continentalFormatAndNameAreChosenWithThePromotionHint() throws InterruptedException {
        start();
        // Before any first-level league has a promotion, the hint asks for all 8 places of the
        // main format.
        assertEquals("Add 8 promotions in first level leagues!!", text(R.id.creator_info));
        click(R.id.main_tournament_second_format);
        View formats = dialog("TournamentFormatFragment");
        tapRow(formats, 2);
        // The label reads promotions assigned over places of the format. Row 2 of the list gives a
        // format with 12 places.
        assertEquals("0/12", text(R.id.main_tournament_second_format));

        click(R.id.main_tournament_third_format);
        formats = dialog("TournamentFormatFragment");
        type(formats, R.id.editor_name, "Cup Winners");
        click(formats, R.id.action_save);
        assertEquals("Cup Winners", text(R.id.main_tournament_third_name));
    }

    @Test
    public void tournamentSetsItsNamePromotionsTeamsAndLowerLeagueIsDeleted() throws InterruptedException {
        start();
        click(R.id.action_create_tournament);
        CreatorViewModel model = model();
        Country country = model.getActiveCountry().getValue();
        Tournament league = country.getTournamentByLevel(1);
        int identificator = model.getIdentificator().getValue();
        View rows = page();

        click(row(rows, 0), R.id.tournament_edit);
        View set = dialog("TournamentSetFragment");
        // The top league's editor hides delete, so level 1 cannot be removed from here.
        assertEquals(View.GONE, set.findViewById(R.id.action_delete).getVisibility());
        type(set, R.id.editor_name, "Liga");
        type(set, R.id.set_promote, "6");
        type(set, R.id.set_promote_next, "4");
        type(set, R.id.set_promote_mid, "1");
        type(set, R.id.set_teams, "10");
        click(set, R.id.action_save);
        // With 10 teams, promotions of 6, 4 and 1 are refused. Below, 6, 2 and 1 are accepted.
        assertEquals("Wrong numbers...", ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_promote_next, "2");
        click(set, R.id.action_save);
        assertEquals("Liga", league.getName());
        assertEquals(10, league.countTeams());
        // Growing from 8 to 10 teams gives the new teams the next idents: the one at index 8 takes
        // the identificator, and the identificator moves on by 2.
        assertEquals(identificator, league.getTeams().get(8).getIdent());
        assertEquals(identificator + 2, (int) model.getIdentificator().getValue());
        assertEquals("6/8", text(R.id.main_tournament_format));
        assertEquals("2/8", text(R.id.main_tournament_second_format));
        assertEquals("1/8", text(R.id.main_tournament_third_format));
        // The hint counts only the main format: 8 places minus a promote of 6 leaves 2.
        assertEquals("Add 2 promotions in first level leagues!!", text(R.id.creator_info));

        rows = page();
        // Row 1 is the league added at the start of this test. Unlike level 1, it can be deleted
        // from its editor.
        click(row(rows, 1), R.id.tournament_name);
        set = dialog("TournamentSetFragment");
        click(set, R.id.action_delete);
        assertEquals(1, country.countTournaments());

        click(R.id.main_tournament_edit);
        set = dialog("TournamentSetFragment");
        // The main tournament's editor hides the league fields, so only its name is changed here.
        assertEquals(View.GONE, set.findViewById(R.id.league_holder).getVisibility());
        type(set, R.id.editor_name, "Super League");
        click(set, R.id.action_save);
        assertEquals("Super League", text(R.id.main_tournament_name));
    }

    @Test
    public void teamsAreRenamedAndMyTeamIsPickedAndSaved() throws InterruptedException {
        start();
        Tournament league = model().getCountryList().get(0).getTournaments().get(0);
        View rows = page();
        click(row(rows, 0), R.id.tournament_teams);
        View teams = dialog("TournamentTeamsFragment");
        click(row(teams, 2), R.id.item_name);
        type(teams, R.id.editor_name, "Real");
        click(teams, R.id.action_save);
        // After row 2 is renamed and saved, action_me makes that team my team.
        click(teams, R.id.action_me);
        assertEquals("Real", league.getTeams().get(2).getName());
        assertEquals("My team: Real", ((TextView) teams.findViewById(R.id.team_me)).getText().toString());
        // every fifth edit saves the format
        assertFalse(Creator.exists(activity, "myformat"));
        // The save and action_me above count as two edits. Three more saves make the fifth edit,
        // which writes the file.
        for (int i = 0; i < 3; i++) click(teams, R.id.action_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(Creator.exists(activity, "myformat"));

        // The pause writes the final state. The team name is then read at
        // association.countries[0].tournaments[0].teams[2].name.
        controller.pause();
        JsonObject format = saved("myformat");
        assertEquals(league.getTeams().get(2).getIdent(), format.getAsJsonObject("me").get("ident").getAsInt());
        assertEquals("Real", format.getAsJsonObject("association").getAsJsonArray("countries").get(0).getAsJsonObject()
                .getAsJsonArray("tournaments").get(0).getAsJsonObject().getAsJsonArray("teams").get(2).getAsJsonObject()
                .get("name").getAsString());
    }

    @Test
    public void swipeSelectsTheCountrySavesOnPauseAndLeavingAsksFirst() throws InterruptedException {
        start();
        Country first = model().getCountryList().get(0);
        click(R.id.action_create_country);
        ViewPager pager = activity.findViewById(R.id.country_pager);
        // Moving the pager to page 0 makes the first country active, so the cup button acts on it.
        pager.setCurrentItem(0);
        settle();
        assertEquals(first, model().getActiveCountry().getValue());
        click(R.id.action_create_cup);
        assertNotNull(first.getCup());

        controller.pause();
        JsonObject format = saved("myformat");
        assertEquals(2, format.getAsJsonObject("association").getAsJsonArray("countries").size());
        assertEquals("2-2", AppData.getInstance(activity).getImprovementData());
        controller.resume();

        // Back asks first. No keeps the activity open, and yes finishes it.
        activity.onBackPressed();
        assertEquals("Do you want to leave the creator?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        answer(false);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithoutMyTeamWarns() throws InterruptedException {
        start();
        // Right after start, back shows this warning about my team rather than the leave question.
        activity.onBackPressed();
        assertEquals("You didn't select your team!! Please find your team and select id...",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
    }

    @Test
    public void promotedAppRowOpensItsLink() throws InterruptedException {
        // The promoted app is set before start(), so the activity has it when it first fills
        // app_active.
        AppData.getInstance(app).setAppMob(new Gson().fromJson("{\"apps\":[{\"name\":\"Designer\",\"info\":\"Logos\","
                + "\"action\":\"Open\",\"link\":\"https://example.com/designer\",\"place\":1}]}", AppMob.class));
        start();
        View row = activity.findViewById(R.id.app_active);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Designer", text(R.id.app_active_name));
        row.performClick();
        // The click starts an ACTION_VIEW intent on the app's link, which getNextStartedActivity
        // returns.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/designer", opened.getDataString());
    }

    @Test
    public void promotedAppRowWithoutALinkOpensNothing() throws InterruptedException {
        // This entry has no link. The row still takes the click, but no activity is started.
        AppData.getInstance(app).setAppMob(new Gson().fromJson("{\"apps\":[{\"name\":\"Designer\",\"place\":1}]}", AppMob.class));
        start();
        activity.findViewById(R.id.app_active).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formatSavedByTheCreatorIsImportedByTheReset() throws InterruptedException {
        start();
        click(R.id.action_create_country);
        // My team is in the second country, so the import has to keep teams of a country other
        // than the first.
        Team mine = model().getCountryList().get(1).getTournaments().get(0).getTeams().get(3);
        model().setMeIdent(mine.getIdent());
        // The pause writes myformat, which resetGameMyFormat then reads.
        controller.pause();

        MainViewModel viewModel = observed(new MainViewModel(app));
        viewModel.resetGameMyFormat(Creator.read(activity, "myformat"));
        settle();
        Me me = data(viewModel.getMeLiveData());
        assertEquals(mine.getIdent(), me.getIdent());
        // The team row, read back by its ident, carries its country's name.
        assertEquals("Country 2", db.getTeamDao().readTeamByIdent(mine.getIdent()).getCountry());
        List<Tournament> tournaments = db.getTournamentDao().readAllTournaments();
        assertEquals(3, tournaments.size());
    }
}
