package com.galromex.sim.main.activity.backup;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.MainActivity;
import com.galromex.sim.main.activity.base.BaseActivity;
import com.galromex.sim.main.app.App;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.DateTimeHelper;
import com.galromex.sim.main.task.backup.ExportTeamsTask;
import com.galromex.sim.main.task.backup.ExportTournamentsTask;
import com.galromex.sim.main.task.backup.ImportTeamsTask;
import com.galromex.sim.main.task.backup.ImportTournamentsTask;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.main.view.Inform;

import java.io.File;
import java.util.List;

/**
 * Exports the edited teams and tournaments to files in the folders my/teams and my/tournaments, and
 * imports such a file back onto the teams or tournaments with the same idents.
 */
public class ExportImportActivity extends BaseActivity {

    private AppDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_import);
        database = ((App) getApplication()).getDatabase();

        findViewById(R.id.action_export_teams).setOnClickListener(v ->
                new ExportTeamsTask(database, callback("Teams exported", false)).execute(newFile(AppFile.TEAMS)));
        findViewById(R.id.action_export_tournaments).setOnClickListener(v ->
                new ExportTournamentsTask(database, callback("Tournaments exported", false)).execute(newFile(AppFile.TOURNAMENTS)));
        findViewById(R.id.action_import_teams).setOnClickListener(v -> selectFile(AppFile.TEAMS));
        findViewById(R.id.action_import_tournaments).setOnClickListener(v -> selectFile(AppFile.TOURNAMENTS));
    }

    /**
     * The folder my/teams or my/tournaments, made when it is missing.
     */
    private File folder(String kind) {
        return AppFile.getBaseFileDir(this, AppFile.MY + File.separator + kind);
    }

    private String newFile(String kind) {
        return new File(folder(kind), kind + "-" + new DateTimeHelper().getDateFormat("yyyyMMdd-HHmmss") + ".json").getPath();
    }

    /**
     * Lists the files of the folder; the one chosen is imported.
     */
    private void selectFile(String kind) {
        List<File> files = AppFile.getFileList(folder(kind).listFiles(), null);
        if (files.isEmpty()) {
            Inform.show(this, "Nothing to import: export " + kind + " first");
            return;
        }
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        for (File file : files) names.add(file.getName());
        new AlertDialog.Builder(this)
                .setTitle("Import " + kind)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setAdapter(names, (dialog, which) -> {
                    String path = files.get(which).getPath();
                    if (kind.equals(AppFile.TEAMS)) {
                        new ImportTeamsTask(database, callback("Teams imported", true)).execute(path);
                    } else {
                        new ImportTournamentsTask(database, callback("Tournaments imported", true)).execute(path);
                    }
                })
                .show();
    }

    /**
     * The tasks hand on "true" or "false". After an import the home screen starts afresh, as after
     * a reset or a restore, so that it shows the imported names.
     */
    private TaskCallback callback(String done, boolean restart) {
        return new TaskCallback() {
            @Override
            public void onSuccess(String success) {
                boolean ok = Boolean.parseBoolean(success);
                Inform.show(ExportImportActivity.this, ok ? done : "Nothing done");
                if (ok && restart) startClearActivity(MainActivity.class);
            }

            @Override
            public void onError(String error) {
                Inform.show(ExportImportActivity.this, error);
            }
        };
    }
}
