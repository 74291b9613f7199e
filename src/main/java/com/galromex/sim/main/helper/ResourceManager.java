/*
 * Reads text from an app asset or from a file path. readAsset decodes the whole asset as UTF-8 and
 * returns null on failure. readJSON joins the lines of a file and rethrows read errors as
 * unchecked exceptions.
 */
package com.galromex.sim.main.helper;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceManager {
    public static String readAsset(AssetManager assets, String filename) {
        String json;
        try {
            InputStream is = assets.open(filename);
            // The buffer is sized from available() and filled by a single read call.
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

    public static String readJSON(String targetFile) throws FileNotFoundException {
        File file = new File(targetFile);
        FileInputStream fileInputStream = new FileInputStream(file);

        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));

        String line;
        try {
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so every newline in the file is dropped. A
                // missing file has already thrown FileNotFoundException from the stream
                // constructor above.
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
}
