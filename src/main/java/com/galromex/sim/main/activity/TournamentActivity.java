/*
 * Shows one tournament, identified by the "id" intent extra, in a pager whose content is rebuilt
 * each time the tournament loads. onResume asks TournamentViewModel for the tournament on every
 * resume. Its SUCCESS result sets the toolbar title and installs a new pager adapter holding one
 * GroupFragment. The season link opens a season fragment on tap, and a trophy screen for the same
 * tournament on long press. Season and phase results are observed only to report failures.
 */
package com.galromex.sim.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AmdActivity;
import com.galromex.sim.main.fragment.GroupFragment;
import com.galromex.sim.main.fragment.SeasonFragment;
import com.galromex.sim.main.view.FadePageTransformer;
import com.galromex.sim.main.view.ModFragmentPagerAdapter;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Objects;

public class TournamentActivity extends AmdActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TournamentViewModel viewModel;
    private Toolbar toolbar;
    private int tournamentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> TournamentActivity.this.finish());

        findViewById(R.id.season_link).setOnClickListener(view -> {
            startFragment(new SeasonFragment(), "SeasonFragment");
        });
        // Returning true marks the long press as consumed, so the tap handler does not also fire.
        findViewById(R.id.season_link).setOnLongClickListener(view -> {
            Intent trophyIntent = new Intent(this, TrophyTournamentActivity.class);
            trophyIntent.putExtra("id", tournamentId);
            startActivity(trophyIntent);
            return true;
        });

        Intent intent = getIntent();
        // A missing extra leaves tournamentId at its default 0, which is then handled like an
        // explicit 0.
        if (intent != null && intent.hasExtra("id")) {
            tournamentId = intent.getIntExtra("id", 0);
        }

        // An id of 0 shows a message and closes the screen.
        if (tournamentId == 0) {
            Toast.makeText(this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            finish();
        }

        viewPager = findViewById(R.id.viewpager);
        viewPager.setPageTransformer(false, new FadePageTransformer());
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        TournamentViewModel.Factory factory = new TournamentViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(TournamentViewModel.class);
        subscribeUi();

        initBannerContainer();
        showBaner(2000);
        interstitialHolder.init(2000);
    }

    private void subscribeUi() {
        // The tournament feed is the only one here that changes the UI, and a SUCCESS carrying
        // null data is ignored.
        viewModel.getTournament().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Tournament tournament = resource.getData();
                        if (tournament != null) {
                            if (toolbar != null)
                                toolbar.setTitle(tournament.getName());
                            setupViewPager(tournament);
                        }

                        break;
                    case ERROR:
                        Toast.makeText(TournamentActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TournamentActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getSeason().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case ERROR:
                        Toast.makeText(TournamentActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TournamentActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getPhase().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case ERROR:
                        Toast.makeText(TournamentActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TournamentActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTeams().observe(this, resource -> {

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        incrementMod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than in onCreate refreshes the tournament whenever the user
        // returns from another activity, such as the trophy screen. Each result rebuilds the
        // pager.
        viewModel.loadTournament(tournamentId);
        if (isInterstitialTime()) {
            interstitialate(2000);
        }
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new adapter on every call and passes the tournament id to the fragment as its "id"
     * argument. With only the groups page present, the tab strip is hidden.
     */
    private void setupViewPager(Tournament tournament) {
        ModFragmentPagerAdapter adapter = new ModFragmentPagerAdapter(getSupportFragmentManager());

        final Bundle args = new Bundle();
        args.putInt("id", tournamentId);

        if (tournament != null) {
            GroupFragment fragment = new GroupFragment();
            fragment.setArguments(args);
            adapter.addFrag(fragment, "Groups");
            tabLayout.setVisibility(View.GONE);
        }

        viewPager.setAdapter(adapter);
    }
}
