package com.galromex.sim.main.fragment.creator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Objects;

/**
 * Dialog that edits the active tournament: its name and, for a league, the teams it sends to the
 * main, second and third tournaments and its team count. A lower league can be deleted here.
 */
public class TournamentSetFragment extends ModFragment {

    public static final String TAG = "TournamentSetFragment";

    private EditText nameView;
    private EditText promoteView;
    private EditText promoteNextView;
    private EditText promoteMidView;
    private EditText teamsView;
    private View leagueHolder;
    private View actionDelete;

    private CreatorViewModel viewModel;
    private Tournament tournament;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tournament_set, container, false);

        initDialog();
        initHeader(view, "Tournament");

        nameView = view.findViewById(R.id.editor_name);
        promoteView = view.findViewById(R.id.set_promote);
        promoteNextView = view.findViewById(R.id.set_promote_next);
        promoteMidView = view.findViewById(R.id.set_promote_mid);
        teamsView = view.findViewById(R.id.set_teams);
        leagueHolder = view.findViewById(R.id.league_holder);
        actionDelete = view.findViewById(R.id.action_delete);

        view.findViewById(R.id.action_save).setOnClickListener(view1 -> save());
        actionDelete.setOnClickListener(view1 -> delete());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CreatorViewModel.Factory factory = new CreatorViewModel
                .Factory(Objects.requireNonNull(getLifecycleActivity())
                .getApplication());
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(CreatorViewModel.class);

        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getActiveTournament().observe(getViewLifecycleOwner(), tournament -> {
            if (tournament == null) return;
            this.tournament = tournament;
            nameView.setText(tournament.getName());
            // Main, second and third take their promotions from the leagues and their size from
            // their format, so only a league shows these fields.
            leagueHolder.setVisibility(tournament.isLeagueType() ? View.VISIBLE : View.GONE);
            actionDelete.setVisibility(isLowerLeague() ? View.VISIBLE : View.GONE);
            promoteView.setText(String.valueOf(tournament.getPromote()));
            promoteNextView.setText(String.valueOf(tournament.getPromoteNext()));
            promoteMidView.setText(String.valueOf(tournament.getPromoteMid()));
            teamsView.setText(String.valueOf(tournament.countTeams()));
        });
    }

    /**
     * The name needs more than 2 characters. A league needs at least 2 teams and can send no more
     * teams than it has.
     */
    private void save() {
        if (tournament == null) return;
        String name = nameView.getText().toString().trim();
        if (name.length() <= 2) {
            Inform.show(getContext(), "Wrong name...");
            return;
        }
        if (tournament.isLeagueType()) {
            int promote = number(promoteView);
            int promoteNext = number(promoteNextView);
            int promoteMid = number(promoteMidView);
            int teams = number(teamsView);
            if (teams < 2 || promote < 0 || promoteNext < 0 || promoteMid < 0
                    || promote + promoteNext + promoteMid > teams) {
                Inform.show(getContext(), "Wrong numbers...");
                return;
            }
            tournament.setPromote(promote);
            tournament.setPromoteNext(promoteNext);
            tournament.setPromoteMid(promoteMid);
            setTeams(teams);
        }
        tournament.setName(name);
        viewModel.setRefresh(100);
        viewModel.setRefresh(700);
        cancelDialog();
    }

    /**
     * New teams take their idents from the shared counter; surplus teams are removed from the end.
     */
    private void setTeams(int count) {
        int identificator = viewModel.getIdentificator().getValue();
        while (tournament.countTeams() < count) {
            Team team = new Team("Team " + identificator);
            team.setIdent(identificator);
            identificator++;
            tournament.getTeams().add(team);
        }
        while (tournament.countTeams() > count) {
            tournament.getTeams().remove(tournament.countTeams() - 1);
        }
        viewModel.setIdentificator(identificator);
    }

    private int number(EditText view) {
        try {
            return Integer.parseInt(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A league below level 1 that is the lowest of its country, so that the levels left stay in a
     * row and the next league added takes the free one.
     */
    private boolean isLowerLeague() {
        for (Country country : viewModel.getCountryList()) {
            if (country.getTournaments() != null && country.getTournaments().contains(tournament)) {
                return tournament.getLevel() > 1 && tournament.getLevel() == country.getLastLevel();
            }
        }
        return false;
    }

    private void delete() {
        viewModel.deleteTournament(tournament);
        viewModel.setRefresh(700);
        cancelDialog();
    }
}
