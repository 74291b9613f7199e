/*
 * Runs an editor for building a custom league format: countries, each holding up to five tiered
 * tournaments and an optional cup, plus three association-wide tournaments whose promotion totals
 * must match their team counts. A CreatorViewModel holds the shared state, and this activity
 * observes it and mirrors its values into fields. openFormat parses a named JSON file read through
 * Creator into an Association, falling back to initNewFormat. saveFormat serializes the state back
 * to that file. Each new country, tournament, team block and cup takes its ident from the running
 * identificator counter, which is pushed back to the view model after each allocation.
 */
package com.galromex.sim.main.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.BaseActivity;
import com.galromex.sim.main.adapter.pager.CreatorViewPagerAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.active.AppItem;
import com.galromex.sim.main.app.remote.active.AppMob;
import com.galromex.sim.main.dev.instant.AppItemView;
import com.galromex.sim.main.fragment.SportFragment;
import com.galromex.sim.main.fragment.creator.FileFormatFragment;
import com.galromex.sim.main.fragment.creator.TournamentCountryFragment;
import com.galromex.sim.main.fragment.creator.TournamentFormatFragment;
import com.galromex.sim.main.fragment.creator.TournamentSetFragment;
import com.galromex.sim.main.fragment.creator.TournamentTeamsFragment;
import com.galromex.sim.main.helper.Creator;
import com.galromex.sim.main.helper.CreatorHelper;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Association;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class CreatorActivity extends BaseActivity {

    /**
     * createTournament refuses to add a tournament to a country that already has this many.
     */
    public static final int MAX_TOURNAMENTS = 5;
    /**
     * createCountry shows "Max countries" instead of creating once the view model already counts
     * this many countries.
     */
    public static final int MAX_COUNTRIES   = 32;

    /**
     * Mirrors the view model's association through the observer in subscribeUi, but openFormat
     * also assigns it directly; saveFormat and the header click handlers assume it is non-null.
     */
    private Association association;

    private TextView mainFormat;
    private TextView mainSecondFormat;
    private TextView mainThirdFormat;
    private TextView creatorInfo;
    private ImageView  imageCup;

    private ViewPager viewPager;
    private CreatorViewPagerAdapter countryViewPagerAdapter;
    private CreatorViewModel viewModel;

    /**
     * Currently selected country, set from the view model's active-country observer; it is null
     * until a page is selected or a country is created, and enableCup and createTournament refuse
     * to act while it is null.
     */
    private Country country;
    private Sport sport;
    /**
     * Next unused ident. Each allocation advances it locally and then calls
     * viewModel.setIdentificator, whose observer writes the same value back here.
     */
    private int identificator;
    /**
     * Counts refresh signals of 900; every fifth one triggers a save.
     */
    private int counter;
    /**
     * Ident of the team chosen as the user's own; 0 means none is chosen yet, which saveFormat and
     * onBackPressed both check.
     */
    private int meIdent;
    /**
     * File name under which Creator reads and writes the format; openFormat falls back to the name
     * stored in AppData when this is null or empty.
     */
    private String activeFormatName;

    private AppData appData;
    private TextView sportView;
    private TextView nameView;

    /**
     * Opens the format picker with create and edit enabled. On a valid pick, the current work is
     * first saved under the old name, and only then is the name switched and stored in AppData. A
     * new format is then initialised and written once so the file exists; an existing one is
     * loaded through openFormat. The callback returns false in every branch.
     */
    private void selectFormat(){
        FileFormatFragment fragment = new FileFormatFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("create", true);
        bundle.putBoolean("edit", true);

        fragment.setArguments(bundle);
        fragment.setCallback((intent) -> {
            // A null intent or an empty name leaves the current format untouched.
            if (intent == null) return false;
            String fileName = intent.getStringExtra("name");
            boolean create = intent.getBooleanExtra("create", false);

            if (fileName == null || fileName.isEmpty()) return false;
            // This save runs before activeFormatName changes, so the edits go to the file being
            // left rather than to the one being opened.
            saveFormat(false);
            activeFormatName = fileName;
            appData.setActiveFormat(activeFormatName);

            nameView.setText(activeFormatName + "");

            if (create) {
                initNewFormat();
                saveFormat(false);
            }else{
                openFormat();
            }
            return false;
        });
        startFragment(fragment,"FormatFragment");

        // setCurrentItem is wrapped because the pager's adapter may have no pages yet.
        try {
            viewPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles the cup of the selected country. Enabling builds a type 3, level 9 tournament named
     * "Cup" and refreshes the pager. It reserves nine idents in total: with identificator at 500
     * the cup gets 500 and the counter ends at 509. Disabling just clears the cup, and the idents
     * are not reclaimed.
     */
    private void enableCup(){
        if (country == null) {
            Inform.show(this, "No selected country");
            return;
        }
        if (country.getCup() == null) {
            Tournament cup = new Tournament();
            cup.setName("Cup");
            cup.setIdent(identificator);
            identificator ++;
            cup.setCountry(country.getName());
            cup.setType(3);
            cup.setLevel(9);
            identificator = identificator + 8;
            country.setCup(cup);
            countryViewPagerAdapter.notifyDataSetChanged();
            // Only the enabling branch publishes the new counter; the disabling branch allocates
            // nothing.
            viewModel.setIdentificator(identificator);
            Inform.show(this, "Cup is enabled");
        } else {
            country.setCup(null);
            Inform.show(this, "Cup is disabled");
        }
        updateCupEnabledView();
    }

    /**
     * The cup button shows a white check on green when the selected country has a cup, and a
     * red-tinted plus on white otherwise, including when no country is selected.
     */
    private void updateCupEnabledView(){
        if (country != null && country.getCup() != null) {
            imageCup.setBackgroundResource(R.drawable.round_green);
            imageCup.setImageResource(R.drawable.ic_check_black_48dp);
            imageCup.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }else {
            imageCup.setBackgroundResource(R.drawable.round_white);
            imageCup.setImageResource(R.drawable.ic_add_black_48dp);
            imageCup.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sets up the views, the pager and the view model in a fixed order. setUpViewPager must run
     * before subscribeUi, because the countries observer binds to countryViewPagerAdapter. The
     * view model must exist before subscribeUi and openFormat use it, and openFormat runs after
     * the observers so that the association and countries it publishes reach this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator);

        appData = AppData.getInstance(getApplication());
        sport = new Sport(Sport.FOOTBALL, "Football");

        View meIcon = findViewById(R.id.team_icon);
        // The long click is consumed, so it never falls through to a plain click.
        meIcon.setOnLongClickListener(view -> {
            return true;
        });
        nameView = findViewById(R.id.me_name);
        sportView = findViewById(R.id.me_sport);

        // Taps on the name feed the timed tap counter in clickTime.
        nameView.setOnClickListener(view -> {
            clickTime();
        });
        nameView.setOnLongClickListener(view -> {
            return true;
        });

        activeFormatName = appData.getActiveFormat();
        nameView.setText(activeFormatName);

        findViewById(R.id.action_sport).setOnClickListener(view -> {
            SportFragment sportFragment = new SportFragment();
            startFragment(sportFragment,"SportFragment");
        });
        findViewById(R.id.me_holder).setOnClickListener(view -> {
            SportFragment sportFragment = new SportFragment();
            startFragment(sportFragment,"SportFragment");
        });
        // Each of the three header rows sets the matching association tournament as active before
        // opening a fragment; the edit icon opens the settings fragment and the format text opens
        // the format fragment.
        findViewById(R.id.main_tournament_edit).setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getMain());
            startFragment(new TournamentSetFragment(),"TournamentSetFragment");
        });
        mainFormat = findViewById(R.id.main_tournament_format);
        mainFormat.setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getMain());
            startFragment(new TournamentFormatFragment(),"TournamentFormatFragment");
        });
        findViewById(R.id.main_tournament_second_edit).setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getSecond());
            startFragment(new TournamentSetFragment(),"TournamentSetFragment");
        });
        mainSecondFormat = findViewById(R.id.main_tournament_second_format);
        mainSecondFormat.setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getSecond());
            startFragment(new TournamentFormatFragment(),"TournamentFormatFragment");
        });
        findViewById(R.id.main_tournament_third_edit).setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getThird());
            startFragment(new TournamentSetFragment(),"TournamentSetFragment");
        });
        mainThirdFormat = findViewById(R.id.main_tournament_third_format);
        mainThirdFormat.setOnClickListener((view) -> {
            viewModel.setActiveTournament(association.getThird());
            startFragment(new TournamentFormatFragment(),"TournamentFormatFragment");
        });
        findViewById(R.id.action_create_country).setOnClickListener((view) -> {
            createCountry();
        });
        findViewById(R.id.action_create_tournament).setOnClickListener((view) -> {
            createTournament();
        });
        imageCup = findViewById(R.id.image_cup);
        // The cup image and the create-cup action share the same toggle.
        findViewById(R.id.image_cup).setOnClickListener((view) -> {
            enableCup();
        });
        findViewById(R.id.action_create_cup).setOnClickListener(view -> {
            enableCup();
        });
        findViewById(R.id.action_select).setOnClickListener(view -> {
            selectFormat();
        });

        setUpViewPager();

        creatorInfo = findViewById(R.id.creator_info);

        CreatorViewModel.Factory factory = new CreatorViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory)
                .get(CreatorViewModel.class);

        subscribeUi();

        openFormat();

        setAppActiveView();
    }

    /**
     * Links the view model's live data to this screen. The association and active-country
     * observers copy values into fields and redraw. The countries list is swapped into the pager
     * adapter. Refresh codes 100, 300 and 700 each redraw something and then reset the signal to
     * 0, while 900 counts towards an automatic save. The identificator and meIdent observers keep
     * the local counters equal to the view model's.
     */
    private void subscribeUi() {
        viewModel.getAssociation().observe(this, association -> {
            // A null association is ignored, so the previous one and its views stay in place.
            if (association == null) return;
            this.association = association;
            updateAssociationViews();
        });
        viewModel.getActiveCountry().observe(this, country -> {
            this.country = country;
            updateCupEnabledView();
        });
        viewModel.getCountries().observe(this, countryViewPagerAdapter::swapData);
        viewModel.getRefresh().observe(this, integer -> {
            // Code 100 redraws the country pages and recomputes ratings, 300 redraws only the
            // association header, and 700 does both header and ratings.
            if (integer == 100){
                countryViewPagerAdapter.notifyDataSetChanged();
                viewModel.initRatings();
                viewModel.setRefresh(0);
            }else if (integer == 300){
                updateAssociationViews();
                viewModel.setRefresh(0);
            }else if (integer == 700){
                updateAssociationViews();
                viewModel.initRatings();
                viewModel.setRefresh(0);
            }else if (integer == 900){
                // Code 900 does not reset the signal; every fifth one saves without recording
                // improvement data and shows "Saved".
                counter ++;
                if (counter == 5) {
                    counter = 0;
                    saveFormat(false);
                    Inform.show(getApplicationContext(), "Saved");
                }
            }
        });
        viewModel.getIdentificator().observe(this, integer -> identificator = integer);
        viewModel.getMeIdent().observe(this, integer -> meIdent = integer);
        viewModel.getSport().observe(this, sport -> {
            this.sport = sport;
            updateSportView();
            Inform.show(getApplicationContext(), "Sport: " + this.sport.getName());
        });
    }

    /**
     * Shows the sport's name and colours it; a colour string that Color.parseColor rejects throws
     * IllegalArgumentException, which is caught so the text keeps its previous colour.
     */
    private void updateSportView(){
        sportView.setText(Sport.getSportName(sport.getId()));
        try {
            sportView.setTextColor(Color.parseColor(Sport.getSportColor(sport.getId())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Redraws the three association rows and the status line. sumProms first recomputes the
     * promotion totals, each row then shows promoted over team count, and the status line reports
     * the first mismatch it finds. Example: a main total of 6 against a format of 8 teams gives
     * "Add 2 promotions in first level leagues!!". Only when all three pairs match does the text
     * turn blue.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateAssociationViews(){
        if (association == null) return;

        sumProms();

        TextView mainName = findViewById(R.id.main_tournament_name);
        mainName.setText(association.getMain().getName());

        TextView mainSecondName = findViewById(R.id.main_tournament_second_name);
        mainSecondName.setText(association.getSecond().getName());

        TextView mainThirdName = findViewById(R.id.main_tournament_third_name);
        mainThirdName.setText(association.getThird().getName());

        // Unlike the second and third rows, the main tournament is read without a null check, so
        // this assumes the association always has a main tournament.
        int first = association.getMain().getPromote();
        // A tournament without a format counts as zero teams.
        int firstTotal = (association.getMain() != null && association.getMain().getFormat() != null) ?
                association.getMain().getFormat().getTeamsNum() : 0;

        mainFormat.setText(first + "/" + firstTotal);

        int second = (association.getSecond() != null) ?
                association.getSecond().getPromoteNext() : 0;

        int secondTotal = (association.getSecond() != null && association.getSecond().getFormat() != null) ?
                association.getSecond().getFormat().getTeamsNum() : 0;

        mainSecondFormat.setText(second + "/" + secondTotal);

        int third = (association.getThird() != null) ?
                association.getThird().getPromoteMid() : 0;

        int thirdTotal = (association.getThird() != null && association.getThird().getFormat() != null) ?
                association.getThird().getFormat().getTeamsNum() : 0;

        mainThirdFormat.setText(third+ "/"+thirdTotal);

        creatorInfo.setTextColor(getResources().getColor(R.color.red));

        // The checks run main first, then second, then third; a later mismatch is reported only
        // once every earlier pair balances.
        if (first > firstTotal){
            creatorInfo.setText("Remove "+(Math.abs(first - firstTotal)  )+" promotions in first level leagues!!");
        }else if (first < firstTotal){
            creatorInfo.setText("Add "+(Math.abs(firstTotal - first)  )+" promotions in first level leagues!!");
        }else{
            if (second > secondTotal){
                creatorInfo.setText("Remove "+(Math.abs(second - secondTotal) )+" Master promotions in first level leagues!!");
            }else if (second < secondTotal){
                creatorInfo.setText("Add "+(Math.abs(secondTotal - second)  )+" Master promotions in first level leagues!!");
            }else{
                if (third > thirdTotal){
                    creatorInfo.setText("Remove "+(Math.abs(third - thirdTotal) )+" Metro promotions in first level leagues!!");
                }else if (third < thirdTotal){
                    creatorInfo.setText("Add "+(Math.abs(thirdTotal - third) )+" Metro promotions in first level leagues!!");
                }else{
                    creatorInfo.setText("All is OK. Return to Settings and Reset game to custom format");
                    creatorInfo.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        }
    }

    /**
     * Adds a numbered country with one first-level tournament of eight teams, while the count is
     * below MAX_COUNTRIES. Idents are allocated in sequence: with identificator at 100 the country
     * gets 100, the tournament 101 and the teams the block starting at 102, leaving the counter at
     * 110. The new country and tournament become active and the pager moves to the last page.
     */
    private void createCountry(){
        int all = viewModel.countCountries();
        if (all < MAX_COUNTRIES) {
            // The name is based on the current count, so with three countries the new one is
            // "Country 4"; after deletions this can repeat an existing name.
            country = new Country("Country " + (all + 1));
            country.setIdent(identificator);
            identificator += 1;
            country.setRating(7);

            Tournament tournament = new Tournament();
            tournament.setName("Set name");
            tournament.setIdent(identificator);
            identificator += 1;
            tournament.setCountry(country.getName());
            tournament.setType(1);
            tournament.setLevel(1);
            tournament.initTeams(identificator, 8);
            identificator += 8; // number of teams

            country.addTournament(tournament);
            viewModel.addCountry(country);
            // Setting the active country and tournament here keeps the cup and the tournament
            // fragments pointed at the country just created.
            viewModel.setActiveCountry(country);
            viewModel.setActiveTournament(tournament);
            viewModel.setIdentificator(identificator);
            viewModel.initRatings();
            try {
                viewPager.setCurrentItem(viewModel.countCountries() - 1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Inform.show(this, "Max countries");
        }
    }

    /**
     * Appends an eight-team tournament to the selected country, one level below its last one. The
     * level is read before the add, so a country with two tournaments gets a level 3 tournament.
     * It uses 9 idents, like the tournament part of createCountry, and then asks the view model to
     * refresh the countries and ratings.
     */
    private void createTournament() {
        if (country == null){
            Inform.show(this, "No selected country");
            return;
        }
        if (country.countTournaments() < MAX_TOURNAMENTS) {
            Tournament tournament = new Tournament();
            tournament.setName("Set name");
            tournament.setIdent(identificator);
            identificator += 1;
            tournament.setCountry(country.getName());
            tournament.setType(1);
            tournament.setLevel(country.countTournaments() + 1);
            tournament.initTeams(identificator, 8);
            identificator += 8; // number of teams

            country.addTournament(tournament);
            countryViewPagerAdapter.notifyDataSetChanged();
            viewModel.setActiveTournament(tournament);
            viewModel.setIdentificator(identificator);

            viewModel.refreshCountries();
            viewModel.initRatings();
        }else{
            Inform.show(this, "Max tournaments");
        }
    }

    /**
     * Builds the country pager with an empty list that the countries observer fills later. Item
     * clicks are routed by the clicked view id: tournament clicks first make that tournament
     * active and then open its settings or teams fragment. Country clicks open the country
     * fragment or start deletion. Page changes keep the view model's active country equal to the
     * visible page.
     */
    private void setUpViewPager() {
        viewPager = findViewById(R.id.country_pager);
        countryViewPagerAdapter = new CreatorViewPagerAdapter(this, new ArrayList<Country>(), R.layout.layout_country_creator);
        countryViewPagerAdapter.setCallback((view, item) -> {
            if (item instanceof Tournament){
                Tournament tournament = (Tournament) item;
                viewModel.setActiveTournament(tournament);
                switch (view.getId()) {
                    case R.id.tournament_edit:
                    case R.id.tournament_name:
                        startFragment(new TournamentSetFragment(),"TournamentSetFragment");
                        break;
                    case R.id.tournament_teams: {
                        startFragment(new TournamentTeamsFragment(), "TournamentTeamsFragment");
                        break;
                    }
                    default:
                        break;
                }
            }else if (item instanceof Country){
                Country country = (Country) item;
                switch (view.getId()) {
                    case R.id.country_edit:
                    case R.id.country_rating:
                    case R.id.country_name:
                        // The country fragment is opened without setting the clicked country
                        // active, so it works on whichever country onPageSelected last made
                        // active.
                        startFragment(new TournamentCountryFragment(),"TournamentCountryFragment");
                        break;
                    case R.id.country_delete:
                        alertDeleteCountry(country);
                        break;
                    default:
                        break;
                }
            }
        });
        viewPager.setAdapter(countryViewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The clicked country is found through the adapter by page position; the cast
                // assumes every page item is a Country.
                viewModel.setActiveCountry((Country) countryViewPagerAdapter.getItem(position));
                updateCupEnabledView();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dots indicator is bound inside a try, so a failure there leaves the pager usable.
        try {
            WormDotsIndicator dotsIndicator = findViewById(R.id.worm_dots_indicator);
            dotsIndicator.setViewPager(viewPager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First of two confirmation dialogs; approving this one only opens confirmDeleteCountry, and
     * cancelling does nothing.
     */
    private void alertDeleteCountry(Country countryToDelete){
        AlertModDialog dialog = new AlertModDialog(this);
        dialog.setAlertTitle(getResources().getString(R.string.delete_country));
        dialog.setAlertMessage(getResources().getString(R.string.delete_country_alert));
        dialog.setPositiveText(getResources().getString(R.string.yes_delete_it));
        dialog.setNegativeText(getResources().getString(R.string.no_cancel));
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String string) {
                confirmDeleteCountry(countryToDelete);
            }

            @Override
            public void notDoit() {

            }
        });
        dialog.build();
    }

    /**
     * Second confirmation. Approving deletes the country through the view model, then re-reads the
     * adapter item at the current page so the active country follows whatever page is now shown.
     */
    private void confirmDeleteCountry(Country countryToDelete){
        AlertModDialog dialog = new AlertModDialog(this);
        dialog.setAlertTitle(getResources().getString(R.string.delete_country));
        dialog.setAlertMessage(getResources().getString(R.string.delete_country_alert));
        dialog.setPositiveText(getResources().getString(R.string.yes_delete_it));
        dialog.setNegativeText(getResources().getString(R.string.no_cancel));
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String string) {
                viewModel.deleteCountry(countryToDelete);
                viewModel.setActiveCountry((Country) countryViewPagerAdapter.getItem(viewPager.getCurrentItem()));
            }

            @Override
            public void notDoit() {

            }
        });
        dialog.build();
    }

    /**
     * Sums promote, promoteNext and promoteMid over every level 1 tournament of every country, and
     * writes the three totals into the main, second and third association tournaments. Example:
     * two countries whose first-level leagues each promote 2 set the main promote to 4. Countries
     * without tournaments add nothing, and a null country list leaves the association unchanged.
     */
    private void sumProms() {
        int countOneProms = 0;
        int countOneNextProms = 0;
        int countOneMidProms = 0;

        List<Country> countries = viewModel.getCountryList();
        if (countries == null) return;

        if (countries.size() > 0){
            for (Country country : countries){
                if (country.getTournaments() == null || country.getTournaments().size() == 0) continue;
                for (Tournament tournament : country.getTournaments()){
                    if (tournament.getLevel() == 1){
                        countOneProms = countOneProms + tournament.getPromote();
                        countOneNextProms = countOneNextProms + tournament.getPromoteNext();
                        countOneMidProms = countOneMidProms + tournament.getPromoteMid();
                    }
                }
            }
        }
        if (this.association != null) {
            if (this.association.getMain() != null){
                this.association.getMain().setPromote(countOneProms);
            }
            if (this.association.getSecond() != null) {
                this.association.getSecond().setPromoteNext(countOneNextProms);
            }
            if (this.association.getThird() != null) {
                this.association.getThird().setPromoteMid(countOneMidProms);
            }
        }
    }

    /**
     * Every pause saves the format with the improvement flag set; any exception is caught and
     * printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            saveFormat(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole format as JSON and writes it under activeFormatName. Requires a
     * non-null association, which openFormat and initNewFormat provide. The association is
     * switched to mode "p" and its promotions and ratings are rebuilt before export. Each country
     * is written with its tournaments, teams and optional cup. When meIdent is still 0, the first
     * team with a nonzero ident becomes the user's team. With improvement set, a
     * "countries-tournaments" string such as "3-7" is passed to AppData.
     */
    private void saveFormat(boolean improvement){
        List<Country> countries = viewModel.getCountryList();

        // A null list is replaced by an empty one, so the loops and the size checks below always
        // have a list to work on.
        if (countries == null) countries = new ArrayList<>();

        association.setMode("p");
        association.setCountries(countries);
        // Promotions are rebuilt, and exported per tournament further down, only when the
        // association is not in promotion mode.
        if (! association.isPromotionMode()) {
            association.initPromotions();
        }
        association.initRatings();

        int tournaments = 0;
        int countries_num = 0;
        JsonArray jsonCountries = new JsonArray();
        if (countries.size() > 0) {
            boolean noMe = false;
            for (Country country : countries) {
                JsonObject jsonCountry = new JsonObject();
                jsonCountry.addProperty("ident", country.getIdent());
                jsonCountry.addProperty("name", country.getName());
                jsonCountry.addProperty("rating", country.getRating());

                JsonArray jsonTournaments = new JsonArray();
                for (Tournament tournament : country.getTournaments()) {
                    tournaments ++;
                    JsonObject jsonTournament = CreatorHelper.getTournament(country.getName(), tournament);
                    JsonObject season = CreatorHelper.getSeason(tournament);
                    JsonArray jsonPhases = new JsonArray();
                    // Every tournament is written with a single phase built from its team count.
                    jsonPhases.add(CreatorHelper.getPhase(tournament.countTeams(), 1, 2, 1, "self"));
                    season.add("phases", jsonPhases);
                    jsonTournament.add("activeSeason", season);

                    //TEAMS
                    JsonArray jsonTeams = new JsonArray();
                    if (tournament.getTeams() != null && tournament.getTeams().size() > 0) {
                        for (Team team : tournament.getTeams()) {
                            // noMe becomes true only after a whole country is done, so this check
                            // together with meIdent stops the selection once any nonzero ident is
                            // taken.
                            if (meIdent == 0 && !noMe) {
                                meIdent =  team.getIdent();
                            }
                            JsonObject jsonTeam = CreatorHelper.getTeam(team);
                            jsonTeams.add(jsonTeam);
                        }
                    }
                    jsonTournament.add("teams", jsonTeams);

                    if (! association.isPromotionMode()) {
                        JsonArray jsonPromotions = new JsonArray();
                        //PROMOTIONS
                        if (tournament.getPromotions() != null && tournament.getPromotions().size() > 0) {
                            for (Promotion promotion : tournament.getPromotions()) {
                                JsonObject jsonPromotion = CreatorHelper.getPromotion(promotion);
                                jsonPromotions.add(jsonPromotion);
                            }
                        }
                        jsonTournament.add("promotions", jsonPromotions);
                    }
                    jsonTournaments.add(jsonTournament);
                }
                if (meIdent != 0){
                    noMe = true;
                }
                jsonCountry.add("tournaments", jsonTournaments);

                if (country.getCup() != null) {
                    jsonCountry.add("cup", CreatorHelper.getCupTournament(country.getName(), country.getCup()));
                }

                jsonCountries.add(jsonCountry);
                countries_num ++;
            }
        }
        JsonObject jsonAssociation = new JsonObject();
        jsonAssociation.addProperty("name", "My");
        jsonAssociation.addProperty("sport", sport.getId());
        jsonAssociation.addProperty("identificator", identificator);
        jsonAssociation.addProperty("mode", association.getMode());
        jsonAssociation.add("countries", jsonCountries);

        jsonAssociation.add("main", CreatorHelper.getMainTournament(association.getMain()));

        // The second association tournament is written only with at least four countries, and the
        // third only with at least eight.
        if (countries.size() >= 4) {
            jsonAssociation.add("second", CreatorHelper.getMainTournament(association.getSecond()));
        }
        if (countries.size() >= 8) {
            jsonAssociation.add("third", CreatorHelper.getMainTournament(association.getThird()));
        }

        JsonObject jsonFormat = new JsonObject();
        jsonFormat.addProperty("version", (float) 1.0);
        jsonFormat.add("association", jsonAssociation);

        // The chosen team is written under "me", which openFormat reads back into the view model.
        JsonObject meJson = CreatorHelper.getMe(meIdent);
        jsonFormat.add("me", meJson);

        Creator.save(this,  jsonFormat.toString(), activeFormatName);
        if (improvement){
            String quality = countries_num + "-" + tournaments;
            improvement(quality);
        }
    }

    /**
     * Stores the quality string in AppData; a missing instance or any exception leaves nothing
     * recorded.
     */
    private void improvement(String quality){
        try {
            AppData appData = AppData.getInstance(getApplicationContext());
            if (appData != null) {
                appData.setImprovementData(quality);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the format named by activeFormatName into the view model. Missing association
     * tournaments are created and missing formats are rebuilt from each tournament's action. A
     * sport of 0 becomes football, and an identificator of 0 is replaced by the current Unix time
     * in seconds. Any parse or read failure is caught, and if no association results, a new format
     * is created instead. The first country, if any, becomes active.
     */
    private void openFormat() {
        // Cleared first so that a failed read falls through to initNewFormat below instead of
        // keeping the previous format.
        association = null;
        try {
            if (activeFormatName == null || activeFormatName.isEmpty() ){
                activeFormatName = appData.getActiveFormat();
            }
            String json = Creator.read(this, activeFormatName);
            if (json != null && !json.isEmpty()) {
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                if (jsonObject.has("association")) {
                    association = new Gson().fromJson(jsonObject.get("association"), Association.class);
                    if (association != null) {
                        if (association.getSport() == 0) {
                            association.setSport(Sport.FOOTBALL);
                        }
                        sport = new Sport(association.getSport(), Sport.getSportName(association.getSport()));
                        int ident = association.getIdentificator();
                        // The seconds value fits in an int; idents for any tournaments created
                        // below are taken consecutively from it.
                        if (ident == 0) {
                            long timestamp = System.currentTimeMillis() / 1000;
                            ident = (int) timestamp;
                        }

                        if (association.getMain() == null) {
                            association.initMain(ident);
                            ident++;
                        } else if (association.getMain().getFormat() == null) {
                            association.getMain().setFormat(CreatorHelper.getFormat(association.getMain().getAction()));
                        }
                        if (association.getSecond() == null) {
                            association.initSecond(ident);
                            ident++;
                        } else if (association.getSecond().getFormat() == null) {
                            association.getSecond().setFormat(CreatorHelper.getFormat(association.getSecond().getAction()));
                        }
                        if (association.getThird() == null) {
                            association.initThird(ident);
                            ident++;
                        } else if (association.getThird().getFormat() == null) {
                            association.getThird().setFormat(CreatorHelper.getFormat(association.getThird().getAction()));
                        }

                        // The identificator is published before the countries and association, so
                        // the observers see the final counter when they redraw.
                        viewModel.setIdentificator(ident);
                        viewModel.setCountryList(association.getCountries());
                        viewModel.setAssociation(association);
                        if (association.getCountries() != null && association.getCountries().size() > 0) {
                            viewModel.setActiveCountry(association.getCountries().get(0));
                        }
                    }
                }
                if (jsonObject.has("me")){
                    Me me = new Gson().fromJson(jsonObject.get("me"), Me.class);
                    if (me != null) {
                        viewModel.setMeIdent(me.getIdent());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (association == null){
            initNewFormat();
        }
        updateSportView();
    }

    /**
     * Starts an empty football format. The identificator is seeded from the current Unix seconds,
     * and the main, second and third tournaments take the next three idents. All selection state
     * in the view model is cleared, then createCountry adds "Country 1" with its first league,
     * continuing from the counter.
     */
    private void initNewFormat(){
        long timestamp = System.currentTimeMillis() / 1000;
        identificator = (int) timestamp;
        Association association = new Association();
        association.setName("My");
        association.setSport(Sport.FOOTBALL);
        sport = new Sport(Sport.FOOTBALL, Sport.getSportName(Sport.FOOTBALL));
        updateSportView();
        association.initMain(identificator);
        identificator++;
        association.initSecond(identificator);
        identificator++;
        association.initThird(identificator);
        identificator++;
        // meIdent is reset to 0, so saveFormat will choose a team for the user again.
        viewModel.setActiveCountry(null);
        viewModel.setActiveTournament(null);
        viewModel.setMeIdent(0);
        viewModel.setCountryList(new ArrayList<>());
        viewModel.setIdentificator(identificator);
        viewModel.setAssociation(association);
        createCountry();
    }

    /**
     * Replaces the default back action with a dialog; approving it finishes the activity in both
     * cases. Only the message and button labels change depending on whether a team has been chosen
     * (meIdent nonzero).
     */
    @Override
    public void onBackPressed() {
        AlertModDialog dialog = new AlertModDialog(this);
        dialog.setAlertTitle(getResources().getString(R.string.exit));
        if (meIdent == 0){
            dialog.setAlertMessage("You didn't select your team!! Please find your team and select id...");
            dialog.setPositiveText("Cancel");
            dialog.setNegativeText("Find team");
        }else{
            dialog.setAlertMessage(getResources().getString(R.string.exit_alert));
            dialog.setPositiveText(getResources().getString(R.string.yes));
            dialog.setNegativeText(getResources().getString(R.string.no));
        }

        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String string) {
                finish();
            }

            @Override
            public void notDoit() {

            }
        });
        dialog.build();
    }

    /**
     * Shows the item AppMob gives for place 1 in the app_active view, and hides the view when
     * there are no apps, no item for that place, or AppData has no AppMob.
     */
    private void setAppActiveView(){
        AppData appData = AppData.getInstance(getApplicationContext());
        AppMob appMob = appData.getAppMob();
        if(appMob != null && appMob.hasApps()){
            try {
                AppItem appItem = appMob.getForPlace(1);
                if (appItem == null) {
                    AppItemView.hideAppActive(this);
                    return;
                }
                AppItemView.setAppActiveView(this, appItem, findViewById(R.id.app_active));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            AppItemView.hideAppActive(this);
        }
    }

    /**
     * State for clickTime; a startMillis of 0 means no tap window has started yet.
     */
    private int clicked;
    private long startMillis;

    // Counts taps on the name within a 4 second window and hints at the remaining taps
    private void clickTime(){
        long endMillis = System.currentTimeMillis();
        // The window runs from its first tap and does not slide: after taps within 4 seconds of
        // it, the seventh, eighth and ninth show 3, 2 and 1 taps left. A tap more than 4 seconds
        // after the start opens a new window with the count at 1.
        if (startMillis != 0 && (endMillis - startMillis <= 4000)){
            clicked ++;
            if (clicked > 6 && clicked < 10){

                Inform.show(this, (10 - clicked) + " times click to open backup page");
            }
        }else{
            startMillis = endMillis;
            clicked = 1;
        }
    }

}
