/*
 * Converts text to Base64 over its UTF-8 bytes and back. Base64.DEFAULT wraps long output into
 * lines, and decodeFormat passes null through as null.
 */
package com.galromex.sim.main.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Coder {

    public static String encodeFormat(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeFormat(String base64) {
        if (base64 == null)
            return null;
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);

    }
}
