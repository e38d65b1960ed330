package com.ralbetec.android.cache.base.file;

/**
 * Where one kind of cached media is kept, relative to the cache root, and whether it is played
 * while it is being cached.
 */
public interface ICacheMode {

    String getPath();

    boolean isStreamable();
}
