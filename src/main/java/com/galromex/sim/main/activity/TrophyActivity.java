/*
 * Shows a club's trophy room: the club's name and emblem, and its trophies grouped into one row
 * per tournament. When TrophyViewModel delivers the user record, the club is taken from the "id"
 * extra or else the user's own team. Team and trophy data then arrive through separate observers.
 * Tapping the text emblem asks for confirmation and then regenerates the trophies, at most once
 * per activity instance. A banner is shown the first time a trophy list with more than three
 * entries arrives.
 */
package com.galromex.sim.main.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AmdActivity;
import com.galromex.sim.main.adapter.TrophyRoomAdapter;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.TrophyViewModel;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Trophy;
import com.galromex.sim.tournament.model.TrophyRoom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrophyActivity extends AmdActivity {

    public static final String TAG = "TrophyActivity";

    private RecyclerView contentList;
    private TrophyRoomAdapter trophyRoomAdapter;
    private View contentProgress;
    private TextView contentInfo;

    private TrophyViewModel viewModel;
    /**
     * Set after the first approved refresh, so later approvals do nothing while this activity
     * instance lives.
     */
    private boolean forced;
    /**
     * Limits the banner to a single showing, even though the trophy LiveData can deliver several
     * times.
     */
    private boolean bannerShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy);

        contentProgress = findViewById(R.id.content_progress_holder);
        contentInfo = findViewById(R.id.content_info);
        // The handler sits on the text icon, which setTeam hides when a logo image is shown. A
        // refresh can therefore be requested only when the team has no logo or its image failed to
        // show.
        findViewById(R.id.team_icon).setOnClickListener(view -> alertRefreshTrophies(true));
        contentList = findViewById(R.id.content_list);
        contentList.setLayoutManager(new LinearLayoutManager(this));

        trophyRoomAdapter = new TrophyRoomAdapter(this, new ArrayList<>(), 0, true, true);
        contentList.setAdapter(trophyRoomAdapter);

        TrophyViewModel.Factory factory = new TrophyViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(TrophyViewModel.class);
        subscribeUi();

        initBannerContainer();
    }

    private void subscribeUi() {
        viewModel.getMeLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        // A SUCCESS result is expected to carry the user data. A null payload here
                        // would throw.
                        // The world ranking opens the trophy room of the club tapped ("id").
                        int teamId = getIntent().getIntExtra("id", 0);
                        // A missing extra or an id of 0 falls back to the user's own teamId. For
                        // example, an extra of 42 loads team 42, and no extra loads the user's
                        // team.
                        viewModel.loadTeam(teamId != 0 ? teamId : resource.getData().getTeamId());
                        break;
                    case ERROR:
                        Toast.makeText(TrophyActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TrophyActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTeam().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        showContentView(false);
                        break;
                    case SUCCESS:
                        setTeam(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(TrophyActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TrophyActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getTrophy().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        showContentView(false);
                        break;
                    case SUCCESS:
                        setTrophies(resource.getData());
                        break;
                    case ERROR:
                        Toast.makeText(TrophyActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TrophyActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
        // This feed only switches to the progress view and reports errors. A SUCCESS result is not
        // handled here.
        viewModel.getStatus().observe(this, resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        showContentView(false);
                        break;
                    case ERROR:
                        Toast.makeText(TrophyActivity.this, "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(TrophyActivity.this, "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both icon views are hidden first, then at most one is shown. The logo image is shown when
     * the logo is set and showLocalImg returns true, otherwise the text icon is filled in by
     * ViewHelper. A null team leaves the header as it was.
     */
    private void setTeam(Team team) {
        if (team != null) {
            TextView nameView = findViewById(R.id.trophy_team_name);
            nameView.setText(team.getName());

            TextView iconView = findViewById(R.id.team_icon);
            ImageView iconImgView = findViewById(R.id.team_image);
            iconView.setVisibility(View.GONE);
            iconImgView.setVisibility(View.GONE);
            if (team.getLogo() != null) {
                iconImgView.setVisibility(View.VISIBLE);
                ImageHelper helper = new ImageHelper(this);
                if (!helper.showLocalImg(team.getLogo(), iconImgView)) {
                    iconImgView.setVisibility(View.GONE);
                    showDefaultImg(team, iconView);
                }
            } else showDefaultImg(team, iconView);
        }
    }

    private void showDefaultImg(Team team, TextView iconView) {
        iconView.setVisibility(View.VISIBLE);
        ViewHelper.setIcon(iconView, team);
    }

    private void setTrophies(List<Trophy> data) {
        if (data != null && data.size() > 0) {
            // Group trophies by tournament, keeping first-seen order
            Map<Object, TrophyRoom> map = new LinkedHashMap<>();
            for (Trophy trophy : data) {
                if (!map.containsKey(trophy.getTournamentId())) {
                    map.put(trophy.getTournamentId(), new TrophyRoom(trophy.getTournamentName(), trophy.getTournamentColor()));
                }
                // The key was put in just above when absent, so get returns a room here.
                Objects.requireNonNull(map.get(trophy.getTournamentId())).addTrophy(trophy);
            }
            trophyRoomAdapter.swapData(new ArrayList<>(map.values()));
            showContentView(true);
            // The banner check counts trophies, not rooms, so five trophies from a single
            // tournament still pass the more-than-three test.
            if (!bannerShown) prepareAds(data.size());
        } else {
            // A null or empty list shows the message, and the banner state is left unchanged.
            showContentInfo("No trophies...");
        }
    }

    private void prepareAds(int items) {
        // Sets bannerShown before showing the banner so that later trophy loads skip it.
        if (items > 3) {
            bannerShown = true;
            showBaner(4000);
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

    /**
     * The clear flag is passed straight to generateTrophies, and the only call site passes true.
     * Declining does nothing, and approval takes effect only while forced is still false.
     */
    private void alertRefreshTrophies(boolean clear) {
        AlertModDialog dialog = new AlertModDialog(this);
        dialog.setAlertTitle("Refresh Trophies");
        dialog.setAlertMessage("Are you sure??");
        dialog.setPositiveText("Yes");
        dialog.setNegativeText("No");
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String source) {
                if (!forced) {
                    viewModel.generateTrophies(clear);
                    forced = true;
                }
            }

            @Override
            public void notDoit() {

            }
        });
        dialog.build();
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

}
