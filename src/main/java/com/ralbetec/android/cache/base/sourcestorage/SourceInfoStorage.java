package com.ralbetec.android.cache.base.sourcestorage;

import com.ralbetec.android.cache.base.source.SourceInfo;

/**
 * Maps a song name to its SourceInfo. Saving the same name again must replace the old entry, and a
 * name never saved yields null.
 */
public interface SourceInfoStorage {

    /**
     * Puts {@link SourceInfo} to storage.
     * If info with the same {@link SourceInfo#songName song name} exists in storage then it should be replaced with param {@code sourceInfo}.
     *
     * @param songName name of song for which we're putting source info
     * @param sourceInfo source info to put
     */
    void save(String songName, SourceInfo sourceInfo);

    /**
     * Gets {@link SourceInfo} from storage by {@link SourceInfo#songName song name}.
     *
     * @param songName name of song for which need to get source info
     * @return {@link SourceInfo} for {@link SourceInfo#songName song name} or null if there is no info for {@link SourceInfo#songName song name}.
     */
    SourceInfo get(String songName);
}
