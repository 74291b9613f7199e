/*
 * Shows a nearly opaque waiting overlay as a dialog with no controls of its own.
 */
package com.galromex.sim.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;

public class WaitFragment extends ModFragment {

    public final static String TAG = "WaitFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the value is in place when initDialog reads it during onCreateView;
        // 0.97 darkens almost everything behind the dialog.
        dimAmount = 0.97f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog();

        return inflater.inflate(R.layout.fragment_wait, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
