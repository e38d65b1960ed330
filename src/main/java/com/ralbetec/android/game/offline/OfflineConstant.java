package com.ralbetec.android.game.offline;

public final class OfflineConstant {

    private OfflineConstant() {
    }

    /**
     * Whether a game may be downloaded for offline play now, and if not, why.
     */
    public enum OfflineDownAccess {
        IS_AVAILABLE,
        ERROR_NET_UNAVAILABLE,
        ERROR_MEMORY_ACCESS,
        ERROR_UNKNOWN,
        ERROR_NONE_URL,
        CURRENT_NEWEST,
        DOWNLOADING,
        UN_AVAILABLE_MEMORY,
        NEED_WAIT_OTHER_ONE,
        NEED_WAIT_OTHER_TWO
    }
}
