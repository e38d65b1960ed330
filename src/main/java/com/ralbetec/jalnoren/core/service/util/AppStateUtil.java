package com.ralbetec.jalnoren.core.service.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Knows whether the app is in the foreground. Each change is posted once on EventBus as an
 * {@link Event}.
 */
public final class AppStateUtil {

    private static final AppStateUtil INSTANCE = new AppStateUtil();

    private volatile boolean foreground;

    private AppStateUtil() {
    }

    public static AppStateUtil getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        if (this.foreground == foreground) {
            return;
        }
        this.foreground = foreground;
        EventBus.getDefault().post(new Event(foreground));
    }

    public static final class Event {
        public final boolean foreground;
        /**
         * True when the app went to the background.
         */
        public final boolean state;

        public Event(boolean foreground) {
            this.foreground = foreground;
            this.state = !foreground;
        }

        public boolean isForeground() {
            return foreground;
        }
    }
}
