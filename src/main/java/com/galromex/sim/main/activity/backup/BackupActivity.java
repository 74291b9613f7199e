package com.galromex.sim.main.activity.backup;

import android.os.Bundle;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.MainActivity;
import com.galromex.sim.main.activity.base.BaseActivity;
import com.galromex.sim.main.app.App;
import com.galromex.sim.main.helper.LocalBackup;

/**
 * Backs up the game's database under a name and restores such a backup (LocalBackup does both).
 * After a restore the database is opened afresh and the app starts again from its home screen.
 */
public class BackupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        LocalBackup localBackup = new LocalBackup(this);
        localBackup.setCallback(result -> {
            ((App) getApplication()).reopenDatabase();
            startClearActivity(MainActivity.class);
        });
        findViewById(R.id.action_backup).setOnClickListener(v -> localBackup.performBackup());
        findViewById(R.id.action_restore).setOnClickListener(v -> localBackup.performRestore());
    }
}
