package com.ralbetec.android.cache.base.file;

/**
 * Names the cache file of a url; name is the caller's cache key and may be empty.
 */
public interface FileNameGenerator {

    String generate(String name, String url);
}
