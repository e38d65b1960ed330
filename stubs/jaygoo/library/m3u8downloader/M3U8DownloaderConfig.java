/*
 * Stand-in for jaygoo.library.m3u8downloader.M3U8DownloaderConfig of the M3U8Downloader library
 * (not served): where and how M3U8Downloader saves playlists.
 */
package jaygoo.library.m3u8downloader;

import android.content.Context;

public class M3U8DownloaderConfig {

    static String saveDir;
    static int connTimeout = 10000;
    static int readTimeout = 10000;
    static int threadCount = 3;
    static boolean debugMode;

    private static final M3U8DownloaderConfig INSTANCE = new M3U8DownloaderConfig();

    public static M3U8DownloaderConfig build(Context context) {
        if (saveDir == null) {
            saveDir = context.getFilesDir().getAbsolutePath() + "/m3u8";
        }
        return INSTANCE;
    }

    public M3U8DownloaderConfig setConnTimeout(int millis) {
        connTimeout = millis;
        return this;
    }

    public M3U8DownloaderConfig setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    public M3U8DownloaderConfig setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public M3U8DownloaderConfig setSaveDir(String dir) {
        saveDir = dir;
        return this;
    }

    public M3U8DownloaderConfig setThreadCount(int count) {
        threadCount = count;
        return this;
    }
}
