package com.ralbetec.jalnoren.game;

/**
 * Log output of the game runtime, supplied by the host.
 */
public interface GameLogger {

    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
