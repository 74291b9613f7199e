/*
 * Resolves and creates folders under the app's external files directory, builds File and Uri paths
 * inside them, and reads, writes, copies and filters files. Subfolder lookups go through
 * getBaseFileDir(Context), which can yield null. In that case the path and File variants return
 * null, while getUriFromFile and getFileFromFile need it to be non-null. getFolderPath and
 * getOutputFolder build their paths from app_base_dir instead, the latter through FileHelper.
 */
package com.galromex.sim.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Environment;

import com.galromex.sim.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppFile {
    public static final String FORMAT = "format";
    public static final String TOURNAMENTS = "tournaments";
    public static final String DATA = "data";
    public static final String MY = "my";
    public static final String TEAMS = "teams";

    public static File getBaseFileDir(Context context) {
        ContextWrapper contextWraper = new ContextWrapper(context);
        // getExternalFilesDir(null) gives the app-specific external root, or null when shared
        // storage is not available.
        return contextWraper.getExternalFilesDir(null);
    }

    public static String getBaseFileDirPath(Context context, String subdir) {
        File baseFileDir = getBaseFileDir(context);
        if (baseFileDir != null) {
            String dir = baseFileDir.getAbsolutePath() + File.separator + subdir;
            // folderExists creates missing folders. Its result is ignored, so the path is returned
            // even when creation fails.
            folderExists(dir);
            return dir;
        }
        return null;
    }

    public static File getBaseFileDir(Context context, String subdir) {
        File baseFileDir = getBaseFileDir(context);
        if (baseFileDir != null) {
            File dir = new File(baseFileDir, subdir);
            folderExists(dir.getAbsolutePath());
            return dir;
        }
        return null;
    }

    public static Uri getUriFromFile(Context context, String subdir, String fileName) {
        File baseFileDir = getBaseFileDir(context, subdir);
        return Uri.fromFile(new File(baseFileDir.getPath(), fileName));
    }

    public static File getFileFromFile(Context context, String subdir, String fileName) {
        File baseFileDir = getBaseFileDir(context, subdir);
        return new File(baseFileDir.getPath(), fileName);
    }

    public static String getFolderPath(Activity activity, String folder) {
        // Unlike the methods above, this starts at the shared external storage root. A null folder
        // returns just the app_base_dir path.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + activity.getResources().getString(R.string.app_base_dir);
        if (folder != null)
            path += File.separator + folder;
        return path;
    }

    /**
     * A missing folder is created along with its parents, and the mkdirs result is returned. An
     * existing folder, or an exception (which is printed), gives true.
     */
    public static boolean folderExists(String path) {
        try {
            File folder = new File(path);
            if (!folder.exists()) {
                return folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Follows the same rule as the String overload, for an existing File object.
     */
    public static boolean folderExists(File folder) {
        try {
            if (!folder.exists()) {
                return folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static List<File> getFileList(File[] files, String ext) {
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Matching uses contains, not a suffix test, so ext ".json" keeps both a.json and
                // a.json.bak. A null ext keeps every file, and a null array gives an empty list.
                if (ext != null) {
                    if (file.getName().contains(ext))
                        list.add(file);
                } else {
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static void copy(File src, File dst) throws IOException {
        // Both streams close through try-with-resources. dst is overwritten, and bytes move in 1
        // KB chunks until read returns -1.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }

    public static boolean saveFile(String text, String fileName) throws IOException {
        // Null text or a null name returns false without touching the disk. FileWriter truncates
        // an existing file, so old content is replaced.
        if (text == null || fileName == null)
            return false;
        File filePath = new File(fileName);
        filePath.createNewFile();
        FileWriter fileWriter = new FileWriter(filePath);
        // Closing the BufferedWriter also closes the FileWriter it wraps.
        try (BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(text);
            bufferedWriter.flush();
        }
        return true;
    }

    public static String readFile(String fileName) {
        String ret = null;
        StringBuilder builder = new StringBuilder();
        File infoFile = new File(fileName);
        if (infoFile.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(infoFile);
                String line;
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));
                // readLine drops line breaks, so lines are joined directly: a file holding "a\nb"
                // reads back as "ab". A missing file returns null, and I/O errors become a
                // RuntimeException.
                while ((line = buffreader.readLine()) != null) {
                    builder.append(line);
                }
                ret = builder.toString();
            } catch (IOException e) {
                throw new RuntimeException("Error in reading JSON file: " + e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        throw new RuntimeException("Error while closing input stream: " + e);
                    }
                }
            }
        }
        return ret;
    }

    public static File getOutputFolder(Context context, String subdir) {
        // A null context returns null. Otherwise the app base folder is ensured before the
        // subfolder, both through FileHelper.
        if (context == null)
            return null;

        context.getResources().getString(R.string.app_base_dir);

        if (!FileHelper.appBaseFolderExist(context)) {
            FileHelper.createDirIfNotExist(FileHelper.getAppBaseDir(context));
        }

        String dir = FileHelper.getAppBaseDir(context) + File.separator + subdir;


        if (!FileHelper.appBaseFolderExist(context, subdir)) {
            FileHelper.createDirIfNotExist(dir);
        }

        return new File(dir);
    }

}
