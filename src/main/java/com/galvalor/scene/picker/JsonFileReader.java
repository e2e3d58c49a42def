/*
 * Loads an asset file into a String, closing the stream whether reading succeeds or fails.
 */
package com.galvalor.scene.picker;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an asset file as text; "" when it can't be read.
 */
public class JsonFileReader {

    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded once, after all chunks are in, so a multi-byte character split
            // across two 4 KB chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
