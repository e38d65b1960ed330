package com.ralbetec.android.cache.base.source;

/**
 * What is known of one cached source: its cache key (song name), url, length in bytes and mime.
 */
public class SourceInfo {

    public final String songName;
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String songName, String url, long length, String mime) {
        this.songName = songName;
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    @Override
    public String toString() {
        return "SourceInfo{songName='" + songName + "', url='" + url + "', length=" + length
                + ", mime='" + mime + "'}";
    }
}
