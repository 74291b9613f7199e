/*
 * Shows the honours of one tournament. Two LiveData streams come from TrophyViewModel: the
 * tournament, whose name fills the title, and its list of Trophy rows. setTrophies groups those
 * rows per team into TrophyStats, sorts them and hands them to the adapter. Two private helpers
 * switch between the progress view and the info text.
 */
package com.galromex.sim.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AmdActivity;
import com.galromex.sim.main.adapter.TrophyStatsAdapter;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.viewmodel.TrophyViewModel;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;
import com.galromex.sim.tournament.model.TrophyStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Honours of one tournament, identified by the int extra "id": each team that finished in its
 * first four places, with how often it came first, second, third and fourth, the most first
 * places at the top.
 */
public class TrophyTournamentActivity extends AmdActivity {

    /**
     * Visible while trophies load; showContentView(false) shows it and showContentView(true) hides
     * it.
     */
    private View contentProgress;
    private TextView contentInfo;
    private TrophyStatsAdapter adapter;
    private TrophyViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy_tournament);

        contentProgress = findViewById(R.id.content_progress_holder);
        contentInfo = findViewById(R.id.content_info);
        RecyclerView contentList = findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; setTrophies swaps in the sorted stats.
        adapter = new TrophyStatsAdapter(this, new ArrayList<>(), 0, true, true);
        contentList.setAdapter(adapter);

        TrophyViewModel.Factory factory = new TrophyViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(TrophyViewModel.class);
        subscribeUi();
        // A missing extra gives id 0.
        viewModel.loadTournament(getIntent().getIntExtra("id", 0));

        initBannerContainer();
    }

    private void subscribeUi() {
        viewModel.getTournament().observe(this, resource -> {
            // Only a successful load sets the title; other statuses leave it as it is.
            if (resource != null && resource.getStatus() == Resource.DataStatus.SUCCESS) {
                Tournament tournament = resource.getData();
                if (tournament != null) {
                    ((TextView) findViewById(R.id.trophy_tournament_name)).setText(tournament.getName());
                }
            }
        });
        viewModel.getTrophy().observe(this, resource -> {
            // A null resource gets a generic message instead of a status-specific one.
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        showContentView(false);
                        break;
                    case SUCCESS:
                        setTrophies(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts the trophies per team and sorts the teams by first places, then second, third and
     * fourth places.
     */
    private void setTrophies(List<Trophy> data) {
        // Both null and an empty list end at the info text, not the list.
        if (data == null || data.isEmpty()) {
            showContentInfo("No trophies...");
            return;
        }
        // Insertion order is kept, and Collections.sort is stable, so teams with equal counts stay
        // in the order their first trophy appears in data.
        Map<Integer, TrophyStats> map = new LinkedHashMap<>();
        for (Trophy trophy : data) {
            if (!map.containsKey(trophy.getTeamId())) {
                // Each team's stats take their name from the first trophy row seen for that team.
                map.put(trophy.getTeamId(), new TrophyStats(trophy.getName()));
            }
            // Never null here, since the entry was put just above when missing.
            Objects.requireNonNull(map.get(trophy.getTeamId())).addPosition(trophy.getPosition());
        }
        ArrayList<TrophyStats> stats = new ArrayList<>(map.values());
        // Example: A with 3 firsts and 0 seconds against B with 3 firsts and 2 seconds ties on
        // firsts, then returns 2 - 0 > 0 on seconds, so B is placed above A.
        Collections.sort(stats, (o1, o2) -> {
            if (o1.getFirst() != o2.getFirst()) return o2.getFirst() - o1.getFirst();
            if (o1.getSecond() != o2.getSecond()) return o2.getSecond() - o1.getSecond();
            if (o1.getThird() != o2.getThird()) return o2.getThird() - o1.getThird();
            return o2.getFourth() - o1.getFourth();
        });
        adapter.swapData(stats);
        showContentView(true);
    }

    /**
     * Both states hide the info text; only the progress view depends on the flag.
     */
    private void showContentView(boolean showContent) {
        contentInfo.setVisibility(View.GONE);
        contentProgress.setVisibility(showContent ? View.GONE : View.VISIBLE);
    }

    private void showContentInfo(String info) {
        contentInfo.setText(info);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
    }
}
