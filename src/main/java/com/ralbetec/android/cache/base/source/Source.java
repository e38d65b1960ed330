package com.ralbetec.android.cache.base.source;

/**
 * A readable source of media bytes: seek to an offset, then read until -1.
 */
public interface Source {

    String getMimeType();

    String getFileName();

    boolean isRemote();

    void seek(long offset);

    long length();

    int read(byte[] buffer);

    void close();

    String getUrl();
}
