/*
 * Shows a tournament's group stage: the matches of one round plus the group tables in a
 * RecyclerView, with controls to step between rounds, toggle the table width and open the trophy,
 * phase, scoreboard or game screens. All data comes from an activity-scoped TournamentViewModel,
 * whose observers store the tournament id and type, the round count and active round, the match
 * list and the ranking list in fields. Each successful match or ranking load hands work to a
 * background thread that builds groups from matches, merges ranking tables into them and sorts
 * them. That thread then posts the flattened rows to the adapter on the UI thread. The view model
 * is obtained in onActivityCreated before subscribeUi registers the observers, so the views found
 * in onCreateView already exist when data arrives.
 */
package com.galromex.sim.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.GameActivity;
import com.galromex.sim.main.activity.TrophyTournamentActivity;
import com.galromex.sim.main.adapter.GroupAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.fragment.base.BaseGroupFragment;
import com.galromex.sim.main.fragment.scoreboard.MatchScoreFragment;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.model.Group;
import com.galromex.sim.tournament.model.Header;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * contentList, adapter, layoutManager, contentProgress, contentInfo, groups and appData are used
 * here but declared in the BaseGroupFragment hierarchy; the fragment itself is handed to
 * GroupAdapter, and its onClick receives the adapter's button clicks.
 */
public class GroupFragment extends BaseGroupFragment {

    public static final String TAG = "Groups";

    private TextView roundView;
    /**
     * Total rounds of the active phase; while it is 0 the upper bound in updateDay is not
     * enforced.
     */
    private int rounds;
    /**
     * One-based round currently shown; 0 until the phase observer sets it.
     */
    private int day;
    private TournamentViewModel viewModel;

    private List<Match> matchData;
    private List<RankingItem> rankingData;

    /**
     * Stays 0 until a tournament loads successfully, and is sent as the "id" extra to the trophy
     * screen.
     */
    private int tournamentId;
    /**
     * Tournament type, passed to generateGroups and mergeTables so the rows are built for that
     * kind of tournament.
     */
    private int type;

    private View actionHolder;
    private TextView tableSizeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);

        contentProgress = view.findViewById(R.id.content_progress_holder);
        contentInfo = view.findViewById(R.id.content_info);
        roundView = view.findViewById(R.id.round_current);

        view.findViewById(R.id.trophy_room).setOnClickListener(v -> startTrophyActivity());
        view.findViewById(R.id.round_prev).setOnClickListener(v -> updateDay(-1));
        view.findViewById(R.id.round_next).setOnClickListener(v -> updateDay(1));
        view.findViewById(R.id.phase_view).setOnClickListener(v -> startFragment(new PhaseFragment(), "SeasonFragment"));

        actionHolder = view.findViewById(R.id.action_holder);
        tableSizeView = view.findViewById(R.id.table_size);
        tableSizeView.setOnClickListener(v -> switchSize());
        // Only the short mode changes the label here; any other mode keeps the layout's own text.
        if (appData.getTableSizeMode() == Ranking.SHOW_TABLE_SHORT) tableSizeView.setText(R.string.short_name);

        generateList(view);

        return view;
    }

    protected void generateList(View view) {
        contentList = view.findViewById(R.id.content_list);
        layoutManager = new LinearLayoutManager(getContext());
        contentList.setLayoutManager(layoutManager);

        // Starts empty; rows arrive later through swapData once prepareGroups has run.
        adapter = new GroupAdapter(getContext(), new ArrayList<>(), this);
        adapter.setType(appData.getTableSizeMode());
        // Whole-row clicks go through this callback, while the play button goes through the
        // fragment's onClick override.
        adapter.setCallback(new AdapterCallback() {
            @Override
            public void onClick(View view, int position) {
                Object item = GroupFragment.this.adapter.getItem(position);
                if (item instanceof Match) {
                    // The chosen match is stored in the shared view model before the scoreboard
                    // fragment opens.
                    GroupFragment.this.viewModel.setMatch((Match) item);
                    GroupFragment.this.startFragment(new MatchScoreFragment(), "ScoreboardFragment");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        contentList.setAdapter(adapter);
    }

    private void startTrophyActivity() {
        Intent intent = new Intent(getLifecycleActivity(), TrophyTournamentActivity.class);
        intent.putExtra("id", tournamentId);
        startActivity(intent);
    }

    @Override
    public void onClick(View view, int position) {
        Object object = adapter.getItem(position);

        // Only the play button on a Match row reacts; clicks on other views or on header and table
        // rows do nothing.
        if (view.getId() == R.id.match_item_play && object instanceof Match) {

            Match match = ((Match) object);
            Toast.makeText(getContext(), "E: " + match.getPeriods(), Toast.LENGTH_LONG).show();

            Intent intent = new Intent(getContext(), GameActivity.class);
            intent.putExtra("id", match.getId());

            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TournamentViewModel.Factory factory = new TournamentViewModel.Factory(
                Objects.requireNonNull(getLifecycleActivity()).getApplication());

        // Scoping the provider to the activity gives every fragment of that activity the same view
        // model instance.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(TournamentViewModel.class);

        subscribeUi();
    }

    /**
     * Worked example: with rounds = 10 and day = 10, pressing next gives 11 > 10 and returns; with
     * day = 1, pressing previous gives 0 and returns. Otherwise the round changes and matches for
     * it are requested.
     */
    private void updateDay(int add) {
        if (rounds > 0 && day + add > rounds) return;
        if (day + add <= 0) return;

        day += add;
        viewModel.loadMatches(day);
        updateRoundView();
    }

    private void updateRoundView() {
        // Skips the update while no view exists or before the phase has supplied a round.
        if (roundView == null || day <= 0) return;
        roundView.setText(String.valueOf(day));
    }

    private void subscribeUi() {
        viewModel.getMe().observe(getViewLifecycleOwner(), userResource -> {
            // Passes the user's team id to the adapter for its own use when drawing rows.
            if (adapter != null) adapter.setMeIdent(userResource.getData().getTeamId());
        });

        viewModel.getTournament().observe(getViewLifecycleOwner(), resource -> {

            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:
                        // Only SUCCESS updates the header; LOADING falls to the default branch and
                        // changes nothing.
                        updateActionHolder(resource.getData());
                        break;

                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getPhase().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {

                if (resource.getStatus() == Resource.DataStatus.SUCCESS) {
                    Phase phase = resource.getData();

                    // Every successful phase emission resets both values, overriding any round the
                    // user stepped to.
                    rounds = phase.getRounds();
                    day = phase.getActiveRound();
                    updateRoundView();
                }

            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getPromotions().observe(getViewLifecycleOwner(), resource -> {

        });

        viewModel.getMatches().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case SUCCESS:

                        // A non-empty list replaces matchData and triggers a rebuild of the list.
                        if (resource.getData().size() > 0) {
                            matchData = resource.getData();
                            startPreparing();
                        } else {
                            Toast.makeText(getContext(), "No matches...", Toast.LENGTH_SHORT).show();
                            // An empty round moves the label back one, so stepping from round 5 to
                            // an empty round 6 shows 5 again; matchData still holds round 5, so
                            // the list is unchanged.
                            if (day > 1) roundView.setText(String.valueOf(--day));
                        }
                        break;

                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getRanking().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                switch (resource.getStatus()) {
                    case LOADING:
                        Toast.makeText(getContext(), "Loading ranking", Toast.LENGTH_SHORT).show();
                        break;

                    case SUCCESS:
                        // Each successful ranking load replaces rankingData and triggers another
                        // rebuild with the current matches.
                        rankingData = resource.getData();
                        startPreparing();
                        break;

                    case ERROR:
                        Toast.makeText(getContext(), "Error: " + resource.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateActionHolder(Tournament tournament) {
        if (tournament == null) return;

        // Id and type are recorded even if the header view is missing, so later navigation and
        // grouping can use them.
        tournamentId = tournament.getId();
        type = tournament.getType();

        if (actionHolder != null) {

            if (tournament.isGroupsType()) {

                // Levels 1 to 3 have fixed colours; any other level leaves the current background
                // as it is.
                switch (tournament.getLevel()) {
                    case 1:
                        actionHolder.setBackgroundColor(getResources().getColor(R.color.blue));
                        break;

                    case 2:
                        actionHolder.setBackgroundColor(getResources().getColor(R.color.bordo));
                        break;

                    case 3:
                        actionHolder.setBackgroundColor(getResources().getColor(R.color.violet));
                        break;
                }

            } else if (tournament.isKnockoutType()) {
                actionHolder.setBackgroundColor(getResources().getColor(R.color.gray));

            } else {
                try {
                    // If the colour string cannot be parsed, the catch falls back to the primary
                    // colour.
                    actionHolder.setBackgroundColor(Color.parseColor(tournament.getColorByLevel()));
                } catch (Exception e) {
                    e.printStackTrace();
                    actionHolder.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        }
    }

    private void startPreparing() {
        // Every successful match or ranking load starts its own thread; they prepare one after
        // the other. Each one uses whichever matchData and rankingData are set at that moment, and
        // the last swapData to run decides the list.
        new Thread(this::prepareGroups, "PREPARATION THREAD").start();
    }

    /**
     * Synchronized on the fragment so the threads started by startPreparing run one at a time and
     * never build groups concurrently. Without matches, the map starts empty and only what
     * mergeTables adds from the rankings appears.
     */
    private synchronized void prepareGroups() {
        try {
            Map<String, Group> groupMap;
            if (matchData != null) {
                groupMap = generateGroups(matchData, type);
            } else {
                groupMap = new HashMap<>();
            }

            mergeTables(groupMap, rankingData, type);

            ArrayList<Group> groupList = new ArrayList<>(groupMap.values());
            try {
                // Case-insensitive order by name, so "group b" sorts before "Group C"; any
                // exception during sorting is swallowed and the list is used as it stands.
                Collections.sort(groupList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The inherited groups field is replaced from this background thread.
            groups = groupList;

            for (Group group : groups) {
                // Groups with no table are skipped; only groups that have one are sorted.
                if (group.getTable() == null) continue;

                group.sortTable();
            }

            // With no activity (fragment detached), the prepared rows are dropped.
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().runOnUiThread(() -> {
                    List<Object> newItems = new ArrayList<>();
                    for (Group group : groupList) newItems.addAll(group.getAll());
                    // A Header with an empty title and the value 3 always closes the list, after
                    // the rows of every group.
                    newItems.add(new Header("", 3));

                    // Reads the adapter back from the RecyclerView and only swaps data when one is
                    // attached.
                    GroupAdapter groupAdapter = ((GroupAdapter) contentList.getAdapter());
                    if (groupAdapter != null) groupAdapter.swapData(newItems);

                    showContentView(true);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchSize() {
        if (appData == null) {
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // Mode 0 and full both switch to short, and every other value (short included) switches to
        // full, so repeated taps alternate between the two.
        switch (appData.getTableSizeMode()) {
            case 0:
                appData.setTableSizeMode(Ranking.SHOW_TABLE_SHORT);
                setAdapterType(Ranking.SHOW_TABLE_SHORT);
                tableSizeView.setText(getResources().getString(R.string.short_name));
                break;

            case Ranking.SHOW_TABLE_FULL:
                appData.setTableSizeMode(Ranking.SHOW_TABLE_SHORT);
                setAdapterType(Ranking.SHOW_TABLE_SHORT);
                tableSizeView.setText(getResources().getString(R.string.short_name));
                break;

            default:
                appData.setTableSizeMode(Ranking.SHOW_TABLE_FULL);
                setAdapterType(Ranking.SHOW_TABLE_FULL);
                tableSizeView.setText(getResources().getString(R.string.full));
                break;
        }
    }

    private void setAdapterType(int type) {
        adapter.setType(type);
        // A full refresh rebinds every visible row in the new table mode.
        adapter.notifyDataSetChanged();
    }

    /**
     * With full false, the progress indicator shows and the list is hidden; the info text is
     * hidden either way.
     */
    private void showContentView(boolean full) {
        contentInfo.setVisibility(View.GONE);

        if (full) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message by itself, hiding both the list and the progress indicator.
     */
    private void showContentInfo(String message) {
        contentInfo.setText(message);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
    }
}
