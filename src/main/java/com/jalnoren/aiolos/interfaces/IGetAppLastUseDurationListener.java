package com.jalnoren.aiolos.interfaces;

public interface IGetAppLastUseDurationListener {
    /**
     * @param seconds foreground seconds of the last finished session, 0 when there was none
     */
    void onGetAppLastUseDuration(long seconds);
}
