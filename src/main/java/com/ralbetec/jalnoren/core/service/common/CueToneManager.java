package com.ralbetec.jalnoren.core.service.common;

import com.ralbetec.android.db.DatabaseManager;

/**
 * Keeps the one stored CueToneBean: the played flags of the cue tones.
 */
public final class CueToneManager {

    private CueToneManager() {
    }

    /**
     * The stored flags, or a new bean with nothing played yet (stored on its first save()).
     */
    public static CueToneBean getCueToneBean() {
        CueToneBean bean = DatabaseManager.where().findFirst(CueToneBean.class);
        return bean != null ? bean : new CueToneBean(false, false, false, false, false, false);
    }
}
