/*
 * Backs up and restores the app's "sportsim" database together with its -shm and -wal files, using
 * named subfolders of a "data" folder. A backup asks for a name in a dialog, creates <data>/<name>
 * and copies the three files into it as <name>.db, <name>-shm and <name>-wal. A restore lists the
 * entries of the data folder and copies the chosen one back over the live files under their
 * original names. The optional callback, set through setCallback, is called only after a restore
 * that completed without an exception.
 */
package com.galromex.sim.main.helper;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

public class LocalBackup {

    private final Activity activity;
    private final File folder;
    /**
     * Stays null until setCallback is called, and importDB skips the notification while it is
     * null.
     */
    private Callback callback;

    public LocalBackup(Activity activity) {
        this.activity = activity;

        // Set the folder
        this.folder = AppFile.getBaseFileDir(activity, "data");
    }

    // Main methods
    public void performBackup() {
        showNameFormDialog();

    }

    public void performRestore() {

        if (!this.folder.exists()) {
            Toast.makeText(activity, "Backup folder doesn't exist.\nDo a backup before a restore!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order returned by AppFile.getFileList becomes the order of the dialog entries and
        // the index used when one is picked.
        List<File> filesList = AppFile.getFileList(this.folder.listFiles(), null);
        listFolder(filesList);
    }

    // Private methods
    private void showNameFormDialog() {
        AlertDialog.Builder mSubmitTextPrompt = new AlertDialog.Builder(activity);
        // Set up the input
        final EditText mNameField = new EditText(activity);
        mNameField.setInputType(InputType.TYPE_CLASS_TEXT);
        mSubmitTextPrompt.setView(mNameField);
        mSubmitTextPrompt.setTitle("Backup Name");
        // The name is read when Save is pressed and passed on unchanged, so it becomes both the
        // folder name and the file prefix.
        mSubmitTextPrompt.setPositiveButton("Save", (dialog, which) -> proceedBackup(mNameField.getText().toString()));
        mSubmitTextPrompt.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        mSubmitTextPrompt.show();
    }

    private void proceedBackup(String mName) {
        // Nothing to do without a backup folder
        if (this.folder == null) {
            return;
        }

        // An empty name resolves to the data folder itself, which exists, so it is reported as an
        // existing backup. An existing name is never overwritten.
        File newFolder = new File(this.folder, mName);
        if (!newFolder.exists()) {
            // If mkdirs fails, nothing is copied and no message is shown.
            if (newFolder.mkdirs()) {
                backup(newFolder.getAbsolutePath(), mName);
            }
        } else {
            Toast.makeText(activity, "Backup already exists with this name", Toast.LENGTH_SHORT).show();
        }
    }

    private void backup(String foldername, String backupName) {

        // Example: the name "week1" gives <data>/week1/week1, to which .db, -shm and -wal are
        // appended.
        String outFileName = foldername + File.separator + backupName;
        String inFileName = activity.getDatabasePath("sportsim").toString();
        try {
            File inputFile = new File(inFileName);
            // The copies run in order, so if the -shm or -wal copy throws, the earlier files stay
            // in the backup folder while the failure toast is shown.
            AppFile.copy(inputFile, new File(outFileName + ".db"));
            AppFile.copy(new File(inputFile.getParent(), "sportsim-shm"), new File(outFileName + "-shm"));
            AppFile.copy(new File(inputFile.getParent(), "sportsim-wal"), new File(outFileName + "-wal"));

            Toast.makeText(activity, "Backup Completed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Restore methods
    private void listFolder(List<File> filesList) {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item);
        for (File s : filesList) {
            arrayAdapter.add(s.getName());
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setTitle("Restore:");
        builderSingle.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            try {
                // The adapter was filled from filesList in the same order, so which names the
                // entry that was shown. The bound check covers any mismatch.
                if (which < filesList.size()) {
                    File backupFolder = filesList.get(which);
                    // The folder name also serves as the file prefix, which matches how backup
                    // names the files.
                    importDB(backupFolder.getPath(), backupFolder.getName());
                } else {
                    Toast.makeText(activity, "Unable to restore. Retry", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Unable to restore. Retry", Toast.LENGTH_SHORT).show();
            }
        });
        builderSingle.show();
    }

    private void importDB(String backupFolderPath, String backupName) {

        String outFileName = activity.getDatabasePath("sportsim").toString();
        Log.i("LOCALBACKUP", backupFolderPath + "\n" + backupName + "\n" + outFileName);
        try {
            File outputFile = new File(outFileName);
            File srcDir = new File(backupFolderPath);
            // The live main file is replaced first, then -shm and -wal. If a later copy throws,
            // the files already copied stay replaced and the callback is not called.
            AppFile.copy(new File(srcDir, backupName + ".db"), outputFile);
            AppFile.copy(new File(srcDir, backupName + "-shm"), new File(outputFile.getParent(), "sportsim-shm"));
            AppFile.copy(new File(srcDir, backupName + "-wal"), new File(outputFile.getParent(), "sportsim-wal"));
            if (callback != null) {
                callback.onCompleted(true);
            }

            Toast.makeText(activity, "Import Completed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to import database. Retry", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //Callback listener methods
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(boolean result);
    }
}
