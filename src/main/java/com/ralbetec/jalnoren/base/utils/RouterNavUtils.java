package com.ralbetec.jalnoren.base.utils;

import android.os.Bundle;

import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Router jumps that carry the launch extras along.
 */
public class RouterNavUtils {

    /**
     * Opens the main page through the router with the given extras, so it can restore the tab and
     * page they record.
     */
    public static void navigateWithPathRecord(Bundle extras) {
        ModuleRouter.getInstance().build("/main/main").with(extras).navigation();
    }
}
