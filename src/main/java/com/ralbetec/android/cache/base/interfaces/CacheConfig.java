package com.ralbetec.android.cache.base.interfaces;

import com.ralbetec.android.cache.base.file.DiskUsage;
import com.ralbetec.android.cache.base.file.FileNameGenerator;

import java.io.File;

/**
 * Cache settings, each returning the receiver for chaining.
 */
public interface CacheConfig<T> {

    T addCacheDirectory(File directory);

    T addFileNameGenerator(FileNameGenerator fileNameGenerator);

    T addDiskUsage(DiskUsage diskUsage);

    T addMaxCacheFilesCount(int maxCacheFilesCount);

    T addMaxCacheSize(long maxCacheSize);
}
