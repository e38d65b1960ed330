package com.ralbetec.jalnoren.game;

/**
 * Where the game runtime and its bridge write their log lines. The host app supplies it through
 * its service callback.
 */
public interface GameLogger {

    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
