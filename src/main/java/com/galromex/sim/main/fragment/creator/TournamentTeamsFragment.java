/*
 * Team editor dialog for the creator, driven by the activity-scoped CreatorViewModel. The active
 * tournament fills a list of names, a tapped row becomes the selected team, and the selected
 * team's name fills the text field. Save renames that Team object in place, and the me button
 * stores its ident as my team; both then raise refresh 900. Views are built in onCreateView and
 * observers are attached later in onActivityCreated, so every observer finds its views already
 * set.
 */
package com.galromex.sim.main.fragment.creator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.FileFormatAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.fragment.base.ModListFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Dialog that lists the active tournament's teams by name: a tapped team can be renamed or picked
 * as my team.
 */
public class TournamentTeamsFragment extends ModListFragment {

    public static final String TAG = "TournamentTeamsFragment";

    private EditText nameView;
    private TextView meView;

    private CreatorViewModel viewModel;
    private Tournament tournament;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tournament_teams, container, false);

        initDialog();
        initHeader(view, "Teams");
        initInputSoftManager();

        initContentViews(view);
        showContentView(true);

        nameView = view.findViewById(R.id.editor_name);
        meView = view.findViewById(R.id.team_me);
        view.findViewById(R.id.action_save).setOnClickListener(view1 -> saveName());
        view.findViewById(R.id.action_me).setOnClickListener(view1 -> selectMe());

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows show the team names only, without the format file actions.
        adapter = new FileFormatAdapter(getContext(), new ArrayList<String>(), false);
        contentList.setAdapter(adapter);
        adapter.setCallback(new AdapterCallback() {
            @Override
            public void onClick(View view, int position) {
                // The row position also indexes tournament.getTeams(), because listTeams adds the
                // names in that list's order.
                viewModel.setTeam(tournament.getTeams().get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CreatorViewModel.Factory factory = new CreatorViewModel
                .Factory(Objects.requireNonNull(getLifecycleActivity())
                .getApplication());
        // Scoped to the activity, so this dialog shares its tournament, selection and ident state
        // with other creator fragments built the same way, such as TournamentSetFragment.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(CreatorViewModel.class);

        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getActiveTournament().observe(getViewLifecycleOwner(), tournament -> {
            if (tournament == null) return;
            this.tournament = tournament;
            // A new tournament drops the old selection, and through the team observer this also
            // clears the name field.
            viewModel.setTeam(null);
            listTeams();
        });
        viewModel.getTeam().observe(getViewLifecycleOwner(), team -> {
            nameView.setText(team != null ? team.getName() : "");
        });
        // Rebuilds the list so that the my-team line follows a new ident.
        viewModel.getMeIdent().observe(getViewLifecycleOwner(), ident -> listTeams());
    }

    /**
     * Lists the names and tells which of them, if any, is my team.
     */
    private void listTeams() {
        // The ident observer can fire before any tournament has arrived, which is why this guard
        // is needed.
        if (tournament == null || tournament.getTeams() == null) return;
        Integer meIdent = viewModel.getMeIdent().getValue();
        List<String> names = new ArrayList<>();
        // Cleared first so that a team not in this tournament leaves no label. When two teams
        // share the ident, the last one listed wins.
        meView.setText("");
        for (Team team : tournament.getTeams()) {
            names.add(team.getName());
            if (meIdent != null && team.getIdent() == meIdent) {
                meView.setText("My team: " + team.getName());
            }
        }
        adapter.swapData(names);
    }

    /**
     * The name needs more than 2 characters, as for a country.
     */
    private void saveName() {
        Team team = viewModel.getTeam().getValue();
        if (team == null) {
            Inform.show(getContext(), "Select a team...");
            return;
        }
        String name = nameView.getText().toString().trim();
        // The length is counted after trimming. "AB" and "  AB  " are rejected, and "ABC" is
        // accepted.
        if (name.length() > 2) {
            // The Team held by the tournament is renamed in place, so the list is rebuilt from it
            // at once.
            team.setName(name);
            listTeams();
            hideKeyboard(nameView);
            viewModel.setRefresh(900);
        } else {
            Inform.show(getContext(), "Wrong name...");
        }
    }

    private void selectMe() {
        Team team = viewModel.getTeam().getValue();
        if (team == null) {
            Inform.show(getContext(), "Select a team...");
            return;
        }
        // Only the ident is kept. The meIdent observer then rebuilds the list and updates the
        // my-team line.
        viewModel.setMeIdent(team.getIdent());
        viewModel.setRefresh(900);
    }
}
