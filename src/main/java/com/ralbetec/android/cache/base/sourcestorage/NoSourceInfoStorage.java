package com.ralbetec.android.cache.base.sourcestorage;

import com.ralbetec.android.cache.base.source.SourceInfo;

/**
 * {@link SourceInfoStorage} that stores nothing and never finds any info.
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    public NoSourceInfoStorage() {
    }

    @Override
    public void save(String songName, SourceInfo sourceInfo) {
    }

    /**
     * Always null, so every song is treated as having no stored info.
     */
    @Override
    public SourceInfo get(String songName) {
        return null;
    }

}
