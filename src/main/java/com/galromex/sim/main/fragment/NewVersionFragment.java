/*
 * One-button dialog that points the user to this app's store listing. Tapping the button tries to
 * open the listing and then always closes the dialog.
 */
package com.galromex.sim.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;

/**
 * Tells that a newer version is out and offers the store page. AppActivity shows it at most once per
 * AppDev update frequency.
 */
public class NewVersionFragment extends ModFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        View view = inflater.inflate(R.layout.fragment_new_version, container, false);
        initHeader(view, "New version");
        view.findViewById(R.id.new_version_update).setOnClickListener(v -> {
            try {
                // The listing is found by the running package name. When no app can show it, the
                // error is only logged and the dialog closes anyway.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            cancelDialog();
        });
        return view;
    }
}
