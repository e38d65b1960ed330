/*
 * Carries two raw values, a single albumIDs String and a list of Strings, through plain accessors.
 * Both are null until set, and nothing here splits or parses albumIDs.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.mangoflag;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class MangoSourceConfig extends BaseModel {

    private String albumIDs;
    private List<String> strings;

    public String getAlbumIDs() {
        return albumIDs;
    }

    public List<String> getStrings() {
        return strings;
    }

    public void setAlbumIDs(String albumIDs) {
        this.albumIDs = albumIDs;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }
}
