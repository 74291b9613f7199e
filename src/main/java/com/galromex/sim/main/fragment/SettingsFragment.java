/*
 * Builds the settings screen, a dialog-style fragment whose rows each launch an activity, open a
 * child dialog or run a view-model action. onCreateView styles the dialog, inflates the layout and
 * binds a listener to every row. onActivityCreated then fetches the MainViewModel scoped to the
 * host activity, which the trophy-refresh confirmation uses once approved. Reset and export/import
 * start their activity and then dismiss this fragment, while share and rate open child dialogs on
 * top of it.
 */
package com.galromex.sim.main.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.ResetGameActivity;
import com.galromex.sim.main.activity.TeamRankingActivity;
import com.galromex.sim.main.activity.backup.BackupActivity;
import com.galromex.sim.main.activity.backup.ExportImportActivity;
import com.galromex.sim.main.dev.Improvement;
import com.galromex.sim.main.dev.promo.RateFragment;
import com.galromex.sim.main.dev.promo.ShareFragment;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.MainViewModel;

import java.util.Objects;

public class SettingsFragment extends ModFragment {

    public final static String TAG = "SettingsFragment";

    private MainViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Runs before inflation and configures the dialog window, which exists at this point only
        // when the fragment is shown as a dialog.
        initDialog();

        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        initHeader(v, "Settings");

        v.findViewById(R.id.link_reset_game).setOnClickListener(data -> resetGame());
        v.findViewById(R.id.link_export_import).setOnClickListener(data -> startExportImport());
        // The refresh row always passes true, and that flag is handed unchanged to
        // generateTrophies if the user approves.
        v.findViewById(R.id.link_refresh_trophies).setOnClickListener(data -> alertRefreshTrophies(true));
        v.findViewById(R.id.link_share).setOnClickListener(data -> shareApp());
        v.findViewById(R.id.link_rate).setOnClickListener(data -> rateApp());
        v.findViewById(R.id.link_privacy).setOnClickListener(data -> Improvement.openPrivacy(requireActivity()));
        v.findViewById(R.id.link_problem).setOnClickListener(data -> Improvement.contactUs(requireActivity()));
        // Unlike reset and export/import, opening the ranking screen leaves this fragment open.
        v.findViewById(R.id.link_rank).setOnClickListener(data -> startActivity(new Intent(getLifecycleActivity(), TeamRankingActivity.class)));

        // A long press on the reset row opens the backup screen. It is consumed, so that the tap
        // that ends it does not reset the game as well.
        v.findViewById(R.id.link_reset_game).setOnLongClickListener(view -> {
            startActivity(new Intent(getLifecycleActivity(), BackupActivity.class));
            return true;
        });

        return v;
    }

    /**
     * The settings dialog is dismissed right after the activity is started, so it is no longer
     * shown once the user returns.
     */
    private void startExportImport() {
        startActivity(new Intent(getLifecycleActivity(), ExportImportActivity.class));
        cancelDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model comes from the activity's ViewModelProvider, so this fragment shares one
        // MainViewModel with anything else that asks the same activity for it. It is assigned
        // here, before any approved refresh can call it.
        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        MainViewModel.Factory factory = new MainViewModel.Factory(application);
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(MainViewModel.class);

        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getMeLiveData().observe(getViewLifecycleOwner(), (data) -> {
        });
    }

    private void shareApp() {
        // Shown through the child fragment manager, so the share dialog stacks above settings
        // instead of replacing it.
        startFragment(new ShareFragment(), "ShareFragment");
    }

    private void rateApp() {
        startFragment(new RateFragment(), "RateFragment");
    }

    private void resetGame() {
        startActivity(new Intent(getLifecycleActivity(), ResetGameActivity.class));
        cancelDialog();
    }

    /**
     * Builds a yes/no alert in which only approval acts: it calls generateTrophies with the given
     * flag and then dismisses the settings fragment itself, because cancelDialog belongs to this
     * class and not to the alert. Declining does nothing.
     */
    private void alertRefreshTrophies(boolean clear) {
        AlertModDialog dialog = new AlertModDialog(getLifecycleActivity());
        dialog.setAlertTitle("Refresh Trophies");
        dialog.setAlertMessage("Are you sure??");
        dialog.setPositiveText("Yes");
        dialog.setNegativeText("No");
        dialog.setOnApprovedListener(new ModDialog.OnApprovedListener() {
            @Override
            public void doit(String data) {
                viewModel.generateTrophies(clear);
                cancelDialog();
            }

            @Override
            public void notDoit() {
            }
        });
        dialog.build();

    }
}
