package com.ralbetec.jalnoren.android.main.exitrecomm;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Keeps the "don't remind me again" choice of the exit dialog.
 */
public class ExitRemindManager {
    static final String PREFS = "main_exit_remind";
    static final String KEY_REMIND = "remind_enabled";

    private static final ExitRemindManager INSTANCE = new ExitRemindManager();

    public static ExitRemindManager getInstance() {
        return INSTANCE;
    }

    private ExitRemindManager() {
    }

    /** The user ticked "don't remind me again". */
    public void disableRemind() {
        BBModuleManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_REMIND, false).apply();
    }
}
