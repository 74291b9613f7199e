/*
 * Edits the name, logo and rate of the team held by the activity-scoped TeamViewModel, shown in
 * the team editor layout. Two observers feed it: getTeam replaces the cached team and redraws the
 * name, color, rate and logo, and getSeasonsNum shows the rate controls only when the season count
 * is above a threshold. Dragging the seek bar changes the cached team's rate in place. The rate
 * button then sends the whole team through updateTeam, as picking a logo does, while the edit
 * button sends a changed name through updateTeamName. The name and rate buttons close the dialog
 * after sending; the logo path leaves it open.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.galromex.sim.R;
import com.galromex.sim.main.app.remote.active.AppDev;
import com.galromex.sim.main.fragment.ImageFragment;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tournament.model.Team;

import java.io.File;
import java.util.Objects;

public class EditorTeamFragment extends ModFragment {
    public static final String TAG = "EditorTeamFragment";

    private TeamViewModel viewModel;
    /**
     * Set only by the getTeam observer and edited in place by the seek bar and saveLogo, so
     * updateRate sends whatever rate the user last dragged to.
     */
    private Team team;

    private ImageView editorColor;
    private ImageView editorImage;
    private EditText editorName;
    private View rateHolder;
    private TextView rateView;
    private SeekBar seekBar;
    /**
     * The scale between bar progress and rate: the listener maps progress p to p / 100 * 9.9, so
     * progress 100 gives 9.9 and progress 0 gives 0.
     */
    private static final float STEP_BAR = 100;

    private int REQUEST_EXTERNAL_STORAGE = 3887;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();

        // custom view
        View v = inflater.inflate(R.layout.fragment_team_editor, container, false);
        editorColor = v.findViewById(R.id.editor_color);
        editorColor.setOnClickListener(v1 -> showColorPicker());

        // editor image
        editorImage = v.findViewById(R.id.editor_image);
        editorImage.setOnClickListener((v12 -> showLogoFragment()));

        // Edit
        editorName = v.findViewById(R.id.editor_name);
        editorName.requestFocus();
        v.findViewById(R.id.editor_edit).setOnClickListener(v1 -> updateTeam());

        // User rate of team
        v.findViewById(R.id.action_rate).setOnClickListener((v12 -> updateRate()));
        rateHolder = v.findViewById(R.id.rate_holder);
        rateView = v.findViewById(R.id.team_rate);
        seekBar = v.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (team != null && fromUser) {
                    // For example, progress 50 gives 4.95. Only a move by the user changes the
                    // rate; setSeekProgress, when a team loads, leaves it as it is.
                    team.setRate(progress / STEP_BAR * 9.9f);
                    setRateView();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return v;
    }

    private void setRateView() {
        if (team == null) {
            return;
        }
        // Formats with two decimals in the default locale, so 4.95 shows as "4.95", or as "4,95"
        // where a comma is the decimal mark.
        rateView.setText(String.format("%.2f", team.getRate()));
    }

    private void setSeekProgress(float rate) {
        // This is the inverse of the listener's mapping, and the cast truncates: a rate of 5.0
        // gives 50.505, which shows as 50; the team keeps 5.0.
        seekBar.setProgress((int) (rate / 9.9f * STEP_BAR));
    }

    private void updateRate() {
        // Sends the whole cached team, including the rate changed by the seek bar and any other
        // in-place edits, and then closes the dialog.
        viewModel.updateTeam(team);
        cancelDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        TeamViewModel.Factory factory = new TeamViewModel.Factory(application);
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TeamViewModel.class);
        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getTeam().observe(getViewLifecycleOwner(), team -> {
            if (team != null) {
                this.team = team.getData();
                updateViews();
            }
        });
        // rate editing depends on the number of seasons played
        viewModel.getSeasonsNum().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                // Only SUCCESS changes the rate controls; any other status leaves their visibility
                // as it was.
                switch (data.getStatus()) {
                    case SUCCESS:
                        checkRateEdit(data.getData());
                        break;
                }
            }
        });
    }

    private void checkRateEdit(int seasons) {
        // The default threshold is 3 seasons; it is replaced by appDev.getFree() when the
        // inherited appData provides a nonzero value.
        int clubs = 3;
        if (appData != null) {
            AppDev appDev = appData.getAppDev();
            if (appDev != null && appDev.getFree() != 0) {
                clubs = appDev.getFree();
            }
        }

        // The comparison is strict: with the default of 3, a count of 3 hides the controls and 4
        // shows them.
        if (seasons > clubs) {
            rateHolder.setVisibility(View.VISIBLE);
        } else {
            rateHolder.setVisibility(View.GONE);
        }
    }

    private void updateViews() {
        if (team != null) {
            editorName.setText(team.getName());
            editorName.setSelection(team.getName().length());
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
            // Guarded so that an exception while filling the rate still lets updateImageView run
            // below.
            try { // rate
                setRateView();
                // The bar is only placed here; the shown text keeps the loaded rate.
                setSeekProgress(team.getRate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateImageView();
        }
    }

    private void updateImageView() {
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
        // With no context there is nowhere to show the error or toast, so the click is ignored.
        if (getContext() == null) {
            return;
        }
        if (team == null) {
            Inform.error(getContext());
            return;
        }
        String teamName = editorName.getText().toString().trim();
        // The check runs on the trimmed text: "Lazio" passes, while "AC" or "  AC " gets the
        // toast, and the dialog stays open.
        if (teamName.length() > 2) {
            String currentName = team.getName();
            // An unchanged name sends nothing, but the dialog still closes.
            if (currentName != null && !currentName.equals(teamName)) {
                viewModel.updateTeamName(teamName);
            }
            // cancel
            cancelDialog();

        } else {
            Toast.makeText(getContext(), "Wrong name...", Toast.LENGTH_SHORT).show();
        }
    }

    private void showColorPicker() {
        ColorPickerDialog.newBuilder()
                .setColor(Color.RED)
                .setDialogId(1)
                .show(Objects.requireNonNull(getLifecycleActivity()));
    }

    //
    //
    private void showLogoFragment() {
        if (team == null) {
            Inform.error(getContext());
            return;
        }
        ImageFragment dialog = new ImageFragment();
        // The file name comes from the team ident with a "my-" prefix, so ident 42 gives "my-42"
        // and the file "my-42.png" that AppFile resolves under "teams".
        final String code = "my-" + team.getIdent();
        File file = AppFile.getFileFromFile(getContext(), "teams", code + ".png");
        Bundle bundle = new Bundle();
        bundle.putString("name", code);
        bundle.putString("path", file.getAbsolutePath());
        bundle.putString("query", "SD-Logo-");
        dialog.setArguments(bundle);
        dialog.setCallback(intent -> {

            if (intent != null && intent.getAction() != null) {
                // Any other action, or none, leaves the team and its logo unchanged.
                if (intent.getAction().equals("select")) {
                    try {
                        saveLogo(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error processing...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return false;
        });
        dialog.show(getChildFragmentManager(), "ImageFragment");
    }

    /**
     * Changes the cached team in place, sends the whole team, including any unsaved rate change,
     * through updateTeam, and redraws the logo without waiting for the observer.
     */
    public void saveLogo(String filename) {
        if (filename != null) {
            team.setLogo(filename);
            viewModel.updateTeam(team);
            updateImageView();
        } else {
            Toast.makeText(getContext(), "Something wrong with logo image, try again...", Toast.LENGTH_LONG).show();
        }
    }
}
