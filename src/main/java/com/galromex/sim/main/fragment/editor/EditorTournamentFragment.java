/*
 * Edits the current tournament's name in a dialog built from the tournament editor layout, where
 * the color swatch is tinted but cannot be changed. onActivityCreated gets the activity-scoped
 * TeamViewModel and subscribes to getTournament. Each delivery caches the tournament, fills the
 * name field and tints the swatch from the tournament color. The edit button trims the text and
 * sends it through updateTournamentName when it has three or more characters and differs from the
 * cached name; it then closes the dialog. Shorter text shows only a toast and leaves the dialog
 * open.
 */
package com.galromex.sim.main.fragment.editor;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Objects;

public class EditorTournamentFragment extends ModFragment {
    public static final String TAG = "EditorTournamentFragment";

    private TeamViewModel viewModel;
    /**
     * Written only by the observer and read by updateName; it stays null until the first delivery.
     */
    private Tournament tournament;

    private ImageView editorColor;
    private EditText editorName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();

        View v = inflater.inflate(R.layout.fragment_tournament_editor, container, false);
        editorColor = v.findViewById(R.id.editor_color);
        editorColor.setOnClickListener(v1 -> showColorPicker());
        editorName = v.findViewById(R.id.editor_name);
        editorName.requestFocus();
        v.findViewById(R.id.editor_edit).setOnClickListener(v1 -> updateName());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        TeamViewModel.Factory factory = new TeamViewModel.Factory(application);
        // Keyed to the activity, so this dialog reads and updates the same TeamViewModel as the
        // other fragments of that activity.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TeamViewModel.class);
        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getTournament().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                tournament = resource.getData();
                if (tournament != null) {
                    editorName.setText(tournament.getName());
                    // Moves the cursor to the end, so "Cup" puts it at index 3.
                    editorName.setSelection(tournament.getName().length());

                    // A missing color, or one that Color.parseColor rejects, leaves the swatch
                    // tint as it was; this editor has no fallback color.
                    if (tournament.getColor() != null) {
                        try {
                            editorColor.setColorFilter(Color.parseColor(tournament.getColor()), PorterDuff.Mode.SRC_IN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //
    // Update team/tournament/tournament...
    //
    private void updateName() {
        // The tournament comes only from the observer; until it has been delivered the dialog
        // stays open with an error.
        if (tournament == null) {
            Inform.error(getContext());
            return;
        }
        String name = editorName.getText().toString().trim();
        // Applied after trimming: "Liga" passes, while "A1" or " A1 " is rejected with a toast.
        if (name.length() > 2) {
            String currentName = tournament.getName();
            // An unchanged name sends no update, but the dialog still closes.
            if (currentName != null && !currentName.equals(name)) {
                viewModel.updateTournamentName(name);
            }
            // cancel
            cancelDialog();
        } else {
            Toast.makeText(getContext(), "Wrong name...", Toast.LENGTH_SHORT).show();
        }
    }

    private void showColorPicker() {
        // Tapping the swatch only shows this toast; the tournament color is never changed here.
        Toast.makeText(getContext(), "Not available yet...", Toast.LENGTH_SHORT).show();
    }
}
