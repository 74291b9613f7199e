/*
 * Drives the home screen of a season simulation. onCreate binds the views and builds a
 * MainViewModel, and subscribeUi attaches one observer per LiveData stream. Those observers fill
 * in the profile, the next match, the two teams, their rankings, the country pager and the main
 * tournaments. The play, next-week and start-season buttons call the view model, and its status
 * codes come back through checkStatus. Two flags, seasonFinished and newSeasonActive, stop
 * updateNextMatch from redrawing the match card while a season is over or being rebuilt. The card,
 * the progress spinner, the next-week button and the start-season button share one slot, swapped
 * by showMainView.
 */
package com.galromex.sim.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.internal.LinkedTreeMap;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AppActivity;
import com.galromex.sim.main.adapter.pager.CountryViewPagerAdapter;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.dev.AppMap;
import com.galromex.sim.main.dev.ad.AdHelper;
import com.galromex.sim.main.fragment.CoinsFragment;
import com.galromex.sim.main.fragment.FormatFragment;
import com.galromex.sim.main.fragment.SettingsFragment;
import com.galromex.sim.main.fragment.editor.EditorMeFragment;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.helper.Permissions;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.MoveTask;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppActivity {
    /**
     * Used as the request code when GameActivity is launched, and also matched against status
     * request codes from the view model, where it triggers loadTournaments.
     */
    private static final int GAME_REQUEST_CODE = 123;
    /**
     * Request code for TeamsActivity; a RESULT_OK reply reloads the tournaments in
     * onActivityResult.
     */
    private static final int EDIT_REQUEST_CODE = 789;

    private TextView meNameView;
    private TextView tournamentNameView;
    private TextView matchRoundView;
    private TextView homeTeamView;
    private TextView awayTeamView;
    private TextView mainTournamentName;
    private TextView mainTournamentSecondName;
    private TextView mainTournamentThirdName;
    private TextView aRankingView;
    private TextView aRankingPointsView;
    private TextView bRankingView;
    private TextView bRankingPointsView;
    private View mainHolder;
    private View progressHolder;
    private View progressNextHolder;
    private View nextMatchHolder;
    private View startSeasonHolder;
    private View nextWeekHolder;
    private View matchPlay;
    private MainViewModel viewModel;
    private Me me;
    /**
     * Set when all three remaining-match counters of the profile reach zero, and cleared only by
     * seasonIsStarted; while true, updateNextMatch ignores every match emission.
     */
    private boolean seasonFinished;
    /**
     * Set by startNewSeason before the view model rebuilds the season, so match emissions during
     * the rebuild do not replace the progress view; cleared by status 444.
     */
    private boolean newSeasonActive;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Count of main tournament slots last stored in appData; read once here, then compared with
     * what groupTournamentsByCountry finds, which writes a corrected count back.
     */
    private int mainTournaments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainTournaments = appData.getMainTournaments();
        // The second slot's visibility comes from the stored count before any data loads. A stored
        // value of 3 therefore starts with the second slot hidden until groupTournamentsByCountry
        // shows it.
        if (mainTournaments == 2) {
            findViewById(R.id.main_tournament_second).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.main_tournament_second).setVisibility(View.GONE);
        }
        mainHolder = findViewById(R.id.main_holder);
        progressHolder = findViewById(R.id.progress_holder);
        mainTournamentName = findViewById(R.id.main_tournament_name);
        mainTournamentSecondName = findViewById(R.id.main_tournament_second_name);
        mainTournamentThirdName = findViewById(R.id.main_tournament_third_name);
        tournamentNameView = findViewById(R.id.match_tournament_name);
        matchPlay = findViewById(R.id.match_play);
        matchRoundView = findViewById(R.id.match_tournament_round);
        homeTeamView = findViewById(R.id.match_home_team_name);
        awayTeamView = findViewById(R.id.match_away_team_name);
        aRankingView = findViewById(R.id.match_home_team_ranking);
        aRankingPointsView = findViewById(R.id.match_home_team_ranking_points);
        bRankingView = findViewById(R.id.match_away_team_ranking);
        bRankingPointsView = findViewById(R.id.match_away_team_ranking_points);
        meNameView = findViewById(R.id.me_name);
        meNameView.setOnClickListener(v -> {
            startFragment(new EditorMeFragment(), "EditorTeamFragment");
        });
        findViewById(R.id.link_coins).setOnClickListener(v -> startFragment(new CoinsFragment(), "CoinsFragment"));
        findViewById(R.id.trophy_link).setOnClickListener(v -> startActivity(new Intent(this, TrophyActivity.class)));
        findViewById(R.id.link_settings).setOnClickListener(v -> new SettingsFragment().show(getSupportFragmentManager(), "SettingsFragment"));
        findViewById(R.id.link_creator).setOnClickListener(v -> {
            startFragment(new FormatFragment(), "FormatFragment");
        });
        findViewById(R.id.teams_link).setOnClickListener(v -> {
            Intent intent = new Intent(this, TeamsActivity.class);
            startActivityForResult(intent, EDIT_REQUEST_CODE);
        });
        progressNextHolder = findViewById(R.id.progress_next_holder);
        nextMatchHolder = findViewById(R.id.next_match_holder);
        startSeasonHolder = findViewById(R.id.start_season_holder);
        nextWeekHolder = findViewById(R.id.next_week_holder);
        // Must run before anything reaches showMainView, because that method starts these
        // animation objects on the holders.
        initAnimations();
        MainViewModel.Factory factory = new MainViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);
        // Observers are attached here, and findMe then starts the profile load whose result
        // reaches the meLiveData observer and updateMeView.
        subscribeUi();
        viewModel.findMe();
        AppMap.isInstalled(this);
        moveData();
        AdHelper.init(this, () -> {
        });
    }

    /**
     * Moves data only on releases below Android 11 (API R), only once per install (the moved
     * flag), and only when storage permission is already granted. The flag is set as soon as the
     * task is started, not when it finishes. If starting it throws, the flag stays false and the
     * move is tried again on the next onCreate.
     */
    private void moveData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        if (appData.isMoved()) {
            return;
        }
        if (!Permissions.hasStoragePermissions(this)) {
            return;
        }
        try {
            new MoveTask(getApplication()).execute();
            appData.setMoved(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Failures are only logged, so a problem in the inherited check never interrupts
            // resume.
            checkRemoteActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fade-out takes 300 ms and fade-in waits 300 ms before its own 950 ms. When holders swap, the
     * old one is gone just as the new one starts appearing, and the new one is fully visible about
     * 1250 ms after the swap.
     */
    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setStartOffset(300);
        fadeInAnimation.setDuration(950);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(300);
    }

    private void setUpViewPager(List<Country> countries) {
        ViewPager viewPager = findViewById(R.id.country_pager);
        CountryViewPagerAdapter adapter = new CountryViewPagerAdapter(this, countries, R.layout.layout_country);
        // Pages can report taps on entities other than tournaments; only a Tournament opens
        // TournamentActivity, by id.
        adapter.setCallback((view, entity) -> {
            if (entity instanceof Tournament) {
                startTournament(((Tournament) entity).getId());
            }
        });
        viewPager.setAdapter(adapter);
        WormDotsIndicator dotsIndicator = findViewById(R.id.worm_dots_indicator);
        // The indicator is rebound to the pager on each reload, so its dots follow the new
        // adapter's page count.
        dotsIndicator.setViewPager(viewPager);
    }

    /**
     * newSeasonActive is raised before the view model runs, so updateNextMatch stays silent until
     * status 444 reaches seasonIsStarted. The season coin value from appData is passed through,
     * and playNextDay then advances the first day of the new season.
     */
    private void startNewSeason() {
        newSeasonActive = true;
        showMainView(progressNextHolder);
        viewModel.startNewSeason(appData.getSeasonCoins());
        viewModel.playNextDay();
    }

    /**
     * Fills the header from the profile. The week line shows the remaining league, groups and
     * knockout matches in that order, for example "WEEK: 12    (3/0/1)". Only 0/0/0 counts as a
     * finished season, which swaps the card slot to the start-season button. A null profile puts
     * the screen back on the loading spinner.
     */
    private void updateMeView(Me me) {
        if (me != null) {
            this.me = me;
            meNameView.setText(me.getName());
            ((TextView) findViewById(R.id.season_info)).setText("SEASON: " + me.getSeason());
            ((TextView) findViewById(R.id.week_info)).setText("WEEK: " + me.getWeek() + "    (" + me.getLeagueMatches() + "/" + me.getGroupsMatches() + "/" + me.getKnockoutMatches() + ")");
            ((TextView) findViewById(R.id.coins_info)).setText(String.valueOf(me.getCoins()));
            /**
             * check if season is finished
             */
            if (me.getGroupsMatches() == 0 && me.getLeagueMatches() == 0 && me.getKnockoutMatches() == 0) {
                seasonFinished = true;
                updateNewSeasonLink();
            } else {
                // Hidden directly, without the fade, because the season still has matches to play.
                findViewById(R.id.start_season_holder).setVisibility(View.GONE);
            }
        } else {
            showContent(false);
        }
    }

    /**
     * Null checks allow calls before the holders are bound; false shows the spinner and true shows
     * the main content.
     */
    private void showContent(boolean value) {
        if (mainHolder != null && progressHolder != null) {
            if (!value) {
                mainHolder.setVisibility(View.GONE);
                progressHolder.setVisibility(View.VISIBLE);
            } else {
                progressHolder.setVisibility(View.GONE);
                mainHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the team name into the same me_name view that updateMeView fills, so whichever stream
     * arrives last decides the header text. The logo is shown from local storage when the team has
     * one and the file loads; otherwise the letter icon from showDefaultImg is shown.
     */
    private void setTeam(Team team) {
        if (team != null) {
            ((TextView) findViewById(R.id.me_name)).setText(team.getName());
            TextView icon = findViewById(R.id.team_icon);
            ImageView logo = findViewById(R.id.team_image);
            icon.setVisibility(View.GONE);
            logo.setVisibility(View.GONE);
            if (team.getLogo() != null) {
                logo.setVisibility(View.VISIBLE);
                ImageHelper helper = new ImageHelper(this);
                boolean exist = helper.showLocalImg(team.getLogo(), logo);
                if (!exist) {
                    logo.setVisibility(View.GONE);
                    showDefaultImg(team, icon);
                }
            } else {
                showDefaultImg(team, icon);
            }
        }
    }

    private void startTournament(int id) {
        Intent intent = new Intent(this, TournamentActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Every observer follows one pattern. A null resource shows a generic toast, ERROR shows the
     * resource message, SUCCESS updates views, and any other status (such as loading) is ignored.
     */
    private void subscribeUi() {
        viewModel.getMeLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        updateMeView(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getStatus().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Status status = resource.getData();
                        if (status != null) {
                            // Only the request code of the status is used; checkStatus decides
                            // what it means.
                            checkStatus(status.getRequestCode());
                        }
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTournaments().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        // An empty list leaves the pager and the main tournament slots as they
                        // were.
                        if (resource.getData().size() > 0) {
                            groupTournamentsByCountry(resource.getData());
                        }
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTeamItems().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        updateTeamViews(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getMatchRankingItems().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        updateRankingViews(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getActiveTournament().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Tournament tournament = resource.getData();
                        if (tournament != null) {
                            tournamentNameView.setText(tournament.getName());
                            if (tournament.getColor() != null) {
                                // Color.parseColor throws on a string it cannot read. Either parse
                                // failing sends control to the catch, so a valid name color with
                                // an invalid level color still ends with dark gray text on the
                                // green rounded background.
                                try {
                                    tournamentNameView.setTextColor(Color.parseColor(tournament.getColor()));
                                    ViewHelper.createRoundedRect(matchPlay, Color.parseColor(tournament.getColorByLevel()), 0);
                                } catch (Exception e) {
                                    tournamentNameView.setTextColor(getResources().getColor(R.color.darkGray));
                                    tournamentNameView.setBackground(getResources().getDrawable(R.drawable.round_green));
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getNextMatch().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        // Only the first next-match emission takes the screen off the spinner.
                        // This holds even when the match is null or ignored because of the season
                        // flags.
                        updateNextMatch(resource.getData());
                        showContent(true);
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTeam().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        setTeam(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Status codes from the view model are matched literally. 123 reloads tournaments, 444 marks
     * the season as started, 777 shows a toast, and 999 replaces the spinner with content. 9874321
     * asks the inherited showRewarded for a reward using 5000 and the profile's rewarded coins,
     * which reads me, so that path depends on the profile having loaded first.
     */
    private void checkStatus(int requestCode) {
        if (requestCode == GAME_REQUEST_CODE) {
            viewModel.loadTournaments();
        } else if (requestCode == 444) {
            seasonIsStarted();
        } else if (requestCode == 777) {
            Toast.makeText(this, "Trophies are refreshed", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 999) {
            showMainView(progressNextHolder);
            showContent(true);
        } else if (requestCode == 9874321) {
            showRewarded(5000, me.getCoinsRewarded());
        }
    }

    /**
     * Clears both flags so the next match emission is drawn again, and drops the start button
     * listener so the season cannot be started twice.
     */
    private void seasonIsStarted() {
        seasonFinished = false;
        newSeasonActive = false;
        findViewById(R.id.start_new_season).setOnClickListener(null);
    }

    /**
     * Acts only on exactly two teams that both have a nonzero match side; the team with side 1
     * goes to the home views. In every other case, including both sides being 2, nothing is
     * redrawn and the previous logos stay on screen.
     */
    private void updateTeamViews(List<Team> teamItems) {
        if (teamItems != null && teamItems.size() == 2) {
            Team a = teamItems.get(0);
            Team b = teamItems.get(1);
            if (a.getMatchSide() != 0 && b.getMatchSide() != 0) {
                if (a.getMatchSide() == 1) {
                    TextView homeIcon = findViewById(R.id.match_home_team_logo_text);
                    ImageView homeLogo = findViewById(R.id.match_home_team_logo);
                    showTeamLogo(a, homeIcon, homeLogo);
                    TextView awayIcon = findViewById(R.id.match_away_team_logo_text);
                    ImageView awayLogo = findViewById(R.id.match_away_team_logo);
                    showTeamLogo(b, awayIcon, awayLogo);
                } else if (b.getMatchSide() == 1) {
                    TextView homeIcon = findViewById(R.id.match_home_team_logo_text);
                    ImageView homeLogo = findViewById(R.id.match_home_team_logo);
                    showTeamLogo(b, homeIcon, homeLogo);
                    TextView awayIcon = findViewById(R.id.match_away_team_logo_text);
                    ImageView awayLogo = findViewById(R.id.match_away_team_logo);
                    showTeamLogo(a, awayIcon, awayLogo);
                }
            }
        }
    }

    /**
     * Hides both views first, so exactly one of logo or letter icon ends visible. For example, a
     * team with a logo path whose file is missing falls back to the icon.
     */
    private void showTeamLogo(Team team, TextView icon, ImageView logo) {
        icon.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        if (team.getLogo() != null) {
            logo.setVisibility(View.VISIBLE);
            ImageHelper helper = new ImageHelper(this);
            boolean exist = helper.showLocalImg(team.getLogo(), logo);
            if (!exist) {
                logo.setVisibility(View.GONE);
                showDefaultImg(team, icon);
            }
        } else {
            showDefaultImg(team, icon);
        }
    }

    /**
     * Ranking labels are shown only for a pair of items with nonzero sides; any other list hides
     * all four labels. Each item chooses its own label pair by side, so list order does not
     * matter.
     */
    private void updateRankingViews(List<RankingItem> teamItems) {
        if (teamItems != null && teamItems.size() == 2) {
            RankingItem a = teamItems.get(0);
            RankingItem b = teamItems.get(1);
            if (a.getMatchSide() != 0 && b.getMatchSide() != 0) {
                setRanking(a);
                setRanking(b);
            } else {
                hideRankingInfo();
            }
        } else {
            hideRankingInfo();
        }
    }

    private void hideRankingInfo() {
        aRankingView.setVisibility(View.GONE);
        aRankingPointsView.setVisibility(View.GONE);
        bRankingView.setVisibility(View.GONE);
        bRankingPointsView.setVisibility(View.GONE);
    }

    private void setRanking(RankingItem rankingItem) {
        // Sides other than 1 and 2 write nothing and leave the labels as they were.
        if (rankingItem.getMatchSide() == 1) {
            aRankingView.setText(String.valueOf(rankingItem.getPosition()));
            aRankingPointsView.setText(String.valueOf(rankingItem.getPoints()));
            aRankingView.setVisibility(View.VISIBLE);
            aRankingPointsView.setVisibility(View.VISIBLE);
        } else if (rankingItem.getMatchSide() == 2) {
            bRankingView.setText(String.valueOf(rankingItem.getPosition()));
            bRankingPointsView.setText(String.valueOf(rankingItem.getPoints()));
            bRankingView.setVisibility(View.VISIBLE);
            bRankingPointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the tournaments once. The first groups-type tournament at levels 1, 2 and 3 fills the
     * three main slots. League-type tournaments are added to their country's list, and
     * knockout-type tournaments are passed to that country's setCup. Gson's LinkedTreeMap iterates
     * in insertion order, so pager pages follow the order in which each country first appears.
     */
    private void groupTournamentsByCountry(List<Tournament> tournaments) {
        Map<String, Country> countryMap = new LinkedTreeMap<>();
        Tournament tournamentSeries = null;
        Tournament tournamentContinental = null;
        Tournament tournamentInternational = null;
        if (tournaments != null && tournaments.size() > 0) {
            for (Tournament tournament : tournaments) {
                if (tournamentSeries == null && tournament.isGroupsType() && tournament.getLevel() == 1) {
                    tournamentSeries = tournament;
                }
                if (tournamentContinental == null && tournament.isGroupsType() && tournament.getLevel() == 2) {
                    tournamentContinental = tournament;
                }
                if (tournamentInternational == null && tournament.isGroupsType() && tournament.getLevel() == 3) {
                    tournamentInternational = tournament;
                }
                if (tournament.isLeagueType()) {
                    if (!countryMap.containsKey(tournament.getCountry())) {
                        countryMap.put(tournament.getCountry(), new Country(tournament.getCountry()));
                    }
                    Country country = countryMap.get(tournament.getCountry());
                    Objects.requireNonNull(country).addTournament(tournament);
                } else if (tournament.isKnockoutType()) {
                    if (!countryMap.containsKey(tournament.getCountry())) {
                        countryMap.put(tournament.getCountry(), new Country(tournament.getCountry()));
                    }
                    Country country = countryMap.get(tournament.getCountry());
                    Objects.requireNonNull(country).setCup(tournament);
                }
            }
        }
        // The adapter is rebuilt even for an empty country list, so stale pages from an earlier
        // load are replaced.
        setUpViewPager(new ArrayList<>(countryMap.values()));
        if (tournamentSeries != null) {
            mainTournamentName.setText(tournamentSeries.getName());
            int id = tournamentSeries.getId();
            // The id is copied into a local so the click listener captures a plain int, not the
            // loop variable.
            findViewById(R.id.main_tournament).setOnClickListener(v -> startTournament(id));
        }
        if (tournamentContinental != null) {
            mainTournamentSecondName.setText(tournamentContinental.getName());
            int id = tournamentContinental.getId();
            findViewById(R.id.main_tournament_second).setOnClickListener(v -> startTournament(id));
            findViewById(R.id.main_tournament_second).setVisibility(View.VISIBLE);
            // The stored count moves one step per reload, comparing against the value read in
            // onCreate. For example, with 1 stored and both higher levels present, this call
            // writes 2, the level-3 check below sees 1 and writes nothing, and the next launch
            // reads 2 and writes 3.
            if (mainTournaments == 1) {
                appData.setMainTournaments(2);
            }
        } else {
            findViewById(R.id.main_tournament_second).setVisibility(View.GONE);
            if (mainTournaments == 2) {
                appData.setMainTournaments(1);
            }
        }
        if (tournamentInternational != null) {
            mainTournamentThirdName.setText(tournamentInternational.getName());
            int id = tournamentInternational.getId();
            findViewById(R.id.main_tournament_third).setOnClickListener(v -> startTournament(id));
            findViewById(R.id.main_tournament_third).setVisibility(View.VISIBLE);
            // Compares against the count read in onCreate, not the value just written above, so
            // this step from 2 to 3 only happens on a launch that started at 2.
            if (mainTournaments == 2) {
                appData.setMainTournaments(3);
            }
        } else {
            findViewById(R.id.main_tournament_third).setVisibility(View.GONE);
            if (mainTournaments == 3) {
                appData.setMainTournaments(2);
            }
        }
    }

    /**
     * Does nothing while a season is finished or being rebuilt. A match fills the card and wires
     * its play button to GameActivity with the match id under GAME_REQUEST_CODE. A null match
     * means no match is due today, so the slot shows the next-week button instead.
     */
    private void updateNextMatch(Match match) {
        if (newSeasonActive || seasonFinished) return;
        if (match != null) {
            // phase 4 is a group-stage match
            if (match.getPhase() == 4) {
                matchRoundView.setText(match.getGroupa() + " match");
            } else {
                matchRoundView.setText("Round: " + match.getRound());
            }
            homeTeamView.setText(match.getTeamA());
            awayTeamView.setText(match.getTeamB());
            matchPlay.setOnClickListener(v -> {
                Intent intent = new Intent(this, GameActivity.class);
                intent.putExtra("id", match.getId());
                startActivityForResult(intent, GAME_REQUEST_CODE);
            });
            showMainView(nextMatchHolder);
            // The next-week button is unwired while a match is pending, so a stale tap cannot
            // advance the day past an unplayed match.
            findViewById(R.id.next_week).setOnClickListener(null);
        } else {
            resetMatchViews();
            showMainView(nextWeekHolder);
            // Each tap shows the spinner and advances one day; the following next-match emission
            // decides what the slot shows next.
            findViewById(R.id.next_week).setOnClickListener(v -> playNextDay(true));
        }
    }

    /**
     * Letter icon shown when a team has no usable logo image.
     */
    private void showDefaultImg(Team team, TextView icon) {
        icon.setVisibility(View.VISIBLE);
        ViewHelper.setIcon(icon, team);
    }

    /**
     * Every call shown passes true, so the spinner always covers the slot while the view model
     * advances.
     */
    private void playNextDay(boolean load) {
        if (load) {
            showMainView(progressNextHolder);
        }
        viewModel.playNextDay();
    }

    /**
     * Fades out whichever of the four holders is visible, then fades in the requested one. A null
     * argument simply leaves the slot empty.
     */
    private void showMainView(View v) {
        hideMainViews();
        if (v != null) {
            v.startAnimation(fadeInAnimation);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks each holder separately, so only holders that are actually visible get the fade-out
     * animation.
     */
    private void hideMainViews() {
        if (progressNextHolder.getVisibility() == View.VISIBLE) {
            progressNextHolder.startAnimation(fadeOutAnimation);
            progressNextHolder.setVisibility(View.GONE);
        }
        if (nextMatchHolder.getVisibility() == View.VISIBLE) {
            nextMatchHolder.startAnimation(fadeOutAnimation);
            nextMatchHolder.setVisibility(View.GONE);
        }
        if (startSeasonHolder.getVisibility() == View.VISIBLE) {
            startSeasonHolder.startAnimation(fadeOutAnimation);
            startSeasonHolder.setVisibility(View.GONE);
        }
        if (nextWeekHolder.getVisibility() == View.VISIBLE) {
            nextWeekHolder.startAnimation(fadeOutAnimation);
            nextWeekHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Clears text and the play listener only; team logos and ranking labels are left as they are.
     */
    private void resetMatchViews() {
        tournamentNameView.setText("");
        matchRoundView.setText("");
        homeTeamView.setText("");
        awayTeamView.setText("");
        matchPlay.setOnClickListener(null);
    }

    /**
     * Clears the finished match card before showing the start-season button, and wires that button
     * to startNewSeason.
     */
    private void updateNewSeasonLink() {
        resetMatchViews();
        showMainView(startSeasonHolder);
        findViewById(R.id.start_new_season).setOnClickListener(v -> startNewSeason());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A game result with RESULT_OK opens the tournament whose id it returns. An id of 0 or
        // below shows a toast, and a result without the extra is ignored. The data intent is read
        // without a null check whenever the result is OK.
        if (requestCode == GAME_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("id")) {
                    int id = data.getIntExtra("id", 0);
                    if (id > 0) {
                        startTournament(id);
                    } else {
                        Toast.makeText(this, "Something went wrong with selected season", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == EDIT_REQUEST_CODE) {
            // Edits made in TeamsActivity can change tournaments, so the list is reloaded when it
            // returns OK.
            if (resultCode == RESULT_OK) {
                if (viewModel != null) {
                    viewModel.loadTournaments();
                }
            }
        }
    }

    @Override
    protected void onRewarded(int type) {
        super.onRewarded(type);
        if (type == 1) {
            if (appData == null) {
                appData = AppData.getInstance(getApplication());
            }
            int coins = appData.getRewardedCoins();
            if (coins == 0) {
                coins = 1;
            }
            viewModel.appendCoin(coins);
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
