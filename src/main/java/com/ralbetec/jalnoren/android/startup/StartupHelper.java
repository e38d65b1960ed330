package com.ralbetec.jalnoren.android.startup;

import com.ralbetec.jalnoren.core.service.abtest.AbTestHelper;
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector;

/**
 * The rest of what a fresh launch starts once the splash is done, for launches that skip the
 * splash: the A/B test categories are loaded and the exit-reason collection starts.
 */
public class StartupHelper {

    public static void init() {
        AbTestHelper.loadCategories();
        ErrorInfoCollector.INSTANCE.start();
    }
}
