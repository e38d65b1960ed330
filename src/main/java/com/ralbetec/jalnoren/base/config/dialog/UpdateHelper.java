/*
 * Opens the update page through the app's activity router, passing the download url, the size and
 * whether the update is mandatory.
 */
package com.ralbetec.jalnoren.base.config.dialog;

import android.content.Context;

import com.ralbetec.jalnoren.core.service.ActivityRouter;

public class UpdateHelper {
    /**
     * Builds a postcard for route "/update/main" with three extras ("url", "size",
     * "isMandatoryUpdate") and navigates to it straight away.
     */
    public static void openUpdate(Context context, String url, String size, boolean isMandatoryUpdate) {
        ActivityRouter.getInstance().buildPostcard("/update/main")
                .withString("url", url).withString("size", size)
                .withBoolean("isMandatoryUpdate", isMandatoryUpdate)
                .navigation();
    }
}
