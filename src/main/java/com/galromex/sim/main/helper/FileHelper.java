/*
 * Resolves the app's folder on external storage and checks what exists there, copies bundled
 * assets listed under the "files" asset path into that folder, and reads text from streams, files
 * and assets. Every method is static and takes its inputs per call, so no state is shared between
 * them. getAppBaseDir supplies the base path that the existence checks and copyAssets build on.
 * copyAssets only writes into that folder, so it should already exist, for instance via
 * createDirIfNotExist.
 */
package com.galromex.sim.main.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.galromex.sim.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Utility class for dealing with files and folders.
 */
public class FileHelper {

    /**
     * Get the application base directory.
     */
    public static String getAppBaseDir(Context context) {
        // getIdentifier returns 0 when the package defines no string named app_base_dir, so an
        // optional folder name can be set in resources without a compile-time reference to it.
        int strID = context.getResources().getIdentifier("app_base_dir", "string", context.getPackageName());
        String appFolderName = "";

        //If the string value for app folder name not exists, work with the name of the app itself.
        if (strID == 0) {
            strID = R.string.app_name;
        }

        appFolderName = context.getResources().getString(strID);
        // Example: with app_base_dir absent and app_name "Sim", the result is the external storage
        // root followed by "/Sim". The folder itself is not created here.
        return Environment.getExternalStorageDirectory() + File.separator + appFolderName;
    }

    /**
     * Check if the application folder exist.
     */
    public static boolean appFolderExist(Context context) {
        // Same check as appBaseFolderExist(Context): true when the base path exists, whether as a
        // folder or as a plain file.
        final File appFolder = new File(getAppBaseDir(context));

        if (appFolder.exists()) {
            return true;
        }

        return false;
    }

    /***
     * Check if the application base folder exists.
     */
    public static boolean appBaseFolderExist(Context context) {
        final File appFolder = new File(getAppBaseDir(context));

        if (appFolder.exists()) {
            return true;
        }

        return false;
    }

    /***
     * Check if the provided sub folder exists in the app base folder.
     */
    public static boolean appBaseFolderExist(Context context, String folderName) {
        // folderName is appended after a separator, so "teams" checks <base>/teams. An empty name
        // checks the base path itself.
        final File subFolder = new File(getAppBaseDir(context) + File.separator + folderName);

        if (subFolder.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Create folder if them not exists.
     */
    public static boolean createDirIfNotExist(String targetDir) {
        // Returns true only when this call created the folder, and false both when it already
        // existed and when mkdir failed. mkdir creates just the last path element, so a missing
        // parent makes it fail.
        boolean created = false;

        File sd = new File(targetDir);

        if (!sd.exists()) {
            created = sd.mkdir();
        }

        return created;
    }

    /**
     * Checks if external storage is available for read and write.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if external storage is available to at least read.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Unlike the writable check, a read-only mount also counts.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns each line of the stream as one list entry, with line terminators removed and no
     * splitting into fields. An empty stream gives an empty list. Bytes are decoded with the
     * platform default charset. The caller's stream is closed before returning, and a read or
     * close IOException is rethrown as a RuntimeException.
     */
    public static java.util.ArrayList<String> readCSV(InputStream inputStream) {
        ArrayList<String> dataRows = new ArrayList<String>();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        String line = "";
        try {
            while ((line = bufferedReader.readLine()) != null) {
                dataRows.add(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }

        return dataRows;
    }

    /**
     * Method to copy files from the "files" asset folder into the app base directory
     */
    public static void copyAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // A listing failure is ignored and leaves files null, so nothing is copied. An empty
            // asset folder also copies nothing.
            files = assetManager.list("files");
        } catch (IOException e) {
        }

        if (files != null) for (String filename : files) {
            System.out.println("File name => " + filename);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("files/" + filename);   // if files resides inside the "Files" directory itself
                // Each asset keeps its name, so files/teams.csv becomes <base>/teams.csv, and an
                // existing file is overwritten. If the folder is missing this throws, the catch
                // prints it, and the loop moves on to the next asset.
                out = new FileOutputStream(FileHelper.getAppBaseDir(context) + File.separator + filename);
                copyFile(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // in is still open here when opening the output failed.
                try {
                    if (in != null) in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies until end of stream in chunks of at least 8192 bytes, or more when available()
     * reports more. Neither stream is closed here, because the caller owns both. An IOException is
     * printed and not rethrown, so copyAssets then closes the output as if the copy had finished.
     */
    private static void copyFile(InputStream in, OutputStream out) {
        byte[] buffer = null;
        int read;
        try {
            // An empty buffer would make read() return 0 forever
            buffer = new byte[Math.max(in.available(), 8192)];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * A missing file throws FileNotFoundException before any reading. Lines are joined without
     * separators, so the lines {"a": and 1} become {"a":1}.
     */
    public static String readJSON(String targetFile) throws FileNotFoundException {
        File file = new File(targetFile);
        FileInputStream fileInputStream = new FileInputStream(file);

        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));

        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading JSON file: " + e);
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
        return sb.toString();
    }

    public static String readFileFromAsset(AssetManager assets, String filename) {
        String json = null;
        try {
            InputStream is = assets.open(filename);
            // The buffer is sized from available() and filled by one read call, then decoded as
            // UTF-8. An IOException gives null instead of an exception.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
