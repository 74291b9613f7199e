/*
 * Format dialog that shows the app's base data directory and offers two actions, resetting the
 * game or opening the creator. Each action starts its activity and then closes the dialog.
 */
package com.galromex.sim.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.CreatorActivity;
import com.galromex.sim.main.activity.ResetGameActivity;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.AppFile;

public class FormatFragment extends ModFragment {

    public static final String TAG = "FormatFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();
        View view = inflater.inflate(R.layout.fragment_format, container, false);
        initHeader(view, "Format");

        view.findViewById(R.id.action_reset).setOnClickListener(v -> resetGame());
        view.findViewById(R.id.action_create).setOnClickListener(v -> startCreator());

        ((TextView) view.findViewById(R.id.action_data_path)).setText("" + AppFile.getBaseFileDir(getContext()));

        return view;
    }

    private void resetGame() {
        // The dialog closes only after the start request is made with the activity it is attached
        // to.
        startActivity(new Intent(getLifecycleActivity(), ResetGameActivity.class));
        cancelDialog();
    }

    private void startCreator() {
        startActivity(new Intent(getLifecycleActivity(), CreatorActivity.class));
        cancelDialog();
    }

}
