/*
 * Runs one match as a full-screen, keep-awake activity that loads a match by the "id" extra and
 * shows its round in round_view. A successful match result is stored and then triggers
 * TournamentViewModel.loadTournament, so the tournament name reaches the toolbar only after a
 * match arrives. Fragments swap into fragment_container: GameFragment first, then GroupFragment
 * when update receives an intent whose action is "replace". Back and the toolbar arrow both go
 * through endGame, which asks before leaving until that swap and afterwards returns the tournament
 * id as the result.
 */
package com.galromex.sim.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.ActivityCallback;
import com.galromex.sim.main.activity.base.AmdActivity;
import com.galromex.sim.main.fragment.GameFragment;
import com.galromex.sim.main.fragment.GroupFragment;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.MatchViewModel;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Objects;

public class GameActivity extends AmdActivity implements ActivityCallback {

    /**
     * Holds the data of the latest SUCCESS result from getMatch, which may be null; endResult
     * reads its tournament id.
     */
    private Match match;
    private TextView roundView;
    private TournamentViewModel tournamentViewModel;
    private Toolbar toolbar;

    /**
     * Set by update() on a "replace" intent, and again on recreation when the groups screen was
     * restored. Once true, back and the toolbar arrow close the screen without asking.
     */
    private boolean end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView; the framework throws if it is
        // called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull fails fast if setSupportActionBar left no action bar, which the next line
        // also relies on.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The toolbar arrow takes the same path as the back key, so both behave identically before
        // and after the groups swap.
        toolbar.setNavigationOnClickListener(v -> endGame());

        roundView = findViewById(R.id.round_view);

        // When the extra is missing, 0 is used and passed unchanged to findMatch below.
        int matchId = getIntent().getIntExtra("id", 0);

        MatchViewModel.Factory factory = new MatchViewModel.Factory(getApplication());
        MatchViewModel matchViewModel = new ViewModelProvider(this, factory).get(MatchViewModel.class);
        subscribeUi(matchViewModel);

        TournamentViewModel.Factory factoryT = new TournamentViewModel.Factory(getApplication());
        // The match observer calls loadTournament on this field, so tournament data is requested
        // only after a match has loaded.
        tournamentViewModel = new ViewModelProvider(this, factoryT).get(TournamentViewModel.class);
        subscribeTournament();

        // onBackPressed is overridden without calling super, so back never pops these back-stack
        // entries. A recreated activity keeps the screen its fragment manager restored.
        if (savedInstanceState == null) replaceFragment(new GameFragment(), "GameFragment");
        // On a first launch this is false, because only GameFragment has been queued.
        end = getSupportFragmentManager().findFragmentByTag("Groups") != null;

        matchViewModel.findMatch(matchId);
        initBannerContainer();
        showBaner(1000);
    }

    private void subscribeTournament() {
        // A null resource or an ERROR status shows a toast; on SUCCESS the tournament name becomes
        // the toolbar title when both are non-null. Any other status is ignored.
        tournamentViewModel.getTournament().observe(this, resource -> {
            if (resource == null){
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            } else {
                switch (resource.getStatus()) {
                    case SUCCESS: {
                        Tournament tournament = resource.getData();
                        if(tournament != null && toolbar != null)
                            toolbar.setTitle(tournament.getName());
                        break;
                    }
                    case ERROR: {
                        Toast.makeText(this, "Error: " +resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
        // These empty observers keep the season, phase and teams LiveData active while the
        // activity is started, without reacting to their values.
        tournamentViewModel.getSeason().observe(this, resource -> {});
        tournamentViewModel.getPhase().observe(this, resource -> {});
        tournamentViewModel.getTeams().observe(this, resource -> {});
    }

    /**
     * Each call puts the fragment in the container under TAG and pushes a back-stack entry;
     * onCreate looks up the "Groups" tag to recompute end.
     */
    private void replaceFragment(Fragment fragment, String  TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.fragment_container, fragment, TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Hands the match's tournament id back under "id" with RESULT_OK to the activity that started
     * this one, then closes.
     */
    private void endResult() {
        Intent intent = new Intent();
        intent.putExtra("id", match.getTournamentId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Four streams are observed here. In each, a null resource or an ERROR status shows a toast,
     * but only getMatch acts on SUCCESS.
     */
    private void subscribeUi(MatchViewModel viewModel) {
        viewModel.getMeLiveData().observe(this, resource -> {
            if (resource == null) {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            } else {
                switch (resource.getStatus()) {
                    case ERROR: {
                        Toast.makeText(GameActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
        viewModel.getMatch().observe(this, resource -> {
            if (resource == null) {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            } else {
                switch (resource.getStatus()) {
                    case SUCCESS: {
                        // A SUCCESS with null data still overwrites the field, but then neither
                        // the round text nor the tournament load is updated.
                        Match match = resource.getData();
                        this.match = match;
                        if (match != null) {
                            roundView.setText(String.valueOf(match.getRound()));
                            tournamentViewModel.loadTournament(this.match.getTournamentId());
                        }
                        break;
                    }
                    case ERROR: {
                        Toast.makeText(GameActivity.this,"Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
        viewModel.getMatches().observe(this, resource -> {
            if (resource == null) {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            } else {
                switch (resource.getStatus()) {
                    case ERROR: {
                        Toast.makeText(GameActivity.this,"Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
        viewModel.getTeams().observe(this, resource -> {
            if (resource == null) {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            } else {
                switch (resource.getStatus()) {
                    case ERROR: {
                        Toast.makeText(GameActivity.this,"Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        endGame();
    }

    /**
     * Before the switch to groups, leaving needs confirmation; after it, the screen closes at
     * once and hands back its tournament (endResult).
     */
    private void endGame(){
        if(end){
            endResult();
        }else{
            alertEndGame();
        }
    }

    private void alertEndGame(){
        // Approving only finishes without calling setResult, so the caller gets the default
        // canceled result, unlike endResult; declining keeps the game running.
        AlertModDialog alert = new AlertModDialog(this);
        alert.setAlertTitle("Cancel?");
        alert.setAlertMessage("Do you realy want to cancel??");
        alert.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String val) {
                GameActivity.this.finish();
            }
            @Override
            public void notDoit() {
            }
        });
        alert.build();
    }

    @Override
    public void update(Intent intent) {
        // A null intent, a missing action or any other action leaves the screen unchanged.
        if(intent != null && intent.getAction() != null && intent.getAction().equals("replace")){
            end = true;
            // The "Groups" tag lets a recreated activity find this fragment and set end again.
            replaceFragment(new GroupFragment(), "Groups");
        }
    }
}
