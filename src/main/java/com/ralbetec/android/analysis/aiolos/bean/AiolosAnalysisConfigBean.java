package com.ralbetec.android.analysis.aiolos.bean;

import com.jalnoren.aiolos.AiolosConfigBuild;

/**
 * Aiolos start-up settings, plus whether device initialisation waits for the module's aftInit
 * (pre-init) instead of running at start-up.
 */
public class AiolosAnalysisConfigBean extends AiolosConfigBuild {
    private boolean preInit;

    public boolean isPreInit() {
        return preInit;
    }

    public void setPreInit(boolean preInit) {
        this.preInit = preInit;
    }
}
