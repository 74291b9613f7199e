package com.galromex.sim.main.activity.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.BaseActivity;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.active.AppDev;

/**
 * Shown instead of the app when the remote AppDev names another package as the active app; its
 * action opens that app's store page.
 */
public class ControlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_control);

        AppDev appDev = AppData.getInstance(getApplication()).getAppDev();

        findViewById(R.id.control_action).setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appDev.getActive())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
