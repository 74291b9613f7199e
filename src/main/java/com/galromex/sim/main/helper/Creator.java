/*
 * Keeps format text as Base64-encoded files in the FORMAT subfolder of the app's external files
 * directory. save encodes through Coder, writes through AppFile and prints I/O errors. read
 * decodes the file and returns null when it is missing, and exists checks the same path.
 */
package com.galromex.sim.main.helper;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

public class Creator {

    public static void save(Activity activity, String format, String fileName) {
        try {
            String filePath = AppFile.getBaseFileDirPath(activity, AppFile.FORMAT)
                    + File.separator + fileName;
            AppFile.saveFile(Coder.encodeFormat(format), filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String read(Activity activity, String fileName) {
        return Coder.decodeFormat(AppFile.readFile(AppFile.getBaseFileDirPath(activity, AppFile.FORMAT)
                + File.separator + fileName));
    }

    public static boolean exists(Activity activity, String fileName) {
        String filePath = AppFile.getBaseFileDirPath(activity, AppFile.FORMAT)
                + File.separator + fileName;
        return new File(filePath).exists();
    }

}
