package com.ralbetec.android.cache.base;

import com.ralbetec.android.cache.base.file.DiskUsage;
import com.ralbetec.android.cache.base.file.FileNameGenerator;
import com.ralbetec.android.cache.base.interfaces.CacheConfig;

import java.io.File;

/**
 * Process-wide cache settings. A cache server reads them when it is created; unset values leave
 * the server's own defaults.
 */
public class CacheConfigImpl implements CacheConfig<CacheConfigImpl> {

    private static volatile CacheConfigImpl instance;

    private volatile File cacheDirectory;
    private volatile FileNameGenerator fileNameGenerator;
    private volatile DiskUsage diskUsage;
    private volatile int maxCacheFilesCount;
    private volatile long maxCacheSize;
    private volatile File audioCacheDirectory;
    private volatile FileNameGenerator audioFileNameGenerator;

    private CacheConfigImpl() {
    }

    public static CacheConfigImpl getInstance() {
        if (instance == null) {
            synchronized (CacheConfigImpl.class) {
                if (instance == null) {
                    instance = new CacheConfigImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public CacheConfigImpl addCacheDirectory(File directory) {
        cacheDirectory = directory;
        return this;
    }

    @Override
    public CacheConfigImpl addFileNameGenerator(FileNameGenerator fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
        return this;
    }

    @Override
    public CacheConfigImpl addDiskUsage(DiskUsage diskUsage) {
        this.diskUsage = diskUsage;
        return this;
    }

    @Override
    public CacheConfigImpl addMaxCacheFilesCount(int maxCacheFilesCount) {
        this.maxCacheFilesCount = maxCacheFilesCount;
        return this;
    }

    @Override
    public CacheConfigImpl addMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }

    public CacheConfigImpl addAudioCacheDirectory(File directory) {
        audioCacheDirectory = directory;
        return this;
    }

    public CacheConfigImpl addAudioFileNameGenerator(FileNameGenerator fileNameGenerator) {
        audioFileNameGenerator = fileNameGenerator;
        return this;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    public FileNameGenerator getFileNameGenerator() {
        return fileNameGenerator;
    }

    public DiskUsage getDiskUsage() {
        return diskUsage;
    }

    /** 0 when unset. */
    public int getMaxCacheFilesCount() {
        return maxCacheFilesCount;
    }

    /** 0 when unset. */
    public long getMaxCacheSize() {
        return maxCacheSize;
    }
}
