package com.ralbetec.android.develop;

import com.ralbetec.android.base.BBModuleManager;

import java.io.File;

/**
 * Files of the developer tools.
 */
public class Constant {
    /**
     * JSON array of the network failures the logging interceptor keeps, one entry per URL; the
     * network error log screen reads the same file.
     */
    public static final String NETWORK_ERROR_LOG_PATH =
            BBModuleManager.getContext().getFilesDir() + File.separator + "develop" + File.separator + "network_error_log.json";
}
