package com.ralbetec.jalnoren.core.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Services a page holds while its view stands; release() lets them all go.
 */
public final class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();
    private final List<Runnable> releasers = new ArrayList<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        for (Runnable releaser : releasers) {
            releaser.run();
        }
        releasers.clear();
    }
}
