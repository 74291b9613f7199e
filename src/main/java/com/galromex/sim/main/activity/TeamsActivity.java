/*
 * Lists the teams of one tournament season and lets the user open an editor or a rate-increment
 * screen for a tapped team. Selection cascades through TeamViewModel. When the user record loads,
 * countries are requested. Picking a country loads its tournaments, and picking a tournament loads
 * the teams of its season into the list. The intent action picks the mode, and "rate" mode also
 * closes the screen when the user has no coins. Opening a country or tournament editor marks the
 * screen as changed, so Back returns RESULT_OK to the caller.
 */
package com.galromex.sim.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AmdActivity;
import com.galromex.sim.main.adapter.TeamAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.fragment.editor.EditorCountryFragment;
import com.galromex.sim.main.fragment.editor.EditorTeamFragment;
import com.galromex.sim.main.fragment.editor.EditorTournamentFragment;
import com.galromex.sim.main.fragment.editor.IncrementTeamRateFragment;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.List;

public class TeamsActivity extends AmdActivity implements ColorPickerDialogListener {

    public static final String TAG = "TeamsActivity";

    private RecyclerView contentList;
    private TeamAdapter teamAdapter;
    private View contentProgress;
    private TextView contentInfo;

    private TeamViewModel viewModel;
    /**
     * Intent action, or "ok" when the intent has none. Only the value "rate" changes behavior:
     * taps open the rate-increment fragment, the banner setup is skipped and the zero-coin exit is
     * enabled.
     */
    private String action;
    /**
     * Id of the tournament picked in the spinner. 0 means none is picked yet, and both edit links
     * ignore taps until it is set.
     */
    private int activeTournament;
    private Spinner tournamentSpinner;
    /**
     * Remembered spinner position, reapplied when the spinner is repopulated so that a reload
     * keeps the user's choice while it is still in range.
     */
    private int selectedCountryPosition;

    private int selectedTournamentPosition;
    /**
     * Set when a country or tournament editor is opened, not when anything is saved. onBackPressed
     * reads it to decide whether to report RESULT_OK.
     */
    private boolean somethingChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams);

        Intent intent = getIntent();
        // A launch without an action falls back to "ok", so action is non-null from here on, which
        // the unguarded action.equals call further down relies on.
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
        } else {
            action = "ok";
        }

        if (action != null && action.equals("rate")) {
            View infoView = findViewById(R.id.increment_rate_info);
            infoView.setVisibility(View.VISIBLE);
            // Tapping the info view opens the tournament spinner's dropdown. The null check covers
            // taps that arrive before the first tournament list has created the spinner reference.
            infoView.setOnClickListener(view -> {
                if (tournamentSpinner != null)
                    tournamentSpinner.performClick();
            });
        }

        contentProgress = findViewById(R.id.content_progress_holder);
        contentInfo = findViewById(R.id.content_info);
        contentList = findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        teamAdapter = new TeamAdapter(this, new ArrayList<>(), 0, true, true);
        teamAdapter.setCallback(new AdapterCallback() {
            @Override
            public void onClick(View view, int position) {
                // The tapped team is loaded by id in the view model before its fragment starts.
                // Both branches use the tag "EditorTeamFragment", so the rate fragment carries the
                // editor's tag.
                Team team = (Team) teamAdapter.getItem(position);
                if (team != null) {
                    viewModel.loadTeamById(team.getId());
                    if (action != null && action.equals("rate")) {
                        IncrementTeamRateFragment rateFragment = new IncrementTeamRateFragment();
                        startFragment(rateFragment, "EditorTeamFragment");
                    } else {
                        EditorTeamFragment fragment = new EditorTeamFragment();
                        startFragment(fragment, "EditorTeamFragment");
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        contentList.setAdapter(teamAdapter);

        // Each edit link loads the active tournament into the view model and opens its editor.
        // These listeners use viewModel, which is assigned only below, but taps can arrive only
        // after onCreate has returned.
        findViewById(R.id.link_country_edit).setOnClickListener(view -> {
            if (activeTournament != 0) {
                EditorCountryFragment fragment = new EditorCountryFragment();
                startFragment(fragment, "EditorCountryFragment");
                viewModel.loadTournamentById(activeTournament);
                somethingChanged = true;
            }
        });

        findViewById(R.id.link_tournament_edit).setOnClickListener(view -> {
            if (activeTournament != 0) {
                EditorTournamentFragment fragment = new EditorTournamentFragment();
                startFragment(fragment, "EditorTournamentFragment");
                viewModel.loadTournamentById(activeTournament);
                somethingChanged = true;
            }
        });

        // The view model must exist before subscribeUi runs, because every observer is attached to
        // its LiveData.
        TeamViewModel.Factory factory = new TeamViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(TeamViewModel.class);
        subscribeUi();

        if (!action.equals("rate")) {
            initBannerContainer();
            showBaner(3000);
        }
        interstitialHolder.init(3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        incrementMod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInterstitialTime()) {
            interstitialate(3000);
        }
    }

    private void subscribeUi() {
        // The user record starts the whole chain. Each SUCCESS requests countries and a season
        // count again, so the country list can be delivered more than once.
        viewModel.getMeLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        viewModel.loadCountries();
                        viewModel.countSeasons();
                        Me me = resource.getData();
                        // In "rate" mode a user with zero coins sees the screen briefly before it
                        // closes itself after 1850 ms. A null user skips the check.
                        if (action != null && action.equals("rate") && me != null && me.getCoins() == 0) {
                            new Handler().postDelayed(this::delayedFinish, 1850);
                        }
                        break;
                    case ERROR:
                        Toast.makeText(TeamsActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                // A null resource counts as an error and also leaves the progress state, so the
                // list area does not stay on the spinner.
                Toast.makeText(TeamsActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
                showContentView(true);
            }
        });
        viewModel.getCountries().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        setCountrySpinner(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(TeamsActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TeamsActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        // The team feed drives the list area. LOADING swaps the list for the progress view,
        // SUCCESS shows the teams or an empty message, and ERROR brings the list back.
        viewModel.getTeams().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        showContentView(false);
                        break;
                    case SUCCESS:
                        showTeams(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(TeamsActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        showContentView(true);
                        break;
                }
            } else {
                Toast.makeText(TeamsActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
                showContentView(true);
            }
        });
        viewModel.getTournaments().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        setTournamentSpinner(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(TeamsActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TeamsActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getSeasonsNum().observe(this, resource -> {

        });
    }

    /**
     * The isFinishing check stops a second finish, for example when Back was pressed during the
     * 1850 ms delay. Any exception is only printed.
     */
    private void delayedFinish() {
        try {
            if (!isFinishing())
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the country spinner on each delivery, and an empty or null list leaves the current
     * spinner untouched. The listener is attached before the adapter and the selection, so the
     * selection applied below reaches the listener and loads that country's tournaments.
     */
    private void setCountrySpinner(List<String> data) {
        if (data != null && data.size() > 0) {
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, data);
            Spinner countrySpinner = findViewById(R.id.country_spinner);

            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String country = countryAdapter.getItem(i);
                    if (country != null) {
                        viewModel.loadTournamentsByCountry(country);
                        selectedCountryPosition = i;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            countrySpinner.setAdapter(countryAdapter);
            // Restores the remembered position only when it is in range. For example, a remembered
            // position of 4 with a new list of 3 countries fails 4 < 3, so the first country is
            // selected.
            if (selectedCountryPosition < countryAdapter.getCount())
                countrySpinner.setSelection(selectedCountryPosition);
            else countrySpinner.setSelection(0);
        }
    }

    /**
     * Follows the same pattern as the country spinner, and also keeps the spinner in a field for
     * the "rate" info view. A selection records its position and tournament id, then loads that
     * tournament's teams.
     */
    private void setTournamentSpinner(List<Tournament> data) {
        if (data != null && data.size() > 0) {
            ArrayAdapter<Tournament> tournamentAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, data);
            tournamentSpinner = findViewById(R.id.tournament_spinner);
            tournamentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Tournament tournament = tournamentAdapter.getItem(i);
                    if (tournament != null) {
                        setTournament(tournament);
                        selectedTournamentPosition = i;
                        activeTournament = tournament.getId();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            tournamentSpinner.setAdapter(tournamentAdapter);
            if (selectedTournamentPosition < tournamentAdapter.getCount())
                tournamentSpinner.setSelection(selectedTournamentPosition);
            else tournamentSpinner.setSelection(0);
        }
    }

    /**
     * Teams are requested by the tournament's season id, not by the tournament id itself.
     */
    void setTournament(Tournament tournament) {
        viewModel.loadTeamsByTournament(tournament.getSeasonId());
    }

    private void showTeams(List<Team> data) {
        if (data != null && data.size() > 0) {
            // The adapter receives its own copy of the delivered list.
            teamAdapter.swapData(new ArrayList<>(data));
            showContentView(true);
        } else {
            showContentInfo("No teams...");
        }
    }

    /**
     * The list area has three exclusive states: progress, list or info message. This method
     * chooses between the first two and always hides the message.
     */
    private void showContentView(boolean contentView) {
        contentInfo.setVisibility(View.GONE);
        if (contentView) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    private void showContentInfo(String msg) {
        contentInfo.setText(msg);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Only dialog id 1 is acted on. For example, 0xFF3366CC gives "ff3366cc", which becomes
        // "FF3366CC" after uppercasing and "3366CC" after substring(2), so updateTeamColor
        // receives "#3366CC".
        if (dialogId == 1) {
            // Drop the alpha byte to get an #RRGGBB string
            String hexColor = "#" + Integer.toHexString(color).toUpperCase().substring(2);
            viewModel.updateTeamColor(hexColor);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Sets RESULT_OK with an empty intent and closes. When somethingChanged is false, Back takes
     * the default path and no result is set here.
     */
    private void endResult() {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (somethingChanged) endResult();
        else super.onBackPressed();
    }
}
