/*
 * Database row, through DBSupport, holding a single oldVersion string, set in the constructor and
 * changeable through setOldVersion.
 */
package com.ralbetec.jalnoren.core.service.common;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * <p>APP版本bean</p>
 * <br/>
 */
public class AppVersionBean extends DBSupport {

    private String oldVersion;

    public AppVersionBean(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }
}
