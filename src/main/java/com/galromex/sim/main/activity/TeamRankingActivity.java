/*
 * Shows the club ranking for one of three modes, chosen with three links. The season comes first
 * from getMeLiveData, and its success loads the current mode. The mode links reload with that
 * stored season. The generate link rebuilds the rankings, and its success reloads the current
 * mode. Ranking results either fill the adapter or show an info line, and a tap on a row opens
 * TrophyActivity for that club.
 */
package com.galromex.sim.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.BaseListActivity;
import com.galromex.sim.main.adapter.TeamRankingAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.viewmodel.TeamRankingViewModel;
import com.galromex.sim.tournament.model.TeamRanking;

import java.util.ArrayList;
import java.util.List;

/**
 * World ranking of clubs by the points of the continental tournaments: this season (mode 1), the
 * last five seasons (mode 2) or all time (0). A tap on a club opens its trophy room.
 */
public class TeamRankingActivity extends BaseListActivity {

    /**
     * The index of each link is the mode it loads, and loadRanking uses that index to highlight
     * the link, so reordering this array changes what each link shows.
     */
    private static final int[] MODE_LINKS = {R.id.link_ranking_all, R.id.link_ranking_season, R.id.link_ranking_last};

    private TeamRankingViewModel viewModel;
    /**
     * Stays 0 until getMeLiveData succeeds, so a mode link tapped before then asks for season 0.
     */
    private int season;
    /**
     * Remembers the last chosen mode, so the reloads after the season arrives or after a rebuild
     * show the same ranking.
     */
    private int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_ranking);

        initContentViews();
        contentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamRankingAdapter(this, new ArrayList<>(), 0, true, true);
        adapter.setCallback(new AdapterCallback() {
            @Override
            public void onClick(View view, int position) {
                TeamRanking ranking = (TeamRanking) adapter.getItem(position);
                if (ranking != null) {
                    Intent intent = new Intent(TeamRankingActivity.this, TrophyActivity.class);
                    // TrophyActivity reads the club's team id from the "id" extra.
                    intent.putExtra("id", ranking.getTeamId());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        contentList.setAdapter(adapter);

        for (int link = 0; link < MODE_LINKS.length; link++) {
            // An effectively final copy of the loop index, since the lambda cannot capture the
            // changing loop variable.
            int linkMode = link;
            findViewById(MODE_LINKS[link]).setOnClickListener(view -> loadRanking(linkMode));
        }
        // 0 rebuilds the ranking of every season from the matches played so far.
        findViewById(R.id.link_ranking_generate).setOnClickListener(view -> viewModel.generateTeamsRanking(0));

        TeamRankingViewModel.Factory factory = new TeamRankingViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(TeamRankingViewModel.class);
        // The click listeners above read viewModel only when clicked, by which time it has been
        // assigned here.
        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getMeLiveData().observe(this, resource -> {
            switch (resource.getStatus()) {
                case SUCCESS:
                    season = resource.getData().getSeason();
                    // The first ranking load happens here rather than in onCreate, so it always
                    // carries a season.
                    loadRanking(mode);
                    break;
                case ERROR:
                    Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        viewModel.getRankings().observe(this, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    showContentView(false);
                    break;
                case SUCCESS:
                    setRankings(resource.getData());
                    break;
                case ERROR:
                    Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        viewModel.getGenerator().observe(this, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    showContentView(false);
                    break;
                case SUCCESS:
                    // Reloads the current mode, so the freshly rebuilt ranking replaces the old
                    // one.
                    loadRanking(mode);
                    break;
                case ERROR:
                    Toast.makeText(this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * Example: loadRanking(2) stores 2, turns the third link blue and the other two plain, and
     * asks for the mode-2 ranking of the stored season.
     */
    private void loadRanking(int mode) {
        this.mode = mode;
        for (int link = 0; link < MODE_LINKS.length; link++) {
            findViewById(MODE_LINKS[link]).setBackgroundResource(link == mode ? R.drawable.round_blue : R.drawable.round_primary);
        }
        viewModel.loadTeamsByTournament(mode, season);
    }

    private void setRankings(List<TeamRanking> rankings) {
        // The task gives null when no ranking is stored and an empty list when no club has points.
        if (rankings != null && rankings.size() > 0) {
            adapter.swapData(rankings);
            showContentView(true);
        } else {
            showContentInfo("No ranking yet...");
        }
    }
}
