/*
 * Copies files from the app's output folders into its base file directories in the background. It
 * covers the format and teams folders, the teams and tournaments folders under my, and each
 * subfolder of data. Every copy goes through moveFolderFiles, which copies only plain files whose
 * target does not yet exist, so a second run leaves earlier copies as they are. Source files are
 * not deleted, and nothing is reported when the task ends.
 */
package com.galromex.sim.main.task;

import android.app.Application;
import android.os.AsyncTask;

import com.galromex.sim.main.helper.AppFile;
import com.galromex.sim.main.helper.FileHelper;

import java.io.File;

public class MoveTask extends AsyncTask<String, String, Void> {

    private final Application context;

    public MoveTask(Application context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        // Nothing is copied unless the app folder exists.
        if (!FileHelper.appFolderExist(context)) {
            return null;
        }

        File formatFolder = AppFile.getOutputFolder(context, "format");
        String formatFolderPath = AppFile.getBaseFileDirPath(context, "format");
        if (formatFolder.exists()) {
            moveFolderFiles(formatFolder, formatFolderPath);
        }

        File teamsFolder = AppFile.getOutputFolder(context, "teams");
        String teamsFolderPath = AppFile.getBaseFileDirPath(context, "teams");
        if (teamsFolder.exists()) {
            moveFolderFiles(teamsFolder, teamsFolderPath);
        }

        File myFolder = AppFile.getOutputFolder(context, "my");
        if (myFolder.exists()) {

            // Both my subfolders are copied into same-named folders under the base my directory.
            File rootFolder = AppFile.getBaseFileDir(context, "my");

            File myTeamFolder = new File(myFolder, "teams");
            File myTeamPathNew = new File(rootFolder, "teams");

            // folderExists is called on each my destination path before any file is copied into
            // it.
            AppFile.folderExists(myTeamPathNew.getAbsolutePath());

            if (myTeamFolder.exists()) {
                moveFolderFiles(myTeamFolder, myTeamPathNew.getAbsolutePath());
            }

            File myTournamentFolder = new File(myFolder, "tournaments");
            File myTournamentPathNew = new File(rootFolder, "tournaments");

            AppFile.folderExists(myTournamentPathNew.getAbsolutePath());

            if (myTournamentFolder.exists()) {
                moveFolderFiles(myTournamentFolder, myTournamentPathNew.getAbsolutePath());
            }
        }


        File dataFolder = AppFile.getOutputFolder(context, "data");
        String dataPath = AppFile.getBaseFileDirPath(context, "data");
        // listFiles returns null when the data folder is missing or is not a directory, which the
        // check below covers. Only subdirectories are copied, each into a same-named folder under
        // the data path.
        File[] directories = dataFolder.listFiles();



        if (directories != null && directories.length > 0) {

            for (File folder : directories) {
                if (folder.isDirectory()) {
                    String dataFolderPath = dataPath + File.separator + folder.getName();
                    AppFile.folderExists(dataFolderPath);
                    moveFolderFiles(folder, dataFolderPath);
                }
            }
        }

        return null;
    }

    /**
     * Copies one level only: subfolders are skipped and an existing target file is never
     * overwritten. The try wraps the whole loop, so the first failed copy ends the rest of that
     * folder.
     */
    public static void moveFolderFiles(File imageFolder, String imgPath) {
        if (imageFolder.isDirectory()) {
            String[] filesInDir = imageFolder.list();
            if (filesInDir != null && filesInDir.length > 0) {

                try {
                    for (String image : filesInDir) {

                        File imageFile = new File(imageFolder.getAbsolutePath() + File.separator + image);
                        File newImageFile = new File(imgPath + File.separator + image);
                        if (imageFile.exists() && imageFile.isFile() && !newImageFile.exists()) {

                            AppFile.copy(imageFile, newImageFile);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
