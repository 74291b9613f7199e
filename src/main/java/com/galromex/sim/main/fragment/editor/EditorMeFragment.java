/*
 * Edits the name and logo of the team held by the activity-scoped MainViewModel, in a dialog built
 * from the team editor layout with the color row hidden. onCreateView wires the views.
 * onActivityCreated then fetches the view model and subscribes, and each delivery of getTeam
 * replaces the cached team and redraws the name, color tint and logo. The edit button sends a
 * changed name through updateTeamName. Tapping the logo opens ImageFragment, and when it reports a
 * "select" action, the logo name is stored on the team, the whole team is sent through updateTeam,
 * and the image is redrawn.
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

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.galromex.sim.R;
import com.galromex.sim.main.fragment.ImageFragment;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Team;

import java.io.File;
import java.util.Objects;

public class EditorMeFragment extends ModFragment {
    public static final String TAG = "EditorTeamFragment";

    private MainViewModel viewModel;
    /**
     * Set only by the getTeam observer. saveLogo changes it in place before sending it back, so it
     * is both the display source and the object written out.
     */
    private Team team;

    private ImageView editorColor;
    private ImageView editorImage;
    private EditText editorName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();

        // custom view
        View v = inflater.inflate(R.layout.fragment_team_editor, container, false);
        editorColor = v.findViewById(R.id.editor_color);
        editorColor.setOnClickListener(v1 -> showColorPicker());
        // The whole color row is hidden here, although the swatch inside it still has a click
        // listener.
        v.findViewById(R.id.editor_color_holder).setVisibility(View.GONE);

        // editorImg
        editorImage = v.findViewById(R.id.editor_image);
        editorImage.setOnClickListener((v12 -> showLogoFragment()));

        editorName = v.findViewById(R.id.editor_name);

        editorName.requestFocus();
        v.findViewById(R.id.editor_edit).setOnClickListener(v1 -> updateTeam());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        MainViewModel.Factory factory = new MainViewModel.Factory(application);
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(MainViewModel.class);
        subscribeUi();
    }

    private void subscribeUi() {
        // The lambda parameter shadows the field, so the assignment below needs this.team.
        viewModel.getTeam().observe(getViewLifecycleOwner(), team -> {
            if (team != null) {
                this.team = team.getData();
                updateViews();
            }
        });
    }

    private void updateViews() {
        if (team != null) {
            editorName.setText(team.getName());
            editorName.setSelection(team.getName().length());
            // Color.parseColor throws IllegalArgumentException for strings it cannot read; that
            // case, like a missing color, falls back to colorPrimaryDark.
            if (team.getColor() != null) {
                try {
                    editorColor.setColorFilter(Color.parseColor(team.getColor()), PorterDuff.Mode.SRC_IN);
                } catch (Exception e) {
                    e.printStackTrace();
                    editorColor.setColorFilter(
                            getResources().getColor(R.color.colorPrimaryDark),
                            PorterDuff.Mode.SRC_IN);
                }
            } else {
                editorColor.setColorFilter(
                        getResources().getColor(R.color.colorPrimaryDark),
                        PorterDuff.Mode.SRC_IN);
            }

            updateImageView();
        }
    }

    private void updateImageView() {
        // A set logo is a stored file name that ImageHelper loads into the view; without one, a
        // star placeholder is shown.
        if (team.getLogo() != null) {
            editorImage.setVisibility(View.VISIBLE);
            ImageHelper imageHelper = new ImageHelper(getContext());
            imageHelper.showLocalImg(team.getLogo(), editorImage);
        } else {
            editorImage.setImageResource(R.drawable.baseline_star_border_black_36dp);
        }
    }

    //
    //
    // Update team/tournament/country...
    //
    private void updateTeam() {
        // Until the team has been delivered the dialog stays open with an error.
        if (team == null) {
            Inform.error(getContext());
            return;
        }
        String teamName = editorName.getText().toString().trim();
        if (teamName.length() > 2) {
            // An unchanged name is not sent, but the dialog still closes.
            String currentName = team.getName();
            if (currentName != null && !currentName.equals(teamName)) {
                viewModel.updateTeamName(teamName);
            }
            // cancel
            cancelDialog();

        } else {
            Inform.show(getContext(), "Wrong name...");
        }
    }

    private void showColorPicker() {
        // Only opens the picker, starting at red with dialog id 1; nothing in this fragment reads
        // the chosen color.
        ColorPickerDialog.newBuilder()
                .setColor(Color.RED)
                .setDialogId(1)
                .show(Objects.requireNonNull(getLifecycleActivity()));
    }

    //
    //
    private void alertChangeLogo() {
        if (getLifecycleActivity() == null) {
            return;
        }
        // Asks for confirmation first: approving opens the same logo picker that tapping the image
        // opens, and declining does nothing.
        AlertModDialog dialog = new AlertModDialog(Objects.requireNonNull(getLifecycleActivity()));
        dialog.setAlertTitle(getResources().getString(R.string.change_logo));
        dialog.setAlertMessage(getResources().getString(R.string.are_you_sure));
        dialog.setPositiveText(getResources().getString(R.string.yes_change_it));
        dialog.setNegativeText(getResources().getString(R.string.no_cancel));
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String msg) {
                showLogoFragment();
            }

            @Override
            public void notDoit() {
            }
        });
        dialog.build();
    }

    private void showLogoFragment() {
        if (team == null) {
            Inform.error(getContext());
            return;
        }
        ImageFragment dialog = new ImageFragment();
        // The logo is named from the team ident with a "my-" prefix, so ident 42 gives "my-42".
        // The picker is told to use the file "my-42.png" that AppFile resolves under "teams".
        final String code = "my-" + team.getIdent();
        File file = AppFile.getFileFromFile(getContext(), "teams", code + ".png");
        Bundle bundle = new Bundle();
        bundle.putString("name", code);
        bundle.putString("path", file.getAbsolutePath());
        bundle.putString("query", "SD-Logo-");
        dialog.setArguments(bundle);
        // Only a "select" action saves the logo, and what it saves is the code, not the file path;
        // a null intent or any other action leaves the team unchanged.
        dialog.setCallback(intent -> {

            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("select")) {
                    try {
                        saveLogo(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception in saveLogo is reported to the user instead of crashing;
                        // the picker is left as it is.
                        Inform.error(getContext());
                    }
                }
            }
            return false;
        });
        dialog.show(getChildFragmentManager(), "ImageFragment");
    }

    /**
     * Changes the cached team in place, sends the whole object through updateTeam, and redraws the
     * logo straight away without waiting for the observer to deliver again.
     */
    public void saveLogo(String filename) {
        if (filename != null) {
            team.setLogo(filename);
            viewModel.updateTeam(team);
            updateImageView();
        } else {
            Inform.error(getContext());
        }
    }
}
