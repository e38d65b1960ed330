package com.ralbetec.jalnoren.android.startup;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralbetec.jalnoren.android.main.mvp.SplashPreloader;

/**
 * Runs the start-up work the splash screen runs on a fresh launch (settings, global config request
 * and listener, start-up resets, upgrade checks) for a launch that skips the splash, such as a deep
 * link. It runs in the process's lifecycle scope, so it outlives the screen that starts it.
 */
public class StartupTaskRunner {

    public void execute() {
        SplashPreloader.Companion.preload(LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.get()), true);
    }
}
