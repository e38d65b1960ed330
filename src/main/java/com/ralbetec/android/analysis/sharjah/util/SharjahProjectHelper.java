package com.ralbetec.android.analysis.sharjah.util;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * The app's project, product and keys as the Sharjah requests sign them: the app's own.
 */
public class SharjahProjectHelper {

    public static int getProjectID() {
        return ProjectHelper.getProjectId();
    }

    public static int getProductID() {
        return ProjectHelper.getProductId();
    }

    public static String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    public static String getXxteaKey() {
        return ProjectHelper.getXXteaKey();
    }
}
