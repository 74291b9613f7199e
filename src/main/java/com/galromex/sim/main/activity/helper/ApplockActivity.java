/*
 * Shows a blocking screen whose message and button text come from the remote AppDev settings held
 * by AppData, and runs an action when the button is tapped. onCreate inflates the layout and fills
 * the views once through updateViews. It then wires the button to getAction, so appDev has to be
 * loaded before either step runs.
 */
package com.galromex.sim.main.activity.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.BaseActivity;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.active.AppDev;

public class ApplockActivity extends BaseActivity {
    private AppDev appDev;
    private TextView message;
    private TextView action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock);

        appDev = AppData.getInstance(getApplication()).getAppDev();

        message = findViewById(R.id.applock_message);
        action = findViewById(R.id.applock_action);

        updateViews();

        action.setOnClickListener(view -> getAction());

    }

    /**
     * A null or "Update" action opens this package's Google Play page. Otherwise a missing or
     * empty link closes the screen, and any other link is opened with ACTION_VIEW. A failed launch
     * is caught and printed, and the screen stays open.
     */
    private void getAction() {
        if (appDev.getApplockAction() == null || appDev.getApplockAction().equals("Update")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        } else if (appDev.getApplockLink() == null || appDev.getApplockLink().isEmpty() ) {
            finish();
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appDev.getApplockLink())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateViews() {
        // The layout's own texts are kept unless applock is on and the remote value is non-empty.
        if (appDev.isApplock()) {
            if (appDev.getApplockMessage() != null && !appDev.getApplockMessage().isEmpty()) {
                message.setText(appDev.getApplockMessage());
            }
            if (appDev.getApplockAction() != null && !appDev.getApplockAction().isEmpty()) {
                action.setText(appDev.getApplockAction());
            }
        }
    }
}
