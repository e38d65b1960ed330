/*
 * Checks whether a named file exists among the app's bundled assets.
 */
package com.ralbetec.jalnoren.base.utils;

import android.content.Context;
import android.content.res.AssetManager;

public class AssetFileUtil {
    /**
     * 判断文件是否存在
     * @param context
     * @param fileName
     * @return
     */
    public static boolean assetExists(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // The stream is opened only to test for the file and is closed at once; any failure
            // returns false.
            am.open(fileName).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
