/*
 * Dialog that shows the remote message from the shared app data's active-app record, with an OK
 * button that closes it. onCreate reads the message before onCreateView puts it into the layout.
 */
package com.galromex.sim.main.dev.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galromex.sim.R;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.fragment.base.ModFragment;

import java.util.Objects;

public class RemoteMessageFragment extends ModFragment implements View.OnClickListener {
    public static final String TAG = "RemoteMessageFragment";

    /**
     * Stays null when the app data or its active record is absent.
     */
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Objects.requireNonNull(context);
        AppData data = AppData.getInstance(context.getApplicationContext());
        if (data != null && data.getAppActive() != null) {
            message = data.getAppActive().getRemoteMessage();
        }
        // A missing message, or one shorter than 10 characters such as "Hi there" (8 characters),
        // closes the dialog right away.
        if (message == null || message.length() < 10) {
            cancelDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        View view = inflater.inflate(R.layout.promo_remote_message_fragment, container, false);
        ((TextView) view.findViewById(R.id.remote_message)).setText(message);
        view.findViewById(R.id.info_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The OK button is the only view wired to this listener, so a tap on it closes the dialog.
        if (view.getId() == R.id.info_ok) {
            cancelDialog();
        }
    }
}
