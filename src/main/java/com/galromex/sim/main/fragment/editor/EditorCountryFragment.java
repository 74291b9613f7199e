/*
 * Shows a one-field dialog for renaming the country of the current tournament, using the
 * tournament editor layout with its color control hidden. onCreateView inflates the views, and
 * then onActivityCreated gets the activity-scoped TeamViewModel and subscribes; that order matters
 * because the observer writes into the inflated text field. Each delivery of getTournament caches
 * the tournament and fills the field. The edit button reads that cache, sends a changed name of
 * three or more characters to the view model and closes the dialog.
 */
package com.galromex.sim.main.fragment.editor;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Objects;

public class EditorCountryFragment extends ModFragment implements View.OnClickListener {
    public static final String TAG = "EditorCountryFragment";

    private TeamViewModel viewModel;
    /**
     * The last tournament the observer delivered, or null before the first delivery. Only
     * updateName reads it, to compare the typed text with the current country.
     */
    private Tournament tournament;

    private EditText editorName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();

        View v = inflater.inflate(R.layout.fragment_tournament_editor, container, false);
        v.findViewById(R.id.editor_color).setVisibility(View.GONE);
        editorName = v.findViewById(R.id.editor_name);
        editorName.requestFocus();
        v.findViewById(R.id.editor_edit).setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        TeamViewModel.Factory factory = new TeamViewModel.Factory(application);
        // The provider is keyed to the activity, not this fragment, so every fragment of that
        // activity that asks for TeamViewModel shares the same instance and the same tournament
        // data.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TeamViewModel.class);
        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getTournament().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                tournament = resource.getData();
                if (tournament != null) {
                    editorName.setText(tournament.getCountry());
                    // Puts the cursor after the last character, so typing appends; for example,
                    // "Spain" puts it at index 5.
                    editorName.setSelection(tournament.getCountry().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only editor_edit can reach this handler, because onCreateView registers no other view
        // with this listener.
        switch (v.getId()) {
            case R.id.editor_color:
                showColorPicker();
                break;
            case R.id.editor_edit:
                updateName();
        }
    }

    //
    // Update team/tournament/country...
    //
    private void updateName() {
        // tournament is set only by the observer; until it has been delivered the dialog stays
        // open with an error.
        if (tournament == null) {
            Inform.error(getContext());
            return;
        }
        String name = editorName.getText().toString().trim();
        // The check runs on the trimmed text: "Rome" (4 characters) passes, while "UK" or "  UK  "
        // (2 after trimming) gets only the toast, and the dialog stays open.
        if (name.length() > 2) {
            String countryName = tournament.getCountry();
            // An unchanged name sends no update, but the dialog still closes below.
            if (countryName != null && !countryName.equals(name)) {
                viewModel.updateCountryName(name);
            }
            // cancel
            cancelDialog();

        } else {
            Toast.makeText(getContext(), "Wrong name...", Toast.LENGTH_SHORT).show();
        }
    }

    private void showColorPicker() {
        // the color control is hidden for countries
    }
}
