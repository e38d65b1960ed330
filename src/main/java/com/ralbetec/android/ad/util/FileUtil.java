/*
 * Reads a text asset into one string by concatenating its lines without the line breaks, for
 * example for parsing as JSON. Any failure is printed, and whatever was read so far is returned,
 * or an empty string if nothing was read.
 */
package com.ralbetec.android.ad.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * 获取本地json
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getApplicationContext().getAssets();
            // The try-with-resources closes the reader, and with it the asset stream, even when a
            // read fails.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
                String line;
                while (null != (line = bf.readLine())) {
                    // readLine drops line terminators, so "{\n}" is returned as "{}".
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
