package com.ralbetec.android.analysis.sharjah.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Running flags by key, so that one request of a kind is in flight at a time.
 */
public class ProcessControl {

    private static final ProcessControl INSTANCE = new ProcessControl();

    private final Map<String, Boolean> running = new ConcurrentHashMap<>();

    public static ProcessControl getInstance() {
        return INSTANCE;
    }

    public boolean isRunning(String key) {
        return Boolean.TRUE.equals(running.get(key));
    }

    public void setRunning(String key, boolean isRunning) {
        running.put(key, isRunning);
    }
}
