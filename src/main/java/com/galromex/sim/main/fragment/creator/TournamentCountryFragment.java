/*
 * Edits the name and rating of the country that the activity-scoped CreatorViewModel marks active,
 * inside a dialog. The observer fills the name field, rating text and slider from that country;
 * slider moves then write ratings straight into the shared object, while the name is written only
 * through the edit button. Changes are announced with refresh code 100, both on a real name change
 * and whenever the dialog is dismissed.
 */
package com.galromex.sim.main.fragment.creator;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Country;

public class TournamentCountryFragment extends ModFragment {

    public static final String TAG = "TournamentCountryFragment";

    private SeekBar seekBar;
    private EditText editorName;
    private TextView rateView;

    private Country country;
    private CreatorViewModel viewModel;

    /**
     * Last rating shown; onDismiss writes it back to the country, so it follows both the slider
     * and each observed country.
     */
    private float rate = 3.0f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInputSoftManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();
        View view = inflater.inflate(R.layout.fragment_country_editor, container, false);

        editorName = view.findViewById(R.id.editor_name);
        editorName.requestFocus();

        view.findViewById(R.id.editor_edit).setOnClickListener(view1 -> updateCountryName());

        rateView = view.findViewById(R.id.team_rate);

        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps slider progress linearly onto 0 to 9.9, so progress 50 gives 4.95. A move by
                // the user writes the new rating to the country immediately.
                if (!fromUser) return;
                // Ignoring programmatic changes keeps the exact rating set by the observer: 4.97
                // gives progress 50, which would otherwise turn the rating into 4.95.
                rate = (float) (progress / 100.0f * 9.9f - 0.5 + 0.5);
                rateView.setText(String.format("%.2f", rate));
                if (country != null) {
                    country.setRating(rate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Until onActivityCreated has supplied the view model, dismissing writes nothing and
        // requests no refresh.
        if (viewModel != null) {
            if (country != null) {
                // The rating is written once more on close, then refresh 100 is requested.
                country.setRating(rate);
            }
            viewModel.setRefresh(100);
            hideKeyboard(editorName);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CreatorViewModel.Factory factory = new CreatorViewModel
                .Factory(requireActivity().getApplication());
        // Scoped to the activity, so this fragment gets the same CreatorViewModel instance, and
        // its active country, as the other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity(), factory)
                .get(CreatorViewModel.class);

        subscribeUi();
    }

    private void subscribeUi() {
        // Tied to the view lifecycle, so updates stop with the view; a null country leaves the
        // fields as they were.
        viewModel.getActiveCountry().observe(getViewLifecycleOwner(), country -> {
            if (country != null) {
                this.country = country;
                editorName.setText(country.getName());
                editorName.setSelection(this.country.getName().length());
                rate = this.country.getRating();
                rateView.setText(String.format("%.2f", rate));
                // This is the inverse of the slider mapping, so rating 4.95 gives progress 50. The
                // int cast truncates any fraction, and only the bar shows it.
                seekBar.setProgress((int)(this.country.getRating() / 9.9f * 100));

                // Focus, select-all and keyboard are wrapped so a failure there is only logged and
                // the filled values stay.
                try {
                    editorName.requestFocus();
                    editorName.selectAll();
                    showKeyboard();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateCountryName() {
        if (country == null) return;
        String name = editorName.getText().toString().trim();
        // The trimmed name must be longer than two characters, so "  ab " is refused.
        if (name.length() > 2) {
            String countryName = country.getName();
            // An unchanged name skips the writes and the refresh but still closes the dialog; a
            // changed one is also passed to setNameForTournaments.
            if (countryName != null && !countryName.equals(name)) {
                country.setName(name);
                country.setNameForTournaments(name);
                viewModel.setRefresh(100);
            }
            editorName.clearFocus();
            hideKeyboard(editorName);
            cancelDialog();
        } else {
            Inform.show(getContext(), "Wrong name...");
        }
    }
}
